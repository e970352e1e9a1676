/*
 * Receives a year, month and day, or one value with two empty strings.
 */
package unnamed;

public interface OnDateSelectedListener {
    public abstract void onDateSelected(String primary, String secondary, String tertiary);
}
