/*
 * Shows a splash screen for two seconds and then opens the main activity, meanwhile fetching setup
 * and about-us data when a network is present. Both replies come to one handler: what 0 stores a
 * password and what 1 stores the company details. A reply with a non-zero code sends the same
 * request again, so each request repeats until it succeeds or the activity stops.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.util.Preference;

import java.util.HashMap;

public class Welcome extends Activity {
	/**
	 * Set in onStop and cleared in onResume; while it is set, replies are dropped, which also ends
	 * any retry loop.
	 */
	boolean stop = false;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null && !stop) {
				String message = msg.obj.toString();
				int code = GetJsonData.getstate("code", message);
				if (code == 0) {

					switch (msg.what) {

					case 0:

						HashMap<String, Object> map1 = GetJsonData
								.getmodeldata(message,
										new String[] { "password" }, "item");
						Preference.save(getApplicationContext(), "password",
								map1.get("password").toString());
						break;

					case 1:
						String[] keys = { "companyname", "contact", "support", "copyright", "address" };
						HashMap<String, Object> map = GetJsonData.getmodeldata(message, keys, "item");
						// a field that the reply lacks, and those after it, read as empty
						for (String key : keys) {
							map.putIfAbsent(key, "");
						}

						Preference.save(getApplicationContext(),
								"companyname", map.get("companyname")
										.toString());
						Preference.save(getApplicationContext(), "phone",
								map.get("contact").toString());
						Preference.save(getApplicationContext(), "support", map
								.get("support").toString());
						Preference.save(getApplicationContext(), "copyright",
								map.get("copyright").toString());
						Preference.save(getApplicationContext(), "address", map
								.get("address").toString());

						break;
					}
				} else {

					// A failed reply sends the matching request again at once, with no delay or
					// count; only a success or the stop flag ends the loop.
					switch (msg.what) {

					case 0:
						String url1 = String.format("http://tlx.example/APP/%s",
								"Aboutus.ashx?Setup");
						NetWork.getData(url1, handler);
						break;

					case 1:
						String url2 = String.format("http://tlx.example/APP/%s",
								"Aboutus.ashx?About");
						// Repeats the about request from onCreate, including the extra argument 1.
						NetWork.getData(url2, handler, 1);
						break;

					}
				}
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		if (MyApp.checkNetworkState(getApplicationContext())) {
			String url = String.format("http://tlx.example/APP/%s",
					"Aboutus.ashx?Setup");
			NetWork.getData(url, handler);
			String url2 = String.format("http://tlx.example/APP/%s",
					"Aboutus.ashx?About");
			NetWork.getData(url2, handler, 1);
		}
		// Runs whether or not the requests have finished; replies that arrive after onStop are
		// ignored through stop.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Welcome.this, MainActivity.class));
				finish();
			}
		}, 2000);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = super.onKeyDown(keyCode, event);
		// For the back key the superclass result is replaced by false; other keys return it
		// unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stop = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		stop = false;
	}
}
