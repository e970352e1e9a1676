/*
 * Shows the image at the path in the "imgURL" extra inside a CropImageView sized to the screen,
 * with cancel and confirm buttons. startForResult launches it for a result. onCreate sizes the top
 * and bottom bars and hands the image to the view. Confirm runs ImageCropTask on a new thread, and
 * that task can reach the private view through getCropView.
 */
package com.example.kulangxiaoyu.activity;

import com.example.kulangxiaoyu.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriro.cq.views.CropImageView;

import unnamed.DensityUtil;
import unnamed.ImageCropTask;

/**
 * 截取图片
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private CropImageView cropImageView;
	private TextView cancel;
	private TextView confirm;
	private int screen_w;
	private int screen_h;

	private String imagePath;
	private Drawable drawable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		cropImageView = (CropImageView) findViewById(R.id.crop_imageview);
		RelativeLayout top_rl = (RelativeLayout) findViewById(R.id.top_rl);
		View buttom_view = findViewById(R.id.buttom_view);
		cancel = (TextView) findViewById(R.id.cancel);
		confirm = (TextView) findViewById(R.id.confirm);

		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

		Display display = ((WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		screen_w = display.getWidth();
		screen_h = display.getHeight();
		// Each bar takes half of the height left after a screen-width square is removed, less 11
		// dp; e.g. a 720x1280 screen gives (1280-720)/2 = 280 px minus 11 dp.
		int h = (screen_h - screen_w) / 2 - DensityUtil.dp2px(this, 11.0F);
		top_rl.getLayoutParams().height = h;// 修改顶部布局的高度
		buttom_view.getLayoutParams().height = h;// 修改底部部布局的高度

		// When the extra is absent, imagePath is null and the view is given no drawable.
		imagePath = getIntent().getStringExtra("imgURL");

		if (imagePath != null) {
			// The crop frame height is screen_w*432/640 with integer division; e.g. a screen 720
			// px wide gives 486.
			Drawable drawable = Drawable.createFromPath(imagePath);
			/** 将Drawable、屏幕的宽、裁切框的高 传递给CropImageView */
			cropImageView.setDrawable(drawable, screen_w, screen_w * 432 / 640);
		}

	}

	public static void startForResult(Activity activity, String imgURL, int requestCode) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra("imgURL", imgURL);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.confirm:
			cropImage();
			break;
		}
	}

	/** 裁切图片 */
	private void cropImage() {
		// The crop runs off the UI thread; the task is built on this activity, so what happens
		// with the result is decided inside ImageCropTask.
		new Thread(new ImageCropTask(this)).start();
	}

	/**
	 * Static accessor so code outside the class, such as the crop task, can read the private view.
	 */
	public static CropImageView getCropView(CropImageActivity activity) {
		return activity.cropImageView;
	}

}
