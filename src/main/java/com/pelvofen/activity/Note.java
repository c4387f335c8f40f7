/*
 * Lists one book's notes from BSystemDB and lets the user add, edit or long-press to delete them.
 * findView, run from onCreate, opens the database and reads the book id before onResume first
 * calls load, and load depends on that order. Adding and editing happen in EditNote, and a delete
 * reloads the list at once.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记: the notes of the book in the "id" extra, read again each time the screen shows.
 */
public class Note extends Activity {
	private ListView listView;
	private BSystemDB db;
	private String bookid;
	MyAdapter adapter;
	/**
	 * The adapter reads rows straight from DATA by position, so DATA may change only when
	 * notifyDataSetChanged follows it, as load does.
	 */
	public List<com.maxsmart.beans.Note> DATA = new ArrayList<com.maxsmart.beans.Note>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not in onCreate, makes notes saved in EditNote appear when the user
		// comes back.
		load();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	private void load() {
		// Clearing before addAll replaces the rows instead of appending, so repeated resumes never
		// duplicate them.
		DATA.clear();
		DATA.addAll(db.getNote(bookid));
		adapter.notifyDataSetChanged();
	}

	private void findView() {
		db = new BSystemDB(getApplicationContext());
		// getExtras() is not checked for null, so the screen must be started with an "id" extra
		// naming the book.
		bookid = getIntent().getExtras().getString("id");
		listView = (ListView) findViewById(R.id.list);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 新建笔记
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), EditNote.class);
				// Type 0 with only bookid starts a new note; type 1 below also sends the chosen
				// note's id, title and content.
				intent.putExtra("type", 0);
				intent.putExtra("bookid", bookid);
				startActivity(intent);
			}
		});
		// 编辑笔记
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				com.maxsmart.beans.Note note = DATA.get(position);
				Intent intent = new Intent(getApplicationContext(), EditNote.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", note.getId());
				intent.putExtra("title", note.getTitle());
				intent.putExtra("content", note.getContent());
				intent.putExtra("bookid", bookid);
				startActivity(intent);
			}
		});
		// 长按删除
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is read when the dialog opens, so confirming deletes that note even if
				// DATA is reloaded in the meantime.
				final int noteid = DATA.get(position).getId();
				new AlertDialog.Builder(Note.this).setMessage("确定删除该笔记吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								db.deleteNote(noteid);
								load();
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so the item click that opens the editor
				// does not fire as well.
				return true;
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DATA.size();
		}

		@Override
		public Object getItem(int position) {
			// The listeners look rows up in DATA by position, so nothing here relies on getItem or
			// getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder keeps the three TextViews on a recycled row, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.note_item,
						null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			com.maxsmart.beans.Note note = DATA.get(position);
			holder.title.setText(note.getTitle());
			holder.date.setText(note.getDate());
			holder.content.setText(note.getContent());
			return convertView;
		}

		class ViewHolder {
			TextView title, date, content;
		}
	}
}
