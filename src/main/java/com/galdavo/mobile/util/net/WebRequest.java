/*
 * Performs one blocking HTTP request and hands the result to subclass hooks. sendRequest builds
 * the URL from protocol, getServer and getPath, sends params as a form-encoded POST body or a GET
 * query string, adds headers, and executes with a client from the shared clientFactory. The stream
 * of a 200 response goes to handleResponse(InputStream); other status codes and caught IO or URI
 * errors go to handleFailedRequest.
 */
package com.galdavo.mobile.util.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@Deprecated
public abstract class WebRequest {

	/**
	 * Static and shared by every request; replace it to supply a configured client.
	 */
	public static HttpClientFactory clientFactory = new DefaultHttpClientFactory();

	protected String PROTOCOL_HTTP = "http";
	protected String PROTOCOL_HTTPS = "https";
	protected String protocol = PROTOCOL_HTTP;

	protected Map<String, String> headers = new HashMap<String, String>();

	protected Map<String, String> params = new HashMap<String, String>();
	protected boolean doPost = false;

	public void sendRequest() {
		try {
			HttpClient client = clientFactory.getClient();

			String uri = protocol + "://" + getServer() + getPath();

			HttpRequestBase req = null;
			if (doPost) {
				req = new HttpPost(new URI(uri));

				// add post params
				List<NameValuePair> paramNVP = getRequestNVP();

				HttpEntity entity = new UrlEncodedFormEntity(paramNVP);
				((HttpEntityEnclosingRequestBase) req).setEntity(entity);
			} else {

				if (params.isEmpty()) {
					// no client side params
					req = new HttpGet(uri);
				} else {
					// client side params
					req = new HttpGet(new URI(uri + "?" + getParamString()));
				}
			}

			Log.i(getClass().getSimpleName(),
					"Connecting to " + req.getURI().toString());

			for (Entry<String, String> header : headers.entrySet()) {
				req.addHeader(header.getKey(), header.getValue());
			}

			HttpResponse httpResponse = client.execute(req);

			// watch for bad status codes
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			Log.i(getClass().getSimpleName(), "response code: "
					+ responseCode + " : "
					+ httpResponse.getStatusLine().getReasonPhrase());

			// Any status other than 200, including other 2xx codes, is a failure; abort releases
			// the connection without reading the body.
			if (responseCode != HttpStatus.SC_OK) {
				handleFailedRequest(new IllegalStateException(
						"response code was: " + responseCode));
				req.abort();
				return;
			}

			HttpEntity responseEntity = httpResponse.getEntity();

			InputStream is = responseEntity.getContent();
			// May be negative when the length is unknown; it is only logged.
			long streamSize = responseEntity.getContentLength();

			Log.v(getClass().getSimpleName(),
					"Input stream open - receiving " + streamSize + " bytes");
			long ts = System.currentTimeMillis();
			// Only the one-argument handleResponse is called. The stream is closed and the entity
			// consumed once it returns or throws.
			try {
				handleResponse(is);
			} finally {
				long elapsed = System.currentTimeMillis() - ts;
				is.close();
				Log.v(getClass().getSimpleName(), "Input stream closed: "
						+ elapsed + "ms");

				responseEntity.consumeContent();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			handleFailedRequest(e);
		} catch (IOException e) {
			e.printStackTrace();
			handleFailedRequest(e);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			handleFailedRequest(e);
		}
	}

	protected abstract String getPath();

	protected abstract String getServer();

	protected String getParamString() {
		if (params != null && !params.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String k : params.keySet()) {
				// Joins pairs with & in HashMap order, so params {a=1, b=2} give a=1&b=2 or
				// b=2&a=1; keys and values are used as given.
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(k + "=" + params.get(k));
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Same pairs as getParamString, as NameValuePairs for UrlEncodedFormEntity, which encodes
	 * them; empty or null params give an empty list.
	 */
	protected List<NameValuePair> getRequestNVP() {
		List<NameValuePair> paramsAsNVP = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (String k : params.keySet()) {
				paramsAsNVP
						.add(new BasicNameValuePair(k, params.get(k)));
			}
		}
		return paramsAsNVP;
	}

	protected abstract void handleResponse(InputStream is);

	protected abstract void handleResponse(InputStream is, int contentLength);

	protected abstract void handleFailedRequest(Exception e);

	public static class DefaultHttpClientFactory implements HttpClientFactory {

		@Override
		public HttpClient getClient() {
			Log.e(getClass().getName(),
					"USING DEFAULT HTTP CLIENT FACTORY - you probably don't want this.");
			return new DefaultHttpClient();
		}
	}

	public static interface HttpClientFactory {
		public HttpClient getClient();
	}
}
