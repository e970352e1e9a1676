/*
 * One-method contract; what reloading means is left to each implementer.
 */
package unnamed;

/**
 * A page that MainActivity asks to reload its report (PersonalFragment, through setReportHelper).
 */
public interface Refreshable {
	void refresh();
}
