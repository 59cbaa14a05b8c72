/*
 * Keeps one shared Apache HTTP client and the Android WebView cookie store agreeing on the user
 * token held in the "ut" cookie, along with a "loggedIn" flag cookie. Construction reads any token
 * already in the browser cookies, builds the client with http and https schemes, and reconciles
 * the client's cookie store against that token. It then sets WebRequest.clientFactory to hand out
 * this client. logIn runs logOut first, which wipes browser cookies, cache and history plus the
 * client store, and on success writes a fresh token cookie into both stores. The userToken and
 * loggedIn fields are the state that every cookie method reads and rewrites.
 */
package com.galdavo.mobile.services.user;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.galdavo.mobile.activity.ServicesProvider;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.RequestTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.net.WebRequest;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Class to handle aspects of a logged in "user" of the
 * galdavo client. This is responsible for ensuring data
 * goes to the correct user, and ensuring cookie / token / login
 * state is maintained.
 */
public class GaldaVoUserService {
	
	/**
	 * Name of the cookie that carries the user token in both the HTTP client store and the
	 * browser.
	 */
	private static final String USER_TOKEN_COOKIE_NAME = "ut";
	/**
	 * Browser-only flag cookie, written with the value true only while loggedIn is set.
	 */
	private static final String LOGGED_IN_COOKIE_NAME = "loggedIn";
	/**
	 * Serves both as the cookie domain in the client store and as the URL used to read and write
	 * browser cookies.
	 */
	public static final String GALDAVO_COOKIE_URL = "galdavo.com";
	
	/**
	 * Set by a successful logIn or by finding a non-empty loggedIn browser cookie; only logOut,
	 * including the one inside logIn, clears it.
	 */
	private boolean loggedIn = false;
	/**
	 * Null means no known token; a browser value of "error" is also mapped to null.
	 */
	private String userToken;
	private DefaultHttpClient httpClient;
	private CookieManager cookieManager;
	private CookieSyncManager syncManager;
	
	public GaldaVoUserService(GaldaVoServices services) {
		init(services);
	}
	
	public String getUserToken() {
		return this.userToken;
	}
	
	public DefaultHttpClient getHttpClient() {
		return this.httpClient;
	}
	
	/**
	 * Walks through the cookie store and validates that it agrees with the userToken
	 * (as polled from the browser cookies on instantiation, typically, or as set by
	 * log in). Should handle keeping the cookiestore in sync.
	 */
	@SuppressWarnings("deprecation")
	private void validateCookies(CookieStore cookieStore) {
		Log.i("cookie", "validating cookie");
		// With a known token, a matching "ut" cookie means the store is already right and the
		// method returns; a mismatched "ut" cookie, or none at all, falls through to rebuild the
		// store.
		if (this.userToken != null) {
			for (Cookie cookie : cookieStore.getCookies()) {
				if (!USER_TOKEN_COOKIE_NAME.equals(cookie.getName())) {
					continue;
				}
			    Log.i("cookie", USER_TOKEN_COOKIE_NAME + " cookie found");
				if (cookie.getValue().equals(this.userToken)) {
					return;
				} else {
				    Log.i("cookie", USER_TOKEN_COOKIE_NAME + " cookie invalid");
				    // Break rather than continue, so a stale "ut" cookie sends control straight to
				    // the rebuild below.
				    break;
				}
			}
			// The whole store is cleared, not just the stale cookie, so any other cookies in the
			// client store are dropped too.
			cookieStore.clear();
			BasicClientCookie utCookie = new BasicClientCookie(USER_TOKEN_COOKIE_NAME, this.userToken);
			utCookie.setDomain(GALDAVO_COOKIE_URL);
			utCookie.setExpiryDate(getCookieExpiration());
			utCookie.setPath("/");
			cookieStore.addCookie(utCookie);
			Log.i("cookie", "new " + USER_TOKEN_COOKIE_NAME + " written");
			// Pushes the rebuilt cookie out so the browser matches the client store.
			syncUserTokenCookieToBrowser();
		} else {
			// Without a token the client store is left untouched; the browser is the only source
			// tried, and the token may still be null afterwards.
			Log.i("cookie", "no user token found. syncing from browser");
			syncUserTokenCookieFromBrowser();
			if (this.userToken == null) {
				Log.i("cookie", "still no user token found.");
			}
		}
		
	}
	
