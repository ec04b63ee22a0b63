/*
 * The constructor reads stubs/apps.xml once and binds a free port; start then sets process-wide
 * system properties, so the latest server started receives every request. handle records each
 * request's fields, plus "path", before it replies. As a result, once the SDK has its response,
 * received() already lists that request.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the ad SDK's server, which is an outside ad service and is not rebuilt here. It
 * runs on 127.0.0.1 and answers what the SDK asks: the control acts (/ctrl/, a fresh gid for
 * get_gid), the ad lists (list.xml, by m, from stubs/apps.xml), the tracker (/collect/), the
 * appsearch feeds, and icon and banner PNGs. It records every request's fields so that a run can
 * read back what the SDK sent. The SDK reaches it through the system property appc.server; the
 * appsearch feeds, which the SDK fetches itself, reach it as an HTTP proxy.
 */
public class AdServer {
	private final HttpServer server;
	private final String data;
	private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private AdServer() throws IOException {
		data = new String(Files.readAllBytes(Paths.get("stubs", "apps.xml")), StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server, and points the SDK at it (appc.server, and the proxy for the feeds). */
	public static AdServer start() throws IOException {
		AdServer adServer = new AdServer();
		System.setProperty("appc.server", "http://127.0.0.1:" + adServer.port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adServer.port()));
		return adServer;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** What the SDK sent, a map per request: its fields, and "path". */
	public List<Map<String, String>> received() {
		synchronized (received) {
			return new ArrayList<Map<String, String>>(received);
		}
	}

	/** The requests whose field name has the value, e.g. ("act", "send_logon"). */
	public List<Map<String, String>> received(String name, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> request : received()) {
			if (value.equals(request.get(name))) {
				found.add(request);
			}
		}
		return found;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = fields(exchange);
		fields.put("path", path);
		received.add(fields);
		String type = "text/xml; charset=UTF-8";
		byte[] body;
		if (path.endsWith(".png")) {
			type = "image/png";
			body = png(path);
		} else if (path.endsWith("list.xml")) {
			body = xml("<status>200</status><apps>" + apps(fields.get("m")) + "</apps>");
		} else if (path.contains("/appsearch/")) {
			body = xml("<apps>" + apps(path.contains("/recommend/") ? "recommend" : "hot") + "</apps>");
		} else if (path.startsWith("/ctrl/") || path.startsWith("/collect/")) {
			String gid = "get_gid".equals(fields.get("act")) ? "<gid>G" + UUID.randomUUID() + "</gid>" : "";
			body = xml("<status>200</status>" + gid);
		} else {
			type = "text/html; charset=UTF-8";
			body = "<html><body>PR</body></html>".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] xml(String content) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + content + "</result>").getBytes(StandardCharsets.UTF_8);
	}

	/** The &lt;app&gt; items that stubs/apps.xml lists for a mode. */
	private String apps(String mode) {
		Matcher group = Pattern.compile("<list m=\"" + Pattern.quote(String.valueOf(mode)) + "\">(.*?)</list>", Pattern.DOTALL).matcher(data);
		return group.find() ? group.group(1) : "";
	}

	/** A square in a colour of its own for each image path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < 90; y++) {
			for (int x = 0; x < 90; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The query's fields, and a multipart/form-data body's. */
	private static Map<String, String> fields(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] nameValue = pair.split("=", 2);
				fields.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
			}
		}
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		if (contentType != null && contentType.contains("boundary=")) {
			String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
			for (String part : body.split(Pattern.quote(boundary))) {
				Matcher field = Pattern.compile("name=\"([^\"]*)\"\r\n\r\n(.*)\r\n$", Pattern.DOTALL).matcher(part);
				if (field.find()) {
					fields.put(field.group(1), decode(field.group(2)));
				}
			}
		}
		return fields;
	}

	/** Most values come URL-encoded from the SDK and some raw: decoding once serves both. */
	private static String decode(String value) throws UnsupportedEncodingException {
		return URLDecoder.decode(value, "UTF-8");
	}
}
