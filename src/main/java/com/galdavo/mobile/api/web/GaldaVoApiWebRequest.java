/*
 * Builds the Volley string request for a GaldaVo API method. The constructor chooses POST or GET
 * from the method and builds the URL in a static helper. It also keeps a merged parameter map,
 * which Volley reads through getParams as the POST body. For a GET, only the public key and the
 * caller's own parameters reach the URL; writekey and ref exist only in the merged map. Each
 * request sends a custom User-Agent and bypasses Volley's response cache.
 */
package com.galdavo.mobile.api.web;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GaldaVoApiWebRequest extends StringRequest {

	private static final String DEFAULT_ENCODING = "UTF-8";
	protected static final String PROTOCOL_HTTP = "http";
	protected static final String PROTOCOL_HTTPS = "https";

	/**
	 * Caller parameters plus the credential keys and the ref tag, built once in the constructor
	 * and returned as is by getParams.
	 */
	private Map<String, String> params;
	
	public GaldaVoApiWebRequest(GaldaVoApiMethod method, ApiCredentials creds, Map<String, String> params, Response.Listener<String> callback, Response.ErrorListener errorListener) {
		// The URL is built by a static method because nothing on the instance can be used before
		// super has run.
		super(method.isPost() ? Method.POST : Method.GET, buildUrl(method, params, creds), callback, errorListener);
		this.params = buildParams(creds, params);
		// With caching off, repeated identical GET URLs still go to the server each time.
		setShouldCache(false);
	}

	/**
	 * Same as the main constructor, then replaces Volley's default retry policy with the one
	 * given.
	 */
	public GaldaVoApiWebRequest(GaldaVoApiMethod method, ApiCredentials creds, Map<String, String> params, Response.Listener<String> callback, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
		this(method, creds, params, callback, errorListener);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Copies super's headers into a new map and then sets User-Agent, overwriting any
		// User-Agent that super supplied.
		Map<String, String> headers = new HashMap<String, String>();
		headers.putAll(super.getHeaders());
		headers.put("User-Agent", GaldaVoServices.getUserAgent());
		return headers;
	}
	
	/**
	 * Caller entries go in first, so apikey, writekey and ref overwrite caller entries with the
	 * same names. A null params map yields only ref, plus the two keys when creds is non-null.
	 */
	private static Map<String, String> buildParams(ApiCredentials creds, Map<String, String> params) {
		Map<String, String> fullParams = new HashMap<String, String>();
		if (params != null) {
			fullParams.putAll(params);
		}
		if (creds != null) {
			fullParams.put("apikey", creds.publicKey);
			fullParams.put("writekey", creds.privateKey);
		}
		fullParams.put("ref", "galdavoAndroid");
		return fullParams;
	}
	
	/**
	 * The host is fixed and the path comes from the method plus a .json suffix. A query string is
	 * added only for non-POST requests that have credentials or parameters.
	 */
	private static String buildUrl(GaldaVoApiMethod method, Map<String, String> params, ApiCredentials creds) {
		StringBuilder builder = new StringBuilder();
		builder.append(PROTOCOL_HTTPS).append("://");
		if (method.isSecure()) {
		}
		builder.append("rentals.example");
		builder.append(method.getFullPath(params)).append(".json");
		// For a GET, params is dereferenced here or in the loop below, so callers pass a map,
		// which may be empty.
		if (!method.isPost() && (creds != null || !params.isEmpty())) {
			builder.append("?");
			if (creds != null) {
				builder.append("apikey=");
				builder.append(creds.publicKey);
			}
			try {
				for (String paramKey : params.keySet()) {
					// Adds & before each pair except one that directly follows the ?. For example,
					// publicKey k with params {alias=a} gives ?apikey=k&alias=a, and no creds
					// gives ?alias=a.
					if (builder.charAt(builder.length() - 1) != '?') {
						builder.append("&");
					}
					// Keys and values are URL-encoded, while the public key above is appended
					// unencoded.
					builder.append(URLEncoder.encode(paramKey, DEFAULT_ENCODING));
					builder.append("=");
					builder.append(URLEncoder.encode(params.get(paramKey), DEFAULT_ENCODING));
				}
			} catch (UnsupportedEncodingException e) {}
		}
		String url = builder.toString();
		int queryStart = url.indexOf('?');
		// The query string can carry keys and passwords, so it is left out of the log
		Log.d(GaldaVoApiWebRequest.class.getName(), "Making request: " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		return url;
	}
	
}
