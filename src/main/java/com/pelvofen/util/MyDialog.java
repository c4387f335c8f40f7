/*
 * The Builder collects texts and listeners, and create inflates the dialog layout, fills it and
 * wires the two buttons. A button whose text was never set is hidden. create returns the dialog
 * without showing it, and neither button dismisses it, so the listeners must close it when needed.
 */
package com.pelvofen.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvofen.activity.R;

/**
 * 自定义提示框 (layout dialog). With setEdit(true) it shows an input field, whose text is kept in
 * Edit when the positive button is pressed.
 */
public class MyDialog extends Dialog {
	/**
	 * Static, so it holds only the last confirmed input from any dialog; read it in the positive
	 * listener before another dialog overwrites it.
	 */
	public static String Edit = "";

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title, message, positiveText, negativeText;
		private boolean edit = false;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setEdit(boolean edit) {
			this.edit = edit;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public MyDialog create() {
			final MyDialog dialog = new MyDialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.dialog);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			TextView Message = (TextView) dialog.findViewById(R.id.message);
			Message.setText(message);
			// A null message hides its view entirely, so it leaves no gap.
			Message.setVisibility(message == null ? View.GONE : View.VISIBLE);
			final EditText editText = (EditText) dialog.findViewById(R.id.edit);
			editText.setVisibility(edit ? View.VISIBLE : View.GONE);
			bind(dialog, R.id.sure, positiveText, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Edit is set before the listener runs, so the listener can read the input,
					// and the text is copied even when the field is hidden.
					Edit = editText.getText().toString();
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			bind(dialog, R.id.cancel, negativeText, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}

		private void bind(MyDialog dialog, int id, String text,
				View.OnClickListener listener) {
			TextView button = (TextView) dialog.findViewById(id);
			// GONE also removes the button's space from the layout.
			if (text == null) {
				button.setVisibility(View.GONE);
			} else {
				button.setText(text);
				button.setOnClickListener(listener);
			}
		}
	}
}
