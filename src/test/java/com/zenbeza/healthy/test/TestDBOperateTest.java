/*
 * Drives the TestDBOperate screen's buttons and checks their effect through HealthyDBOperate.
 * test1 stores one exercise amount for today, and test2 brings the total to three, with a May 2014
 * month whose first entry has 22000 steps. The remaining buttons only run the queries, so they
 * pass as long as nothing throws.
 */
package com.zenbeza.healthy.test;

import static org.junit.Assert.assertEquals;

import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestDBOperateTest {

	@Test
	public void itsButtonsInsertAndQueryExerciseAmounts() {
		TestDBOperate screen = Robolectric.buildActivity(TestDBOperate.class).setup().get();
		screen.findViewById(R.id.test1).performClick();
		// The day key uses the same "yyyyMMdd" format that test1 stores under, taken from the
		// current date.
		assertEquals(1, HealthyDBOperate.loadExerciseAmountByDay(screen, StringUtil.formatCurrDate("yyyyMMdd")).size());
		screen.findViewById(R.id.test2).performClick();
		// After test1 and test2 there are three rows in total, so test2 added two.
		assertEquals(3, HealthyDBOperate.loadAllExerciseAmount(screen).size());
		assertEquals(22000, HealthyDBOperate.loadExerciseAmountByMonth(screen, "201405").get(0).getStepNumber());
		// the query buttons read them back
		screen.findViewById(R.id.test3).performClick();
		screen.findViewById(R.id.test4).performClick();
		screen.findViewById(R.id.test5).performClick();
	}
}
