/*
 * Logs through static methods that prefix each tag with a shared one. closeLog silences d, e and i
 * until openLog is called, while pushException always prints.
 */
package com.l895.tool;

import android.util.Log;

public class Logger {
	public static final String TAG = "JS EgretNative ";

	private static boolean isOpen = true; 
	public static void closeLog(){
		isOpen = false;
	}
	
	public static void openLog(){
		isOpen = true;
	}
	
	public static void d(String tag, String msg) {
		if(isOpen)
			Log.d(TAG + tag, msg);
	}

	public static void e(String tag, String msg) {
		if(isOpen)
			Log.e(TAG + tag, msg);
	}
	
	public static void i(String tag, String msg) {
		if(isOpen)
			Log.i(TAG + tag, msg);
	}

	public static void pushException(Exception e) {
		e.printStackTrace();
	}
}
