/*
 * Checks whether Street View imagery exists near a coordinate and works out a viewing heading,
 * using a WebView that runs the Google Maps JavaScript API. setCoord stores the coordinate. run
 * then installs the clients, registers the callback object as window.StreetView and loads an
 * inline page. When that page finishes, setup(lat, lon) runs in it, and the result comes back
 * through onStreetViewAvailable.
 */
package com.galvedex.android.maps.streetview;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoogleStreetView {
	private GoogleStreetViewJavascriptInterface mInterface;
	private WebView mWebView;
	private String mLatLonCoords;
	
	public GoogleStreetView(Context context, GoogleStreetViewJavascriptInterface handler) {
		mWebView = new WebView(context);
		mInterface = handler;

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
	}
	
	public void setCoord(double lat, double lon) {
		// Formatted as "lat, lon" so it can be spliced straight into the JavaScript setup(...)
		// call as two arguments.
		String coord = String.valueOf(lat) + ", " + String.valueOf(lon);
		Log.d(getClass().getName(), "StreetView coord = " + coord);
		mLatLonCoords = coord;
	}
	
    /**
     * Must follow setCoord, because the coordinate string is captured into the page client here
     * rather than read when the page finishes.
     */
    public void run()
    {
    	GoogleStreetViewClient wc = new GoogleStreetViewClient(mWebView, mLatLonCoords);
        mWebView.setWebViewClient(wc);
        
        mWebView.clearCache(true);
        // Sends the page's console.log output, including caught setup errors and the computed
        // angle, to the Android log.
        mWebView.setWebChromeClient(new WebChromeClient() { 
            public boolean onConsoleMessage(ConsoleMessage cm) { 
      
            	Log.d(getClass().getName(), cm.message() + " -- From line "
						     + cm.lineNumber() + " of "
						     + cm.sourceId() );
		        return true; 
            } 
       });                

        // setup asks StreetViewService for a panorama within 50 metres, and getPOV reports false
        // with angle 0 when none is found. Otherwise calcuPOV scales the longitude difference by
        // the cosine of the latitude, applies atan2 against the latitude difference and converts
        // to degrees. It then adds 360 to negatives so the heading lies from 0 to 360; a point due
        // west of the panorama gives -90, then 270.
        String data =
			"<html>" + 
			"<script src=\"https://maps.googleapis.com/maps/api/js?sensor=false\" type=\"text/javascript\"><!--mce:0--></script>"+
			"<script type=\"text/javascript\">"+
				"var point;"+
				"function setup(Lat, Lng) {"+
					"try {"+
						"console.log(\"newStreetView\");"+
						"point = new google.maps.LatLng(Lat, Lng);"+
						"var service = new google.maps.StreetViewService();"+
						"service.getPanoramaByLocation(point, 50, getPOV);"+
					"} catch(e) {"+
						"console.log(e);"+
					"}"+
				"}"+
			
				"function getPOV(data, status) {"+
					"if (status != google.maps.StreetViewStatus.OK) {"+
						"window.StreetView.onStreetViewAvailable(false, 0);"+
					"} else {"+
						"var angle = calcuPOV(point, data.location.latLng);"+
						"console.log(angle);"+
						"window.StreetView.onStreetViewAvailable(true, angle);"+
					"}"+
				"}"+
	
				"function calcuPOV(pointLatLng, panoLatLng) {"+
					"var DegreeToRadian = 57.2957795;"+
					"var RadianToDegree = 0.017453;"+
	
					"var lat_dif = pointLatLng.lat() - panoLatLng.lat();"+
					"var lng_dif = pointLatLng.lng() - panoLatLng.lng();"+
	
					"var yaw = Math.atan2(lng_dif * Math.cos(pointLatLng.lat() * RadianToDegree), lat_dif) * DegreeToRadian;"+
	
					"if (yaw > 360) {"+
						"yaw -= 360;"+
					"} else if (yaw < 0) {"+
						"yaw += 360;"+
					"}"+
					
					"return yaw;"+
				"}"+
			"</script>"+
			
			"</html>";

        // Registered before loadData so that window.StreetView exists when getPOV calls back.
        mWebView.addJavascriptInterface(mInterface, "StreetView");

        mWebView.loadData(data, "text/html", null);
       
        Log.d(getClass().getName(), "StreetView file loaded");
    }   
    
	private class GoogleStreetViewClient extends WebViewClient {
		private WebView mWV = null;
		private String mCoord;
		
		public GoogleStreetViewClient(WebView wv, String coords) {
			mWV = wv;
			mCoord = coords;
		}
		
	    @Override
	    public void onPageFinished(WebView view, String url) {
			Log.d(getClass().getName(), "StreetView setup call");
			try {
				// Runs setup only after the inline page has loaded, so the script functions are
				// already defined.
				mWV.loadUrl("javascript:setup("+ mCoord + ");");
			} catch (NullPointerException e) {
				Log.e(getClass().getName(), "", e);
			}
	    }
	}	
};
