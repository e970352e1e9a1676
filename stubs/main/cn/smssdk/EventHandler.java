/*
 * Stand-in for SMSSDK's EventHandler (cn.smssdk, served by no registry): SMSSDK calls afterEvent
 * with the event, the result (SMSSDK.RESULT_COMPLETE) and the data.
 */
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
