/*
 * Loads an HTML string, not a web address, into a WebView, and back only finishes the screen.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows a table's HTML: type "2" takes the "url" extra, type "1" the static URL, which the caller
 * sets for a table too large for an extra.
 */
public class Web extends Activity {
	/**
	 * A static slot: a caller fills it before starting this screen with type "1", and it keeps its
	 * value for the process until it is overwritten.
	 */
	public static String URL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		findView();
	}

	private void findView() {
		WebView web = (WebView) findViewById(R.id.web);
		// A missing type, or any type other than "1", takes the "url" extra, and a null base URL
		// renders the string as UTF-8 HTML.
		String html = "1".equals(getIntent().getStringExtra("type")) ? URL
				: getIntent().getStringExtra("url");
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
