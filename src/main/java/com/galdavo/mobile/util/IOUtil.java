package com.galdavo.mobile.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	/**
	 * Copies a whole InputStream of unknown length into a string, one byte at a time.
	 * Prefer the signature with a length parameter; the logging stays here to make usages of
	 * this slow variant easy to find.
	 */
	public static String inputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		long start = System.currentTimeMillis();
		// One read call per byte.
		for (int lastByte = is.read(); lastByte != -1; lastByte = is.read()) {
			baos.write(lastByte);
		}
		long end = System.currentTimeMillis();
		Log.d("IOUtil", "Using an unsized input stream to string copy!! you just wasted about " + (end - start) + " ms... bozo");
		// Decoded with the platform default charset.
		return baos.toString();
	}

	/**
	 * Length aware variant of {@link IOUtil#inputStreamToString(InputStream)}.
	 * @param is the stream to read from
	 * @param length the number of bytes to read
	 * @return String equal to what was read from is
	 * @throws IOException
	 */
	public static String inputStreamToString(InputStream is, int length) throws IOException {
		// length must not be negative.
		byte[] response = new byte[length];
		// a single read may return fewer bytes than requested
		int offset = 0;
		while (offset < length) {
			int count = is.read(response, offset, length - offset);
			// If the stream ends early, the unfilled tail stays zero bytes and is not part of
			// the returned string.
			if (count == -1) {
				break;
			}
			offset += count;
		}
		return new String(response, 0, offset);
	}
}
