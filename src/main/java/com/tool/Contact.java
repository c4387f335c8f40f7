/*
 * Reads the device contacts provider through the Context given at construction. getContact runs a
 * query with a caller-supplied selection and, for each contact row, calls getemail with that row's
 * id, collecting id, name and email into one map per contact. test builds letter groups by calling
 * getContact once for each letter a to z. getBitmap loads a contact's photo from its id.
 */
package com.tool;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class Contact{

	

	/**
	 * Used for every content resolver call, so it must be set before any query runs.
	 */
	Context context;

	public Contact(Context ct) {
		context = ct;
	}

	// 获取联系人图片
	private Bitmap getBitmap(String id) {
		Uri iconuri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
		// The provider returns null when the contact has no photo, and then the method returns a
		// null bitmap.
		InputStream inputstream = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), iconuri);
		Bitmap bitmap = null;
		if (inputstream != null) {
			bitmap = BitmapFactory.decodeStream(inputstream);
			try {
				inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	// 通过联系人ID获取它的邮箱地址
	private String getemail(String id) {
		String emailAddress = "";
		Cursor emailcur = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[] { "data1" },
				"contact_id=" + id, null, null);
		if (emailcur.moveToFirst()) {
			do {
				// Each row overwrites the previous value, so a contact with several addresses
				// yields only the last one read, and a contact with none yields "".
				emailAddress = emailcur.getString(emailcur
						.getColumnIndex("data1"));
			} while (emailcur.moveToNext());
			if (emailcur != null) {
				emailcur.close();
			}
		} else {
			emailAddress = "";
			emailcur.close();
		}
		return emailAddress;
	}

	// 按首字母分组查询联系人
	@SuppressLint("DefaultLocale")
	private List<HashMap<String, List<HashMap<String, Object>>>> test() {
		List<HashMap<String, List<HashMap<String, Object>>>> list = new ArrayList<HashMap<String, List<HashMap<String, Object>>>>();
		List<HashMap<String, Object>> d2 = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> d1 = new ArrayList<HashMap<String, Object>>();
		// 拼音26个字母
		String items[] = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
				"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
				"w", "x", "y", "z" };
		// 把类中的数据装到表中
		for (int i = 0; i < items.length; i++) {
			// SQLite LIKE is case-insensitive for ASCII, so "Alice" and "alice" both land under
			// "a". Names that start with anything other than a to z match no letter and appear in
			// no group.
			String Condition = "display_name like '" + items[i] + "%'";
			List<HashMap<String, Object>> data = getContact(Condition);
			if (data.size() > 0) {
				HashMap<String, Object> h1 = new HashMap<String, Object>();
				h1.put("name", items[i].toUpperCase());
				System.out.println(h1);
				List<HashMap<String, Object>> h2 = new ArrayList<HashMap<String, Object>>();
				h2.add(h1);
				// Each group holds "name", a one-element list with {"name": "A"}, and "data", that
				// letter's contacts. Letters with no contacts add nothing, so the list size equals
				// the number of letters that have contacts.
				HashMap<String, List<HashMap<String, Object>>> mm = new HashMap<String, List<HashMap<String, Object>>>();
				mm.put("name", h2);
				mm.put("data", data);
				list.add(mm);

			}
		}
		return list;
	}

	// 根据条件查询相关联系人的信息
	public List<HashMap<String, Object>> getContact(String Condition) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		ContentResolver cr = context.getContentResolver();
		//// 获取手机联系人
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { "_id", "has_phone_number", "display_name" },
				Condition, null, null);
		if (cursor.moveToFirst()) {
			// 查询联系人的_id
			int IdNumber = cursor.getColumnIndex("_id");
			// 查询联系人的名字
			int NameNumber = cursor.getColumnIndex("display_name");
			do {
				HashMap<String, Object> pap = new HashMap<String, Object>();
				String phoneId = cursor.getString(IdNumber);
				String name = cursor.getString(NameNumber);
				// This runs one extra email query per contact row, so the cost grows with the
				// number of contacts.
				String email = getemail(phoneId);
				pap.put("email", email);
				pap.put("id", phoneId);
				pap.put("name", name);
				data.add(pap);
				System.out.println(data);
			} while (cursor.moveToNext());
			if (cursor != null) {
				cursor.close();
			}
			return data;

		} else {
			cursor.close();
			return data;
		}

	}

}
