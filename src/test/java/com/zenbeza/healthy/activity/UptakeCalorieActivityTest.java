/*
 * Checks the calorie-intake screen: today's step count, a food list filled through an add dialog,
 * portion changes through a number wheel, deletion after a confirm, and a running kcal total that
 * is kept in the database. Dialogs are found as ShadowDialog's latest one, and list rows are built
 * straight from the adapter, so each step can read the screen right after its tap.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.view.widget.wheel.WheelView;
import com.zenbeza.movnow.healthy.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UptakeCalorieActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	// Taps the title bar and enters a food; returns the add dialog.
	private static Dialog add(UptakeCalorieActivity screen, String name, String kcal) {
		screen.findViewById(R.id.rel_title).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.id_et_first_text)).setText(name);
		((EditText) dialog.findViewById(R.id.id_et_second_text)).setText(kcal);
		dialog.findViewById(R.id.id_btn_edit_sure).performClick();
		return dialog;
	}

	// Row i of the food list, header left out.
	private static View row(UptakeCalorieActivity screen, int i) {
		ListView list = (ListView) screen.findViewById(R.id.food_data_list);
		// Adapter position 0 is the header, so row i is requested at i + 1; building it with no
		// recycled view gives a fresh row with the current data.
		return list.getAdapter().getView(i + 1, null, list);
	}

	@Test
	public void todaysActivityAndFoodsAddedRefusedChangedAndDeletedWithTheTotalFollowing() {
		// Only today's record counts, so the screen shows 2000 steps rather than 2900.
		HealthyDBOperate.addOriginDdataList(app, Arrays.asList(
				HealthyMainActivityTest.record(0, "0930", "01", 2000),
				HealthyMainActivityTest.record(-1, "0930", "01", 900)));
		UptakeCalorieActivity screen = Robolectric.buildActivity(UptakeCalorieActivity.class).setup().get();
		assertEquals("2000 steps", text(screen.getWindow().getDecorView(), R.id.now_date_step_amount));
		assertEquals("0", text(screen.getWindow().getDecorView(), R.id.curr_uptake_amount));

		// A refused entry leaves the dialog showing with a toast, while an accepted one closes it
		// and adds to the total.
		assertTrue(add(screen, " ", "100").isShowing());
		assertEquals("Enter a food name", ShadowToast.getTextOfLatestToast());
		assertFalse(add(screen, "Rice", "300").isShowing());
		assertEquals("300", text(screen.getWindow().getDecorView(), R.id.curr_uptake_amount));
		// Names are matched against the list, so a second Rice is refused even with a different
		// kcal value.
		assertTrue(add(screen, "Rice", "100").isShowing());
		assertEquals("This food is already in the list", ShadowToast.getTextOfLatestToast());
		// 2000 kcal is the highest accepted value, as 728 shows, and 2001 is refused.
		assertTrue(add(screen, "Cake", "2001").isShowing());
		assertEquals("At most 2000 kcal per portion", ShadowToast.getTextOfLatestToast());
		assertTrue(add(screen, "Cake", "").isShowing());
		assertEquals("Enter the kcal as a whole number", ShadowToast.getTextOfLatestToast());
		add(screen, "Cake", "2000");
		assertEquals("2300", text(screen.getWindow().getDecorView(), R.id.curr_uptake_amount));

		// Two portions of rice: wheel item 3 is "2.0".
		row(screen, 0).findViewById(R.id.body_add_copies).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.id_number_wheel)).setCurrentItem(3);
		wheel.findViewById(R.id.id_btn_edit_sure).performClick();
		assertEquals("2.0", text(row(screen, 0), R.id.body_amount));
		// Two portions of 300 plus the cake's 2000 make 2600.
		assertEquals("2600", text(screen.getWindow().getDecorView(), R.id.curr_uptake_amount));

		row(screen, 1).findViewById(R.id.body_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_edit_sure).performClick();
		// Deleting row 1, the cake, leaves 600, and the adapter then counts only the header and
		// one food.
		assertEquals("600", text(screen.getWindow().getDecorView(), R.id.curr_uptake_amount));
		assertEquals(2, ((ListView) screen.findViewById(R.id.food_data_list)).getAdapter().getCount());

		// The list is kept in the database.
		UptakeCalorieActivity again = Robolectric.buildActivity(UptakeCalorieActivity.class).setup().get();
		// A new screen reads the list back from the database, including the changed portion count.
		assertEquals("600", text(again.getWindow().getDecorView(), R.id.curr_uptake_amount));
		assertEquals("Rice", text(row(again, 0), R.id.body_name));
	}
}
