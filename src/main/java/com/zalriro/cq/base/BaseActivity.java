/*
 * Base screen that runs the subclass's initView, then styles the window and turns on swipe-back,
 * and runs initData last. On KitKat and later the status bar is made translucent, and it is tinted
 * front_blue. SwipeBackSupport is called from onCreate, onPostCreate and onDestroy. Back or
 * finishWithTransition closes the screen with the main_open and main_close animations.
 */
package com.zalriro.cq.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.kulangxiaoyu.R;

import unnamed.StatusBarTintHelper;
import unnamed.SwipeBackSupport;

public abstract class BaseActivity extends FragmentActivity {

	protected abstract void initData();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before window setup and initData, so a subclass can set its content view
		// here, and its data loading finds the views already in place.
		initView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		
		StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
		tintManager.setTintEnabled(true);
		tintManager.setTintColor(this.getResources().getColor(
				R.color.front_blue));

		
		SwipeBackSupport.onCreate(this);
		SwipeBackSupport.getCurrentPage(this)
				.setTopBarTinted(true)
				.setSensitivity(0.2f)
				.setClosePercent(0.5f)
				.setScrimAlpha(0.5f)
				.setSwipeBackEnabled(true)
				.setClosePercent(1.0f);
		initData();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        SwipeBackSupport.onDestroy(this);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here: the screen finishes with the custom animation, and super never
		// sees the key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishWithTransition();
			return false;
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	public void finishWithTransition(){
		 finish();
		 // overridePendingTransition must come right after finish() to replace the default exit
		 // animation.
		 overridePendingTransition(R.anim.main_open,R.anim.main_close);
	}

	   @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        SwipeBackSupport.onPostCreate(this);
	    }

}
