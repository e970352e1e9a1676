/*
 * Callback interface through which a picker view reports its settled value.
 */
package unnamed;

/**
 * Receives the row a PickerView settles on.
 */
public interface OnValueSelectListener {
	public abstract void onSelect(String value);
}
