/*
 * Builds and parses the JSON exchanged with the server: the setJson overloads wrap values into
 * {"data":[...]} objects, flat objects or bare arrays, getCode and getString read single fields,
 * and getdata/getalldata flatten an "item" tree up to three levels deep into a list of rows keyed
 * by items. JSON errors are printed and swallowed, so callers get defaults (null, 1, "" or the
 * rows parsed so far) instead of exceptions. getdata(String) also refills the static TYPELIST with
 * a level number for each node it reads.
 */
package com.pelvofen.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
	/**
	 * Keys copied from every node by getdata(String) and getalldata; a node missing any of them
	 * makes getString throw and ends the parse.
	 */
	public static String[] items = { "id", "bookid", "sort", "title",
			"description", "description1", "parentid", "level" };
	/**
	 * Levels written by getdata(String): 0 for an "item" entry, 1 for its children and 2 for
	 * grandchildren; cleared at the start of each such call.
	 */
	public static List<Integer> TYPELIST = new ArrayList<Integer>();

	/**
	 * Wraps each string as {tagname: value}, e.g. ("id", ["a","b"]) gives
	 * {"data":[{"id":"a"},{"id":"b"}]}; returns null on JSONException.
	 */
	public static String setJson(String tagname, List<String> datestring,
			int dectype) {
		// 创建JSONObject
		JSONObject jsonObject = null;
		JSONArray jsonarray = null;
		JSONObject json = null;
		String ret = null;
		try {
			jsonarray = new JSONArray();
			for (int i = 0; i < datestring.size(); i++) {
				// 普通键值对
				json = new JSONObject();
				json.put(tagname, datestring.get(i));// 向JSONObject对象中增加值（组）
				jsonarray.put(json);
			}
			jsonObject = new JSONObject();
			jsonObject.put("data", jsonarray).toString();
			ret = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Same output plus the counts as strings, e.g. 0 and 20 add "start":"0","end":"20".
	 */
	public static String setJson(String tagname, List<String> datestring,
			int startCount, int endCount) {
		// 创建JSONObject
		JSONObject jsonObject = null;
		JSONArray jsonarray = null;
		JSONObject json = null;
		String ret = null;
		try {
			jsonarray = new JSONArray();
			for (int i = 0; i < datestring.size(); i++) {
				// 普通键值对
				json = new JSONObject();
				json.put(tagname, datestring.get(i));// 向JSONObject对象中增加值（组）
				jsonarray.put(json);
			}
			jsonObject = new JSONObject();
			jsonObject.put("data", jsonarray).toString();
			jsonObject.put("start", String.valueOf(startCount));
			jsonObject.put("end", String.valueOf(endCount));
			ret = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Copies only the tagname keys from each map; a key missing from a map yields null, and
	 * org.json's put with a null value leaves that key out of the object.
	 */
	public static String setJson(String[] tagname,
			List<HashMap<String, String>> datestring) {
		JSONArray jsonarray = null;
		JSONObject json = null;
		String ret = null;
		try {
			jsonarray = new JSONArray();
			for (int i = 0; i < datestring.size(); i++) {
				json = new JSONObject();
				for (int j = 0; j < tagname.length; j++) {
					json.put(tagname[j], datestring.get(i).get(tagname[j]));
				}
				jsonarray.put(json);
			}
			ret = new JSONObject().put("data", jsonarray).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Returns the array itself rather than a string, or null when a put fails.
	 */
	public static JSONArray setJson(String tagname, List<String> datestring) {
		// 创建JSONObject
		JSONObject json = null;
		JSONArray jsonarray = null;
		try {
			jsonarray = new JSONArray();
			for (int i = 0; i < datestring.size(); i++) {
				json = new JSONObject();
				json.put(tagname, datestring.get(i));// 向JSONObject对象中增加值（组）
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jsonarray = null;
		}
		return jsonarray;

	}

	/**
	 * Pairs tags and values by index over datestring's length, so tagname needs at least as many
	 * entries; extra tags are ignored.
	 */
	public static String setJson(String[] tagname, String[] datestring) {
		JSONObject objSon = new JSONObject();
		try {

			for (int i = 0; i < datestring.length; i++) {
				objSon.put(tagname[i], datestring[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return objSon.toString();

	}

	/**
	 * Defaults to 1 when the text is not JSON or has no integer "code", which post() treats as an
	 * unrecognised code.
	 */
	public static int getCode(String jsondata) {
		JSONObject json;
		int i = 1;
		try {
			json = new JSONObject(jsondata);
			i = json.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static String getString(String jsondata, String tagname) {
		String result = "";
		JSONObject json;
		try {
			json = new JSONObject(jsondata);
			result = json.getString(tagname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each element of "data" becomes one row; a missing tag stops the loop but rows already added
	 * are still returned.
	 */
	public static List<HashMap<String, String>> getdata(String jsondata,
			String[] tagname) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		JSONObject jsonObject;
		String result;
		try {
			jsonObject = new JSONObject(jsondata);
			JSONArray item = jsonObject.getJSONArray("data");
			for (int i = 0; i < item.length(); i++) {
				JSONObject obj = (JSONObject) item.opt(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < tagname.length; j++) {
					result = obj.getString(tagname[j]);
					map.put(tagname[j], result);
				}
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static List<HashMap<String, String>> getdata(String jsondata) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		JSONObject jsonObject;
		try {
			System.gc();
			// The two-character escape for a newline in the raw text becomes markup plus three
			// &nbsp; before parsing, so rows carry the markup instead of a newline.
			jsondata = jsondata.replace("\\n", "<bbr/>&nbsp;&nbsp;&nbsp;");
			TYPELIST.clear();
			jsonObject = new JSONObject(jsondata);
			JSONArray item = jsonObject.getJSONArray("item");
			for (int i = 0; i < item.length(); i++) {
				JSONObject obj = (JSONObject) item.opt(i);
				TYPELIST.add(0);
				HashMap<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < items.length; j++) {
					map.put(items[j], obj.getString(items[j]));
				}
				// fails before adding the entry if it has no "data" field
				obj.getString("data");

				data.add(map);
				// A JSON null reads as the text "null" here, so a node without children skips the
				// nested loop.
				if (!obj.getString("data").equals("null")) {
					JSONArray item2 = obj.getJSONArray("data");
					for (int j = 0; j < item2.length(); j++) {
						JSONObject obj2 = (JSONObject) item2.opt(j);
						TYPELIST.add(1);
						HashMap<String, String> map2 = new HashMap<String, String>();
						for (int k = 0; k < items.length; k++) {
							map2.put(items[k], obj2.getString(items[k]));
						}
						data.add(map2);
						if (!obj2.getString("data").equals("null")) {
							JSONArray item3 = obj2.getJSONArray("data");
							for (int k = 0; k < item3.length(); k++) {
								JSONObject obj3 = (JSONObject) item3.opt(k);
								TYPELIST.add(2);
								HashMap<String, String> map3 = new HashMap<String, String>();
								for (int h = 0; h < items.length; h++) {
									map3.put(items[h], obj3.getString(items[h]));
								}
								// Grandchildren are kept only when the top-level row's id is
								// non-empty; TYPELIST has already received their level 2 entry.
								if (!map.get(items[0]).equals(""))
									data.add(map3);
							}

						}
					}
				}

			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Same flattening as getdata(String) but without TYPELIST, and with four &nbsp; per newline.
	 */
	public static List<HashMap<String, String>> getalldata(String jsondata) {
		jsondata = jsondata.replace("\\n",
				"<bbr/>&nbsp;&nbsp;&nbsp;&nbsp;");

		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		try {
			JSONObject jsonObject = new JSONObject(jsondata);
			JSONArray item = jsonObject.getJSONArray("item");
			for (int i = 0; i < item.length(); i++) {
				JSONObject obj = (JSONObject) item.opt(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < items.length; j++) {
					map.put(items[j], obj.getString(items[j]));
				}

				data.add(map);
				if (!obj.getString("data").equals("null")) {
					JSONArray item2 = obj.getJSONArray("data");
					for (int j = 0; j < item2.length(); j++) {
						JSONObject obj2 = (JSONObject) item2.opt(j);
						HashMap<String, String> map2 = new HashMap<String, String>();
						for (int k = 0; k < items.length; k++) {
							map2.put(items[k], obj2.getString(items[k]));
						}

						data.add(map2);
						if (!obj2.getString("data").equals("null")) {
							JSONArray item3 = obj2.getJSONArray("data");
							for (int k = 0; k < item3.length(); k++) {
								JSONObject obj3 = (JSONObject) item3.opt(k);
								HashMap<String, String> map3 = new HashMap<String, String>();
								for (int h = 0; h < items.length; h++) {
									map3.put(items[h], obj3.getString(items[h]));
								}
								// Same top-level id check as in getdata(String).
								if (!map.get(items[0]).equals(""))
									data.add(map3);
							}

						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Reads from an already parsed object and returns "" when the key is missing.
	 */
	public static String getString(JSONObject json, String tagname) {
		String result = "";
		try {
			result = json.getString(tagname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}
}
