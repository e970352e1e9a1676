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
		// Runs on a worker thread, so the database queries stay off the UI thread.
		DomesticAddressSource dbHelper = new DomesticAddressSource(activity);
		activity.setPickerList(dbHelper.queryAll());
		activity.setCodeMap(dbHelper.queryCodeMap("0"));
		activity.setItemList(dbHelper.queryItems("0"));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Null lists are replaced with empty ones before the dialog gets them. The code map is
		// passed as is.
		if(activity.getPickerList()==null){
			activity.setPickerList(new ArrayList());
		}
		
		if(activity.getItemList()==null){
			activity.setItemList(new ArrayList());
		}
		
		AddressPickerDialog addressPickerDialog = new AddressPickerDialog(
				activity, activity.getPickerList(),
				activity.getCodeMap(), activity.getItemList(),
				new PersonalDataPickListener(this));
		addressPickerDialog.show();
	}
}
