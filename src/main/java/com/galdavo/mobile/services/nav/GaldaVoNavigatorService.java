/*
 * Routes the app between screens by building intents aimed at the main activity, using a
 * "startingFrag" extra to pick the fragment and optional filter extras. Each intent is launched
 * from services.activity, the current activity. The jump methods start for result with request
 * code 1 and leave the current activity running. The move methods start plainly and finish the
 * current activity unless it is the search-location activity. jumpToNewSearch and onActivityResult
 * together unwind the back stack toward the search-location activity. dialPhoneNumber logs a
 * listing event and opens the system dialer, with alert fallbacks.
 */
package com.galdavo.mobile.services.nav;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.inject.Inject;
import com.galdavo.mobile.MainActivity;
import com.galdavo.mobile.activity.ActivityDirectory;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.data.SavedSearch;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.util.StringTool;

public class GaldaVoNavigatorService {

	public static final String SHOW_USER_ITEMS = "showUserItems";
	/**
	 * Intent extra keys shared with the receiving activity; renaming one breaks the handoff of
	 * that value.
	 */
	public static final String FILTER_KEY = "mobileListingFilter";
	public static final String DO_NOT_SHOW_FILTER_FLAG = "noShowFilter";
	public static final String MAP_SEARCH_ENABLE_MY_LOCATION = "enableMyLocation";

	/**
	 * Result code that jumpToNewSearch sets and onActivityResult watches for.
	 */
	public static final int RETURN_TO_HOME_RETURN_CODE = 1337;
	public static final int OPEN_LIST_SEARCH_RETURN_CODE = 1338;
	public static final int OPEN_MAP_SEARCH_RETURN_CODE = 1339;

	private static final String NO_PHONE_NUMBER_MESSAGE = "This listing has not provided a valid phone number. Please contact this listing via email.";
	private static final String PHONE_NUMBER_EXTENSION_DELIMITER = "x";
	private String NOT_ABLE_TO_MAKE_CALLS = "This device is not able to make phone calls. Please contact this listing at %s, using a different device.";
	
	protected GaldaVoServices services;
	protected ActivityDirectory activityDir;

	@Inject
	public GaldaVoNavigatorService(GaldaVoServices services, 
			ActivityDirectory activityDir) {
		this.services = services;
		this.activityDir = activityDir;
	}

	/**
	 * Unless already on the search-location activity, this finishes the current one with
	 * RETURN_TO_HOME_RETURN_CODE. A parent that forwards that result to onActivityResult finishes
	 * too, so the unwind continues up the stack. On the search-location activity the check fails
	 * and the unwind stops there.
	 */
	public void jumpToNewSearch() {
		if(!activityDir.getSearchLocationActivity().equals(services.activity.getClass())) {
			services.activity.setResult(RETURN_TO_HOME_RETURN_CODE);
			services.activity.finish();
		}
	}

