/*
 * Handles the moment list request: a successful response is parsed with Gson into a MomentBean,
 * its entries are copied in reverse order, and the list is shown through a new or existing
 * MomentAdapter.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MomentActivity;
import com.example.kulangxiaoyu.beans.MomentBean;
import com.example.kulangxiaoyu.beans.MomentBean.MomentData;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentLoadCallback extends RequestCallBack<String> {
	
	final MomentActivity activity;
	private final Gson gson;

	public MomentLoadCallback(MomentActivity activity, Gson gson) {
		this.activity = activity;
		this.gson = gson;
	}

	/**
	 * A failed request changes nothing, leaving the list and any loading dialog as they were.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.i(responseInfo.result);
		// Success is detected by the text "ret":"0" anywhere in the raw body; other bodies skip
		// the update but still dismiss the dialog.
		if (responseInfo.result.contains("\"ret\":\"0\"")) {
			MomentBean momentBean = gson.fromJson(responseInfo.result, MomentBean.class);
			List<MomentData> momentDatas = new ArrayList<MomentData>();
			// Reverses the entries, so a response listing a, b, c is shown as c, b, a.
			for (int i = 0; i < momentBean.errDesc.size(); i++) {
				momentDatas.add(momentBean.errDesc.get(momentBean.errDesc.size() - 1 - i));
			}
			// The first successful load creates the adapter and attaches it; later loads only hand
			// it the new list.
			if (activity.getMomentAdapter() == null) {
				activity.setMomentAdapter(new MomentAdapter(activity.getApplicationContext(), momentDatas));
				activity.getListView().setAdapter(activity.getMomentAdapter());
			} else {
				activity.getMomentAdapter().updateData(momentDatas);
			}
		}
		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}
}
