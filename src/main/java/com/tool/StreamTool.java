/*
 * Drains a stream into a byte array in reads of up to 1 KB, blocking until the stream ends.
 */
package com.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTool {

	/**
	 * Reads the stream to its end and returns its bytes; the caller closes the stream.
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Only the len bytes actually read are written, since one read may fill less than the
		// buffer.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		return outStream.toByteArray();
	}
}
