/*
 * Tests the moments feed: only posts of users the app's user follows are shown, newest first, and
 * a tap opens the post's detail screen with that post's id. Users, posts and the follow are set up
 * on the test server through CommunitySession before the screen is built.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.views.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentActivityTest extends ServerTestBase {

	private static String row(RefreshListView list, int row, int id) {
		// Adds the list's header count to the row index, so row 0 is the first post and not the
		// list's header.
		return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id))
				.getText().toString();
	}

	@Test
	public void momentsShowTheFollowedUsersPostsNewestFirst() throws Exception {
		User ann = login(server, "ann");
		User carl = login(server, "carl");
		post(server, ann, "Morning training");
		post(server, carl, "Not followed");
		String latest = post(server, ann, "Evening match");
		// loginApp also makes the third user the app's session, so the feed is read as that user,
		// who then follows only the first user.
		User bob = loginApp(server, "bob");
		server.addFriend(bob.id, ann.id);

		final MomentActivity moments = Robolectric.buildActivity(MomentActivity.class).setup().get();
		final RefreshListView list = (RefreshListView) moments.findViewById(R.id.moment_list);
		// The count of 3 holds the two followed posts plus one row the list adds; the post by the
		// user not followed is left out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("Evening match", row(list, 0, R.id.moment_content));
		assertEquals("Morning training", row(list, 1, R.id.moment_content));
		assertEquals("ann", row(list, 0, R.id.moment_name));
		assertFalse(moments.getLoadingDialog().isShowing());

		// a tap opens the post
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(moments).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(latest, open.getStringExtra("postID"));
	}
}
