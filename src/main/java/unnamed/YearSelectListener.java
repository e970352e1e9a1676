/*
 * Turns the picked year string into an age by subtracting it from the dialog's currentYear, and
 * stores the result in selectedAge.
 */
package unnamed;

class YearSelectListener implements OnValueSelectListener {
    final YearPickerDialog dialog;

    YearSelectListener(YearPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String value) {

        dialog.selectedAge = dialog.currentYear - Integer.parseInt(value);
    }
}
