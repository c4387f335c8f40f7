/*
 * Shows company contact details, read from locally saved preferences when a phone value is saved,
 * and otherwise from a network request. findView wires the views and either reads the saved values
 * or starts the request with the handler as the callback. handleMessage parses the reply, saves
 * each field to preferences and sets the text views, so later visits skip the network. Tapping the
 * phone text opens the dialer with that number.
 */
package com.pelvofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.net.GetJsonData;
import com.net.NetWork;
import com.pelvofen.util.Preference;

import java.util.HashMap;

public class About extends Activity {
	private TextView Phone, BanQun, HeZuo, JIshu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findView();
	}

	/* 初始化控件 */
	private void findView() {
		Phone = (TextView) findViewById(R.id.phone);
		BanQun = (TextView) findViewById(R.id.banqun);
		HeZuo = (TextView) findViewById(R.id.hezuo);
		JIshu = (TextView) findViewById(R.id.jisu);

		/* 加载数据 */
		if (Preference.getStr(getApplicationContext(), "phone").equals("")) {
			// 调用方法网络
			NetWork.getData(String.format("http://lawapp.example/APP/%s", "Aboutus.ashx?About"), handler);
		} else {
			// Cached path: only the phone key is tested, so these fields are filled from whatever
			// else was saved; address is saved but not shown here.
			Phone.setText(Preference.getStr(getApplicationContext(), "phone"));
			HeZuo.setText(Preference.getStr(getApplicationContext(),
					"companyname"));
			BanQun.setText(Preference.getStr(getApplicationContext(),
					"copyright"));
			JIshu.setText(Preference.getStr(getApplicationContext(), "support"));
		}

		Phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Phone.getText())));
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 数据加载完毕
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				String s = msg.obj.toString();
				// The reply text comes from msg.obj; only code 0 is handled, and any other code
				// leaves the views unchanged.
				int code = GetJsonData.getstate("code", s);
				if (code == 0) {
					String[] keys = { "companyname", "contact", "support", "copyright", "address" };
					HashMap<String, Object> DATA = GetJsonData.getmodeldata(s, keys, "item");
					// getmodeldata stops at a field that the reply lacks; that one and the rest
					// read as empty
					for (String key : keys) {
						DATA.putIfAbsent(key, "");
					}
					/* 把相关信息保存到本地方便以后使用 */
					Preference.save(getApplicationContext(), "companyname",
							DATA.get("companyname").toString());
					// The contact field is saved under the phone key, which is the key findView
					// checks to decide whether to fetch again.
					Preference.save(getApplicationContext(), "phone", DATA
							.get("contact").toString());
					Preference.save(getApplicationContext(), "support", DATA
							.get("support").toString());
					Preference.save(getApplicationContext(), "copyright", DATA
							.get("copyright").toString());
					Preference.save(getApplicationContext(), "address", DATA
							.get("address").toString());

					Phone.setText(DATA.get("contact").toString());
					BanQun.setText(DATA.get("copyright").toString());
					HeZuo.setText(DATA.get("companyname").toString());
					JIshu.setText(DATA.get("support").toString());
				}
			}

		};
	};

}
