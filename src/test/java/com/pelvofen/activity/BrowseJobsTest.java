/*
 * Drives the browsing screens against the server that ServerJobs starts: Special lists topics,
 * BookList lists the books of a category or topic, and TreeViewListDemo shows a book's entries.
 * Each test first loads a screen on a network so its data is fetched and saved. It then turns the
 * network off with offline() and rebuilds the screen, to show that the saved copy appears at once.
 * It ends by checking the extras of the Intent that a tap starts.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.demo.TreeViewListDemo;
import com.pelvofen.util.JsonData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Topics, the books of a category, and a book's entries, as the server gives them. */
public class BrowseJobsTest extends ServerJobs {

	@Before
	public void behindTheGate() {
		pass();
	}

	/**
	 * Takes the next Intent the application started, asserts that it targets the given Activity
	 * class, and returns it so the caller can check its extras.
	 */
	private Intent next(Class<?> screen) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void specialShowsTheSavedTopicsAtOnceThenTheServersAndOpensATopic() throws Exception {
		// The expected topic count is the number of T lines in stubs/lawdata.tsv, so the test
		// follows whatever data the server reads.
		long topics = lines("T");
		// This first load is the one that stores the topics that the offline build below must
		// show.
		ListView list = Robolectric.buildActivity(Special.class).setup().get().findViewById(R.id.list);
		await("the topics", () -> list.getAdapter().getCount() == topics);

		offline();
		// No await here: with no active network the topics must be on screen as soon as setup
		// ends, so they can only come from what the first load saved.
		ListView saved = Robolectric.buildActivity(Special.class).setup().get().findViewById(R.id.list);
		assertEquals(topics, saved.getAdapter().getCount());
		// The row at position 2 must open BookList with type 2 and that topic's id and name,
		// whereas Main's categories pass type 1.
		saved.getAdapter().getView(2, null, saved).performClick();
		Intent open = next(BookList.class);
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals("3", open.getStringExtra("id"));
		assertEquals("交通出行", open.getStringExtra("name"));

		wifi(); // the topic's books, and one of them opened: by its topic, in no category
		ListView books = Robolectric.buildActivity(BookList.class, open).setup().get().findViewById(R.id.list);
		// The server's data holds two books for topic 3.
		await("the topic's books", () -> books.getAdapter().getCount() == 2);
		books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
		Intent book = next(TreeViewListDemo.class);
		// A book reached through a topic carries categoryid "0" and the topic's id.
		assertEquals("0", book.getStringExtra("categoryid"));
		assertEquals("3", book.getStringExtra("topicid"));
	}

