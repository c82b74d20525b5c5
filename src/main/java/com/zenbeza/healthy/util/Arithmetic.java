/*
 * Float arithmetic done in BigDecimal. Each float first becomes its shortest decimal string, so
 * add(0.1f, 0.2f) adds exactly 0.1 and 0.2, and only the result is turned back into a float.
 */
package com.zenbeza.healthy.util;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算,避免float直接加减产生的误差
 */
public class Arithmetic {

	public static float add(float v1, float v2) {
		return decimal(v1).add(decimal(v2)).floatValue();
	}

	public static float sub(float v1, float v2) {
		return decimal(v1).subtract(decimal(v2)).floatValue();
	}

	/**
	 * 除法,结果保留scale位小数(四舍五入)
	 */
	public static float div(float v1, float v2, int scale) {
		// If v2 is zero, BigDecimal.divide throws ArithmeticException.
		return decimal(v1).divide(decimal(v2), scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 四舍五入保留scale位小数
	 */
	public static float round(float v, int scale) {
		return decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	private static BigDecimal decimal(float v) {
		return new BigDecimal(Float.toString(v));
	}
}
