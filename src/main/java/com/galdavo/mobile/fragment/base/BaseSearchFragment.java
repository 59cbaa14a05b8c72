/*
 * Base fragment for search screens that keeps the hosting activity's MobileListingFilter in step
 * with the user's choices and can turn the device's position into a search area. On a
 * current-location request it checks permission, shows a progress dialog, sets
 * shouldFetchCurrentLocation, and tries the fused provider's cached fix before falling back to
 * live updates through LocationHelper. The first location that arrives while the flag is set is
 * reverse-geocoded, and the most specific area's bounding box is written into the filter before
 * filterHasChanged runs. Results from the filter, saved-search and search-location screens also
 * replace the filter through onActivityResult. The client is built in onCreate, reconnected in
 * onResume, updates are paused in onPause, and requests are cancelled and the client disconnected
 * in onStop.
 */
package com.galdavo.mobile.fragment.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import app.callback.FilterChangeCallback;
import app.callback.FilterHolder;
import app.callback.LoginStatusCallback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.CreateSavedSearchActivity;
import com.galdavo.mobile.activity.FilterActivity;
import com.galdavo.mobile.activity.SearchLocationActivity;
import com.galdavo.mobile.activity.compose.FilterComposeActivity;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.location.ReverseGeocodeResult;
import com.galdavo.mobile.util.PermissionTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.callano.networking.ZillowNetworkingClient;

import common.CommonStringRes;

import location.LocationHelper;

import logging.Logger;

import app.resources4.StringRes;

import java.util.Map;

public abstract class BaseSearchFragment extends BaseFragment implements FilterChangeCallback, LoginStatusCallback, LocationListener, LocationSource {
	/**
	 * These intervals are also passed to LocationHelper.startLocationUpdates, so the built request
	 * and the helper's updates use the same timing.
	 */
	private static final int LOCATION_REQUEST_UPDATE_INTERVAL = 10_000; /* update interval (milliseconds) */
	private static final int LOCATION_REQUEST_FASTEST_INTERVAL = 5_000; /* fastest update interval (milliseconds) */

	/**
	 * Set in onAttach from the hosting activity; every filter change here is read from and written
	 * back through it with getFilter and updateFilter.
	 */
	protected FilterHolder filterHandler;

	private ProgressDialog locationProgressDialog;
	/**
	 * Marks a pending "search at my location"; the first location handled while it is true drives
	 * one search and then clears it, so later updates do not search again.
	 */
	private boolean shouldFetchCurrentLocation;

	private LocationRequest mLocationRequest;
	private GoogleApiClient mLocationGoogleApiClient;
	/**
	 * Map listener set by activate and cleared by deactivate; onLocationChanged forwards each fix
	 * to it only while it is non-null.
	 */
	private OnLocationChangedListener mapLocationListener = null;

	private void createLocationObjects() {
		// Without an activity both location fields stay null; disconnectLocationClient and
		// resumeLocationUpdates check for that.
		if(getActivity() == null) {
			return;
		}

		this.mLocationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
				.setInterval(LOCATION_REQUEST_UPDATE_INTERVAL)
				.setFastestInterval(LOCATION_REQUEST_FASTEST_INTERVAL);

		this.mLocationGoogleApiClient = new GoogleApiClient.Builder(getActivity())
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle bundle) {
						Logger.info(getTagName(), "Location GoogleAPIClient connected.");
						// fetchCurrentLocation calls connect when the client is not connected, so
						// a pending flag here retries the fetch now that it can go straight to
						// moveToCurrentLocation.
						if(BaseSearchFragment.this.shouldFetchCurrentLocation) {
							BaseSearchFragment.this.fetchCurrentLocation();
						}
						startLocationUpdates();
					}

