/*
 * MD5 hashes a string's UTF-8 bytes, and hex turns any bytes into lowercase text, two characters
 * per byte.
 */
package com.zenbeza.string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName: Encodes 
 * @Description:编码工具
 *
 */

public class Encodes {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * UTF-8字节的MD5,32位小写十六进制
	 */
	public static String MD5(String str) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 字节的小写十六进制
	 */
	public static String hex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking drops sign extension: byte 0xAB is -85, -85 >> 4 is -6, and & 0x0f gives 10,
			// so 'a', then 'b' from the low four bits.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
