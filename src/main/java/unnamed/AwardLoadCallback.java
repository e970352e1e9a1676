/*
 * Turns an award request's outcome into a what code on the given handler. The page's handler then
 * acts on it on that handler's thread.
 */
package unnamed;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands an award page answer (prizes or tasks) to its handler as PrizesHandler and TaskHandler
 * read it: what -1 when the server could not be reached, 0 when it refused, 1 with the JSON text
 * in obj.
 */
public class AwardLoadCallback extends RequestCallBack<String> {
	private final Handler handler;

	public AwardLoadCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String body = CookieHolder.extractPayload(responseInfo.result);
		// Success is recognised by the literal text "ret":"0" in the unwrapped body. A body with
		// spaces around the colon, or with a numeric 0, is sent as a refusal (what 0).
		if (body.contains("\"ret\":\"0\"")) {
			handler.obtainMessage(1, body).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		handler.sendEmptyMessage(-1);
	}
}
