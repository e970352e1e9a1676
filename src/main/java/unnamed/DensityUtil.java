package unnamed;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels with the screen's density, rounded to the nearest pixel.
 * dip2px and dp2px are one conversion under the names the callers use.
 */
public class DensityUtil {

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
	 * which gives 5. Negative sizes truncate toward zero instead.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int sp2px(Context context, float sp) {
		// scaledDensity also carries the user's font size setting, so sp sizes grow with it.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}
}
