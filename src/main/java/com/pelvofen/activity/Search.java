/*
 * Searches the entries of one book by keyword and lists the matches. findView reads the "id" and
 * "name" extras, opens the database helper and wires both the keyboard search action and the
 * search button to the same steps: clear DATA, query by keyword and book id, refresh the adapter,
 * and show a toast when nothing matched. MyAdapter renders rows straight from the shared DATA
 * list. The database helper opened in findView is closed in onDestroy.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.util.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Search extends Activity{	
	MyAdapter adapter;
	private ImageView SearchButton;
	private ListView list;
	private EditText Edit;
	private TextView Title;
	private String id;
	/**
	 * The adapter reads this list directly, so each change must be followed by
	 * notifyDataSetChanged for the list to redraw.
	 */
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();
	private BSystemDB db	;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		findView();
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(db!= null){
			db.Close();
		}
	}
	boolean ishasFocus = true;
	private void findView() {
		db = new BSystemDB(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		// Book id that every query is limited to.
		id = bundle.getString("id");
		list = (ListView) findViewById(R.id.list);
		SearchButton=(ImageView)findViewById(R.id.search);
		Title=(TextView)findViewById(R.id.title);
		Edit=(EditText)findViewById(R.id.edit);
		
		 
		Title.setText(bundle.getString("name"));
		
		Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String name=Edit.getText().toString();
					DATA.clear();
					// An empty keyword skips the query, so DATA stays empty and the no-results
					// toast is shown.
					if(!name.equals("")){
						DATA.addAll(db.searchdetailnamebybookid(name, id));
					}
					adapter.notifyDataSetChanged();
					if(DATA.size()==0){
						ToastShow.show(getApplicationContext(), "未搜索到结果，请重新输入关键词重试！");
					}
				}
				// Returning false lets the default handling of the editor action still run.
				return false;
				
			}
		});
		
		adapter =new MyAdapter();
		list.setAdapter(adapter);
		
		 findViewById(R.id.back).setOnClickListener(new OnClickListener() {
				
				
				public void onClick(View arg0){
					finish();
				}
			});
		 
		SearchButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 String name=Edit.getText().toString();
				DATA.clear();
				if(!name.equals("")){
					DATA.addAll(db.searchdetailnamebybookid(name, id));
				}
				adapter.notifyDataSetChanged();
				if(DATA.size()==0){
					ToastShow.show(getApplicationContext(), "未搜索到结果，请重新输入关键词重试！");
				}
			}
		});
		adapter =new MyAdapter();
		list.setAdapter(adapter);
	}
	
	class MyAdapter extends BaseAdapter{
		/**
		 * One holder field is shared by all rows and reassigned on each getView call, so it only
		 * holds the row being bound.
		 */
		ViewHolder holder;
		public int getCount() {
			
			return DATA.size();
		}
		public Object getItem(int position) {
			
			return null;
		}
		public long getItemId(int position) {
			
			return 0;
		}
		public View getView(int position,View convertView,ViewGroup parent) {
			if(null==convertView){
				convertView = getLayoutInflater().inflate(R.layout.detail_item, null);
				holder = new ViewHolder();
				holder.textView	= (TextView)convertView.findViewById(R.id.description);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)	convertView.getTag();
			}	
			String description=DATA.get(position).get("description").toString();
			String title=DATA.get(position).get("title").toString();
			// Description text "null" counts as empty, and then only the title is shown.
			if(description.equals("") || description.equals("null")){
				holder.textView.setText(Html.fromHtml(title));
			}else{
				// Title and description are joined by a space and read as HTML after "bbr" is
				// replaced by "br", so "a<bbr>b" becomes a line break between a and b.
				holder.textView.setText(Html.fromHtml((title+" "+description.replace("bbr", "br"))));
			}
			return convertView;
		}
		class	ViewHolder {
			TextView	textView;
		}
	}
}
