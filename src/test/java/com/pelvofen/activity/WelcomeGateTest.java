/*
 * Tests the welcome screen, the authorization gate on MainActivity and the About screen against
 * LawServer's data, using app, await, settle and wifi from ServerJobs. Welcome is expected to
 * store the company details in preferences and to start MainActivity only after two seconds of
 * looper time. The gate is checked with an empty code, a code the server refuses, and a code that
 * differs from a saved one. About is checked reading the server once and preferences after that.
 * The last test sets the lawserver.data system property to a temporary file and clears it in
 * finally, so later tests do not see it.
 */
package com.pelvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvofen.util.Preference;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The company details, the licence request and the authorization-code gate. */
public class WelcomeGateTest extends ServerJobs {

	@Test
	public void welcomeSavesTheDetailsIsRefusedTheCodeAndOpensMainAfterTwoSeconds() {
		ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class).setup();
		// 1.9 s of looper time, just under two seconds, must not yet have started any activity.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());

		await("the company details", () -> !Preference.getStr(app, "address").isEmpty());
		assertEquals("法规速查示例公司", Preference.getStr(app, "companyname"));
		assertEquals("010-12345678", Preference.getStr(app, "phone"));
		assertEquals("示例公司技术支持组", Preference.getStr(app, "support"));
		assertEquals("版权所有 示例公司", Preference.getStr(app, "copyright"));
		// Two more seconds carries the looper past the two-second mark, so MainActivity has been
		// started by now.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// the licence server refuses, and Welcome asks again while it is in front
		settle();
		// An empty password preference means no code was stored after the refusal.
		assertEquals("", Preference.getStr(app, "password"));
		// Pausing and stopping puts Welcome out of the front before the test ends.
		welcome.pause().stop();
	}

	@Test
	public void theGateAsksForACodeAndOnlyASavedOneOpensIt() {
		wifi();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(); // nothing is downloaded behind the gate
		assertNull(ShadowDialog.getLatestDialog());
		View gate = main.findViewById(R.id.pass);
		EditText code = main.findViewById(R.id.password);
		View sure = main.findViewById(R.id.sure);
		assertEquals(View.VISIBLE, gate.getVisibility());

		// With the code field empty, the click only raises a prompt toast.
		sure.performClick();
		assertEquals("请输入授权码", ShadowToast.getTextOfLatestToast());

		code.setText("20240601");
		sure.performClick();
		// The refusal arrives asynchronously, so the test waits for that toast instead of reading
		// it right after the click.
		await("the refusal", () -> "请检查您的网络是否正常！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, gate.getVisibility());

		Preference.save(app, "password", "77777777"); // a code saved before, unlike the typed one
		// With a saved code that differs from the typed one, the rejection toast is there right
		// after the click, with no await, and the pass preference stays false.
		sure.performClick();
		assertEquals("授权码错误，请查证后再试！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, gate.getVisibility());
		assertFalse(Preference.getBoolean(app, "pass"));
	}

	@Test
	public void aboutTakesTheDetailsFromTheServerOnceThenFromPreferences() {
		About first = Robolectric.buildActivity(About.class).setup().get();
		TextView phone = first.findViewById(R.id.phone);
		// The details arrive asynchronously, so the test waits until the phone field has text.
		await("the details", () -> phone.getText().length() > 0);
		assertEquals("010-12345678", phone.getText().toString());
		assertEquals("法规速查示例公司", ((TextView) first.findViewById(R.id.hezuo)).getText().toString());
		assertEquals("版权所有 示例公司", ((TextView) first.findViewById(R.id.banqun)).getText().toString());
		assertEquals("示例公司技术支持组", ((TextView) first.findViewById(R.id.jisu)).getText().toString());
		assertEquals("北京市示例区示例路1号", Preference.getStr(app, "address"));

		// Changing only the phone preference and opening a second About shows the new phone at
		// once, so the second screen takes its values from preferences.
		Preference.save(app, "phone", "010-87654321");
		About again = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("010-87654321", ((TextView) again.findViewById(R.id.phone)).getText().toString());
		assertEquals("法规速查示例公司", ((TextView) again.findViewById(R.id.hezuo)).getText().toString());
	}

	@Test
	public void aboutShowsTheDetailsThatTheServerHas() throws Exception {
		// The file has only companyname and contact rows, and the phone field is still filled from
		// contact.
		File some = File.createTempFile("lawdata", ".tsv"); // a company with no support or address
		Files.write(some.toPath(), "A\tcompanyname\t示例\nA\tcontact\t010-1\n".getBytes("UTF-8"));
		System.setProperty("lawserver.data", some.getPath());
		try {
			About about = Robolectric.buildActivity(About.class).setup().get();
			// Waits on companyname, which this file does supply.
			await("the details", () -> !Preference.getStr(app, "companyname").isEmpty());
			assertEquals("010-1", ((TextView) about.findViewById(R.id.phone)).getText().toString());
		} finally {
			System.clearProperty("lawserver.data");
			some.delete();
		}
	}
}
