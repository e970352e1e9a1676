/*
 * Starts WebActivity with a "url" extra under Robolectric. It checks that the WebView loads that
 * address with JavaScript on, and that a link followed on the page is loaded by the view's own
 * client into the same view.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.kulangxiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void opensTheAddressItIsGivenAndKeepsLinksInside() {
		// The extra key must be "url", the same key that AwardFragmentTest reads from the intent a
		// banner tap starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("url", "http://appserv.example/help.html");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.wv_zalriro);
		assertEquals("http://appserv.example/help.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// a link followed on the page opens in the same view
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://appserv.example/faq.html"));
		// The client returns true, claiming the link. The last loaded URL changing to the link
		// shows that the client also loads it into this view itself.
		assertEquals("http://appserv.example/faq.html", shadowOf(web).getLastLoadedUrl());
	}
}
