/*
 * Plays one video. onCreate reads the extras and hands setup to PlayerPluginManager. The manager
 * calls setPlayer and then onPlayerReady through the static methods, so the player field is set
 * only after onCreate has returned.
 */
package com.example.kulangxiaoyu.vedio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.youku.player.base.YoukuPlayer;

import unnamed.CloseClickListener;
import unnamed.PlayerPluginManager;

/**
 * Plays one video through the Youku player: extras "vid" (the Youku video id), "title", and
 * "isFromLocal" (true: the downloaded copy).
 */
public class PlayerActivity extends Activity {

	private PlayerPluginManager playerManager;
	private YoukuPlayer player;
	private String vid;
	private boolean isFromLocal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		vid = getIntent().getStringExtra("vid");
		// Defaults to false, so callers that leave the extra out, such as VedioActivity, get
		// online playback.
		isFromLocal = getIntent().getBooleanExtra("isFromLocal", false);
		((TextView) findViewById(R.id.player_title)).setText(getIntent().getStringExtra("title"));
		((ImageButton) findViewById(R.id.player_close)).setOnClickListener(new CloseClickListener(this));
		playerManager = new PlayerPluginManager(this, this);
		// makes the player and hands it back through setPlayer and onPlayerReady
		playerManager.onCreate();
	}

	/**
	 * Needs setPlayer to have been called first, since it uses the player field. The same vid
	 * string is a local download id or an online video id, depending on isFromLocal.
	 */
	private void onPlayerReady() {
		if (isFromLocal) {
			player.playLocalVideo(vid);
		} else {
			player.playVideo(vid);
		}
	}

	public static void setPlayer(PlayerActivity activity, YoukuPlayer player) {
		activity.player = player;
	}

	public static void onPlayerReady(PlayerActivity activity) {
		activity.onPlayerReady();
	}
}
