/*
 * Picks one of two entry animations for a StyledDialogBuilder dialog.
 */
package unnamed;

/**
 * How a StyledDialogBuilder dialog enters: Newspager spins and grows in, Shake shakes sideways.
 */
public enum DialogStyle {
	Newspager,
	Shake
}
