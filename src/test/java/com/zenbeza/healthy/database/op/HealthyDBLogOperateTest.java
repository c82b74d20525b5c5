/*
 * Checks the log and user-info tables through their static operate helpers, with the user id set
 * up the way the account holder reads it. Setting a device id records a bind log and clearing it
 * records an unbind log. Those logs are then serialised alongside sport data in an UpLoadObject
 * with Gson, to pin down the JSON field names and their order, and finally deleted. User info is
 * stored per email, and a second add for the same email replaces the first.
 */
package com.zenbeza.healthy.database.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.server.UpLoadObject;
import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthyDBLogOperateTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void bindAndUnbindAreLoggedForTheUploadAndCleared() {
		// The log rows take their user id from this preference, which is why it is written before
		// any device change.
		ctx.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE)
				.edit().putString(HealthyAccountHolder.KEY_USERID, "42").commit();
		HealthyAccountHolder.setDeviceId(ctx, "AA:BB");
		// An empty device id counts as an unbind and is logged too, so the table ends with two
		// rows.
		HealthyAccountHolder.setDeviceId(ctx, "");

		List<LogObject> logs = HealthyDBLogOperate.loadAllLogObject(ctx);
		assertEquals(2, logs.size());
		// Rows come back in insertion order: bind ("4") first, then unbind ("5").
		assertEquals("4", logs.get(0).getLogType());
		assertEquals("AA:BB", logs.get(0).getDeviceId());
		assertEquals("5", logs.get(1).getLogType());
		// The id carries the operation time, so later binds of the same device are kept apart.
		assertEquals("42AA:BB" + logs.get(0).getOptTime(), logs.get(0).get_id());

		String json = new Gson().toJson(new UpLoadObject(Arrays.asList(new SportData(
				"dev201405081230", "42", "dev", "201405081230", "01", "250", "1800")), logs));
		// Gson writes fields in declaration order, so this string pins SportData's field order and
		// names as well as the "sport" key.
		assertTrue(json, json.contains("\"sport\":[{\"id\":\"dev201405081230\",\"userId\":\"42\","
				+ "\"deviceId\":\"dev\",\"sportTime\":\"201405081230\",\"sportType\":\"01\","
				+ "\"sportStep\":\"250\",\"dataFrequency\":\"1800\"}]"));
		assertTrue(json, json.contains("\"log\":[{\"_id\":\"42AA:BB"));
		// The bind log is stored with result "1".
		assertTrue(json, json.contains("\"logType\":\"4\",\"result\":\"1\""));

		HealthyDBLogOperate.delAllLogObject(ctx);
		assertTrue(HealthyDBLogOperate.loadAllLogObject(ctx).isEmpty());
	}

	@Test
	public void userInfoIsSavedPerEmailAndReplaced() {
		assertNull(HealthyUserInfoOperate.queryUserInfoByEmail(ctx, "a@b.example"));
		HealthyUserInfoOperate.addUserInfo(ctx, new UserInfo("a@b.example", "Ann", "0", "",
				"19901221", "165", "55000", null, null, null));
		// Same email and a changed weight. The query below sees only the replacement, not a second
		// row.
		HealthyUserInfoOperate.addUserInfo(ctx, new UserInfo("a@b.example", "Ann", "0", "",
				"19901221", "165", "54000", null, null, null));

		UserInfo info = HealthyUserInfoOperate.queryUserInfoByEmail(ctx, "a@b.example");
		assertEquals("Ann", info.getNickName());
		assertEquals("19901221", info.getBirthday());
		assertEquals("165", info.getHeight());
		assertEquals("54000", info.getWeight());
		assertNull(HealthyUserInfoOperate.queryUserInfoByEmail(ctx, "other@b.example"));
	}

}
