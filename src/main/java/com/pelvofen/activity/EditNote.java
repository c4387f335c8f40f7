/*
 * Creates or edits a note tied to a book id, in the mode given by the type extra. Type 0 starts
 * empty; any other value loads the note id, title and content from the extras. The save button
 * trims both fields, requires each to be non-empty, then adds or updates the note through the
 * database and closes the screen. showDialog offers a dialog-based save that takes the title from
 * MyDialog.Edit for a new note. The database is opened in findView and closed in onDestroy.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.util.ToastShow;

// 编辑笔记
public class EditNote extends Activity {
	private EditText editText;
	private TextView Title;
	private String discription = "";
	private Button Save;
	private TextView Title1;
	private BSystemDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edite_note);

		findView();

	}

	private void findView() {
		db = new BSystemDB(getApplicationContext());
		editText = (EditText) findViewById(R.id.edit);
		Title = (TextView) findViewById(R.id.title);
		Title1 = (TextView) findViewById(R.id.title1);
		Save = (Button) findViewById(R.id.save);

		Bundle bundle = this.getIntent().getExtras();
		type = bundle.getInt("type");
		bookid = bundle.getString("bookid");
		// Edit mode fills both fields from the extras, so the user changes the stored text instead
		// of starting blank.
		if (type != 0) {
			id = bundle.getInt("id");
			discription = bundle.getString("content");
			title = bundle.getString("title");
			editText.setText(discription);
			Title1.setText(title);
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// 保存
		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title = Title1.getText().toString().trim();
				discription = editText.getText().toString().trim();

				// The title is checked first, so when both are empty only the title prompt shows;
				// input made only of whitespace counts as empty after trim.
				if (title.length() == 0) {
					ToastShow.show(getApplicationContext(), "请输入标题！");
				} else if (discription.length() == 0) {
					ToastShow.show(getApplicationContext(), "请输入内容！");
				} else {
					if (type == 0) {
						db.addNote(bookid, title, discription);
						finish();
					} else {
						db.updateNote(id, title, discription);
						finish();
					}
					// 显示提示信息
					ToastShow.show(getApplicationContext(), "保存成功!");

					// Posts another finish 500 ms after the toast is shown.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							finish();
						}
					}, 500);

				}
			};
		});
	}

	/**
	 * -1 until edit mode reads the note id from the extras.
	 */
	private int id = -1;
	private String title;
	private String bookid;
	private int type = 0;// 0新建 1 编辑

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
			db = null;
		}
	}

	// 显示提示框
	private void showDialog() {
		com.pelvofen.util.MyDialog.Builder dialog = new com.pelvofen.util.MyDialog.Builder(this);
		// For a new note the dialog becomes a title input with a fixed prompt as its title; an
		// edit only asks for confirmation under the existing title.
		if (type == 0) {
			title = "请输入标题";
			dialog.setEdit(true);
		} else {
			dialog.setMessage("您要修改该笔记么？");
		}
		dialog.setTitle(title);
		dialog.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						discription = editText.getText().toString();
						if (type == 0) {
							// For a new note the title is read from the static MyDialog.Edit; the
							// content here is taken without trimming.
							title = com.pelvofen.util.MyDialog.Edit;
							db.addNote(bookid, title, discription);
							finish();
						} else {
							db.updateNote(id, title, discription);
							finish();
						}
						dialog.cancel();
					}
				});
		dialog.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		dialog.create().show();
	}
}
