/*
 * Walks the community waterfall against the test server. One account posts, loginApp is called for
 * a second account, and WarterFallActivity lists the posts in a StaggeredGridView, newest first.
 * Tapping a post opens TopicDetailActivity with the postID extra. A single picture there opens
 * CheckPhotoActivity with a URL list. The second test covers a picture whose URL has no size, and
 * the adapter's fallback when a size value is not a whole number.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.picture;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.views.StaggeredGridView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WarterFallActivityTest extends ServerTestBase {

	@Test
	public void waterfallOpensAPostAndItsPhotoFullSize() throws Exception {
		User ann = login(server, "ann");
		// The text-only post is the older one, so the grid holds two children and the picture post
		// comes first.
		post(server, ann, "Text only");
		// The picture is 60 by 40; its width is checked again on the full-size view.
		String postId = post(server, ann, "New shoes", picture("shoes.png", 60, 40));
		loginApp(server, "bob");

		WarterFallActivity fall = Robolectric.buildActivity(WarterFallActivity.class).setup().get();
		final StaggeredGridView grid = (StaggeredGridView) fall.findViewById(R.id.grid_view);
		// Grid children appear only after the asynchronous load.
		waitFor(() -> grid.getChildCount() == 2);
		// The loading indicator is hidden once the posts are shown.
		assertEquals(View.GONE, fall.findViewById(R.id.loading_include).getVisibility());
		assertEquals("New shoes", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_post_content)).getText());

		// a tap on the newest post opens it
		grid.getChildAt(0).performClick();
		Intent open = shadowOf(fall).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(postId, open.getStringExtra("postID"));

		// its one picture shows on the post's page; a tap opens it full size
		final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
		// With one picture the single image view is used, and it becomes visible only after the
		// post has loaded.
		final View single = detail.findViewById(R.id.topic_image_single);
		waitFor(() -> single.getVisibility() == View.VISIBLE);
		single.performClick();
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(CheckPhotoActivity.class.getName(), full.getComponent().getClassName());
		// The URL list holds one entry because the post has one picture.
		ArrayList<String> urls = full.getStringArrayListExtra("urllist");
		assertEquals(1, urls.size());

		CheckPhotoActivity photo = Robolectric.buildActivity(CheckPhotoActivity.class, full).setup().get();
		// The page label reads current over total: page 1 of 1.
		assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_pagenum)).getText().toString());
		ViewPager pager = (ViewPager) photo.findViewById(R.id.activity_full_screen_view_pager);
		assertEquals(1, pager.getAdapter().getCount());
		final ImageView photoView = CheckPhotoActivity.getPhotoView(photo);
		assertNotNull(photoView);
		// The image loads asynchronously, so the test waits for a drawable before checking its
		// size.
		waitFor(() -> photoView.getDrawable() != null);
		// The drawable's width of 60 matches the width the picture was created with.
		assertEquals(60, photoView.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aPictureWithoutItsSizeInItsUrlShowsInTheListAndOnItsPage() throws Exception {
		// a WebP photo: the server stand-in reads no size from it, so its URL has none
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.webp");
		// ISO_8859_1 maps each character to one byte, so the NUL characters are written as bytes
		// as well.
		Files.write(photo.toPath(), "RIFF\0\0\0\0WEBPVP8 ".getBytes(StandardCharsets.ISO_8859_1));
		User ann = login(server, "ann");
		String postId = post(server, ann, "Court photo", photo);
		loginApp(server, "bob");

		WarterFallActivity fall = Robolectric.buildActivity(WarterFallActivity.class).setup().get();
		final StaggeredGridView grid = (StaggeredGridView) fall.findViewById(R.id.grid_view);
		// The post with a picture is still listed, as the only grid child.
		waitFor(() -> grid.getChildCount() == 1);
		assertEquals("Court photo", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_post_content)).getText());
		// a size with a fraction is no size either
		assertEquals(100, WarterFallActivity.getAdapter(fall).parseSecondLastValue("court.jpg?w=640.5&h=480"));

		grid.getChildAt(0).performClick();
		Intent open = shadowOf(fall).getNextStartedActivity();
		assertEquals(postId, open.getStringExtra("postID"));
		final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
		final View single = detail.findViewById(R.id.topic_image_single);
		// The picture still shows on its page without a size in its URL.
		waitFor(() -> single.getVisibility() == View.VISIBLE);
	}
}
