/*
 * Compresses a byte array to zlib format in one call. finish marks the input as complete, and the
 * loop drains 1024-byte chunks until finished is true. end releases the deflater.
 */
package com.zenbeza.healthy.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * zlib压缩
 */
public class ZLibUtils {

	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		// The output buffer starts at the input's size and grows if the output turns out larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		while (!deflater.finished()) {
			int count = deflater.deflate(buf);
			bos.write(buf, 0, count);
		}
		deflater.end();
		return bos.toByteArray();
	}
}
