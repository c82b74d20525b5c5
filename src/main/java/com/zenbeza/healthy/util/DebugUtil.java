/*
 * Logging helpers. logd writes only when ISDEBUG is set. println and logv discard their input. The
 * two Blooth-named methods always log.
 */
package com.zenbeza.healthy.util;

import android.util.Log;

/**
 * 日志输出工具
 */
public class DebugUtil {

    /**
     * With this constant false, logd never reaches Log.d; debug output requires changing it here.
     */
    private final static boolean ISDEBUG = false;

    public static void println(String msg) {
    }  

    public static void logd(String tag, String msg) {  
        if (ISDEBUG) {  
            Log.d(tag, msg);  
        }  
    }  

    public static void logv(String tag, String msg) {  
    }  
    
    public static void printBloothlog(String data){
    		Log.i("phoneconnectdevice", data);
    }
    
    public static void printBloothElog(String tag ,String msg){
    		Log.e(tag, msg);
	}
}
