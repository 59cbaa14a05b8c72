/*
 * Builds and handles the options menu shared by the list and map search screens, working through
 * the injected services bundle. onCreateOptionsMenu inflates one menu resource and removes the
 * item that would switch to the view already showing. onOptionsItemSelected sends each item id to
 * one action: finishing the activity, showing the filter dialog by id, passing a location or a
 * geocoded address to the searcher's callbacks, changing the sort on the searcher's most recent
 * filter, or moving to the other search view. The saved-search item opens its dialog only for a
 * logged-in user and shows the login dialog otherwise.
 */
package com.galdavo.mobile.services.menu;

import android.app.Activity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.inject.Inject;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.ListingSearcher;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.filter.MobileListingFilter.Sort;
import com.galdavo.mobile.map.ListingFilterDataHandler;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService.EventType;
import com.galdavo.mobile.services.menu.savedSearch.SavedSearchDialog;
import com.galdavo.mobile.ui.Prompt;
import com.galdavo.mobile.ui.Prompt.OnUserInputListener;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;

public class GaldaVoSearchMenuService {
	/**
	 * The activity tells its managed dialogs apart by these ids, which are passed to
	 * Activity.showDialog.
	 */
	public static final int SAVED_SEARCH_DIALOG_ID = 4;
	public static final int SEARCH_LISTING_FILTER_DIALOG_ID = 5;
	
	public static final int RETURN_TO_HOME_RETURN_CODE = 1337;
	
	protected GaldaVoServices services;
	protected SavedSearchDialog savedSearchDialog;
	protected ListingFilterDialog searchFilterDialog;

	@Inject
	public GaldaVoSearchMenuService(GaldaVoServices services) {
		this.services = services;
	}
	
	/**
	 * Both screens use one menu resource: mapSearch true removes the map-search item so only the
	 * switch to list remains, and false removes the list-search item; returning true lets the menu
	 * be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu, boolean mapSearch) {

		services.activity.getMenuInflater().inflate(R.menu.search_menu, menu);
		
		if (mapSearch) {
			menu.removeItem(R.id.search_menu_map_search);
		} else {
			menu.removeItem(R.id.search_menu_list_search);
		}
		
		return true;
	}
	
	/**
	 * Returns true only for the filter item; every other id, handled or not, reaches the final
	 * return false.
	 */
	public boolean onOptionsItemSelected(MenuItem item, final ListingSearcher searcher) {
		if (item.getItemId() == android.R.id.home) {
			// The home (up) button closes the current activity instead of navigating to a parent.
			services.activity.finish();
		} else if (item.getItemId() == R.id.search_menu_filter) {
			services.api.registerEvent(EventType.searchShowMoreOptions);
			services.activity.showDialog(SEARCH_LISTING_FILTER_DIALOG_ID);
			return true;
		} else if (item.getItemId() == R.id.search_menu_location_current) {
			// The location result is delivered to the searcher's callback rather than returned
			// here.
			services.location.findCurrentLocation(searcher.getNewLocationCallback());
		} else if (item.getItemId() == R.id.search_menu_location_address) {
			// The address is geocoded only once the user answers the prompt; searcher is final so
			// this anonymous listener can capture it.
			Prompt addressPrompt = new Prompt(services.activity, "Enter an Address", new OnUserInputListener() {
				
				@Override
				public void handleUserInput(String response) {
					services.location.geocodeAddress(response, searcher.getNewAddressCallback());
				}
			});
			addressPrompt.show();
		} else if (item.getItemId() == R.id.search_menu_save_search) {
			Log.i(getClass().getSimpleName(), "Opening saved search dialog");
			// Saving a search needs a logged-in user; otherwise only the login dialog is shown.
			if (services.newUser.isLoggedIn()) {
				showSavedSearchDialog(searcher);
			} else { 
				showLoginDialog();
			}
		} else if (item.getItemId() == R.id.search_menu_sort_best) {
			updateSearcher(Sort.BEST, searcher);
		} else if (item.getItemId() == R.id.search_menu_sort_updated) {
			updateSearcher(Sort.UPDATED, searcher);
		} else if (item.getItemId() == R.id.search_menu_sort_created) {
			updateSearcher(Sort.CREATED, searcher);
		} else if (item.getItemId() == R.id.search_menu_sort_photos) {
			updateSearcher(Sort.PHOTOS, searcher);
		} else if (item.getItemId() == R.id.search_menu_sort_price_low) {
			updateSearcher(Sort.PRICE_LOW, searcher);
		} else if (item.getItemId() == R.id.search_menu_sort_price_high) {
			updateSearcher(Sort.PRICE_HIGH, searcher);
		} else if (item.getItemId() == R.id.search_menu_list_search) {
			services.api.registerEvent(EventType.searchSwitchToText);
			services.nav.moveToListSearch(searcher.getMostRecentFilter());
		} else if (item.getItemId() == R.id.search_menu_map_search) {
			services.api.registerEvent(EventType.searchSwitchToMap);
			services.nav.moveToMapSearch(searcher.getMostRecentFilter());
		}
		return false;
	}

	/**
	 * Changes the sort on the searcher's current filter object in place and hands that same object
	 * back, so all other criteria stay as they were.
	 */
	private void updateSearcher(Sort sort, ListingSearcher searcher) {
		MobileListingFilter f = searcher.getMostRecentFilter();
		f.setSort(sort);
		searcher.notifyFilterChanged(f);
	}
	
	/**
	 * Each call builds a new dialog and replaces the stored reference.
	 */
	public void showSavedSearchDialog(ListingFilterDataHandler savedSearchHost) {
		savedSearchDialog = new SavedSearchDialog(services.activity, services, savedSearchHost);
		savedSearchDialog.show();
	}
	
	/**
	 * The created dialog is kept in searchFilterDialog as well as returned to the caller.
	 */
	public ListingFilterDialog createSearchFilterDialog(Activity context, ListingFilterDataHandler filterHost) {
		this.searchFilterDialog = new ListingFilterDialog(context, filterHost);
		return searchFilterDialog;
	}
	
	/**
	 * The cast throws ClassCastException if the activity does not implement
	 * CredentialsDialogDelegate.
	 */
	private void showLoginDialog() {
		((CredentialsDialogDelegate) services.activity).getCredentialsDialogManager().showLoginDialog();
	}
}
