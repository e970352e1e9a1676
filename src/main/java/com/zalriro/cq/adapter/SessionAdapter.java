/*
 * Shows one row per month of sessions in reverse list order, so row 0 shows the last
 * MonthSessionBean. Each row formats the month, shows that month's session count, and fills a
 * nested list through SessionListAdapter. Item clicks go to SessionItemClickListener with the row
 * position, and openSessionDetail starts SessionDetailActivity with the chosen SessionDataBean
 * placed in the extras under sessionInfoKey.
 */
package com.zalriro.cq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriro.cq.beans.MonthSessionBean;
import com.zalriro.cq.beans.SessionDataBean;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.SessionDetailActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.CountView;
import com.example.kulangxiaoyu.views.ListViewInScrollView;

import java.util.List;

import unnamed.DateUtils;
import unnamed.SessionItemClickListener;
import unnamed.SessionListAdapter;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MyViewHolder> {
	private Context context;
	private List<MonthSessionBean> sessions;
	/**
	 * The extra key under which openSessionDetail stores the session; it is public and static, so
	 * other classes can use the same key.
	 */
	public static String sessionInfoKey = "SessionInfo";

	@Override
	public int getItemCount() {
		return sessions.size();
	}

	public SessionAdapter(Context context, List<MonthSessionBean> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new MyViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_session, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
		// A Chinese year-month pattern by default; "yyyy-MM" only when MyApplication.isEnglish is
		// set and the app does not report Chinese.
		String format = "yyyy年MM月";
		if (MyApplication.isEnglish && !MyApplication.getInstance().isChinese()) {
			format = "yyyy-MM";
		}
		// The index size - 1 - i reverses the order: with 3 months, row 0 shows sessions.get(2)
		// and row 2 shows sessions.get(0). The month string is parsed as yyyy-MM-dd and
		// reformatted.
		myViewHolder.dateText.setText(DateUtils.formatDate(sessions.get(sessions.size() - 1 - i).month, "yyyy-MM-dd", format));
		myViewHolder.countView.setCount(sessions.get(sessions.size() - 1 - i).sessionList.size());
		myViewHolder.listView.setAdapter(new SessionListAdapter(context, sessions.get(sessions.size() - 1 - i).sessionList));
		// The listener receives the row position i, not the reversed list index used above.
		myViewHolder.listView.setOnItemClickListener(new SessionItemClickListener(this, i));
	}

	private void openSessionDetail(SessionDataBean currentSession) {
		Intent intent = new Intent(context, SessionDetailActivity.class);
		Bundle bundle = new Bundle();
		// The session is stored in the Bundle with putSerializable, so SessionDataBean has to be
		// Serializable.
		bundle.putSerializable(sessionInfoKey, currentSession);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		final SessionAdapter owner;
		TextView dateText;
		CountView countView;
		ListViewInScrollView listView;

		public MyViewHolder(SessionAdapter owner, View view) {
			super(view);
			this.owner = owner;
			dateText = (TextView) view.findViewById(R.id.dateText);
			countView = (CountView) view.findViewById(R.id.countView);
			listView = (ListViewInScrollView) view.findViewById(R.id.session_list);
		}
	}

	/**
	 * The static helpers give code holding the adapter its month list and its private
	 * openSessionDetail.
	 */
	public static List getSessions(SessionAdapter handler) {
		return handler.sessions;
	}

	public static void openSessionDetail(SessionAdapter handler, SessionDataBean currentSession) {
		handler.openSessionDetail(currentSession);
	}
}
