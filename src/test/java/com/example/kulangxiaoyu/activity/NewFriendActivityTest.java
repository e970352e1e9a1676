/*
 * Tests the friend search and follow: typing part of a name lists the matching user, a tap adds
 * that user as a friend, and that user's page then shows that the user is followed. The users are
 * made on the test server, and the last one to log in is the app's session.
 */
package com.example.kulangxiaoyu.activity;

import static com.example.kulangxiaoyu.activity.CommunitySession.login;
import static com.example.kulangxiaoyu.activity.CommunitySession.loginApp;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.ServerTestBase;
import com.example.kulangxiaoyu.activity.CommunitySession.User;
import com.example.kulangxiaoyu.views.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest extends ServerTestBase {

	@Test
	public void searchingANameListsTheMatchAndATapMakesAFriend() throws Exception {
		User alice = login(server, "alice");
		login(server, "carl");
		loginApp(server, "bob");

		final NewFriendActivity search = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
		((EditText) search.findViewById(R.id.new_friend_search)).setText("ali");
		final RefreshListView list = (RefreshListView) search.findViewById(R.id.new_friend_list);
		// A count of 2 is the list's header plus the one name containing the typed text; the other
		// user does not match.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Index 1 skips the header row.
		assertEquals("alice", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_friend_user_name)).getText().toString());

		ShadowToast.reset();
		list.performItemClick(null, 1, 0);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast's text is the friend_added string with the added user's name put into it.
		assertEquals(search.getString(R.string.friend_added, "alice"), ShadowToast.getTextOfLatestToast());

		// alice's page now says that she is followed
		Intent page = new Intent().putExtra("ID", alice.id).putExtra("UserName", "alice").putExtra("Icon", "");
		final PersonmainActiviity person = Robolectric.buildActivity(PersonmainActiviity.class, page).setup().get();
		final TextView follow = (TextView) person.findViewById(R.id.tv_follow_);
		// The follow state loads over the network, so the test waits until the label has text.
		waitFor(() -> follow.getText().length() > 0);
		assertEquals(person.getString(R.string.person_followed), follow.getText().toString());
	}
}
