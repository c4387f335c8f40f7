/*
 * Tests DbMain's two searches: by book name, and by knowledge point when the ck2 radio button is
 * checked. Online the search goes to the server behind a progress dialog; offline it reads what a
 * first download saved in BSystemDB. The helpers keep the current screen and list in fields:
 * open() builds DbMain and search() types and clicks. count() and row() read the results, and
 * tap() opens a result and returns the TreeViewListDemo Intent.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.demo.TreeViewListDemo;
import com.pelvofen.util.JsonData;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DbMain's searches by a book's name and by a knowledge point, on line and off line. */
public class SearchJobsTest extends ServerJobs {
	/**
	 * The no-result toast, the same in both modes and online or offline.
	 */
	private static final String NONE = "未搜索到结果，请重新输入关键词重试！";
	private DbMain screen;
	private ListView list;

	@Before
	public void behindTheGate() {
		pass();
	}

	private void open() {
		screen = Robolectric.buildActivity(DbMain.class).setup().get();
		list = screen.findViewById(R.id.list);
	}

	private void search(String word) {
		((EditText) screen.findViewById(R.id.edit)).setText(word);
		screen.findViewById(R.id.search).performClick();
	}

	private int count() { // switching to 知识点 sets a list adapter that was never made (null)
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * Text of the name view in the result row at that position.
	 */
	private String row(int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name))
				.getText().toString();
	}

	private Intent tap(int position) {
		// The started Intent is read from the application's shadow.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(TreeViewListDemo.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void onLineByNameAndByKnowledgePoint() {
		open();
		search("劳动");
		// The progress dialog shows while the online search runs and is gone once results arrive.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await("the books by name", () -> count() == 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("劳动合同读本", row(0));
		Intent book = tap(0);
		assertEquals("501", book.getStringExtra("id"));
		assertEquals("5", book.getStringExtra("categoryid"));
		// A by-name result opens with type 0 and no word to mark.
		assertEquals(0, book.getIntExtra("type", 0));

		((RadioButton) screen.findViewById(R.id.ck2)).setChecked(true);
		search("工资"); // in no book's name, in entries of 501 and 503
		await("the books by knowledge point", () -> count() == 2);
		assertEquals("安全生产读本", row(1));

		search("航天");
		await("no result", () -> NONE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offLineByNameAndByKnowledgePointInTheSavedData() {
		BSystemDB db = new BSystemDB(app); // saved as the first download saves them
		// Both requests go straight through NetWork.httpGet before offline(): category 5's books,
		// then the entries from UpdateBookItem.
		String books = NetWork.httpGet(String.format(MyApp.Host, "Book.ashx?FindBook&topicid=0&categoryid=5"));
		db.AddBooKList(GetJsonData.getdata("item", books, BookList.items));
		db.SetBook(JsonData.getdata(NetWork.httpGet(String.format(MyApp.Host, "Book.ashx?UpdateBookItem"))));
		HashMap<String, Object> entry = db.searchdetailname("工资").get(0); // an entry, the word marked
		// searchdetailname returns descriptions with the word wrapped in a red font tag.
		assertTrue(entry.get("description").toString().contains("<font color=\"#ff0000\">工资</font>"));
		db.Close();
		offline();
		open();

		search("劳动");
		// Offline the results are in the list as soon as the click returns, with no await.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("劳动合同读本", row(0));

		((RadioButton) screen.findViewById(R.id.ck2)).setChecked(true);
		search("工资");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("安全生产读本", row(1));
		Intent book = tap(1);
		assertEquals("503", book.getStringExtra("id"));
		// A knowledge-point result opens with type 1 and the word, which makes TreeViewListDemo
		// mark it (see BrowseJobsTest).
		assertEquals(1, book.getIntExtra("type", 0));
		assertEquals("工资", book.getStringExtra("word"));

		search("航天");
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
	}
}
