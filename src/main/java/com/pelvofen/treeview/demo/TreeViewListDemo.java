/*
 * Shows one book as a collapsible tree. At startup it reads the book's ids from the launching
 * intent, logs the book as read, and loads cached rows into the static DATA on a background
 * thread. The handler then builds the tree from those rows and, when online, requests fresh rows;
 * the reply replaces DATA, is cached again and rebuilds the tree. Tree levels come from
 * JsonData.TYPELIST while row text comes from DATA at the same index, so both lists must stay
 * aligned. The buttons expand or collapse every node or open the detail, search and note screens.
 */
package com.pelvofen.treeview.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.activity.Detail;
import com.pelvofen.activity.MyApp;
import com.pelvofen.activity.Note;
import com.pelvofen.activity.R;
import com.pelvofen.activity.Search;
import com.pelvofen.activity.progressdialog;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.treeview.InMemoryTreeStateManager;
import com.pelvofen.treeview.TreeBuilder;
import com.pelvofen.treeview.TreeStateManager;
import com.pelvofen.treeview.TreeViewList;
import com.pelvofen.util.JsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TreeViewListDemo extends Activity {

	private static final int LEVEL_NUMBER =4;
	private TextView Title;
	private TreeViewList treeView;
	private Button Search,Shouqi,Zhankai, Detail, Biji, Back;
	/**
	 * Messages 1 and 2 come from getDataFromDB after the cache load, with 1 sent when a search
	 * word must be marked; message 0 carries the network reply.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					String jsondata = msg.obj.toString();
					// Only code 0 replaces DATA; any other code just closes the dialog and keeps
					// the current tree.
					int code = GetJsonData.getstate("code", jsondata);
					dialog.dismiss();
					if (code == 0) {
						DATA = JsonData.getdata(jsondata);
						setDateToDB();
						// Fresh rows arrive unmarked, so the search word is marked again before
						// the rebuild.
						if(!word.equals("")){
							resetData(word);
						}
						initdata();
					}
				}
				break;
			case 1:
				// There is no break here: after marking the word, this falls through to the case 2
				// path.
				resetData(word);
			case 2:
				// If there are cached rows, they are shown at once and the dialog stays hidden; with
				// none, the dialog shows only while a fetch can come. Either way, when the network is
				// up a fetch is started, and its reply returns as message 0.
				boolean online=MyApp.checkNetworkState(getApplicationContext());
				if(DATA!=null&&DATA.size()>0){
					initdata();
				}else if(online){
					dialog.show();
				}
				if(online){
					// The request names the category, topic and book taken from the launching
					// intent.
					String url=String.format("http://books.example/APP/Book.ashx?FindBookItem&categoryid=%s&topicid=%s&bookid=%s", categoryid,topicid,id);
					System.out.println(url);
					NetWork.getData(url, handler);
				}
				break;
			}
		}
	};
	private progressdialog dialog;
	private String discription;
	private String name;
	private String id;

	private String topicid;

	private String categoryid;
	private boolean collapsible;
	private TreeType treeType;
	private SimpleStandardAdapter simpleAdapter;
	/**
	 * Static so the adapter can read rows by index; it is assigned both on the loading thread and
	 * on the main thread.
	 */
	public static List<HashMap<String, String>> DATA;
	
	boolean isselect=false;
	private final Set<Long> selected = new HashSet<Long>();
	private TreeStateManager<Long> manager = null;

	/**
	 * Wraps every exact, case-sensitive occurrence of word in a red font tag, in each row's title
	 * and description, and writes the results back into the same maps. For example, with word ab,
	 * the title xaby keeps x and y plain and shows ab in red.
	 */
	private void resetData(String word) {
		for (int i = 0; i < DATA.size(); i++) {
			String description = DATA.get(i).get("description");
			String title = DATA.get(i).get("title");
			title = title.replace(word, "<font color=\"#ff0000\">" + word + "</font>");
			description = description.replace(word, "<font color=\"#ff0000\">" + word + "</font>");
			DATA.get(i).put("description", description);
			DATA.get(i).put("title", title);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_demo);
		// Kept so initdata, which runs later from the handler, can tell a fresh start from a
		// restore.
		this.savedInstanceState = savedInstanceState;
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	Bundle savedInstanceState = null;

	private void findView() {
		dialog=new progressdialog(this);
		if(MyApp.db==null){
			MyApp.db=new BSystemDB(getApplicationContext());
		}
		Title = (TextView) findViewById(R.id.title);
		// The extras must be present, since name, id, type and the other keys all come from them.
		name = getIntent().getExtras().getString("name");
		Title.setText(name);
		treeView = (TreeViewList) findViewById(R.id.mainTreeView);
		Search=(Button)findViewById(R.id.search);
		Shouqi=(Button)findViewById(R.id.guanbi);
		Zhankai=(Button)findViewById(R.id.zhankai);
		Detail = (Button) findViewById(R.id.detail);
		Biji= (Button) findViewById(R.id.biji);
		Back= (Button) findViewById(R.id.back);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		id = bundle.getString("id");
		discription = bundle.getString("discription");
		MyApp.db.addRead(id, name, discription);
		categoryid=bundle.getString("categoryid");
		topicid=bundle.getString("topicid");
		System.out.println(type);
		// Type 0 is a plain open; any other type carries a search word and asks the handler to
		// mark it.
		if(type==0){
			getDataFromDB(2);
		}else{
			word=bundle.getString("word");
			getDataFromDB(1);
		}
		addlistener();
	}

	private int type =0;
	String word="";
	/**
	 * Falls back to getSingelDeta when getBook returns no rows, then posts hanlertype so the rest
	 * runs on the handler's thread.
	 */
	private void getDataFromDB(final int hanlertype) {
		new Thread() {
			public void run() {
				long startTime = System.currentTimeMillis();
				DATA = MyApp.db.getBook(id);
				if (DATA.size() == 0) {
					DATA = MyApp.db.getSingelDeta(id);
				}
				System.out.println("获取数据花费时间" + (System.currentTimeMillis() - startTime));
				handler.sendEmptyMessage(hanlertype);
			}
		}.start();
	}
	private void setDateToDB() {
		// The rows are saved as they came: a copy, since resetData marks the word in DATA's maps
		final List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> row : DATA) {
			rows.add(new HashMap<String, String>(row));
		}
		// The write runs on its own thread and is skipped when no database is open.
		new Thread() {
			public void run() {
				if(MyApp.db!=null){
					MyApp.db.SetBook(rows,id);
				}
			}
		}.start();
	}
	private void addlistener() {
		Detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						Detail.class).putExtra("discription", discription));
			}
		});
		Back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Zhankai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expand and collapse do nothing until rows exist and a tree has been built;
				// isselect remembers which of the two was pressed last.
				if (DATA.size() > 0) {
					if(manager != null) {
						manager.expandEverythingBelow(null);
					}
				}
				isselect=true;
			}
		});
		Shouqi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (DATA.size() > 0) {
					if(manager != null) {
						manager.collapseChildren(null);
					}
				}
				isselect=false;
			}
		});
		Search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DATA.size()>0){
					Intent intent = new Intent(getApplicationContext(), Search.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					startActivity(intent);
					}
			}
		});
		Biji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DATA.size()>0){
				Intent intentnote = new Intent(getApplicationContext(), Note.class);
			    intentnote.putExtra("id", id);
			    startActivity(intentnote);
				}
			}
		});

	}
	private void toset(){
		for(int i=1;i<JsonData.TYPELIST.size();i++){
			if(Math.abs(JsonData.TYPELIST.get(i)-JsonData.TYPELIST.get(i-1))>1&&JsonData.TYPELIST.get(i)>JsonData.TYPELIST.get(i-1)){
				int value=JsonData.TYPELIST.get(i-1);
				JsonData.TYPELIST.set(i-1, value+1);
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void initdata() {
		TreeType newTreeType;
		boolean newCollapsible;

		// Each call with no saved state builds a new manager, so the tree is rebuilt from scratch
		// after the cache load and again after the network reply.
		if (savedInstanceState == null) {
			// Create some initial data.
			manager = new InMemoryTreeStateManager<Long>();
			final TreeBuilder<Long> treeBuilder = new TreeBuilder<Long>(manager);
			/*
			 *  id 每个节点唯一 设置Id
			 * level:级别，0级别是根目录。
			 * **/
			System.out.println(JsonData.TYPELIST);
			for(int i=0;i<JsonData.TYPELIST.size();i++){
				// Node i gets id i and depth TYPELIST[i], so ids equal DATA indexes, which the
				// adapter relies on. For example, levels 0, 1, 1, 0 make two roots, with the first
				// holding two children.
				treeBuilder.sequentiallyAddNextNode((long) i, JsonData.TYPELIST.get(i));
			}
			newTreeType = TreeType.SIMPLE;
			newCollapsible = true;
		} else {
			// Restore saved state.
			manager = (TreeStateManager<Long>) savedInstanceState.getSerializable("treeManager");
			// Missing saved entries fall back to a new empty manager, the simple tree type and,
			// for collapsible, false.
			if(manager == null) {
				manager = new InMemoryTreeStateManager<Long>();
			}
			newTreeType = (TreeType) savedInstanceState.getSerializable("treeType");
			if(newTreeType == null) {
				newTreeType = TreeType.SIMPLE;
			}

			newCollapsible = savedInstanceState.getBoolean("collapsible");
		}
		// Create adapter.
		simpleAdapter = new SimpleStandardAdapter(this, selected, manager, LEVEL_NUMBER);
		setTreeAdapter(newTreeType);
		setCollapsible(newCollapsible);
		registerForContextMenu(treeView);
		// Every build ends with all nodes collapsed to the top level.
		manager.collapseChildren(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the manager lets a recreated activity restore the expansion state through
		// initdata.
		outState.putSerializable("treeManager", manager);
		outState.putSerializable("treeType", treeType);
		outState.putBoolean("collapsible", collapsible);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The type is recorded so onSaveInstanceState can store it.
	 */
	protected final void setTreeAdapter(TreeType newTreeType) {
		treeType = newTreeType;
		switch (treeType) {
		case SIMPLE:
			treeView.setAdapter(simpleAdapter);
			break;
		case FANCY:
			break;
		default:
			treeView.setAdapter(simpleAdapter);
			break;
		}
	}

	protected final void setCollapsible(boolean newCollapsible) {
		collapsible = newCollapsible;
		treeView.setCollapsible(collapsible);
	}

	/**
	 * Serializable so it can go into the saved-state bundle.
	 */
	private static enum TreeType implements Serializable {
		SIMPLE, FANCY
	}
}
