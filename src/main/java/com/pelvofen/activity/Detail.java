/*
 * Shows one text from the launching intent's "discription" extra, a key spelled so in both the
 * extra and the view id, and the back button only finishes the screen.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 详情: the description of the book in the "discription" extra.
 */
public class Detail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		findView();
	}

	private void findView() {
		((TextView) findViewById(R.id.discription)).setText(getIntent()
				.getStringExtra("discription"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
