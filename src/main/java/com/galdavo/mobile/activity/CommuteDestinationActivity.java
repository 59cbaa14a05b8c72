/*
 * Lets the user choose a commute destination in CommuteDestinationFragment, or resolve the
 * device's current location into an address. requestLocation checks the permission and shows a
 * progress dialog. It then either connects the GoogleApiClient, leaving the connect callback to
 * resume the fetch through the locationConnecting flag, or fetches the location at once. The
 * fetched location goes to AddressIntentService, whose reply arrives in LocationResultReceiver. A
 * found address is returned to the caller as a JSON GaldaVoPlace with RESULT_OK. The
 * pending-request flag and the last address survive recreation through the saved instance state,
 * and location updates are stopped on pause.
 */
package com.galdavo.mobile.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.galdavo.mobile.api.data.GaldaVoPlace;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.CommuteDestinationFragment;
import com.galdavo.mobile.services.location.AddressIntentService;
import com.galdavo.mobile.util.PermissionTool;

import app.resources4.StringRes;
import location.LocationHelper;
import logging.Logger;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The connection and location listener methods on this class only log, except
 * onConnectionSuspended, which reconnects. The client built in onCreate is wired to separate
 * anonymous callbacks instead.
 */
public class CommuteDestinationActivity extends ToolbarActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    protected static final String logTag = CommuteDestinationActivity.class.getSimpleName();

    /**
     * Set by each fetch and cleared to null by a failed one. startAddressService sends it, and
     * returnPlace reads its coordinates.
     */
    protected Location lastLocation;
    private GoogleApiClient apiClient;

    /**
     * Comes from the caller's current_commute_address extra and is exposed through
     * getCommuteAddress.
     */
    private String currentCommuteAddress;

    private ProgressDialog progressDialog;

    /**
     * True while a fetch waits for the client to connect; the onConnected callback in onCreate
     * clears it and fetches. Cancelling the progress dialog also clears it, so a later connect
     * does not fetch.
     */
    private boolean locationConnecting;

    private PlacesClient placesClient;

    private LocationResultReceiver locationResultReceiver;
    /**
     * Decides whether a fetched location is turned into an address and returned. It is saved
     * across recreation.
     */
    private boolean addressRequestPending;
    private boolean fromCommuteHdp;
    /**
     * Holds the last text the address service sent back, whatever the result code, and is saved
     * across recreation.
     */
    private String locationAddress;

    /**
     * Runs on the Handler created in onCreate. On success the address finishes the activity
     * through returnPlace; otherwise the dialog closes and a toast is shown. In both cases the
     * pending flag is cleared.
     */
    class LocationResultReceiver extends ResultReceiver {
        public LocationResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            locationAddress = resultData.getString("com.galdavo.mobile.services.location.RESULT_DATA_KEY");

            // Return the place if an address was found
            if (resultCode == GaldaVoGlobalConstants.ADDRESS_SERVICE_SUCCESS_RESULT) {
                returnPlace(locationAddress);
            } else {
                dismissProgressDialog();
                Toast.makeText(CommuteDestinationActivity.this, getString(StringRes.locationUnavailable), Toast.LENGTH_LONG).show();
            }

            addressRequestPending = false;

        }
    }

    /**
     * Update results only reach onLocationChanged, which logs them. The returned address comes
     * from fetchCurrentLocation instead.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult.getLastLocation() != null) {
                onLocationChanged(locationResult.getLastLocation());
            }
        }
    };

    /**
     * Skipped while finishing, so a late callback does not touch the dialog of a closing window.
     */
    private void dismissProgressDialog() {
        if (isFinishing())
            return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and then reused. Dismissing it first avoids calling show on one
     * that is already showing.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(StringRes.progressMessage));
            progressDialog.setOnCancelListener(dialog -> {
                // stop locating the user if they cancel
                locationConnecting = false;
            });
        }
        progressDialog.show();
    }

    /**
     * Combines the service's address text with the coordinates of lastLocation, the location that
     * was sent to the service. The result is handed back and the activity finishes.
     */
    private void returnPlace(String placeAddress) {

        dismissProgressDialog();

        GaldaVoPlace place = new GaldaVoPlace();
        place.setAddress(placeAddress);
        place.setLatitude(lastLocation.getLatitude());
        place.setLongitude(lastLocation.getLongitude());

        Intent data = new Intent();
        // The caller reads the place from the "galdavoPlace" extra, with RESULT_OK.
        data.putExtra("galdavoPlace", new Gson().toJson(place));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Each key is read only if present, so a bundle without it keeps the defaults set just before
     * in onCreate.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("address-requestBuilder-pending")) {
                addressRequestPending = savedInstanceState.getBoolean("address-requestBuilder-pending");
            }
            if (savedInstanceState.keySet().contains("location-address")) {
                locationAddress = savedInstanceState.getString("location-address");
            }
        }
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.CommuteDestinationActivity.getValue();
    }

    @Override
    public CustomFontTextView getSubtitleView() {
        return null;
    }

    @Override
    public CustomFontTextView getTitleView() {
        return null;
    }

    public String getCommuteAddress() {
        return currentCommuteAddress;
    }

    public PlacesClient getPlacesClient() {
        return placesClient;
    }

    /**
     * Calls initToolbar on each call rather than returning a stored view.
     */
    public View getToolbar() {
        return initToolbar();
    }

    /**
     * Without permission it shows the rationale or asks for the permission and returns; the grant
     * handler then calls back in with true. With permission, setDestination decides whether the
     * fetched location becomes an address and a result.
     */
    public void requestLocation(boolean setDestination) {

        //check if the user has location permission enabled for the app, if not request it
        if (!PermissionTool.hasLocationPermission(this)) {

            boolean shouldShowRequestPermissionRationale = ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);

            if (shouldShowRequestPermissionRationale) {
                Dialog permToast = PermissionTool.buildLocationRationalDialog(this, getString(StringRes.locationRationale));

                if (permToast != null) {
                    permToast.show();
                }

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE);
            }

            return;
        }

        showProgressDialog();

        // Must be set before the fetch starts, because fetchCurrentLocation reads it inside its
        // callback.
        addressRequestPending = setDestination;

        // if we are already connected, then we are good to go
        if (!apiClient.isConnected()) {
            // not connected yet - connect, the location is fetched once connected
            locationConnecting = true;
            apiClient.connect();
        } else {
            locationConnecting = false;
            fetchCurrentLocation();
        }
    }

    /**
     * The permission is checked again because this public method can also be reached from the
     * connect callback. The received location is stored first, so that startAddressService can
     * send it.
     */
    public void fetchCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast(getString(StringRes.locationPermissionRequired));
            return;
        }

        LocationHelper.INSTANCE.fetchLastLocation(this, new LocationHelper.Callback() {
            @Override
            public void onLocationReceived(Location location) {
                lastLocation = location;

                // Without a Geocoder no address can be looked up, so the dialog closes and a toast
                // explains why.
                if (!Geocoder.isPresent()) {
                    dismissProgressDialog();

                    Toast.makeText(CommuteDestinationActivity.this, StringRes.geocoderUnavailable, Toast.LENGTH_LONG).show();
                    return;
                }

                // Only start the service to fetch the address if one was requested.
                if (addressRequestPending) {
                    startAddressService();
                }
            }

            @Override
            public void onLocationFailed(Exception e) {
                // A failure clears lastLocation, so no stale position is kept for later use.
                lastLocation = null;
                dismissProgressDialog();
            }
        }, logTag);
    }

    public void setCurrentAddress(String currentAddress) {
        currentCommuteAddress = currentAddress;
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void startAddressService() {
        // Looks up the address of lastLocation; the result is delivered to locationResultReceiver.
        Intent intent = new Intent(this, AddressIntentService.class);
        intent.putExtra("com.galdavo.mobile.services.location.RECEIVER", locationResultReceiver);
        intent.putExtra("com.galdavo.mobile.services.location.LOCATION_DATA_EXTRA", lastLocation);
        startService(intent);
    }

    /**
     * Without location permission nothing is requested. Results are delivered to locationCallback.
     */
    public void startLocationUpdates() {
        if (PermissionTool.hasLocationPermission(this)) {
            LocationHelper.INSTANCE.startLocationUpdates(this, locationCallback, 10 * 1000, 5 * 1000, LocationRequest.PRIORITY_HIGH_ACCURACY, logTag);
        }
    }

    /**
     * Called from onPause whether or not updates were ever started.
     */
    public void stopLocationUpdates() {
        LocationHelper.INSTANCE.stopLocationUpdates(this, locationCallback, logTag);
    }

    //======================
    // Location related methods
    //======================
    @Override
    public void onConnected(Bundle bundle) {
        Logger.debug(logTag, "CommuteDestinationActivity :: GoogleApiClient onConnected");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Logger.debug(logTag, "CommuteDestinationActivity :: GoogleApiClient onConnectionSuspended");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.debug(logTag, "CommuteDestinationActivity :: GoogleApiClient onConnectionSuspended");
        apiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            setContentView(LayoutIds.activityCommuteDestination);
            setupEdgeToEdge(false);
        }

        if (findViewById(ViewIds.closeButton) != null) {
            ((ImageView) findViewById(ViewIds.closeButton)).setOnClickListener(view -> CommuteDestinationActivity.this.finish());
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("current_commute_address") != null) {
                setCurrentAddress(getIntent().getStringExtra("current_commute_address"));
            }

            fromCommuteHdp = getIntent().getBooleanExtra("fromCommuteHDP", false);

        }

        // Created before any request can start the address service, because the service intent
        // carries this receiver.
        locationResultReceiver = new LocationResultReceiver(new Handler());

        // Places is initialised with the key from resources before createClient, which needs an
        // initialised Places.
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), getString(StringRes.placesApiKey));
        placesClient = Places.createClient(this);
        // Create an instance of GoogleAPIClient.
        apiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    // Starts updates on every connect, and completes a fetch that requestLocation
                    // deferred while the client was connecting.
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Logger.verbose(logTag, "Location GoogleAPIClient connected.");
                        startLocationUpdates();
                        if (locationConnecting) {
                            locationConnecting = false;
                            fetchCurrentLocation();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Logger.verbose(logTag, "Location GoogleAPIClient suspended: " + cause + " Please reconnect.");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Logger.verbose(logTag, "Location GoogleAPIClient failed.");
                    }
                })
                .addApi(LocationServices.API)
                .build();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs in onCreate, before any state is saved, so a plain commit is enough. fromCommuteHdp
        // from the intent is passed to the fragment.
        fragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, CommuteDestinationFragment.newInstance(fromCommuteHdp), CommuteDestinationFragment.class.getSimpleName())
                .commit();

        // Defaults are set here, and restoreState then overwrites them when the activity is being
        // recreated.
        addressRequestPending = false;
        locationAddress = "";
        restoreState(savedInstanceState);
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.verbose(logTag, "onLocationChanged ");
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled here. A grant re-enters requestLocation(true),
        // which now passes the permission check. An empty result array, as on a cancelled request,
        // counts as a denial.
        switch (requestCode) {
            case GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    showProgressDialog();
                    requestLocation(true);
                } else {
                    // permission denied
                    dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), getString(StringRes.locationUnavailable), Toast.LENGTH_LONG)
                            .show();
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Updates restart only when the client is already connected; otherwise the onConnected
        // callback starts them.
        if (apiClient != null && apiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the two values that restoreState reads back.
        savedInstanceState.putBoolean("address-requestBuilder-pending", addressRequestPending);
        savedInstanceState.putString("location-address", locationAddress);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting here means that after a restart, requestLocation reconnects and fetches
        // through the onConnected callback.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

}