	public void jumpToFavorites() {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.USERITEMS);
		services.activity.startActivityForResult(i, 1);
	}

	public void jumpToSavedSearches() {
		Intent i = new Intent(services.activity, activityDir.getSavedSearchesActivity());
		services.activity.startActivityForResult(i, 1);
	}

	/**
	 * Opens the map with the saved search's filter wrapped in a new MobileListingFilter. The flag
	 * asks the receiver not to show the filter UI.
	 */
	public void jumpToSearch(SavedSearch savedSearch) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.MAP);
		i.putExtra(FILTER_KEY, new MobileListingFilter(savedSearch.getFilter()));
		i.putExtra(DO_NOT_SHOW_FILTER_FLAG, true);
		services.activity.startActivityForResult(i, 1);
	}

	public void jumpToListSearch(MobileListingFilter listingFilter) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.LIST);
		i.putExtra(FILTER_KEY, listingFilter);
		services.activity.startActivityForResult(i, 1);
	}

	/**
	 * Same as jumpToMapSearch(MobileListingFilter) except for the extra DO_NOT_SHOW_FILTER_FLAG.
	 */
	public void jumpToMapSearchNoFilter(MobileListingFilter listingFilter) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.MAP);
		i.putExtra(FILTER_KEY, listingFilter);
		i.putExtra(DO_NOT_SHOW_FILTER_FLAG, true);
		services.activity.startActivityForResult(i, 1);
	}

	public void jumpToMapSearch(MobileListingFilter listingFilter) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.MAP);
		i.putExtra(FILTER_KEY, listingFilter);
		services.activity.startActivityForResult(i, 1);
	}

	/**
	 * Sends no filter extra at all, unlike the overloads above.
	 */
	public void jumpToMapSearch() {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.MAP);
		services.activity.startActivityForResult(i, 1);
	}

	public void jumpToListingView(String listingId) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.FULLVIEW);
		i.putExtra("listing", listingId);
		services.activity.startActivityForResult(i, 1);
	}

	/**
	 * Only the result code is checked; requestCode and intent are ignored, so any child activity's
	 * result can trigger the unwind.
	 */
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		if(resultCode == RETURN_TO_HOME_RETURN_CODE) {
			jumpToNewSearch();
		}
	}

	/**
	 * Unlike the jump methods, this replaces the current screen: the caller is finished after
	 * launch, except the search-location activity, which stays as the bottom of the stack.
	 */
	public void moveToListSearch(MobileListingFilter filter) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.LIST);
		i.putExtra(FILTER_KEY, filter);
		services.activity.startActivity(i);
		if(!activityDir.getSearchLocationActivity().equals(services.activity.getClass()))
			services.activity.finish();
	}

	public void moveToMapSearch(MobileListingFilter filter) {
		Intent i = new Intent(services.activity, activityDir.getMainActivity());
		i.putExtra("startingFrag", MainActivity.GaldaVoFragments.MAP);
		i.putExtra(FILTER_KEY, filter);
		i.putExtra(DO_NOT_SHOW_FILTER_FLAG, true);
		services.activity.startActivity(i);
		if(!activityDir.getSearchLocationActivity().equals(services.activity.getClass()))
			services.activity.finish();
	}

	/**
	 * The listing event is sent before the number is checked, so the click is recorded even when
	 * no number is available.
	 */
	public void dialPhoneNumber(String phoneNumber, String listingAlias) {
		if(!StringTool.isEmpty(listingAlias)) {
			services.api.registerListingEvent(GaldaVoEventService.EventType.callPhoneNumberClicked, listingAlias);
		}
		if(StringTool.isEmpty(phoneNumber)) {
			AlertDialog.Builder b = new AlertDialog.Builder(services.activity);
			b.setMessage(NO_PHONE_NUMBER_MESSAGE);
			b.setNegativeButton(android.R.string.ok, null);
			b.setCancelable(true).create().show();
		} else {
			//split off the extension; only the number itself is handed to the dialer
			Pair<String, String> numberAndExtension = StringTool.parsePhoneNumberAndExtension(phoneNumber, PHONE_NUMBER_EXTENSION_DELIMITER);
			// The URI carries only the number part; the extension cannot be passed to the dialer,
			// so it is shown to the user in a toast instead.
			Uri dialUri = Uri.parse("tel:" + numberAndExtension.first);
			try {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call. If no app can handle it, startActivity throws and the catch below
				// shows the fallback alert.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, dialUri);
				if(!StringTool.isEmpty(numberAndExtension.second)) 
					Toast.makeText(services.activity, "Please dial extension "+numberAndExtension.second+" when prompted.", Toast.LENGTH_LONG).show();
				services.activity.startActivity(dialIntent);
			} catch (Exception ex) {
				Log.e(getClass().getName(), "unable to make phone call", ex);
				AlertDialog.Builder b = new AlertDialog.Builder(services.activity);
				// The alert shows the full original string, extension included, so the user can
				// dial it from another device.
				b.setMessage(String.format(NOT_ABLE_TO_MAKE_CALLS, phoneNumber));
				b.setNegativeButton(android.R.string.ok, null);
				b.setCancelable(true).create().show();
			}
		}	
	}
}
