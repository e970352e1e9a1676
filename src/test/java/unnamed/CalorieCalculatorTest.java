/*
 * Unit tests of CalorieCalculator.calculate: its five-argument form with seconds and an intensity,
 * its four-argument form in minutes, and its floor at zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalorieCalculatorTest {

	@Test
	public void anHourAtTheDefaultIntensity() {
		// Age 30 at 0.4 of the heart-rate reserve: 70 + 0.4 * (190 - 70) = 118 beats a minute.
		assertEquals(535, CalorieCalculator.calculate(1, 30, 60, 3600, 0.4f));
		// Only the first argument differs, and the hour drops from 535 to 387.
		assertEquals(387, CalorieCalculator.calculate(0, 30, 60, 3600, 0.4f));
		// Without an intensity the time is in minutes.
		assertEquals(535, CalorieCalculator.calculate(1, 30, 60, 60));
	}

	@Test
	public void neverLessThanNothing() {
		assertEquals(0, CalorieCalculator.calculate(1, 30, 60, 0));
		// A heavy woman at rest comes out below zero by the formula.
		assertEquals(0, CalorieCalculator.calculate(0, 30, 150, 3600, 0f));
	}
}
