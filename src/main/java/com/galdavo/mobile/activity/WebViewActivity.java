/*
 * Shows web pages in a WebView. The pages are either a single "webViewUrl" or a "webViewUrls" list
 * that the user steps through with previous and next menu items, titled "n of total pageTitle".
 * The activity finishes at once when neither source is given. A WebViewClient intercepts
 * navigation. On the site's own host, the login path is sent to a native login or session-expired
 * screen, and that screen's result reloads the redirect target. Other pages on that host get a
 * hostApp=android parameter added once. Other http(s) pages load in place, and other schemes go to
 * an external app. A toolbar progress bar follows the WebChromeClient's load progress.
 */
package com.galdavo.mobile.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.LoginCallingScreen;
import com.galdavo.mobile.util.CrashTool;
import com.galdavo.mobile.util.FeatureDetector;
import com.galdavo.mobile.util.StringTool;

import java.util.Arrays;

import ui.base.BaseActivity;
import logging.Logger;
import resources.Layouts;
import resources.Menus;
import app.res.ViewIds;

/**
 * Activity to display a page in the WebView
 */
public class WebViewActivity
		extends BaseActivity {

	private String pageTitle;
	/**
	 * The URL now shown. cycleUrl finds its position with indexOf, so in list mode it must be one
	 * of the entries.
	 */
	private String currentUrl;
	/**
	 * Null in single-URL mode, which also hides the previous and next menu items.
	 */
	private String[] webViewUrls;

	private CustomFontTextView titleView;
	private ProgressBar progressBar;
	private WebView webView;

	private MenuItem previousMenuItem;
	private MenuItem nextMenuItem;

	/**
	 * Passed on to the login screen; DEFAULT when the extra is missing.
	 */
	private LoginCallingScreen callingScreen;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_basic_toolbar_content);
		setupEdgeToEdge(false);
		Toolbar toolbar = (Toolbar) findViewById(ViewIds.activity_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}

		pageTitle = getIntent().getStringExtra("pageTitle");
		currentUrl = getIntent().getStringExtra("webViewUrl");
		webViewUrls = getIntent().getStringArrayExtra("webViewUrls");

		callingScreen = (LoginCallingScreen) getIntent().getSerializableExtra("callingScreen");
		if (callingScreen == null) {
			callingScreen = LoginCallingScreen.DEFAULT;
		}
		// A non-empty "webViewUrl" takes priority; only without it does the list start at its
		// first entry.
		if (StringTool.isEmpty(currentUrl)) {
			if (webViewUrls != null && webViewUrls.length > 0) {
				currentUrl = webViewUrls[0];
				setTitle("1 of " + webViewUrls.length + " " + pageTitle);
			} else {
				Logger.error(getSimpleClassName(), "url is null or empty. quit activity!");
				finish();
				return;
			}
		}

		titleView = (CustomFontTextView) findViewById(ViewIds.activity_toolbar_title_view);
		// setTitle has an effect only once titleView is set. With a list, the "1 of N" form
		// replaces the plain title, for example "1 of 3 Guides".
		setTitle(pageTitle);
		if(webViewUrls != null) {
			setTitle("1 of " + webViewUrls.length + " " + pageTitle);
		}

		progressBar = (ProgressBar) findViewById(ViewIds.activity_toolbar_progress_bar);

		webView = (WebView) findViewById(ViewIds.activity_basic_webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the pages loaded here.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged (WebView view, int progress) {
				// Shows the bar on the first update below 100 and hides it at 100. For example, 30
				// makes it visible at 30, and 100 hides it again.
				if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
					progressBar.setVisibility(ProgressBar.VISIBLE);
				}
				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(ProgressBar.GONE);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished (WebView view, String url) {
				Logger.debug(getSimpleClassName(), "WebViewClient.onPageFinished() - url " + url);
				setSubTitle(url);
			}

			@Override
			public void onPageStarted (WebView view, String url, Bitmap favicon) {
				Logger.debug(getSimpleClassName(), "WebViewClient.onPageStarted() - url - " + url);
				setSubTitle(url);
			}

			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url) {
				Logger.debug(getSimpleClassName(), "shouldOverrideUrlLoading(): mURL: " + url);
				Uri uri = Uri.parse(url);
				// Host and path are matched ignoring case.
				if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("rentals.example")) {
					if (uri.getPath() != null && uri.getPath().equalsIgnoreCase("/login")) {
						Intent intent = new Intent();
						// A logged-in user with an email goes to the session-expired screen;
						// everyone else goes to the login screen.
						if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() && !StringTool.isEmpty(GaldaVoApplication.getInstance().getSessionManager().getLoginEmail())) {
							//we show different prompt to users who expired and make them login for some reason
							intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.SessionExpiredActivity"));
						} else {
							intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));
						}
						// The "redirect" value is appended to the site origin. The login screen
						// returns it in its result, where onActivityResult reloads it.
						intent.putExtra("redirectUrl", "https://rentals.example" + uri.getQueryParameter("redirect"));
						intent.putExtra("callingScreen", callingScreen);
						// If no activity matches the explicit component, the URL opens in an
						// external viewer instead.
						if (FeatureDetector.isAvailable(WebViewActivity.this, intent)) {
							// request code 9: login from the web view
							startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
							return true;
						} else {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(i);
							return true;
						}
					} else if (!uri.getBooleanQueryParameter("hostApp", false)) {
						Uri.Builder uriBuilder = uri.buildUpon();
						uriBuilder.appendQueryParameter("hostApp", "android");
						Logger.debug(getSimpleClassName(), "shouldOverrideUrlLoading(): new url: " + uriBuilder);
						webView.loadUrl(uriBuilder.toString());
						return true;
					}
				}

				//check if URL is http or https - load in webView since it'll handle it fine
				if (url.startsWith("http:") || url.startsWith("https:")) {
					// Returning false lets the WebView load http and https pages itself.
					return false;
				}

				//if URL is any other url, we are going to load in an intent since the webview will fail on it
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					CrashTool.logException(e);
					Logger.warn(getSimpleClassName(), e.toString());
				}
				return false;
			}
		});

		webView.loadUrl(currentUrl);
	}

	private void cycleUrl (boolean reverse) {
		// With reverse true the position moves to the next index, wrapping from last to 0; with
		// reverse false it moves to the previous index, wrapping from 0 to last. For three URLs at
		// index 2 with reverse true, it goes to index 0 and the title becomes "1 of 3 …".
		int currentPos = Arrays.asList(webViewUrls).indexOf(currentUrl);
		if(reverse){
			if(currentPos != webViewUrls.length - 1){
				currentUrl = webViewUrls[currentPos + 1];
			} else {
				currentUrl = webViewUrls[0];
			}
		} else {
			if(currentPos > 0 ){
				currentUrl = webViewUrls[currentPos - 1];
			} else {
				currentUrl = webViewUrls[webViewUrls.length - 1];
			}
		}
		// The position is found again with indexOf; if the list has duplicate entries, the first
		// match is used.
		setTitle((Arrays.asList(webViewUrls).indexOf(currentUrl) + 1) + " of " + webViewUrls.length + " " + pageTitle);
		webView.loadUrl(currentUrl);
	}

	public CustomFontTextView getTitleView () {
		return titleView;
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Logger.debug(WebViewActivity.this.getSimpleClassName(), "user logged in. load url");
					// Copies the new session's cookies into the WebView before reloading, so the
					// redirected page sees the login; hostApp is added as in
					// shouldOverrideUrlLoading.
					GaldaVoApplication.getInstance().getSessionManager().syncCookiesToWebView("https://rentals.example");
					String url = data.getStringExtra("redirectUrl");
					Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
					uriBuilder.appendQueryParameter("hostApp", "android");
					webView.loadUrl(uriBuilder.toString());
				} else {
					//user cancelled login - go back
					//finish activity
					super.onBackPressed();
				}
				break;
		}
	}

	@Override
	public void setTitle (CharSequence title) {
		if (getTitleView() != null) {
			getTitleView().setText(title);
		}
	}

	@Override
	public void setSubTitle (CharSequence title) {
	}

	@Override
	public String getScreenName () {
		return AnalyticsScreen.WebViewActivity.getValue();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		Logger.info(getSimpleClassName(), "onCreateOptionsMenu");
		getMenuInflater().inflate(Menus.menu_web_view, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		previousMenuItem = menu.findItem(ViewIds.webview_action_bar_previous);
		nextMenuItem = menu.findItem(ViewIds.webview_action_bar_next);

		// Single-URL mode has nothing to cycle through, so both arrows are hidden.
		if(webViewUrls == null){
			previousMenuItem.setVisible(false);
			nextMenuItem.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {

		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Called when the up Affordance/carat in Action Bar is clicked
			onBackPressed();
			return true;
		} else if(id == ViewIds.webview_action_bar_previous){
			// The previous item calls cycleUrl(false), which moves to the previous index.
			cycleUrl(false);
		} else if(id == ViewIds.webview_action_bar_next){
			cycleUrl(true);
		}

		// Previous and next also reach super after cycling, since only home returns early.
		return super.onOptionsItemSelected(item);
	}
}
