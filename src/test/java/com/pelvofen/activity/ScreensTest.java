/*
 * Tests one screen at a time with no server: Main's nine category links, the Readed and Note lists
 * filled straight from BSystemDB, and the Detail, Web, JianJie, About and progressdialog screens.
 * Each test builds the Activity with Robolectric and acts through its views or listeners. It then
 * reads either the views or the Intent the Activity started, through the Activity's shadow. Data
 * is written with BSystemDB before the screen is built or resumed, because the screens read it
 * then.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.demo.TreeViewListDemo;
import com.pelvofen.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

/** The screens Main, Readed, Note, Detail, Web, JianJie and About's phone. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds an Intent from name/value pairs in turn; an odd count of extras throws on the last
	 * name, since i + 1 runs past the array.
	 */
	private Intent with(Class<?> screen, String... extras) {
		Intent intent = new Intent(ctx, screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mainOpensTheBookListOfEachOfNineCategories() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		int[] ids = { R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5,
				R.id.id6, R.id.id7, R.id.id8, R.id.id9 };
		Set<String> names = new HashSet<String>();
		// The i-th view must start BookList with type 1, id i + 1 and its own text as name; the
		// set then shows the nine names are non-empty and distinct.
		for (int i = 0; i < ids.length; i++) {
			TextView category = main.findViewById(ids[i]);
			category.performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(BookList.class.getName(), intent.getComponent().getClassName());
			assertEquals(1, intent.getIntExtra("type", 0));
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("id"));
			assertEquals(category.getText().toString(), intent.getStringExtra("name"));
			names.add(intent.getStringExtra("name"));
		}
		assertFalse(names.contains(""));
		assertEquals(9, names.size());
	}

	@Test
	public void readedListsBooksReadEachTimeItShowsAndReopensOne() {
		BSystemDB db = new BSystemDB(ctx);
		// A book recorded as read before the tab is built must be its only row.
		db.addRead("11", "刑法", "刑法的说明");
		ActivityController<Readed> tab = Robolectric.buildActivity(Readed.class).setup();
		ListView list = tab.get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("刑法", text(row, R.id.name));
		// The date column begins with a yyyy-MM-dd date followed by a space.
		assertTrue(text(row, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d .*"));

		list.performItemClick(null, 0, 0);
		Intent book = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(TreeViewListDemo.class.getName(), book.getComponent().getClassName());
		assertEquals("11", book.getStringExtra("id"));
		assertEquals("刑法", book.getStringExtra("name"));
		assertEquals("刑法的说明", book.getStringExtra("discription"));
		// addRead is given no category or topic, so only the presence of these extras is checked.
		assertNotNull(book.getStringExtra("categoryid"));
		assertNotNull(book.getStringExtra("topicid"));

		db.addRead("12", "民法典", "");
		// Resuming reloads the list, so the second read book shows as a second row.
		tab.pause().resume();
		assertEquals(2, list.getAdapter().getCount());
		db.Close();
	}

	@Test
	public void noteLongPressDeletesTheNoteOnceConfirmed() {
		BSystemDB db = new BSystemDB(ctx);
		// Two notes of book 5 and one of book 6: only book 5's may show, and deleting one must
		// leave book 6's alone.
		db.addNote("5", "甲", "一");
		db.addNote("5", "乙", "二");
		db.addNote("6", "丙", "三");
		Note note = Robolectric.buildActivity(Note.class, with(Note.class, "id", "5")).setup().get();
		ListView list = note.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		String first = text(list.getAdapter().getView(0, null, list), R.id.title);

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The negative button must keep both notes; the looper is idled so the dialog's click
		// handling runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, db.getNote("5").size());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, db.getNote("5").size());
		// The remaining note is not the first row's, so the pressed row's note is the one deleted.
		assertFalse(db.getNote("5").get(0).getTitle().equals(first));
		assertEquals(1, db.getNote("6").size());
		db.Close();
	}

	@Test
	public void progressDialogHelpersTakeDownTheDialogThatTheyPutUp() {
		// dismiss is given only the context the dialog was shown on, and must hide that same
		// dialog.
		progressdialog shown = progressdialog.show(Robolectric.buildActivity(Detail.class).setup().get());
		progressdialog.dismiss(shown.getContext());
		assertFalse(shown.isShowing());
	}

	@Test
	public void detailShowsTheDescriptionAndGoesBack() {
		Detail detail = Robolectric.buildActivity(Detail.class,
				with(Detail.class, "discription", "本法为保护公民权利而制定。")).setup().get();
		assertEquals("本法为保护公民权利而制定。", text(detail.getWindow().getDecorView(), R.id.discription));
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void webShowsTheTableOfTheExtraOrOfTheStaticUrl() {
		String small = "<table><tr><td>罚款</td><td>五百元</td></tr></table>";
		// With type 2 the url extra is loaded as HTML data; with type 1 the static Web.URL is
		// loaded.
		Web web = Robolectric.buildActivity(Web.class,
				with(Web.class, "type", "2", "url", small)).setup().get();
		assertEquals(small, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);

		// Web.URL is static, so this value stays in place for any later Web screen in the same
		// run.
		Web.URL = "<table><tr><td>大表</td></tr></table>";
		web = Robolectric.buildActivity(Web.class, with(Web.class, "type", "1")).setup().get();
		assertEquals(Web.URL, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void jianJieShowsTheIntroductionAndGoesBack() {
		JianJie jianJie = Robolectric.buildActivity(JianJie.class).setup().get();
		// The first child of the content frame is the layout's root; its TextViews, with Buttons
		// left out, are joined into the text the page shows.
		ViewGroup page = (ViewGroup) ((ViewGroup) jianJie.findViewById(android.R.id.content)).getChildAt(0);
		String shown = "";
		for (int i = 0; i < page.getChildCount(); i++) {
			View v = page.getChildAt(i);
			if (v instanceof TextView && !(v instanceof Button)) {
				shown += ((TextView) v).getText();
			}
		}
		assertTrue(shown, shown.contains("法律法规"));
		jianJie.findViewById(R.id.back).performClick();
		assertTrue(jianJie.isFinishing());
	}

	@Test
	public void aboutPhoneTapOpensTheDialerWithTheNumber() {
		// About reads the phone number from preferences and dials it as a tel: URI.
		Preference.save(ctx, "phone", "010-62345678");
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62345678", dial.getDataString());
	}
}
