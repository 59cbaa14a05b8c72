/*
 * Shows recommended listings in a fragment, optionally under a user token passed by the launching
 * intent. onCreate first stores that token when the impersonator flag is set. On first creation
 * from a notification it records the notification id, reports the opening, resets the notification
 * count and sends UTM analytics. It then attaches a fresh fragment and, in the notification case,
 * shows a snackbar whose action opens notification settings.
 */
package com.galdavo.mobile.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.resources4.StringRes;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.account.NotificationEventType;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.RecommendedListingsFragment;
import com.galdavo.mobile.gcm.HPGcmListenerService;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;

import logging.Logger;
import app.res.LayoutIds;
import app.res.ViewIds;

public class RecommendedListingsActivity extends ToolbarSubtitleActivity {

    private static final String TAG = RecommendedListingsActivity.class.getSimpleName();

    /**
     * Set only in the first-creation notification branch, so a recreated activity does not show
     * the settings snackbar again.
     */
    private boolean openedFromNotification;
    private boolean impersonateMode;

    @Override
    public String getScreenName() {
        return AnalyticsScreen.RecommendedListingsActivity.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_recommended_listings);
        setupEdgeToEdge(false);

        // The token is written into the session manager before the fragment is created, and the
        // fragment is also told about the mode in setupFragment.
        impersonateMode = getIntent().getBooleanExtra("impersonator", false);
        if (impersonateMode) {
            String userToken = getIntent().getStringExtra("userToken");
            GaldaVoApplication.getInstance().getSessionManager().setUserToken(userToken);
        }

        // will only be true when a notification was opened
        if (savedInstanceState == null && getIntent().hasExtra("notificationId")) {

            Logger.debug(HPGcmListenerService.class.getSimpleName(), "notification was opened");
            openedFromNotification = true;
            String notificationId = getIntent().getStringExtra("notificationId");
            GaldaVoApplication.getInstance().setNotificationId(notificationId);

            // The formatted value is not used.
            UIUtils.getFormattedNotificationType(getIntent().getStringExtra("notificationType"));

            GaldaVoApplication.getInstance().getApiService().registerNotificationEvent(notificationId,
                    NotificationEventType.OPENED);

            //	Check if the notification was launched and if so, decrement the counts
            HPGcmListenerService.resetNotificationCountAndDismiss(getIntent(), getApplicationContext());

            // Builds a URL on a fixed host with the "linkParams" extra as its query, only for UTM
            // analytics; a missing extra becomes the text "null".
            String spectUrl = String.format("https://%s?%s",
                    "listings.example", getIntent().getStringExtra("linkParams"));

            EventData utmParam = new EventData.EventDataBuilder()
                    .setEventTypeId(AnalyticsEvent.UTM_PARAMETER).build();

            AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getUtmAnalyticsData(
                    utmParam, getScreenName(), spectUrl, null);
            new HPAnalytics().sendUTMParam(analyticsDataHolder);
        }

        setupFragment();

        if (openedFromNotification) {
            showNotificationSettingsSnackBar();
        }
    }

    private void showNotificationSettingsSnackBar() {
        Logger.info(TAG, "showNotificationSettingsSnackBar()");

        // The snackbar's edit action is the user's route to notification settings from this
        // screen.
        UIUtils.showSnackBar(this, getContentRootView(),
                getString(StringRes.you_can_adjust_your), getString(StringRes.button_edit),
                view -> {
                    Logger.debug(TAG, "clicked edit saved search snackbar action button");
                    openNotificationSettings();
                });
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Targets the settings screen by explicit package and class names, with an extra asking it
        // to open its notification section.
        intent.setComponent(new ComponentName("com.galdavo.mobile",
                "com.galdavo.mobile.activity.SettingsActivity"));
        intent.putExtra("openNotificationSettings", true);
        startActivity(intent);
    }

    /**
     * Runs on every onCreate, recreation included, so any restored fragment is replaced by a new
     * one with the current impersonate flag.
     */
    private void setupFragment() {
        Logger.debug(TAG, "setupFragment()");

        RecommendedListingsFragment recommendedSearchesFragment = RecommendedListingsFragment.newInstance();
        recommendedSearchesFragment.setImpersonateMode(impersonateMode);
        getSupportFragmentManager().beginTransaction().replace(
                ViewIds.recommended_listings_container, recommendedSearchesFragment,
                RecommendedListingsFragment.class.getSimpleName()).commit();
    }

}
