/*
 * Shows one day's stroke breakdown and best stroke, read from two files named after the date
 * extra. The summary file in the main directory gives the six type counts, their shares and the
 * top speed. The detail file in the detail directory gives the number of strokes recorded and, in
 * a single scan, the fastest one, which is kept in fastest. Either file may be missing, and each
 * part of the screen is filled or left alone on its own. The share button reads fastest, so it
 * stays hidden whenever no stroke was found.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.Data;
import com.example.kulangxiaoyu.beans.DetailDataBean;
import com.example.kulangxiaoyu.beans.SportMainBean;
import com.google.gson.Gson;

import unnamed.AppPaths;
import unnamed.CookieHolder;
import unnamed.JsonParser;

/**
 * The swing details (挥拍) of one day, opened from the sport page's stroke bar with the day shown
 * there ("timeStemp", yyyy-MM-dd): the count and share of each stroke type and the top speed from
 * the day's summary file, and from its stroke file the number of strokes recorded and the
 * fastest one's speed, force and arc. The share button hands the fastest stroke to the motion
 * share screen.
 */
public class HuiPaiDetailsActivity extends Activity implements View.OnClickListener {

	/**
	 * Index i of COUNT_IDS, SHARE_IDS and the counts array in onCreate all refer to the same
	 * stroke type, so the three must keep one order.
	 */
	private static final int[] COUNT_IDS = { R.id.huipai_highfar_count, R.id.huipai_smash_count,
			R.id.huipai_drive_count, R.id.huipai_cut_count, R.id.huipai_pick_count, R.id.huipai_parry_count };
	private static final int[] SHARE_IDS = { R.id.huipai_highfar_share, R.id.huipai_smash_share,
			R.id.huipai_drive_share, R.id.huipai_cut_share, R.id.huipai_pick_share, R.id.huipai_parry_share };

	/**
	 * Set only in onCreate; onClick relies on it being non-null whenever the share button is
	 * visible.
	 */
	private Data fastest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huipai_details);
		String date = getIntent().getStringExtra("timeStemp");
		((TextView) findViewById(R.id.huipai_date_text)).setText(date);
		((ImageButton) findViewById(R.id.huipai_back_btn)).setOnClickListener(this);
		Button shareButton = (Button) findViewById(R.id.huipai_share_btn);
		shareButton.setOnClickListener(this);
		Gson gson = new Gson();

		String mainJson = CookieHolder.readText(AppPaths.mainDir + date + "main.zalriro");
		SportMainBean main = mainJson == null ? null : gson.fromJson(mainJson, SportMainBean.class);
		if (main != null && main.data != null) {
			SportMainBean.data.SportTypeAmount amount = main.data.SportTypeAmount;
			// Same type order as COUNT_IDS and SHARE_IDS.
			int[] counts = { JsonParser.toInt(amount.HighFarTimes), JsonParser.toInt(amount.SmashTimes),
					JsonParser.toInt(amount.DriveTimes), JsonParser.toInt(amount.CutTimes),
					JsonParser.toInt(amount.PickTimes), JsonParser.toInt(amount.ParryTimes) };
			int total = 0;
			for (int count : counts) {
				total += count;
			}
			// With counts 3, 1, 0, 0, 0, 0 the total is 4 and the shares are 75% and 25%; each
			// share is rounded on its own, so the six need not add up to exactly 100.
			for (int i = 0; i < counts.length; i++) {
				((TextView) findViewById(COUNT_IDS[i])).setText(Integer.toString(counts[i]));
				// Whole percent of the day's strokes, 0 on a day without strokes.
				((TextView) findViewById(SHARE_IDS[i])).setText((total == 0 ? 0 : Math.round(counts[i] * 100f / total)) + "%");
			}
			((TextView) findViewById(R.id.huipai_total_text)).setText(Integer.toString(total));
			((TextView) findViewById(R.id.huipai_max_speed_text)).setText(main.data.MaxSpeed);
		} else {
			// The empty text covers only the summary; the detail part below still runs.
			findViewById(R.id.huipai_empty_text).setVisibility(View.VISIBLE);
		}

		String detailJson = CookieHolder.readText(AppPaths.detailDir + date + ".zalriro");
		DetailDataBean detail = detailJson == null ? null : gson.fromJson(detailJson, DetailDataBean.class);
		if (detail != null && detail.Data != null) {
			for (Data stroke : detail.Data) {
				// Strict greater-than keeps the first of several equal speeds; speeds are compared
				// as ints through JsonParser.toInt, while the texts shown below are the raw
				// strings.
				if (fastest == null || JsonParser.toInt(stroke.Speed) > JsonParser.toInt(fastest.Speed)) {
					fastest = stroke;
				}
			}
			((TextView) findViewById(R.id.huipai_recorded_text)).setText(Integer.toString(detail.Data.size()));
		}
		// fastest stays null when the detail file is missing or its list is empty.
		if (fastest != null) {
			((TextView) findViewById(R.id.huipai_best_speed_text)).setText(fastest.Speed);
			((TextView) findViewById(R.id.huipai_best_force_text)).setText(fastest.Force);
			((TextView) findViewById(R.id.huipai_best_radian_text)).setText(fastest.Radian);
		} else {
			// Nothing to share without a recorded stroke.
			shareButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huipai_back_btn:
			finish();
			break;
		case R.id.huipai_share_btn:
			Intent intent = new Intent(this, ShareMotioncheckActivity.class);
			// The three values go to the share screen as ints; the keys differ in case ("speed",
			// "Radian", "Force") and must match what that screen reads.
			intent.putExtra("speed", JsonParser.toInt(fastest.Speed));
			intent.putExtra("Radian", JsonParser.toInt(fastest.Radian));
			intent.putExtra("Force", JsonParser.toInt(fastest.Force));
			startActivity(intent);
			break;
		}
	}
}
