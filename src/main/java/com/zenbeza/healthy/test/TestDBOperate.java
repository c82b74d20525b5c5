/*
 * Manual test screen for the exercise-amount database helpers in HealthyDBOperate. onClick
 * dispatches on the clicked view's id. One case writes a single record stamped with the current
 * time. Another writes two records with fixed timestamps. The other three cases read records back
 * (all, today's, or this month's) and log each one's id and step count through Tracer.
 */
package com.zenbeza.healthy.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbeza.healthy.database.entity.ExerciseAmount;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class TestDBOperate extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_case_db_operate);

	}

	@Override
	public void onClick(View v) {
		// Only the five test ids are handled; a click from any other view falls through the switch
		// and does nothing.
		switch (v.getId()) {
		case R.id.test1:

			ExerciseAmount exerciseAmount = new ExerciseAmount();
			exerciseAmount.setStepNumber(18000);
			exerciseAmount.setMileage(20);
			exerciseAmount.setCalorieConsume(5000);
			// The 14-digit yyyyMMddHHmmss form matches the shape of the literal timestamps in the
			// test2 case.
			exerciseAmount.setDateTime(StringUtil
					.formatCurrDate("yyyyMMddHHmmss"));
			// The returned value is only logged; its meaning is defined by
			// HealthyDBOperate.addExerciseAmount.
			long ret = HealthyDBOperate.addExerciseAmount(this, exerciseAmount);
			Tracer.e("cyTest", ">>> add ret = " + ret);
			break;
		case R.id.test2:
			// Two records one month apart go in with a single list call, so month-level loads can
			// be checked against separate months.
			List<ExerciseAmount> twoMonths = new ArrayList<ExerciseAmount>();

			ExerciseAmount mayAmount = new ExerciseAmount();
			mayAmount.setStepNumber(22000);
			mayAmount.setMileage(20);
			mayAmount.setCalorieConsume(5000);
			mayAmount.setDateTime("20140508122356");
			twoMonths.add(mayAmount);

			ExerciseAmount aprilAmount = new ExerciseAmount();
			aprilAmount.setStepNumber(23000);
			aprilAmount.setMileage(20);
			aprilAmount.setCalorieConsume(5000);
			aprilAmount.setDateTime("20140408122356");
			twoMonths.add(aprilAmount);

			HealthyDBOperate.addExerciseAmountList(this, twoMonths);
			break;
		case R.id.test3:
			List<ExerciseAmount> exerciseAmountList = HealthyDBOperate
					.loadAllExerciseAmount(this);
			for (ExerciseAmount note : exerciseAmountList) {
				Tracer.e("cyTest", ">>> note.getId = " + note.getId());
				// This line reuses the "getId" label but prints the step count.
				Tracer.e("cyTest", ">>> note.getId = " + note.getStepNumber());
			}
			break;
		case R.id.test4:
			// The day key is the current date as yyyyMMdd, the first eight characters of the
			// stored timestamp format.
			List<ExerciseAmount> dayAmounts = HealthyDBOperate
					.loadExerciseAmountByDay(this,
							StringUtil.formatCurrDate("yyyyMMdd"));
			for (ExerciseAmount note : dayAmounts) {
				Tracer.e("cyTest", ">>> note.getId = " + note.getId());
				Tracer.e("cyTest", ">>> note.getId = " + note.getStepNumber());
			}
			break;
		case R.id.test5:
			// The month key is yyyyMM, the first six characters of the stored timestamp format.
			List<ExerciseAmount> monthAmounts = HealthyDBOperate
					.loadExerciseAmountByMonth(this,
							StringUtil.formatCurrDate("yyyyMM"));
			for (ExerciseAmount note : monthAmounts) {
				Tracer.e("cyTest", ">>> note.getId = " + note.getId());
				Tracer.e("cyTest", ">>> note.getId = " + note.getStepNumber());
			}
			break;
		}
	}

}
