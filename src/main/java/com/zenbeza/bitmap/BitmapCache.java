/*
 * Decodes image files into Bitmaps scaled down toward a requested size and memoizes them in a
 * static map keyed by path and size. getBitmap checks the map first. A missing key, or a soft
 * reference the garbage collector has cleared, leads to realDecodeFile. That method reads only the
 * bounds, picks a sample size with calculateInSampleSize and then decodes as RGB_565. The
 * isValidImage overloads run only the bounds pass, to test whether a file decodes as an image.
 */
package com.zenbeza.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenbeza.tracer.Tracer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache {

	/**
	 * Soft references let the garbage collector drop cached bitmaps under memory pressure. A
	 * cleared entry stays in the map until the same key is decoded again and overwritten.
	 */
	private static HashMap<BitmapConfig, SoftReference<Bitmap>> mBitmapCache = new HashMap<BitmapConfig, SoftReference<Bitmap>>();

	public static Bitmap getBitmap(String imagePath, int reqWidth, int reqHeight) {
		Bitmap bp = null;
		BitmapConfig config = new BitmapConfig(imagePath, reqWidth, reqHeight);
		if (mBitmapCache.containsKey(config)) {
			SoftReference<Bitmap> reference = mBitmapCache.get(config);
			bp = reference.get();
			if (bp != null){
				Tracer.i("BitmapCache","great, get an cached image");
				return bp;
			}
		}
		bp = realDecodeFile(imagePath, reqWidth, reqHeight);
		// A failed decode stores nothing, so the next call with the same key tries the file again.
		if (bp != null) {
			mBitmapCache.put(config, new SoftReference<Bitmap>(bp));
			
		}
		return bp;
	}
	
	

	public static boolean isValidImage(String path) {
		if (null == path || 0 == path.length()) {
			return false;
		}
		boolean flag = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			// Any exception, such as a missing file, skips this return and leaves flag false.
			flag = isValidImage(fis.getFD());
			return flag;
		} catch (Exception e) {
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				Tracer.debugException(e);
			}
		}
		return flag;
	}

	public static boolean isValidImage(FileDescriptor fd) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, option);
		option.inJustDecodeBounds = false;
		// A failed bounds decode leaves outWidth and outHeight at -1, so a negative size means the
		// file is not a readable image.
		if (option.outHeight >= 0 && option.outWidth >= 0) {
			return true;
		} else {
			return false;
		}
	}

	private static Bitmap realDecodeFile(String path, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		if (null == path || 0 == path.length()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			FileDescriptor fd = fis.getFD();
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, option);
			option.inJustDecodeBounds = false;
			// The sample size is worked out from the raw bounds that the first pass filled in.
			option.inSampleSize = calculateInSampleSize(option, reqWidth,
					reqHeight);
			option.inDither = false;
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			if (option.outHeight < 0 || option.outWidth < 0) {
				return null;
			}
			try {
				// The file is opened again by path here. Running out of memory yields null instead
				// of propagating the error.
				bitmap = BitmapFactory.decodeFile(path, option);
			} catch (OutOfMemoryError e) {
			}
			return bitmap;
		} catch (Exception e) {
			Tracer.debugException(e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				Tracer.debugException(e);
			}
		}
		return bitmap;
	}

	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// If either requested size is 0 or less, inSampleSize stays 1 and the image is not scaled
		// down. For example, a 4000x1000 image requested at 800x500 gives widthRatio 5 and
		// heightRatio 2. The smaller value, 2, is used, so neither side falls much below its
		// request.
		if ((reqWidth > 0) && (reqHeight > 0)) {
			if ((height > reqHeight) || (width > reqWidth)) {

				final int heightRatio = Math.round((float) height
						/ (float) reqHeight);
				final int widthRatio = Math
						.round((float) width / (float) reqWidth);
				if (heightRatio < widthRatio) {
					inSampleSize = heightRatio;
				} else {
					inSampleSize = widthRatio;
				}

			}
		}
		return inSampleSize;
	}
}
