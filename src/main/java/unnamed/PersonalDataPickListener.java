package unnamed;

class PersonalDataPickListener implements OnAddressSelectedListener {
	
	final PersonalDataLoadTask owner;
	 PersonalDataPickListener(PersonalDataLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAddressSelected(String provinceCode, String cityCode,
			String districtCode) {
		// Every "---" becomes a space, so "A---B" becomes "A B", and the parts are joined by
		// spaces.
		owner.activity.setAddress(provinceCode + " " + cityCode.replace("---", " ") + " "
				+ districtCode.replace("---", " "));
		owner.activity.getAddressView().setText(owner.activity.getAddress());
	}
}
