/*
 * Tests TreeViewListDemo, the screen that shows one saved book as a tree. saveBook turns the
 * network off and writes six entries of book 901 into a new BSystemDB kept in MyApp.db. open
 * starts the screen with the book's extras and waits until the list has an adapter. The tests read
 * rows through that adapter and press buttons. They check row counts, text size, search
 * highlighting and the intents that other screens receive.
 */
package com.pelvofen.treeview.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvofen.activity.Detail;
import com.pelvofen.activity.MyApp;
import com.pelvofen.activity.Note;
import com.pelvofen.activity.R;
import com.pelvofen.activity.Search;
import com.pelvofen.activity.Web;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.TreeViewList;
import com.pelvofen.util.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TreeViewListDemoTest {

	/**
	 * The Robolectric application, set again before each test.
	 */
	private Application app;

	/** Book 901: 总则 (第一条, 第二条 with a table) and 合同分则 (第三条 holding 第一款). */
	@Before
	public void saveBook() {
		app = RuntimeEnvironment.getApplication();
		// Off line, so the screen shows the saved entries only.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MyApp.db = new BSystemDB(app);
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Entries 1 and 4 are level-2 chapters under book 901; 2 and 3 sit under 1, 5 under 4, and
		// 6 under 5. Only 3 has a description1, a table.
		rows.add(entry("1", "1", "901", "2", "总则", "", ""));
		rows.add(entry("2", "1", "1", "3", "第一条", "为了保护当事人", ""));
		rows.add(entry("3", "2", "1", "3", "第二条", "收费见下表", "<table><tr><td>费用</td></tr></table>"));
		rows.add(entry("4", "2", "901", "2", "合同分则", "", ""));
		rows.add(entry("5", "1", "4", "3", "第三条", "订立合同", ""));
		rows.add(entry("6", "1", "5", "4", "第一款", "书面形式", ""));
		MyApp.db.SetBook(rows, "901");
	}

	private static HashMap<String, String> entry(String id, String sort, String parentid, String level,
			String title, String description, String description1) {
		// Values are matched by index to the keys in JsonData.items, so their order must follow
		// that array's first eight keys.
		String[] values = { id, "901", sort, title, description, description1, parentid, level };
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < values.length; i++) {
			map.put(com.pelvofen.util.JsonData.items[i], values[i]);
		}
		return map;
	}

	private TreeViewListDemo open(Intent extras) throws InterruptedException {
		Intent intent = new Intent(app, TreeViewListDemo.class).putExtra("id", "901").putExtra("name", "合同法")
				.putExtra("discription", "合同法全文").putExtra("categoryid", "1").putExtra("topicid", "0")
				.putExtras(extras);
		TreeViewListDemo activity = Robolectric.buildActivity(TreeViewListDemo.class, intent).setup().get();
		TreeViewList list = (TreeViewList) activity.findViewById(R.id.mainTreeView);
		// The adapter is set some time after setup, so the loop sleeps and drains the main looper
		// for up to ten seconds; if none appears, it returns anyway and later getAdapter calls
		// fail.
		long end = System.currentTimeMillis() + 10000;
		while (list.getAdapter() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private static View row(TreeViewList list, int position) {
		// Builds a fresh row view from the adapter instead of reading one off the screen, so no
		// layout pass is needed.
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView text(View row) {
		return (TextView) row.findViewById(R.id.demo_list_item_description);
	}

	private static void press(TreeViewListDemo activity, int button) {
		activity.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookOpensAsCollapsedTreeWhoseRowsAndButtonsWork() throws Exception {
		// wordsize 2 is expected to give 20sp row text, checked below.
		Preference.save(app, "wordsize", 2);
		TreeViewListDemo activity = open(new Intent());
		TreeViewList list = (TreeViewList) activity.findViewById(R.id.mainTreeView);
		// Opening the book also records it, first in getRead, as read.
		assertEquals("901", MyApp.db.getRead().get(0).getBookid());
		// Collapsed, the list shows only the two chapters.
		assertEquals(2, list.getCount());
		assertEquals("总则", text(row(list, 0)).getText().toString());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics()),
				text(row(list, 1)).getTextSize(), 0.01);

		// zhankai opens all six entries, and guanbi closes back to two.
		press(activity, R.id.zhankai);
		assertEquals(6, list.getCount());
		press(activity, R.id.guanbi);
		assertEquals(2, list.getCount());

		// Tapping 总则 opens it, and tapping it again closes it.
		list.performItemClick(row(list, 0), 0, 0);
		// Opening the first chapter adds its two articles, making 4 rows.
		assertEquals(4, list.getCount());
		// The row text can be longer than the title, so only its first three characters are
		// compared.
		assertEquals("第一条", text(row(list, 1)).getText().toString().substring(0, 3));
		// 第二条, a leaf with a table, opens Web with the table.
		list.performItemClick(row(list, 2), 2, 2);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Web.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("<table>"));
		// A long press on it offers its text to copy.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.copy).performClick();
		assertEquals("收费见下表", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// Row 0 is the first chapter again, and clicking it collapses the list back to two rows.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(2, list.getCount());

		// detail, search and biji each start another screen, carrying extras taken from the
		// opening intent.
		press(activity, R.id.detail);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("合同法全文", detail.getStringExtra("discription"));
		press(activity, R.id.search);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Search.class.getName(), search.getComponent().getClassName());
		assertEquals("901", search.getStringExtra("id"));
		press(activity, R.id.biji);
		Intent note = shadowOf(activity).getNextStartedActivity();
		assertEquals(Note.class.getName(), note.getComponent().getClassName());
		assertEquals("901", note.getStringExtra("id"));
	}

	@Test
	public void searchWordShowsInRed() throws Exception {
		// The type and word extras ask the screen to mark the word 合同 in the titles.
		TreeViewListDemo activity = open(new Intent().putExtra("type", 1).putExtra("word", "合同"));
		TreeViewList list = (TreeViewList) activity.findViewById(R.id.mainTreeView);
		Spanned title = (Spanned) text(row(list, 1)).getText();
		assertEquals("合同分则", title.toString());
		// Only the first two characters, the search word, carry a red span, and the last span
		// there is the one checked; characters 2 to 4 must carry none.
		ForegroundColorSpan[] red = title.getSpans(0, 2, ForegroundColorSpan.class);
		assertEquals(Color.RED, red[red.length - 1].getForegroundColor());
		assertEquals(0, title.getSpans(2, 4, ForegroundColorSpan.class).length);
	}

}
