/*
 * Turns a step count into distance and calories, using the height and weight saved in
 * SharedPreferences. It also converts height and weight between metric and imperial units. The
 * distance of one step is the height times 0.415, divided into kilometres or miles according to
 * the stored unit. Calories always use kilograms and kilometres, so getHeightCm and getWeightKg
 * normalize the stored values first. getTotalStepDistanceCalDataByStep combines all of this into
 * one map whose keys are string resource text.
 */
package com.zenbeza.healthy.util;

import android.content.Context;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.movnow.healthy.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 步数换算成距离和热量,以及身高体重的单位换算
 * 身高: pre_DistanceType为1时单位cm,否则为ft;体重: pre_Weight_Type为1时单位kg,否则为lb
 */
public class StepDataConverterUtil {

	/** 步长与身高之比 */
	private static final double STEP_LENGTH_RATE = 0.415;
	/** 热量(kcal) = 体重(kg) * 距离(km) * 1.036 */
	private static final double CALORY_RATE = 1.036;
	/**
	 * These divisors turn a step length in cm into km, or a step length in ft into miles.
	 */
	private static final double CM_PER_KM = 100000;
	private static final double FT_PER_MILE = 5280;
	private static final double CM_PER_FT = 30.48;
	private static final double FT_PER_CM = 0.0328084;
	private static final double LB_PER_KG = 2.2046;

