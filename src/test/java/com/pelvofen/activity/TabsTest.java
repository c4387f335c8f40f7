/*
 * Opens MainActivity with the pass and isfirst preferences already true. It clicks each radio
 * button and checks that the current tab's content intent names the expected activity. It then
 * sends the End broadcast and checks that MainActivity finishes.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.pelvofen.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's tab bar, behind the gate, which the test opens with the "pass" preference. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Test
	public void eachRadioButtonShowsTheTabOfItsScreenAndEndFinishes() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Both preferences are written before setup, so they are present whenever the activity's
		// lifecycle reads them.
		Preference.save(ctx, "pass", true);
		Preference.save(ctx, "isfirst", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = main.getTabHost();
		// radio_button0 starts checked, so it is pressed last
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3,
				R.id.radio_button4, R.id.radio_button0 };
		// Paired with buttons by index: radio_button1 shows DbMain and so on, with radio_button0
		// last and showing Main.
		Class<?>[] screens = { DbMain.class, Special.class, Readed.class, Setting.class, Main.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}

		assertFalse(main.isFinishing());
		main.sendBroadcast(new Intent(MainActivity.End));
		// The broadcast reaches its receiver through the main looper, so the looper must be idled
		// before isFinishing can turn true.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
