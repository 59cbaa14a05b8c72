/*
 * Builds the listing filter for an area search and hosts a SearchModeFragment that works from it.
 * handleIntent picks the area source in this order: a saved last search (for a try-now URL or the
 * useLastSearch extra), the first two URI path segments looked up as a resource id and type, an
 * Area extra, a saved area id, and finally a hard-coded default. The network lookups fall back to
 * geo-IP or the default when they fail. Each area-resolving path writes the area's bounding box
 * into the filter, saves it under "lastSearch" and then replaces the fragment. The fragment side
 * reads and replaces the filter through getFilter and updateFilter. onResume may offer to install
 * the main app and remembers the answer in the same preferences file.
 */
package com.galdavo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.gson.Gson;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.dialog.InstallAppDialog;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.SearchModeFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.FeatureDetector;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.SharedPrefsUtil;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;
import com.galdavo.mobile.util.ui.map.MapTool;

import app.callback.FilterHolder;
import app.resources4.CommonDrawables;
import logging.Logger;
import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Instant app area page: shows a search for an area and offers to install the main app.
 */
public class AreaPageActivity extends ToolbarSubtitleActivity
        implements FilterHolder {
    private static final String logTag = AreaPageActivity.class.getSimpleName();
    /**
     * Null until handleIntent creates it. It is replaced when a saved search is restored or when
     * updateFilter is called, and the area callbacks write into whichever object is here when they
     * arrive.
     */
    private MobileListingFilter filter;
    private SearchModeFragment searchModeFragment;
    /**
     * Kept so that onPause and a repeated showInstallAppDialog can dismiss the current dialog
     * before another one is shown.
     */
    private InstallAppDialog installAppDialog;
    /**
     * Every branch ends in setupFragment, either directly or from an async callback, unless the
     * main app module is present. Rent or sale is set here only in the fallback branch; the
     * resource-id branch sets it later from the type segment.
     */
    private void handleIntent(Intent intent) {

        Logger.debug(logTag, "handleIntent()");

        // If the returned collection contains "galdaVoMobileAndroid", the intent's URI is handed
        // to the installed app and none of the area setup below runs.
        if (SplitInstallManagerFactory.create(this).getInstalledModules().contains("galdaVoMobileAndroid")) {
            Logger.info(getSimpleClassName(), "Main app module is installed. Launching Main Activity");
            ActivityLaunchHelper.openInstalledAppSearch(this, intent.getData());
            return;
        }

        // The filter must exist before any branch runs, because setFilterToArea, loadAreaById and
        // the default path write into it rather than creating their own.
        filter = new MobileListingFilter();

        if (getIntent().getAction() != null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // launched from the home screen icon
        }
        UIUtils.updateUTMParamsForApp(this, intent, getScreenName());

        boolean useLastSearch = intent.getBooleanExtra("useLastSearch", false);

        String type = null;
        String resourceId = null;
        boolean tryNow = false;

        if (intent.getData() != null) {
            Uri data = intent.getData();
            Logger.debug(logTag, "intent.getData(): " + data.toString());

            tryNow = InstantAppTool.isAppLaunchedViaTryNowUrl(data.toString());

            // For a path of /seattle-wa/apartments-for-rent, segment 0 "seattle-wa" becomes
            // resourceId and segment 1 "apartments-for-rent" becomes type. With fewer than two
            // segments both stay null, and control goes to the fallback branch.
            List<String> pathSegmentList = data.getPathSegments();
            if (pathSegmentList != null && pathSegmentList.size() >= 2) {
                resourceId = pathSegmentList.get(0);
                type = pathSegmentList.get(1);
            }

            if (!StringTool.isEmpty(resourceId) && !StringTool.isEmpty(type)) {
                String value = String.format("area/%s/%s", resourceId,
                        type);
            }

            UIUtils.sendScreenEvent(getScreenName());
        }

        // A try-now launch or the useLastSearch extra takes priority over any resource id in the
        // URI.
        if (tryNow || useLastSearch) {
            String filterString = getSharedPreferences(
                    "galdavoPrefsFile",
                    MODE_PRIVATE).getString(
                    "lastSearch", null);

            if (!StringTool.isEmpty(filterString)) {
                Logger.debug(logTag, "using filter from preferences file");

                // The saved string is parsed back into a filter and then saved again, so
                // lastSearch holds this filter's own request string.
                filter = new MobileListingFilter(filterString);
                saveFilterToPreferences();
                setupFragment();
                return;
            } else {
                Logger.debug(logTag, "no filter in preferences file - using geo ip");
                // This call is asynchronous, so the fragment appears only when the geo-IP answer
                // arrives. A failure drops to the default area.
                setFilterToGeoIpLocation();
            }
        } else if (!StringTool.isEmpty(resourceId) && !StringTool.isEmpty(type)) {
            // we have a resourceId value - get the area of this resource id, set the filter based on this
            setFilterToResourceId(resourceId, type);

        } else {
            // no resource id: use the area passed in, the saved area id, or the default location

            if (getIntent().getBooleanExtra("isRental", true)) {
                // A missing isRental extra counts as rental, because the extra defaults to true.
                Logger.debug(logTag, "rental");
                filter.setRental();
            } else {
                Logger.debug(logTag, "for sale");
                filter.setForSale();
            }

            //we have an area passed in -
            Area resultArea = getIntent().getParcelableExtra("area");

            // An area with a bounding box is used at once with no network call. One with only an
            // id is fetched to get its box. A null or id-less extra falls through to the saved
            // area id.
            if (MapTool.hasBoundingBox(resultArea)) {
                setFilterToArea(resultArea);
            } else if (resultArea != null && !StringTool.isEmpty(resultArea.getId())) {
                //if there's no bounding box set - search by areaId
                loadAreaById(resultArea.getId());
            } else {
                //fall back to the saved area id
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "galdavoPrefsFile", Context.MODE_PRIVATE);

                // An absent or empty area_id sends the filter to the hard-coded default area.
                String areaId = sharedPreferences.getString("area_id", null);

                if (StringTool.isEmpty(areaId)) {
                    setFilterToDefaultLocation();
                } else {
                    loadAreaById(areaId);
                }
            }

        }
    }

    /**
     * Request code 10 is the one onActivityResult matches when the install flow returns.
     */
    private void showInstallPrompt() {
        InstantAppTool.showInstallPrompt(this, 10,
                "AreaPageInstantApp");
    }

    /**
     * Writes nothing when no filter exists yet, so an early call cannot store an empty search.
     */
    private void saveFilterToPreferences() {

        if (filter == null) {
            return;
        }

        // This is the same key that the saved-search path in handleIntent reads. apply() writes
        // asynchronously, so a read right after may not see it yet.
        getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
                .edit()
                .putString("lastSearch", filter.toRequestString())
                .apply();
    }

    /**
     * On success the fetched area's bounding box goes into the existing filter, which is then
     * saved and shown. A null area is routed to handleErrors. Both of these paths end at the
     * default area unless the activity is finishing.
     */
    private void loadAreaById(final String areaId) {
        GaldaVoApplication.getInstance().getApiService().getAreaByAreaId(areaId, getSimpleClassName(), new ApiCallback<Area>() {
            @Override
            public void handleSuccess(Area area) {
                // The answer can arrive after the activity has started closing; in that case no
                // fragment is committed.
                if (isFinishing()) {
                    return;
                }
                if (area == null) {
                    handleErrors(null);
                } else if (area != null) {
                    filter.setBoundingBoxBasedOnArea(area);
                    saveFilterToPreferences();
                    setupFragment();
                }
            }

            @Override
            public void handleErrors(Map<String, String> errors) {
                Logger.error(logTag, "getAreaByIPAddress() : getAreaByAreaId " + areaId);
                if (isFinishing()) {
                    return;
                }
                setFilterToDefaultLocation();
            }
        });
    }

    /**
     * Synchronous counterpart of loadAreaById, for an Area that already carries a bounding box.
     */
    private void setFilterToArea(Area area) {
        Logger.debug(logTag, "setFilterToAreaObject()");
        filter.setBoundingBoxBasedOnArea(area);
        saveFilterToPreferences();
        setupFragment();
    }

    /**
     * Last-resort area. The fixed JSON is parsed with Gson and its bounding box is used, so the
     * screen gets a filter without any network call.
     */
    private void setFilterToDefaultLocation() {
        Logger.debug(logTag, "setFilterToDefaultLocation()");

        Gson gson = new Gson();
        // The same literal is repeated in getFilter, so both copies must change together to keep a
        // single default.
        String defaultArea = "{\"id\":\"1112868274\",\"resourceId\":\"san-francisco-ca\",\"name\":\"San Francisco\",\"type\":\"city\",\"uriV2\":\"/san-francisco-ca/apartments-for-rent\",\"state\":\"CA\",\"city\":\"San Francisco\",\"zip\":\"\",\"neighborhood\":\"\",\"county\":\"\",\"minLat\":37.708086000000065,\"maxLat\":37.833238000000094,\"minLon\":-122.51776999999998,\"maxLon\":-122.35703099999996,\"coordinates\":{\"lon\":-122.43740049999997,\"lat\":37.77066200000008}}";

        Area defaultResultArea = gson.fromJson(defaultArea, Area.class);

        filter.setBoundingBoxBasedOnArea(defaultResultArea);

        saveFilterToPreferences();
        setupFragment();
    }

    /**
     * Looks up an area from the device's IP address. A null result is handled through
     * handleErrors, which uses the default area.
     */
    private void setFilterToGeoIpLocation() {
        Logger.debug(logTag, "setFilterToGeoIPLocation()");
        GaldaVoApplication.getInstance().getApiService().getAreaByIPAddress(getSimpleClassName(), new ApiCallback<Area>() {
            @Override
            public void handleSuccess(Area result) {
                if (isFinishing()) {
                    return;
                }
                if (result == null) {
                    handleErrors(null);
                } else if (result != null) {
                    // got current location
                    // save last location for later use
                    filter.setBoundingBoxBasedOnArea(result);
                    saveFilterToPreferences();
                    setupFragment();
                }
            }

            @Override
            public void handleErrors(Map<String, String> errors) {
                Logger.error(logTag, "getAreaByIPAddress() : handleError" + Collections.singletonList(errors));

                if (isFinishing()) {
                    return;
                }
                setFilterToDefaultLocation();
            }
        });
    }

    /**
     * Rent or sale comes from the type segment. "condos-for-sale" contains "-sale" and sets
     * for-sale, while "apartments-for-rent" or an empty type sets rental. On error the lookup
     * falls back to geo-IP rather than going straight to the default area.
     */
    private void setFilterToResourceId(String resourceId, final String type) {
        Logger.debug(logTag, "setFilterToResourceIdValue()");
        GaldaVoApplication.getInstance().getApiService().getAreaByResourceId(resourceId, getSimpleClassName(), new ApiCallback<Area>() {
            @Override
            public void handleSuccess(Area result) {
                if (isFinishing()) {
                    return;
                }

                if (result == null) {
                    handleErrors(null);
                } else if (result != null) {
                    if (!StringTool.isEmpty(type) && type.toLowerCase().contains("-sale")) {
                        filter.setForSale();
                    } else {
                        filter.setRental();
                    }

                    filter.setBoundingBoxBasedOnArea(result);
                    saveFilterToPreferences();
                    setupFragment();

                    String value = String.format("area/%s/%s", resourceId,
                            type);
                }
            }

            @Override
            public void handleErrors(Map<String, String> errors) {
                Logger.error(logTag, "getAreaByResourceId() : handleError " + resourceId);
                setFilterToGeoIpLocation();
            }
        });
    }

    /**
     * Each call replaces whatever is in the container, so a second callback still leaves a single
     * fragment. commitAllowingStateLoss lets commits from late async callbacks go through even
     * after the instance state has been saved.
     */
    private void setupFragment() {
        Logger.debug(logTag, "setupFragment()");
        if (filter == null) {
            return;
        }

        searchModeFragment = SearchModeFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragmentContainer, searchModeFragment, SearchModeFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.AreaPageActivity.getValue();
    }

    public void dismissInstallDialog() {
        if (installAppDialog != null && installAppDialog.isShowing()) {
            installAppDialog.dismiss();
        }
    }

    /**
     * The dialog appears only when no activity answers the OPEN_MAIN_APP action. Accepting it
     * starts the install prompt and sets downloadMainApp, which onResume checks. Cancelling sets
     * that flag only when showAgain is false, so with showAgain true a cancelled dialog can come
     * back on a later resume.
     */
    public void showInstallAppDialog(final boolean showAgain) {

        Intent launchIntent = new Intent("com.galdavo.mobile.OPEN_MAIN_APP");
        if (FeatureDetector.isAvailable(this, launchIntent)) {
            // main app is installed - no need to show the dialog
        } else {
            // An earlier dialog is dismissed first so that only one is on screen.
            dismissInstallDialog();
            installAppDialog = new InstallAppDialog(this, () -> {
                AdjustAnalyticsTool.trackAreaPageInstantAppDownloadEvent();

                showInstallPrompt();

                // set the flag so that don't show dialog again
                getSharedPreferences("galdavoPrefsFile",
                        AreaPageActivity.MODE_PRIVATE)
                        .edit()
                        .putBoolean("downloadMainApp", true)
                        .apply();

            }, getString(ResourceIds.installAppDialogTitle),
                    getString(ResourceIds.installAppDialogMessage));

            installAppDialog.setOnCancelListener(dialog -> {
                if (!showAgain) {
                    // set the flag so that don't show dialog again
                    getSharedPreferences("galdavoPrefsFile",
                            AreaPageActivity.MODE_PRIVATE)
                            .edit()
                            .putBoolean("downloadMainApp", true)
                            .apply();
                    installAppDialog.dismiss();
                }
            });
            installAppDialog.show();
        }
    }

    @Override
    public MobileListingFilter getFilter() {
        // Fallback for a call made while filter is still null. It uses the filter restored by
        // SharedPrefsUtil, or otherwise the default area, which is then saved. It does not set up
        // the fragment.
        if (filter == null) {

            filter = SharedPrefsUtil.INSTANCE.pullFilterFromSharedPreferences(this, logTag);
            if (filter == null) {
                Gson gson = new Gson();
                String defaultArea = "{\"id\":\"1112868274\",\"resourceId\":\"san-francisco-ca\",\"name\":\"San Francisco\",\"type\":\"city\",\"uriV2\":\"/san-francisco-ca/apartments-for-rent\",\"state\":\"CA\",\"city\":\"San Francisco\",\"zip\":\"\",\"neighborhood\":\"\",\"county\":\"\",\"minLat\":37.708086000000065,\"maxLat\":37.833238000000094,\"minLon\":-122.51776999999998,\"maxLon\":-122.35703099999996,\"coordinates\":{\"lon\":-122.43740049999997,\"lat\":37.77066200000008}}";
                Area defaultResultArea = gson.fromJson(defaultArea, Area.class);
                filter = new MobileListingFilter();
                filter.setBoundingBoxBasedOnArea(defaultResultArea);
                saveFilterToPreferences();
            }
        }

        return filter;
    }

    /**
     * Adopts the caller's object as the filter and persists it. A null argument clears the field,
     * and saving is then skipped.
     */
    @Override
    public void updateFilter(MobileListingFilter filter) {
        this.filter = filter;
        saveFilterToPreferences();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.verbose(getSimpleClassName(), "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);

        // Only request code 10, the install prompt's, is recognised, and it is only logged.
        switch (requestCode) {
            case 10:
                Logger.debug(logTag, "Area page Activity Install");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAreaPage);
        setupEdgeToEdge(false);
        // The toolbar and the action bar are each null-checked before use.
        Toolbar toolbar = initToolbar();
        if (toolbar != null) {
            toolbar.setLogo(CommonDrawables.toolbarLogo);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // handleIntent runs after the layout is set, because setupFragment needs the fragment
        // container in place.
        handleIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the dialog from outliving the window while paused. onResume shows it again if the
        // flag is still unset.
        dismissInstallDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // downloadMainApp is set by accepting the dialog, or by cancelling it when showAgain is
        // false.
        boolean downloadDialogShown = getSharedPreferences("galdavoPrefsFile",
                AreaPageActivity.MODE_PRIVATE)
                .getBoolean("downloadMainApp", false);

        // after the third launch, show the install dialog unless it was already handled
        if (!downloadDialogShown && GaldaVoApplication.getInstance().getAnalyticsManager().getLaunchCount() > 2) {
            // Passing false means a cancel also stops future prompts.
            showInstallAppDialog(false);
        }
    }

}
