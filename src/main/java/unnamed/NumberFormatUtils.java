/*
 * Formats with the default locale's integer NumberFormat; format is another name for formatNumber.
 */
package unnamed;

import java.text.NumberFormat;

/**
 * Whole numbers written the phone language's way (7, 1,234).
 */
public class NumberFormatUtils {

	public static String formatNumber(int number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	public static String format(int number) {
		return formatNumber(number);
	}
}
