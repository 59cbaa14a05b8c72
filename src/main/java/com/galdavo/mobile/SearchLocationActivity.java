/*
 * Runs the start screen where the user enters a place, picks a suggestion or uses the device's
 * position to open a map search, and signs in to reach favorites or saved searches. Search actions
 * resolve coordinates into the lat, lon and accuracy fields, either from a geocoding callback or
 * directly, and then jumpToMapSearch applies them to the filter that onResume restores from shared
 * preferences. Suggestions come from an asynchronous API call that writes into the adapter's
 * result list. When launched with a listing or search link in its intent, the activity forwards
 * straight to that view. Login state drives the sign-in button text, and a flag chosen before
 * login decides whether a successful login continues to saved searches.
 */
package com.galdavo.mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.inject.Inject;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.GeocodeRequestHandler;
import com.galdavo.mobile.api.web.search.AutoCompleteRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.services.location.AddressFoundCallback;
import com.galdavo.mobile.ui.UserErrorAlert;
import com.galdavo.mobile.ui.dialog.api.ApiCallDialog;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogManager;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.GoogleAnalyticsTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.URLStringTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontAutoCompleteTextView;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboActivity;

/**
 * Serves as both the credentials dialog delegate and the services provider, so the dialog manager
 * it creates can call back into it and reach the injected services.
 */
public class SearchLocationActivity extends RoboActivity implements CredentialsDialogDelegate, GaldaVoServiceProvider{
	@SuppressWarnings("unused")
	private static final String TAG = SearchLocationActivity.class.getSimpleName();

	/**
	 * types of locations requested from the auto-complete API
	 */
	private static final String AUTO_COMPLETE_LOCATION_TYPES = "City,Neighborhood";
	/**
	 * maximum number of results to return from auto-complete API query
	 */
	private static final int MAX_AUTO_COMPLETE_RESULTS = 6;
	/**
	 * number of characters necessary to trigger an auto-complete query
	 */
	private static final int AUTO_COMPLETE_THRESHOLD = 3;


	private static final String RATE_DIALOG_TITLE = "Rate the GaldaVo App";
	private static final CharSequence RATE_DIALOG_MESSAGE = "Thanks for using GaldaVo!\n"
			+ "If you like our app, please rate it.";
	private static final String RATE_LATER_MESSAGE = "Maybe later";
	private static final CharSequence RATE_NOW_MESSAGE = "Rate Now!";
	private static final String NEVER_RATE_MESSAGE = "No thanks";

    private static final int GOOGLE_PLAY_SERVICES_REQUEST_CODE = 1;

	@Inject
	private GaldaVoServices services;

	private CustomFontButton loginButton;
	private CustomFontButton favoritesButton;
	private CustomFontButton savedSearchesButton;
	private CredentialsDialogManager credentialsDialogManager;

	private MobileListingFilter filterFromSharedPrefs;
	
	private CustomFontAutoCompleteTextView addressBox;
	private InputMethodManager imm;
	private ApiCallDialog<GeocodeRequestHandler.GeocodeResult> geocodeDialog;
	/**
	 * Coordinates and accuracy for the next map search; they are written just before
	 * jumpToMapSearch reads them, either by GeocodeCallback or by
	 * userSpecifiedLocationSearchPressed.
	 */
	Double lat = null;
	Double lon = null;
	/**
	 * Holds the geocoder's zoom value when an address was geocoded, otherwise one of the two fixed
	 * values chosen for an empty address box.
	 */
	Integer accuracy = 6;
	UserErrorAlert  unableToGeocodeAlert;
	private CustomFontButton searchButton;
	private AutoCompleteAdapter autoCompleteAdapter;
	
