/*
 * Runs the app for a person to read, not to assert anything. It starts LawServer, launches the
 * package's launcher intent, and waits for that first activity to finish. It then opens whatever
 * that activity started next and prints the visible text of the new activity and of any showing
 * popup. open builds an activity from an intent by the intent's component class name, and texts
 * walks a view tree and collects its text.
 */
package com.pelvofen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvofen.stub.LawServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The start (README), kept out of the normal test run. It does the host's part only: launches the
 * manifest's launcher activity with the stand-in server serving, lets the splash pass, and prints
 * the activity in front and the text that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		LawServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelvofen.activity");
		Activity front = open(launch);
		// Polls up to 30 times, about three seconds, until the first activity finishes itself; the
		// real sleep lets other threads progress while the main looper is advanced by the same 100
		// ms.
		for (int i = 0; i < 30 && !front.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		// If the first activity started nothing, getNextStartedActivity gives null and open fails
		// with a NullPointerException on getComponent.
		front = open(shadowOf(front).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		StringBuilder out = new StringBuilder("\n=== In front: " + front.getClass().getName() + " ===\n");
		texts(front.getWindow().getDecorView(), out);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			out.append("=== Over it, a popup ===\n");
			texts(popup.getContentView(), out);
		}
		System.out.println(out);
	}

	/**
	 * The intent must be explicit, and the named class must extend Activity or asSubclass throws
	 * ClassCastException.
	 */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Depth-first walk: an invisible view is skipped with its whole subtree; a TextView adds its
	 * text, or its hint when the text is empty, and nothing when both are empty.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				out.append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
