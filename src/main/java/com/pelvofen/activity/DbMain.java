/*
 * Searches laws by name or knowledge points by keyword; the radio group picks the mode by setting
 * status to 0 or 1. When the network is available, tosearch sends the keyword and status to the
 * server and the handler fills DATA from the reply. Offline, it searches the local database
 * instead. Results show in the list through MyAdapter, which highlights the search word in each
 * name, and a tap opens the tree view screen. MySimpleAdapter renders DATA1 rows of title and
 * description. The database is opened in findView and closed in onDestroy.
 */
package com.pelvofen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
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
 * 法律法规查询 数据库展示页面
 * 
 */
public class DbMain extends Activity {
	private ListView list;
	MyAdapter adapter;
	private ImageView Search;
	private EditText Edit;
	MySimpleAdapter adapter1;
	RadioGroup group;
	private BSystemDB db;
	/**
	 * Last searched text; MyAdapter highlights it, and it is passed on when a row is tapped in
	 * status 1.
	 */
	private String word = "";
	/**
	 * Shown while a network search runs, and dismissed when the handler gets a what 0 reply.
	 */
	private progressdialog progressdialog;
	/**
	 * Assigned nowhere else in this class, so toBook takes the categoryid branch.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbmain);
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	@SuppressLint("CutPasteId")
	private void findView() {
		progressdialog = new progressdialog(this);
		db = new BSystemDB(getApplicationContext());
		list = (ListView) findViewById(R.id.list);
		Search = (ImageView) findViewById(R.id.search);
		Edit = (EditText) findViewById(R.id.edit);
		group = (RadioGroup) findViewById(R.id.ck);
		// Switching mode clears that mode's list and swaps the adapter: checking ck1 selects name
		// search, and any other button selects keyword search.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.ck1) {
					status = 0;
					Edit.setHint("请输入您要搜索的名称");
					DATA.clear();
					list.setAdapter(adapter);
				} else {
					status = 1;
					Edit.setHint("请输入您要搜索的关键词");
					DATA1.clear();
					list.setAdapter(adapter1);
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In status 0 the row goes through toBook; otherwise the intent also carries type
				// 1 and the search word. Both branches read the row from DATA, which both search
				// paths fill.
				if (status == 0) {
					toBook(position);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							TreeViewListDemo.class);
					intent.putExtra("id", DATA.get(position).get("id")
							.toString());
					intent.putExtra("name", DATA.get(position).get("name")
							.toString());
					intent.putExtra("type", 1);
					intent.putExtra("word", word);
					intent.putExtra("discription", DATA.get(position)
							.get("description").toString());
					startActivity(intent);
				}
			}
		});
		Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false leaves the editor action's default handling in place.
				tosearch();
				return false;
			}
		});
		Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tosearch();
			}
		});
		adapter = new MyAdapter(DATA);
		list.setAdapter(adapter);
	}

	/* 调用搜索方法 */
	private void tosearch() {
		word = Edit.getText().toString();
		if (MyApp.checkNetworkState(getApplicationContext())) {
			progressdialog.show();
			String url = "http://lawapp.example/APP/Book.ashx?FindBookSearchALL&keyword=%s&typecfg=%s";
			// Example: word "a b" with status 1 gives keyword=a%20b&typecfg=1.
			url = String.format(url, Uri.encode(word), status + "");
			System.out.println(url);
			NetWork.getData(url, handler);
		} else {
			// Offline, name search uses searchBookByname and keyword search uses onsearch; an
			// empty word skips the query and shows the no-result toast.
			if (status == 0) {
				DATA.clear();
				if (!word.equals("")) {
					DATA.addAll(db.searchBookByname(word));
				}
				adapter = new MyAdapter(DATA);
				list.setAdapter(adapter);
				if (DATA.size() == 0) {
					ToastShow.show(getApplicationContext(), "未搜索到结果，请重新输入关键词重试！");
				}
			} else {
				onsearch();
			}
		}
	}

