package unnamed;

/**
 * Records the year scrolled to; the dialog reports it on confirm.
 */
class YearSelectListener2 implements OnValueSelectListener {
    final PersonInfoPickerDialog dialog;

    YearSelectListener2(PersonInfoPickerDialog personinfopickerdialog) {
        dialog = personinfopickerdialog;
    }

    @Override
    public void onSelect(String s) {
        dialog.primaryValue = s;
    }
}
