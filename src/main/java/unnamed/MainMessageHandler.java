/*
 * Dispatches messages for MainActivity: a few integer codes drive digit sound playback, the exit
 * flag, LE scanning and calibration, and any message carrying a byte array is matched against
 * device frames that begin 0x5F 0x60 with a command in the third byte. Each matching frame is
 * checked with AppSession.isValidPacket before its data goes to the activity, its data listener or
 * its data manager. The checks are separate if-statements, so one frame runs through every test in
 * turn, and AppSession.handlePacket sees every byte array whatever its command.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

public class MainMessageHandler extends Handler {
	
	final MainActivity activity;
	/**
	 * Shared by the 0x20 and 0x22 branches, it flips on each valid matching frame so only every
	 * other one acts; starting true, the first 0x20 frame acts, the second only resets the flag,
	 * and a 0x22 frame in between shifts which one acts.
	 */
	private boolean toggled = true;

	public MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);

		// Plays the digit clips in order, one per code 8 message; with three clips the fourth
		// message resets progressIndex to 0, marks the sound finished and passes 12 to
		// callPlaySound.
		if (msg.what == 8) {
			if (activity.progressIndex < activity.digitResIds.size()) {
				MainActivity.callPlaySound(activity, activity.mediaPlayer, activity.digitResIds.get(activity.progressIndex));
				activity.progressIndex++;
			} else {
				activity.progressIndex = 0;
				MainActivity.setSoundFinished(activity, true);
				MainActivity.callPlaySound(activity, activity.mediaPlayer, 12);
			}
		}
		// Code 8888 clears exitPending, code 110 starts an LE scan with the activity's scan
		// callback, and code 3333 only sets the pending calibration flag.
		if (msg.what == 8888) {
			activity.exitPending = false;
		}
		if (msg.what == 110) {
			MainActivity.getBluetoothAdapter(activity).startLeScan(MainActivity.getLeScanCallback(activity));
		}

		if (msg.what == 3333) {
			MainActivity.setPendingCalibration(activity, true);
		}

		// A null obj skips all frame handling below.
		byte[] data = (byte[]) msg.obj;
		if (data != null) {
			// Frames whose third byte is one of these three values go to onAckFrame without the
			// header or validity checks the other branches use.
			if (data[2] == -94 || data[2] == -95 || data[2] == -91) {
				MainActivity.getDataListener(activity).onAckFrame(data);
			}
			// device packets start with 0x5F 0x60, the third byte is the command
			if (MainActivity.getActionIcon(activity) != null) {
				// Command 10 frames reach showSportData only while the action icon exists and
				// measuring is set; otherwise they are dropped.
				if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 10) {
					if (AppSession.isValidPacket(data)) {
						if (activity.measuring)
							activity.showSportData(data);
					}
				}
			}
			// Command 2: a zero fourth byte removes the heartbeat callbacks, resets initialTab to
			// 1 and sends the start command; any other value shows the login-required toast.
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 2) {
				if (AppSession.isValidPacket(data)) {
					if (data[3] == 0x00) {
						activity.mainHandler.removeCallbacks(activity.heartbeatTask);
						activity.initialTab = 1;
						activity.sendStartCommand();
					} else {
						Toast.makeText(activity, R.string.string_need_login, Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == (byte) 0x07) {
				if (AppSession.isValidPacket(data)) {
					MainActivity.getDataListener(activity).onRecordFrame(data);
				}
			}
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == (byte) 0x08) {
				if (AppSession.isValidPacket(data)) {
					MainActivity.getDataListener(activity).onSummaryFrame(data);
				}
			}
			// Command 0x20 with a zero fourth byte ends the pull-to-refresh, reports sync
			// completion and requests the version, but only on frames where toggled is true.
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == (byte) 0x20 && data[3] == 0X00) {
				if (AppSession.isValidPacket(data)) {
					if (toggled) {
						toggled = false;
						MainActivity.getRefreshView(activity).finishRefreshing();
						MainActivity.getDataListener(activity).onSyncComplete();
						activity.sendVersionRequest();
					} else {
						toggled = true;
					}
				}
			}
			// Command 0x28 stores the battery value from bytes 3 and 4; below 20, for example 15,
			// a confirm dialog shows the value with a percent sign before the listener is updated,
			// while 20 or more only updates the listener.
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 0x28) {
				if (AppSession.isValidPacket(data)) {
					MainActivity.getApp(activity).battery = AppSession.bytesToInt(data[3],data[4]);
					if (AppSession.bytesToInt(data[3], data[4]) < 20) {
						ConfirmDialog dialog = new ConfirmDialog(activity, activity.secondPromptText,
								activity.thirdPromptText + MainActivity.getApp(activity).battery + "% "
										+ activity.getResources().getString(R.string.string_anglequota),
								null);
						dialog.show();
						MainActivity.getDataListener(activity).updateBattery();
					} else {
						MainActivity.getDataListener(activity).updateBattery();
					}
				}
			}
			// Command 0x05 goes to the data manager's handlePacket, and 0x22 with a zero fourth
			// byte to onAcknowledged on toggled frames; both skip the call when no data manager
			// exists.
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 0x05) {
				if (AppSession.isValidPacket(data)) {
					if (MainActivity.getDataManager(activity) != null) {
						MainActivity.getDataManager(activity).handlePacket(data);
					}
				}
			} else if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == (byte) 0x22
					&& data[3] == 0x00) {
				if (AppSession.isValidPacket(data)) {
					if (toggled) {
						if (MainActivity.getDataManager(activity) != null) {
							MainActivity.getDataManager(activity).onAcknowledged();
						}
						toggled = false;
					} else {
						toggled = true;
					}
				}
			}

			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 0x01) {
				if (AppSession.isValidPacket(data)) {
					activity.showWeightAdvice(data);
				}
			}

			// Runs for every non-null payload, valid or not, before the command 0x30 check.
			AppSession.handlePacket(data);
			// Command 0x30 takes characters 5 to 9 of the frame's string form as the device code
			// and asks for a version check; setting syncing blocks repeats while it stays set.
			if (data[0] == (byte) 0x5F && data[1] == (byte) 0x60 && data[2] == 0x30) {
				if (AppSession.isValidPacket(data)) {
					if (!MainActivity.isSyncing(activity)) {
						MainActivity.setDeviceCode(activity, activity.bytesToString(data).substring(5, 10));
						MainActivity.getDataListener(activity).requestVersionCheck(MainActivity.getDeviceCode(activity));
						MainActivity.setSyncing(activity, true);
					}
				}
			}
		}
	}
};
