package com.pelvofen.datebase1;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.maxsmart.beans.Note;
import com.maxsmart.beans.Read;
import com.pelvofen.activity.BookList;
import com.pelvofen.util.JsonData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps one writable SQLite database opened through DbHelper and holds it for the life of the
 * object. Category and book rows are upserted by id, and detail rows are replaced by id and
 * bookid. Detail rows are read back either flat or as a flattened level tree whose depth markers
 * go into JsonData.TYPELIST. Notes and a reading history are also kept, both stamped with
 * dateFormat.
 */
public class BSystemDB {

	/**
	 * Used only by the log call in AddTopic.
	 */
	private String TAG = "WaterLow";
	/**
	 * Zero-padded, largest-unit-first format, so the stored strings sort in time order; getRead
	 * relies on this for its "date desc" ordering.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");// 设置日期格式
	/**
	 * The helper opens db and is closed in Close together with it.
	 */
	DbHelper helper;
	/**
	 * Opened once in the constructor and shared by every method; no method reopens it, so nothing
	 * may be called after Close.
	 */
	SQLiteDatabase db;

	public BSystemDB(Context context) {
		helper = new DbHelper(context);
		// Creates or upgrades the schema through the helper if needed, and throws if the database
		// cannot be opened for writing.
		db = helper.getWritableDatabase();
	}

