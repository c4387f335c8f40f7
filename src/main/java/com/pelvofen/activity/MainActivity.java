/*
 * Gates a five-tab screen behind an authorization code, then fills the local book database from
 * the server when it has no data or has never been loaded. Accepting the code leads to a network
 * check, which either starts loading at once on wifi or asks first. Loading is a chain of requests
 * whose replies arrive on updateHandler: the special list (what 100), categories 1 to 9 (what
 * 200), then the full list (what 0). That list is split into batches of 100 that are saved one at
 * a time. The flags isloading, isfirst and isset, and the fields ALL, times and dialog, are shared
 * by these handlers, which run on the main thread; only the later batch saves run on a worker.
 */
package com.pelvofen.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.util.JsonData;
import com.pelvofen.util.Log;
import com.pelvofen.util.Preference;
import com.pelvofen.util.ToastShow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mainTab = null;
	private TabHost mTabHost = null;
	private Intent IntMain = null;
	private Intent IntDB = null;
	private Intent IntRead = null;
	private Intent IntSetting = null;

	private Intent IntSpecial = null;

	private static final String TAG_Main = "TAG_Message";

	private static final String TAG_DB = "TAG_Send";

	private static final String TAG_Special = "TAG_Dealer";

	private static final String TAG_Read = "TAG_Tool";
	private static final String TAG_About = "TAG_About";

	/**
	 * Defaults until onCreate measures the display; being static, the last measured size is shared
	 * by every instance.
	 */
	public static int screenWidth = 480; // 屏幕宽度
	public static int screenHeight = 800;

	/**
	 * Ignores what 88 and prints the obj of any other message.
	 */
	@SuppressLint("HandlerLeak")
	public static Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 88:
				break;
			default:
				if (msg.obj != null) {
					System.out.println(msg.obj.toString());
				}
				break;
			}
		}
	};

	PopupWindow window;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Lets a broadcast with the End action finish this activity; onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter(End);
		registerReceiver(receiver, intentFilter);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		text = (RelativeLayout) findViewById(R.id.pass);
		Password = (EditText) findViewById(R.id.password);
		Sure = (Button) findViewById(R.id.sure);
		mainTab.setOnCheckedChangeListener(this);
		// Must follow the findViewById calls, since show() toggles text.
		show();
		// prepareIntent must come first: setupIntent hands these intents to the tab specs.
		prepareIntent();
		setupIntent();
		Sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToPassword();
			}
		});

	}

	/**
	 * An empty entry only shows a toast. With no stored code it requests one from the server;
	 * handler's what-0 branch stores the reply's password and calls back here, so the typed code
	 * is then compared. A match saves pass=true, hides the gate and starts the network check
	 * unless a full load has already finished.
	 */
	private void ToPassword() {
		String password = Password.getText().toString();
		String passwords = Preference.getStr(getApplicationContext(), "password");
		if (password.equals("")) {
			ToastShow.show(getApplicationContext(), "请输入授权码");
		} else if (passwords.equals("")) {
			String uri = "Aboutus.ashx?Setup";
			// Sends the reply to handler, not updateHandler, so it goes through the password
			// branch.
			NetWork.getData(String.format(MyApp.Host, uri), handler);
		} else if (password.equals(passwords)) {
			Preference.save(getApplicationContext(), "pass", true);
			text.setVisibility(View.GONE);
			isfirst = Preference.getBoolean(getApplicationContext(), "isfirst");
			Log.i("isfirst=" + isfirst);
			if (!isfirst) {
				checkNetworkState();
			}

		} else {
			ToastShow.show(getApplicationContext(), "授权码错误，请查证后再试！");
		}
	}

	private void show() {
		// The gate stays visible until pass has been saved as true.
		boolean a = Preference.getBoolean(getApplicationContext(), "pass");
		if (a == false) {
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		android.util.Log.i("MainActivity", "OnNewIntent");
	}

	private String getErrorFile() {
		File mDirectory = new File(Environment.getExternalStorageDirectory()
				+ "/Acme/Logs");
		if (mDirectory.exists()) {
			File[] files = mDirectory.listFiles();
			if (files != null && files.length > 0) {
				// Takes the last entry in listFiles order, and "" when the folder is missing or
				// empty.
				return files[files.length - 1].getAbsolutePath();
			}
		}
		return "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		isfirst = Preference.getBoolean(getApplicationContext(), "isfirst");
		boolean a = Preference.getBoolean(getApplicationContext(), "pass");

		if (db == null) {
			db = new BSystemDB(getApplicationContext());
		}
		// && binds tighter than ||, so this checks when the gate was passed, no load is running,
		// and either no load finished and no prompt was dismissed, or the database is empty.
		// Example: isfirst=true with an empty database still checks.
		if (a && !isloading && (!isfirst && !isset || !db.ishavedata())) {
			checkNetworkState();// 检测网络
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the app-wide handle and this activity's own handle.
		if (MyApp.db != null) {
			MyApp.db.Close();
			MyApp.db = null;
		}
		if (db != null) {
			db.Close();
		}
		unregisterReceiver(receiver);
	}

	private void prepareIntent() {

		IntMain = new Intent(this, Main.class);
		IntDB = new Intent(this, DbMain.class);
		IntSpecial = new Intent(this, Special.class);
		IntRead = new Intent(this, Readed.class);
		IntSetting = new Intent(this, Setting.class);
	}

	/**
	 * The tag strings here must match those in onCheckedChanged, which switches tabs by tag.
	 */
	private void setupIntent() {
		mTabHost = this.getTabHost();
		mTabHost.addTab(buildTabSpec(TAG_Main, "",
				R.drawable.search, IntMain));
		mTabHost.addTab(buildTabSpec(TAG_DB, "",
				R.drawable.search, IntDB));
		mTabHost.addTab(buildTabSpec(TAG_Special, "",
				R.drawable.search, IntSpecial));
		mTabHost.addTab(buildTabSpec(TAG_Read, "", R.drawable.search,
				IntRead));
		mTabHost.addTab(buildTabSpec(TAG_About, "", R.drawable.search,
				IntSetting));
	}

	private TabHost.TabSpec buildTabSpec(String tag, String resLabel,
			int resIcon, final Intent content) {
		// The label is always "", so each tab shows only its icon.
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(resLabel, getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		case R.id.radio_button0:
			this.mTabHost.setCurrentTabByTag(TAG_Main);
			break;

		case R.id.radio_button1:
			this.mTabHost.setCurrentTabByTag(TAG_DB);
			break;

		case R.id.radio_button2:
			this.mTabHost.setCurrentTabByTag(TAG_Special);
			break;

		case R.id.radio_button3:
			this.mTabHost.setCurrentTabByTag(TAG_Read);
			break;

		case R.id.radio_button4:
			this.mTabHost.setCurrentTabByTag(TAG_About);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Back sends the task to the background instead of finishing it, and reports false.
			this.moveTaskToBack(true);// 方法实现后台运行
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	public static final String End = "END_MY_ALL_ACTIVITY_BY_BROADCASTRECEIVER";
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 对某个广播进行过滤，判断是否是自己注册的广播
			if (intent.getAction().equals(End)) {
				System.gc();
				MainActivity.this.finish();
			}
		}
	};

	ConnectivityManager manager;// 连接网络对象

	/**
	 * Sets manager, which isNetworkAvailable reads, so this must run first. With no active network
	 * it offers settings; otherwise it picks the wifi or the ask-first path.
	 */
	private boolean checkNetworkState() {
		boolean flag = false;
		// 得到网络连接信息
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		Log.i("flag=" + flag);
		if (!flag) {
			setNetwork();
		} else {
			isNetworkAvailable();
		}
		return flag;

	}

	/**
	 * Set when the user cancels a prompt, so onResume stops prompting while the database still
	 * holds data.
	 */
	boolean isset = false;

	/**
	 * 设置网络
	 */
	private void setNetwork() {
		Toast.makeText(this, "wifi is closed!", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果继续，请先设置网络！");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				// 先判断当前系统版本
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上
					intent = new Intent(
							android.provider.Settings.ACTION_WIFI_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				dialog.dismiss();
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isset = true;
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();

	}

	/**
	 * Connected or connecting wifi posts 1, which starts loading; anything else posts 2, which
	 * asks first. Both post after 200 ms.
	 */
	private void isNetworkAvailable() {
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			handler.sendEmptyMessageDelayed(1, 200);
		} else {
			handler.sendEmptyMessageDelayed(2, 200);
		}

	}

	Handler handler = new Handler() {
		// Handler 处理消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				showGetMessage(mainTab, "您未使用wifi连接，是否加载数据！");
				break;
			case 1:
				if (dialog == null) {
					dialog = new progressdialog(MainActivity.this);
				}
				dialog.setProgeress();
				dialog.show();
				categoryid = 1; // a new load asks for categories 1 to 9 again
				// A fresh list is needed because the end of the category chain sets DATA1 to null.
				DATA1 = new ArrayList<HashMap<String, Object>>();
				getSpecial();
				break;
			case 0:
				if (msg.obj != null) {
					String message = msg.obj.toString();
					System.out.println(message);
					int a = GetJsonData.getstate("code", message);
					// Only code 0 counts as success; any other code just shows a toast.
					if (a == 0) {
						switch (msg.what) {
						case 0:
							HashMap<String, Object> map = GetJsonData
									.getmodeldata(message,
											new String[] { "password" }, "item");
							Preference.save(getApplicationContext(), "password",
									map.get("password").toString());

							// The stored code is no longer empty, so this call compares the typed
							// code.
							ToPassword();

							break;
						}
					} else {
						ToastShow.show(getApplicationContext(),
								"请检查您的网络是否正常！");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示消息
	 * 
	 * @param parent
	 *            显示位置
	 * @param msg
	 *            显示消息String
	 */
	private void showGetMessage(View parent, String msg) {

		// Only one popup is kept in window; the old one is closed before it is replaced.
		if (window != null) {
			window.dismiss();
		}

		View view = this.getLayoutInflater().inflate(R.layout.dialog_message,
				null);
		TextView Message = (TextView) view.findViewById(R.id.message);
		Message.setText(msg);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
						isset = true;
						// Unlike the wifi path, this goes straight to the full update, skipping
						// the special and category steps.
						dialog = new progressdialog(MainActivity.this);
						dialog.setProgeress();
						dialog.show();
						getnewdata();
					}
				});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isset = true;
				window.dismiss();
			}
		});
	}

	boolean isfirst = false;

	private void getnewdata() {
		// While true, onResume starts no second load; it is cleared on completion or in
		// updateFailed.
		isloading = true;
		Log.i("getnewdata=true");
		String uri = "Book.ashx?UpdateBookItem";
		NetWork.getData(String.format(MyApp.Host, uri), updateHandler);
	}

	private void getType() {
		// categoryid picks which category this request asks for; the reply comes back as what 200.
		System.out.println("---------------->categoryid="+categoryid);
		String uri = "Book.ashx?FindBook&topicid=0&categoryid=" + categoryid;
		NetWork.getData(String.format(MyApp.Host, uri), updateHandler,200);
	}

	private void getSpecial() {
		// The reply comes back as what 100.
		String uri = "Category.ashx?FindList&typeidcfg=2";
		NetWork.getData(String.format(MyApp.Host, uri), updateHandler,100);
	}

	/**
	 * Drives the load chain: 100 and 200 step through the requests, 0 splits and saves the first
	 * batch, -1 reports a failed save, and any other what (3 is posted) advances to the next
	 * batch.
	 */
	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				if(msg.obj!=null){
					String message = msg.obj.toString();
					int code = GetJsonData.getstate("code", message);
					Log.i("this is get Special");
					if (code == 0) {
						// Saved only on success, but the category requests start either way.
						Preference.save(getApplicationContext(), "Special",message);
					}
					getType();
				}
				break;
			case 200:
				if (msg.obj != null) {
					String message = msg.obj.toString();
					int code = GetJsonData.getstate("code", message);
					if (db == null) {
						db = new BSystemDB(getApplicationContext());
					}
					if (code == 0) {
						// When DATA1 is null the chain stops here and no further request is sent.
						if (DATA1 == null) {
							System.out.println("this is a test ");
							break;
						} else {
							DATA1.clear();
							DATA1.addAll(GetJsonData.getdata("item", message,
									BookList.items));
							db.AddBooKList(DATA1);
						}
					}
					// Steps categoryid from 1 to 9 whether or not the reply succeeded. Example: at
					// 8 it asks for 9; after 9 it releases DATA1 and starts the full update.
					if (categoryid < 9) {
						categoryid += 1;
						getType();
					} else {
						DATA1.clear();
						DATA1 = null;
						getnewdata();
					}

				}

				break;
			case -1: // the save worker could not save a batch
				updateFailed(msg.obj);
				break;
			case 0:
				if (msg.obj != null) {
					String message = msg.obj.toString();
					int code = GetJsonData.getstate("code", message);
					if (code == 0) {
						// Empties the batches of any earlier update so they don't mix with this
						// one.
						ALL.clear();
						System.gc();
						try {
							DATA = JsonData.getdata(message);
							System.out.println("DATA.size=" + DATA.size());
						} catch (Exception e) {
							e.printStackTrace();
							updateFailed("");
							break;
						}
						// Example: 250 rows give time=2 full batches (rows 0–99 and 100–199) plus
						// a remainder batch of 50 rows (200–249), so ALL.size() is 3.
						int time = DATA.size() / 100;
						for (int i = 0; i < time; i++) {
							Cache = new ArrayList<HashMap<String, String>>();
							for (int j = 0; j < 100; j++) {
								Cache.add(DATA.get(i * 100 + j));
							}
							ALL.add(Cache);
						}
						int remainder = DATA.size() % 100;
						if (remainder > 0) {
							Cache = new ArrayList<HashMap<String, String>>();
							for (int j = 0; j < remainder; j++) {
								Cache.add(DATA.get(time * 100 + j));
							}
							ALL.add(Cache);
							dialog.SetText(1 + "%");

						}
						System.out.println("ALL.size=" + ALL.size());
						if (db == null) {
							db = new BSystemDB(getApplicationContext());
						}
						try {
							// Clears all stored rows, then saves batch 0 here on the main thread;
							// success posts 3, which reaches the default branch.
							db.delectAll();
							times = 0;
							boolean saved = db.SetBook(ALL.get(times));
							if (saved) {
								this.sendEmptyMessage(3);
							} else {
								updateFailed("");
							}
						} catch (Exception e) {
							updateFailed(e.getMessage());
						}
					} else {
						updateFailed("");
					}
				}
				break;
			default:
				// times is the index of the batch just saved, so it is advanced before the next
				// save. Example: with 3 batches, times=1 shows 33%.
				times += 1;
				System.out.println("更新" + times);
				dialog.SetText((int) ((double) times / ALL.size()
						* 100)
						+ "%"  );
				// Further batches are saved on a worker thread via set().
				if (times < ALL.size()) {
					try {
						set();
					} catch (Exception e) {
						updateFailed(e.getMessage());
					}
				} else {
					// Records the finished load so ToPassword and onResume don't start it again.
					isloading = false;
					ToastShow.show(getApplicationContext(), "更新成功！");
					isfirst = true;
					Preference.save(getApplicationContext(), "isfirst", isfirst);
					dialog.dismiss();
				}
				break;
			}
		}
	};
	/** Ends an update that failed: the dialog goes, a later load may start, and the toast tells why. */
	private void updateFailed(Object why) {
		dialog.dismiss();
		isloading = false;
		ToastShow.show(getApplicationContext(), "更新失败！" + why);
	}

	private Button Sure;
	private EditText Password;
	boolean isloading = false;
	private RelativeLayout text;
	public List<HashMap<String, String>> DATA, Cache;
	/**
	 * Refilled for each category reply and set to null when the category chain ends.
	 */
	public List<HashMap<String, Object>> DATA1 = new ArrayList<HashMap<String, Object>>();

	/**
	 * Batches of up to 100 rows from the full update, saved in index order.
	 */
	public List<List<HashMap<String, String>>> ALL = new ArrayList<List<HashMap<String, String>>>();
	public int times = 0;
	public progressdialog dialog;
	BSystemDB db;

	/**
	 * Saves ALL.get(times) on a worker with its own database handle. times doesn't change
	 * meanwhile, because the main thread only advances it on the 3 posted after a save. Success
	 * posts 3 after 10 ms; failure posts -1 with the reason, which ends in updateFailed.
	 */
	private void set() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A handle of its own: the main thread goes on using the activity's
				try {
					BSystemDB db = new BSystemDB(getApplicationContext());
					boolean saved = db.SetBook(ALL.get(times));
					if (saved) {
						System.out.print("更新成功！" + times);
						updateHandler.sendEmptyMessageDelayed(3, 10);
					} else {
						updateHandler.obtainMessage(-1, "").sendToTarget();
					}
					db.Close();
				} catch (Exception e) {
					updateHandler.obtainMessage(-1, e.getMessage()).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Runs from 1 to 9; handler's what-1 branch resets it to 1 before each load.
	 */
	public int categoryid = 1;
}
