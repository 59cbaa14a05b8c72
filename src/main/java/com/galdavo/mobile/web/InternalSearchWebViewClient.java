/*
 * Runs the in-app search web view. It shows a cancelable progress dialog while a page loads and
 * remembers the last search page address. For each link it decides whether to stay in the view,
 * jump to a native listing screen through the navigator service, or hand the address to another
 * app.
 */
package com.galdavo.mobile.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdavo.mobile.services.nav.GaldaVoNavigatorService;
import com.galdavo.mobile.util.URLStringTool;

public class InternalSearchWebViewClient extends WebViewClient {

	private Activity activity;
	/**
	 * Non-null only between a page start and its finish or closeLoader; the null check in
	 * onPageStarted keeps redirects from stacking several dialogs.
	 */
	private Dialog loadingDialog;
	private GaldaVoNavigatorService navService;
	
	/**
	 * Last started address containing "/search"; stays null until such a page has started loading.
	 */
	private String lastSearchUrlLoaded = null;
	
	public InternalSearchWebViewClient(Activity activity, GaldaVoNavigatorService navService) {
		this.activity = activity;
		this.navService = navService;
    }
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.w("InternalWebViewClient.onPageStarted", url);
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(activity, null, "Loading...", true);
			loadingDialog.setCancelable(true);
		}
		if (url.contains("/search")){
			lastSearchUrlLoaded = url;
		}
		Log.w("web view", url);
		super.onPageStarted(view, url, favicon);
		

	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (loadingDialog != null){

			// Dismissing after the activity's window is gone can throw, so both exceptions are
			// swallowed and the field is cleared either way.
			try
			{
			    loadingDialog.dismiss();
			}
			catch (final WindowManager.BadTokenException e) {}
			catch (final IllegalArgumentException e) {}
			
			loadingDialog = null;
		}
		super.onPageFinished(view, url);
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// GaldaVo pages stay in this view; redirects and other sites go to an external app
    	if (url.contains("galdavo.com") && ! url.contains("/redirect/")){
    		// Listing links are not loaded as web pages; their alias is taken from the address and
    		// passed to the native listing view.
    		if (url.contains("/search/listing")){
          		navService.jumpToListingView(URLStringTool.getListingAliasFromUrl(url));
    		}
    		else{
    			view.loadUrl(url);
    		}
        }
    	else{
    		// Any other host, or a galdavo.com address containing /redirect/, is opened through
    		// ACTION_VIEW with request code 0.
    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		activity.startActivityForResult(i,0);
    	}
    	// Returning true in every branch means the WebView never follows a link on its own; the
    	// same-site branch loads it explicitly.
    	return(true);
    }			

	
	
	/**
	 * Lets callers dismiss the dialog outside the page lifecycle; the next onPageStarted then
	 * shows a fresh one.
	 */
	public void closeLoader(){

		if (loadingDialog != null){
			try
			{
			    loadingDialog.dismiss();
			}
			catch (final IllegalArgumentException e) {}
			
			loadingDialog = null;
		}

	}
	
	public String getLastSearchUrlLoaded(){
		return(lastSearchUrlLoaded);
	}
	
}
