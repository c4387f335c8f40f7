/*
 * Drives the Setting activity under Robolectric: it clicks three menu entries and checks which
 * activity each one starts, then clicks the version-update entry and checks the toast that it
 * shows.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Setting's menu; 数据更新 is tested with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest {

	@Test
	public void eachEntryOpensItsScreenAndVersionUpdateSaysLatest() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		int[] entries = { R.id.wordset, R.id.aboutus, R.id.jianjie };
		Class<?>[] screens = { WordSetting.class, About.class, JianJie.class };
		// The entries and screens arrays are paired by index, so a new menu entry needs its
		// activity at the same position.
		for (int i = 0; i < entries.length; i++) {
			setting.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
		setting.findViewById(R.id.vesionupdate).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
