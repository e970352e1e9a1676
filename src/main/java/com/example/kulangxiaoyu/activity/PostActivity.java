/*
 * Composes a post from text, a location field and up to nine photos. onCreate reads the topic and
 * "can_add_image_size" extras, creates the photo list and builds the views. photoList mirrors
 * MyApplication.pendingItems: onResume copies the shared items in, the camera result appends an
 * item and copies the list back, and onDestroy clears the shared list. Gallery and crop results
 * are decoded at half size, turned upright by the EXIF rotation, and kept in photoBitmap. The
 * confirm button starts UploadTask with this activity, and the task, dialogs and listeners reach
 * private state through the static accessors.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoItemClickListener;
import unnamed.ImageChooserListener;
import unnamed.UploadTask;
import unnamed.PopupTouchInterceptor;
import unnamed.PhotoGridAdapter;
import unnamed.ImageSourceDialog;
import unnamed.PendingItem;
import unnamed.DensityUtil;
import unnamed.LocaleStrings;
import unnamed.DebugLog;
import unnamed.AppPaths;
import unnamed.BackgroundUtils;

public class PostActivity extends Activity implements OnClickListener {

	private ImageButton backButton, confirmButton;
	private TextView titleView;
	private EditText contentEdit, titleEdit;
	private LinearLayout bgLayout;
	private RelativeLayout headLayout;
	private GridView photoGrid;
	private PhotoGridAdapter photoAdapter;
	/**
	 * Filled in place from app.pendingItems on each resume and shown by photoAdapter in the grid.
	 */
	public List<PendingItem> photoList;
	private PopupWindow popupWindow;
	private Context context;
	/**
	 * Starts empty but is replaced by the "title" extra in onCreate, which may be null.
	 */
	private String topic = "";
	private HttpUtils httpUtils;
	private RequestParams requestParams;
	private MyApplication app, themeApp;
	private String themeName;
	private String[] chooserItems;
	private Gson gson;

	private int getImageCount() {
		return this.photoList == null ? 0 : this.photoList.size();
	}

	/**
	 * Decodes the image at inSampleSize 2, which halves each side (4000x3000 becomes 2000x1500),
	 * as RGB_565 at two bytes per pixel. A missing file leaves photoBitmap as it was, while a
	 * failed decode sets it to null.
	 */
	public void startPhotoZoom(Uri uri) {
		DebugLog.log("小明--startPhotoZoom", "uri=" + uri);
		ContentResolver resolver = getContentResolver();
		try {

			int degree = getExifRotation(uri.getPath());
			InputStream stream = resolver.openInputStream(uri);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 2;
			this.photoBitmap = BitmapFactory.decodeStream(stream, null, opts);
			if (degree != 0 && this.photoBitmap != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				// The matrix builds a new rotated bitmap. For 90 or 270 degrees the width and
				// height swap, so 2000x1500 becomes 1500x2000.
				photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0,
						this.photoBitmap.getWidth(),
						this.photoBitmap.getHeight(), matrix, true);
			}
			if (this.photoBitmap != null) {
				DebugLog.log("小明--startPhotoZoom",
						"photo=" + this.photoBitmap.getHeight());
			} else {
				DebugLog.log("小明--startPhotoZoom", "photo=" + this.photoBitmap);
			}
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes JPEG at quality 90, then re-encodes while the kilobyte count is over 500 and quality
	 * is above 0. The loop encodes at 90 again, then 80 and so on down to 10, so the result can
	 * still exceed 500 KB. The integer division means 512,999 bytes counts as 500 KB and stops the
	 * loop. Write errors are printed, and the same file is returned either way.
	 */
	public File saveBitmapToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 90;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// lower the JPEG quality until the data is at most 500 KB
		while (baos.toByteArray().length / 1024 > 500 && options > 0) {
			LogUtils.e("小明--compressBmpToFile   baos.toByteArray().length="
					+ baos.toByteArray().length / 1024);
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
			LogUtils.e("小明--compressBmpToFile   :" + baos.toByteArray().length
					/ 1024);
		}
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	private Bitmap photoBitmap;
	private static final String photoCachePath = AppPaths.cacheDir
			+ "MyImgcache.jpg";

	public static int getImageCount(PostActivity activity) {
		return activity.getImageCount();
	}

	public static void setTopic(PostActivity activity, String topic) {
		activity.topic = topic;
	}

	/**
	 * Maps the EXIF orientation to clockwise degrees. Normal, flipped and missing tags (-1) give
	 * 0, as does an unreadable file.
	 */
	private int getExifRotation(String imgPath) {
		try {
			ExifInterface ei = new ExifInterface(imgPath);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					-1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			case ExifInterface.ORIENTATION_UNDEFINED:
				return 0;
			default:
				return 0;
			}

		} catch (IOException e) {
		}
		return 0;

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.textview_title);
		backButton = (ImageButton) findViewById(R.id.imgbutton_back);
		confirmButton = (ImageButton) findViewById(R.id.imgbutton_right);
		contentEdit = (EditText) findViewById(R.id.et_content);

		// For a topic of "run" the hint becomes "#run#". A null or empty topic keeps the layout's
		// hint.
		if (topic != null && !"".equalsIgnoreCase(topic)) {
			contentEdit.setHint("#" + topic + "#");
		}
		titleEdit = (EditText) findViewById(R.id.tv_location_);
		// Uses app, so onCreate must set app before calling initViews.
		titleEdit.setText(this.app.city);
		bgLayout = (LinearLayout) findViewById(R.id.ll_activity_post);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);

		// themeName was lower-cased in onCreate. Any theme but "ku" loads post_bg_, head_bg_ and
		// placebg_ resources with the theme name as suffix.
		if (!themeName.equalsIgnoreCase("ku")) {
			BackgroundUtils.setBackgroundBitmap(themeApp,
					"post_bg_" + themeName, bgLayout);
			BackgroundUtils.setBackgroundBitmap(themeApp,
					"head_bg_" + themeName, headLayout);
			BackgroundUtils.setBackgroundDrawable(themeApp,
					"placebg_" + themeName, titleEdit);
		}

		photoGrid = (GridView) findViewById(R.id.gv_pic);

		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Four cells share the screen width minus 40 dp. On a 1080-px screen, if dip2px gives 120
		// for 40 and 15 for 5, that is (1080-120)/4 = 240, and the adapter gets 225.
		int width = (wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(this,
				40.0F)) / 4;

		this.photoAdapter = new PhotoGridAdapter(this, photoList, width
				- DensityUtil.dip2px(this, 5.0F));
		photoGrid.setAdapter(this.photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		titleView.setText(LocaleStrings.getString(context, R.string.title_post));
		confirmButton.setBackgroundResource(R.drawable.v15);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		httpUtils = new HttpUtils();
		gson = new Gson();
		requestParams = new RequestParams();
	}

	/**
	 * Decodes the picked image the same way startPhotoZoom does, but without logging.
	 */
	private void loadImageFromIntent(Intent data) {
		Uri uri = data.getData();
		ContentResolver resolver = getContentResolver();
		try {
			int degree = getExifRotation(uri.getPath());
			InputStream stream = resolver.openInputStream(uri);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 2;
			this.photoBitmap = BitmapFactory.decodeStream(stream, null,
					opts);
			if (degree != 0 && this.photoBitmap != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				photoBitmap = Bitmap.createBitmap(this.photoBitmap, 0, 0,
						this.photoBitmap.getWidth(),
						this.photoBitmap.getHeight(), matrix, true);
			}
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// cancelled results are ignored
		if (resultCode != RESULT_CANCELED) {
			// Code 0 reads the URI from data without a null check; code 2 checks data first. Code
			// 1 handles the camera.
			switch (requestCode) {
			default:
				break;
			case 0:
				startPhotoZoom(data.getData());
				break;
			case 1:
				if (photoList.size() < 9) {
					if (Environment.getExternalStorageState().equals("mounted")) {
						File path = Environment
								.getExternalStoragePublicDirectory("DCIM");
						// The name uses the count before adding, so with three photos the new file
						// is DCIM/image3.jpg. Nothing is added once there are nine.
						File file = new File(path, "image"
								+ String.valueOf(this.photoList.size()) + ".jpg");

						PendingItem item = new PendingItem();
						item.imagePath = file.getPath();
						this.photoList.add(item);
						// onActivityResult runs before onResume, and onResume replaces photoList
						// with pendingItems. Copying back here keeps the new item from being lost.
						if (this.app.pendingItems != null) {
							this.app.pendingItems.clear();
							this.app.pendingItems.addAll(this.photoList);
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				if (data != null) {
					loadImageFromIntent(data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void chooseImage(PostActivity activity) {
		activity.showImageChooser();
	}

	private void refreshGrid() {
		this.photoAdapter.notifyDataSetChanged();
	}

	public static void showPopup(PostActivity activity) {
		activity.showPopupWindow();
	}

	public static Bitmap getBitmap(PostActivity activity) {
		return activity.photoBitmap;
	}

	@SuppressWarnings({ "deprecation", "deprecation" })
	private void showPopupWindow() {
		View popupView = View.inflate(getApplicationContext(),
				R.layout.popup_topic, null);

		this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setTouchInterceptor(new PopupTouchInterceptor(
				this));
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.showAsDropDown(this.titleView);
	}

	public static RequestParams getRequestParams(PostActivity activity) {
		return activity.requestParams;
	}

	private void uploadPost() {
		new UploadTask(this).execute(new Void[0]);
	}

	/**
	 * With 7 photos this returns 2; a count over 9 returns 0, not a negative number.
	 */
	private int getRemainingSlots() {
		int remaining = 9 - this.photoList.size();
		return remaining < 0 ? 0 : remaining;
	}

	public static EditText getContentEdit(PostActivity activity) {
		return activity.contentEdit;
	}

	public static String getTopic(PostActivity activity) {
		return activity.topic;
	}

	/**
	 * The dialog's choice is handled by an ImageChooserListener bound to this activity.
	 */
	private void showImageChooser() {
		new ImageSourceDialog(this, "设置图片", new ImageChooserListener(
				this)).show();
	}

	public static EditText getTitleEdit(PostActivity activity) {
		return activity.titleEdit;
	}

	public static MyApplication getApp(PostActivity activity) {
		return activity.app;
	}

	public static HttpUtils getHttpUtils(PostActivity activity) {
		return activity.httpUtils;
	}

	public static PopupWindow getPopupWindow(PostActivity activity) {
		return activity.popupWindow;
	}

	public static Context getContext(PostActivity activity) {
		return activity.context;
	}

	public static int getRemainingCount(PostActivity activity) {
		return activity.getRemainingSlots();
	}

	@Override
	public void onClick(View v) {
		// Back reports RESULT_CANCELED and closes. Confirm starts the upload and sets result 100
		// but does not finish here.
		switch (v.getId()) {
		default:
			break;
		case R.id.imgbutton_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.imgbutton_right:
			uploadPost();
			setResult(100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		this.context = this;
		this.themeApp = MyApplication.getInstance();
		this.themeName = MyApplication.themeCode.toLowerCase();
		this.chooserItems = new String[] {
				LocaleStrings.getString(this.context, R.string.cancel),
				LocaleStrings.getString(this.context, R.string.imgchooser_btn_choose) };

		Intent intent = getIntent();
		// A missing extra gives -1, which clears the shared items so a fresh post starts empty.
		// Any other value keeps the items from before.
		int canAddImageSize = intent.getIntExtra("can_add_image_size", -1);
		this.topic = intent.getStringExtra("title");
		this.app = ((MyApplication) getApplication());
		if ((canAddImageSize == -1) && (this.app.pendingItems != null)) {
			this.app.pendingItems.clear();
		}

		// Created after the clear and before initViews, because initViews passes this list to
		// PhotoGridAdapter.
		this.photoList = new ArrayList<PendingItem>();

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared list so the next post screen does not inherit these photos.
		if (this.app.pendingItems != null)
			this.app.pendingItems.clear();
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		if (this.app.pendingItems != null) {
			// The list is refilled in place rather than reassigned, so photoList stays the object
			// given to the adapter, and refreshGrid then redraws it.
			this.photoList.clear();
			this.photoList.addAll(this.app.pendingItems);
		}
		refreshGrid();
	}
}
