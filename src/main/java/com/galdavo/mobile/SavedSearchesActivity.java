package com.galdavo.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.inject.Inject;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.data.SavedSearch;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.PixelDensityTool;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class SavedSearchesActivity extends RoboActivity {
	
	/**
	 * Launch action for home-screen shortcuts; the saved search id travels under
	 * SAVED_SEARCH_ID_KEY.
	 */
	public static final String ACTION_SAVED_SEARCH =
		"com.galdavo.mobile.SAVED_SEARCH";
	
	public static final String SAVED_SEARCH_ID_KEY = "savedSearchId";

	private static final String TAG =
		SavedSearchesActivity.class.getSimpleName();

	private static final int GMAPS_TILE_WIDTH_IN_PIXELS = 256;
	
	/**
	 * Side length of the requested map image; guessZoom uses the same 400 in its formula.
	 */
	private static final int PREVIEW_IMAGE_WIDTH = 400;

	private SavedSearchAdapter savedSearchAdapter;
	
	@Inject private GaldaVoServices services;
	
	@InjectView(R.id.saved_searches_container) private GridView savedSearchesContainer;
	
	@InjectView(R.id.saved_searches_loading_splash) private View loadingSplash;
	
	@InjectView(R.id.saved_searches_no_searches_message) private View noSearchesMessage;
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
       
        // Set the screen content from a layout resource. The resource will be
        // inflated, adding all top-level views to the screen.
        setContentView(R.layout.saved_searches);

        // create the adapter that will manage the cards for each saved
        // search and fill the grid with saved searches
        savedSearchAdapter = new SavedSearchAdapter(this, new ArrayList<SavedSearch>());
        // The grid is attached to an empty adapter and fills in when loadSavedSearchesAsync
        // succeeds.
        savedSearchesContainer.setAdapter(savedSearchAdapter);
    	
    	// enable hardware accelerated graphics
    	enableHardwareAcceleration();
    	
        // load user's saved searches
        loadSavedSearchesAsync();
        
        // adjust grid width to number of columns
        adjustGridWidth();
    }

    @Override
    protected void onResume() {
    	
        super.onResume();

        Log.v(TAG, "onResume()");

        CritterTool.leaveBreadcrumb("resuming saved searches activity");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    	super.onConfigurationChanged(newConfig);
    	// The device width can change here, for example on rotation, so the column count is
    	// recomputed.
    	adjustGridWidth();
    }

    /**
     * Enable hardware acceleration on this activity.
     */
	private void enableHardwareAcceleration() {
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

    private void loadSavedSearchesAsync() {

    	GaldaVoApiRequestHandler.ApiCallback<List<SavedSearch>> callback =
    		new GaldaVoApiRequestHandler.ApiCallback<List<SavedSearch>>() {
    		
    		@Override
    		public void handleErrors(Map<String, String> errors) {

    			// A toast is shown only when the errors lack an "error" key, but the activity
    			// finishes in either case.
    			if (!errors.containsKey("error")) {
    				
    				Toast.makeText(SavedSearchesActivity.this, 
    						"Listing could not be loaded", Toast.LENGTH_LONG).show();
    			}

    			finish();
    		}
    		
    		@Override
    		public void handleSuccess(List<SavedSearch> result) {

    			// The adapter starts empty, so the no-searches message is shown only when the
    			// server returned no searches.
    			savedSearchAdapter.addAll(result);
    			
    			if (savedSearchAdapter.isEmpty()) showNoSearchesMessage();
    			
    			savedSearchAdapter.notifyDataSetChanged();
    			
    			hideLoadingSplash();
    		}
    	};
    	
    	// ajax call
    	services.api.getSavedSearches(callback);
    }

	/**
	 * The card is removed from the adapter before the server call, and a failed delete puts it
	 * back. The no-searches message appears only after the server confirms the delete and the
	 * list is empty.
	 */
	protected void confirmThenDelete(int savedSearchCardPosition, final SavedSearch search) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Are you sure you want to delete the saved " +
				"search \"" + search.getName() + "\"?");
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
	           public void onClick(DialogInterface dialog, int id) {
	        	   dialog.dismiss();
               }
           });
		
		builder.setPositiveButton("Yes, Delete", new DialogInterface.OnClickListener() {
			
	           public void onClick(DialogInterface dialog, int id) {

	        	   // remove
	        	   savedSearchAdapter.remove(savedSearchAdapter.getItem(savedSearchCardPosition));
	        	   savedSearchAdapter.notifyDataSetChanged();
	        	   
	        	   // ajax call
	        	   services.api.removeSavedSearch(search, 
	        			   new GaldaVoApiRequestHandler.ApiCallback<Void>() {
							
							@Override
							public void handleSuccess(Void result) {
								
								if (savedSearchAdapter.getCount() == 0) showNoSearchesMessage();
							}

							@Override
							public void handleErrors(Map<String, String> errors) {
								savedSearchAdapter.insert(search, Math.min(savedSearchCardPosition, savedSearchAdapter.getCount()));
								savedSearchAdapter.notifyDataSetChanged();
								Toast.makeText(SavedSearchesActivity.this,
										"Saved search could not be deleted", Toast.LENGTH_LONG).show();
							}
						});
               }
           });
        
		builder.show();
	}

    /**
     * Screens with a density factor above 1 request scale=2, so the 400x400 map comes back with
     * twice the pixels.
     */
    private void loadMapImage(HPNetworkImageView mapImage, MobileListingFilter filter) {

    	// determine whether to use scale=1 or 2, based on screen density
    	int scale =
    		(PixelDensityTool.getScreenDensityFactor(this) > 1f ? 2 : 1);

    	// step 1: build the google maps static image URL
    	String mapUrl =
    		"http://maps.google.com/maps/api/staticmap" +
    		"?center=" + filter.getLat() + "," + filter.getLon() +
    		"&zoom=" + guessZoom(filter) +
    		"&size=" + PREVIEW_IMAGE_WIDTH + "x" + PREVIEW_IMAGE_WIDTH +
    		"&v=3.2&sensor=true&scale=" + scale;

    	// step 2: set the scale types
    	mapImage.setScaleType(ImageView.ScaleType.CENTER);
    	mapImage.setFinalScaleType(ImageView.ScaleType.CENTER_CROP);

    	// step 3: load the image
    	mapImage.setImageUrl(mapUrl, GaldaVoServices.getImageLoader());
    }
    
    /**
     * Determines what zoom level to apply to google maps, based on the
     * min/max longitude bounds of the filter.
     * 
     * @param filter	a MobileListingFilter instance from which the search
     * 					longitude bounds can be extracted
     */
	private int guessZoom(MobileListingFilter filter) {
    	
    	// Default zoom used whenever either longitude bound is null.
    	int ret = 14;

    	Double minLon = filter.getMinLon(), maxLon = filter.getMaxLon();
    	
    	if (minLon != null && maxLon != null) {
    		
    		// A negative difference means the box crosses ±180 longitude, so 360 is added; for
    		// example minLon 179 and maxLon -179 give -358, corrected to 2 degrees. The zoom is
    		// the largest whole x with 2^x * 256 <= 360 * 400 / diff; for a 0.5 degree span,
    		// 144000 / 0.5 / 256 = 1125, and log2(1125) ≈ 10.14 floors to zoom 10.
    		Double diff = maxLon - minLon;

    		// if the bounds of the box go over ±180 longitude, box extends to
    		// other side of earth instead
    		if (diff < 0) diff += 360;

    		// Divide the earth's circumference by the lon difference between
    		// the two bounds (bounds=box around the map with given center)
    		// and, based on the map tile width in pixels (256), find power of
    		// 2 that would yield a total width similar in size

    		// Solve for x in 2^x = (360 * 400 / diff) / 256
    		ret = (int) Math.floor((Math.log((360 * 400 / diff) / GMAPS_TILE_WIDTH_IN_PIXELS) / Math.log(2)));
    	}

    	return ret;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The navigation service sees every result before the default handling.
		services.nav.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Returns a home screen shortcut that jumps directly into the given saved
     * search as this activity's result, then finishes.
     * 
     * @param	shortcutMe	the SavedSearch item to be added as a shortcut
     */
    private void createShortcut(SavedSearch shortcutMe) {
    	
        Intent.ShortcutIconResource icon =
        	Intent.ShortcutIconResource.fromContext(this, R.drawable.saved_search_icon);
        
        Intent shortcutIntent = new Intent();

    	// setup a new intent to launch this app from the home screen
        Intent searchIntent = new Intent(ACTION_SAVED_SEARCH);
        searchIntent.putExtra(SAVED_SEARCH_ID_KEY, shortcutMe.getId());
        // CLEAR_TOP makes a launch from the shortcut close any activities above an existing
        // instance of the target.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, searchIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutMe.getName());
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcutIntent.putExtra("noShowFilter", true);
        
        // The caller receives the shortcut definition as this activity's result.
        setResult(Activity.RESULT_OK, shortcutIntent);
        finish();
    }
	
	/**
	 * Adapter to push data into the grid of saved searches.
	 */
	public class SavedSearchAdapter extends ArrayAdapter<SavedSearch> {

		Activity activity;
		int layout;

		public SavedSearchAdapter(Activity activity, List<SavedSearch> items) {

			super(activity, R.layout.saved_search_card, items);
			this.activity = activity;
			this.layout = R.layout.saved_search_card;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Views are recycled, so the text and both click listeners are reset on every call.
			// Otherwise a reused card would keep the previous item and position.
			if (convertView == null) convertView = ViewGroup.inflate(getContext(), layout, null);

			final SavedSearch item = getItem(position);
			
			// A fresh filter is built from the saved search each time its card is bound.
			MobileListingFilter filter = new MobileListingFilter(item.getFilter());
			
			// prepare values to be used later in the method
			String pricingString = filter.getPricingString();
			String modifiedBedString = filter.getModifiedBedString();
			String listingTypesString = filter.getListingTypesString();
			String frequency = item.getFrequency();

			((TextView) convertView.findViewById(R.id.saved_search_card_name))
				.setText(item.getName());

			((TextView) convertView.findViewById(R.id.saved_search_card_created_time))
				.setText("Created " + item.getCreated());

			((TextView) convertView.findViewById(R.id.saved_search_card_details))
				.setText(Html.fromHtml(
					"<b>Price: </b>" + pricingString +
					"<br/><b>Beds: </b>" + modifiedBedString +
					"<br/><b>Listings: </b>" + listingTypesString +
					"<br/><b>Email updates: </b>" + frequency
				));

			// load the static map image
			loadMapImage((HPNetworkImageView)
				(convertView.findViewById(R.id.saved_search_card_location_map_image)), filter);

			Button searchButton =
				((Button) convertView.findViewById(R.id.saved_search_card_search_button));
			searchButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View onView) {

					services.nav.jumpToSearch(item);
				}
			});

			Button deleteButton =
				((Button) convertView.findViewById(R.id.saved_search_card_delete_button));
			deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View onView) {

					confirmThenDelete(position, item);
				}
			});
			
			return convertView;
		}
	}
    
    private void showNoSearchesMessage() {
		noSearchesMessage.setVisibility(View.VISIBLE);
	}
    
    private void hideLoadingSplash() {
    	loadingSplash.setVisibility(View.GONE);		
	}
    
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle presses on the action bar items
		if (item.getItemId() == android.R.id.home) {

			// The home/up button just closes this screen.
			finish();

			return true;

		} else {

			return false;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No menu items are added; this only sets up the action bar, whose home press is handled
		// in onMenuItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		return true;
	}
	
	private void adjustGridWidth() {
		
		int adjustedColumnWidth =
			PixelDensityTool.adjustForScreenDensity(this, 330);
		
		ViewGroup.LayoutParams layoutParams = savedSearchesContainer.getLayoutParams();
				
		// The column count is the whole number of scaled 330-unit columns that fit the device
		// width, at least one. The grid is then sized to those columns plus one scaled 12-unit gap between each
		// pair; for example 2 columns of 660 px with a 24 px gap give 1344 px.
		int numCols = Math.max(1, DeviceTool.getDeviceWidth(this) / adjustedColumnWidth);
		
		layoutParams.width = numCols * adjustedColumnWidth +
			(numCols - 1) * PixelDensityTool.adjustForScreenDensity(this, 12);
		
		savedSearchesContainer.setLayoutParams(layoutParams);
	}
}
