/*
 * Base of the tests that need the HTTP server. Before each test it starts LawServer, takes the
 * Robolectric application and drops MyApp.db. Subclasses then set the network with wifi() or
 * offline() and wait on asynchronous work with await() and settle(). They check the results with
 * popup(), rows() and lines(). Subclass @Before methods run after startServer(), so app is set by
 * then.
 */
package com.pelvofen.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.pelvofen.datebase1.DbHelper;
import com.pelvofen.stub.LawServer;
import com.pelvofen.util.Preference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests of the jobs that talk to the server (stubs/, the stand-in) share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerJobs {
	protected Application app;

	@Before
	public void startServer() {
		LawServer.start();
		app = RuntimeEnvironment.getApplication();
		MyApp.db = null; // a handle left by an earlier test points at that test's database
	}

	/** Behind the authorization-code gate, as a user the gate let in. */
	protected void pass() {
		Preference.save(app, "pass", true);
	}

	protected void wifi() {
		// A connected Wi-Fi NetworkInfo is registered for TYPE_WIFI and also made the active
		// network, so code that checks either one sees Wi-Fi.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity()).setActiveNetworkInfo(wifi);
	}

	protected void offline() {
		// A null active network is how the screens see no network at all.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Lets the main looper and its clock run until done holds, for 20 seconds at most. */
	protected static void await(String what, BooleanSupplier done) {
		// The deadline is in wall-clock time. Each round advances the main looper's clock by 10 ms
		// and runs what is due, then sleeps 10 ms for real so work on other threads can go on.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// done is checked after the looper runs, so even a condition that is already true
			// costs one 10 ms step.
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted sleep fails the test rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Lets replies that would come in the next moment come, and be handled. */
	protected static void settle() {
		// Reuses await with a condition on time alone, which gives about 300 ms of looper running.
		long end = System.currentTimeMillis() + 300;
		await("a moment", () -> System.currentTimeMillis() > end);
	}

	protected PopupWindow popup() {
		// The latest PopupWindow shown in the application, or null if none has been shown.
		return shadowOf(app).getLatestPopupWindow();
	}

	/** The number of rows of the local database's table. */
	protected long rows(String table) {
		// A fresh DbHelper opens the database that the activities write to, and the handle is
		// closed after counting.
		SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
		try {
			return DatabaseUtils.queryNumEntries(db, table);
		} finally {
			db.close();
		}
	}

	/** The number of lines of the stand-in's data of this kind (B books, E entries, T topics). */
	protected static long lines(String kind) throws IOException {
		// Reads stubs/lawdata.tsv relative to the working directory and counts the lines whose
		// first tab-separated field equals kind; the tab in the prefix keeps longer fields from
		// matching.
		return Files.readAllLines(Paths.get("stubs/lawdata.tsv"), StandardCharsets.UTF_8).stream()
				.filter(l -> l.startsWith(kind + "\t")).count();
	}
}