	/**
	 * The browser token is read first, before the HTTP client exists, so that validateCookies can
	 * compare the new client's cookie store against it.
	 */
	private void init(GaldaVoServices services) {
    	syncManager = CookieSyncManager.createInstance(services.activity);
    	cookieManager = CookieManager.getInstance();
    	
    	syncUserTokenCookieFromBrowser();
    	
		HttpParams params = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Either branch registers an https scheme on port 443; the constant decides which socket
        // factory backs it.
        if (GaldaVoGlobalConstants.ENFORCE_VALID_SSL) {
        	registerEnforcedSSL(schemeRegistry);
        } else {
        	Log.e("config", "***************************************************************************************");
    		Log.e("config", "********************* REGISTERING UNENFORCED SSL SOCKET FACTORY!! *********************");
    		Log.e("config", "***************************************************************************************");
        	registerUnenforcedSSL(schemeRegistry);
        }
        
        // ThreadSafeClientConnManager lets this single client serve requests from several worker
        // threads at once.
        ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(clientConnectionManager, params);
        // A new client's store starts empty, so a known token is written into it here; with no
        // token the browser is read again.
        validateCookies(httpClient.getCookieStore());
        
        // The factory calls getHttpClient on every request, and because clientFactory is static, a
        // later GaldaVoUserService instance replaces this one.
        WebRequest.clientFactory = new WebRequest.HttpClientFactory() {
			
			public HttpClient getClient() {
				return getHttpClient();
			}
		};
	}
	
	/**
	 * This method creates a https socket factory that validates SSL certificates against
	 * the built-in keystore shipping with android.
	 * 
	 * @param schemeRegistry
	 */
	private void registerEnforcedSSL(SchemeRegistry schemeRegistry) {
		// Uses Apache's default SSL socket factory.
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	}
	
