/*
 * Shows numbers in a text view, either at once or counted up from 0 over one second. Only one
 * animator is kept. Every new count or direct set cancels the running one first, so an old
 * animation can never overwrite newer text.
 */
package com.example.kulangxiaoyu.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text view that shows a number. showValue and showDecimal count up to it from 0; setValue and
 * setCount show it at once.
 */
public class CountView extends TextView {

    private static final long COUNT_DURATION = 1000;
    private ValueAnimator animator;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts up from 0 to value in whole numbers.
     */
    public void showValue(int value) {
        // ofInt produces Integer frames, which the update listener writes without decimals.
        startCount(ValueAnimator.ofInt(0, value));
    }

    /**
     * Counts up from 0 to value, showing one decimal place (e.g. 2.1).
     */
    public void showDecimal(float value) {
        startCount(ValueAnimator.ofFloat(0, value));
    }

    public void setValue(int value) {
        // Cancelling first stops a running count from overwriting this text on its next frame.
        stopCount();
        setText(String.valueOf(value));
    }

    public void setCount(int count) {
        stopCount();
        setText(String.valueOf(count));
    }

    private void startCount(ValueAnimator counter) {
        // Cancels any count still running before taking on the new animator.
        stopCount();
        animator = counter;
        animator.setDuration(COUNT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object current = animation.getAnimatedValue();
                // ofFloat produces Float frames and ofInt produces Integer frames, so the frame's
                // type picks the format.
                if (current instanceof Float) {
                    // Locale.US keeps a dot as the decimal mark whatever the device language, so
                    // 2.14 shows as "2.1".
                    setText(String.format(Locale.US, "%.1f", (Float) current));
                } else {
                    setText(String.valueOf(current));
                }
            }
        });
        animator.start();
    }

    private void stopCount() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