	/**
	 * Set to true only when the saved-searches button opens the login dialog and reset by the
	 * plain login button, so a later successful login knows whether to continue to saved searches.
	 */
	private boolean goToSavedSearchAfterLogin = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG,"onCreate()");
		GoogleAnalyticsTool.getAdvertisingIdThread(this);
		final Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		// Keeps the keyboard hidden when the screen opens, even though the address box is on it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.search_location);

		credentialsDialogManager = new CredentialsDialogManager(this.getFragmentManager());
		credentialsDialogManager.setCredentialsDialogDelegate(this);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		unableToGeocodeAlert =new UserErrorAlert("Unable to find this location. Please double check your spelling, or try a broader search.",this);
		searchButton = (CustomFontButton) findViewById(R.id.searchEnteredLocationButton);
		
		
		autoCompleteAdapter = new AutoCompleteAdapter(this);
		addressBox = (CustomFontAutoCompleteTextView) findViewById(R.id.address);
		// Suggestions start at three characters; performFiltering checks the same constant, so
		// lowering only one of them would not change when queries are sent.
		addressBox.setThreshold(AUTO_COMPLETE_THRESHOLD);
		addressBox.setAdapter(autoCompleteAdapter);
		// Choosing a suggestion fills the box with it, and the search then runs on that text at
		// once.
		addressBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				userSpecifiedLocationSearchPressed();
			}
		});

		addressBox.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					userSpecifiedLocationSearchPressed();
				}
				// Returning false lets the view keep handling the key as well, so the search call
				// does not consume Enter.
				return false;
			}
		});

		loginButton = (CustomFontButton) findViewById(R.id.search_location_login_button);
		favoritesButton = (CustomFontButton) findViewById(R.id.search_location_favorites_button);
		savedSearchesButton =  (CustomFontButton) findViewById(R.id.search_location_saved_searches_button);
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button toggles between sign-out and sign-in; its label is updated here
				// on logout and by onLoginSuccess or onResume otherwise.
				if(services.newUser.isLoggedIn()){
					services.newUser.logOut();
					loginButton.setText(R.string.sign_in_register);
				} else {
					credentialsDialogManager.showLoginDialog();
					goToSavedSearchAfterLogin = false;
				}
			}
		});
		
		searchButton.setOnClickListener(new SearchEnteredLocationButtonListener());
		

		favoritesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				services.nav.jumpToFavorites();
			}
		});

		savedSearchesButton.setOnClickListener(new SavedSearchesButtonListener());

		// Runs after all listeners are set, so a link in the launching intent can forward to
		// another screen at once.
		checkforAndHandleRedirect();

		findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(services.registry.getPrivacyPolicyUrl()));
		        startActivityForResult(i,0);
			}
		});

		if (services.registry.shouldShowRatingsDialog()) {
			initAppRate();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG,"onStart()");
		// Sets three custom analytics dimensions before activityStart so that the session is
		// reported with them.
		EasyTracker.getTracker().setCustomDimension(7, services.newUser.isLoggedIn()?"user":"anonymous");
		EasyTracker.getTracker().setCustomDimension(8, services.newUser.getUserToken());
		EasyTracker.getTracker().setCustomDimension(9, (DeviceTool.isTablet(this)?"tablet":"phone"));
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG,"onResume()");
		CritterTool.leaveBreadcrumb("resuming search location activity");

		//make sure google play services are available
        checkForGooglePlayServices();

		//set text
		if(services.newUser.isLoggedIn()){
			loginButton.setText(R.string.sign_out);
		} else {
			loginButton.setText(R.string.sign_in_register);
		}

		//restore the last search filter from prefs, if any
		String lastFilterString = getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE).getString("lastSearch",null);
		// Reloaded on every resume so a search saved by another screen is the base for the next
		// map search; after the first onResume this field is never null, which jumpToMapSearch
		// relies on.
		if(!StringTool.isEmpty(lastFilterString)){
			filterFromSharedPrefs = new MobileListingFilter(lastFilterString);
		}else{
			filterFromSharedPrefs = new MobileListingFilter();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		Log.v(TAG,"onSaveInstanceState()");
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop(){
		super.onStop();
		Log.v(TAG,"onStop()");
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.v(TAG,"onDestroy()");

		// Dismisses a geocoding progress dialog that is still open so that it does not outlive the
		// activity's window.
		if(geocodeDialog != null && geocodeDialog.isShowing()){ geocodeDialog.dismiss(); }
	}

	private void checkForGooglePlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if ( resultCode != ConnectionResult.SUCCESS) {
            Log.w(TAG, "google play services unavailable - result code = " + String.valueOf(resultCode));
            Dialog alertDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, GOOGLE_PLAY_SERVICES_REQUEST_CODE);
            // Cancelling the error dialog closes this screen, because the screen is not kept open
            // without the services.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    //finish activity
                    finish();
                }
            });
            alertDialog.show();
        }
    }

	private void initAppRate() {
		final AlertDialog.Builder customBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.Theme_RatingsDialog));
		customBuilder.setTitle(RATE_DIALOG_TITLE)
			.setCancelable(true)
			.setIcon(R.drawable.galdavo_icon)
			.setMessage(RATE_DIALOG_MESSAGE)
			.setPositiveButton(RATE_NOW_MESSAGE, null)
			.setNeutralButton(RATE_LATER_MESSAGE, null)
			.setNegativeButton(NEVER_RATE_MESSAGE, null);
		// Subclasses the rating prompt to log which button was pressed before the base class acts
		// on it; the builder's buttons have null listeners, so this override receives the clicks.
		new AppRate(this) {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						services.api.registerEvent(GaldaVoEventService.EventType.mobileRatingPromptDismissed);
						break;
					case DialogInterface.BUTTON_POSITIVE:
						services.api.registerEvent(GaldaVoEventService.EventType.mobileRatingPromptRated);
						break;
					case DialogInterface.BUTTON_NEUTRAL:
						services.api.registerEvent(GaldaVoEventService.EventType.mobileRatingPromptPostponed);
						break;
				}
				super.onClick(dialog, which);
			}
		}
			.setCustomDialog(customBuilder)
			.setMinDaysUntilPrompt(services.registry.getRatingsDialogMinDays())
			.setMinLaunchesUntilPrompt(services.registry.getRatingsDialogMinOpens())
			.setShowIfAppHasCrashed(false)
			.init();
	}

	/**
	 * opens listing or map based on intent string data
	 */
	private void checkforAndHandleRedirect() {
		// Example: for a search link "x?a=1", indexOf gives 1, the offset is 2 and the filter is
		// built from "a=1"; with no '?' or a trailing '?', the whole URL is passed unchanged.
		Intent i = getIntent();
		if(!StringTool.isEmpty(i.getDataString())){
			String url = i.getDataString();
			if(URLStringTool.isListingURL(url)){
				services.nav.jumpToListingView(URLStringTool.getListingAliasFromUrl(url));
			} else if(URLStringTool.isSearchURL(url)){
				int paramsOffset = url.indexOf('?') + 1;
				String params = url;
				if(paramsOffset > 0 && paramsOffset < url.length()) {
					params = url.substring(paramsOffset);
				}
				MobileListingFilter filter = new MobileListingFilter(params);
				services.nav.jumpToMapSearch(filter);
			} else{
				// getData is not null here because a non-empty data string was found above.
				Log.d("intent handling", i.getData().toString());//do nothing if not a valid url
			}
		}
	}
	
	/**
	 * Changes the filter restored from preferences in place by overwriting only its position and
	 * accuracy, so every other saved search setting carries over into the new map search.
	 */
	private void jumpToMapSearch() {
		filterFromSharedPrefs.setLat(lat);
		filterFromSharedPrefs.setLon(lon);
		filterFromSharedPrefs.setAccuracy(accuracy);
		services.nav.jumpToMapSearch(filterFromSharedPrefs);
	}
	
	protected void getGeocodedAddressCoords(String address) {
		if(address != null && address.length() != 0){
			final AddressFoundCallback callback = new GeocodeCallback();
		 	// The returned dialog is kept so that onDestroy can dismiss it if the activity goes
		 	// away while the request runs.
		 	geocodeDialog = services.location.geocodeAddress(address, callback);
		} else{
			UserErrorAlert.alert("Please enter an address or select \"Use my location\" to use GPS", this);
		}
    }
	
	private class GeocodeCallback implements AddressFoundCallback {
		@Override
		public void handleErrors(Map<String,String> errors) {
			// Skips the alert when the activity is already finishing, since the callback can
			// arrive after the user has left.
			if(!isFinishing()){
				unableToGeocodeAlert.show();
			}
		}
		@Override
		public void handleSuccess(GeocodeRequestHandler.GeocodeResult geocodeResult) {
			lat = geocodeResult.getLat();
			lon = geocodeResult.getLon();
			accuracy = geocodeResult.getZoom();
			jumpToMapSearch();
		}
	}
	
	private void userSpecifiedLocationSearchPressed() {
		imm.hideSoftInputFromWindow(addressBox.getWindowToken(), 0);//hide it
		// An empty box means searching near the last known fix, or at the fixed default area when
		// no fix exists; any text goes through the geocoder instead.
		if(addressBox.getText()==null || addressBox.getText().length()==0){
			//do we have location
			if(services.location.getLastFix() != null){
				Location lastFix = services.location.getLastFix();
				lat = lastFix.getLatitude();
				lon = lastFix.getLongitude();
				accuracy = 14;
			}else{
				//use default for whole us
				lat = 37.6790386010976;
				lon = -97.312608897686;
				accuracy = 6;
			}
			jumpToMapSearch();
		}else{
			getGeocodedAddressCoords(addressBox.getText().toString());
		}
	}

	@Override
	public GaldaVoServices getServices() {
		return services;
	}
	
	/**
	 * Adapter behind the address box; its filter starts a network query, and the list is refilled
	 * when that query's callback calls setResultList.
	 */
	private class AutoCompleteAdapter
    	extends ArrayAdapter<String>
    	implements Filterable
{
	private List<String> resultList = new ArrayList<String>();
	     	
	public AutoCompleteAdapter(Context context) {
	    super(context, R.layout.auto_complete_list_item);
	    setNotifyOnChange(true);
	}
	     	

	@Override
	public Filter getFilter() {
	    Filter filter = new Filter() {
	        @Override
	        protected FilterResults performFiltering(CharSequence searchString) {
	     
	            // performFiltering runs on the filter's worker thread; the API call is
	            // asynchronous, so the results returned below are the list from the last response,
	            // not from this query.
	            if( searchString != null &&
	                searchString.length() >= AUTO_COMPLETE_THRESHOLD ) {
	     
	                final AutoCompleteCallback autoCompleteCallback = new AutoCompleteCallback();
		    		services.api.autoComplete(searchString.toString(), MAX_AUTO_COMPLETE_RESULTS, AUTO_COMPLETE_LOCATION_TYPES, autoCompleteCallback);
	         }
	     
	        FilterResults filterResults = new FilterResults();
	        filterResults.values = resultList;
	        filterResults.count = resultList.size();
	

	        return filterResults;
	        }	
	     
	       @Override
	       protected void publishResults(CharSequence searchText, FilterResults results) {
	     
	           // Rebuilds the adapter from the filter result; an empty result invalidates the data
	           // so the dropdown is not left showing old rows.
	           AutoCompleteAdapter.this.clear();
	     
			   if(results.values != null){            
	     
					   for(String completion : (List<String>)results.values){
						   AutoCompleteAdapter.this.add(completion);
					   }
			   }
	   	
	     
	           if( results.count > 0 ){
	               notifyDataSetChanged();
	           }
	           else{
	               notifyDataSetInvalidated();
	           }
	       }	
	   };
	     
	   return filter;
	}
	     
	public void setResultList(final com.galdavo.mobile.api.web.search.AutoCompleteRequestHandler.AutoComplete autoComplete) {
	 		// Null suggestions become an empty list, so the next filtering pass always has a list
	 		// to count and iterate.
	 		resultList = autoComplete.getSuggestions() != null ? autoComplete.getSuggestions() : new ArrayList<String>();
			AutoCompleteAdapter.this.clear();
		    if(resultList != null){
	       		AutoCompleteAdapter.this.addAll(resultList);
	       	}
		}
}
	
	private class AutoCompleteCallback implements GaldaVoApiRequestHandler.ApiCallback<com.galdavo.mobile.api.web.search.AutoCompleteRequestHandler.AutoComplete>{ 
		@Override
		public void handleErrors(Map<String,String> errors) {
			Log.w(TAG,errors.toString());
			// On an API error, the visible suggestions are cleared while resultList keeps its last
			// value.
			autoCompleteAdapter.clear();
			autoCompleteAdapter.notifyDataSetChanged();
		}

		@Override
		public void handleSuccess(com.galdavo.mobile.api.web.search.AutoCompleteRequestHandler.AutoComplete autoComplete) {
			autoCompleteAdapter.setResultList(autoComplete);
        }
	}
	
	private class SearchEnteredLocationButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			userSpecifiedLocationSearchPressed();
		}
	}

	private class SavedSearchesButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Logged-in users go straight to saved searches; otherwise the login dialog opens and
			// the flag makes onLoginSuccess continue there.
			if(services.newUser.isLoggedIn()){
				services.nav.jumpToSavedSearches();
			}else{
				credentialsDialogManager.showLoginDialog();
				goToSavedSearchAfterLogin = true;
			}	
		}
	}
	
	@Override
	public CredentialsDialogManager getCredentialsDialogManager() {
		return credentialsDialogManager;
	}

	@Override
	public void onLoginFailed(Map<String, String> errors) {
		// Reopens the login dialog with the server's errors so the user can correct and retry.
		credentialsDialogManager.showLoginDialog(errors);
	}

	@Override
	public void onLoginSuccess() {
		loginButton.setText(R.string.sign_out);
		if(goToSavedSearchAfterLogin){
			services.nav.jumpToSavedSearches();
		}
	}
}
