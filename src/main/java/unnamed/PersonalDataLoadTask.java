/*
 * Loads the address picker data from DomesticAddressSource on a background thread, then on the UI
 * thread shows an AddressPickerDialog whose choice is written back through
 * PersonalDataPickListener.
 */
package unnamed;

import android.os.AsyncTask;

import com.example.kulangxiaoyu.activity.PersonaldataActivity;

import java.util.ArrayList;

public class PersonalDataLoadTask extends AsyncTask<Void, Void, Void> {
	
	final PersonaldataActivity activity;
	public PersonalDataLoadTask(PersonaldataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DomesticAddressSource dbHelper = new DomesticAddressSource(activity);
		PersonaldataActivity.setPickerList(activity, dbHelper.queryAll());
		// The code map and item list are queried with "0" as the key, while the picker list comes
		// from queryAll.
		PersonaldataActivity.setCodeMap(activity, dbHelper.queryCodeMap("0"));
		PersonaldataActivity.setItemList(activity, dbHelper.queryItems("0"));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Null lists are replaced with empty ones before the dialog is built; the code map is
		// passed as loaded.
		if(PersonaldataActivity.getPickerList(activity)==null){
			PersonaldataActivity.setPickerList(activity, new ArrayList());
		}
		
		if(PersonaldataActivity.getItemList(activity)==null){
			PersonaldataActivity.setItemList(activity, new ArrayList());
		}
		
		AddressPickerDialog addressPickerDialog = new AddressPickerDialog(
				activity, PersonaldataActivity.getPickerList(activity),
				PersonaldataActivity.getCodeMap(activity), PersonaldataActivity.getItemList(activity),
				new PersonalDataPickListener(this));
		addressPickerDialog.show();
	}
}
