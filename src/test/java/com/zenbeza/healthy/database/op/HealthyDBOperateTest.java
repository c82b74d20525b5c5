/*
 * Checks the origin sport table and the sync and upload record tables through their static operate
 * helpers. Sport slots are keyed by id ("dev" plus the slot time), so adding the same slot again
 * replaces the old one. The day, sleep, month and after-date queries then each select a different
 * subset of the same six rows. Rows stored with an empty user id are later filled in from the
 * account preference. Sync and upload records keyed by user and device also keep only the latest
 * version.
 */
package com.zenbeza.healthy.database.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.SyncRecord;
import com.zenbeza.healthy.database.entity.UploadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthyDBOperateTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static SportData slot(String userId, String time, String type, String step) {
		// The id is built from the time, so two slots with the same time collide on purpose.
		return new SportData("dev" + time, userId, "dev", time, type, step, "1800");
	}

	/**
	 * Sums the step strings. It throws if any step is not an integer.
	 */
	private static int steps(List<SportData> list) {
		int sum = 0;
		for (SportData d : list) {
			sum += Integer.parseInt(d.getSportStep());
		}
		return sum;
	}

	@Test
	public void syncedSportDataIsQueriedByDayMonthAndAfterLastSync() {
		HealthyDBOperate.addOriginDdataList(ctx, Arrays.asList(
				slot("", "201405082400", "01", "300"),
				slot("", "201405080030", "02", "5"),
				slot("", "201405080100", "00", "0"),
				slot("", "201405081230", "01", "200"),
				slot("", "201405090030", "01", "40"),
				slot("", "201404300030", "01", "7")));
		// The same slot synced again replaces the old record.
		HealthyDBOperate.addOriginDdataList(ctx,
				Arrays.asList(slot("", "201405081230", "01", "250")));

		List<SportData> day = HealthyDBOperate.loadOriginSportDataByDate(ctx, "20140508");
		// For 20140508 only the two type-"01" slots count, 1230 and 2400. The sleep slot (02) and
		// the idle one (00) are left out.
		assertEquals(2, day.size());
		// The rows are ordered by time, and 1230 sorts before 2400 as a string.
		assertEquals("201405081230", day.get(0).getSportTime());
		// 250 + 300 = 550. The 250 shows that the re-synced slot replaced the earlier 200.
		assertEquals(550, steps(day));
		List<SportData> sleep = HealthyDBOperate.loadOriginDataOfSleepByDate(ctx, "20140508");
		assertEquals(1, sleep.size());
		assertEquals("02", sleep.get(0).getSportType());
		// Only type-"01" slots in May count: 300 + 250 + 40 = 590. The April slot and the sleep
		// and idle steps are left out.
		assertEquals(590, steps(HealthyDBOperate.loadSportOriginDataAmountByMonth(ctx, "201405")));
		// Six rows, not seven, because the re-synced slot replaced its old row.
		assertEquals(6, HealthyDBOperate.loadAllOriginSportData(ctx).size());
		// Only slots after 20140508 12:30 are returned. The 1230 slot itself is not among them,
		// and 201405082400 is included even though it belongs to the 8th.
		assertEquals(Arrays.asList("201405082400", "201405090030"),
				times(HealthyDBOperate.loadOriginSportAfterDate(ctx, "20140508123000")));

		ctx.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE)
				.edit().putString(HealthyAccountHolder.KEY_USERID, "42").commit();
		// Fills user id 42 into every row whose user id is empty, reading the id from the
		// preference just written.
		HealthyDBOperate.updateDataUserIdIfUserIdIsEmty(ctx);
		assertEquals("42", HealthyDBOperate.loadAllOriginSportData(ctx).get(0).getUserId());

		HealthyDBOperate.delAllSportOriginData(ctx);
		assertTrue(HealthyDBOperate.loadAllOriginSportData(ctx).isEmpty());
	}

	private static List<String> times(List<SportData> list) {
		List<String> times = new ArrayList<String>();
		for (SportData d : list) {
			times.add(d.getSportTime());
		}
		return times;
	}

	@Test
	public void syncAndUploadRecordsKeepTheLatestPerUserAndDevice() {
		assertNull(HealthyDBSyncRecordOperate.loadLastSyncRecord(ctx));
		assertNull(HealthyDBUploadRecordOperate.loadLastUploadRecord(ctx));

		HealthyDBSyncRecordOperate.addSyncRecord(ctx,
				new SyncRecord("42dev", "42", "dev", "20140508120000", "20140508120000"));
		HealthyDBSyncRecordOperate.addSyncRecord(ctx,
				new SyncRecord("42dev", "42", "dev", "20140509080000", "20140509080000"));
		// Both records share the id "42dev", so the second one replaces the first and only its
		// sync time remains.
		assertEquals("20140509080000", HealthyDBSyncRecordOperate.loadLastSyncRecord(ctx).getSyncTime());

		UploadRecord record = new UploadRecord("42dev", "42", "dev", "20140508120000", "20140508120100");
		HealthyDBUploadRecordOperate.addUploadRecord(ctx, record);
		record.setLastSyncTime("20140509080000");
		record.setUploadTime("20140509080100");
		// The same object is saved again after changing it. The stored row is overwritten rather
		// than duplicated.
		HealthyDBUploadRecordOperate.addUploadRecord(ctx, record);
		UploadRecord last = HealthyDBUploadRecordOperate.loadLastUploadRecord(ctx);
		assertEquals("20140509080000", last.getLastSyncTime());
		assertEquals("20140509080100", last.getUploadTime());
	}

}
