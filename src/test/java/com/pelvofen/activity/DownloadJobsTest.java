/*
 * Covers the download that MainActivity starts on its first run and the one that Setting's
 * data-update button starts; both bring topics, books and entries into preferences and the local
 * database. awaitTheUpdate() is the common end for the success cases. The other tests cover the
 * load being taken up again after a failure, a bad batch, the question asked off Wi-Fi, and the
 * dialog shown with no network.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.GetJsonData;
import java.io.File;
import java.nio.file.Files;
import com.pelvofen.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first download of MainActivity, behind the gate, and Setting's 数据更新. */
public class DownloadJobsTest extends ServerJobs {

	/**
	 * Each test starts as a user whom the gate has already let in.
	 */
	@Before
	public void behindTheGate() {
		pass();
	}

	/**
	 * Waits for the success toast, then checks the isfirst flag, that every entry line became a
	 * tb_detail row, and that the progress dialog is down.
	 */
	private void awaitTheUpdate() throws Exception {
		await("the update", () -> ShadowToast.showedToast("更新成功！"));
		assertTrue(Preference.getBoolean(app, "isfirst"));
		assertTrue(lines("E") > 100); // so that the entries come in two batches
		// Every E line must be a row, so both batches were saved.
		assertEquals(lines("E"), rows("tb_detail"));
		// The latest dialog must be the app's progressdialog and no longer showing, so the
		// progress shown during the download was dismissed on success.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof progressdialog);
		assertFalse(progress.isShowing());
	}

	/**
	 * Reads the popup's message view, which holds the question or notice it shows.
	 */
	private String message(PopupWindow window) {
		return ((TextView) window.getContentView().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void onWifiTopicsBooksAndEntriesAreDownloaded() throws Exception {
		wifi();
		Robolectric.buildActivity(MainActivity.class).setup();
		awaitTheUpdate();
		// Topics are kept as the server's JSON text in the Special preference; parsing its item
		// array gives one map per T line.
		String topics = Preference.getStr(app, "Special");
		assertEquals(lines("T"), GetJsonData.getdata("item", topics, new String[] { "id", "name" }).size());
		assertEquals(lines("B"), rows("tb_book")); // every book is in one of categories 1 to 9
	}

	@Test
	public void aLoadThatFailedIsTakenUpAgainOnReturn() throws Exception {
		wifi();
		// The empty file makes this first load fail. The property is cleared in finally, so the
		// full data is back before the activity resumes.
		File none = File.createTempFile("lawdata", ".tsv"); // the server has nothing yet
		System.setProperty("lawserver.data", none.getPath());
		ActivityController<MainActivity> main;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup();
			await("the failure", () -> ShadowToast.showedToast("更新失败！"));
		} finally {
			System.clearProperty("lawserver.data");
			none.delete();
		}
		// Pausing and resuming must start the load again, this time against the full data, and it
		// must end in success.
		main.pause().resume();
		awaitTheUpdate();
	}

	@Test
	public void aBatchThatIsNotSavedEndsTheUpdateWithAFailure() throws Exception {
		wifi();
		File data = File.createTempFile("lawdata", ".tsv");
		System.setProperty("lawserver.data", data.getPath());
		try {
			for (int good : new int[] { 0, 100 }) { // the first batch, or the second, is not saved
				StringBuilder entries = new StringBuilder();
				// Writes good valid entry lines with ids 1 to good, then the bad one, so that with
				// good at 100 the bad line is the 101st entry.
				for (int i = 1; i <= good; i++)
					entries.append("E\t" + i + "\t900\t900\t条\t文\n");
				// the last entry has no number for an id, so it can't be saved
				Files.write(data.toPath(), (entries + "E\tx\t900\t900\t条\t文\n").getBytes("UTF-8"));
				// Reset so the await sees this round's toast rather than one left from an earlier
				// round.
				ShadowToast.reset();
				MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
				await("the failure", () -> ShadowToast.showedToast("更新失败！"));
				// The progress dialog must also be dismissed when the update fails.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());

				ShadowToast.reset();
				// Setting is built from the About tab's content Intent, the same Intent the tab
				// host would use.
				Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("TAG_About")).getContentAsIntent();
				Robolectric.buildActivity(Setting.class, tab).setup().get().findViewById(R.id.dataupdate).performClick();
				popup().getContentView().findViewById(R.id.sure).performClick();
				await("the failure", () -> ShadowToast.showedToast("更新失败！"));
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			System.clearProperty("lawserver.data");
			data.delete();
		}
	}

	@Test
	public void offWifiThePopupAsksFirst() throws Exception {
		// Without wifi() the popup must ask before any load starts.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		await("the question", () -> popup() != null);
		PopupWindow question = popup();
		assertEquals("您未使用wifi连接，是否加载数据！", message(question));
		question.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(question.isShowing());
		// After the cancel click and a moment for late replies, no dialog was ever shown and no
		// entry was saved.
		settle();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, rows("tb_detail"));

		main.pause().resume(); // asked again while no entries are saved
		// A different popup object shows that the question was asked again, not that the old popup
		// stayed up.
		await("the question again", () -> popup() != question);
		popup().getContentView().findViewById(R.id.sure).performClick();
		// The progress dialog shows as soon as sure is clicked, before the download ends.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		awaitTheUpdate();
	}

	@Test
	public void withNoNetworkADialogLeadsToTheSettings() {
		// With no active network MainActivity toasts and shows an AlertDialog instead of loading.
		offline();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("wifi is closed!", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用，如果继续，请先设置网络！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's handling is posted to the main looper, so the looper is idled before
		// the started Intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void settingsDataUpdateDownloadsTheEntries() throws Exception {
		wifi();
		// Only create() is run, which is enough to build the tab host whose About tab holds
		// Setting's Intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("TAG_About")).getContentAsIntent();
		Setting setting = Robolectric.buildActivity(Setting.class, tab).setup().get();
		setting.findViewById(R.id.dataupdate).performClick();
		// On Wi-Fi the popup announces that the update starts now instead of asking.
		assertEquals("您正在使用WIFI连接，现在开始更新！", message(popup()));
		popup().getContentView().findViewById(R.id.sure).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		awaitTheUpdate();
	}
}
