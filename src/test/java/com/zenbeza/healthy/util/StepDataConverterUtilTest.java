/*
 * Checks StepDataConverterUtil's distance, calorie and unit conversions with a 160 cm, 50 kg
 * person. The unit flag chooses metric (1) or imperial (0). The height has to be converted to feet
 * for imperial, and then 10000 steps come out as the same walk in miles. Each conversion keeps two
 * decimals, so round trips may not land exactly on the input.
 */
package com.zenbeza.healthy.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StepDataConverterUtilTest {

	@Test
	public void stepsGiveDistanceInTheUsersUnitAndCaloriesFromKilometres() {
		// Metric: height in cm, distance in km.
		double km = StepDataConverterUtil.getStepDistanceByHeight(160f, 1) * 10000;
		// 10000 steps at 160 cm gives about 6.64 km.
		assertEquals("6.64", StepDataConverterUtil.getFormatDistance(km));
		// Imperial: height in ft, distance in miles; the same person walks the same way.
		double miles = StepDataConverterUtil.getStepDistanceByHeight(
				StepDataConverterUtil.getMileDistance(160f), 0) * 10000;
		// 6.64 km is about 4.13 miles, so the height in feet produces a matching stride.
		assertEquals("4.13", StepDataConverterUtil.getFormatDistance(miles));
		// kcal = kg * km * 1.036
		assertEquals(344.0, StepDataConverterUtil.getCaloryByWeightAndDisStance(50f, km, 0), 0);
	}

	@Test
	public void unitTogglesConvertHeightAndWeightBackAndForth() {
		assertEquals(5.25f, StepDataConverterUtil.getMileDistance(160f), 0f);
		// 5.25 ft is already rounded, so converting back gives 160.02 rather than 160.
		assertEquals(160.02f, StepDataConverterUtil.getKmDistance(5.25f), 0f);
		assertEquals(110.23f, StepDataConverterUtil.getLbUnitWeight(50f), 0f);
		// 110.23 lb converts back to 49.9996 kg, which rounds to 50.
		assertEquals(50f, StepDataConverterUtil.getKgUnitWeight(110.23f), 0f);
		// 168 × 0.0328084 = 5.5118, and half-up rounding to 2 places gives 5.51.
		assertEquals(5.51f, StepDataConverterUtil.roundFloat(168 * 0.0328084, 2, java.math.BigDecimal.ROUND_HALF_UP), 0f);
	}
}
