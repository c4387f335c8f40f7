/*
 * Shows a fixed layout; the back button only finishes the activity, which returns to whichever
 * screen started it.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 简介: the app's introduction, which is on the layout.
 */
public class JianJie extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianjie);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
