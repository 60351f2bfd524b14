/*
 * Stand-in for the WordPress site that the app reads (a server that can't be had here): a small
 * server on this machine answering the JSON API plugin's calls that the app makes
 * (get_category_index, get_recent_posts, get_category_posts) from the data file site.json, and
 * serving each post's image in the plugin's sizes as solid PNG files of the post's colour.
 * Start (port 8080): mvn -q compile exec:java -Dexec.mainClass=jsonapi.WordPressSite -Dexec.classpathScope=compile
 */
package jsonapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordPressSite implements HttpHandler {
	/** the sizes the site makes of each image: name, width, height */
	private static final Object[][] IMAGE_SIZES = { { "full", 1200, 900 }, { "large", 1024, 768 }, { "medium", 300, 225 },
			{ "thumbnail", 150, 150 } };

	private final JSONObject mSite;
	private final HttpServer mServer;

	public WordPressSite(int port, String dataFile) throws IOException, JSONException {
		mSite = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new WordPressSite(port, args.length > 1 ? args[1] : "stubs/jsonapi/site.json");
		System.out.println("WordPress stand-in: http://localhost:" + port + "/api");
	}

	public void stop() {
		mServer.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean isImage = path.startsWith("/images/");
		byte[] body;
		try {
			body = isImage ? image(path.substring("/images/".length()))
					: answer(path, query(exchange.getRequestURI().getRawQuery()), "http://"
							+ exchange.getRequestHeaders().getFirst("Host")).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		// images go as plain bytes: on the JVM URL.getContent() gives a stream only for those
		exchange.getResponseHeaders().set("Content-Type", isImage ? "application/octet-stream" : "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The plugin's answer to a call: /api/METHOD/ */
	private JSONObject answer(String path, Map<String, String> query, String base) throws JSONException {
		String method = path.replaceAll("^/api/|/$", "");

		if (method.equals("get_category_index")) {
			JSONArray categories = mSite.getJSONArray("categories");
			JSONArray index = new JSONArray();
			for (int i = 0; i < categories.length(); i++) {
				index.put(category(categories.getJSONObject(i)));
			}
			return new JSONObject().put("status", "ok").put("count", index.length()).put("categories", index);
		}

		String categoryId = null;
		if (method.equals("get_category_posts")) {
			categoryId = query.get("id");
			if (categoryById(categoryId) == null) {
				return new JSONObject().put("status", "error").put("error", "Not found.");
			}
		} else if (!method.equals("get_recent_posts")) {
			return new JSONObject().put("status", "error").put("error", "Unknown method '" + method + "'.");
		}

		List<JSONObject> posts = posts(categoryId);
		// Only count is read from the query; the plugin's page argument is ignored, so every call
		// answers with the newest posts.
		int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 10;
		List<String> fields = query.containsKey("custom_fields") ? Arrays.asList(query.get("custom_fields").split(","))
				: new ArrayList<String>();
		JSONArray page = new JSONArray();
		for (JSONObject post : posts.subList(0, Math.min(count, posts.size()))) {
			page.put(post(post, base, fields));
		}
		return new JSONObject().put("status", "ok").put("count", page.length())
				.put("pages", (posts.size() + count - 1) / count).put("posts", page);
	}

	/** The category of the data file with that id, or null */
	private JSONObject categoryById(String id) throws JSONException {
		JSONArray categories = mSite.getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			if (categories.getJSONObject(i).getString("id").equals(id)) {
				return categories.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject category(JSONObject category) throws JSONException {
		// description is always empty and parent always 0 here, where WordPress gives the
		// category's own values.
		return new JSONObject().put("id", category.getInt("id")).put("slug", category.getString("slug"))
				.put("title", category.getString("title")).put("description", "").put("parent", 0)
				.put("post_count", posts(category.getString("id")).size());
	}

	/** The posts of the category, or all posts, newest first */
	private List<JSONObject> posts(String categoryId) throws JSONException {
		JSONArray all = mSite.getJSONArray("posts");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (categoryId == null || inCategory(all.getJSONObject(i), categoryId)) {
				posts.add(all.getJSONObject(i));
			}
		}
		Collections.sort(posts, new Comparator<JSONObject>() {
			public int compare(JSONObject p1, JSONObject p2) {
				return p2.optString("date").compareTo(p1.optString("date"));
			}
		});
		return posts;
	}

	private static boolean inCategory(JSONObject post, String categoryId) throws JSONException {
		JSONArray ids = post.getJSONArray("categories");
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getString(i).equals(categoryId)) {
				return true;
			}
		}
		return false;
	}

	/** A post as the plugin gives it, with only the asked custom fields */
	private JSONObject post(JSONObject data, String base, List<String> fields) throws JSONException {
		JSONArray categories = new JSONArray();
		JSONArray ids = data.getJSONArray("categories");
		for (int i = 0; i < ids.length(); i++) {
			categories.put(category(categoryById(ids.getString(i))));
		}

		JSONObject images = new JSONObject();
		for (Object[] size : IMAGE_SIZES) {
			images.put((String) size[0], new JSONObject().put("url", base + "/images/" + data.getString("color") + "-" + size[1] + "x" + size[2] + ".png")
					.put("width", size[1]).put("height", size[2]));
		}
		// Every post gets exactly one attachment, with its post id times 10 as its id. That
		// attachment is drawn from the post's color field in all four sizes, where a real site
		// lists the post's own uploads.
		JSONObject attachment = new JSONObject().put("id", data.getInt("id") * 10).put("url", images.getJSONObject("full").getString("url"))
				.put("mime_type", "image/png").put("images", images);

		JSONObject customFields = new JSONObject();
		JSONObject allFields = data.optJSONObject("custom_fields");
		for (String field : fields) {
			if (allFields != null && allFields.has(field)) {
				customFields.put(field, allFields.get(field));
			}
		}

		String content = data.getString("content");
		// The excerpt is the whole content with its tags stripped, not WordPress's shortened
		// excerpt.
		return new JSONObject().put("id", data.getInt("id")).put("url", base + "/?p=" + data.getInt("id"))
				.put("title", data.getString("title")).put("content", content).put("excerpt", content.replaceAll("<[^>]*>", ""))
				.put("date", data.getString("date")).put("categories", categories)
				.put("attachments", new JSONArray().put(attachment)).put("custom_fields", customFields);
	}

	/** A solid PNG: COLOR-WIDTHxHEIGHT.png */
	private static byte[] image(String name) throws IOException {
		String[] parts = name.replace(".png", "").split("[-x]");
		// Any name of the form COLOR-WIDTHxHEIGHT.png is drawn on request; ff0000-300x225.png, for
		// example, gives a 300 by 225 red PNG. A name that doesn't split this way throws, and
		// handle answers 404.
		BufferedImage image = new BufferedImage(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(Integer.parseInt(parts[0], 16)).getRGB();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
			}
		}
		return query;
	}
}
