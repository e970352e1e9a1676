/*
 * A shared HTTP callback for the ranking boards. onStart can show the page's progress dialog.
 * onSuccess and onFailure both call stopProgress first. After that, only a parsed answer whose ret
 * is "0" reaches the subclass's show, which can build the board through showBoard. Any other ret,
 * or a transport failure, shows the same load-failed toast and leaves the board as it was.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.adapter.AthleticListAdapter;
import com.zalriro.cq.adapter.AthleticsAdapter;
import com.zalriro.cq.beans.CQSmashRankList;
import com.zalriro.cq.views.CircleRefreshLayout;

/**
 * The answer of getCQRankByType for one board (First/Second/ThirdRankCallback say which): the
 * ranked users go into a new list adapter, the user's own entry into the board's header, and
 * the whole answer to the page. The progress and the pull spinners that started the fetch stop
 * either way.
 */
abstract class RankBoardCallback extends RequestCallBack<String> {
	final AthleticsAdapter adapter;
	/**
	 * When true, the progress dialog is shown at start and dismissed at the end. The circle pull
	 * passes false, because its own spin shows the progress.
	 */
	private final boolean showProgress;
	/**
	 * An optional swipe layout whose spinner stops when the request ends. It is null when no swipe
	 * layout started the fetch.
	 */
	private final SwipeRefreshLayout refreshView;

	RankBoardCallback(AthleticsAdapter adapter, boolean showProgress, SwipeRefreshLayout refreshView) {
		this.adapter = adapter;
		this.showProgress = showProgress;
		this.refreshView = refreshView;
	}

	/** Shows the answer on this callback's board. */
	abstract void show(CQSmashRankList.errDesc rank);

	@Override
	public void onStart() {
		if (showProgress) {
			AthleticsAdapter.getCallback(adapter).showProgress();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Spinners stop before parsing, so an answer that fails to parse still leaves none of them
		// running.
		stopProgress();
		// The raw result goes through CookieHolder.extractPayload first, so Gson reads whatever
		// that helper returns rather than the whole response body.
		CQSmashRankList rankList = new Gson().fromJson(CookieHolder.extractPayload(responseInfo.result),
				CQSmashRankList.class);
		// The constant is compared first, so a missing ret (null) counts as a failure instead of
		// throwing.
		if (!"0".equals(rankList.ret)) {
			ToastUtil.show(AthleticsAdapter.getContext(adapter), R.string.rank_load_failed, Toast.LENGTH_SHORT);
			return;
		}
		show(rankList.errDesc);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		stopProgress();
		ToastUtil.show(AthleticsAdapter.getContext(adapter), R.string.rank_load_failed, Toast.LENGTH_SHORT);
	}

	private void stopProgress() {
		if (showProgress) {
			AthleticsAdapter.getCallback(adapter).dismissProgress();
		}
		if (refreshView != null) {
			refreshView.setRefreshing(false);
		}
	}

	/**
	 * Fills one board: its list (the list's parent is the board's circle refresh layout, whose
	 * spinner stops here) and its header with the user's own place. The rank type picks the value
	 * shown: 0 the top speed, else the smash count. Returns the new list adapter.
	 */
	AthleticListAdapter showBoard(CQSmashRankList.errDesc rank, RecyclerView list, TextView rankText,
			CircleImageView avatar, TextView name, TextView primary, TextView secondary, TextView like) {
		// The type is read when the answer arrives, so the board shows the type selected at that
		// moment, not the one selected when the request went out.
		int type = AthleticsAdapter.getRankType(adapter);
		AthleticListAdapter listAdapter = new AthleticListAdapter(AthleticsAdapter.getContext(adapter),
				rank.RankList, type);
		list.setAdapter(listAdapter);
		((CircleRefreshLayout) list.getParent()).finishRefreshing();

		CQSmashRankList.MyInfo mine = rank.MyInfo;
		// RankNumber "0": the user has no record in this board's days.
		rankText.setText("0".equals(mine.RankNumber) ? "-" : mine.RankNumber);
		QuanziStateManager.getInstance().displayImage(mine.Icon, avatar);
		name.setText(mine.UserName);
		// Type 0 shows MaxSpeed under the max-speed label. Any other type, for example 1, shows
		// SmashTimes under the smash-count label.
		primary.setText(type == 0 ? mine.MaxSpeed : mine.SmashTimes);
		secondary.setText(type == 0 ? R.string.max_speed : R.string.smash_counts);
		like.setText(mine.Like);
		// The adapter is returned so the caller can keep it, as SecondRankCallback does.
		return listAdapter;
	}
}
