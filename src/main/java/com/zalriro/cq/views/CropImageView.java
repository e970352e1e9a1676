package com.zalriro.cq.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Picture with a crop box in the middle of the view. The picture can be dragged and pinched but
 * always covers the box; outside the box it is dimmed. getCropImage returns the part inside the
 * box as a bitmap of the box's size.
 */
public class CropImageView extends View {

	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF imageRect = new RectF();
	private final Rect cropRect = new Rect();
	private final ScaleGestureDetector scaleDetector;
	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	private float scale;
	private float lastX, lastY;
	private boolean placed;
	private boolean reanchor;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dimPaint.setColor(Color.parseColor("#99000000"));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.WHITE);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/**
	 * The picture to crop and the size of the crop box in pixels (kept within the view).
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		placed = false;
		invalidate();
	}

	/**
	 * The part of the picture inside the crop box, at the size the box has on screen.
	 */
	public Bitmap getCropImage() {
		Bitmap cropped = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);
		canvas.translate(-cropRect.left, -cropRect.top);
		drawable.setBounds(Math.round(imageRect.left), Math.round(imageRect.top),
				Math.round(imageRect.right), Math.round(imageRect.bottom));
		drawable.draw(canvas);
		return cropped;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placed = false;
	}

	/**
	 * Centres the box in the view and scales the picture to just cover it, centred on it.
	 */
	private void place() {
		int boxWidth = Math.min(cropWidth, getWidth());
		int boxHeight = Math.min(cropHeight, getHeight());
		int left = (getWidth() - boxWidth) / 2;
		int top = (getHeight() - boxHeight) / 2;
		cropRect.set(left, top, left + boxWidth, top + boxHeight);
		scale = minScale();
		float width = drawable.getIntrinsicWidth() * scale;
		float height = drawable.getIntrinsicHeight() * scale;
		imageRect.set(cropRect.centerX() - width / 2, cropRect.centerY() - height / 2,
				cropRect.centerX() + width / 2, cropRect.centerY() + height / 2);
		placed = true;
	}

	private float minScale() {
		return Math.max((float) cropRect.width() / drawable.getIntrinsicWidth(),
				(float) cropRect.height() / drawable.getIntrinsicHeight());
	}

	private void zoom(float factor, float focusX, float focusY) {
		float newScale = Math.max(minScale(), Math.min(minScale() * 5, scale * factor));
		factor = newScale / scale;
		scale = newScale;
		imageRect.set(focusX - (focusX - imageRect.left) * factor, focusY - (focusY - imageRect.top) * factor,
				focusX + (imageRect.right - focusX) * factor, focusY + (imageRect.bottom - focusY) * factor);
		keepBoxCovered();
		invalidate();
	}

	private void keepBoxCovered() {
		float dx = 0, dy = 0;
		if (imageRect.left > cropRect.left) {
			dx = cropRect.left - imageRect.left;
		} else if (imageRect.right < cropRect.right) {
			dx = cropRect.right - imageRect.right;
		}
		if (imageRect.top > cropRect.top) {
			dy = cropRect.top - imageRect.top;
		} else if (imageRect.bottom < cropRect.bottom) {
			dy = cropRect.bottom - imageRect.bottom;
		}
		imageRect.offset(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawable == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays may not be the one tracked so far: take it from the next move
			reanchor = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (reanchor) {
				reanchor = false;
			} else if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				imageRect.offset(event.getX() - lastX, event.getY() - lastY);
				keepBoxCovered();
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		if (!placed) {
			place();
		}
		drawable.setBounds(Math.round(imageRect.left), Math.round(imageRect.top),
				Math.round(imageRect.right), Math.round(imageRect.bottom));
		drawable.draw(canvas);
		canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
		canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
		canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
		canvas.drawRect(cropRect, framePaint);
	}
}
