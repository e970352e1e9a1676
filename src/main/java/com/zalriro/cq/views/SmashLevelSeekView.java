package com.zalriro.cq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Bar of the nine smash levels: its progress is the level, 0 to 9, and the screen places the
 * level's name above the matching point of the bar.
 */
public class SmashLevelSeekView extends SeekBar {

	public SmashLevelSeekView(Context context) {
		super(context);
		setMax(9);
	}

	public SmashLevelSeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(9);
	}
}