					@Override
					public void onConnectionSuspended(int i) {
						Logger.info(getTagName(), "Location GoogleAPIClient suspended: " + i + " Please reconnect.");
					}
				})
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult connectionResult) {
						Logger.info(getTagName(), "Location GoogleAPIClient failed.");
						// The error only shows when the user was waiting; clearing the flag keeps
						// a later successful connection from starting an unwanted search.
						if(BaseSearchFragment.this.shouldFetchCurrentLocation) {
							BaseSearchFragment.this.shouldFetchCurrentLocation = false;

							// Location request failed so dismiss progress dialog
							dismissLocationProgressDialog();

							// Show error to user letting them know current location fetch failed
							Toast.makeText(
									getActivity(),
									getString(StringRes.error_geolocation_current_location),
									Toast.LENGTH_LONG
							).show();
						}
					}
				})
				.addApi(LocationServices.API)
				.build();

		// Connecting is asynchronous; the outcome arrives in onConnected or onConnectionFailed
		// above.
		this.mLocationGoogleApiClient.connect();
	}

	private void disconnectLocationClient() {
		if(null != this.mLocationGoogleApiClient && this.mLocationGoogleApiClient.isConnected()) {
			this.mLocationGoogleApiClient.disconnect();
		}
	}

	/**
	 * Handle location result from FusedLocationProviderClient task.
	 * @param lastLocation The last cached location, or null if not available
	 */
	@SuppressWarnings("MissingPermission") // Permissions are checked in moveToCurrentLocation() before this is called
	private void handleLocationResult(android.location.Location lastLocation) {
		// Null means no cached fix or a failed task, since the failure listener passes null; the
		// dialog stays up and onLocationChanged finishes the pending search when a live update
		// arrives.
		if(lastLocation == null) {
			// No cached location, request fresh location updates
			Logger.info(getTagName(), "No cached location in BaseSearchFragment, requesting fresh location");
			showLocationProgressDialog(getString(StringRes.location_getting_location));
			startLocationUpdates();
			return;
		}

		// Cached location available
		dismissLocationProgressDialog();

		// Fetch new location if requested
		if(this.shouldFetchCurrentLocation) {
			// The flag is cleared after handling so a later update in onLocationChanged does not
			// run a second search.
			this.handleNewLocation(lastLocation);
			this.shouldFetchCurrentLocation = false;
		}
	}

	private void resumeLocationUpdates() {
		// After onStop disconnects, reconnecting leads to onConnected, which starts updates; an
		// already connected client starts them directly.
		if(null != this.mLocationGoogleApiClient && !this.mLocationGoogleApiClient.isConnected()) {
			this.mLocationGoogleApiClient.connect();
		} else if(null != this.mLocationGoogleApiClient && this.mLocationGoogleApiClient.isConnected()) {
			startLocationUpdates();
		}
	}

	/** LocationSource methods **/
	@Override
	public void activate(OnLocationChangedListener mapLocationListener){
		this.mapLocationListener = mapLocationListener;
	}

	@Override
	public void deactivate() {
		this.mapLocationListener = null;
	}

	/** Common Dialog methods **/

	public void dismissLocationProgressDialog() {
		// Can be called with no dialog created or one already dismissed; both cases are no-ops.
		if(null != this.locationProgressDialog && this.locationProgressDialog.isShowing()) {
			this.locationProgressDialog.dismiss();
		}
	}

	/** Common request methods **/

	public void fetchAreaById() {
		Logger.debug(getTagName(), "fetchAreaById()");
		// Looks up the filter's area id; AreaApiCallback without the suffix flag uses the plain
		// formatted name, and the tag lets onStop cancel the request.
		GaldaVoApplication.getInstance().getApiService().getAreaByAreaId(this.filterHandler.getFilter().getAreaId(), getTagName(), new AreaApiCallback());
	}

	public void fetchAreaThatBestFitsSearch() {
		Logger.debug(getTagName(), "fetchAreaThatBestFits()");
		// Sends the whole filter; the true flag makes AreaApiCallback use
		// getNameFormattedWithAreaText for the title.
		GaldaVoApplication.getInstance().getApiService().getAreaByBestFit(this.filterHandler.getFilter(), getTagName(), new AreaApiCallback(true));
	}

	public void fetchCurrentLocation() {
		Logger.debug(getTagName(), "fetchCurrentLocation()");

		// Prompt for location permission if we don't have it
		if(!PermissionTool.hasLocationPermission(getActivity())) {
			if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
				Dialog dialog = PermissionTool.buildLocationRationalDialog(this, getString(StringRes.permissions_location_rationale_message));
				if(null != dialog) {
					dialog.show();
				}
			} else {
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE);
			}
			return;
		}

		// Attempt to load last location
		showLocationProgressDialog(getString(StringRes.location_getting_location));
		// Set before connect so onConnected can see the request is pending.
		shouldFetchCurrentLocation = true;

		// If client is connected process request immediately, otherwise connect first which will trigger request once API client is connected
		if(mLocationGoogleApiClient.isConnected()) {
			moveToCurrentLocation();
		} else {
			mLocationGoogleApiClient.connect();
		}
	}

	public void handleNewLocation(android.location.Location currentLocation) {
		Logger.debug(getTagName(), "handleNewLocation()");
		// Only latitude and longitude are used; the reverse-geocode callback performs the filter
		// update.
		reverseGeocodeLatLonForBoundingBox(currentLocation.getLatitude(), currentLocation.getLongitude());
	}

	@SuppressWarnings("MissingPermission") // Permissions are checked with PermissionTool prior to call
	public void moveToCurrentLocation() {

		// We should already have location permission before calling this method
		if(!PermissionTool.hasLocationPermission(getActivity())) {
			dismissLocationProgressDialog();
			return;
		}

		if(null != getActivity()) {
			// Check for a cached location and show progress dialog if one isn't available
			LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation()
					.addOnSuccessListener(getActivity(), new OnSuccessListener<android.location.Location>() {
						@Override
						public void onSuccess(android.location.Location location) {
							handleLocationResult(location);
						}
					})
					.addOnFailureListener(getActivity(), new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							Logger.warn(getTagName(), "Failed to get cached location: " + e.getMessage());
							// If we can't get cached location, request fresh update
							handleLocationResult(null);
						}
					});
		} else {
			dismissLocationProgressDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Search Location Refinement Activity
		if(requestCode == GaldaVoGlobalConstants.SEARCH_LOCATION_ACTIVITY_REQUEST_CODE) {
			if(resultCode==Activity.RESULT_OK) {
				// An OK result without a filter extra shows an error toast and leaves the search
				// as it was.
				if(null != data.getParcelableExtra("mobileListingFilter")) {
					MobileListingFilter mobileListingFilter = (MobileListingFilter) data.getParcelableExtra("mobileListingFilter");
					this.filterHandler.updateFilter(mobileListingFilter);
					filterHasChanged();
				} else {
					Toast.makeText(getActivity(), getString(StringRes.error_search_location_default), Toast.LENGTH_LONG).show();
				}
			}
		} else if(requestCode == GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE) {
			// Filter was updated on 'apply' button, updates the class variable then refreshes search
			if(resultCode == Activity.RESULT_OK && data.getParcelableExtra("mobileListingFilter") != null) {
				MobileListingFilter mobileListingFilter = (MobileListingFilter) data.getParcelableExtra("mobileListingFilter");
				this.filterHandler.updateFilter(mobileListingFilter);
				filterHasChanged();
			}
		} else if(requestCode == GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if(null != this.getActivity()) {
					// The snackbar needs an attached activity, but the filter update below runs
					// either way.
					UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), getString(CommonStringRes.alert_search_saved));
				}
				MobileListingFilter mobileListingFilter = (MobileListingFilter) data.getParcelableExtra("mobileListingFilter");
				this.filterHandler.updateFilter(mobileListingFilter);
				filterHasChanged();
			}
		} else if (requestCode == GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE) {
			// Favorite was clicked in Full View
			if(resultCode == Activity.RESULT_OK && null != data) {
				boolean isFavorite = data.getBooleanExtra("isFavorite", false);
				String currentListingAlias = data.getStringExtra("listingAlias");
				if(!StringTool.isEmpty(currentListingAlias)) {
					this.handleFullViewFavoriteClick(isFavorite, currentListingAlias);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Verify activity extends interface properly
		try {
			// The host must implement FilterHolder; otherwise attaching fails at once with a
			// message naming the activity.
			this.filterHandler = (FilterHolder) activity;
		} catch(ClassCastException ex) {
			throw new ClassCastException(activity + " must implement FilterHandler");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Building the client here lets onResume's resumeLocationUpdates connect it on first
		// display.
		createLocationObjects();
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		// Reached both as the LocationListener callback and from modernLocationCallback for
		// LocationHelper updates.
		Logger.info(getTagName(), "BaseSearchFragment onLocationChanged: " + location.getLatitude() + ", " + location.getLongitude());

		// Successfully got a location update, dismiss location progress dialog
		dismissLocationProgressDialog();

		// Notify map of location update
		if(null != this.mapLocationListener) {
			this.mapLocationListener.onLocationChanged(location);
		}

		// Handle new location if we're waiting for it to perform a search
		if(this.shouldFetchCurrentLocation) {
			handleNewLocation(location);
			this.shouldFetchCurrentLocation = false;
		}

		// Pause request updates after first response
		pauseLocationUpdates();
	}

	@Override
	public void onPause() {
		// Updates stop before the fragment pauses so no fix is handled while it is in the
		// background.
		pauseLocationUpdates();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Received permission result for location
		if(requestCode == GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE) {

			// An empty result array means the request was interrupted and is treated like a
			// denial.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission was granted, so perform current location request for search
				showLocationProgressDialog(getString(StringRes.location_getting_location));
				shouldFetchCurrentLocation = true;
				// Both paths run: the cached fix and a live update race, and whichever arrives
				// first with the flag set performs the search and clears it.
				moveToCurrentLocation();
				startLocationUpdates();

			} else {
				// Permission was denied
				Toast.makeText(getActivity(), getString(StringRes.general_searchBar_enableLocation), Toast.LENGTH_LONG).show();
			}

			return;
		}

		// Other request codes are left to the superclass.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		resumeLocationUpdates();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels pending requests registered under this fragment's tag, the same tag passed to
		// the api service calls in this class.
		ZillowNetworkingClient client = ZillowNetworkingClient.INSTANCE;
		client.cancelRequest(getTagName());

		dismissLocationProgressDialog();

		// Disconnecting here is undone by resumeLocationUpdates in onResume.
		disconnectLocationClient();
	}

	public void openFilterDialog(MobileListingFilter filter) {
		if(null == getActivity()) {
			Logger.warn(getTagName(), "openFilterDialog() - getActivity returned null");
			return;
		}

		GaldaVoApplication.getInstance().getApiService().registerEvent(GaldaVoGlobalConstants.EventType.searchShowMoreOptions);

		Intent intent;
		// The analytics flag picks the compose or classic filter screen; both get the same extra
		// and request code, so onActivityResult handles either.
		if(GaldaVoApplication.getInstance().getAnalyticsManager().getEnableFilterComposeUi()) {
			// Show compose filter activity
			intent = new Intent(getActivity(), FilterComposeActivity.class);
		} else {
			// Show default filter activity (fallback)
			intent = new Intent(getActivity(), FilterActivity.class);
		}

		intent.putExtra("mobileListingFilter", filter);
		startActivityForResult(intent, GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE);
	}

	public void openSavedSearchDialog(MobileListingFilter filter) {
		// Also gives up when the activity is finishing, unlike the other open methods.
		if(null == getActivity() || getActivity().isFinishing()) {
			Logger.warn(getTagName(), "openSavedSearchDialog() - getActivity returned null");
			return;
		}

		Intent intent = new Intent(getActivity(), CreateSavedSearchActivity.class);
		intent.putExtra("mobileListingFilter", filter);
		intent.putExtra("editingAlertFilter", true);
		startActivityForResult(intent, GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE);
	}

	public void openSearchLocationDialog() {
		if(null == getActivity()) {
			Logger.warn(getTagName(), "openSearchLocationDialog() - getActivity returned null");
			return;
		}

		MobileListingFilter filter = this.filterHandler.getFilter();
		// With no filter yet there is nothing to refine, so no screen opens.
		if(null == filter) {
			return;
		}

		Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
		intent.putExtra("mobileListingFilter", filter);
		startActivityForResult(intent, GaldaVoGlobalConstants.SEARCH_LOCATION_ACTIVITY_REQUEST_CODE);
	}

	public void pauseLocationUpdates() {
		if(null != getActivity()) {
			// Uses the same callback object and tag that startLocationUpdates registers.
			LocationHelper.INSTANCE.stopLocationUpdates(getActivity(), this.modernLocationCallback, "BaseSearchFragment");
		}
	}

	public void performUpdateRecentSearch() {
		Logger.debug(getTagName(), "performUpdateRecentSearch");
		// Before onAttach there is no filter to send; the result is only logged either way.
		if(null == this.filterHandler) {
			return;
		}
		GaldaVoApplication.getInstance().getApiService().updateRecentSearch(
				getTagName(),
				this.filterHandler.getFilter().convertToFilter(),
				new ApiCallback<Boolean>() {
					@Override
					public void handleErrors(Map<String, String> errors) {
						Logger.error(getTagName(), "performUpdateRecentSearch : handleErrors ");
					}

					@Override
					public void handleSuccess(Boolean result) {
						Logger.debug(getTagName(), "performUpdateRecentSearch : success " + result);
					}
				}
		);
	}

	public void reverseGeocodeLatLonForBoundingBox(double latitude, double longitude) {
		// Any existing dialog is replaced, because showLocationProgressDialog dismisses the
		// previous one first.
		showLocationProgressDialog("Fetching location...");

		GaldaVoApplication.getInstance().getApiService().reverseGeocode(
				latitude,
				longitude,
				getTagName(),
				new ApiCallback<ReverseGeocodeResult>() {
					@Override
					public void handleErrors(Map<String, String> errors) {
						Logger.verbose(getTagName(), "ReverseGeocodeResultCallback - handleErrors()");
						dismissLocationProgressDialog();
						showLocationNotFoundToast();
					}

					@Override
					public void handleSuccess(ReverseGeocodeResult reverseGeocodeResult) {
						Logger.verbose(getTagName(), "ReverseGeocodeResultCallback - handleSuccess()");

						// Check if result contains any areas
						if(null == reverseGeocodeResult || null == reverseGeocodeResult.getMostSpecificArea()) {
							// Show error toast
							dismissLocationProgressDialog();
							showLocationNotFoundToast();
							return;
						}

						dismissLocationProgressDialog();

						// Update mloc bounding box
						MobileListingFilter filter = filterHandler.getFilter();
						// The area's bounding box replaces the filter's previous one; writing it
						// back and calling filterHasChanged lets the subclass search the new area.
						filter.setBoundingBoxBasedOnArea(reverseGeocodeResult.getMostSpecificArea());
						filterHandler.updateFilter(filter);
						filterHasChanged();
					}
				}
		);
	}

	public void showLocationNotFoundToast() {
		// The toast is skipped when the fragment is detached or its activity is finishing.
		if(null != getActivity() && !getActivity().isFinishing()) {
			Toast.makeText(getActivity(), getString(StringRes.error_search_location_default), Toast.LENGTH_LONG).show();
		}
	}

	public void showLocationProgressDialog(String message) {
		// Dismissing first keeps at most one dialog on screen; otherwise the old one would stay
		// visible with no field pointing to it.
		dismissLocationProgressDialog();
		this.locationProgressDialog = new ProgressDialog(getActivity());
		this.locationProgressDialog.setIndeterminate(true);
		this.locationProgressDialog.setMessage(message);
		// The user cannot cancel the dialog, so every path that shows it must reach
		// dismissLocationProgressDialog.
		this.locationProgressDialog.setCancelable(false);
		this.locationProgressDialog.setCanceledOnTouchOutside(false);
		this.locationProgressDialog.show();
	}

	public void startLocationUpdates() {
		// Without an activity or permission this silently does nothing, leaving any pending search
		// waiting.
		if(null != getActivity() && !getActivity().isFinishing() && PermissionTool.hasLocationPermission(getActivity())) {
			LocationHelper.INSTANCE.startLocationUpdates(getActivity(), this.modernLocationCallback, LOCATION_REQUEST_UPDATE_INTERVAL, LOCATION_REQUEST_FASTEST_INTERVAL, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, "BaseSearchFragment");
		}
	}

	/**
	 * Called when the users login status changes.
	 * This means the user has logged in, or the user has logged out.
	 */
	@Override
	public void usersLoggedInStatusChanged() {
		Logger.verbose(getTagName(), "usersLoggedInStatusChanged()");
		// A login change is treated like a filter change so the subclass refreshes its results.
		filterHasChanged();
	}

	/** Abstract methods **/

	@Override
	public abstract void filterHasChanged();
	/**
	 * Receives the favorite state and listing alias returned from the full view screen.
	 */
	public abstract void handleFullViewFavoriteClick(boolean isFavorite, String alias);

	/** LocationCallback to handle fetched locations **/

	private final LocationCallback modernLocationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			// Only the batch's last location is used; a batch with none is ignored.
			if(null != locationResult.getLastLocation()) {
				// Notify map of location update
				BaseSearchFragment.this.onLocationChanged(locationResult.getLastLocation());
			}
		}
	};

	/** Area callback that updates the filter's area details and the action bar titles **/

	private class AreaApiCallback implements ApiCallback<Area> {

		/**
		 * False with the no-arg constructor used by fetchAreaById; fetchAreaThatBestFitsSearch
		 * passes true.
		 */
		boolean addAreaSuffix;

		AreaApiCallback() {}

		AreaApiCallback(boolean addAreaSuffix) {
			this.addAreaSuffix = addAreaSuffix;
		}

		@Override
		public void handleErrors(Map<String, String> errors) {
			Logger.debug(getTagName(), "AreaApiCallback - handleErrors()");
		}

		@Override
		public void handleSuccess(Area area) {
			Logger.debug(getTagName(), "AreaApiCallback - handleSuccess()");
			// Without a usable name nothing changes, neither the filter nor the action bar titles.
			if(null == area || StringTool.isEmpty(area.getNameFormatted())) {
				return;
			}

			String newName = (this.addAreaSuffix) ? area.getNameFormattedWithAreaText() : area.getNameFormatted();
			String areaMetro = area.getSecondaryName();

			// Update the filter's area details if a FilterHandler is attached
			if(null != filterHandler) {
				MobileListingFilter filter = filterHandler.getFilter();
				filter.setAreaName(newName);
				filter.setAreaSecondaryName(areaMetro);
				filter.setRelatedArea(area);
				filterHandler.updateFilter(filter);
			}
			setActionBarTitle(newName);
			setActionBarSubTitle(areaMetro);
		}
	}
}