	/* 添加接口信息 */
	public boolean AddCategory(List<HashMap<String, Object>> data) {
		// The result reflects only the last row that was inserted. Rows that already exist are
		// updated and leave it unchanged, so a batch of existing ids returns false. An exception
		// stops the loop and returns false; rows handled before it stay written.
		boolean b = false;
		try {
			for (int i = 0; i < data.size(); i++) {
				ContentValues values = new ContentValues();
				// A non-numeric id throws NumberFormatException, which the catch below turns into
				// a false result.
				values.put("id", Integer.parseInt(data.get(i).get("id").toString()));
				// Starts at 1 because index 0 is the integer id put above; every other column is
				// stored as its string form, so a key missing from the map throws on toString.
				for (int j = 1; j < JsonData.items.length; j++) {
					values.put(JsonData.items[j], data.get(i).get(
							JsonData.items[j]).toString());
				}
				// The existence check picks between insert and update, so an id that is already
				// present has all its listed columns overwritten with the new values.
				if (!selectCATEGORY(data.get(i).get("id").toString())) {
					// db.insert reports failure as -1 instead of throwing.
					if (db.insert("tb_category", null, values) == -1) {
						b = false;
					} else {
						b = true;
					}
				} else {
					String where = "id=?";
					String[] whereValue = { data.get(i).get("id").toString() };
					db.update("tb_category", values, where, whereValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}

		return b;
	}

	/**
	 * Inserts one tb_special row and returns true when insert gives a row id; exceptions are
	 * logged and leave the result false.
	 */
	public boolean AddTopic(String host_name, String host_number) {
		boolean b = false;
		try {
			ContentValues values = new ContentValues();
			values.put("host_name", host_name);
			values.put("host_number", host_number);
			if (db.insert("tb_special", null, values) == -1) {
				b = false;
			} else {
				b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "AddHostInfo");
		}
		return b;

	}

	/* 添加接口信息 */
	public boolean AddBooKList(List<HashMap<String, Object>> data) {
		// Same upsert pattern as AddCategory over tb_book and BookList.items; the result comes
		// from the last insert, and here the catch keeps b, so an exception after a successful
		// insert still returns true.
		boolean b = false;
		try {
			for (int i = 0; i < data.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("id", Integer.parseInt(data.get(i).get("id").toString()));
				for (int j = 1; j < BookList.items.length; j++) {
					values.put(BookList.items[j], data.get(i).get(
							BookList.items[j]).toString());
				}
				if (!selectBook(data.get(i).get("id").toString())) {
					if (db.insert("tb_book", null, values) == -1) {
						b = false;
					} else {
						b = true;
					}
				} else {
					String where = "id=?";
					String[] whereValue = { data.get(i).get("id").toString() };
					db.update("tb_book", values, where, whereValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;

	}

	/**
	 * Reports whether a tb_category row with this id exists; a query error is swallowed and reads
	 * as false, which sends AddCategory down the insert path.
	 */
	private boolean selectCATEGORY(String op) {
		boolean b = false;
		try {
			String where = "id=?";
			String[] whereValue = { op };
			Cursor cur = db.query("tb_category", JsonData.items, where, whereValue,
					null, null, null);
			if (cur.getCount() > 0) {
				b = true;
			} else {
				b = false;
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Same existence test as selectCATEGORY, against tb_book and the BookList.items columns.
	 */
	private boolean selectBook(String key) {
		boolean b = false;
		try {
			String where = "id=?";
			String[] whereValue = { key };
			Cursor cur = db.query("tb_book", BookList.items, where, whereValue, null,
					null, null);
			if (cur.getCount() > 0) {
				b = true;
			} else {
				b = false;
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;

	}

	/**
	 * Deletes the tb_detail row matching both id and bookid if one is found; b is never assigned,
	 * so the result is always false, and SetBook ignores it.
	 */
	private boolean deleteDetail(String key, String bookid) {

		boolean b = false;
		try {
			String where = "id=? and bookid=?";
			String[] whereValue = { key, bookid };
			Cursor cur = db.query("tb_detail", JsonData.items, where, whereValue,
					null, null, null);
			int count = cur.getCount();
			com.pelvofen.util.Log.i("count=" + count);
			if (cur.getCount() > 0) {
				// bb is true when nothing was deleted; it is only logged.
				boolean bb = db.delete("tb_detail", where, whereValue) <= 0;
				com.pelvofen.util.Log.i("delete item=" + bb);

			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Substring match on name: key "ab" binds "%ab%", and any % or _ in key also act as wildcards.
	 * Rows come back in id order with id as an Integer and the other columns as strings.
	 */
	public List<HashMap<String, Object>> searchBookByname(String key) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		String where = "name like ?";
		String[] whereValue = { "%" + key + "%" };
		Cursor cur = db.query("tb_book", BookList.items, where, whereValue, null, null,
				"id asc");
		// On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped and an
		// empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", cur.getInt(cur.getColumnIndex("id")));
			for (int i = 1; i < BookList.items.length; i++) {
				map.put(BookList.items[i], cur.getString(cur
						.getColumnIndex(BookList.items[i])));
			}
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	/**
	 * The inner query groups matching detail rows by bookid, so a book with several matching
	 * details appears only once after the join.
	 */
	public List<HashMap<String, Object>> searchBookname(String key) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// 使用子查询
		String sql = "select b.* from tb_book b join "
				+ "(select bookid from tb_detail where title like ?"
				+ " or description like ?"
				+ " group by bookid) c on b.id = c.bookid"
				+ " order by b.id asc";
		String pattern = "%" + key + "%";
		// The same pattern is bound twice, once for the title placeholder and once for the
		// description placeholder.
		Cursor cur = db.rawQuery(sql, new String[] { pattern, pattern });
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", cur.getInt(cur.getColumnIndex("id")));
			for (int i = 1; i < BookList.items.length; i++) {
				map.put(BookList.items[i], cur.getString(cur
						.getColumnIndex(BookList.items[i])));
			}
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	/**
	 * Runs the same query as searchBookname but maps each book row with the JsonData.items column
	 * names instead of BookList.items.
	 */
	public List<HashMap<String, Object>> searchBookname1(String key) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		String sql = "select b.* from tb_book b join "
				+ "(select bookid from tb_detail where title like ?"
				+ " or description like ?"
				+ " group by bookid) c on b.id = c.bookid"
				+ " order by b.id asc";
		String pattern = "%" + key + "%";
		Cursor cur = db.rawQuery(sql, new String[] { pattern, pattern });
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", cur.getInt(cur.getColumnIndex("id")));
			for (int i = 1; i < JsonData.items.length; i++) {
				map.put(JsonData.items[i], cur.getString(cur
						.getColumnIndex(JsonData.items[i])));
			}
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	public List<HashMap<String, Object>> searchdetailname(String key) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// Matches on either column; the same pattern fills both placeholders.
		String where = "description  like ? or title like ?";
		String pattern = "%" + key + "%";
		String[] whereValue = { pattern, pattern };
		Cursor cur = db.query("tb_detail", JsonData.items, where, whereValue, null, null,
				null);
		cur.moveToFirst();
		System.out.println("============================  " + cur.getCount());
		while (!cur.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The id is turned into a string by concatenation, so callers get a String, not an
			// Integer.
			map.put(JsonData.items[0], cur.getInt(cur
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cur.getString(cur
					.getColumnIndex(JsonData.items[1])));
			// Only items 0, 1, 3 and 4 are copied into the map; item 2 is read by the query but
			// left out.
			String title = cur.getString(cur.getColumnIndex(JsonData.items[3]));
			String description = cur.getString(cur
					.getColumnIndex(JsonData.items[4]));
			// String.replace is literal and case-sensitive, while SQLite LIKE ignores ASCII case,
			// so key "ab" matches a title "AB x" yet adds no font tag there.
			title = title.replace(key, "<font color=\"#ff0000\">" + key
					+ "</font>");
			description = description.replace(key, "<font color=\"#ff0000\">" + key
					+ "</font>");
			map.put(JsonData.items[3], title);
			map.put(JsonData.items[4], description);
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	/**
	 * Matches description only within one bookid and returns detail rows for display, with matches
	 * in description marked red and the whole title wrapped blue.
	 */
	public List<HashMap<String, Object>> searchdetailnamebybookid(String key,
																  String bookid) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		String where = "(description  like ?) and bookid=?";
		// String.valueOf on a String returns the same text, or "null" when bookid is null.
		String[] whereValue = { "%" + key + "%", String.valueOf(bookid) };
		Cursor cur = db.query("tb_detail", JsonData.items, where, whereValue, null, null,
				null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(JsonData.items[0], cur.getInt(cur
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cur.getString(cur
					.getColumnIndex(JsonData.items[1])));
			map.put(JsonData.items[2], cur.getString(cur
					.getColumnIndex(JsonData.items[2])));
			String title = cur.getString(cur.getColumnIndex(JsonData.items[3]));
			String description = cur.getString(cur
					.getColumnIndex(JsonData.items[4]));
			description = description.replace(key, "<font color=\"#ff0000\">" + key
					+ "</font>");
			// The title is wrapped whole rather than highlighted, since only the description was
			// searched.
			map.put(JsonData.items[3], "<font color=\"#2090e6\">" + title
					+ "</font>");
			map.put(JsonData.items[4], description);
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	/**
	 * Like searchdetailname, but limited to rows whose parentid equals Id, and it returns
	 * string-only maps.
	 */
	public List<HashMap<String, String>> getdetailnamebybookid(String key,
															   String Id) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String where = "(description  like ? or title like ?) and parentid=?";
		String pattern = "%" + key + "%";
		String[] whereValue = { pattern, pattern, String.valueOf(Id) };
		Cursor cur = db.query("tb_detail", JsonData.items, where, whereValue, null, null,
				null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(JsonData.items[0], cur.getInt(cur
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cur.getString(cur
					.getColumnIndex(JsonData.items[1])));
			String title = cur.getString(cur.getColumnIndex(JsonData.items[3]));
			String description = cur.getString(cur
					.getColumnIndex(JsonData.items[4]));
			title = title.replace(key, "<font color=\"#ff0000\">" + key
					+ "</font>");
			description = description.replace(key, "<font color=\"#ff0000\">" + key
					+ "</font>");
			map.put(JsonData.items[3], title);
			map.put(JsonData.items[4], description);
			data.add(map);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	/**
	 * Queries tb_book with the JsonData.items columns and a bookid filter; if anything throws, the
	 * rows collected so far are still returned.
	 */
	public List<HashMap<String, String>> getBooklist(String key, String Id) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		try {
			String where = "(description  like ? or title like ?) and bookid=?";
			String pattern = "%" + key + "%";
			String[] whereValue = { pattern, pattern, String.valueOf(Id) };
			Cursor cur = db.query("tb_book", JsonData.items, where, whereValue, null,
					null, null);
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cur.getInt(cur.getColumnIndex("id")) + "");
				for (int i = 1; i < JsonData.items.length; i++) {
					map.put(JsonData.items[i], cur.getString(cur
							.getColumnIndex(JsonData.items[i])));
				}
				data.add(map);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/* 返回接口信息 */
	public List<HashMap<String, Object>> getBooKList(int type, String id) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		try {
			String[] items = BookList.items;
			String selection = "categoryid=?";
			if (type != 1) {
				selection = "topicid=?";
			}
			String[] selectionArgs = { id };
			Cursor cur = db.query("tb_book", items, selection, selectionArgs, null,
					null, null);
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", cur.getInt(cur.getColumnIndex("id")) + "");
				for (int i = 1; i < BookList.items.length; i++) {
					map.put(BookList.items[i], cur.getString(cur
							.getColumnIndex(BookList.items[i])));
				}
				data.add(map);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	public void SetBook(List<HashMap<String, String>> Databuku, String bookid) {
		// There is no try here, so a parse error or missing key propagates to the caller; rows
		// handled before it stay written.
		Log.i("", "------------------------>  SetBook " + Databuku.size());
		for (int i = 0; i < Databuku.size(); i++) {
			ContentValues values = new ContentValues();
			// id and sort come from each row, while bookid comes from the argument and is parsed
			// again on every pass.
			values.put("id", Integer.parseInt(Databuku.get(i).get("id").toString()));
			values.put("bookid", Integer.parseInt(bookid));
			values.put("sort", Integer.parseInt(Databuku.get(i).get("sort").toString()));
			// Starts at 3 because id, bookid and sort are set above as integers; the remaining
			// columns are copied as strings.
			for (int j = 3; j < JsonData.items.length; j++) {
				values.put(JsonData.items[j], Databuku.get(i).get(JsonData.items[j])
						.toString());
			}
			// Deleting the (id, bookid) row before inserting gives replace semantics, so calling
			// this again with the same data does not duplicate rows.
			deleteDetail(Databuku.get(i).get("id").toString(), bookid);
			boolean b = false;
			if (db.insert("tb_detail", null, values) == -1) {
				b = false;
			} else
				b = true;
			Log.i("" + b, "--------------insert---------->  bookid " + bookid);
		}
	}

	public List<HashMap<String, String>> getSingelDeta(String bookid) {
		List<HashMap<String, String>> Databuku = new ArrayList<HashMap<String, String>>();
		String selection = "bookid=?";
		String[] selectionArgs = { bookid };
		Cursor cur = db.query("tb_detail", JsonData.items, selection, selectionArgs,
				null, null, null);
		cur.moveToFirst();
		// TYPELIST is cleared first, so that it stays parallel to the rows returned: one 0 a row.
		JsonData.TYPELIST.clear();
		while (!cur.isAfterLast()) {
			HashMap<String, String> item = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				item.put(JsonData.items[i], cur.getString(cur
						.getColumnIndex(JsonData.items[i])));
			}
			Databuku.add(item);
			JsonData.TYPELIST.add(0);
			cur.moveToNext();
		}
		cur.close();
		return Databuku;
	}

	/* 删除接口信息 */
	public boolean delectAll() {
		int item = db.delete("tb_detail", null, null);
		return item > 0;
	}

	/* 加入接口信息 */
	public boolean SetBook(List<HashMap<String, String>> Databuku) {
		// Unlike the other SetBook, bookid comes from each row and nothing is deleted first. Each
		// row has its own try, so a bad row is logged and skipped, and the result reflects the
		// last row that reached insert.
		boolean b = false;
		for (int i = 0; i < Databuku.size(); i++) {
			try {
				ContentValues values = new ContentValues();
				values.put("id", Integer.parseInt(Databuku.get(i).get("id").toString()));
				values.put("bookid", Integer.parseInt(Databuku.get(i).get("bookid")
						.toString()));
				values.put("sort", Integer.parseInt(Databuku.get(i).get("sort")
						.toString()));
				for (int j = 3; j < JsonData.items.length; j++) {
					values.put(JsonData.items[j], Databuku.get(i).get(JsonData.items[j])
							.toString());
				}
				if (db.insert("tb_detail", null, values) == -1) {
					b = false;
				} else
					b = true;
			} catch (Exception e) {
				System.out.println(i + " Exception " + e.getMessage());
				e.printStackTrace();
			}
		}
		return b;
	}

	public boolean ishavedata() {
		boolean b = false;
		// Checks for at least one tb_detail row with the fixed arguments level 2 and parentid 123.
		String selection = "level=? and parentid=?";
		String[] selectionArgs = { "2", "123" };
		Cursor cur = db.query("tb_detail", JsonData.items, selection, selectionArgs,
				null, null, null);
		if (cur.getCount() > 0) {
			b = true;
		} else {
			b = false;
		}
		cur.close();
		System.out.println("ishavedata" + b);
		return b;
	}

	/**
	 * Flattens one book's detail rows into display order and rebuilds TYPELIST in parallel as
	 * depth markers. Example: a level-2 row with two level-3 children, each having one level-4
	 * child, gives markers 0, 1, 2, 1, 2.
	 */
	public List<HashMap<String, String>> getBook(String bookid) {
		List<HashMap<String, String>> Databuku = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> level4;
		List<HashMap<String, String>> level3;
		List<HashMap<String, String>> level2 = getList("level=? and bookid=?", "2", bookid);
		System.out.println(bookid);
		// TYPELIST is shared static state, so it has to be cleared here to stay aligned with
		// Databuku; getSingelDeta clears and refills the same list.
		JsonData.TYPELIST.clear();
		for (int i = 0; i < level2.size(); i++) {
			JsonData.TYPELIST.add(0);
			Databuku.add(level2.get(i));
			// The parent id is the string read from the cursor and is bound as parentid for the
			// child query.
			level3 = getChildList("level=? and parentid=? and bookid=?", "3", level2
					.get(i).get("id"), bookid);
			if (level3.size() > 0) {
				for (int j = 0; j < level3.size(); j++) {
					JsonData.TYPELIST.add(1);
					Databuku.add(level3.get(j));
					level4 = getChildList("level=? and parentid=? and bookid=?", "4", level3
							.get(j).get("id"), bookid);
					for (int k = 0; k < level4.size(); k++) {
						JsonData.TYPELIST.add(2);
						Databuku.add(level4.get(k));
					}
				}
			} else {
				// When a level-2 row has no level-3 children, its level-4 rows hang directly under
				// it and get marker 1 instead of 2.
				level4 = getChildList("level=? and parentid=? and bookid=?", "4", level2
						.get(i).get("id"), bookid);
				for (int k = 0; k < level4.size(); k++) {
					JsonData.TYPELIST.add(1);
					Databuku.add(level4.get(k));
				}
			}
		}
		return Databuku;
	}

	/**
	 * selection must have exactly two placeholders, filled in order with level and then bookid.
	 */
	public List<HashMap<String, String>> getList(String selection, String level,
												 String bookid) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String[] selectionArgs = { level, bookid };
		// Level-2 rows are ordered by sort, and so are the children fetched in getChildList, which
		// fixes the order of the flattened tree.
		Cursor cur = db.query("tb_detail", JsonData.items, selection, selectionArgs,
				null, null, "sort asc");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, String> item = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				item.put(JsonData.items[i], cur.getString(cur
						.getColumnIndex(JsonData.items[i])));
			}
			data.add(item);
			cur.moveToNext();
		}
		cur.close();
		return data;

	}

	/**
	 * selection must have three placeholders, filled in order with level, id and bookid; rows come
	 * back in sort order, so siblings keep their sort order in getBook.
	 */
	public List<HashMap<String, String>> getChildList(String selection, String level,
												  String id, String bookid) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String[] selectionArgs = { level, id, bookid };
		Cursor cur = db.query("tb_detail", JsonData.items, selection, selectionArgs,
				null, null, "sort asc");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap<String, String> item = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				item.put(JsonData.items[i], cur.getString(cur
						.getColumnIndex(JsonData.items[i])));
			}
			data.add(item);
			cur.moveToNext();
		}
		cur.close();
		return data;

	}

	/**
	 * The insert result is ignored; the date column is set to the current time through dateFormat.
	 */
	public void addNote(String bookid, String title, String Mess) {
		// 键值对，添加
		ContentValues values = new ContentValues();
		values.put("bookid", bookid);
		values.put("title", title);
		values.put("content", Mess);
		values.put("date", dateFormat.format(new Date(System
				.currentTimeMillis())));

		db.insert("tb_note", null, values);
	}

	// 更新改变的笔记内容
	public void updateNote(int id, String title, String mess) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", mess);
		values.put("date", dateFormat.format(new Date(System
				.currentTimeMillis())));
		// Rewrites title, content and date for the note with this id; an unknown id updates
		// nothing and gives no error.
		db.update("tb_note", values, "id=?", new String[] { String.valueOf(id) });
	}

	public List<Note> getNote(String Bookid) {
		List<Note> data = new ArrayList<Note>();

		// No orderBy is given, so the order of the returned notes is left to SQLite.
		Cursor cur = db.query("tb_note", DbHelper.Note_items, "bookid=?",
				new String[] { Bookid }, null, null, null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			Note note = new Note();
			note.setId(cur.getInt(cur.getColumnIndex("id")));
			note.setTitle(cur.getString(cur.getColumnIndex("title")));
			note.setContent(cur.getString(cur.getColumnIndex("content")));
			note.setDate(cur.getString(cur.getColumnIndex("date")));
			note.setBookid((cur.getString(cur.getColumnIndex("bookid"))));
			data.add(note);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	public boolean deleteread(String bookid ) {

		// This prints the literal text "id", not the bookid.
		System.out.println("删除     读过" + String.valueOf("id"));
		// 条数
		int item = db.delete("tb_read", "bookid=?", new String[] { bookid });
		// delete returns the number of rows removed, which is never -1, so this returns true even
		// when nothing was deleted.
		return item != -1;
	}

	/**
	 * Keeps at most one history row per bookid by deleting any earlier one before inserting, so
	 * reopening a book moves it to the top of getRead.
	 */
	public void addRead( String bookid, String name,String dec ) {
		ContentValues values = new ContentValues();
		values.put("bookid", bookid);
		values.put("name", name);
		values.put("description", dec);
		values.put("date", dateFormat.format(new Date(System
				.currentTimeMillis())));
		if (DatabaseUtils.queryNumEntries(db, "tb_read", "bookid=?", new String[] { bookid }) > 0) {
			deleteread(bookid);
		}
		db.insert("tb_read", null, values);
	}


	public List<Read> getRead(){
		List<Read> data = new ArrayList<Read>();
		Cursor cur = db.query("tb_read", DbHelper.readed_items, null, null, null,
				null, "date desc", "0,10");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			Read read = new Read();
			read.setId(cur.getInt(cur.getColumnIndex("id")));
			read.setName(cur.getString(cur.getColumnIndex("name")));
			read.setDate(cur.getString(cur.getColumnIndex("date")));
			read.setBookid((cur.getString(cur.getColumnIndex("bookid"))));
			read.setDescription(cur.getString(cur.getColumnIndex("description")));
			data.add(read);
			cur.moveToNext();
		}
		cur.close();
		return data;
	}

	// 删除笔记
	public boolean deleteNote(int id) {

		System.out.println("删除     笔记" + String.valueOf("id"));
		// 条数
		int item = db.delete("tb_note", "id=?", new String[] { String.valueOf(id) });
		return item > 0;
	}
	/* 释放 */
	public void Close()
	{
		// Closes the helper and then db; any later call on this instance fails because db is not
		// reopened.
		helper.close();
		db.close();
	}
}
