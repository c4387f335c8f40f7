/*
 * Shows a long toast centred on screen; the static field holds only the most recent Toast and is
 * replaced on each call.
 */
package com.pelvofen.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastShow {
	static Toast toast;

	public static void show(Context ct, String msg) {

		toast = Toast.makeText(ct, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

}
