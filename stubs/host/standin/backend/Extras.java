/*
 * Stand-in for the app's platform web server (the hosts.properties addresses: plat.example, update.example, and the
 * web address it hands out, web.standin.example): GetUserIP answers the web, SIP and push addresses it is configured
 * with; GetCrow pages through the crowds a user belongs to and GetAllKindsOfMsgByUserid answers a user's details,
 * both from the data file extras.json beside this file; accordServer stores app reports (field "c", Base64 of
 * key=value pairs) and statistics ("content"); statistics stores statistics; version/getLatest answers the newest
 * version it holds; portrait/<name> serves the pictures in the portrait folder beside this file.
 */
package standin.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * register resets the collected lists and latestVersion and reads extras.json once into shared
 * static data. It then binds the same handlers under each of the three hosts, plus one route per
 * file in the portrait folder. Replies are maps from ok (error 0) or fail (error 1), or JSON text.
 * GetCrow keeps crowds matching crowd_id and having user_id in crowd_person, then pages them. With
 * 5 matches, total is 3 and pageid 3 returns only the fifth; a page past the end returns an empty
 * list. accordServer takes a request carrying c as a report and any other as statistics.
 */
public class Extras {
	static final File DIR = new File("stubs/host/standin/backend");
	static final String[] HOSTS = { "plat.example", "update.example", "web.standin.example" };
	static final int CROWDS_PER_PAGE = 2;

	/** The addresses GetUserIP hands out ("host:port"). */
	public static final String WEBS = "web.standin.example:8800";
	public static final String SIPS = "sip.standin.example:5060";
	public static final String PUSHS = "push.standin.example:9000";
	/** The newest app version code it holds. */
	public static int latestVersion = 2;

	/** Every report (its decoded key=value pairs) and statistics upload received, and every picture served. */
	public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	private static JsonObject data;

	public static void register(BackendServer server) {
		reports.clear();
		statistics.clear();
		served.clear();
		latestVersion = 2;
		try {
			data = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "extras.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read extras.json", e);
		}
		for (String host : HOSTS) {
			server.on(host + "/cgi-bin/GetUserIP", Extras::userIP);
			server.on(host + "/cgi-bin/GetCrow", Extras::crowds);
			server.on(host + "/cgi-bin/GetAllKindsOfMsgByUserid", Extras::userDetails);
			server.on(host + "/cgi-bin/accordServer", Extras::reportOrStatistics);
			server.on(host + "/cgi-bin/statistics", Extras::statistics);
			server.on(host + "/version/getLatest", Extras::latest);
			File[] pictures = new File(DIR, "portrait").listFiles();
			for (File picture : pictures == null ? new File[0] : pictures) {
				String path = "/portrait/" + picture.getName();
				server.on(host + path, request -> {
					served.add(path);
					return Files.readAllBytes(picture.toPath());
				});
			}
		}
	}

	private static Object userIP(BackendServer.Request request) {
		Map<String, String> reply = ok();
		reply.put("webs", WEBS);
		reply.put("sips", SIPS);
		reply.put("pushs", PUSHS);
		return reply;
	}

	/** The crowds of crowd_id, or those user_id is a member of, CROWDS_PER_PAGE a page (pageid from 1). */
	private static Object crowds(BackendServer.Request request) {
		if (!"crowd".equals(request.param("type"))) {
			return fail();
		}
		String crowdId = request.param("crowd_id");
		String userId = request.param("user_id");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("crowds")) {
			JsonObject crowd = e.getAsJsonObject();
			if (crowdId != null && !crowdId.equals(crowd.get("crowd_id").getAsString())) {
				continue;
			}
			if (userId != null && !isMember(crowd, userId)) {
				continue;
			}
			found.add(crowd);
		}
		int pages = Math.max(1, (found.size() + CROWDS_PER_PAGE - 1) / CROWDS_PER_PAGE);
		int page = request.param("pageid") == null ? 1 : Integer.parseInt(request.param("pageid"));
		JsonArray crowd = new JsonArray();
		for (int i = (page - 1) * CROWDS_PER_PAGE; i >= 0 && i < Math.min(found.size(), page * CROWDS_PER_PAGE); i++) {
			crowd.add(found.get(i));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("error", "0");
		reply.addProperty("total", String.valueOf(pages));
		reply.addProperty("count", String.valueOf(found.size()));
		reply.add("crowd", crowd);
		return reply.toString();
	}

	private static boolean isMember(JsonObject crowd, String userId) {
		for (JsonElement member : crowd.getAsJsonArray("crowd_person")) {
			if (userId.equals(member.getAsJsonObject().get("friend_id").getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** The person record of user_id for type person or all; an unknown user is an error. */
	private static Object userDetails(BackendServer.Request request) {
		JsonElement person = request.param("user_id") == null ? null
				: data.getAsJsonObject("users").get(request.param("user_id"));
		if (person == null) {
			return fail();
		}
		String type = request.param("type");
		JsonObject reply = new JsonObject();
		reply.addProperty("error", "0");
		JsonArray persons = new JsonArray();
		if ("person".equals(type) || "all".equals(type)) {
			persons.add(person);
		}
		reply.add("person", persons);
		return reply.toString();
	}

	private static Object reportOrStatistics(BackendServer.Request request) {
		return request.param("c") != null ? report(request) : statistics(request);
	}

	private static Object report(BackendServer.Request request) {
		String text = new String(Base64.getDecoder().decode(request.param("c")), StandardCharsets.UTF_8);
		Map<String, String> report = new LinkedHashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				report.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		reports.add(report);
		return ok();
	}

	private static Object statistics(BackendServer.Request request) {
		if (request.param("content") == null) {
			return fail();
		}
		Map<String, String> upload = new HashMap<String, String>();
		upload.put("uin", request.param("uin"));
		upload.put("content", request.param("content"));
		statistics.add(upload);
		return ok();
	}

	/** The newest version held; "update" says whether it is newer than the asker's appver. */
	private static Object latest(BackendServer.Request request) {
		if (request.param("app_name") == null || request.param("appver") == null) {
			return fail();
		}
		Map<String, String> reply = ok();
		reply.put("version", String.valueOf(latestVersion));
		reply.put("update", String.valueOf(Integer.parseInt(request.param("appver")) < latestVersion));
		return reply;
	}

	private static Map<String, String> ok() {
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("error", "0");
		return reply;
	}

	private static Map<String, String> fail() {
		Map<String, String> reply = ok();
		reply.put("error", "1");
		return reply;
	}
}