	public static float roundFloat(double value, int scale, int roundingMode) {
		// Double.toString gives the shortest decimal form, and rounding half-up is applied to
		// those digits. A float argument is widened first, so 0.1f arrives as 0.10000000149011612
		// and rounds to 0.1 at scale 2.
		return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).floatValue();
	}

	/**
	 * 每一步的距离:distanceUnit为1时身高为cm,返回km;否则身高为ft,返回mile
	 */
	public static double getStepDistanceByHeight(float height, int distanceUnit) {
		// Example: a height of 170 cm gives a step of 70.55 cm, which is 0.0007055 km. 10000 steps
		// then make 7.055 km.
		double stepLength = height * STEP_LENGTH_RATE;
		if (distanceUnit == 1) {
			return stepLength / CM_PER_KM;
		} else {
			// Any unit other than 1 is treated as feet. A height of 5.5 ft gives a 2.2825 ft step,
			// which is about 0.000432 miles.
			return stepLength / FT_PER_MILE;
		}
	}

	/**
	 * 热量(kcal),保留scale位小数
	 */
	public static double getCaloryByWeightAndDisStance(float weightKg, double distanceKm, int scale) {
		// Example: 60 kg over 7.055 km gives 60 * 7.055 * 1.036 = 438.5388, which is 439 at scale
		// 0.
		return new BigDecimal(Double.toString(weightKg * distanceKm * CALORY_RATE))
				.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 距离保留两位小数
	 */
	public static String getFormatDistance(double distance) {
		// Building the BigDecimal from the decimal string rounds 7.055 up to "7.06". Building it
		// from the binary double would start from a value just below 7.055 and give 7.05.
		return new BigDecimal(Double.toString(distance)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** lb -> kg */
	public static float getKgUnitWeight(float weight) {
		// Example: 110 lb divided by 2.2046 is about 49.8957, stored as 49.9.
		return roundFloat(weight / LB_PER_KG, 2, BigDecimal.ROUND_HALF_UP);
	}

	/** kg -> lb */
	public static float getLbUnitWeight(float weight) {
		return roundFloat(weight * LB_PER_KG, 2, BigDecimal.ROUND_HALF_UP);
	}

	/** ft -> cm */
	public static float getKmDistance(float height) {
		// Multiplies by 30.48 to turn feet into centimetres. For example, 5.5 gives 167.64.
		return roundFloat(height * CM_PER_FT, 2, BigDecimal.ROUND_HALF_UP);
	}

	/** cm -> ft */
	public static float getMileDistance(float height) {
		// Example: 170 cm times 0.0328084 is 5.577428, which rounds to 5.58.
		return roundFloat(height * FT_PER_CM, 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 存储的身高(personal_height)换成cm
	 */
	public static float getHeightCm(Context context) {
		// When nothing is stored, 160 and unit 1 are used. The stored values are cast to Float and
		// Integer.
		float height = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_height", 160.0f);
		int distanceType = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_DistanceType", 1);
		// The stored height is in the unit that pre_DistanceType names, so with any type other
		// than 1 a stored 5.5 is converted to 167.64 cm.
		return distanceType == 1 ? height : getKmDistance(height);
	}

	/**
	 * 存储的体重(personal_weight)换成kg
	 */
	public static float getWeightKg(Context context) {
		// When nothing is stored, 50 and unit 1 are used. With any weight type other than 1, a
		// stored 110 becomes 49.9 kg.
		float weight = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_weight", 50.0f);
		int weightType = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_Weight_Type", 1);
		return weightType == 1 ? weight : getKgUnitWeight(weight);
	}

	/**
	 * BMI页选择的身高加上当前单位
	 */
	public static String getBmiHeightByChooseResult(Context context, float result) {
		int distanceType = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_DistanceType", 1);
		// Rounds to one decimal and passes the number to the unit's format string. It keeps the
		// float's string form, so 170 shows as "170.0".
		String value = String.valueOf(roundFloat(result, 1, BigDecimal.ROUND_HALF_UP));
		return context.getString(distanceType == 1 ? R.string.str_height_m : R.string.str_height_ft, value);
	}

	/**
	 * BMI页选择的体重加上当前单位
	 */
	public static String getBmiWeightByChooseResult(Context context, float result) {
		int weightType = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_Weight_Type", 1);
		// Same as the height version, choosing between the kg and lb format strings by
		// pre_Weight_Type.
		String value = String.valueOf(roundFloat(result, 1, BigDecimal.ROUND_HALF_UP));
		return context.getString(weightType == 1 ? R.string.str_weight_kg : R.string.str_weight_lb, value);
	}

	/**
	 * 原始数据的总步数
	 */
	public static int getTotalStepByOriginData(List<SportData> list) {
		int total = 0;
		// A null list gives 0.
		if (list != null) {
			for (SportData item : list) {
				// A sportStep that is null or not numeric makes parseInt throw
				// NumberFormatException, which ends the whole sum. The int total wraps past
				// Integer.MAX_VALUE.
				total += Integer.parseInt(item.getSportStep());
			}
		}
		return total;
	}

	/**
	 * 按个人设置把总步数换算成距离和热量,键为str_step_amount、str_mileage_amount、
	 * str_calorie_amount、str_distance_unit的文字
	 */
	public static HashMap<String, String> getTotalStepDistanceCalDataByStep(Context context, int totalStep) {
		float height = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_height", 160.0f);
		int distanceType = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_DistanceType", 1);
		// The displayed distance uses the raw stored height in the user's own unit.
		double distance = getStepDistanceByHeight(height, distanceType) * totalStep;
		// 热量按kg和km计算
		double distanceKm = getStepDistanceByHeight(getHeightCm(context), 1) * totalStep;
		double cal = getCaloryByWeightAndDisStance(getWeightKg(context), distanceKm, 0);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.str_step_amount), String.valueOf(totalStep));
		map.put(context.getString(R.string.str_mileage_amount), getFormatDistance(distance));
		// The calories are already rounded half-up to whole numbers, so the int cast only drops
		// the ".0".
		map.put(context.getString(R.string.str_calorie_amount), String.valueOf((int) cal));
		// The unit text follows the same pre_DistanceType that chose the displayed distance.
		map.put(context.getString(R.string.str_distance_unit),
				context.getString(distanceType == 1 ? R.string.str_distance_km_unit : R.string.str_distance_mile_unit));
		return map;
	}
}
