/*
 * Robolectric tests of the community page, QuanziFragment, against the test server. Posts are made
 * on the server as one user while the app is logged in as another. The fragment is then added to a
 * bare FragmentActivity, and open waits until its RecyclerView shows the posts. Row views are read
 * by adapter position, so a test must wait until the rows it reads are bound. Likes, refreshes and
 * the screens that taps start are checked against the rows and against getNextStartedActivity.
 */
package com.zalriro.cq.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static com.example.kulangxiaoyu.fragment.AthleticsFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.activity.PostActivity;
import com.example.kulangxiaoyu.activity.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuanziFragmentTest extends ServerTestBase {

	private static View row(RecyclerView list, int position) {
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
		// throw here; open waits for the last row so that later calls find theirs.
		return holder.itemView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The community page in activity, once it lists count posts. */
	private static RecyclerView open(FragmentActivity activity, int count) throws Exception {
		final QuanziFragment fragment = new QuanziFragment();
		// commitNow runs the transaction at once, so getView() is set when the wait below begins.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// the pager makes its page (the list) when it is laid out
		waitFor(() -> fragment.getView().findViewById(R.id.quanzi_list) != null);
		final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.quanzi_list);
		// Waits for the count and for the last row to be bound, so row() works for every position
		// below count.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
				&& list.findViewHolderForAdapterPosition(count - 1) != null);
		return list;
	}

	@Test
	public void communityPageListsPostsTakesALikeAndOpensThem() throws Exception {
		User ann = login(server, "ann");
		String first = post(server, ann, "Morning doubles");
		post(server, ann, "Evening singles");
		loginApp(server, "bob");

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final RecyclerView list = open(activity, 2);
		QuanziFragment fragment = (QuanziFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// Newest first: the evening post, made second, is at position 0.
		assertEquals("Evening singles", text(row(list, 0), R.id.trends_content));
		assertEquals("Morning doubles", text(row(list, 1), R.id.trends_content));
		assertEquals("ann", text(row(list, 1), R.id.trends_user_name));
		assertEquals("0", text(row(list, 1), R.id.trends_like_count));

		// a like on the older post counts
		row(list, 1).findViewById(R.id.trends_like_layout).performClick();
		// The like goes to the server, so the new count is waited for rather than read at once.
		waitFor(() -> "1".equals(text(row(list, 1), R.id.trends_like_count)));

		// the comment area opens the post; the post button opens the editor
		row(list, 1).findViewById(R.id.trends_comment_layout).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		// The extra carries the id that the server gave the first post.
		assertEquals(first, open.getStringExtra("postID"));
		fragment.getView().findViewById(R.id.quanzi_mask).performClick();
		assertEquals(PostActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullingTheListDownBringsTheNewPostFirstAndStopsTheSpinner() throws Exception {
		post(server, login(server, "ann"), "Morning doubles");
		loginApp(server, "bob");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final RecyclerView list = open(activity, 1);
		// Made after the list has loaded, so only a refresh can show it.
		post(server, login(server, "cid"), "Evening singles");

		final SwipeRefreshLayout refresh = activity.findViewById(R.id.fragment_quanzi_swipe_refresh);
		pull(refresh);
		// Also waits for the spinner to stop, which the refresh must end with.
		waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null
				&& !refresh.isRefreshing());
		assertEquals("Evening singles", text(row(list, 0), R.id.trends_content));
	}
}