	/**
	 * This method creates a https socket factory with its own TLS context that validates
	 * SSL certificates with the platform's default trust managers.
	 *  
	 * @param schemeRegistry
	 */
	private void registerUnenforcedSSL(SchemeRegistry schemeRegistry) {
		// The empty trust store loaded with load(null, null) goes only to the parent constructor;
		// the sockets themselves come from MySSLSocketFactory's own TLS context.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		    trustStore.load(null, null);

		    SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
		    sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		    schemeRegistry.register(new Scheme("https", sf, 443));
		} catch (Exception e) {
		    e.printStackTrace();
		    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}
	}

	
	/**
	 * Inner class whose sockets come from its own TLS context rather than from the parent factory,
	 * while still applying the parent's hostname verifier to layered sockets.
	 */
	@SuppressLint("NewApi")
	public class MySSLSocketFactory extends SSLSocketFactory {
	    /**
	     * Created at field initialisation, so a missing TLS provider throws
	     * NoSuchAlgorithmException out of the constructor.
	     */
	    SSLContext sslContext = SSLContext.getInstance("TLS");

	    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	        super(truststore);

	        // Null key managers, trust managers and random source make the context use the
	        // platform defaults.
	        sslContext.init(null, null, null);
	    }

	    @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
	        // Layers TLS over an already connected socket, then checks the host name with the
	        // verifier set in registerUnenforcedSSL, which throws an IOException on a mismatch.
	        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
	        return sslSocket;
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        // Returns an unconnected socket for the connection manager to connect later.
	        return sslContext.getSocketFactory().createSocket();
	    }
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * Always logs out first, so a failed attempt also leaves no token or cookies. loggedIn is set
	 * before validateCookies, so the loggedIn cookie is pushed to the browser along with the
	 * token.
	 */
	public void logIn(UserAuthenticationResponse authenticationResponse, ServicesProvider serviceProvider) {
		logOut(serviceProvider);
		if (authenticationResponse.isAuthentic()) {
			this.loggedIn = true;
			this.userToken = authenticationResponse.getUserToken();
			validateCookies(httpClient.getCookieStore());
			// Repeats the browser push that validateCookies has already made, and syncs again.
			syncUserTokenCookieToBrowser();
		} else {
			this.loggedIn = false;
		}
		
	}
	
	/**
	 * Adds the cookie to the webview (used when the webview is rendered)
	 * and adds the login cookie as well.
	 */
	@SuppressWarnings("deprecation")
	public void syncUserTokenCookieToBrowser() {
		// Iterates over a copy of the client cookies and considers only "ut" cookies that have an
		// expiry date, so session cookies are skipped.
		List<Cookie> cookies = new ArrayList<Cookie>(httpClient.getCookieStore().getCookies());
		for (Cookie cookie : cookies) {
			if (cookie.getExpiryDate() == null || !USER_TOKEN_COOKIE_NAME.equals(cookie.getName())) {
				continue;
			}
			// The browser value is rewritten only when it lacks "ut" or holds a value other than
			// userToken.
			Map<String, String> cookieMap = RequestTool.buildCookieMapFromString(cookieManager.getCookie(GALDAVO_COOKIE_URL));
			if (cookieMap.get(USER_TOKEN_COOKIE_NAME) == null || !cookieMap.get(USER_TOKEN_COOKIE_NAME).equals(this.userToken)) {
				String userTokenCookieString = cookie.getName() + "=" + cookie.getValue() + "; Expires=" + getCookieExpirationString(cookie.getExpiryDate()) + "; Path=" + cookie.getPath() ;
				Log.i("cookie", "adding cookie: " + cookie.getName());
				
				if (this.loggedIn) {
					String loggedInCookieString = LOGGED_IN_COOKIE_NAME + "=true; Expires=" + getCookieExpirationString(cookie.getExpiryDate()) + "; Path=" + cookie.getPath();
					Log.i("cookie", "adding login cookie: " + loggedInCookieString);
					// The flag cookie is written before the token cookie and uses the same expiry
					// and path.
					cookieManager.setCookie(GALDAVO_COOKIE_URL, loggedInCookieString);
				}
				
				cookieManager.setCookie(GALDAVO_COOKIE_URL, userTokenCookieString);
				
				Log.i("cookie", "after adding: " + cookieManager.hasCookies());
				
				// userToken takes the cookie's value, so the field matches what the browser was
				// just given.
				this.userToken = cookie.getValue();
			}
		}	
		// Sync runs even when nothing was written.
		syncManager.sync();
	}
	
	public void syncUserTokenCookieFromBrowser() {
		// Any non-empty "ut" browser cookie replaces userToken; an empty or absent one leaves the
		// current token as it is.
		Map<String, String> cookieData = RequestTool.buildCookieMapFromString(cookieManager.getCookie(GALDAVO_COOKIE_URL));
		if (!StringTool.isEmpty(cookieData.get(USER_TOKEN_COOKIE_NAME))) {
			this.userToken = cookieData.get(USER_TOKEN_COOKIE_NAME);
			// "error" counts as no token and returns before the loggedIn cookie is checked.
			if ("error".equals(this.userToken)) {
				this.userToken = null;
				return;
			}
			Log.i("cookie", "found user token in browser cookiestore");
			// This only ever raises loggedIn; a missing flag cookie does not clear it.
			if (!StringTool.isEmpty(cookieData.get(LOGGED_IN_COOKIE_NAME))) {
				this.loggedIn = true;
				Log.i("cookie", "found logged in token in browser cookiestore");
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void clearBrowserHistory(ServicesProvider serviceProvider) {
		// A throwaway WebView on the activity clears history and cache, and clearCache(true) also
		// deletes cached files on disk, before the view is destroyed.
		WebView webview = new WebView(serviceProvider.getServices().activity);
		webview.clearHistory();
		webview.clearCache(true);
		webview.destroy();
	}
	
	public void logOut(ServicesProvider serviceProvider) {
		// Clears in this order: browser history and cache, all browser cookies flushed by sync,
		// then the client store and both fields.
		clearBrowserHistory(serviceProvider);
		// Removes every browser cookie, not only the galdavo.com ones.
		cookieManager.removeAllCookie();
		// Flushes the cookie removal to persistent storage.
		syncManager.sync();
		httpClient.getCookieStore().clear();
		this.loggedIn = false;
		this.userToken = null;
	}
	
	/**
	 * One calendar month from now in the default time zone; for example, 31 January becomes the
	 * last day of February.
	 */
	private static Date getCookieExpiration(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTime();
	}

	@SuppressWarnings({ "deprecation" })
	private String getCookieExpirationString(Date dateTime) {
		// Adds one more month to the given date, so a cookie expiring on the 10th of a month is
		// written as expiring on the 10th of the next month. The result is formatted as day name,
		// dd-MMM-yyyy, 24-hour time and zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTime);
		cal.add(Calendar.MONTH, 1);
		return DateFormat.format("EEE, dd-MMM-yyyy HH:mm:ss z", cal.getTime()).toString();
	}
	
	/**
	 * Reads through the CookieManager singleton and returns the browser cookie header for the
	 * domain, or null when there are none.
	 */
	public CharSequence getCookieString() {
		return CookieManager.getInstance().getCookie(GALDAVO_COOKIE_URL);
	}
}
