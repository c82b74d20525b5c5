/*
 * Opens CustomTwoEditTextDialog through its builder chain (createDialog, setTip and the two
 * buttons, then showDialog) in a bare activity. It types into both fields and checks that the
 * positive button's listener can read them back. The dialog stays open after the positive button
 * and closes after the negative one, whose listener dismisses it.
 */
package com.zenbeza.healthy.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTwoEditTextDialogTest {

	@Test
	public void partLayoutGoesIntoTheBaseDialogAndTheButtonsWork() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final CustomTwoEditTextDialog dialog = new CustomTwoEditTextDialog(activity);
		// An array, because the anonymous listeners can only assign into an effectively final
		// local.
		final String[] got = new String[2];
		dialog.createDialog().setTip("Add food")
				.setNegativeButton("No", new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("Yes", new View.OnClickListener() {
					public void onClick(View v) {
						got[0] = dialog.getFirstEditText();
						got[1] = dialog.getSecondEditText();
					}
				}).showDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Add food", ((TextView) dialog.findViewById(R.id.id_tv_tip)).getText().toString());

		((EditText) dialog.findViewById(R.id.id_et_first_text)).setText("Rice");
		((EditText) dialog.findViewById(R.id.id_et_second_text)).setText("120");
		// The positive listener only reads the fields and never dismisses, so the dialog is still
		// open for the cancel check below.
		dialog.findViewById(R.id.id_btn_edit_sure).performClick();
		assertEquals("Rice", got[0]);
		assertEquals("120", got[1]);

		dialog.findViewById(R.id.id_btn_edit_cancel).performClick();
		// Closes only because the negative listener given above calls dismiss.
		assertFalse(dialog.isShowing());
	}
}
