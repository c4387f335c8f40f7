/*
 * Lists the books for one category or topic, whose id, name and type arrive as intent extras.
 * findView shows rows cached in the local database and, when the network is available, requests
 * the list from the server. handleMessage replaces the rows with the reply and saves them back to
 * the database. The shared DATA list backs the adapter, and tapping a row opens the tree view
 * screen for that book. The database is opened in findView and closed in onDestroy.
 */
package com.pelvofen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.demo.TreeViewListDemo;
import com.pelvofen.util.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍列表
 */
@SuppressLint("CutPasteId")
public class BookList extends Activity {
	/**
	 * Category or topic id from the intent; type decides which one it is.
	 */
	private String id;
	private BSystemDB db;
	private TextView Title;
	private ListView listView;
	/**
	 * 1 means id is a category id; any other value treats it as a topic id.
	 */
	private int type = 1;
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booklist);
		findView();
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
		Title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list);
		Bundle bundle = getIntent().getExtras();
		// getExtras is used without a null check, so the starting intent must carry extras with
		// type, id and name.
		type = bundle.getInt("type");
		id = bundle.getString("id");
		// 从网络获取信息
		if (MyApp.checkNetworkState(getApplicationContext())) {
			// Example: type 1 and id 5 request Book.ashx?FindBook&topicid=0&categoryid=5; with any
			// other type the 5 goes in topicid and categoryid is 0.
			if (type == 1) {
				NetWork.getData(String.format("http://lawapp.example/APP/%s",
						"Book.ashx?FindBook&topicid=0&categoryid=" + id), handler);
			} else {
				NetWork.getData(String.format("http://lawapp.example/APP/%s",
						"Book.ashx?FindBook&categoryid=0&topicid=" + id), handler);
			}
		}
		Title.setText(bundle.getString("name"));
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		// Cached rows from the database fill DATA here; a code 0 reply clears DATA before adding,
		// so it replaces these rows rather than doubling them.
		DATA.addAll(db.getBooKList(type, id));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toBook(position);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

	}

	/**
	 * Field names read from each JSON item; DbMain's handler also uses this array, so a change
	 * here affects both screens.
	 */
	public static final String[] items = { "id", "categoryid",
			"topicid", "parentid", "name", "description" };

	// 数据加载完毕
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				String s = msg.obj.toString();
				int code = GetJsonData.getstate("code", s);
				if (code == 0) {
					DATA.clear();
					DATA.addAll(GetJsonData.getdata(s, items));
					// 保存到本地数据库
					db.AddBooKList(DATA);
					// notifyDataSetChanged is enough because the adapter reads DATA directly
					// instead of keeping its own copy.
					adapter.notifyDataSetChanged();

				} else if (code == 42) {
					// Code 42 shows this toast; any other nonzero code changes nothing, and the
					// cached rows stay on screen.
					ToastShow.show(getApplicationContext(), "此项没有律法信息");
				}
			}

		};
	};

	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	// 点进去
	private void toBook(int item) {
		// Id, name and description come from the tapped row; this screen's id goes as categoryid
		// (type 1) or as topicid, and the other one is "0".
		Intent intent = new Intent(getApplicationContext(),
				TreeViewListDemo.class);
		intent.putExtra("id", DATA.get(item).get("id").toString());
		intent.putExtra("categoryid", type == 1 ? id : "0");
		intent.putExtra("topicid", type == 1 ? "0" : id);
		intent.putExtra("name", DATA.get(item).get("name").toString());
		intent.putExtra("discription", DATA.get(item)
				.get("description").toString());
		startActivity(intent);
	}

	// 自定义适配器
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DATA.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows reuse convertView and its ViewHolder, so findViewById runs only once for each
			// inflated row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.book_item,
						null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(DATA.get(position).get("name")
					.toString());
			return convertView;
		}

		class ViewHolder {
			TextView textView;
		}
	}

}
