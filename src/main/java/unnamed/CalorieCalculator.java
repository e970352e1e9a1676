/*
 * Both overloads end in one formula. The minutes overload converts to seconds and uses the default
 * intensity.
 */
package unnamed;

/**
 * Calories burnt playing, from the player's sex (0 female, else male), age in years, weight in kg
 * and the time played (in minutes at the default intensity; in seconds at a given intensity, the
 * "sportfuel" setting, 0.4 unless set): the share of the heart-rate reserve used while playing.
 *
 * The heart rate is estimated by Karvonen's formula from a resting rate of 70 and a maximum of
 * 220 - age; the calories per minute by the formula of Keytel et al. (2005) from that rate,
 * weight, age and sex. Light enough play can give less than nothing by that formula; it then
 * counts as 0.
 */
public class CalorieCalculator {
	public static final float DEFAULT_INTENSITY = 0.4f;
	private static final int RESTING_RATE = 70;

	public static int calculate(int sex, int age, int weight, int minutes) {
		return calculate(sex, age, weight, minutes * 60, DEFAULT_INTENSITY);
	}

	public static int calculate(int sex, int age, int weight, int seconds, float intensity) {
		// E.g. age 30 at 0.4: 70 + 0.4 × (190 − 70) = 118 beats per minute.
		double rate = RESTING_RATE + intensity * (220 - age - RESTING_RATE);
		double kjPerMinute;
		if (sex == 0) {
			kjPerMinute = -20.4022 + 0.4472 * rate - 0.1263 * weight + 0.074 * age;
		} else {
			kjPerMinute = -55.0969 + 0.6309 * rate + 0.1988 * weight + 0.2017 * age;
		}
		// Kilojoules per minute divided by 4.184 give kilocalories. E.g. a man of 30 weighing 70
		// kg at 118 burns 39.3 kJ, which is 9.40 kcal per minute, so 10 minutes give 94.
		double calories = kjPerMinute / 4.184 * seconds / 60;
		// Negative results are clamped to 0, then rounded to the nearest whole number.
		return (int) Math.round(Math.max(0, calories));
	}
}
