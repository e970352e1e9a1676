/*
 * Stand-in for SMSSDK (cn.smssdk, served by no registry): no text message is sent. Asking for a
 * code or submitting one calls every registered EventHandler back at once, on the calling thread,
 * with the event, RESULT_COMPLETE and a map of the country code and phone number (and the code).
 */
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int RESULT_COMPLETE = -1;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	/**
	 * This stub ignores all its arguments, whereas SMSSDK's initSDK sets the SDK up with the app
	 * key and secret.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("country", country);
		data.put("phone", phone);
		complete(EVENT_GET_VERIFICATION_CODE, data);
	}

	private static void complete(int event, Object data) {
		for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
			handler.afterEvent(event, RESULT_COMPLETE, data);
		}
	}
}
