/*
 * Checks that notes written in EditNote are saved to BSystemDB and listed by a book's Note screen.
 * save() fills EditNote's title and content fields from a given Intent and clicks save, and
 * assertRow() reads the single row that Note's list shows. After each save the tests pause and
 * resume Note so that it refills its list.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notes written in EditNote, reached from the book's Note screen. */
@RunWith(RobolectricTestRunner.class)
public class EditNoteTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static EditNote save(Intent intent, String title, String content) {
		EditNote edit = Robolectric.buildActivity(EditNote.class, intent).setup().get();
		((TextView) edit.findViewById(R.id.title1)).setText(title);
		((TextView) edit.findViewById(R.id.edit)).setText(content);
		// Returns the activity so callers can check whether the save finished it.
		edit.findViewById(R.id.save).performClick();
		return edit;
	}

	private static void assertRow(ListView list, String title, String content) {
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(content, ((TextView) row.findViewById(R.id.content)).getText().toString());
		// The date is only checked for being filled, since it depends on when the note was saved.
		assertFalse(((TextView) row.findViewById(R.id.date)).getText().toString().isEmpty());
	}

	@Test
	public void aNewNoteAndAnEditAreSavedAndListed() {
		// Note is opened for book 9; its add button must start EditNote, and the note saved there
		// must show in this list.
		ActivityController<Note> notes = Robolectric.buildActivity(Note.class,
				new Intent(ctx, Note.class).putExtra("id", "9")).setup();
		ListView list = notes.get().findViewById(R.id.list);
		notes.get().findViewById(R.id.add).performClick();
		Intent add = shadowOf(notes.get()).getNextStartedActivity();
		assertEquals(EditNote.class.getName(), add.getComponent().getClassName());
		EditNote edit = save(add, "第一条", "平等原则");
		// A successful save finishes EditNote and shows the success toast.
		assertTrue(edit.isFinishing());
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		notes.pause().resume();
		assertRow(list, "第一条", "平等原则");

		// A null view is enough here, since only the position is passed on.
		list.performItemClick(null, 0, 0);
		Intent change = shadowOf(notes.get()).getNextStartedActivity();
		// The Intent for a row must carry the note, so EditNote opens with its title and content
		// filled in.
		EditNote shown = Robolectric.buildActivity(EditNote.class, change).setup().get();
		assertEquals("第一条", ((TextView) shown.findViewById(R.id.title1)).getText().toString());
		assertEquals("平等原则", ((TextView) shown.findViewById(R.id.edit)).getText().toString());
		// Saving through the same Intent must change that note rather than add one, so the list
		// still holds a single row.
		save(change, "第一条（改）", "自愿原则");
		notes.pause().resume();
		assertRow(list, "第一条（改）", "自愿原则");
	}

	@Test
	public void anEmptyTitleOrContentIsRefused() {
		// A new-note Intent for book 9, built by hand with no Note screen behind it.
		Intent add = new Intent(ctx, EditNote.class).putExtra("type", 0).putExtra("bookid", "9");
		EditNote edit = save(add, "", "平等原则");
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// Content made only of spaces is refused like empty content.
		edit = save(add, "第一条", "  ");
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// Neither refused save may have reached the database.
		BSystemDB db = new BSystemDB(ctx);
		assertEquals(0, db.getNote("9").size());
		db.Close();
	}
}
