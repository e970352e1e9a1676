/*
 * The value arrives as a string; the listener converts it as it needs.
 */
package unnamed;

/**
 * Receives the value a step picker confirms (YearPickerDialog: the sport age in years).
 */
public interface OnStepChangeListener {
	public abstract void onStepChanged(String value);
}
