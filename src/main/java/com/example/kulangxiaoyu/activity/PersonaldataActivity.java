/*
 * Shows and edits the user's profile: avatar, name, signature, sex, height, weight, BMI, birthday,
 * address, playing hand, sport age and brand. onCreate binds the views, applies the channel theme
 * (which sets channelCode for later themed backgrounds), then requests the profile; once userInfo
 * has been stored, setData copies it into the fields and views. Clicks and dialog callbacks change
 * those fields in place. The save button either uploads a newly cropped avatar or calls toSave,
 * which writes local preferences and sends the whole profile to the server. Public static
 * accessors take the activity as an argument and read or write its private fields, and
 * sendStatusPacket frames a one-byte state for a BLE characteristic.
 */
package com.example.kulangxiaoyu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.UserInfo;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoaderUtil;
import unnamed.PersonalDataHandler;
import unnamed.PersonalDataUpdateHandler;
import unnamed.PersonalDataLoadTask;
import unnamed.PersonalDataValueListener;
import unnamed.NumberDialogListener;
import unnamed.PersonalDataImageSourceListener;
import unnamed.AvatarUploadCallback;
import unnamed.PopupTouchInterceptor;
import unnamed.YearPickerDialog;
import unnamed.MessageDialog;
import unnamed.PersonInfoPickerDialog;
import unnamed.ImageSourceDialog;
import unnamed.ProfileApiImpl;
import unnamed.ProfileApi;
import unnamed.KeyboardUtil;
import unnamed.ImageCropUtil;
import unnamed.LocaleStrings;
import unnamed.DebugLog;
import unnamed.AppPaths;
import unnamed.PrefUtils;
import unnamed.BackgroundUtils;
import unnamed.CookieHolder;

