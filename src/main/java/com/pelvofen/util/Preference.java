/*
 * Stores and reads string, boolean and int values in one private SharedPreferences file named by
 * filename. Getters return "", false or 0 when the key is absent, and reading a key with another
 * type's getter throws ClassCastException.
 */
package com.pelvofen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	public static final String filename = "pelvofen";

	public static void save(Context ctx, String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		// commit() writes synchronously and blocks the calling thread until the value is stored.
		sp.edit().putString(key, value).commit();
	}

	public static String getStr(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static Boolean getBoolean(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);

			return sp.getBoolean(key, false);
		
		

	}

	public static void save(Context ctx, String key, boolean value) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void save(Context ctx, String key, int value) {
		SharedPreferences sp = ctx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

}
