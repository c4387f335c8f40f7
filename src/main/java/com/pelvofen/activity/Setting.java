/*
 * Downloads the full book list from the server and stores it in the local database in batches of
 * 100, and also routes taps to the word-size, about, introduction and version screens. A tap on
 * the data-update row checks connectivity. When offline it offers the system network settings;
 * otherwise it asks for confirmation in a popup whose confirm button opens the progress dialog and
 * sends the request. The reply reaches the handler as message 0, which splits it into batches,
 * empties the table and writes batch 0. Each successful write then posts message 3, whose branch
 * writes the next batch and updates the percentage until every batch is stored.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.datebase1.BSystemDB;
import com.pelvofen.util.JsonData;
import com.pelvofen.util.Preference;
import com.pelvofen.util.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Setting extends Activity implements View.OnClickListener {
	/**
	 * Created only when the popup's confirm button is pressed; the handler updates and dismisses
	 * it, so it must exist before any reply arrives.
	 */
	public progressdialog dialog;
	ConnectivityManager manager; // 连接管理对象
	public List<HashMap<String, String>> DATA;
	/**
	 * Holds the batches of the current import, each a list of at most 100 rows, in the order they
	 * are written.
	 */
	public List<List<HashMap<String, String>>> ALL = new ArrayList<List<HashMap<String, String>>>();
	public List<HashMap<String, String>> Cache;
	/**
	 * Index of the batch last written; message 0 resets it to 0 and each message 3 advances it by
	 * one.
	 */
	public int times = 0;
	LinearLayout dataupdate;
	/**
	 * Opened lazily by the handler; the per-batch branch closes and nulls it after each write, so
	 * the next message reopens it.
	 */
	BSystemDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {

					String jsondata = msg.obj.toString();
					int code = GetJsonData.getstate("code", jsondata);
					if (code == 0) {
						DATA = JsonData.getdata(jsondata);
						System.out.println("DATA.size=" + DATA.size());
						// Number of full 100-row batches: for 250 rows this is 2, covering rows 0
						// to 199, and the remainder step below adds a third batch of 50.
						int time = DATA.size() / 100;

						// 分批前清空上次更新留下的数据
						ALL.clear();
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

								// Remainder rows start right after the last full batch, at index
								// time * 100.
								Cache.add(DATA.get(time * 100 + j));
							}
							ALL.add(Cache);
							dialog.SetText("1%");
						}

						System.out.println("ALL.size=" + ALL.size());
						if (db == null) {
							db = new BSystemDB(getApplicationContext());
						}
						try {
							// The table is emptied before the first batch, so the import replaces
							// the stored books rather than adding to them; an empty reply leaves
							// ALL empty, so the get below throws and the catch reports failure.
							db.delectAll();
							times = 0;
							boolean saved = db.SetBook(ALL.get(times));
							if (saved) {
								// Message 3 falls into the default branch, which writes the
								// remaining batches one message at a time on the main thread.
								handler.sendEmptyMessage(3);
							} else {
								dialog.dismiss();
								ToastShow.show(getApplicationContext(), "更新失败！");
							}
						} catch (Exception e) {
							dialog.dismiss();
							ToastShow.show(getApplicationContext(), "更新失败！"
									+ e.getMessage());
						}
					} else {
						dialog.dismiss();
						ToastShow.show(getApplicationContext(), "更新失败！");
					}
				}
				break;
			default:
				// With 3 batches, the first message 3 gives times 1 and shows 33%, the second
				// gives 66%, and the third gives 100% and ends the import through the else branch.
				times++;
				System.out.println("更新" + times);
				dialog.SetText(((int) ((double) times / ALL.size() * 100)) + "%");
				if (times < ALL.size()) {
					try {
						if (db == null) {
							db = new BSystemDB(getApplicationContext());
						}
						boolean saved = db.SetBook(ALL.get(times));
						if (saved) {
							System.out.print("更新成功！" + times);
							// Each later batch goes out as a separate delayed message, so the main
							// message queue can run other work between writes.
							handler.sendEmptyMessageDelayed(3, 10);
						} else {
							dialog.dismiss();
							ToastShow.show(getApplicationContext(), "更新失败！");
						}
						db.Close();
						db = null;
					} catch (Exception e) {
						dialog.dismiss();
						ToastShow.show(getApplicationContext(), "更新失败！"
								+ e.getMessage());
					}

				} else {
					// Reached only after every batch was saved, so the isfirst flag is set to true
					// only on a complete import.
					Preference.save(getApplicationContext(), "isfirst", true);
					ToastShow.show(getApplicationContext(), "更新成功！");
					dialog.dismiss();
				}
				break;
			}
		};
	};


	private void findView() {

		findViewById(R.id.vesionupdate).setOnClickListener(this);
		dataupdate = (LinearLayout) findViewById(R.id.dataupdate);
		dataupdate.setOnClickListener(this);
		findViewById(R.id.wordset).setOnClickListener(this);
		findViewById(R.id.aboutus).setOnClickListener(this);
		findViewById(R.id.jianjie).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wordset:
			startActivity(new Intent(getApplicationContext(),
					WordSetting.class));
			break;

		case R.id.dataupdate:
			checkNetworkState();
			break;
		case R.id.aboutus:
			startActivity(new Intent(getApplicationContext(), About.class));
			break;
		case R.id.jianjie:
			startActivity(new Intent(getApplicationContext(), JianJie.class));
			break;

		case R.id.vesionupdate:
			ToastShow.show(getApplicationContext(), "已是最新版本");
			break;

		default:
			break;
		}
	}

	/**
	 * Returns whether the active network reports itself available; when there is none, the
	 * settings prompt is shown instead of the update popup.
	 */
	private boolean checkNetworkState() {
		boolean flag = false;
		// 得到网络连接信息
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		if (!flag) {
			setNetwork();
		} else {
			isNetworkAvailable();
		}
		return flag;
	}

	/**
	 * 网络未连接时，调用设置方法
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
				// 判断手机系统的版本 即API大于10 就是3.0或以上版本
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					intent = new Intent(
							Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * 判断WIFI网络是否可用
	 */
	private void isNetworkAvailable() {
		// 获取wifi连接状态
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		// Both CONNECTED and CONNECTING count as Wi-Fi; either way the same confirmation popup
		// appears, and only its message differs.
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {

			showGetMessage(dataupdate, "您正在使用WIFI连接，现在开始更新！");
		} else {
			showGetMessage(dataupdate, "您未使用wifi连接，是否继续更新！");
		}

	}

	private void showGetMessage(View v, String message) {
		View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
		TextView Message = (TextView) view.findViewById(R.id.message);
		Message.setText(message);
		// The full-screen, focusable popup sits over the settings rows until one of its two
		// buttons dismisses it.
		final PopupWindow window = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();

						// A new dialog replaces any earlier one on each confirm and is assigned
						// before the request, so the handler always updates the current one.
						dialog = new progressdialog(Setting.this);
						dialog.setProgeress();
						dialog.show();

						getnewdata();
					}
				});
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();

					}
				});
	}

	private void getnewdata() {

		String uri = "http://tlx.example/APP/Book.ashx?UpdateBookItem";
		// The reply is delivered to handler, whose branch 0 reads it from msg.obj as JSON carrying
		// a code field.
		NetWork.getData(uri, handler);
	}
}
