/*
 * Wraps android.util.Log so debug, info and error messages print only while a static flag, true
 * until setDebug changes it, allows.
 */
package com.garlelin.common;

import android.util.Log;

public class Logger {
	
	private static boolean isDebugMode = true;
	
	public static void setDebug(boolean isDebug) {
		isDebugMode = isDebug;
	}
	
	public static void debug(String tag, String msg) {
		if (isDebugMode)
		Log.d(tag, msg);
	}
	
	public static void info(String tag, String msg) {
		if (isDebugMode)
		Log.i(tag, msg);
	}
	
	public static void error(String tag, String msg) {
		if (isDebugMode)
		Log.e(tag, msg);
	}
}
