/*
 * One callback per settled row, carrying only its text.
 */
package unnamed;

/**
 * Receives the row an AddrePickerView settles on (a province, city or district name, or "---").
 */
public interface OnAddressSelectListener {
	public abstract void onSelect(String value);
}
