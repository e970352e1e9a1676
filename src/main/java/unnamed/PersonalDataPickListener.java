/*
 * Writes the chosen address into PersonaldataActivity as three parts joined by spaces, with each
 * --- in the city and district parts also turned into a space; for example A, B---C and D give A B
 * C D, which is then shown in the address view.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.PersonaldataActivity;

class PersonalDataPickListener implements OnAddressSelectedListener {
	
	final PersonalDataLoadTask owner;
	 PersonalDataPickListener(PersonalDataLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAddressSelected(String provinceCode, String cityCode,
			String districtCode) {
		PersonaldataActivity.setAddress(owner.activity, provinceCode + " " + cityCode.replace("---", " ") + " "
				+ districtCode.replace("---", " "));
		PersonaldataActivity.getAddressView(owner.activity).setText(PersonaldataActivity.getAddress(owner.activity));
	}
}