public class PersonaldataActivity extends FragmentActivity implements View.OnClickListener {
	private TextView sportAgeView;
	private int height;
	private int weight;
	private String birthday;
	/**
	 * Shared yyyy-MM-dd format: it parses the default birth date, formats birthDate for
	 * preferences and the server, and sets the layout that the birthday row click splits on "-".
	 */
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	private LinearLayout sexLayout;
	private RelativeLayout nameLayout;
	private TextView nameView;
	private TextView sexView;
	/**
	 * Avatar URL taken from the server profile and sent back unchanged by toSave; it stays empty
	 * when the profile has no icon.
	 */
	public String iconUrl="";
	private int sex;
	private RelativeLayout heightLayout;
	private TextView heightView;
	private RelativeLayout weightLayout;
	private TextView weightView;
	private RelativeLayout birthdayLayout;
	private TextView birthdayView;
	private ImageView maleIcon;
	private ImageView femaleIcon;
	private RelativeLayout editLayout;
	private EditText nameEdit;
	private CircleImageView avatarView;
	private TextView signatureView;
	/**
	 * Defaults to 1 when the server sends no Hand; the right-hand click sets 1 and the left-hand
	 * click sets 0.
	 */
	private int hand=1;
	private TextView bmiText;
	private TextView bmiStatus;
	private RelativeLayout sportAgeLayout;
	private List<String> pickerList;
	private HashMap<String,Integer> codeMap;
	private List<String> itemList;
	private TextView addressView;
	/**
	 * -1 means unset. It stays -1 when the server sends nothing or "-1". toSave then sends an
	 * empty string, and showSportAgeDialog offers 0 instead.
	 */
	private int sportAge=-1;
	private TextView leftHandView;
	private TextView rightHandView;
	private RelativeLayout brandLayout;
	private TextView brandView;
	private String userName;
	private String brand;
	private String signature;
	private RelativeLayout headerLayout;
	private  TextView titleView;
	private  ImageButton backButton;
	private  ImageButton saveButton;
	/**
	 * Starts as the default parsed in bindViews. toSave formats it and derives the age from it, so
	 * it must be set before any save.
	 */
	private Date birthDate;
	/**
	 * Captured at construction and refreshed in setData; it converts between a start year and a
	 * count of years played.
	 */
	private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	private MyApplication app;
	protected Date today;
	private RelativeLayout addressLayout;
	private String address;
	private String channelCode;
	private String accountId;
	/**
	 * Set only by a crop result. While it is non-null, the save button uploads it instead of
	 * calling toSave directly.
	 */
	private Bitmap pickedBitmap;
	private HttpUtils httpUtils;
	private PopupWindow popup;
	/**
	 * Decoded from photoPath at startup when that file exists, so a locally stored avatar shows
	 * before the server icon loads.
	 */
	private Bitmap cachedBitmap;
	/**
	 * photoPath is only read at startup; cachePhotoPath is deleted and rewritten with the
	 * compressed avatar on each upload.
	 */
	private static final String photoPath=AppPaths.imageDir+"MyImg.jpg";
	private static final String cachePhotoPath=AppPaths.imageDir+"MyImgcache.jpg";
	public static String getPhotoPath() {
		return photoPath;
	}
	private Gson gson;
	private UserInfo userInfo;
	/**
	 * The static methods below are plain getters and setters over this instance's private fields,
	 * plus wrappers that call its private methods, each taking the activity as an explicit
	 * argument.
	 */
	public static Gson getGson(PersonaldataActivity instance) {
		return instance.gson;
	}
	public static void setUserInfo(PersonaldataActivity instance,
			UserInfo userInfo) {
		instance.userInfo=userInfo;
		
	}
	public static void setPickerList(PersonaldataActivity personaldataActivity,
			List pickerList) {
		personaldataActivity.pickerList=pickerList;
		
	}
	public static void setCodeMap(PersonaldataActivity personaldataActivity,
			HashMap map) {
		personaldataActivity.codeMap=map;
		
	}
	public static void setItemList(PersonaldataActivity personaldataActivity,
			List itemList) {
		personaldataActivity.itemList=itemList;
		
	}
	public static void setBirthDate(PersonaldataActivity instance,
			Date birthDate) {
		instance.birthDate=birthDate;
		
	}
	public static void setAccountId(PersonaldataActivity personaldataActivity,
			String accountId) {
		personaldataActivity.accountId=accountId;
		
	}
	public static void setWeight(PersonaldataActivity instance, int weight) {
		instance.weight=weight;
		
	}
	public static void setHeight(PersonaldataActivity instance, int height) {
		instance.height=height;
		
	}
	public static void setBirthday(PersonaldataActivity instance,
			String birthday) {
		instance.birthday=birthday;
		
	}
	public static void setAddress(PersonaldataActivity instance, String address) {
		instance.address=address;
		
	}
	public static void setSportAge(PersonaldataActivity instance, int sportAge) {
		instance.sportAge=sportAge;
		
	}
	public static void refreshBmi(PersonaldataActivity personaldataActivity) {
		personaldataActivity.refreshBmi();
		
	}
	public static void showTextDialog(PersonaldataActivity personaldataActivity,String title,String text) {
		personaldataActivity.showEditDialog(title,text);
	}
	public static void triggerSave(PersonaldataActivity instance) {
		instance.toSave();
		
	}
	public static Bitmap getCachedAvatar(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.cachedBitmap;
	}
	public static Bitmap getPickedAvatar(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.pickedBitmap;
	}
	public static List getPickerList(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.pickerList;
	}
	public static UserInfo getUserInfo(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.userInfo;
	}
	public static String getAccountId(PersonaldataActivity instance) {
		return instance.accountId;
	}
	public static HashMap getCodeMap(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.codeMap;
	}
	public static List getItemList(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.itemList;
	}
	public static TextView getBirthdayView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.birthdayView;
	}
	public static SimpleDateFormat getDateFormat(
			PersonaldataActivity personaldataActivity) {
		return personaldataActivity.dateFormat;
	}
	public static TextView getHeightView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.heightView;
	}
	public static TextView getWeightView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.weightView;
	}
	public static TextView getAddressView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.addressView;
	}
	public static TextView getSportAgeView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.sportAgeView;
	}
	public static String getAddress(PersonaldataActivity personaldataActivity){
		return personaldataActivity.address;
	}
	public static int getHand(PersonaldataActivity instance) {
		return instance.hand;
	}
	public static PopupWindow getPopup(PersonaldataActivity instance) {
		return instance.popup;
	}
	public static void refreshProfile(PersonaldataActivity instance) {
		instance.setData();
		
	}
	public static CircleImageView getAvatarView(PersonaldataActivity personaldataActivity) {
		return personaldataActivity.avatarView;
	}
	/**
	 * Copies userInfo.errDesc into fields and views, so it must run after setUserInfo has stored a
	 * response and after applyChannelTheme has set channelCode. An empty server value shows
	 * placeholder text and leaves the matching field as it was. Numeric values go through
	 * Integer.parseInt, so non-numeric text throws NumberFormatException.
	 */
	private void setData() {
		//		头像
		if(!TextUtils.isEmpty(userInfo.errDesc.Icon)){
			iconUrl = userInfo.errDesc.Icon;
			// The icon URL is also kept in preferences under "Icon".
			PrefUtils.put(PersonaldataActivity.this, "Icon", iconUrl);
			ImageLoaderUtil.getInstance().display(userInfo.errDesc.Icon, avatarView);
		}


//		用户名
		if(TextUtils.isEmpty(userInfo.errDesc.UserName)){
			nameView.setText(getResources().getString(R.string.yonghuming));	
		}else{
			nameView.setText(userInfo.errDesc.UserName);	
			userName = userInfo.errDesc.UserName;
		}

//		座右铭
		if(TextUtils.isEmpty(userInfo.errDesc.Signature)){
			signatureView.setText(getResources().getString(R.string.zouyouming));
		}else{
			signature = userInfo.errDesc.Signature;
			signatureView.setText(signature);
		}
		// A missing Sex is treated as 1, and any value other than 0 gets the same label as 1.
		if(TextUtils.isEmpty(userInfo.errDesc.Sex)){
			sex = 1;
		}else{
			sex = Integer.parseInt(userInfo.errDesc.Sex);
		}
		if(sex==0){
			sexView.setText(getResources().getString(R.string.nv));

		}else{
			sexView.setText(getResources().getString(R.string.nan));
		}
		if(TextUtils.isEmpty(userInfo.errDesc.Height)){
			heightView.setText(getResources().getString(R.string.shengao));
		}else{
			int parseInt = Integer.parseInt(userInfo.errDesc.Height);
			
			// A stored height of 0 becomes 170 cm, and a weight of 0 becomes 60 kg below, so
			// refreshBmi gets non-zero inputs whenever the server sends the field.
			if(parseInt==0){
				parseInt= 170;
			}
			heightView.setText(parseInt+"  cm");
			height =parseInt;
		}
		if(TextUtils.isEmpty(userInfo.errDesc.Weight)){
			weightView.setText(getResources().getString(R.string.shengao));
		}else{
			int parseInt = Integer.parseInt(userInfo.errDesc.Weight);
			
			if(parseInt==0){
				parseInt= 60;
			}
			weightView.setText(parseInt+"  kg");
			weight = parseInt;
		}
		// Runs only after both height and weight have been updated from the response.
		refreshBmi();
		if(TextUtils.isEmpty(userInfo.errDesc.Birthday)){
			birthdayView.setText(getResources().getString(R.string.shengao));
		}else{
			birthdayView.setText(userInfo.errDesc.Birthday);
			birthday=userInfo.errDesc.Birthday;
		}
		if(TextUtils.isEmpty(userInfo.errDesc.Address)){
			addressView.setText(getResources().getString(R.string.shengao));
		}else{
			addressView.setText(userInfo.errDesc.Address);
			address = userInfo.errDesc.Address;
		}
		//持拍手
		if(TextUtils.isEmpty(userInfo.errDesc.Hand)){
			hand =1;
		}else{
			hand = Integer.parseInt(userInfo.errDesc.Hand);
		}
		// Hand 1 gives rightHandView the channel-themed background and leftHandView the solid one,
		// matching the right-hand click; any other value does the reverse.
		if(hand==1){
			leftHandView.setBackgroundResource(R.drawable.bg_btn_solid);
			BackgroundUtils.setThemedBackgroundResource(PersonaldataActivity.this, "bgbutton_" + channelCode.toLowerCase(), rightHandView);
		}else{
			BackgroundUtils.setThemedBackgroundResource(PersonaldataActivity.this, "bgbutton_" + channelCode.toLowerCase(), leftHandView);
			rightHandView.setBackgroundResource(R.drawable.bg_btn_solid);
		}
		if(TextUtils.isEmpty(userInfo.errDesc.SportAge)){
			sportAgeView.setText(getResources().getString(R.string.shengao));
		}else{
			int newSportAge;
			// toSave uses currentYear to turn the count back into a start year.
			currentYear = Calendar.getInstance().get(Calendar.YEAR);
			int parseInt = Integer.parseInt(userInfo.errDesc.SportAge);
			// Values under four characters are a count of years, and four characters are a start
			// year. For example, "15" gives 15 and "-1" gives unset. A start year S gives
			// currentYear − S, and a result of 0 (S equal to this year) is raised to 1.
			if(userInfo.errDesc.SportAge.length()<4){
				//不足4位：直接是运动年数
				if(parseInt==-1){
					sportAge =-1;
					sportAgeView.setText(getResources().getString(R.string.shengao));
				}else{
					sportAge = parseInt;
					sportAgeView.setText(sportAge+"  "+getResources().getString(R.string.sui));
				}

			}else{
				//4位：开始运动的年份
				newSportAge = currentYear - parseInt;
				sportAge =newSportAge;
				if(sportAge==0){
					sportAge =1;
				}
				sportAgeView.setText(sportAge+"  "+getResources().getString(R.string.sui));
			}
		}
		if(TextUtils.isEmpty(userInfo.errDesc.Brand)){
			brandView.setText(getResources().getString(R.string.shouhuopinpai));
		}else{
			brandView.setText(userInfo.errDesc.Brand);
			brand=userInfo.errDesc.Brand;
		}
		DebugLog.log("PersonaldataActivity", "brandName="+brand+"  signature="+signature);
		if(!TextUtils.isEmpty(birthday)&&!TextUtils.isEmpty(brand)&&sportAge!=-1){
			TextUtils.isEmpty(address);
		}
	}
	/**
	 * BMI is weight in kg divided by height in metres squared, rounded half-up to one decimal
	 * place. For example, height 170 and weight 60 give 60 / 1.7 / 1.7 ≈ 20.76, which rounds to
	 * 20.8 and falls in the 18.5–24 band (tip_n). The bands split at 18.5, 24 and 28. If either
	 * input is 0, the BMI shows the wu text and the status badge is hidden.
	 */
	private void  refreshBmi() {
		float bmi = 0.0f;
		if (height != 0 && weight != 0) {
			float tempHeight = height / 100.0f;
			if (tempHeight != 0) {
				bmi = weight / tempHeight / tempHeight;
			} 
			try {
				// If rounding throws, the unrounded value is displayed.
				BigDecimal bd = new BigDecimal(bmi);
				bmi = (float) bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			} catch (Exception e) {
				
			}
			bmiText.setText(String.valueOf(bmi));
			bmiStatus.setVisibility(View.VISIBLE);
			if (bmi < 18.5) {
				bmiStatus.setText(LocaleStrings.getString(getApplicationContext(), R.string.tip_w));
			}
			else if (18.5 <= bmi && bmi < 24 ) {
				bmiStatus.setText(LocaleStrings.getString(getApplicationContext(), R.string.tip_n));
			}
			else if (24 <= bmi && bmi < 28) {
				bmiStatus.setText(LocaleStrings.getString(getApplicationContext(), R.string.tip_f));
			}
			else if (bmi >= 28) {
				bmiStatus.setText(LocaleStrings.getString(getApplicationContext(), R.string.tip_s));
			}
		} 
		else {
			bmiText.setText(getResources().getString(R.string.wu));
			bmiStatus.setVisibility(View.GONE);
		}	
	}
	/**
	 * Saves the displayed name and signature and the current numeric fields to preferences, then
	 * sends the full profile with PersonalDataUpdateHandler handling the reply. signature, address
	 * and brand go out as null if they were never set.
	 */
	private void toSave() {
		PrefUtils.put(this,"name",nameView.getText().toString());
		PrefUtils.put(this,"signture",signatureView.getText().toString());
		PrefUtils.put(this,"weight",weight);
		PrefUtils.put(this,"height",height);
		PrefUtils.put(this,"sex",sex);
		// Age is only the difference in calendar years; month and day are not considered.
		int year = today.getYear()-birthDate.getYear();
		PrefUtils.put(this,"age",year);
		PrefUtils.put(this,"birthday",dateFormat.format(birthDate));
		ProfileApi api = new ProfileApiImpl();
		String newSportage="";
		if(sportAge!=-1){
			// Turns the count back into a start year: with sportAge 5, the value sent is
			// currentYear − 5.
			newSportage = String.valueOf(currentYear - sportAge);
			LogUtils.w("====================="+newSportage);
		}
		api.updateProfile(userName, iconUrl, String.valueOf(sex), dateFormat.format(birthDate), String.valueOf(height), String.valueOf(weight), signature, address, String.valueOf(hand), brand, String.valueOf(newSportage), new PersonalDataUpdateHandler(this));
		
		
	}
	/**显示一个对话框*/
	private void showEditDialog(String  title,String content) {
		new MessageDialog(this, title, content,null).show();
	}
	/*获取个人信息的地址列表*/
	private void loadAddressList() {
		new PersonalDataLoadTask(this).execute();
	}
	/**显示身高、体重或出生日期的选择dialog*/
	private void showNumberDialog(int tag,String defaultContent,String item1,String item2) {
		new PersonInfoPickerDialog(this, tag, new NumberDialogListener(this, tag), defaultContent, item1, item2).show();
	}
	/*显示修改头像的dialog*/
	private void showAvatarChooser() {
		new ImageSourceDialog(this, LocaleStrings.getString(getApplicationContext(), R.string.tupian),new PersonalDataImageSourceListener(this)).show();
	}
	/*显示修改运动年龄的dialog*/
	private void showSportAgeDialog() {
		// An unset sport age (-1) is offered as 0 in the year picker.
		int demo1=sportAge;
		if(demo1==-1){
			demo1=0;
		}
		new YearPickerDialog(PersonaldataActivity.this,getResources().getString(R.string.yundongnianling),getResources().getString(R.string.show_shezhi),String.valueOf(demo1), new PersonalDataValueListener(this)).show();
	}
	/*处理图片裁剪完后的结果，并显示*/
	private void getCropBitmap(Intent picdata) {
		Bundle extras=picdata.getExtras();
		if(extras !=null){
			// The crop result carries the bitmap in the "data" extra. Without extras, pickedBitmap
			// keeps its earlier value.
			pickedBitmap=extras.getParcelable("data");
			avatarView.setImageBitmap(pickedBitmap);
		}
	}
	/*显示popupwindow*/
	private void showAvatarPopup(View v) {
		// A full-screen, focusable popup centred over the title, whose touches go through
		// PopupTouchInterceptor; it is kept in the popup field, which getPopup returns.
		View contentView =View.inflate(getApplicationContext(), R.layout.dialog_exchange, null);
		popup =new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setTouchable(true);
		popup.setTouchInterceptor(new PopupTouchInterceptor(this));
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(titleView,Gravity.CENTER, 0, 0);
	}
	/*发送Ble消息*/
	private void sendPacket(byte[] cmd) {
		// Does nothing when there is no device connection, so the packet is dropped without an
		// error.
		if(app.deviceConnection!=null){	
			StringBuffer sb = new StringBuffer();
			for (int k = 0; k < cmd.length; k++)
				sb.append(" " + String.format("%02X", cmd[k]));
			app.deviceConnection.writeCharacteristic(AppPaths.serviceUuid, AppPaths.writeCharUuid, cmd);
		}
	}
	/**
	 * Builds a 20-byte frame. Bytes 0–1 are the 0x5f 0x60 header and byte 2 is the length 16. Byte
	 * 3 is the state (0 when isConfig is 0, otherwise 1), bytes 4–18 are spaces, and the last byte
	 * is CookieHolder.checksum over the first 19.
	 */
	public void sendStatusPacket(int isConfig) {
		byte[] stateValue = new byte[1];
		stateValue[0]=1;
		if(isConfig==0){
			stateValue = new byte[1];
			stateValue[0]=0;
		}
		// 包头 0x5f 0x60，长度16，不足部分以空格填充
		byte[] st = new byte[19];
		st[0] = (byte) 0x5f;
		st[1] = (byte) 0x60;
		st[2] = (byte) 16;
		for (int i = 0; i < 16; i++) {
			if (i < stateValue.length) {
				st[i + 3] = stateValue[i];
			} else {
				st[i + 3] = ' ';
			}
		}
		byte[] data = new byte[st.length+1];
		for (int i = 0; i < st.length; i++) {
			data[i] = st[i];
		}
		// The checksum covers the header, length and padded payload, but not itself.
		data[data.length-1] = CookieHolder.checksum(st);
		sendPacket(data);
	}
	/**
	 * 压缩bitmap
	 */
	public void saveCompressedBitmap(Bitmap bitmap, File f) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 80;// 设置压缩率
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// The size is truncated to whole KB, so the loop stops once the output is under 51 × 1024
		// = 52224 bytes. For example, 52223 bytes gives 50, which stops the loop.
		while (bos.toByteArray().length / 1024 > 50) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
			bos.reset(); // 重置baos即清空baos
			quality -= 10; // 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 这里压缩options%，把压缩后的数据存放到baos中
		}

		try {
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(bos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Compresses pickedBitmap into the cache file and posts it as the multipart field "userfile",
	 * using the shared CookieHolder cookie store and a 30 s socket timeout. AvatarUploadCallback
	 * receives the result; pickedBitmap must be non-null here.
	 */
	public void uploadAvatar(String url) {
		final File file = new File(cachePhotoPath);
		if(file.exists()){
			file.delete();
		}
		saveCompressedBitmap(pickedBitmap, file);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userfile", file);
		httpUtils.configCookieStore(CookieHolder.cookieStore);
		httpUtils.configSoTimeout(30000);
		httpUtils.send(HttpMethod.POST, url, params, new AvatarUploadCallback(this));
	}
	/*处理选图、裁剪以及签名和品牌编辑的返回结果*/
	@Override    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Image results are handled only when not cancelled. The signature and brand checks below
		// run regardless, but they need the specific result codes 100 and 99.
		if(resultCode!=RESULT_CANCELED){
			switch (requestCode) {
			case 0:
				// The chosen picture is copied into DCIM as kulangxiaoyu.jpg and cropped with
				// request code 2, so the crop result comes back to case 2.
				if(resultCode == ImageChooseActivity.RESULT_PICTURE) {
					String path=data.getStringExtra("pictureURI");
					File realPath = new File(path); 
					File sdcardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM); 
					File fileCopy = ImageCropUtil.copyFile(realPath, new File(sdcardPath,"kulangxiaoyu.jpg")); 
					if(null!=fileCopy) { 
						Uri uri =  Uri.fromFile(fileCopy);// 裁剪原始图片
						ImageCropUtil.cropImage(PersonaldataActivity.this, uri, 2);
					} else { 
						Toast.makeText(getApplicationContext(), LocaleStrings.getString(getApplicationContext(), R.string.jietu), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1:
				// Crops the fixed DCIM/image.jpg file, which needs mounted external storage;
				// otherwise a toast is shown.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File sdcardTempFile =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM); 
					Uri origin =Uri.fromFile(new File(sdcardTempFile,  "image.jpg")); 
					ImageCropUtil.cropImage(PersonaldataActivity.this, origin, 2);
				}else{
					Toast.makeText(getApplicationContext(), LocaleStrings.getString(getApplicationContext(), R.string.cunchuka), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if(data != null) {
					getCropBitmap(data);
				}
				break;

			default:
				break;
			}
		}
		// The editor for request 102 returns 100. An empty result shows the placeholder and leaves
		// signature empty or null for the next save.
		if(requestCode==102&&resultCode==100){
			signature= data.getStringExtra("signature");
			if(TextUtils.isEmpty(signature)){
				signatureView.setText(getResources().getString(R.string.zouyouming));	
			}else{
				signatureView.setText(signature);
			}
		}
		// The brand editor for request 101 returns 99, handled the same way as the signature.
		if(requestCode==101&&resultCode==99){
			brand=data.getStringExtra("brand");
			if(TextUtils.isEmpty(brand)){
				brandView.setText(getResources().getString(R.string.shouhuopinpai));
			}else{
				brandView.setText(brand);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Must run before applyChannelTheme, which styles bmiStatus, and before setData or any click,
	 * which use these views.
	 */
	private void bindViews() {
		titleView =(TextView) findViewById(R.id.logon_txt_title);
		backButton =(ImageButton) findViewById(R.id.logon_btn_back);
		saveButton =(ImageButton) findViewById(R.id.btn_save);
		saveButton.setVisibility(View.VISIBLE);
		nameView=(TextView) findViewById(R.id.me_top_name);
		signatureView =(TextView) findViewById(R.id.me_top_signature);
		avatarView=(CircleImageView) findViewById(R.id.activity_myinfo_img);
		editLayout = (RelativeLayout) findViewById(R.id.activity_myinfo_edit_layout);
		nameEdit=(EditText) findViewById(R.id.activity_myinfo_name);
		editLayout.setVisibility(View.GONE);
		sexLayout = (LinearLayout) findViewById(R.id.activity_myinfo_sex_layout);
		maleIcon=(ImageView) findViewById(R.id.activity_myinfo_male);
		femaleIcon=(ImageView) findViewById(R.id.activity_myinfo_female);
		bmiText =(TextView) findViewById(R.id.activity_myinfo_bmi_text);
		bmiStatus =(TextView) findViewById(R.id.activity_myinfo_bmi_status);
		nameLayout=(RelativeLayout) findViewById(R.id.activity_myinfo_name_layout);
		sexView =(TextView) findViewById(R.id.activity_myinfo_sex);
		heightLayout =(RelativeLayout) findViewById(R.id.activity_myinfo_height_layout);
		heightView =(TextView) findViewById(R.id.activity_myinfo_height);
		weightLayout =(RelativeLayout) findViewById(R.id.activity_myinfo_weight_layout);
		weightView =(TextView) findViewById(R.id.tv_weight);
		birthdayLayout =(RelativeLayout) findViewById(R.id.activity_myinfo_birthdayLayout);
		birthdayView =(TextView) findViewById(R.id.activity_myinfo_birthday);
		leftHandView =(TextView) findViewById(R.id.activity_personaldata_left_hand);
		rightHandView =(TextView) findViewById(R.id.activity_personaldata_right_hand);
		sportAgeLayout=(RelativeLayout) findViewById(R.id.activiti_myinfo_sportage_layout);
		brandView=(TextView) findViewById(R.id.myinfo_brandname);
		brandLayout =(RelativeLayout) findViewById(R.id.myinfo_brand_layout);
		sportAgeView =(TextView) findViewById(R.id.activity_myinfo_sportage);
		addressLayout=(RelativeLayout) findViewById(R.id.activity_myinfo_address_layout);
		addressView =(TextView) findViewById(R.id.activity_myinfo_address);
		//设置
		titleView.setText(LocaleStrings.getString(getApplicationContext(), R.string.gerenziliao));
		saveButton.setBackgroundResource(R.drawable.edit_save);
		//设置监听
		saveButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		nameView.setOnClickListener(this);
		signatureView.setOnClickListener(this);
		leftHandView.setOnClickListener(this);
		rightHandView.setOnClickListener(this);
		sportAgeLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		// A locally stored avatar is shown at once if one exists.
		if(new File(photoPath).exists()){
			cachedBitmap = BitmapFactory.decodeFile(photoPath);
			avatarView.setImageBitmap(cachedBitmap);
		}

		//		默认一个日期如果没有日期
		try {
			birthDate =dateFormat.parse("1990-07-16");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Captured once, so the age in toSave is measured from when the screen opened.
		today = new Date();
		httpUtils =new HttpUtils();
		gson= new Gson();
	}
	/*不同主题的适配*/
	private void applyChannelTheme() {
		LinearLayout theLayout = (LinearLayout) findViewById(R.id.activity_personaldata_layout);
		MyApplication application = (MyApplication) getApplication();
		headerLayout = (RelativeLayout) findViewById(R.id.activity_myinfo_headLayout);
		channelCode = MyApplication.themeCode;
		if ("KU".equalsIgnoreCase(channelCode)) {
			theLayout.setBackgroundResource(R.drawable.bg_body);
		} else if ("M5".equalsIgnoreCase(channelCode)) {
			theLayout.setBackgroundResource(R.drawable.bg_body_m5);
			headerLayout.setBackgroundColor(getResources().getColor(R.color.activity_personaldata_headLayout_color));
			bmiStatus.setBackgroundResource(R.drawable.badge_green1);
		} else {
			BackgroundUtils.setThemedBackground(PersonaldataActivity.this, "gray_bcg_color_" + channelCode.toLowerCase(), theLayout);
			BackgroundUtils.setThemedBackground(application, "head_bg_" + channelCode.toLowerCase(), headerLayout);
			BackgroundUtils.setThemedBackgroundResource(application, "ic_persondate_bmi_" + channelCode.toLowerCase(), bmiStatus);
		}
	}
	/*加载初始化数据*/
	private void loadInitialData() {
		gson = new Gson();
		new ProfileApiImpl().fetchUserInfo(new PersonalDataHandler(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logon_btn_back:
			finish();
			break;
		case R.id.btn_save:
			// The popup is shown first. With a cropped avatar the upload runs; otherwise the
			// profile is saved directly.
			showAvatarPopup(v);
			if(pickedBitmap!=null){
				uploadAvatar("https://appserv.example/MemberController/do_upload");
			}else{
				toSave();
			}
			break;
		// Opens the inline editor filled with the current name and hides the sex chooser that
		// shares editLayout.
		case R.id.me_top_name:
			nameEdit.setText(nameView.getText().toString());
			KeyboardUtil.showKeyboard(nameEdit);
			editLayout.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.GONE);
			break;
		case R.id.activity_myinfo_edit_layout:
			// An empty name shows a toast and keeps the old one; in both cases the keyboard and
			// editor close.
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				Toast.makeText(this, LocaleStrings.getString(getApplicationContext(), R.string.shurunichneg), Toast.LENGTH_SHORT).show();
			}else{
				userName = nameEdit.getText().toString();
				nameView.setText(userName);
			}
			KeyboardUtil.hideKeyboard(this);
			editLayout.setVisibility(View.GONE);
			break;
		case R.id.activity_myinfo_name_layout:
			// The same editLayout opens with the sex chooser instead of the name field.
			editLayout.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.GONE);
			break;

		case R.id.activity_myinfo_weight_layout:
			
			showNumberDialog(1,String.valueOf(weight),"-1","-1");
			break;

		// The birthday in yyyy-MM-dd form, split into year, month and day for the picker. Without
		// one from the server, the default birth date is shown.
		case R.id.activity_myinfo_birthdayLayout:
			String[] birthdays = (birthday == null ? dateFormat.format(birthDate) : birthday).split("-");
			showNumberDialog(2,birthdays[0],birthdays[1],birthdays[2]);
			break;

		case R.id.activity_myinfo_height_layout:
			showNumberDialog(0,String.valueOf(height),"-1","-1");
			break;
		// Male sets sex to 1 and female to 0, and both close the editor.
		case R.id.activity_myinfo_male:
			editLayout.setVisibility(View.GONE);
			sex=1;
			sexView.setText(getResources().getString(R.string.nan));
			break;

		case R.id.activity_myinfo_female:
			editLayout.setVisibility(View.GONE);
			sex=0;
			sexView.setText(getResources().getString(R.string.nv));
			break;
		case R.id.activity_myinfo_img:
			showAvatarChooser();
			
			break;
		case R.id.me_top_signature:
			// Signature and brand share SettingSignatureActivity with request codes 102 and 101;
			// onActivityResult reads their results.
			SettingSignatureActivity.start(PersonaldataActivity.this,"signature", signature, 102);
			break;
		case R.id.activity_personaldata_right_hand:
			hand =1;
			leftHandView.setBackgroundResource(R.drawable.bg_btn_solid);
			BackgroundUtils.setThemedBackgroundResource(PersonaldataActivity.this, "bgbutton_" + channelCode.toLowerCase(), rightHandView);
			break;
		case R.id.activity_personaldata_left_hand:
			hand = 0;
			BackgroundUtils.setThemedBackgroundResource(PersonaldataActivity.this, "bgbutton_" + channelCode.toLowerCase(), leftHandView);
			rightHandView.setBackgroundResource(R.drawable.bg_btn_solid);
			break;

		case R.id.activiti_myinfo_sportage_layout:
			showSportAgeDialog();
			break;
		// Opens the address picker through PersonalDataLoadTask.
		case R.id.activity_myinfo_address_layout:
			loadAddressList();
			break;
		case R.id.myinfo_brand_layout:
			SettingSignatureActivity.start(PersonaldataActivity.this,"brand", brand, 101);
			break;

		default:
			break;
		}

	}
	

	/**
	 * The order matters: bindViews sets up views and defaults, applyChannelTheme sets channelCode,
	 * and only then is the profile requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);
		app = MyApplication.getInstance();
		bindViews();
		applyChannelTheme();
		loadInitialData();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Analytics session calls, paired between onResume and onPause.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
