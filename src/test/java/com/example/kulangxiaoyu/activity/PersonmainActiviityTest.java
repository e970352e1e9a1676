/*
 * Robolectric tests of the user profile screen against the fake server that ServerTestBase
 * provides. The first test uses the CommunitySession helpers to give ann profile fields, two
 * posts, one like and follow links. It then opens PersonmainActiviity with her ID and waits for
 * the profile answer before checking each field. It clicks the posts area and builds the
 * TopicActivity that the click started. The second test opens a profile that the server refuses
 * and checks that the posts area still opens.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.call;
import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static com.example.kulangxiaoyu.activity.CommunitySession.params;
import static com.example.kulangxiaoyu.activity.CommunitySession.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.views.RefreshListView;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonmainActiviityTest extends ServerTestBase {

	/**
	 * Reads the shown text of a view by id; the id must name a TextView in that activity's layout,
	 * or the cast fails.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aUsersPageShowsTheirInfoAndLeadsToTheirPosts() throws Exception {
		User ann = login(server, "ann");
		// Sex "0" must come back as the person_female string on the page.
		call(server, ann, "/MemberController/updateUserInfo",
				params("Sex", "0", "Address", "Hangzhou", "Signature", "Doubles only"));
		post(server, ann, "My first post");
		post(server, ann, "My second post");
		User carl = login(server, "carl");
		call(server, carl, "/CQController/addLike", params("userID", ann.id));
		// Together with the later ann-to-bob link, this gives ann one fan and one followed
		// account, the two "1" counts checked on the page.
		server.addFriend(carl.id, ann.id);
		// bob is the account logged into the app, so he is the one viewing ann's page, and the
		// follow button shows person_not_followed.
		User bob = loginApp(server, "bob");
		server.addFriend(ann.id, bob.id);

		Intent intent = new Intent().putExtra("ID", ann.id).putExtra("UserName", "ann").putExtra("Icon", "");
		final PersonmainActiviity page = Robolectric.buildActivity(PersonmainActiviity.class, intent).setup().get();
		// The profile arrives through an asynchronous request; reading the fields before the
		// location fills in would see empty text.
		waitFor(() -> text(page, R.id.tv_location_).length() > 0);
		assertEquals("Hangzhou", text(page, R.id.tv_location_));
		assertEquals(page.getString(R.string.person_female), text(page, R.id.tv_sex_));
		assertEquals("Doubles only", text(page, R.id.tv_summary_));
		assertEquals("1", text(page, R.id.tv_like_));
		assertEquals("1", text(page, R.id.tv_follow));
		assertEquals("1", text(page, R.id.tv_fans));
		assertEquals(page.getString(R.string.person_not_followed), text(page, R.id.tv_follow_));

		// the posts area opens her posts
		page.findViewById(R.id.ll_topic_).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
		final TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
		assertEquals(topics.getString(R.string.title_topic_her), text(topics, R.id.textview_title));
		final RefreshListView list = (RefreshListView) topics.findViewById(R.id.topic_list);
		// Two posts give three items, and the newer post sits at position 1, so one item comes
		// before the posts.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("My second post", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.trends_content)).getText().toString());
	}

	@Test
	public void thePostsAreaOpensWhenTheProfileIsRefused() throws Exception {
		// no one logged in: the server refuses the profile
		Intent intent = new Intent().putExtra("ID", "1").putExtra("UserName", "ann").putExtra("Icon", "");
		PersonmainActiviity page = Robolectric.buildActivity(PersonmainActiviity.class, intent).setup().get();
		// awaitIdle waits for the background request to end, then idleMainLooper runs its
		// callback, so the refusal is handled before the click.
		HttpUtils.awaitIdle();
		ShadowLooper.idleMainLooper();
		page.findViewById(R.id.ll_topic_).performClick();
		assertEquals(TopicActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
