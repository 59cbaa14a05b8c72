package com.galdavo.mobile.services.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A persistable cookie store that does not persist session cookies
 */
public class PersistentCookieStore implements CookieStore
{
	/**
	 * Keyed by host name only; a cookie's path, port and domain attributes play no part in lookup.
	 */
	private Map<String, List<HttpCookie>> cookieJar;
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) 
	{
		cookieJar = new HashMap<String, List<HttpCookie>>();
		prefs = context.getSharedPreferences("COOKIE_JAR_PREFS_NAME", Context.MODE_PRIVATE);
		loadCookieJarFromStorage();
	}

	public void add(URI uri, HttpCookie cookie)
	{
		// Cookies named JSESSIONID are dropped, so the session cookie is neither kept in memory
		// nor written to storage.
		if (!"JSESSIONID".equals(cookie.getName()))
		{
			Log.i(getClass().getName(), "adding cookie: " + cookie.getName());
			String host = uri.getHost();
			
			List<HttpCookie> cookiesAtHost = cookieJar.get(host);
			if (cookiesAtHost == null)
			{
				cookiesAtHost = new ArrayList<HttpCookie>();
				cookieJar.put(host, cookiesAtHost);
			}		
			
			// A cookie with a name already held for this host is appended, not replaced, so one
			// host can hold several.
			cookiesAtHost.add(cookie);
			persistCookies();
		}
	}

	public List<HttpCookie> get(URI uri)
	{
		// Returns the stored list itself, not a copy. A null uri or an unknown host gives a new
		// empty list.
		return (uri == null || !cookieJar.containsKey(uri.getHost()))? new ArrayList<HttpCookie>(): cookieJar.get(uri.getHost());
	}

	public List<HttpCookie> getCookies()
	{
		List<HttpCookie> cookieMonster = new ArrayList<HttpCookie>();
		
		for (List<HttpCookie> cookieList : cookieJar.values())
		{
			cookieMonster.addAll(cookieList);
		}
		
		return cookieMonster;
	}

	public List<URI> getURIs()
	{
		Log.e(getClass().getName(), "Trying to get all the uri's for some unknown reason...");
		return new ArrayList<URI>();
	}

	public boolean remove(URI uri, HttpCookie cookie)
	{
		if (uri == null)
		{
			return false;
		}
		else
		{
			List<HttpCookie> cookies = cookieJar.get(uri.getHost());
			return cookies != null && cookies.remove(cookie);
		}
	}

	public boolean removeAll()
	{
		cookieJar.clear();
		return true;
	}
	
	private void persistCookies()
	{
		SharedPreferences.Editor editor = prefs.edit();
		
		// Each host is stored as one string set under its host name, and every host is rewritten
		// on each add.
		for (Map.Entry<String, List<HttpCookie>> host : cookieJar.entrySet())
		{
			Set<String> cookies = new HashSet<String>();
			for (HttpCookie cookie : host.getValue())
			{
				cookies.add(cookie.toString());
			}
			editor.putStringSet(host.getKey(), cookies);
		}
		
		editor.commit();
	}
	
	private void loadCookieJarFromStorage()
	{
		Map<String, ?> savedCookies = prefs.getAll();
		
		for (Map.Entry<String, ?> host : savedCookies.entrySet())
		{
			for (String cookie : (HashSet<String>)host.getValue())
			{
				if (!cookieJar.containsKey(host.getKey()))
				{
					List<HttpCookie> cookies = new ArrayList<HttpCookie>();
					cookieJar.put(host.getKey(), cookies);
				}
				
				List<HttpCookie> cookies = cookieJar.get(host.getKey());
				// HttpCookie.parse can return several cookies for one stored string; all of them
				// are added.
				cookies.addAll(HttpCookie.parse(cookie));
				Log.i(getClass().getName(), "Pulled cookie from storage @ " + host.getKey());
			}
		}
	}
}
