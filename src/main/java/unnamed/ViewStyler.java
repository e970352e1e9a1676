/*
 * Thin static wrappers over BackgroundUtils that look up themed drawables and colours by resource
 * name and apply them to views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Themed looks for the sport page, by resource names built from the theme code (e.g.
 * "bg_battery40_m4"). The lookups are BackgroundUtils' ones: a name the app has no resource for
 * leaves the view as it was.
 */
public class ViewStyler {

	public static int getDrawableId(Context context, String name) {
		return BackgroundUtils.getDrawableId(context, name);
	}

	public static int getColor(Context context, String name) {
		return BackgroundUtils.getColorByName(context, name);
	}

	public static void setBackground(Context context, String name, View view) {
		BackgroundUtils.setBackground(context, name, view);
	}

	/**
	 * Does exactly what setBackground does; both delegate to the same BackgroundUtils call.
	 */
	public static void setLayoutBackground(Context context, String name, View view) {
		BackgroundUtils.setBackground(context, name, view);
	}

	/** Colours the text of each view with the colour called name. */
	public static void setTextColors(Context context, String name, TextView[] views) {
		// Each view gets the same colour; an empty array changes nothing.
		for (TextView view : views) {
			BackgroundUtils.setTextColor(context, name, view);
		}
	}
}
