/*
 * Fetches a bitmap over HTTP, routed through HttpMultipartRequest.target like the SDK's posts.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	/**
	 * Downloads an image; null when the answer is not an image. Call it off the UI thread.
	 */
	public static Bitmap getImage(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(HttpMultipartRequest.target(url)).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			// The connection is closed in finally, whether decoding succeeds, returns null or
			// throws.
			return BitmapFactory.decodeStream(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
