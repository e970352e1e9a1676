package com.zalriro.cq.fragment;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
		return holder.itemView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void communityPageListsPostsTakesALikeAndOpensThem() throws Exception {
		User ann = login(server, "ann");
		String first = post(server, ann, "Morning doubles");
		post(server, ann, "Evening singles");
		loginApp(server, "bob");

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final QuanziFragment fragment = new QuanziFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// the pager makes its page (the list) when it is laid out
		waitFor(() -> fragment.getView().findViewById(R.id.quanzi_list) != null);
		final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.quanzi_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
				&& list.findViewHolderForAdapterPosition(1) != null);
		assertEquals("Evening singles", text(row(list, 0), R.id.trends_content));
		assertEquals("Morning doubles", text(row(list, 1), R.id.trends_content));
		assertEquals("0", text(row(list, 1), R.id.trends_like_count));

		// a like on the older post counts
		row(list, 1).findViewById(R.id.trends_like_layout).performClick();
		waitFor(() -> "1".equals(text(row(list, 1), R.id.trends_like_count)));

		// the comment area opens the post; the post button opens the editor
		row(list, 1).findViewById(R.id.trends_comment_layout).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first, open.getStringExtra("postID"));
		fragment.getView().findViewById(R.id.quanzi_mask).performClick();
		assertEquals(PostActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
