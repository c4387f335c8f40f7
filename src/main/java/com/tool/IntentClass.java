/*
 * Overloaded helpers that build an explicit Intent for a target Activity class, put extras on it,
 * and start it from the given Context. Every start sets FLAG_ACTIVITY_NEW_TASK. Some extras use
 * fixed keys such as "isgame", "userid" and "username", while the other keys come from the caller.
 * Most overloads write false under "isgame", and the overload taking only a game id writes true.
 * sendBroadcast sends a broadcast carrying only an action.
 */
package com.tool;

import android.content.Context;
import android.content.Intent;

public class IntentClass {

	//跳转到下一个Activity     
	public static void intentclass(Context context, Class c) {
		Intent i = new Intent();
		i.setClass(context, c);
		i.putExtra("isgame", false);
		// Android requires this flag when startActivity is called from a Context that is not an
		// Activity; without it that call throws.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void intentclass(Context context, Class c, String gameurl) {
		Intent i = new Intent();
		i.setClass(context, c);
		i.putExtra("gameurl", gameurl);
		i.putExtra("isgame", false);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	//跳转携带Int值
	public static void intentclass(Context context, Class c, String name,
			String smes, String name2, int mes) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Later puts replace earlier ones under the same key. If name equals name2, the String put
		// on the next line replaces the int.
		intent.putExtra(name2, mes);
		intent.putExtra(name, smes);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, String name,
			int mes, String name2, int mes2) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra(name2, mes2);
		context.startActivity(intent);
	}
	
	public static void intentclass(Context context, Class c, String name,
			String mes) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra("isgame", false);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, int gameid,	String userame,
			String name, int mes, String gname, String gurl) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra("isgame", false);
		intent.putExtra(gname, gurl);
		// The gameid argument is stored under the key "userid", not "gameid".
		intent.putExtra("userid", gameid);
		intent.putExtra("username", userame);
		context.startActivity(intent);
	}

	//跳转携带Int值和boolean值
	public static void intentclass(Context context, Class c, String name,
			int mes, String gname, boolean mes2) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		// This overload sets no "isgame" extra, unlike the two-value String overload above it.
		intent.putExtra(gname, mes2);
		context.startActivity(intent);
	}
	
	public static void intentclass(Context context, Class c, String name,
			boolean mes) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra("isgame", false);
		context.startActivity(intent);
	}
	public static void intentclass(Context context, Class c, int gameid,	String userame,
			String name, int mes, String gname, String gurl, String gameurl, boolean isgame) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra(gname, gurl);
		intent.putExtra("isgame", false);
		// The caller-named gameurl key carries the isgame boolean. Because it is put after the
		// fixed "isgame" false, passing "isgame" as gameurl replaces false with the caller's
		// value.
		intent.putExtra(gameurl, isgame);
		intent.putExtra("userid", gameid);
		intent.putExtra("username", userame);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, int gameid,
			String userame, String name, int mes, String gname, boolean isPlay) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(name, mes);
		intent.putExtra(gname, isPlay);
		intent.putExtra("isgame", false);
		intent.putExtra("userid", gameid);
		intent.putExtra("username", userame);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, int gameid,
			String userame, String name, String isgame, String name3,
			boolean mes3) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The String parameter isgame is stored under the caller's name key. The fixed "isgame"
		// key still gets false two lines below.
		intent.putExtra(name, isgame);
		intent.putExtra("userid", gameid);
		intent.putExtra("isgame", false);
		intent.putExtra("username", userame);
		intent.putExtra(name3, mes3);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, String gamename, int gameindex){
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(gamename, gameindex);
		intent.putExtra("isgame", false);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, int gameid,
			String userame, String name, int uportype, String name2, int mes){
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userid", gameid);
		intent.putExtra("username", userame);
		intent.putExtra("isgame", false);
		// This is the only overload that also puts "flag" set to false.
		intent.putExtra("flag", false);
		intent.putExtra(name, uportype);
		intent.putExtra(name2, mes);
		context.startActivity(intent);
	}

	public static void intentclass(Context context, Class c, int gameid) {
		Intent intent = new Intent();
		intent.setClass(context, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("gameid", gameid);
		// This overload sets "isgame" to true, paired with "gameid" under a fixed key.
		intent.putExtra("isgame", true);
		context.startActivity(intent);

	}
	//发送一个广播消息
	public final static void sendBroadcast(Context context, String action) {
		// Carries no extras or component, so it reaches only receivers registered for this action.
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

}
