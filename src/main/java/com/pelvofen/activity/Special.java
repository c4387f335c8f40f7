/*
 * Lists special topics from a category query, showing the cached copy of the last good reply at
 * once and replacing it when a fresh reply arrives. onCreate reads the cached JSON, fills DATA and
 * attaches the adapter, then requests the list if a network is present. The handler saves a
 * successful reply as the new cache, rebuilds DATA and refreshes the list. Tapping a row opens the
 * book list for that topic.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.util.Preference;
import com.pelvofen.util.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Special extends Activity {
	ListView listView;
	private myadapter adapter;
	viewhold hold;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				String message = msg.obj.toString();
				int code = GetJsonData.getstate("code", message);
				// Code 0 replaces both the cache and the list; code 42 only shows a toast and
				// leaves the cached list in place; any other code is ignored.
				if (code == 0) {
					Preference.save(getApplicationContext(), "Special", message);
					DATA.clear();
					DATA.addAll(GetJsonData.getdata("item", message,
							new String[] { "id", "name" }));
					adapter.notifyDataSetChanged();
				} else if (code == 42) {

					ToastShow.show(getApplicationContext(), "还没有专题信息");
				}

			}
		};
	};
	/**
	 * Shared by the handler, onCreate and the adapter, and refilled in place with clear then
	 * addAll, so the adapter keeps reading the same list; each map holds id and name.
	 */
	private List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special);
		listView = (ListView) findViewById(R.id.list);
		String message = Preference.getStr(getApplicationContext(), "Special");
		// An empty stored string means there is no cached reply, so the list starts empty until
		// the request returns.
		if (!message.equals("")) {
			DATA.clear();
			DATA.addAll(GetJsonData.getdata("item", message, new String[] {
					"id", "name" }));
		}
		adapter = new myadapter();
		listView.setAdapter(adapter);
		if (MyApp.checkNetworkState(getApplicationContext())) {

			String url = String.format("http://tlx.example/APP/%s",
					"Category.ashx?FindList&typeidcfg=2");
			NetWork.getData(url, handler);
		}
	}

	class myadapter extends BaseAdapter {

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

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// The holder is a single field that is reassigned for every row bound, so it
				// refers only to the row currently in getView.
				hold = new viewhold();
				convertView = getLayoutInflater().inflate(R.layout.book_item,
						null);
				hold.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(hold);
			} else {
				hold = (viewhold) convertView.getTag();
			}
			hold.name.setText(DATA.get(position).get("name").toString());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The final position captured here ties the click to the row's current entry
					// in DATA; BookList receives that entry's name and id, with type 2.
					Intent intent = new Intent(getApplicationContext(),
							BookList.class);
					intent.putExtra("name", DATA.get(position).get("name")
							.toString());
					intent.putExtra("id", DATA.get(position).get("id").toString());
					intent.putExtra("type", 2);
					startActivity(intent);

				}
			});
			return convertView;
		}

	}

	class viewhold {
		TextView name;
	}

}
