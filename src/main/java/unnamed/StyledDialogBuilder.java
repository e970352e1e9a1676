/*
 * The whole view tree is built in the constructor; the chained setters change those views or store
 * the effect, duration and message colour, and show applies the colour and starts the entry
 * animation. Call setCustomView before show, since the message colour reaches only the text views
 * inside the body at that moment.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog set up by chained calls: a title over a divider, a body inflated from a layout, and
 * cancel and confirm buttons, on a coloured panel that enters with a DialogStyle effect. The
 * buttons only call their listeners; the listeners dismiss the dialog.
 */
public class StyledDialogBuilder extends Dialog {

	private final LinearLayout panel;
	private final TextView titleView;
	private final View divider;
	private final FrameLayout body;
	private final Button cancelButton;
	private final Button confirmButton;
	/**
	 * Any style other than Shake gets the spin-and-grow entry.
	 */
	private DialogStyle effect = DialogStyle.Newspager;
	private int duration = 700;
	/**
	 * Null until setMessageColor is called, so show leaves the body's own text colours alone.
	 */
	private Integer messageColor;

	/** A fresh dialog for each call: each one gets its own body. */
	public static StyledDialogBuilder getInstance(Context context) {
		return new StyledDialogBuilder(context);
	}

	private StyledDialogBuilder(Context context) {
		super(context);
		// Must come before setContentView; the platform rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// One padding serves all four sides of the panel, and half of it spaces the divider: 32 px
		// of padding gives 16 px above and below the line.
		int pad = DensityUtil.dip2px(context, 16);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		panel.addView(titleView);
		divider = new View(context);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1));
		lineParams.setMargins(0, pad / 2, 0, pad / 2);
		panel.addView(divider, lineParams);
		body = new FrameLayout(context);
		panel.addView(body);
		LinearLayout buttons = new LinearLayout(context);
		// Gravity.END puts both buttons at the end of their row, cancel before confirm.
		buttons.setGravity(Gravity.END);
		cancelButton = new Button(context);
		confirmButton = new Button(context);
		buttons.addView(cancelButton);
		buttons.addView(confirmButton);
		panel.addView(buttons);
		setContentView(panel);
	}

	public StyledDialogBuilder setTitleText(CharSequence title) {
		titleView.setText(title);
		return this;
	}

	public StyledDialogBuilder setTitleColor(int color) {
		titleView.setTextColor(color);
		return this;
	}

	public StyledDialogBuilder setDividerColor(int color) {
		divider.setBackgroundColor(color);
		return this;
	}

	/** Colour of the message: the text of the body's text views, set when the dialog shows. */
	public StyledDialogBuilder setMessageColor(int color) {
		messageColor = color;
		return this;
	}

	public StyledDialogBuilder setDialogColor(int color) {
		panel.setBackgroundColor(color);
		return this;
	}

	public StyledDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** Length of the entry effect in milliseconds. */
	public StyledDialogBuilder setDuration(int millis) {
		duration = millis;
		return this;
	}

	public StyledDialogBuilder setEffect(DialogStyle style) {
		effect = style;
		return this;
	}

	public StyledDialogBuilder setConfirmText(CharSequence text) {
		confirmButton.setText(text);
		return this;
	}

	public StyledDialogBuilder setCancelText(CharSequence text) {
		cancelButton.setText(text);
		return this;
	}

	public StyledDialogBuilder setCustomView(int layoutId, Context context) {
		// Earlier content is removed, so a second call replaces the body instead of stacking two
		// layouts.
		body.removeAllViews();
		// Passing body as the root attaches the inflated views to it.
		View.inflate(context, layoutId, body);
		return this;
	}

	public StyledDialogBuilder setConfirmClick(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
		return this;
	}

	public StyledDialogBuilder setCancelClick(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
		return this;
	}

	@Override
	public void show() {
		// Done before super.show, so the colour is in place when the dialog first draws.
		if (messageColor != null) {
			colourText(body, messageColor);
		}
		super.show();
		// The animation starts after show, once the panel is attached to the dialog's window.
		panel.startAnimation(entryAnimation());
	}

	private static void colourText(View view, int color) {
		// Button extends TextView, so it is excluded to keep the buttons' text colour; other
		// TextView subclasses are coloured.
		if (view instanceof TextView && !(view instanceof Button)) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				colourText(group.getChildAt(i), color);
			}
		}
	}

	private Animation entryAnimation() {
		// false lets each child keep its own interpolator, which the shake needs for its
		// CycleInterpolator.
		AnimationSet set = new AnimationSet(false);
		if (effect == DialogStyle.Shake) {
			// Five swings of 10dp to either side.
			TranslateAnimation shake = new TranslateAnimation(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
			shake.setInterpolator(new CycleInterpolator(5));
			set.addAnimation(shake);
		} else {
			// Spins three turns while growing from a tenth of its size, like a thrown newspaper.
			set.addAnimation(new RotateAnimation(1080, 0, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F));
			set.addAnimation(new ScaleAnimation(0.1F, 1F, 0.1F, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F));
		}
		// The fade is added for both effects.
		set.addAnimation(new AlphaAnimation(0F, 1F));
		// The set passes this duration to every child, so all parts run together, 700 ms unless
		// setDuration changed it.
		set.setDuration(duration);
		return set;
	}
}
