/*
 * Robolectric tests of the two ways a post reaches the waterfall list, run in native graphics mode
 * so that screenshots and pictures are really drawn. The first test goes from the main screen's
 * screenshot button to PostActivity and then to WarterFallActivity. The second goes from the
 * waterfall's add button to the editor, the photo album, back to the editor, and back to the
 * waterfall. Robolectric builds each screen on its own, so every started intent is taken from the
 * shadow and built by hand. Every result is handed back with receiveResult.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.picture;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.beans.PostBean;
import com.example.kulangxiaoyu.views.StaggeredGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPaths;
import unnamed.TopicAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActivityTest extends ServerTestBase {

	@Test
	public void theMainScreensPostShareSendsItsScreenshot() throws Exception {
		defaults();
		loginApp(server, "ann");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// startButton comes first because the screenshot button is tapped after it.
		main.findViewById(R.id.startButton).performClick();
		main.findViewById(R.id.screenshot).performClick();
		// The screenshot is saved under AppPaths.appDir before the editor opens, and that saved
		// image becomes the post's one file.
		assertTrue(new File(AppPaths.appDir, "MyShareImgcache.jpg").isFile());
		// The editor is started for a result, so its intent comes from
		// getNextStartedActivityForResult, not getNextStartedActivity.
		Intent editorIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		PostActivity editor = Robolectric.buildActivity(PostActivity.class, editorIntent).setup().get();
		((EditText) editor.findViewById(R.id.et_content)).setText("Today's game");
		editor.findViewById(R.id.imgbutton_right).performClick();
		waitFor(() -> editor.isFinishing());

		WarterFallActivity fall = Robolectric.buildActivity(WarterFallActivity.class).setup().get();
		StaggeredGridView grid = (StaggeredGridView) fall.findViewById(R.id.grid_view);
		// Only the post just sent exists on the server, so one grid child means the list has
		// loaded.
		waitFor(() -> grid.getChildCount() == 1);
		PostBean.TopicData post = (PostBean.TopicData) WarterFallActivity.getAdapter(fall).getItem(0);
		assertEquals("Today's game", post.Content);
		assertEquals(1, post.File.size());
	}

	@Test
	public void aPostWithTextAndAChosenPhotoGoesToTheTopOfTheList() throws Exception {
		User ann = login(server, "ann");
		post(server, ann, "An older post");
		loginApp(server, "bob");
		// Places one 80×60 picture on the device. The album then lists exactly one picture, and
		// the posted file's address ends in "?w=80&h=60".
		picture("court.png", 80, 60);

		final WarterFallActivity fall = Robolectric.buildActivity(WarterFallActivity.class).setup().get();
		final StaggeredGridView grid = (StaggeredGridView) fall.findViewById(R.id.grid_view);
		// One child is ann's older post; waiting for it makes sure the first page has loaded
		// before the add button is used.
		waitFor(() -> grid.getChildCount() == 1);

		// the add button opens the editor
		fall.findViewById(R.id.hide_btn_rightup).performClick();
		ShadowActivity.IntentForResult editorIntent = shadowOf(fall).getNextStartedActivityForResult();
		ActivityController<PostActivity> editor = Robolectric.buildActivity(PostActivity.class, editorIntent.intent)
				.setup();
		PostActivity postActivity = editor.get();

		// the add cell offers the sources; the album lists the device's pictures
		GridView photos = (GridView) postActivity.findViewById(R.id.gv_pic);
		// With no picture chosen yet, the grid holds only the add cell.
		assertEquals(1, photos.getAdapter().getCount());
		// Position 0 is that add cell; clicking it shows the source chooser as the latest dialog.
		photos.performItemClick(null, 0, 0);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.openAlbumBtn).performClick();
		ShadowActivity.IntentForResult albumIntent = shadowOf(postActivity).getNextStartedActivityForResult();
		assertEquals(ImageChooseActivity.class.getName(), albumIntent.intent.getComponent().getClassName());

		ImageChooseActivity album = Robolectric.buildActivity(ImageChooseActivity.class, albumIntent.intent).setup()
				.get();
		GridView pictures = (GridView) album.findViewById(R.id.image_choose_grid);
		assertEquals(1, pictures.getAdapter().getCount());
		pictures.performItemClick(null, 0, 0);
		album.findViewById(R.id.imgbutton_right).performClick();
		assertTrue(album.isFinishing());
		ShadowActivity shadowAlbum = shadowOf(album);

		// back in the editor: the picture and the add cell
		editor.pause();
		shadowOf(postActivity).receiveResult(albumIntent.intent, shadowAlbum.getResultCode(),
				shadowAlbum.getResultIntent());
		editor.resume();
		assertEquals(2, photos.getAdapter().getCount());

		((EditText) postActivity.findViewById(R.id.et_content)).setText("Court booked for Friday");
		postActivity.findViewById(R.id.imgbutton_right).performClick();
		waitFor(() -> postActivity.isFinishing());
		// 100 is the code the editor finishes with after a successful send, and the same code is
		// passed on to the waterfall.
		assertEquals(100, shadowOf(postActivity).getResultCode());

		// the waterfall, told of the new post, loads page 1 again: the post comes first, with its picture
		shadowOf(fall).receiveResult(editorIntent.intent, 100, null);
		// Two children mean the new post and ann's older post have both loaded.
		waitFor(() -> grid.getChildCount() == 2);
		TopicAdapter adapter = WarterFallActivity.getAdapter(fall);
		PostBean.TopicData first = (PostBean.TopicData) adapter.getItem(0);
		assertEquals("Court booked for Friday", first.Content);
		assertEquals("bob", first.UserName);
		assertEquals(1, first.File.size());
		// The file's address is the assertion message, so a failure shows the address it got.
		assertTrue(first.File.get(0), first.File.get(0).endsWith("?w=80&h=60"));
		assertEquals("Court booked for Friday",
				((TextView) grid.getChildAt(0).findViewById(R.id.tv_post_content)).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowAlbum.getResultCode());
	}
}
