/*
 * Stand-in for the backend's account service (the user.* REST methods the app's sessions call) and its
 * bracelet.deletesportsdata call (which deletes the user's records from BraceletCloud's uploads). It keeps the users
 * registered on one BackendServer in memory: password (the MD5 hex the app sends), activation, profile, live session
 * ids, and failed log-in tries (5 in a row lock the account).
 * Replies: {"error":"0",...} or {"error":"1","subErrors":[{"code":...,"message":...}]}.
 * A new account is inactive until activate(server, email) is called (what the mailed activation link does).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

public class Accounts {

	static final String LOGIN_ERROR = "isv.user-login-service-error:";
	static final int MAX_FAILED_LOGINS = 5;

	private static final Map<BackendServer, Accounts> BY_SERVER = new WeakHashMap<BackendServer, Accounts>();

	static class User {
		String userId;
		String email;
		String password;
		boolean active;
		int failedLogins;
		String nickName;
		int sex;
		String birthday;
		int height;
		int weight;
	}

	private final Map<String, User> usersByEmail = new HashMap<String, User>();
	private final Map<String, User> usersBySession = new HashMap<String, User>();
	private int nextUserId = 100001;

	public static void register(BackendServer server) {
		Accounts accounts = new Accounts();
		synchronized (BY_SERVER) {
			BY_SERVER.put(server, accounts);
		}
		server.on("user.registerbyemail", accounts::registerByEmail);
		server.on("user.login", accounts::login);
		server.on("user.logout", accounts::logout);
		server.on("user.resetpasswordbyemail", accounts::resetPassword);
		server.on("user.changepassword", accounts::changePassword);
		server.on("user.updateuserinfo", accounts::updateUserInfo);
		server.on("bracelet.deletesportsdata", accounts::deleteSportsData);
	}

	/** Activates the account of this e-mail, as following the link of the activation mail does; false if unknown. */
	public static boolean activate(BackendServer server, String email) {
		Accounts accounts;
		synchronized (BY_SERVER) {
			accounts = BY_SERVER.get(server);
		}
		synchronized (accounts) {
			User user = accounts.usersByEmail.get(email);
			if (user == null) {
				return false;
			}
			user.active = true;
			return true;
		}
	}

	private synchronized Object registerByEmail(BackendServer.Request request) {
		String email = request.param("email");
		String password = request.param("password");
		if (empty(email) || empty(password)) {
			return missing(empty(email) ? "email" : "password");
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("isv.user-registerbyemail-service-error:INVALID_EMAIL", "That is not a valid e-mail address");
		}
		if (usersByEmail.containsKey(email)) {
			return fail("isv.user-registerbyemail-service-error:EMAIL_EXISTED", "This e-mail is already registered");
		}
		User user = new User();
		user.userId = String.valueOf(nextUserId++);
		user.email = email;
		user.password = password;
		usersByEmail.put(email, user);
		return ok();
	}

	private synchronized Object login(BackendServer.Request request) {
		String email = request.param("email");
		String password = request.param("password");
		if (empty(email) || empty(password)) {
			return missing(empty(email) ? "email" : "password");
		}
		User user = usersByEmail.get(email);
		if (user == null) {
			return fail(LOGIN_ERROR + "INVLIAD_USERNAME_OR_PASSWORD", "No account with this e-mail");
		}
		if (user.failedLogins >= MAX_FAILED_LOGINS) {
			return fail(LOGIN_ERROR + "ACCOUNT_LOCKED", "The account is locked");
		}
		if (!user.password.equalsIgnoreCase(password)) {
			user.failedLogins++;
			return fail("-1", "Wrong password");
		}
		user.failedLogins = 0;
		if (!user.active) {
			return fail(LOGIN_ERROR + "INACTIVE_ACCOUNT", "The account is not activated");
		}
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		usersBySession.put(sessionId, user);
		Map<String, Object> reply = ok();
		reply.put("userId", user.userId);
		reply.put("username", user.email);
		reply.put("email", user.email);
		reply.put("sessionId", sessionId);
		reply.put("nickName", user.nickName);
		reply.put("sex", user.sex);
		reply.put("birthday", user.birthday);
		reply.put("height", user.height);
		reply.put("weight", user.weight);
		return reply;
	}

	private synchronized Object logout(BackendServer.Request request) {
		if (sessionUser(request, true) == null) {
			return invalidSession();
		}
		usersBySession.remove(request.param("session"));
		return ok();
	}

	private synchronized Object resetPassword(BackendServer.Request request) {
		String email = request.param("email");
		String newPassword = request.param("newPassword");
		if (empty(email) || empty(newPassword)) {
			return missing(empty(email) ? "email" : "newPassword");
		}
		User user = usersByEmail.get(email);
		if (user == null) {
			return fail("isv.user-resetpassword-service-error:EMAIL_NOT_REGISTERED", "This e-mail is not registered");
		}
		user.password = newPassword;
		user.failedLogins = 0;
		return ok();
	}

	private synchronized Object changePassword(BackendServer.Request request) {
		String newPassword = request.param("newPassword");
		if (empty(newPassword)) {
			return missing("newPassword");
		}
		User user = null;
		for (User each : usersByEmail.values()) {
			if (each.userId.equals(request.param("uid"))) {
				user = each;
			}
		}
		if (user == null) {
			return fail("isv.user-changepassword-service-error:USER_NOT_EXIST", "No such user");
		}
		if (!user.password.equalsIgnoreCase(request.param("oldPassword"))) {
			return fail("isv.user-changepassword-service-error:OLD_PASSWORD_WRONG", "The old password is wrong");
		}
		user.password = newPassword;
		return ok();
	}

	private synchronized Object updateUserInfo(BackendServer.Request request) {
		User user = sessionUser(request, false);
		if (user == null) {
			return invalidSession();
		}
		try {
			int sex = Integer.parseInt(request.param("sex"));
			int height = Integer.parseInt(request.param("height"));
			int weight = Integer.parseInt(request.param("weight"));
			user.sex = sex;
			user.height = height;
			user.weight = weight;
		} catch (NumberFormatException e) {
			return fail("isv.invalid-parameter:sex,height,weight", "sex, height and weight must be numbers");
		}
		user.nickName = request.param("nickName");
		user.birthday = request.param("birthday");
		return ok();
	}

	/** Deletes the user's uploaded sport records (of deviceId, or of every device when it is empty); the session must belong to userId. */
	private synchronized Object deleteSportsData(BackendServer.Request request) {
		User user = sessionUser(request, true);
		if (user == null) {
			return invalidSession();
		}
		String deviceId = request.param("deviceId");
		synchronized (BraceletCloud.sport) {
			BraceletCloud.sport.removeIf(record -> user.userId.equals(text(record, "userId"))
					&& (empty(deviceId) || deviceId.equals(text(record, "deviceId"))));
		}
		return ok();
	}

	/** The user of the request's session, or null; with ofUserId only when the session is the request's userId's. */
	private User sessionUser(BackendServer.Request request, boolean ofUserId) {
		String sessionId = request.param("session");
		User user = sessionId == null ? null : usersBySession.get(sessionId);
		return user == null || ofUserId && !user.userId.equals(request.param("userId")) ? null : user;
	}

	private static String text(JsonObject record, String name) {
		return record.has(name) && !record.get(name).isJsonNull() ? record.get(name).getAsString() : null;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("error", "0");
		return reply;
	}

	private static Map<String, Object> fail(String code, String message) {
		Map<String, Object> subError = new LinkedHashMap<String, Object>();
		subError.put("code", code);
		subError.put("message", message);
		List<Object> subErrors = new ArrayList<Object>();
		subErrors.add(subError);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("error", "1");
		reply.put("subErrors", subErrors);
		return reply;
	}

	private static Map<String, Object> missing(String name) {
		return fail("isv.missing-parameter:" + name, "Missing parameter " + name);
	}

	private static Map<String, Object> invalidSession() {
		return fail("isv.invalid-session", "The session is not valid, please log in again");
	}
}
