/*
 * Logs info messages under a fixed tag, only while debug is true.
 */
package com.lordavia.nightlight.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "ColorSeekBarLib";
	private static boolean debug;
	
	public static void i(String str) {
		if(debug) {
			Log.i(TAG, str); 
		}
	}
}