	// 数据加载完毕
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				// Only what 0 messages are handled, and the progress dialog is dismissed only in
				// that case.
				switch (msg.what) {
				case 0:
					progressdialog.dismiss();
					String s = msg.obj.toString();
					int code = GetJsonData.getstate("code", s);
					if (code == 0) {
						DATA.clear();
						System.out.println(DATA.size());
						DATA.addAll(GetJsonData.getdata(s, BookList.items));
						adapter = new MyAdapter(DATA);
						list.setAdapter(adapter);
						System.out.println(DATA.size());
					} else if (code == 1) {
						ToastShow.show(getApplicationContext(),
								"未搜索到结果，请重新输入关键词重试！");
					} else {
						ToastShow
								.show(getApplicationContext(), "搜索失败，请重试！");
					}
					break;
				}
			}
		};
	};

	/**
	 * Same field list as BookList.items; the handler uses BookList's copy.
	 */
	public static final String[] items = { "id", "categoryid",
			"topicid", "parentid", "name", "description" };

	// 点进去
	private void toBook(int item) {
		Intent intent = new Intent(getApplicationContext(),
				TreeViewListDemo.class);
		intent.putExtra("id", DATA.get(item).get("id").toString());
		// type 1 forwards the row's categoryid with topicid 0; otherwise the row's topicid goes
		// with categoryid 0.
		if (type == 1) {
			intent.putExtra("categoryid", DATA.get(item).get("categoryid").toString());
			intent.putExtra("topicid", "0");
		} else {
			intent.putExtra("categoryid", "0");
			intent.putExtra("topicid", DATA.get(item).get("topicid").toString());
		}
		intent.putExtra("name", DATA.get(item).get("name").toString());
		intent.putExtra("discription", DATA.get(item)
				.get("description").toString());
		startActivity(intent);
	}

	// 自定义适配器
	class MyAdapter extends BaseAdapter {
		/**
		 * Replaced by the list passed to the constructor, so rows follow later changes to the
		 * activity's DATA.
		 */
		List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

		public MyAdapter(List<HashMap<String, Object>> DATA) {
			this.DATA = DATA;
		}

		/**
		 * Copies the new rows into the held list, then refreshes through the activity's adapter
		 * field.
		 */
		public void update(List<HashMap<String, Object>> DATA) {
			this.DATA.clear();
			this.DATA.addAll(DATA);
			adapter.notifyDataSetChanged();
		}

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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.book_item,
						null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = DATA.get(position).get("name").toString();
			// Example: word 合同 and name 劳动合同法 give 劳动<font color="#ff0000">合同</font>法, so the
			// match is drawn colored. An empty word inserts empty font tags at every position,
			// which show no extra text.
			title = title.replace(word, "<font color=\"#ff0000\">" + word
					+ "</font>");
			holder.textView.setText(Html.fromHtml(title));
			return convertView;
		}

		class ViewHolder {
			TextView textView;
		}
	}

	// 自定义适配器
	class MySimpleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DATA1.size();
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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.detail_item,
						null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String discription = DATA1.get(position).get("description")
					.toString();
			String title = DATA1.get(position).get("title").toString();
			// Titles that already contain font markup are left as they are; others are wrapped in
			// a font color tag.
			if (!title.contains("font")) {
				title = "<font color=\"#2090e6\">" + title + "</font>";
			}
			// The description is appended after a space unless it is empty or the text "null".
			if (!discription.equals("") && !discription.equals("null")) {
				holder.textView.setText(Html.fromHtml(title + " "
						+ discription));
			} else {
				holder.textView.setText(Html.fromHtml(title));
			}
			return convertView;
		}

		class ViewHolder {
			TextView textView;
		}
	}

	/**
	 * Starts at 0, which matches the name search mode.
	 */
	private int status = 0;// 0法律法规 1知识点
	public List<HashMap<String, Object>> DATA1 = new ArrayList<HashMap<String, Object>>();
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	/* 搜索方法 */
	private void onsearch() {
		// Offline keyword search fills DATA through searchBookname and shows it with MyAdapter,
		// not with DATA1 and MySimpleAdapter.
		DATA.clear();
		if (!word.equals("")) {
			DATA.addAll(db.searchBookname(word));
		}
		adapter = new MyAdapter(DATA);
		list.setAdapter(adapter);
		if (DATA.size() == 0) {
			ToastShow.show(getApplicationContext(), "未搜索到结果，请重新输入关键词重试！");
		}
		list.setAdapter(adapter);
	}
}
