/*
 * Checks Search, which looks for a word inside the entries of one book saved in BSystemDB. The
 * test saves two books and builds Search for book 30. It expects the book's entries that hold the
 * word to be listed, each occurrence in a red ForegroundColorSpan, while book 31's matching entry
 * stays out. An empty word must list nothing and toast.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Search inside one book, from the local database. */
@RunWith(RobolectricTestRunner.class)
public class SearchInBookTest {

	/**
	 * Builds one entry map with the keys SetBook stores; sort equals id, and every entry gets the
	 * same parentid and level.
	 */
	private static HashMap<String, String> entry(String id, String title, String description) {
		HashMap<String, String> e = new HashMap<String, String>();
		String[][] pairs = { { "id", id }, { "sort", id }, { "title", title },
				{ "description", description }, { "description1", "" },
				{ "parentid", "30" }, { "level", "2" } };
		for (String[] p : pairs) {
			e.put(p[0], p[1]);
		}
		return e;
	}

	@Test
	public void matchesOfTheBookShowWithTheWordInRedAndAnEmptyWordFindsNothing() {
		Context ctx = RuntimeEnvironment.getApplication();
		BSystemDB db = new BSystemDB(ctx);
		List<HashMap<String, String>> book = new ArrayList<HashMap<String, String>>();
		book.add(entry("1", "第一条", "要约是希望和他人订立合同的意思表示。"));
		book.add(entry("2", "第二条", "承诺是受要约人同意要约的意思表示。"));
		book.add(entry("3", "第三条", "合同自成立时生效。"));
		// Two of book 30's entries hold 要约, and book 31's single entry does too, so a count of 2
		// shows that the search keeps to book 30.
		db.SetBook(book, "30");
		List<HashMap<String, String>> other = new ArrayList<HashMap<String, String>>();
		other.add(entry("4", "第一条", "要约可以撤回。"));
		db.SetBook(other, "31");
		db.Close();

		Search search = Robolectric.buildActivity(Search.class, new Intent(ctx, Search.class)
				.putExtra("id", "30").putExtra("name", "合同法")).setup().get();
		assertEquals("合同法", ((TextView) search.findViewById(R.id.title)).getText().toString());
		TextView word = search.findViewById(R.id.edit);
		ListView list = search.findViewById(R.id.list);
		word.setText("要约");
		search.findViewById(R.id.search).performClick();
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			Spanned row = (Spanned) ((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.description)).getText();
			int red = 0;
			for (ForegroundColorSpan span : row.getSpans(0, row.length(), ForegroundColorSpan.class)) {
				// 0xffff0000 is opaque red in ARGB. Every red span must cover exactly the word,
				// and each row needs at least one.
				if (span.getForegroundColor() == 0xffff0000) {
					assertEquals("要约", row.subSequence(row.getSpanStart(span), row.getSpanEnd(span)).toString());
					red++;
				}
			}
			assertTrue(row.toString(), red > 0);
		}

		// An empty word must find nothing rather than match every entry.
		word.setText("");
		search.findViewById(R.id.search).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("未搜索到结果，请重新输入关键词重试！", ShadowToast.getTextOfLatestToast());
	}
}
