/*
 * Shows recently read books from BSystemDB and reopens a tapped one in TreeViewListDemo. The
 * database is opened in findView during onCreate and closed in onDestroy. onResume reloads DATA
 * each time, so reads recorded while this screen was hidden show up on return.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.maxsmart.beans.Read;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.demo.TreeViewListDemo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读: the books read last, read again from the database each time the tab shows.
 */
public class Readed extends Activity {
	private ListView listView;
	private BSystemDB db;
	MyAdapter adapter;
	public List<Read> DATA = new ArrayList<Read>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readed);
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and then adding replaces the rows, and the adapter is told afterward because it
		// reads DATA directly by position.
		DATA.clear();
		DATA.addAll(db.getRead());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	private void findView() {
		db = new BSystemDB(getApplicationContext());
		listView = (ListView) findViewById(R.id.list);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toBook(position);
			}
		});
	}

	// 重新打开这本书; the category and topic are not kept with a read book
	private void toBook(int item) {
		Intent intent = new Intent(getApplicationContext(),
				TreeViewListDemo.class);
		// The position indexes DATA as last loaded; DATA changes only in onResume, so it matches
		// the rows on screen.
		intent.putExtra("id", DATA.get(item).getBookid());
		intent.putExtra("categoryid", "0");
		intent.putExtra("topicid", "0");
		intent.putExtra("name", DATA.get(item).getName());
		// The key is spelled "discription", the same key Detail reads.
		intent.putExtra("discription", DATA.get(item).getDescription());
		startActivity(intent);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DATA.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are found in DATA by position, so getItem and getItemId are not relied on.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder keeps the name and date views on a recycled row, so lookups happen only
			// on first inflation.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(DATA.get(position).getName());
			holder.date.setText(DATA.get(position).getDate());
			return convertView;
		}

		class ViewHolder {
			TextView name, date;
		}
	}
}
