/*
 * Sends messages to android.util.Log under one fixed tag, each level gated by the DEBUG constant;
 * with DEBUG true every call logs.
 */
package com.pelvofen.util;

public class Log {

	private static final boolean DEBUG = true;
	private static final String TAG = "MaxSmart";

	public static void i(String msg){
		if(DEBUG){
			android.util.Log.i(TAG, msg);
		}
	}

	public static void e(String msg){
		if(DEBUG){
			android.util.Log.e(TAG, msg);
		}
	}

	public static void d(String msg){
		if(DEBUG){
			android.util.Log.d(TAG, msg);
		}
	}

	public static void v(String msg){
		if(DEBUG){
			android.util.Log.v(TAG, msg);
		}
	}

	public static void w(String msg){
		if(DEBUG){
			android.util.Log.w(TAG, msg);
		}
	}

}
