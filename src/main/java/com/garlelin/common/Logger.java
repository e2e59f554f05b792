package com.garlelin.common;

import android.util.Log;

/**
 * Static log wrapper. When debug mode is off, every level is suppressed, including error.
 */
public class Logger {
	
	private static boolean isDebugModel = true;
	
	public static void setDebug(boolean isDebug) {
		isDebugModel = isDebug;
	}
	
	public static void debug(String tag, String msg) {
		if (isDebugModel)
		Log.d(tag, msg);
	}
	
	public static void info(String tag, String msg) {
		if (isDebugModel)
		Log.i(tag, msg);
	}
	
	public static void error(String tag, String msg) {
		if (isDebugModel)
		Log.e(tag, msg);
	}
}
