/*
 * Robolectric test of ExerciseAmountHolder's food list. Entries are inserted, one is changed and
 * one deleted, and each init reads the list back from the database. Only today's entries for the
 * logged-in user are kept, and initUptakeCalorieData gives the day's calorie total as text.
 */
package com.zenbeza.global.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.UptakeCalorie;
import com.zenbeza.string.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseAmountHolderTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * One serving of a food for the given day, in yyyyMMdd form, and user id.
	 */
	private UptakeCalorie food(String name, int kcal, String day, String userId) {
		UptakeCalorie uc = new UptakeCalorie();
		uc.setFoodName(name);
		uc.setCalorieContent(kcal);
		uc.setCounts(1);
		uc.setDateTime(day);
		uc.setUserId(userId);
		return uc;
	}

	@Test
	public void todaysFoodListIsKeptAddedChangedAndDeleted() {
		ExerciseAmountHolder.init(ctx);
		String today = StringUtil.formatCurrDate("yyyyMMdd");
		ExerciseAmountHolder holder = ExerciseAmountHolder.getInstance();
		holder.insertUptakeCalorieData(food("rice", 200, today, ""));
		holder.insertUptakeCalorieData(food("apple", 51, today, ""));
		// A past day, so the list read back after the restart must leave it out.
		holder.insertUptakeCalorieData(food("cake", 400, "20140508", ""));
		UptakeCalorie apple = holder.mUptakeCalorieList.get(1);
		// Counts are fractional: 2.5 servings of a 51 kcal apple.
		apple.setCounts(2.5f);
		holder.updateUptakeCalorieData(apple);

		// After a restart the list is read back from the database, without other days' food.
		ExerciseAmountHolder.init(ctx);
		holder = ExerciseAmountHolder.getInstance();
		assertEquals(2, holder.mUptakeCalorieList.size());
		assertEquals(2.5f, holder.mUptakeCalorieList.get(1).getCounts(), 0f);
		// Today's total is 200 × 1 + 51 × 2.5 = 327.5, shown as "328", so a half rounds up to the
		// next whole number.
		assertEquals("328", ExerciseAmountHolder.initUptakeCalorieData());

		// Deletion takes both the list index and the entity.
		holder.delUptakeCalorieData(0, holder.mUptakeCalorieList.get(0));
		ExerciseAmountHolder.init(ctx);
		assertEquals("apple", ExerciseAmountHolder.getInstance().mUptakeCalorieList.get(0).getFoodName());
		// Only the apple is left: 51 × 2.5 = 127.5, shown as "128".
		assertEquals("128", ExerciseAmountHolder.initUptakeCalorieData());

		// Another user logged in sees an empty list.
		ctx.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE)
				.edit().putString(HealthyAccountHolder.KEY_USERID, "7").commit();
		// With no further init, getInstance now yields an empty list, since every stored entry
		// belongs to user id "" and not to "7".
		assertEquals(0, ExerciseAmountHolder.getInstance().mUptakeCalorieList.size());
	}

}
