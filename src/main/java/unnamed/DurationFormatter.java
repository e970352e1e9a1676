/*
 * Static number helpers that turn seconds text into hours and take a plain mean.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Durations for display, and the average that the session ratings are made from.
 */
public class DurationFormatter {

	/** A duration in seconds as hours, rounded half up to scale decimals: "5400", 1 gives 1.5. */
	public static float format(String seconds, int scale) {
		// BigDecimal keeps the division exact until the final rounding; text that is not a number
		// throws NumberFormatException, and scale 0 turns "5400" into 2.
		return new BigDecimal(seconds).divide(new BigDecimal(3600), scale, RoundingMode.HALF_UP)
				.floatValue();
	}

	public static float formatDuration(String seconds, int scale) {
		return format(seconds, scale);
	}

	/** The average of the values. */
	public static double calculate(List<Double> values) {
		double sum = 0;
		for (Double value : values) {
			sum += value;
		}
		// An empty list gives 0/0, which is NaN; a null element throws on unboxing.
		return sum / values.size();
	}
}
