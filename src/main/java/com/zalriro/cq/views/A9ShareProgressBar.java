/*
 * Draws a circular gauge: a background bitmap from the bmp attribute, with a stroked arc on top
 * that starts at 135 degrees and sweeps to the angle passed to setDegree. setDegree stores the
 * target and a per-frame step, then invalidates. Each onDraw moves currentValue one step toward
 * the target and invalidates again, so the arc animates over about 20 frames. Once it is within
 * one step, the exact target and the caller's value are drawn. The view measures to the bitmap's
 * size, and initView computes all geometry once from the bitmap width.
 */
package com.zalriro.cq.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalriro.cq.R;

import unnamed.DensityUtil;

public class A9ShareProgressBar extends View {
	private Paint arcPaint, bitmapPaint;
	private TextPaint textPaint;
	private Bitmap backgroundBitmap;
	private Bitmap decodedBitmap;
	/**
	 * Static, so every instance shares it, and each initView overwrites it with its own textSize
	 * attribute.
	 */
	private static float textSize = 25f;
	/**
	 * Sweep angle in degrees that is drawn now; it moves toward targetValue by deltaStep per
	 * frame.
	 */
	private float currentValue;
	private float deltaStep;
	private RectF arcRect;
	private float offsetY = 0;
	private float strokeWidth = 37;
	float stepDivisor = 20;
	int mode = 0;
	/**
	 * When true, setDegree restarts the animation from 0 instead of from the current sweep.
	 */
	boolean resetOnSet = false;
	public Point center = null;
	public float radius = 0;
	public float targetValue = 0;
	boolean isDegreeMode = false;
	int value;

	public A9ShareProgressBar(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public A9ShareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public A9ShareProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	/**
	 * Assumes the bmp attribute is a BitmapDrawable; any other drawable type makes the cast throw.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();

	}

	private RectF makeRect(float t, float r, float b, float l) {

		return new RectF(t, r, b, l);

	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {

		bitmapPaint = new Paint();
		decodedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_original_pic_bg);

		// defStyle is not passed on here, so a style given to the constructor does not affect
		// these attributes.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AcProgressbar, 0, 0);
		backgroundBitmap = toBitmap(a.getDrawable(R.styleable.AcProgressbar_bmp));
		textSize = a.getDimension(R.styleable.AcProgressbar_textSize, 25f);
		// --- define offset ---
		offsetY = a.getDimension(R.styleable.AcProgressbar_offsetY, 0);
		a.recycle();
		// ----- progress styles -----
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Style.STROKE);

		// --- customize text ui ---
		textPaint = new TextPaint();
		arcPaint.setColor(Color.parseColor("#8CB4B4"));
		textPaint.setColor(Color.parseColor("#FF6600"));
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		// Stroke is 29/330 of the bitmap width, computed in integer math before the cast: a 330 px
		// bitmap gives 29, and a 300 px one gives 26.
		strokeWidth = (float) (backgroundBitmap.getWidth() * 29 / 330);
		arcPaint.setStrokeWidth(strokeWidth);
		// Radius reaches the stroke's midline, so the stroke's outer edge meets the bitmap edge;
		// for 330 px this is (330-29)/2 = 150.5.
		radius = (float) ((backgroundBitmap.getWidth() - strokeWidth) / 2);
		// Both coordinates use the width, so the gauge is centred as if the bitmap were square.
		center = new Point(backgroundBitmap.getWidth() / 2,
				backgroundBitmap.getWidth() / 2);

		// Bounds are left, top, right, bottom, with the bottom 10 px short, e.g. 14.5, 14.5,
		// 315.5, 305.5 for a 330 px bitmap.
		arcRect = makeRect(center.x - radius, center.y - radius, center.x
				+ radius, center.y + radius - 10);

		currentValue = 0;

	}

	private void drawProgress(Canvas canvas) {

		// Keeps animating while more than one step remains; invalidate requests the next frame, so
		// onDraw repeats until the gap closes.
		if (Math.abs(currentValue - targetValue) > deltaStep) {
			if (currentValue > targetValue)
				currentValue -= deltaStep;
			else
				currentValue += deltaStep;
			invalidate();
			// Angles run clockwise from 3 o'clock, so 135 starts at lower left, and a sweep of 270
			// ends at lower right.
			canvas.drawArc(arcRect, 135, currentValue, false, arcPaint);
			if (isDegreeMode) {
				// The int cast applies before the multiply, so integer math scales the 0-270
				// sweep: 135 degrees shows 180 here and 150 in the other branch.
				canvas.drawText(Integer.toString((int) currentValue * 360 / 270),
						center.x, center.y + DensityUtil.dp2px(getContext(), 8)
								+ offsetY, textPaint);
			} else {
				canvas.drawText(Integer.toString((int) currentValue * 300 / 270),
						center.x, center.y + DensityUtil.dp2px(getContext(), 8)
								+ offsetY, textPaint);
			}
		} else {
			// Once within one step, the exact target is drawn, and the text shows the caller's
			// value instead of the scaled sweep.
			canvas.drawArc(arcRect, 135, targetValue, false, arcPaint);
			if (isDegreeMode) {
				canvas.drawText(Integer.toString(value), center.x, center.y
						+ DensityUtil.dp2px(getContext(), 8) + offsetY, textPaint);
			} else {
				canvas.drawText(Integer.toString(value), center.x, center.y
						+ DensityUtil.dp2px(getContext(), 8) + offsetY, textPaint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background goes first, so the arc and text are painted over it.
		canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
		drawProgress(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces what super measured, so the view is exactly the bitmap's size whatever the
		// layout params say.
		setMeasuredDimension(backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());
	}

	/*
	 * 设置角度
	 */
	public void setDegree(double degree, boolean isDegree, int value) {
		if (resetOnSet)
			currentValue = 0;
		this.value = value;
		this.isDegreeMode = isDegree;
		this.targetValue = (float) degree;
		// Dividing the remaining distance by 20 makes the move take about 20 frames; if the target
		// equals the current sweep, the step is 0 and the final state is drawn at once.
		deltaStep = Math.abs(targetValue - currentValue) / 20;
		invalidate();
	}

}
