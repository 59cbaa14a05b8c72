/*
 * Hosts the report form for one listing named by the "listingAlias" extra and finishes with a
 * toast when that extra is missing or empty. When the fragment calls refresh through
 * RefreshCallback, the activity returns RESULT_OK to its caller and closes.
 */
package com.galdavo.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import app.callback.RefreshCallback;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.ReportListingFragment;
import com.galdavo.mobile.util.StringTool;
import logging.Logger;

public class ReportListingActivity extends ToolbarActivity implements RefreshCallback {

    @Override
    public String getScreenName() {
        return AnalyticsScreen.ReportListingActivity.getValue();
    }

    /**
     * Sets RESULT_OK before finishing so the launching screen can tell a report was completed.
     */
    @Override
    public void refresh() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_report_listing);

        setupEdgeToEdge(false);

        // The close button may be absent from the layout, so it gets a listener only when found.
        if (findViewById(ViewIds.report_listing_close) != null) {
            ((ImageView) findViewById(ViewIds.report_listing_close)).setOnClickListener(view -> finish());
        }

        String listingAlias = getIntent().getStringExtra(
                "listingAlias");

        // A null alias is treated the same as an empty one.
        if (StringTool.isEmpty(listingAlias)) {// something went wrong
            Logger.error(getSimpleClassName(), "listing alias is null or empty");
            Toast.makeText(getApplicationContext(), "ExampleApp encountered a problem",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Replaces the container on every creation with a new fragment for the alias.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.report_listing_container,
                ReportListingFragment.newInstance(listingAlias),
                ReportListingFragment.class.getSimpleName()).commit();
    }

}
