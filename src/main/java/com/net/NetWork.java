/*
 * Performs the app's HTTP calls and returns response bodies as strings. httpGet and Post pass the
 * URL through PM.convertURL and read the body with StreamTool.readInputStream. On failure they
 * return small JSON strings with code and msg fields, so callers can parse failures the same way
 * as server replies, e.g. with GetJsonData.getstate. getData runs httpGet on a new thread and
 * delivers the text to a Handler. The upload methods stream a local file as the POST body, and
 * getFileFromServer downloads to external storage while updating a ProgressDialog.
 */
package com.net;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tool.PM;
import com.tool.StreamTool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetWork {

	public static final String httpGet(String urlres) {
		String ResponseMessage = "";
		HttpGet httpRequest = null;
		HttpClient httpClient = null;
		try {
			httpRequest = new HttpGet(PM.convertURL(urlres));
			// Both the connect and socket timeouts are 180000 ms, i.e. three minutes.
			httpRequest.getParams().setParameter("http.connection.timeout",
					180000);
			httpRequest.getParams()
					.setParameter("http.socket.timeout", 180000);
			// A new client is created for every call and shut down in the finally block below.
			httpClient = new DefaultHttpClient();

			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only status 200 reads the body; any other status returns the code "4" JSON instead.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = null;
				try {
					HttpEntity entity = httpResponse.getEntity();
					inputStream = entity.getContent();
					byte[] datajson = StreamTool.readInputStream(inputStream);
					// Decodes with the platform default charset.
					ResponseMessage = new String(datajson);
				} catch (OutOfMemoryError e) {
					Log.i("     获取数据    ", "内存分配失败" + e);
					// If buffering the body runs out of memory, garbage collection is requested
					// and the code "44" JSON is returned.
					System.gc();
					ResponseMessage = "{\"code\":\"44\",\"msg\":\"网络连接不可用，请检查后重试!\"}";
				} finally {
					inputStream.close();
				}
			} else {
				ResponseMessage = "{\"code\":\"4\",\"msg\":\"服务器连接失败!\"}";
			}
		} catch (ConnectTimeoutException e) {
			ResponseMessage = "{\"code\":\"43\",\"msg\":\"请求超时!\"}";
		} catch (Exception e) {
			// 网络不畅
			e.printStackTrace();
			ResponseMessage = "{\"code\":\"44\",\"msg\":\"网络连接不可用，请检查后重试！!\"}";
		} finally {
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return ResponseMessage;

	}

	/**
	 * Sends a POST with no body, so any parameters must already be in the URL. A connect timeout
	 * is set but no read timeout. After an exception it returns "".
	 */
	public static final String Post(String urlUtl) {
		URL Url;
		String jsondata = "";
		HttpURLConnection HttpUrl = null;
		try {
			urlUtl = PM.convertURL(urlUtl);
			Url = new URL(urlUtl);
			HttpUrl = (HttpURLConnection) Url.openConnection();
			HttpUrl.setConnectTimeout(180000);
			HttpUrl.setRequestMethod("POST");
			HttpUrl.setRequestProperty("Content-type", "text/html"); // 设置请求的头
			if (HttpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] datajson = StreamTool
						.readInputStream(HttpUrl.getInputStream());
				jsondata = new String(datajson);

			} else {
				// The return inside try still runs the finally block, so the connection is
				// disconnected.
				return "{\"code\":\"44\",\"msg\":\"请求失败!\"}";
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (HttpUrl != null) {
				HttpUrl.disconnect();
			}
		}
		return jsondata;
	}
	
	 /**
	  * Copies the file into the request body in 1024-byte chunks, with 20-second connect and read
	  * timeouts. A non-200 reply leaves output as "", while an exception yields the code "44"
	  * JSON.
	  */
	 public static final  String  uploadfile(String httpUrl,String filepath){
		 String output="";
		 HttpURLConnection con = null;
		 InputStream in;
		 byte[] buf=new byte[1024];
		 httpUrl = PM.convertURL(httpUrl);
		 try {
			File file = new File(filepath);  
			 in = new FileInputStream(file);
			 URL url = new URL(httpUrl);
			 con = (HttpURLConnection) url.openConnection();
			 con.setConnectTimeout(20000);
			 con.setReadTimeout(20000);
			 con.setRequestMethod("POST");
			 con.setDoOutput(true);
			 con.setDoInput(true);
			 OutputStream osw= con.getOutputStream();
			 int len;
			 while((len=in.read(buf))!=-1){
				 osw.write(buf,0,len);
			 }
			 osw.flush();
			 osw.close();
			 in.close();
			
			 // Reading the response code completes the request after the body has been written.
			 if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = con.getInputStream();
					output = new String(StreamTool.readInputStream(is));
					is.close();
				}
		} catch (Exception e) {
			e.printStackTrace();
			output = "{\"code\":\"44\",\"msg\":\"请求失败!\"}";
		}finally{
			if(con!=null){
				con.disconnect();
			}
		}
		 return output;
		
	 }
	/**
	 * Returns null unless external storage is mounted. Otherwise it writes updata.apk to the
	 * storage root, replacing any earlier file, and lets exceptions propagate to the caller.
	 */
	public static File getFileFromServer(String path,ProgressDialog pd) throws Exception{
	       //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
	       if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	           URL url = new URL(path);
	           HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
	           conn.setConnectTimeout(5000);
	           //获取到文件的大小 
	           pd.setMax(conn.getContentLength());
	           InputStream is = conn.getInputStream();
	           File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");  
	           FileOutputStream fos = new FileOutputStream(file);
	           BufferedInputStream bis = new BufferedInputStream(is);
	           byte[] buffer = new byte[1024];
	           int len ;
	           int total=0;
	           while((len =bis.read(buffer))!=-1){
	               fos.write(buffer, 0, len);
	               total+= len;
	               //获取当前下载量
	               pd.setProgress(total);
	           }
	           fos.close();
	           bis.close();
	           is.close();
	           return file;
	       }
	       else{
	           return null;
	       }
	}		
	/**
	 * Spawns a thread per call. A non-empty reply arrives as msg.obj with what left at 0, and an
	 * empty body is signalled by what 44.
	 */
	public static void getData(final String url, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				String ResponseMessage = httpGet(url);
				if (!ResponseMessage.equals("")) {
					Message msg = new Message();
					msg.obj = ResponseMessage;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(44);
				}

			}
		}.start();
	}
	
	/**
	 * An empty body is still reported as what 44, so the caller's what must differ from 44 to tell
	 * the two cases apart.
	 */
	public static void getData(final String url, final Handler handler,
			final int what) {
		new Thread() {
			@Override
			public void run() {
				String ResponseMessage = httpGet(url);
				if (!ResponseMessage.equals("")) {
					Message msg = new Message();
					msg.what = what;
					msg.obj = ResponseMessage;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(44);
				}

			}
		}.start();
	}


	/**
	 * 以POST方式上传文件，返回响应码，失败时返回0
	 * 
	 * @param httpUrl
	 *            上传地址
	 * @param filepath
	 *            文件路径
	 */
	public static int uploadFile(String httpUrl, String filepath) {

		// Unlike uploadfile, the URL is used as given, without PM.convertURL, and the read timeout
		// is 12 seconds.
		int code = 0;
		InputStream in;
		byte[] buf = new byte[1024];
		try {
			in = new FileInputStream(new File(filepath));
			URL url = new URL(httpUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(20000);
			con.setReadTimeout(12000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			OutputStream osw = con.getOutputStream();
			int len;
			while ((len = in.read(buf)) != -1) {
				osw.write(buf, 0, len);
			}
			osw.flush();
			osw.close();
			in.close();
			code = con.getResponseCode();
			// disconnect is reached only on the success path; an exception skips it and leaves
			// code at 0, or at the status if it was already read.
			con.disconnect();
		} catch (Exception e) {

		}

		return code;
	}
}
