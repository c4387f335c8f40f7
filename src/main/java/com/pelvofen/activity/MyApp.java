/*
 * Keeps the server address template, filled by String.format with an endpoint path, and a static
 * database handle that MainActivity closes in onDestroy.
 */
package com.pelvofen.activity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.util.Log;

public class MyApp extends Application {
	public static final String Host = "http://app-server.example/APP/%s";
	public static BSystemDB db;
	@Override
	public void onCreate() {
		super.onCreate();
	}
	/**
	 * Reports only whether an active network is available; unlike MainActivity it shows no dialog.
	 */
	public static boolean checkNetworkState(Context c) {
		boolean flag = false;
		// 得到网络连接信息
		ConnectivityManager
				manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		Log.i("flag=" + flag);
		return flag;
	
	}

}
