/*
 * Runs HttpUtils, NetWork, JsonData and GetJsonData against a local com.sun.net.httpserver server.
 * The server starts on a free port before each test and stops after it. Its handler picks the
 * reply from the path, so each test chooses the behaviour by URL: an echo of method, raw query and
 * body, a JSON reply with a chosen code, a fixed 3000-byte file, or a 500. post turns
 * HttpUtils.post's Handler messages into a string by draining the main looper. The other tests
 * call the helpers directly.
 */
package com.pelvofen.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.*;
import com.net.GetJsonData;
import com.net.NetWork;
import com.sun.net.httpserver.HttpServer;
import com.tool.StreamTool;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import org.apache.http.message.BasicNameValuePair;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpAndJsonTest {
	/**
	 * 3000 bytes, all set to 7 in startServer, that the download test compares byte by byte.
	 */
	private static final byte[] FILE = new byte[3000];
	private HttpServer server;
	private String base;

	/** /code/N answers {"code":N,"msg":"mN"}; /file the bytes of FILE; /fail a 500; else an echo. */
	@Before
	public void startServer() throws Exception {
		Arrays.fill(FILE, (byte) 7);
		// Port 0 lets the system pick a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body = new String(StreamTool.readInputStream(ex.getRequestBody()), "UTF-8");
			// The echo joins method, raw query and body with spaces; with no query the middle part
			// is the text null.
			byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body).getBytes("UTF-8");
			if (path.startsWith("/code/"))
				out = ("{\"code\":" + path.substring(6) + ",\"msg\":\"m" + path.substring(6) + "\"}").getBytes("UTF-8");
			if (path.equals("/file"))
				out = FILE;
			// The length goes out with the headers, so out must be final here; /fail still sends
			// the echo, only with status 500.
			ex.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static List<BasicNameValuePair> form() {
		return Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("w", "法"));
	}

	@Test
	public void getAndPostClients() throws Exception {
		// A GET has no body, so the echo ends with the space after the query.
		assertEquals("GET q=1 ", HttpUtils.sendGetClient(base + "/echo?q=1"));
		assertNull(HttpUtils.sendGetClient(base + "/fail"));
		// The form is URL-encoded as UTF-8, so 法 becomes %E6%B3%95, and the echo URL has no query.
		assertEquals("POST null a=1&w=%E6%B3%95", HttpUtils.sendPostClient(base + "/echo", form()));
		String failed = "{\"code\":-1,\"msg\":\"Connect faild\"}";
		// A 500 reply to a POST gives a fixed code -1 JSON string, where sendGetClient gave null.
		assertEquals(failed, HttpUtils.sendPostClient(base + "/fail", form()));
		// With the server stopped the connection itself fails, which is a different path from a
		// 500 reply.
		server.stop(0);
		// a failed request: the exception's text becomes the msg of a code -1 reply
		String refused = HttpUtils.sendPostClient(base + "/echo", form());
		assertEquals(-1, JsonData.getCode(refused));
		assertNotEquals(failed, refused);
	}

	/**
	 * A null what uses the three-argument post. The handler records what and obj of each message,
	 * the loop waits up to ten seconds for the first one, and got.get(0) throws if none came.
	 */
	private String post(String path, Integer what) throws Exception {
		final List<String> got = new ArrayList<String>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + " " + m.obj);
			}
		};
		if (what == null)
			HttpUtils.post(h, base + path, form());
		else
			HttpUtils.post(h, base + path, form(), what);
		for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return got.get(0);
	}

	@Test
	public void postReportsByTheReplyCode() throws Exception {
		// As asserted here: code 0 sends the whole reply with what 0 or the given what; code -1
		// sends msg with what -1 or the negated given what; any other code sends msg with the code
		// as what, whatever was passed.
		assertEquals("0 {\"code\":0,\"msg\":\"m0\"}", post("/code/0", null));
		assertEquals("-1 m-1", post("/code/-1", null));
		assertEquals("3 m3", post("/code/3", null));
		assertEquals("7 {\"code\":0,\"msg\":\"m0\"}", post("/code/0", 7));
		assertEquals("-7 m-1", post("/code/-1", 7));
		assertEquals("3 m3", post("/code/3", 7));
	}

	@Test
	public void netWorkPostsUploadsAndDownloads() throws Exception {
		// The query stays in the URL, percent-encoded, and the body is empty.
		assertEquals("POST w=%E6%B3%95 ", NetWork.Post(base + "/echo?w=法"));
		// A 500 reply gives a fixed JSON string whose code is the string "44".
		assertEquals("{\"code\":\"44\",\"msg\":\"请求失败!\"}", NetWork.Post(base + "/fail"));
		File up = File.createTempFile("upload", ".txt");
		up.deleteOnExit();
		Files.write(up.toPath(), "上传 ok".getBytes("UTF-8"));
		// uploadfile returns the response text, so the echo shows the file's bytes as the raw
		// body; uploadFile returns the HTTP status.
		assertEquals("POST null 上传 ok", NetWork.uploadfile(base + "/echo", up.getPath()));
		assertEquals(200, NetWork.uploadFile(base + "/echo", up.getPath()));

		ProgressDialog pd = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
		// The file is saved as updata.apk in external storage only while that storage is mounted;
		// once it is removed, the call returns null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File got = NetWork.getFileFromServer(base + "/file", pd);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "updata.apk"), got);
		assertArrayEquals(FILE, Files.readAllBytes(got.toPath()));
		// The dialog's max and progress both end at the file length, 3000.
		assertEquals(FILE.length, pd.getMax());
		assertEquals(FILE.length, pd.getProgress());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(NetWork.getFileFromServer(base + "/file", pd));
	}

	@Test
	public void jsonDataBuildsAndReads() throws Exception {
		// Each value becomes an object under data, keyed by the given name; an int of 0 adds
		// nothing, while 10 and 20 add start and end as strings.
		assertEquals("{\"data\":[{\"id\":\"a\"},{\"id\":\"b\"}]}", JsonData.setJson("id", Arrays.asList("a", "b"), 0));
		assertEquals("{\"data\":[{\"id\":\"a\"}],\"start\":\"10\",\"end\":\"20\"}",
				JsonData.setJson("id", Arrays.asList("a"), 10, 20));
		assertEquals("[{\"id\":\"a\"}]", JsonData.setJson("id", Arrays.asList("a")).toString());
		assertEquals("{\"k\":\"1\",\"v\":\"法\"}", JsonData.setJson(new String[] { "k", "v" }, new String[] { "1", "法" }));
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("id", "1");
		row.put("name", "宪法");
		String rows = JsonData.setJson(new String[] { "id", "name" }, Arrays.asList(row, new HashMap<String, String>()));
		assertEquals("{\"data\":[{\"id\":\"1\",\"name\":\"宪法\"},{}]}", rows);
		// the second row lacks its keys: the rows before it are kept
		assertEquals(Arrays.asList(row), JsonData.getdata(rows, new String[] { "id", "name" }));

		// getCode reads code whether it is a number or a numeric string, and gives 1 for text that
		// is not JSON.
		assertEquals(0, JsonData.getCode("{\"code\":0}"));
		assertEquals(44, JsonData.getCode("{\"code\":\"44\"}"));
		assertEquals(1, JsonData.getCode("<html>"));
		assertEquals("m", JsonData.getString("{\"msg\":\"m\"}", "msg"));
		// A missing key gives an empty string.
		assertEquals("", JsonData.getString("{}", "msg"));
	}

	/**
	 * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static HashMap<String, Object> m(Object... kv) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	@Test
	public void getJsonDataReaders() {
		String json = "{\"code\":0,\"msg\":\"ok\",\"item\":[{\"id\":5,\"name\":\"宪法\",\"img\":\"i.png\"}],"
				+ "\"model\":{\"name\":\"n\"}}";
		String[] keys = { "id", "name" };
		// Without an array name, the rows here still come from item, each with a rank, 1 for the
		// first row.
		assertEquals(m("rank", 1, "name", "宪法", "id", 5), GetJsonData.getdata(json, keys).get(0));
		assertEquals(Arrays.asList(m("name", "宪法", "id", 5)), GetJsonData.getdata("item", json, keys));
		// Values read by the second array's keys are stored under the first array's keys at the
		// same index; a first array shorter than the second gives no rows.
		assertEquals(Arrays.asList(m("title", "宪法", "no", 5)),
				GetJsonData.getdata("item", json, new String[] { "no", "title" }, keys));
		assertTrue(GetJsonData.getdata("item", json, new String[] { "no" }, keys).isEmpty());
		// toolsdata stores each value under its key with tools in front.
		assertEquals(Arrays.asList(m("toolsimg", "i.png", "toolsname", "宪法", "toolsid", 5)),
				GetJsonData.toolsdata(json, new String[] { "id", "name", "img" }));
		// getmodeldata reads top-level keys, or those of a named object such as model.
		assertEquals(m("msg", "ok"), GetJsonData.getmodeldata(json, new String[] { "msg" }));
		assertEquals(m("name", "n"), GetJsonData.getmodeldata(json, new String[] { "name" }, "model"));
		assertEquals(0, GetJsonData.getstate("code", json));
		// A missing key gives state 1, and getmsg gives an empty string for one.
		assertEquals(1, GetJsonData.getstate("state", json));
		assertEquals("ok", GetJsonData.getmsg("msg", json));
		assertEquals("", GetJsonData.getmsg("none", json));
	}
}
