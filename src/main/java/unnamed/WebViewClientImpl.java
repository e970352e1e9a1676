/*
 * A WebViewClient that loads every link into the same WebView instead of handing it to another
 * app.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links followed on the web screen inside its WebView.
 */
public class WebViewClientImpl extends WebViewClient {
	final Activity activity;

	public WebViewClientImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the load is handled here, after it has been started in
		// the same view.
		view.loadUrl(url);
		return true;
	}
}
