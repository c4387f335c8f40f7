/*
 * Performs blocking HTTP GET and form-encoded POST requests, building a fresh Apache HttpClient
 * for every call and shutting it down afterwards. The two post overloads run sendPostClient on a
 * new thread and turn the JSON "code" field of its result into an Android Handler Message.
 * sendPostClient returns a JSON error string in place of a failed or non-200 response, so the post
 * helpers can parse every outcome with JsonData.getCode.
 */
package com.pelvofen.util;

import android.os.Handler;
import android.os.Message;

import com.tool.StreamTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class HttpUtils {

	/**
	 * Returns the body decoded with the platform default charset, or null when the status is not
	 * 200 or an IOException occurs; unlike sendPostClient, no timeouts are configured here.
	 */
	public static String sendGetClient(String url) {

		String retString = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				try {
					byte[] data = StreamTool.readInputStream(is);
					retString = new String(data);
				} finally {
					// Closing in finally releases the stream even when reading throws.
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call owns its client, so shutting down its connection manager frees the
			// connections without affecting other calls.
			httpClient.getConnectionManager().shutdown();
		}
		return retString;
	}

	public static String sendPostClient(String url,
			List<BasicNameValuePair> params) {
		// Default result for non-200 responses: the same shape as the error JSON with code -1, so
		// post() reports it as a failure.
		String retString = "{\"code\":-1,\"msg\":\"Connect faild\"}";
		HttpClient httpClient = new DefaultHttpClient();
		// 5000 ms each for waiting on a pooled connection, for connecting and for socket reads.
		ConnManagerParams.setTimeout(httpClient.getParams(), 5000L);
		// 设置连接超时时间
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);

		HttpPost httpRequest = new HttpPost(url);

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				byte[] data = StreamTool.readInputStream(is);
				retString = new String(data);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// hide the server address in the error message shown to the user
			try {
				// The server address is removed from the exception text before it is JSON-quoted
				// into a code -1 result; if getMessage() is null, replace throws and the empty
				// catch keeps the default result.
				String msg=e.getMessage().replace("http://203.0.113.10", "Server");
				msg = msg.replace("to /203.0.113.10:80", "Server");
				retString = "{\"code\":-1,\"msg\":" + JSONObject.quote(msg) + "}";
			} catch (Throwable t) {
			}
		} catch (Throwable t) {
		}
		// Reached after either catch, so the client is shut down on every non-fatal path.
		httpClient.getConnectionManager().shutdown();
		return retString;
	}

	/**
	 * Logs the parameter names and host, posts, then sends what 0 with the full body on code 0,
	 * what -1 with the "msg" field on code -1, and otherwise the code itself as what; a non-JSON
	 * body gives getCode 1, so what 1 with an empty msg.
	 */
	public static void post(final Handler handler, final String host,
			final List<BasicNameValuePair> parameters) {
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < parameters.size(); i++) {
					BasicNameValuePair b = parameters.get(i);
					Log.v(b.getName() + "\n");
				}
				Log.v("host:" + host);

				String result = HttpUtils.sendPostClient(host, parameters);
				Log.v("result:" + result);
				int code = JsonData.getCode(result);
				if (code == 0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
				} else if (code == -1) {
					Message msg = new Message();
					msg.what = -1;
					msg.obj = JsonData.getString(result, "msg");
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = code;
					msg.obj = JsonData.getString(result, "msg");
					handler.sendMessage(msg);
				}
			}

		}.start();
	}

	/**
	 * Like post above but tags results with the caller's what: for what 5, success arrives as 5
	 * and code -1 as -5, while any other server code is passed through unchanged as what.
	 */
	public static void post(final Handler handler, final String host,
			final List<BasicNameValuePair> parameters, final int what) {
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < parameters.size(); i++) {
					BasicNameValuePair b = parameters.get(i);
					Log.v(b.getName() + "\n");
				}
				String result = HttpUtils.sendPostClient(host, parameters);
				Log.v("result:" + result);
				int code = JsonData.getCode(result);
				if (code == 0) {
					Message msg = new Message();
					msg.what = what;
					msg.obj = result;
					handler.sendMessage(msg);
				} else if (code == -1) {
					Message msg = new Message();
					msg.what = -what;
					msg.obj = JsonData.getString(result, "msg");
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = code;
					msg.obj = JsonData.getString(result, "msg");
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

}
