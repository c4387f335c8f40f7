/*
 * Lets the user pick one of four text sizes, shown as check boxes and stored under the wordsize
 * preference. findView reads the saved value and checks the matching box. A tap on a row sets
 * size, redraws the boxes through setSize and saves the value at once.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.pelvofen.util.Preference;

public class WordSetting extends Activity implements View.OnClickListener {
	/**
	 * 0 is Middle, 1 Small, 2 Big and 3 BigTwo; setSize and onClick share this mapping.
	 */
	private int size = 0;
	CheckBox Big, BigTwo, Middle, Small;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordsetting);
		findView();
	}

	private void findView() {
		size = Preference.getInt(getApplicationContext(),
				"wordsize");
		Small = (CheckBox) findViewById(R.id.ck_small);
		Middle = (CheckBox) findViewById(R.id.ck_Middle);
		Big = (CheckBox) findViewById(R.id.ck_big);
		BigTwo = (CheckBox) findViewById(R.id.ck_bigtwo);
		// Clicks are taken from the row views, not the check boxes, and each row's handler saves
		// its value immediately, so no separate confirm step exists.
		findViewById(R.id.small).setOnClickListener(this);
		findViewById(R.id.Middle).setOnClickListener(this);
		findViewById(R.id.big).setOnClickListener(this);
		findViewById(R.id.bigtwo).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		setSize(size);
	}

	private void setSize(int size) {

		// Exactly one box ends up checked for values 0 to 3; any other value leaves the boxes as
		// they were.
		switch (size) {
		case 0:
			Small.setChecked(false);
			Middle.setChecked(true);
			Big.setChecked(false);
			BigTwo.setChecked(false);
			break;
		case 1:
			Small.setChecked(true);
			Middle.setChecked(false);
			Big.setChecked(false);
			BigTwo.setChecked(false);
			break;
		case 2:
			Small.setChecked(false);
			Middle.setChecked(false);
			Big.setChecked(true);
			BigTwo.setChecked(false);
			break;
		case 3:
			Small.setChecked(false);
			Middle.setChecked(false);
			Big.setChecked(false);
			BigTwo.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.small:
			size = 1;
			setSize(size);
			Preference.save(getApplicationContext(), "wordsize",
					size);
			break;
		case R.id.Middle:
			size = 0;
			setSize(size);
			Preference.save(getApplicationContext(), "wordsize",
					size);
			break;
		case R.id.big:
			size = 2;
			setSize(size);
			Preference.save(getApplicationContext(), "wordsize",
					size);
			break;

		case R.id.bigtwo:
			size = 3;
			setSize(size);
			Preference.save(getApplicationContext(), "wordsize",
					size);
			break;
		default:
			break;
		}
	}
}
