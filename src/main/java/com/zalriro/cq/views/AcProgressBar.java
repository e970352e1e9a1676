/*
 * Draws a circular gauge as a stroked arc over a background bitmap read from the bmp attribute,
 * sized exactly to that bitmap. setDegree restarts from 0, stores the target sweep and a step of
 * one twentieth of it, and invalidates. Each onDraw then advances the sweep one step and
 * invalidates again until it is within one step of the target, when the exact target is drawn. The
 * text shows the caller's value throughout, and each frame logs the current state. Colours come
 * from resources, and initView fixes the geometry once from the bitmap size.
 */
package com.zalriro.cq.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import com.lidroid.xutils.util.LogUtils;

import unnamed.DensityUtil;

public class AcProgressBar extends View {
	private Paint arcPaint, bitmapPaint;
	private TextPaint textPaint;
	private Bitmap backgroundBitmap;
	private Bitmap decodedBitmap;
	/**
	 * Static, so all instances share it, and each initView overwrites it with its own textSize
	 * attribute.
	 */
	private static float textSize = 25f;
	/**
	 * Sweep in degrees drawn now; it steps toward targetValue by deltaStep on each frame.
	 */
	private float currentValue;
	private float deltaStep;
	private RectF arcRect;
	private float offsetY = 0;
	private float strokeWidth = 37;
	float minStep = 20;
	int mode = 0;
	float minDelta = 20;
	float maxSweep = 285;
	float minRadius = 20;
	float maxSweepLimit = 285;
	boolean hasSubValue = false;
	public Point center = null;
	public float radius = 0;
	public float targetValue = 0;
	boolean isDegree = false;
	int value;

	public AcProgressBar(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public AcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public AcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	/* 将drawble 转化为bitmap */
	private Bitmap toBitmap(Drawable drawable) {
		// Requires the bmp attribute to be a BitmapDrawable; another drawable type makes the cast
		// throw.
		return ((BitmapDrawable) drawable).getBitmap();

	}

	/* 生成RectF对象 */
	private RectF makeRect(float t, float r, float b, float l) {

		return new RectF(t, r, b, l);

	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {

		bitmapPaint = new Paint();
		decodedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_original_pic_bg);

		// defStyle is not passed on, so a style given to the constructor does not affect these
		// attributes.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AcProgressbar, 0, 0);

		backgroundBitmap = toBitmap(a
				.getDrawable(R.styleable.AcProgressbar_bmp));

		textSize = a.getDimension(R.styleable.AcProgressbar_textSize, 25f);

		// --- define offset ---
		offsetY = a.getDimension(R.styleable.AcProgressbar_offsetY, 0);
		a.recycle();

		// ----- progress styles -----
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Style.STROKE);

		// --- customize text ui ---
		textPaint = new TextPaint();
		arcPaint.setColor(getResources().getColor(R.color.myui_homepage_a9_degree_pbar));
		textPaint.setColor(getResources().getColor(R.color.myui_homepage_a9_c_value_txt2));
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		// Stroke is 42/330 of the bitmap width in integer math: a 330 px bitmap gives 42, and a
		// 300 px one gives 38.
		strokeWidth = (float) (backgroundBitmap.getWidth() * 42 / 330);
		arcPaint.setStrokeWidth(strokeWidth);
		// For a 330 px bitmap this is (330-42)/2 = 144, which puts the stroke's outer edge on the
		// bitmap edge.
		radius = (float) ((backgroundBitmap.getWidth() - strokeWidth) / 2);
		// The y coordinate comes from the height, so on a non-square bitmap the arc is centred
		// vertically within it.
		center = new Point(backgroundBitmap.getWidth() / 2,
				backgroundBitmap.getHeight() / 2);

		// Square bounds around the centre, e.g. 21, 21 to 309, 309 for a 330x330 bitmap.
		arcRect = makeRect(center.x - radius, center.y - radius, center.x
				+ radius, center.y + radius);

		currentValue = 0;
	}

	private void drawProgress(Canvas canvas) {
		// Logged on every frame, so one animated setDegree writes about 20 lines.
		LogUtils.w("=====isDegree==" + isDegree + "==mProgressValue=="
				+ currentValue + "===degree===" + targetValue
				+ "===mDeltaValue====" + deltaStep + "===value=" + value);

		// While more than one step remains, the sweep advances and invalidate schedules another
		// onDraw, repeating until the gap closes.
		if (Math.abs(currentValue - targetValue) > deltaStep) {
			if (currentValue > targetValue)
				currentValue -= deltaStep;
			else
				currentValue += deltaStep;
			invalidate();
			// Starts at 135 degrees clockwise from 3 o'clock, i.e. lower left, and sweeps
			// currentValue degrees.
			canvas.drawArc(arcRect, 135, currentValue, false, arcPaint);
			canvas.drawText(Integer.toString(value), center.x, center.y
					+ DensityUtil.dp2px(getContext(), 8), textPaint);
		} else {
			// Within one step of the target, the exact target sweep is drawn and no further frame
			// is requested.
			canvas.drawArc(arcRect, 135, targetValue, false, arcPaint);
			if (isDegree) {
				canvas.drawText(Integer.toString(value), center.x, center.y
						+ DensityUtil.dp2px(getContext(), 8), textPaint);
			} else {
				canvas.drawText(Integer.toString(value), center.x, center.y
						+ DensityUtil.dp2px(getContext(), 8), textPaint);

			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn first, so the arc and text sit on top of the background.
		canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
		drawProgress(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Replaces the measured size with the bitmap's, so layout params cannot resize the view.
		setMeasuredDimension(backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());
	}

	/*
	 * 设置角度
	 */
	public void setDegree(double degree, boolean isDegree, int value) {
		// Each call replays the whole sweep from 0, even when the new angle is close to the old
		// one.
		currentValue = 0;
		this.value = value;
		this.isDegree = isDegree;
		this.targetValue = (float) degree;
		// With currentValue at 0, the step is a twentieth of the target, so 270 degrees moves 13.5
		// per frame; a target of 0 gives step 0 and draws the final state at once.
		deltaStep = Math.abs(targetValue - currentValue) / 20;
		invalidate();
	}

}
