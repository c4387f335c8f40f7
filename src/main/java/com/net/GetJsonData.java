/*
 * Turns JSON response text into HashMaps. The list methods read an array under a fixed or
 * caller-given key and copy the requested fields of each element into one map per element. The
 * model methods copy fields of a single object, which can first be unwrapped from a nested key
 * through getmsg. Every parser catches JSON errors and any other Throwable, so callers always get
 * a list or map back, possibly empty or only partly filled. The static startTime is shared by all
 * calls.
 */
package com.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonData {
	/**
	 * Set when a parser starts and read back for the elapsed-time log. It is a double, so the
	 * difference with currentTimeMillis prints with a decimal point, e.g. 12.0.
	 */
	static double startTime;

	public static List<HashMap<String, Object>> getdata(final String jsondata,
			String[] itmes) {
		startTime = System.currentTimeMillis();
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			// If the text is not a JSON object or has no "item" array, a JSONException is thrown
			// and the empty list is returned.
			JSONObject mObject = new JSONObject(jsondata);
			JSONArray array = mObject.getJSONArray("item");
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// An element that is not an object throws a cast error, which the Throwable catch
				// swallows, so the list keeps only the elements before it.
				JSONObject OJson = (JSONObject) array.opt(i);
				// Rank is 1-based: the element at index 0 gets rank 1.
				map.put("rank", (i + 1));
				for (int j = 0; j < itmes.length; j++) {
					// get throws when a field is missing, which ends the whole loop; the partly
					// filled map is not added, but earlier complete maps stay in the list.
					map.put(itmes[j], OJson.get(itmes[j]));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		Log.v("    --------getdata--------GetJsonDate------to----use----time--- ",
				(System.currentTimeMillis() - startTime) + "");
		return list;

	}

	/**
	 * Same as the first overload, but the array key is chosen by the caller and no rank is added.
	 */
	public static List<HashMap<String, Object>> getdata(String start,
			String jsondata, String[] itmes) {
		startTime = System.currentTimeMillis();
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject mObject = new JSONObject(jsondata);
			JSONArray array = mObject.getJSONArray(start);
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject OJson = (JSONObject) array.opt(i);
				for (int j = 0; j < itmes.length; j++) {
					map.put(itmes[j], OJson.get(itmes[j]));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		Log.v("    --------getdata--------GetJsonDate------to----use----time--- ",
				(System.currentTimeMillis() - startTime) + "");
		return list;

	}

	/**
	 * finalitems gives the output keys and getitems the JSON field names, matched by index:
	 * finalitems {"name"} with getitems {"title"} stores the value of title under "name".
	 */
	public static List<HashMap<String, Object>> getdata(String start,
			String jsondata, String[] finalitems, String[] getitems) {
		startTime = System.currentTimeMillis();
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// On a length mismatch it only logs and returns the empty list without parsing.
		if(getitems != null && finalitems.length!=getitems.length){
			Log.v("       GetJSonDate        ","两个数组长度不相等");
		}else{
		try {
			JSONObject mObject = new JSONObject(jsondata);
			JSONArray array = mObject.getJSONArray(start);
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject OJson = (JSONObject) array.opt(i);
				for (int j = 0; j < finalitems.length; j++) {
					map.put(finalitems[j], OJson.get((getitems[j])));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		}
		
		return list;

	}

	/**
	 * Fixed three-field layout: itmes[0] is read as an int into toolsid, and itmes[1] and itmes[2]
	 * as strings into toolsname and toolsimg. If itmes has fewer than three entries, the index
	 * error is swallowed and the list stays empty.
	 */
	public static List<HashMap<String, Object>> toolsdata(
			final String jsondata, String[] itmes) {
		startTime = System.currentTimeMillis();
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject mObject = new JSONObject(jsondata);
			JSONArray array = mObject.getJSONArray("item");
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject OJson = (JSONObject) array.opt(i);
				map.put("toolsid", OJson.getInt(itmes[0]));
				map.put("toolsname", OJson.getString(itmes[1]));
				map.put("toolsimg", OJson.getString(itmes[2]));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		Log.v("    -----toolsdata-----------GetJsonDate------to----use----time--- ",
				(System.currentTimeMillis() - startTime) + "");
		return list;

	}

	/**
	 * Reads the listed top-level fields of one object; a missing key stops the loop, leaving only
	 * the keys read before it.
	 */
	public static HashMap<String, Object> getmodeldata(final String jsondata,
			String[] itmes) {
		startTime = System.currentTimeMillis();
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject mObject = new JSONObject(jsondata);
			for (int j = 0; j < itmes.length; j++) {
				map.put(itmes[j], mObject.getString(itmes[j]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		Log.v("    --------getmodeldata--------GetJsonDate------to----use----time--- ",
				(System.currentTimeMillis() - startTime) + "");
		return map;
	}

	public static HashMap<String, Object> getmodeldata(final String jsondata,
			String[] itmes, String starttype) {
		startTime = System.currentTimeMillis();
		// Unwraps the nested object text stored under starttype first; if that yields "", the
		// JSONObject constructor throws and the map comes back empty.
		String jsontt = GetJsonData.getmsg(starttype, jsondata);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject mObject = new JSONObject(jsontt);
			for (int j = 0; j < itmes.length; j++) {
				map.put(itmes[j], mObject.getString(itmes[j]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		Log.v("    --------getmodeldata--------GetJsonDate------to----use----time--- ",
				(System.currentTimeMillis() - startTime) + "");
		return map;
	}

	
	public static final int getstate(String keyname, String jsonString) {
		// Stays 1 when parsing fails or the key is absent, so a real value of 1 cannot be told
		// apart from a failure.
		int state = 1;
		try {
			JSONObject jsonObjectTop = new JSONObject(jsonString);
			state = jsonObjectTop.getInt(keyname);		
		} catch (JSONException e) {
		}
		return state;
	}

	public static final String getmsg(String keyname, String jsonString) {
		// Returned unchanged as "" when the text or the key cannot be read.
		String temp = "";
		try {
			JSONObject jsonObjectTop = new JSONObject(jsonString);
			temp = jsonObjectTop.getString(keyname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}
}
