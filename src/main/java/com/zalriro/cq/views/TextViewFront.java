package com.zalriro.cq.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for the score figures, drawn in the app's own font (assets/fonts/TextViewFront.ttf,
 * loaded once and shared).
 */
public class TextViewFront extends TextView {

	private static Typeface typeface;

	public TextViewFront(Context context) {
		super(context);
		init(context);
	}

	public TextViewFront(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setValue(int value) {
		setText(String.valueOf(value));
	}

	public void setValue(float value) {
		setText(String.valueOf(value));
	}

	private void init(Context context) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TextViewFront.ttf");
		}
		setTypeface(typeface);
	}
}
