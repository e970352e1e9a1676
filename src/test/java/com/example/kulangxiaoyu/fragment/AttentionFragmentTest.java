/*
 * Checks that the followed-users feed lists only the posts of users the viewer follows, newest
 * first. Posts from two users are made on the server, and the viewer follows one of them. The
 * fragment's RefreshListView is then read with the row helpers from TrendsFragmentTest.
 */
package com.example.kulangxiaoyu.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static com.example.kulangxiaoyu.fragment.TrendsFragmentTest.content;
import static com.example.kulangxiaoyu.fragment.TrendsFragmentTest.rows;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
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
public class AttentionFragmentTest extends ServerTestBase {

	@Test
	public void followedUsersFeedShowsOnlyTheirPosts() throws Exception {
		User ann = login(server, "ann");
		User carl = login(server, "carl");
		post(server, ann, "ann's first");
		post(server, carl, "carl's post");
		post(server, ann, "ann's second");
		User bob = loginApp(server, "bob");
		// Only ann is followed, so carl's post, made between ann's two, must be left out.
		server.addFriend(bob.id, ann.id);

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AttentionFragment fragment = new AttentionFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.lv_result);

		// Two rows means ann's two posts and nothing else.
		waitFor(() -> rows(list) == 2);
		// Newest first: ann's second post comes before her first.
		assertEquals("ann's second", content(list, 0));
		assertEquals("ann's first", content(list, 1));
		// The author's name is read from a freshly built view of row 1.
		assertEquals("ann", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.trends_user_name))
				.getText().toString());
	}
}
