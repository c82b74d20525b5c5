/*
 * Serves as the cache key in BitmapCache: an image path plus a requested width and height. Value
 * equality lets keys built separately find the same map entry.
 */
package com.zenbeza.bitmap;

public class BitmapConfig {
	String imagePath;
	int reqWidth;
	int reqHeight;

	private boolean stringCompare(String str1, String str2) {
		// Two null paths count as equal, so a key without a path still matches itself.
		if (str1 == null && str2 == null) {
			return true;
		}
		if ((str1 == null) || (str2 == null)) {
			return false;
		} else {
			return str1.contentEquals(str2);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BitmapConfig) {
			BitmapConfig obj = (BitmapConfig) o;
			return (stringCompare(obj.imagePath, this.imagePath)
					&& (obj.reqHeight == this.reqHeight) && (obj.reqWidth == this.reqWidth));
		} else
			return false;
	}

	/**
	 * Equal keys build equal concatenated strings, so hashCode agrees with equals. For example,
	 * ("a.png", 10, 20) hashes "a.png1020", and a null path hashes "null1020".
	 */
	public int hashCode() {
		return (imagePath + reqWidth + reqHeight).hashCode();
	}

	public BitmapConfig(String imagePath, int reqWidth, int reqHeight) {
		this.imagePath = imagePath;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}
	/**
	 * Zero sizes make calculateInSampleSize keep the image at full size.
	 */
	public BitmapConfig(String imagePath) {
		this.imagePath = imagePath;
		this.reqWidth=0;
		this.reqHeight=0;
		
	}
}
