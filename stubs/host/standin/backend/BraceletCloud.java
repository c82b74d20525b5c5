/*
 * Stand-in for the bracelet side of the app's backend: bracelet.firmwareupgrade (the newest firmware file it
 * holds, its version and MD5), the download of that file, and the data upload endpoint (method header
 * bracelet.receivebraceletdata at data.upload.example/Bracelet), which inflates the body and keeps the records.
 * A firmware image carries its version in its first two bytes (the bracelet stand-in reads it from there).
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * All state here is static and shared by every request. Call register before setFirmware with a
 * nonzero version, because setFirmware binds the file route on the server that register stored.
 * register itself clears the uploaded records and drops any firmware. An upload without the method
 * header is answered with error 0 and its body is not read. Any other upload body is inflated
 * until the stream ends or input runs out.
 */
public class BraceletCloud {
	private static final String ROM_HOST_PATH = "rom.download.example/bracelet/";

	/** The newest firmware held, null when there is none. */
	public static byte[] firmware;
	public static int firmwareVersion;
	/** Every "sport" and "log" record uploaded so far. */
	public static final List<JsonObject> sport = Collections.synchronizedList(new ArrayList<JsonObject>());
	public static final List<JsonObject> log = Collections.synchronizedList(new ArrayList<JsonObject>());

	private static BackendServer current;

	public static void register(BackendServer server) {
		current = server;
		sport.clear();
		log.clear();
		setFirmware(0);
		server.on("bracelet.firmwareupgrade", request -> {
			Map<String, Object> reply = new HashMap<String, Object>();
			if (firmware == null) {
				Map<String, String> subError = new HashMap<String, String>();
				subError.put("code", "isv.bracelet-firmwareupgrade-service-error:NO_FIRMWARE");
				subError.put("message", "no firmware");
				reply.put("error", "1");
				reply.put("subErrors", Collections.singletonList(subError));
			} else {
				reply.put("error", "0");
				reply.put("version", String.valueOf(firmwareVersion));
				reply.put("url", "http://" + ROM_HOST_PATH + fileName());
				reply.put("token", md5(firmware));
			}
			return reply;
		});
		server.on("bracelet.receivebraceletdata", request -> {
			if (request.headers.get("method") == null) { // the form call (UploadBraceletDataSession) holds no records
				return Collections.singletonMap("error", "0");
			}
			Inflater inflater = new Inflater();
			inflater.setInput(request.body);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && inflater.needsInput()) {
					break;
				}
				out.write(buffer, 0, n);
			}
			JsonObject data = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
			for (JsonElement e : data.getAsJsonArray("sport")) {
				sport.add(e.getAsJsonObject());
			}
			for (JsonElement e : data.getAsJsonArray("log")) {
				log.add(e.getAsJsonObject());
			}
			return Collections.singletonMap("error", "0");
		});
	}

	/** Holds a newest firmware of this version (0: none); the file is served under its own name. */
	public static void setFirmware(int version) {
		firmwareVersion = version;
		if (version == 0) {
			firmware = null;
			return;
		}
		// 2 version bytes, then a body of a few hundred bytes
		firmware = new byte[2 + 37 * 16 + 5];
		firmware[0] = (byte) (version >> 8);
		firmware[1] = (byte) version;
		for (int i = 2; i < firmware.length; i++) {
			firmware[i] = (byte) (i * 31 + version);
		}
		final byte[] file = firmware;
		current.on(ROM_HOST_PATH + fileName(), request -> file);
	}

	private static String fileName() {
		return "bracelet_v" + firmwareVersion + ".bin";
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
