/*
 * Runs the topic detail screen against the test server. One account writes a post, and a response
 * through CommunitySession in the first test. loginApp is called for a second account, and the
 * screen opened with the postID extra loads the post and its responses into a list. The first test
 * sends a response and likes the post. The second checks that a response of only spaces is refused
 * with a toast and never reaches the list.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.params;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest extends ServerTestBase {

	private TopicDetailActivity open(String postId) {
		Intent intent = new Intent().putExtra("postID", postId);
		return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
	}

	private static int responses(TopicDetailActivity detail) {
		ListView list = (ListView) detail.findViewById(R.id.topic_comment_content);
		// The list has no adapter until the first load, so this answers 0 while polling.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static String response(TopicDetailActivity detail, int row) {
		ListView list = (ListView) detail.findViewById(R.id.topic_comment_content);
		// The row view is built from the adapter, not from the list's children, so rows that are
		// not laid out can still be read.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.response_content)).getText()
				.toString();
	}

	private static String text(TopicDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsResponsesTakesANewOneAndALike() throws Exception {
		User ann = login(server, "ann");
		String postId = post(server, ann, "Who plays on Sunday?");
		// The response is created through a server call before the screen opens, so it must be in
		// the first load.
		call(server, ann, "/SnsController/addResponse", params("postID", postId, "content", "Hall 1 at ten", "like", "0",
				"type", "0"));
		loginApp(server, "bob");
		final TopicDetailActivity detail = open(postId);

		// Loading is asynchronous; the wait ends when the one seeded response is listed.
		waitFor(() -> responses(detail) == 1);
		assertEquals("Who plays on Sunday?", text(detail, R.id.topic_content));
		assertEquals("ann", text(detail, R.id.topic_detail_name));
		assertEquals("Hall 1 at ten", response(detail, 0));

		// a response written and sent shows up under the post
		EditText input = (EditText) detail.findViewById(R.id.topic_comment_input);
		input.setText("I'll come");
		detail.findViewById(R.id.topic_comment_send).performClick();
		waitFor(() -> responses(detail) == 2);
		assertEquals("I'll come", response(detail, 1));
		// The response count label rises from 1 to 2 once the sent response is listed.
		assertEquals("2", text(detail, R.id.topic_comment));
		// The input is cleared after a successful send.
		assertEquals("", input.getText().toString());

		// a like counts, once
		assertEquals("0", text(detail, R.id.topic_like));
		detail.findViewById(R.id.topic_like).performClick();
		waitFor(() -> "1".equals(text(detail, R.id.topic_like)));
		// After one like the label becomes unclickable, so a second tap cannot count again.
		assertFalse(detail.findViewById(R.id.topic_like).isClickable());
	}

	@Test
	public void anEmptyResponseIsNotSent() throws Exception {
		User ann = login(server, "ann");
		String postId = post(server, ann, "Rackets for sale");
		loginApp(server, "bob");
		final TopicDetailActivity detail = open(postId);
		waitFor(() -> "Rackets for sale".equals(text(detail, R.id.topic_content)));

		((EditText) detail.findViewById(R.id.topic_comment_input)).setText("   ");
		detail.findViewById(R.id.topic_comment_send).performClick();
		// Spaces only count as empty: the toast appears at once and nothing is listed.
		assertEquals(detail.getString(R.string.msg_share_topics_lost), ShadowToast.getTextOfLatestToast());
		// The sleep and the idle give any request that had been sent time to post back, so the
		// zero count below is checked after it would have changed.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, responses(detail));
		assertEquals("0", text(detail, R.id.topic_comment));
	}
}
