/*
 * Walks the string by code point, so a character outside the BMP is encoded as one four-byte UTF-8
 * sequence.
 */
package com.tool;

import java.io.UnsupportedEncodingException;

/**
 * Makes a URL fit to send: each character that a URL can't carry as it is (non-ASCII such as a
 * Chinese search word, spaces, controls and the unsafe marks) is percent-encoded in UTF-8; the
 * rest, '%' included, stays as it was.
 */
public class PM {

	public static String convertURL(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length();) {
			int c = url.codePointAt(i);
			int n = Character.charCount(c);
			// Printable ASCII outside the listed marks is copied as is; space and below, DEL and
			// above are encoded.
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				try {
					for (byte b : url.substring(i, i + n).getBytes("UTF-8")) {
						// Masking with 0xff keeps a negative byte from turning into a long hex
						// string; 劳 gives %E5%8A%B3.
						sb.append(String.format("%%%02X", b & 0xff));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			i += n;
		}
		return sb.toString();
	}
}
