/*
 * Hosts a FilterFragment that edits a listing filter and hands the result back to the caller.
 * onCreate requires a MobileListingFilter extra and finishes at once without one, then sets a
 * title for alert editing or for plain filtering. The subtitle shows an area name taken from the
 * filterTitle extra or the filter's area name. Failing those, it comes from an asynchronous lookup
 * by area id, by best-fitting area for a bounding box, or by reverse geocoding the coordinates.
 * performSearch returns the chosen filter with RESULT_OK, and getFilteredArea reads back the
 * subtitle.
 */
package com.galdavo.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.FilterFragment;
import com.galdavo.mobile.services.location.ReverseGeocodeResult;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.map.MapTool;

import logging.Logger;

import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

import java.util.Map;

public class FilterActivity extends ToolbarSubtitleActivity implements FilterFragment.FilterListingsListener {

    private static final String TAG = "FilterActivity";

    /**
     * Stays null when onCreate ends early for a missing filter.
     */
    private FilterFragment filterFragment;

    @Override
    public String getScreenName() {
        return AnalyticsScreen.FilterActivity.getValue();
    }

    @Override
    public String getFilteredArea(){
        if (getSubtitleView() != null){
            return getSubtitleView().getText().toString();
        }
        return null;
    }

    @Override
    public void onBackPressed(){
        // The superclass back handling runs first, then the fragment is asked to apply its filter.
        super.onBackPressed();
        if (filterFragment != null) {
            filterFragment.applyFilter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityFilter);
        setupEdgeToEdge(false);

        MobileListingFilter filter = getIntent().getParcelableExtra("mobileListingFilter");
        if (filter == null) {
            // Without a filter there is nothing to edit, so the activity finishes with no result.
            Logger.error(TAG, "No filter was passed in.");
            finish();
            return;
        }

        boolean editingAlertFilter = getIntent().getBooleanExtra("editingAlertFilter", false);
        String fieldInputValue = getIntent().getStringExtra("filterTitle");

        filterFragment = FilterFragment.newInstance(filter, editingAlertFilter);

        // The close button is optional in the layout; when present it finishes without setting a
        // result, so the caller sees RESULT_CANCELED.
        if (findViewById(ViewIds.closeButton) != null) {
            ((ImageView) findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.filterContainer, filterFragment, FilterFragment.class.getSimpleName())
                .addToBackStack(TAG)
                .commit();

        if (editingAlertFilter) {
            setTitle(getString(ResourceIds.editAlertFilterTitle));
        } else {
            setTitle(getString(ResourceIds.filterTitle));
        }

        // Sources are tried in priority order. For example, a filter with no title and no area
        // name but with an area id triggers only the area-id lookup, even if it also has a
        // bounding box or coordinates.
        if (!StringTool.isEmpty(fieldInputValue)) {
            setSubTitle(fieldInputValue);
        } else if (!StringTool.isEmpty(filter.getAreaName())) {
            setSubTitle(filter.getAreaName());
        } else if (!StringTool.isEmpty(filter.getAreaId())) {
            GaldaVoApplication.getInstance().getApiService().getAreaByAreaId(filter.getAreaId(), TAG, new ApiCallback<Area>() {
                @Override
                public void handleSuccess(Area area) {
                    // A null area or a blank name leaves the subtitle as it was.
                    if (area != null && !StringTool.isEmpty(area.getName())) {
                        setSubTitle(area.getName());
                    }
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    // A failed lookup clears the subtitle.
                    setSubTitle("");
                }
            });
        } else if (MapTool.hasBoundingBox(filter)) {
            GaldaVoApplication.getInstance().getApiService().getAreaByBestFit(filter, TAG, new ApiCallback<Area>() {
                @Override
                public void handleSuccess(Area area) {
                    if (area != null && !StringTool.isEmpty(area.getName())) {
                        setSubTitle(area.getName());
                    }
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    setSubTitle("");
                }
            });
        } else if (filter.getLat() != null && filter.getLon() != null) {
            GaldaVoApplication.getInstance().getApiService().reverseGeocode(filter.getLat(), filter.getLon(), TAG, new ApiCallback<ReverseGeocodeResult>() {
                @Override
                public void handleSuccess(ReverseGeocodeResult reverseGeocodeResult) {
                    // Only the most specific area name from the result is shown.
                    Logger.info(TAG, " reverseGeocode() - handleSuccess()");

                    if (reverseGeocodeResult != null && !StringTool.isEmpty(reverseGeocodeResult.getMostSpecificAreaName())) {
                        setSubTitle(reverseGeocodeResult.getMostSpecificAreaName());
                    }
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    Logger.info(TAG, "reverseGeocode() - handleErrors()");
                    setSubTitle("");
                }
            });
        } else {
            setSubTitle("");
        }
    }

    @Override
    public void performSearch(MobileListingFilter filter) {
        // Returns the filter under the "mobileListingFilter" key that CreateSavedSearchActivity
        // reads for its filter request, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("mobileListingFilter", filter);
        setResult(RESULT_OK, intent);
        finish();
    }
}
