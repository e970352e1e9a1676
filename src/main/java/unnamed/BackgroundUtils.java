/*
 * Every helper turns a resource name into an id through the single find method, where 0 means the
 * app has no such resource. Each helper skips its change on 0, so the layout's look remains. All
 * the background aliases run setBackground, so its drawable-then-colour order applies to every one
 * of them. The image, text colour, selector and style helpers each search one resource type only.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Themed looks by resource name. The screens build each name from the theme code of the racket,
 * e.g. "bg_" + "m5" or "etbg_m5", and these helpers look it up with getResources().getIdentifier.
 * The screens use one name both as a colour and as a picture ("activity_shareheath_share_m5"),
 * so a background name is looked up as a drawable first, then as a colour. A name that the app
 * has no resource for leaves the view as its layout drew it.
 */
public class BackgroundUtils {

	/**
	 * getIdentifier searches this app's package by name and type and returns 0 when nothing
	 * matches. Unlike a compiled R id, it resolves the string on every call.
	 */
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The id of the drawable called name, 0 when the app has none. */
	public static int getDrawableId(Context context, String name) {
		return find(context, name, "drawable");
	}

	/** The colour called name; black when the app has none, so text and lines stay visible. */
	public static int getColorByName(Context context, String name) {
		// This helper returns a value, so it cannot simply leave the view unchanged. A missing
		// name gives Color.BLACK, e.g. a missing "etbg_m5" gives 0xFF000000.
		int id = find(context, name, "color");
		return id == 0 ? Color.BLACK : context.getResources().getColor(id);
	}

	/** Sets the drawable or colour called name as the view's background. */
	public static void setBackground(Context context, String name, View view) {
		// A drawable wins when both kinds share a name. A name such as "bg_m5" that exists only as
		// a colour is found by the second lookup, and setBackgroundResource accepts either kind of
		// id.
		int id = getDrawableId(context, name);
		if (id == 0) {
			id = find(context, name, "color");
		}
		// Zero after both lookups means neither kind exists, and the view keeps its current
		// background.
		if (id != 0) {
			view.setBackgroundResource(id);
		}
	}

	// The screens call the same work by all of these names.

	public static void apply(Context context, String name, View view) {
		// Like every alias below, this only forwards to setBackground. The alias name changes
		// nothing, so a change to setBackground changes them all.
		setBackground(context, name, view);
	}

	public static void applyBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyBackgroundResource(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyButtonStyle(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyColor(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyColorBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyDrawable(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyHeadBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyStyleByName(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void applyToTitle(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setBackgroundBitmap(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setBackgroundByName(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setBackgroundDrawable(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setBackgroundFromName(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setColorFromName(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setDrawable(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setFooterBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setItemBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setPageBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setThemedBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setThemedBackgroundResource(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	public static void setTitleBackground(Context context, String name, View view) {
		setBackground(context, name, view);
	}

	/** Shows the drawable called name in the image view. */
	public static void setImageByName(Context context, String name, ImageView view) {
		// Only drawables are searched here, so a name that exists only as a colour leaves the
		// image unchanged.
		int id = getDrawableId(context, name);
		if (id != 0) {
			view.setImageResource(id);
		}
	}

	/** The settings row's switch icon: the drawable called name. */
	public static void setTimeSetIcon(Context context, String name, ImageView view) {
		setImageByName(context, name, view);
	}

	/** Colours the text with the colour (or colour selector) called name. */
	public static void setTextColor(Context context, String name, TextView view) {
		// getColorStateList accepts both a plain colour and a selector, so pressed and selected
		// colours apply when the resource defines them.
		int id = find(context, name, "color");
		if (id != 0) {
			view.setTextColor(context.getResources().getColorStateList(id));
		}
	}

	/** A bottom tab: the selector drawable called iconName above the text, coloured by colorName. */
	public static void applyTextSelector(Context context, String iconName, String colorName, TextView view) {
		int id = getDrawableId(context, iconName);
		if (id != 0) {
			// Puts the drawable on top and clears the left, right and bottom drawables. The text
			// colour below is set even when the icon is missing.
			view.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
		}
		setTextColor(context, colorName, view);
	}

	/** The list's background from backgroundName and its row selector from selectorName. */
	public static void applyListSelector(Context context, String backgroundName, String selectorName, AbsListView list) {
		// The background uses the drawable-then-colour lookup, while the selector is searched
		// among drawables only.
		setBackground(context, backgroundName, list);
		int id = getDrawableId(context, selectorName);
		if (id != 0) {
			list.setSelector(id);
		}
	}

	/** The check box's box: the selector drawable called name. */
	public static void setBackgroundSelector(Context context, String name, CompoundButton button) {
		int id = getDrawableId(context, name);
		if (id != 0) {
			// Sets the button drawable, which is the box itself, not the view's background.
			button.setButtonDrawable(id);
		}
	}

	/** Gives the text the style called name (size, colour, typeface). */
	public static void applyTextStyle(Context context, String name, TextView view) {
		int id = find(context, name, "style");
		if (id != 0) {
			// setTextAppearance copies the style's text attributes onto the view. Attributes the
			// style does not set keep their current values.
			view.setTextAppearance(context, id);
		}
	}
}
