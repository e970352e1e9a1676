/*
 * Feeds DomesticAddressSource a fixed English region table in place of its own; all lookup logic
 * stays in the superclass.
 */
package unnamed;

import android.content.Context;

/**
 * The region data for builds outside China, in the same form as DomesticAddressSource: countries
 * or regions, their cities and districts, in English. The first city is beijing, the dialog's
 * default there.
 */
public class OverseasAddressSource extends DomesticAddressSource {
	/**
	 * Each outer entry is one country. Its first inner array holds only the country name, and each
	 * later array is a city followed by its districts; a city may have no districts, as Hong Kong
	 * does.
	 */
	private static final String[][][] REGIONS = {
			{ { "China" }, { "beijing", "Dongcheng", "Xicheng", "Chaoyang", "Haidian" },
					{ "shanghai", "Huangpu", "Xuhui", "Pudong" }, { "Hong Kong" } },
			{ { "United States" }, { "New York", "Manhattan", "Brooklyn", "Queens" }, { "Los Angeles" },
					{ "San Francisco" } },
			{ { "United Kingdom" }, { "London", "Westminster", "Camden", "Greenwich" }, { "Manchester" } },
			{ { "Malaysia" }, { "Kuala Lumpur" }, { "Penang" } },
			{ { "Indonesia" }, { "Jakarta" }, { "Surabaya" } } };

	public OverseasAddressSource(Context context) {
		// context is unused; only the table reaches the superclass.
		super(REGIONS);
	}
}
