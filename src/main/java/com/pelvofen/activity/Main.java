/*
 * Home screen that gives nine category views one shared click handler, finds the tapped view's
 * position and opens the book list for it.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 首页: the nine law categories; a tap opens BookList with the category's id "1".."9".
 */
public class Main extends Activity implements View.OnClickListener {
	/**
	 * Order matters, because a view's index plus one becomes its category id: id1 gives "1" and
	 * id9 gives "9".
	 */
	private static final int[] IDS = { R.id.id1, R.id.id2, R.id.id3, R.id.id4,
			R.id.id5, R.id.id6, R.id.id7, R.id.id8, R.id.id9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findView();
	}

	private void findView() {
		for (int id : IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId()) {
				Intent intent = new Intent(getApplicationContext(), BookList.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", String.valueOf(i + 1));
				// The cast assumes every listed view is a TextView, and its label is passed on as
				// the "name" extra.
				intent.putExtra("name", ((TextView) v).getText().toString());
				startActivity(intent);
			}
		}
	}
}
