/*
 * Adapts WebRequest for subclasses that want the body as text. Each stream variant reads the whole
 * response into a String and passes it to handleResponse(String), and an IOException while reading
 * goes to handleFailedRequest instead.
 */
package com.galdavo.mobile.util.net;

import android.util.Log;

import com.galdavo.mobile.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public abstract class SimpleWebRequest extends WebRequest {

	@Override
	protected void handleResponse(InputStream is) {
		try {
			String response = IOUtil.inputStreamToString(is);
			Log.e(getClass().getSimpleName(), "response was " + response.length() + " bytes");
			handleResponse(response);
		} catch (IOException e) {
			handleFailedRequest(e);
		} 
	}

	@Override
	protected void handleResponse(InputStream is, int contentLength) {
		try {
			// Only this variant passes the expected length to IOUtil; WebRequest.sendRequest calls
			// the one-argument form.
			String response = IOUtil.inputStreamToString(is, contentLength);
			Log.e(getClass().getSimpleName(), "response was " + response.length() + " bytes (expected " + contentLength + ")");
			handleResponse(response);
		} catch (IOException e) {
			handleFailedRequest(e);
		}
	}

	protected abstract void handleResponse(String response);

}
