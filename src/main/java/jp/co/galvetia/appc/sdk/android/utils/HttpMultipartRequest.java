/*
 * Sends one multipart POST and returns its answer as UTF-8 text. The constructors collect the
 * fields in order. send runs post on a new thread and either waits for it with join or returns at
 * once. post builds the whole body in memory before writing it. target lets both this class and
 * HttpClient point every request at another server.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts name/value pairs to the ad server as multipart/form-data and returns the answer's body.
 */
public class HttpMultipartRequest {
	/**
	 * The boundary must not appear in any field value, or the server would split the body at that
	 * point.
	 */
	private static final String BOUNDARY = "----appCFormBoundary7MA4YWxkTrZu0gW";

	private final String url;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	/**
	 * The common fields come first, then the extra ones, each list in its given order.
	 */
	public HttpMultipartRequest(Context context, String url, List<NameValuePair> common, List<NameValuePair> extra) {
		this(context, url, common);
		params.addAll(extra);
	}

	public HttpMultipartRequest(Context context, String url, List<? extends NameValuePair> params) {
		this.url = url;
		this.params.addAll(params);
	}

	/**
	 * The URL with its scheme and host replaced by the system property "appc.server" (e.g.
	 * "http://127.0.0.1:8080") when it is set, so that the SDK can talk to another server.
	 */
	static String target(String url) {
		String server = System.getProperty("appc.server");
		// The pattern matches only a lower-case scheme, then ://, then the host up to the first
		// slash. That part is replaced, while the path and query stay. A URL that doesn't match is
		// returned unchanged.
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}

	/**
	 * Sends the request on a thread of its own, so that it may be called from the UI thread too.
	 * @param wait true to wait for the answer; false sends it and returns "" at once
	 * @return the answer's body, or "" when the request failed
	 */
	public String send(boolean wait) {
		final StringBuilder body = new StringBuilder();
		Thread request = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					body.append(post());
				} catch (IOException e) {
					// A failed request leaves body empty, so send returns "" for it.
					e.printStackTrace();
				}
			}
		});
		request.start();
		if (!wait) {
			return "";
		}
		try {
			// join makes the worker's append visible to this thread. On interrupt, body is
			// returned as it stands, which may be empty.
			request.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return body.toString();
	}

	private String post() throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// Each field is written as a boundary line, its disposition header, a blank line, then
			// its value. A null value is sent empty.
			form.append("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(pair.getName()).append("\"\r\n\r\n")
				.append(pair.getValue() == null ? "" : pair.getValue()).append("\r\n");
		}
		// The trailing "--" marks the end of the body.
		form.append("--").append(BOUNDARY).append("--\r\n");

		HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws IOException here when the answer has an error status, and
			// send turns that into "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
