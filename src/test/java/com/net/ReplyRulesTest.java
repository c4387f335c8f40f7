/*
 * Checks, under Robolectric, how JsonData and GetJsonData turn server replies into rows and how PM
 * builds a request URL; LawServer is started before each test.
 */
package com.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvofen.stub.LawServer;
import com.pelvofen.util.JsonData;
import com.tool.PM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the replies of the server are read by, and the URL that asks for them. */
@RunWith(RobolectricTestRunner.class)
public class ReplyRulesTest {

	@Before
	public void startServer() {
		LawServer.start();
	}

	/**
	 * Data is spliced in raw: "null" gives a JSON null, a bracketed list nests children, and a
	 * Java null leaves the key out.
	 */
	private static String entry(String id, String level, String data) {
		return "{\"id\":\"" + id + "\",\"bookid\":\"9\",\"sort\":\"1\",\"title\":\"t" + id
				+ "\",\"description\":\"第一行\\n第二行\",\"description1\":\"\",\"parentid\":\"9\",\"level\":\""
				+ level + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	@Test
	public void getdataFlattensTheTreeDepthFirstAndRecordsEachDepth() {
		// Entry 1 holds 2, which holds 3, and it also holds 4; entry 5 is a second top-level
		// entry.
		String reply = "{\"code\":0,\"item\":["
				+ entry("1", "2", "[" + entry("2", "3", "[" + entry("3", "4", null) + "]") + ","
						+ entry("4", "3", "null") + "]")
				+ "," + entry("5", "2", "null") + "]}";
		List<HashMap<String, String>> rows = JsonData.getdata(reply);
		List<String> ids = new ArrayList<String>();
		for (HashMap<String, String> row : rows) {
			ids.add(row.get("id"));
		}
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids);
		// TYPELIST records each row's nesting depth from 0 in the same order, apart from the level
		// field, which stays as given.
		assertEquals(Arrays.asList(0, 1, 2, 1, 0), JsonData.TYPELIST);
		assertEquals("4", rows.get(2).get("level"));
		// A newline in the description becomes <bbr/> followed by three &nbsp; before the next
		// line.
		assertEquals("第一行<bbr/>&nbsp;&nbsp;&nbsp;第二行", rows.get(0).get("description"));
	}

	@Test
	public void getJsonDataReadsCodesListsAndObjects() {
		assertEquals(0, GetJsonData.getstate("code", "{\"code\":0}"));
		assertEquals(42, GetJsonData.getstate("code", "{\"code\":\"42\",\"msg\":\"服务器连接失败!\"}"));
		// A string code such as "42" is read as its number, and text that is not JSON gives 1.
		assertEquals(1, GetJsonData.getstate("code", "not json"));

		String books = "{\"code\":0,\"item\":[{\"id\":\"7\",\"name\":\"甲\"},{\"id\":\"8\",\"name\":\"乙\"}]}";
		List<HashMap<String, Object>> ranked = GetJsonData.getdata(books, new String[] { "name" });
		// The two-argument form adds a 1-based rank to each row, so the second book gets 2.
		assertEquals(2, ranked.get(1).get("rank"));
		assertEquals("乙", ranked.get(1).get("name"));
		List<HashMap<String, Object>> plain = GetJsonData.getdata("item", books, new String[] { "id", "name" });
		assertEquals("7", plain.get(0).get("id"));
		// The three-argument form copies only the requested keys, so this row holds exactly id and
		// name.
		assertEquals(2, plain.get(0).size());
		// A reply without the list gives an empty result instead of an error.
		assertTrue(GetJsonData.getdata("item", "{\"code\":42,\"msg\":\"无\"}", new String[] { "id" }).isEmpty());

		String about = "{\"code\":0,\"item\":{\"contact\":\"010-1\",\"support\":\"组\"}}";
		HashMap<String, Object> item = GetJsonData.getmodeldata(about, new String[] { "contact", "support" }, "item");
		assertEquals("010-1", item.get("contact"));
		assertEquals("组", item.get("support"));
	}

	@Test
	public void convertUrlEncodesAChineseWordInUtf8AndKeepsTheRest() {
		// Only the Chinese keyword is encoded, and '?', '&' and '=' stay as they are.
		assertEquals("http://lawapp.example/APP/Book.ashx?FindBookSearchALL&keyword=%E5%8A%B3%E5%8A%A8&typecfg=0",
				PM.convertURL("http://lawapp.example/APP/Book.ashx?FindBookSearchALL&keyword=劳动&typecfg=0"));
	}
}
