/*
 * Lists the recorded days that the caller handed over and sums up each one. onCreate reads each
 * named day file once from the main directory, parses it with Gson into a SportMainBean and keeps
 * the results in days, which matches dateList index for index. DayAdapter reads both lists by the
 * same position. A file that cannot be read leaves a null in days, so the indexes stay aligned and
 * that row shows zeros. A tap passes the position and the same dateList to the application before
 * the detail screen starts.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.CookieHolder;
import unnamed.JsonParser;

/**
 * The history of recorded days (场次), opened from the sport page's history button: one row per
 * day file that the page handed over ("dateList", newest first), with the day's strokes, minutes
 * and calories; the day the page showed ("timeStemp") is marked. A row opens that day's stroke
 * detail (CheckMotionActivity, which reads the list and position from the application); the title
 * bar's right button opens the sessions cut from the strokes (SessionActivity).
 */
public class ChangciHistoryRecordsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private MyApplication app;
	private List<String> dateList;
	private String shownDate;
	/**
	 * Same length and order as dateList: entry i is the parsed file named dateList.get(i), or null
	 * where readText returned nothing.
	 */
	private List<SportMainBean> days = new ArrayList<SportMainBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changci_history);
		app = (MyApplication) getApplication();
		shownDate = getIntent().getStringExtra("timeStemp");
		dateList = getIntent().getStringArrayListExtra("dateList");
		// A missing extra counts as an empty history, so the loop, the count text and the adapter
		// all see zero days and the list shows its empty view.
		if (dateList == null) {
			dateList = new ArrayList<String>();
		}
		Gson gson = new Gson();
		for (String name : dateList) {
			String json = CookieHolder.readText(AppPaths.mainDir + name);
			// The null is added rather than skipped so that days keeps the indexes of dateList;
			// skipping would shift every later row onto the wrong file.
			days.add(json == null ? null : gson.fromJson(json, SportMainBean.class));
		}

		((ImageButton) findViewById(R.id.changci_back_btn)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.changci_session_btn)).setOnClickListener(this);
		((TextView) findViewById(R.id.changci_count_text)).setText(Integer.toString(dateList.size()));
		TextView emptyView = (TextView) findViewById(R.id.changci_empty_text);
		ListView listView = (ListView) findViewById(R.id.changci_list);
		listView.setEmptyView(emptyView);
		listView.setAdapter(new DayAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changci_back_btn:
			finish();
			break;
		case R.id.changci_session_btn:
			startActivity(new Intent(this, SessionActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The motion check takes the day by its place in the list the sport page handed over.
		app.setPageIndex(position);
		app.setNameList(dateList);
		startActivity(new Intent(this, CheckMotionActivity.class));
	}

	/** The day's stroke count: the six counted types (the empty swings are not counted). */
	private static int strokes(SportMainBean.data data) {
		return JsonParser.toInt(data.SportTypeAmount.HighFarTimes) + JsonParser.toInt(data.SportTypeAmount.SmashTimes)
				+ JsonParser.toInt(data.SportTypeAmount.DriveTimes) + JsonParser.toInt(data.SportTypeAmount.CutTimes)
				+ JsonParser.toInt(data.SportTypeAmount.PickTimes) + JsonParser.toInt(data.SportTypeAmount.ParryTimes);
	}

	private class DayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from dateList, which is the same size as days, so getItem and
			// getView can index either list.
			return dateList.size();
		}

		@Override
		public Object getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Rows are recycled, so every field below is set on each call, including the zero
				// values and the mark's visibility; otherwise a reused row would keep another
				// day's figures.
				view = View.inflate(ChangciHistoryRecordsActivity.this, R.layout.item_changci_day, null);
			}
			// The first ten characters of the file name are taken as the date, so every name must
			// be at least ten characters long; this text is also what is compared with shownDate.
			String date = dateList.get(position).substring(0, 10);
			SportMainBean day = days.get(position);
			((TextView) view.findViewById(R.id.changci_day_date)).setText(date);
			TextView strokesText = (TextView) view.findViewById(R.id.changci_day_strokes);
			TextView minutesText = (TextView) view.findViewById(R.id.changci_day_minutes);
			TextView caloriesText = (TextView) view.findViewById(R.id.changci_day_calories);
			if (day != null && day.data != null) {
				strokesText.setText(Integer.toString(strokes(day.data)));
				// SportDuration is read as seconds and cut to whole minutes by integer division:
				// 150 gives 2.
				minutesText.setText(Integer.toString(JsonParser.toInt(day.data.SportDuration) / 60));
				caloriesText.setText(day.data.CarolineTotal);
			} else {
				strokesText.setText("0");
				minutesText.setText("0");
				caloriesText.setText("0");
			}
			// The selection and the mark follow the same comparison, so only rows whose date
			// equals shownDate are marked; when the extra is absent, no row is.
			view.setSelected(date.equals(shownDate));
			view.findViewById(R.id.changci_day_mark).setVisibility(date.equals(shownDate) ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}
}