	@Test
	public void withNoTopicsSpecialSaysSo() throws Exception {
		// The lawserver.data property points the server at this empty file; the finally block
		// clears it and deletes the file, so later tests read the full data again.
		File none = File.createTempFile("lawdata", ".tsv"); // data with no topic
		System.setProperty("lawserver.data", none.getPath());
		try {
			Robolectric.buildActivity(Special.class).setup();
			await("the toast", () -> "还没有专题信息".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("lawserver.data");
			none.delete();
		}
	}

	@Test
	public void bookListShowsTheSavedBooksAtOnceThenTheServersAndOpensABook() {
		// Category 5 with type 1, the same extras Main passes; the server holds three books in it.
		Intent labour = new Intent(app, BookList.class).putExtra("type", 1).putExtra("id", "5")
				.putExtra("name", "社会法");
		ListView list = Robolectric.buildActivity(BookList.class, labour).setup().get().findViewById(R.id.list);
		await("the books", () -> list.getAdapter().getCount() == 3);

		// The same screen for id 9 gets no books and must toast instead of listing.
		Robolectric.buildActivity(BookList.class, new Intent(labour).putExtra("id", "9")).setup();
		await("the toast", () -> "此项没有律法信息".equals(ShadowToast.getTextOfLatestToast()));

		offline();
		ListView saved = Robolectric.buildActivity(BookList.class, labour).setup().get().findViewById(R.id.list);
		assertEquals(3, saved.getAdapter().getCount());
		// Books open through the ListView's item-click listener, so performItemClick is used here,
		// while Special's rows are clicked directly.
		saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
		Intent open = next(TreeViewListDemo.class);
		assertEquals("501", open.getStringExtra("id"));
		assertEquals("劳动合同读本", open.getStringExtra("name"));
		assertEquals("劳动合同的订立和解除。", open.getStringExtra("discription"));
		assertEquals("5", open.getStringExtra("categoryid"));
		// A book reached from a category carries topicid "0", the mirror of categoryid "0" for a
		// topic's book.
		assertEquals("0", open.getStringExtra("topicid"));
	}

	@Test
	public void theBookScreenReplacesItsSavedEntriesWithTheServersAndSavesThem() {
		// The values line up with JsonData.items by position, which gives one saved entry for book
		// 301. The loop indexes both arrays with i, so values must not be longer than items.
		String[] values = { "3101", "301", "1", "旧的第一章", "旧的说明", "", "301", "2" };
		HashMap<String, String> old = new HashMap<String, String>();
		for (int i = 0; i < values.length; i++) {
			old.put(JsonData.items[i], values[i]);
		}
		List<HashMap<String, String>> saved = new ArrayList<HashMap<String, String>>();
		saved.add(old);
		BSystemDB db = new BSystemDB(app);
		db.SetBook(saved, "301");
		db.Close();

		Intent book = new Intent(app, TreeViewListDemo.class).putExtra("id", "301")
				.putExtra("name", "道路交通安全读本").putExtra("discription", "车辆、驾驶人和通行规定。")
				.putExtra("categoryid", "3").putExtra("topicid", "0");
		// Offline, the screen can only show the single entry saved above.
		offline();
		ListView tree = Robolectric.buildActivity(TreeViewListDemo.class, book).setup().get()
				.findViewById(R.id.mainTreeView);
		// The adapter is set asynchronously, so the null check keeps the condition from throwing
		// while it waits.
		await("the saved entry", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 1);
		// DATA is static, so it holds the entries of the TreeViewListDemo built last.
		assertEquals("旧的第一章", TreeViewListDemo.DATA.get(0).get("title"));

		wifi();
		ListView fresh = Robolectric.buildActivity(TreeViewListDemo.class, book).setup().get()
				.findViewById(R.id.mainTreeView);
		// Back on a network, the server's seven entries replace the saved one.
		await("the server's entries", () -> TreeViewListDemo.DATA.size() == 7);
		assertEquals("第一章 车辆和驾驶人", TreeViewListDemo.DATA.get(0).get("title"));
		assertEquals(2, fresh.getAdapter().getCount()); // its two chapters, collapsed
		// Clicking the first chapter expands it, so position 2 becomes that chapter's second child
		// row.
		fresh.performItemClick(fresh.getAdapter().getView(0, null, fresh), 0, 0);
		TextView second = fresh.getAdapter().getView(2, null, fresh).findViewById(R.id.demo_list_item_description);
		// 第二条 has two paragraphs, sent with a line break between them.
		assertEquals("第二条\u00a0\u00a0\u00a0驾驶机动车，应当取得驾驶证。\n\u00a0\u00a0\u00a0驾驶人应当随身携带驾驶证。",
				second.getText().toString());
		// The database copy must be replaced too. saved() reopens the database on each call, so
		// the condition sees the writes as they land.
		await("them saved", () -> saved("301").size() == 7 && saved("301").get(0).get("title").equals("第一章 车辆和驾驶人"));
	}

	/**
	 * Opens and closes its own BSystemDB, so each call reads the database as it stands at that
	 * moment.
	 */
	private List<HashMap<String, String>> saved(String book) {
		BSystemDB db = new BSystemDB(app);
		List<HashMap<String, String>> entries = db.getBook(book);
		db.Close();
		return entries;
	}

	@Test
	public void aBookOpenedFromASearchMarksTheWordButSavesItsEntriesUnmarked() {
		// The type 1 and word extras are those a knowledge-point search result passes (see
		// SearchJobsTest), and they make the screen mark the word.
		wifi();
		Robolectric.buildActivity(TreeViewListDemo.class, new Intent(app, TreeViewListDemo.class).putExtra("id", "501")
				.putExtra("name", "劳动合同读本").putExtra("type", 1).putExtra("word", "劳动")).setup();
		await("the entries saved", () -> saved("501").size() == 7);
		// The font tag appears only in the shown DATA; the saved entries of book 501 must hold the
		// plain descriptions.
		assertTrue(TreeViewListDemo.DATA.get(1).get("description").contains("<font"));
		assertFalse(saved("501").toString().contains("<font"));
	}
}
