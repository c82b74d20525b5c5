/*
 * Picks the full-screen theme when the device's Build.PRODUCT contains "mx2", otherwise the
 * default app theme; Android applies a theme only if it is set before the content view is
 * inflated.
 */
package com.zenbeza.healthy.util;

import android.app.Activity;
import android.os.Build;

import com.zenbeza.movnow.healthy.R;

public class ActivityUtil {

	public static void setActivityTheme(Activity activity){
		if(Build.PRODUCT.contains("mx2")){
			activity.setTheme(R.style.AppFullScreenTheme);
		}else{
			activity.setTheme(R.style.AppTheme);
		}
	}
}
