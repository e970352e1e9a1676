/*
 * Tests the picture chooser in its two modes, chosen by the classtype extra. For the profile, a
 * single tap finishes at once with that picture's path. For a post, taps are limited by
 * can_add_image_size, and the confirm button returns the choice and adds it to the application's
 * pending items.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageChooseActivityTest {

	@Test
	public void forTheProfileATapReturnsThatOnePicture() throws Exception {
		File photo = picture("me.png", 30, 30);
		Intent intent = new Intent().putExtra("classtype", "PersonaldataActivity");
		ImageChooseActivity album = Robolectric.buildActivity(ImageChooseActivity.class, intent).setup().get();
		// In profile mode the confirm button is hidden, since a tap alone decides.
		assertEquals(View.GONE, album.findViewById(R.id.imgbutton_right).getVisibility());

		((GridView) album.findViewById(R.id.image_choose_grid)).performItemClick(null, 0, 0);
		assertTrue(album.isFinishing());
		assertEquals(ImageChooseActivity.RESULT_PICTURE, shadowOf(album).getResultCode());
		// The result carries the file's path as written to DCIM under pictureURI.
		assertEquals(photo.getPath(), shadowOf(album).getResultIntent().getStringExtra("pictureURI"));
	}

	@Test
	public void forAPostNoMoreThanTheFreePlacesAreChosen() throws Exception {
		picture("a.png", 20, 20);
		picture("b.png", 20, 20);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// pendingItems lives on the application, so it is cleared first to count only this test's
		// picture.
		app.pendingItems.clear();
		Intent intent = new Intent().putExtra("classtype", "PostActivity").putExtra("can_add_image_size", 1);
		ImageChooseActivity album = Robolectric.buildActivity(ImageChooseActivity.class, intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.image_choose_grid);
		// Both pictures written to DCIM appear in the grid.
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		// With one free place, the second tap is refused with the at-most toast, leaving one
		// picture chosen.
		grid.performItemClick(null, 1, 1);
		assertEquals(album.getString(R.string.image_choose_at_most, 1), ShadowToast.getTextOfLatestToast());
		album.findViewById(R.id.imgbutton_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		assertEquals(1, app.pendingItems.size());
		// The pending item holds the same path as the result's data URI and is marked as an image.
		assertEquals(shadowOf(album).getResultIntent().getData().getPath(), app.pendingItems.get(0).imagePath);
		assertTrue(app.pendingItems.get(0).isImage);
	}
}
