/*
 * A progress dialog that swaps its spinner for a text label once SetText is called. A static show
 * and dismiss pair tracks the last dialog shown through one static field.
 */
package com.pelvofen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class progressdialog extends ProgressDialog {

	private TextView textView;
	private ProgressBar progressBar;
	/** The dialog that show(Context) put up last, for dismiss(Context) to take down. */
	private static progressdialog shown;

	public progressdialog(Context context, int theme) {
		super(context, theme);
	}

	public progressdialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.progressdialog);
		// The views are looked up only here, so SetText works only after the dialog has been shown
		// and created.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		textView = (TextView) findViewById(R.id.text);
	}

	public static progressdialog show(Context context) {

		progressdialog t = new progressdialog(context);
		t.show();
		shown = t;
		return t;
	}

	public void setProgeress() {

	}

	public void SetText(String text) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
		// Hides the bar, so only the text, such as the percentage, stays visible.
		progressBar.setVisibility(View.GONE);
	}

	public void setprogress(int progress) {

	}

	public static progressdialog dismiss(Context context) {
		// With nothing recorded, a fresh dialog that was never shown is made so that one can still
		// be returned; clearing the field means a second call does not close the same dialog
		// again.
		progressdialog t = shown != null ? shown : new progressdialog(context);
		shown = null;
		t.cancel();
		t.dismiss();
		return t;
	}
}
