/*
 * Clicks each of WordSetting's four rows and checks both the wordsize preference it saves and that
 * only that row's checkbox is checked. It then opens a new WordSetting to see the last choice
 * restored from preferences.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.CheckBox;

import com.pelvofen.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WordSetting's four sizes, kept in the preferences that the book screen reads. */
@RunWith(RobolectricTestRunner.class)
public class WordSettingTest {
	private static final int[] ROWS = { R.id.small, R.id.Middle, R.id.big, R.id.bigtwo };
	private static final int[] BOXES = { R.id.ck_small, R.id.ck_Middle, R.id.ck_big, R.id.ck_bigtwo };

	/**
	 * Passes only when the box at index row is checked and every other box is not.
	 */
	private static void assertChecked(WordSetting screen, int row) {
		for (int j = 0; j < BOXES.length; j++) {
			assertEquals(j == row, ((CheckBox) screen.findViewById(BOXES[j])).isChecked());
		}
	}

	@Test
	public void theFourSizesAreKeptAndShownAgain() {
		Context ctx = RuntimeEnvironment.getApplication();
		WordSetting screen = Robolectric.buildActivity(WordSetting.class).setup().get();
		// With nothing saved, the second row, Middle, starts checked.
		assertChecked(screen, 1);
		// Row order and stored value differ: small saves 1, Middle 0, big 2 and bigtwo 3.
		int[] sizes = { 1, 0, 2, 3 };
		for (int i = 0; i < ROWS.length; i++) {
			screen.findViewById(ROWS[i]).performClick();
			assertEquals(sizes[i], Preference.getInt(ctx, "wordsize"));
			assertChecked(screen, i);
		}
		assertChecked(Robolectric.buildActivity(WordSetting.class).setup().get(), 3);
	}
}
