/*
 * Fetches a response from a fixed host at a path supplied by the caller and keeps the whole body
 * as a string. The byte-stream handler drains the stream, decodes it and passes the text to the
 * string handler, which stores it for getMapXml.
 */
package com.galdavo.mobile.map.getListings;

import android.util.Log;

import com.galdavo.mobile.util.net.SimpleWebRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * Class loads HTTP XML for map client
 *
 */
public class MapSearchWebRequest extends SimpleWebRequest {

	private String requestURL;
	private String mapXml;

	public MapSearchWebRequest(String requestURL) {
		this.requestURL = requestURL;
	}

	@Override
	protected void handleResponse(String response) {
		mapXml = response;
	}

	public String getMapXml() {
		return mapXml;
	}

	@Override
	public String getPath() {
		return requestURL;
	}

	@Override
	public String getServer() {
		return "listings.example";
	}

	@Override
	public void handleFailedRequest(Exception e) {
		Log.e(getClass().getName(), "Error: ", e);
	}

	@Override
	public void handleResponse(InputStream is) {

		byte[] buffer = new byte[100000];
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int bytesread = 0;

		try {
			while ((bytesread = is.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, bytesread);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decodes with the platform default charset; if a read failed midway, the bytes that
		// arrived before it are still decoded and stored.
		sb.append(new String(bos.toByteArray()));
		
		Log.e(getClass().getSimpleName(), "Response was exactly " + sb.length());
		
		handleResponse(sb.toString());
	}
}
