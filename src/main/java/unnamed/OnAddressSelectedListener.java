/*
 * Receives the three names confirmed in AddressPickerDialog.
 */
package unnamed;

public interface OnAddressSelectedListener {
    public abstract void onAddressSelected(String province, String city, String district);
}
