/*
 * Returns false for null. Otherwise it trims the text and requires a local part, "@", dotted
 * domain labels and a final label of at least two letters.
 */
package com.zenbeza.healthy.util;

import java.util.regex.Pattern;

/**
 * 邮箱格式检查
 */
public class EmailTool {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
