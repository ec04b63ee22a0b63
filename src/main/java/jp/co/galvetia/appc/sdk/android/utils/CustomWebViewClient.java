/*
 * Returning false makes the WebView itself load every clicked URL rather than hand it to another
 * app.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the SDK's pages in its own WebView: a link loads in place instead of in a browser.
 */
public class CustomWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
