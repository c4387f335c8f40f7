/*
 * Tests the com.tool helpers with Robolectric's application: the CK checks on EditText content,
 * ShareFile's preference files, IntentClass's activity starts and broadcasts, and Contact's
 * reading of the contacts provider. Contacts is a ContentProvider registered under the contacts
 * authority for the last test only. It returns fixed rows, keeps the selection it was given and
 * records every cursor it hands out, so the test can check that all of them were closed.
 */
package com.tool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolHelpersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds an EditText holding text, the input that every CK check takes.
	 */
	private EditText et(String text) {
		EditText e = new EditText(app);
		e.setText(text);
		return e;
	}

	@Test
	public void formChecksTrimAndTestEachRule() {
		// The padded address passes, so the text is trimmed before matching, while ann@mail fails.
		assertTrue(CK.isEmail(et(" ann_1@mail.com.cn ")));
		assertFalse(CK.isEmail(et("ann@mail")));
		assertTrue(CK.isEmail(et("ann.lee@mail.info")));
		assertTrue(CK.isZip(et(" 10008 ")));
		assertFalse(CK.isZip(et("1000")));
		assertTrue(CK.isUsername(et("abc")));
		assertFalse(CK.isUsername(et(" ab ")));
		assertTrue(CK.isPwd(et("123456")));
		assertFalse(CK.isPwd(et("12345 ")));
		assertTrue(CK.isnull(et("   ")) && !CK.isnull(et("x")));
		// isEquel compares trimmed text and is case-sensitive.
		assertTrue(CK.isEquel(et(" pw "), et("pw")));
		assertFalse(CK.isEquel(et("pw"), et("pW")));
		assertTrue(CK.isPhonenum(et("010-1234-567")));
		assertFalse(CK.isPhonenum(et("010-12345678")));
	}

	@Test
	public void preferenceFilesKeepEachTypeAndCommaLists() {
		ShareFile sf = new ShareFile(app);
		// Each setter returns a boolean, true for these writes.
		assertTrue(sf.setboolean("f", "b", true) && sf.setInt("f", "i", 7) && sf.setString("f", "s", "法"));
		assertTrue(sf.getboolean("f", "b"));
		assertEquals(7, sf.getInt("f", "i"));
		assertEquals("法", sf.getString("f", "s"));
		// A missing int reads as 0.
		assertEquals(0, sf.getInt("g", "i"));
		// setMessage pairs keys and values by index, as strings or ints; updataItem then replaces
		// y, and saveUser stores username, userid and useremail.
		sf.setMessage("g", new String[] { "x", "y" }, new String[] { "1", "2" });
		sf.setMessage("g", new String[] { "n" }, new int[] { 5 });
		sf.updataItem("g", "y", "3");
		sf.saveUser("g", "ann", 9, "a@b.cn");
		assertEquals("[1, 3, ann, a@b.cn]",
				Arrays.toString(sf.getMessage("g", new String[] { "x", "y", "username", "useremail" })));
		assertEquals(5, sf.getInt("g", "n"));
		assertEquals(9, sf.getInt("g", "userid"));
		assertTrue(sf.clearAll("f"));
		// After clearAll, a missing string reads as empty.
		assertEquals("", sf.getString("f", "s"));

		// getSplit appends each value to a comma-separated list under l and k, skipping a repeat,
		// and getsplit splits it back into an array.
		for (String s : new String[] { "a", "b", "a", "c" })
			sf.getSplit("l", "k", s);
		assertEquals("[a, b, c]", Arrays.toString(sf.getsplit("l", "k")));
		// RemoveItem trims the value, so " b " removes b; an absent value changes nothing, and
		// removing the last item leaves an empty string.
		sf.RemoveItem("l", "k", " b ");
		sf.RemoveItem("l", "k", "z");
		assertEquals("a,c", sf.getString("l", "k"));
		sf.RemoveItem("l", "k", "a");
		assertEquals("c", sf.getString("l", "k"));
		sf.RemoveItem("l", "k", "c");
		assertEquals("", sf.getString("l", "k"));
	}

	@Test
	public void startsScreenWithExtrasAndSendsBroadcast() {
		// Extras come as name, value pairs, and the started intent has FLAG_ACTIVITY_NEW_TASK,
		// which is needed when starting from an application context.
		IntentClass.intentclass(app, Activity.class, "id", "9", "type", 1);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Activity.class.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("9", i.getStringExtra("id"));
		assertEquals(1, i.getIntExtra("type", 0));
		// The int-only overload puts the int as gameid and sets isgame to true.
		IntentClass.intentclass(app, Activity.class, 42);
		i = shadowOf(app).getNextStartedActivity();
		assertEquals(42, i.getIntExtra("gameid", 0));
		assertTrue(i.getBooleanExtra("isgame", false));

		final List<String> got = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent in) {
				got.add(in.getAction());
			}
		}, new IntentFilter("com.pelvofen.END"));
		IntentClass.sendBroadcast(app, "com.pelvofen.END");
		// The broadcast is delivered on the main looper, so the looper must be idled before got is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("com.pelvofen.END"), got);
	}

	/** The phone's contacts: two people, the first with two addresses. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static so the test can read it after Contact has queried; nothing resets it between
		 * tests.
		 */
		static String selection;
		static final List<Cursor> handed = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			// The cursor takes whatever columns Contact asks for, and the rows below assume three
			// columns in this order.
			MatrixCursor c = new MatrixCursor(cols);
			handed.add(c);
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				selection = sel;
				c.addRow(new Object[] { "1", "1", "Ann" });
				c.addRow(new Object[] { "2", "0", "Amy" });
			} else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) && "contact_id=1".equals(sel)) {
				c.addRow(new Object[] { "old@mail.cn" });
				c.addRow(new Object[] { "ann@mail.cn" });
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void contactsComeWithTheirLastEmail() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		List<HashMap<String, Object>> data = new Contact(app).getContact("display_name like 'a%'");
		// Contact passes its selection to the contacts query unchanged.
		assertEquals("display_name like 'a%'", Contacts.selection);
		assertEquals(2, data.size());
		// Of Ann's two emails, only the last row is kept.
		assertEquals(Arrays.asList("1", "Ann", "ann@mail.cn"),
				Arrays.asList(data.get(0).get("id"), data.get(0).get("name"), data.get(0).get("email")));
		// A contact with no email gets an empty string.
		assertEquals(Arrays.asList("2", "Amy", ""),
				Arrays.asList(data.get(1).get("id"), data.get(1).get("name"), data.get(1).get("email")));
		for (Cursor c : Contacts.handed)
			assertTrue(c.isClosed()); // Amy's, with no email, too
	}
}
