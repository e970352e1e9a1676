/*
 * Holds the single calibration action that MainActivity triggers; the activity decides the timing.
 */
package unnamed;

/**
 * Set on MainActivity through setWorkoutHelper; asked to calibrate when page 1 is shown after the
 * two-minute delay has passed.
 */
public interface CalibrationCallback {
	void calibrate();
}
