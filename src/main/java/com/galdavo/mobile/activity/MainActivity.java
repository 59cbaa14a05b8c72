/*
 * Acts as the app's main screen: a bottom navigation bar swaps one fragment at a time into a
 * single content container, and the activity owns the current listing filter that those fragments
 * read and update. Incoming intents are routed in one place: login links start an email-token
 * login, deep links open a saved search or an area search, notification extras open the inbox at a
 * conversation, and a starting-tab extra opens a given tab. Every tab change runs
 * updateToolbarForTab, which picks a window-inset mode and then shows the search toolbar, the
 * standard toolbar or neither, rewriting the content area's RelativeLayout rules to match. The
 * filter lives in the listingFilter field and is mirrored to shared preferences by updateFilter,
 * so showInitialSearch and getFilter can restore it. onResume and onPause pair the
 * broadcast-receiver registrations, while onResume also refreshes the unread-messages badge and
 * asks for notification permission at most once per stored flag.
 */
package com.galdavo.mobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.CountListener;
import app.callback.DismissCallback;
import app.callback.FilterChangeCallback;
import app.callback.FilterHolder;
import app.callback.LoginStatusCallback;
import app.callback.ResultListener;
import common.CommonStrings;
import app.login.ApiRequestHandler;
import logging.Logger;
import resources.R;
import app.resources4.AttrResources;
import app.resources4.ColorRes;
import app.resources4.StringRes;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.compose.FilterComposeActivity;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.MessagesCount;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.dialog.CredentialsDialogDelegate;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.HPFragment;
import com.galdavo.mobile.enums.KnownMessageTypes;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.AccountFragment;
import com.galdavo.mobile.fragment.HomeHubFragment;
import com.galdavo.mobile.fragment.InboxWrapperFragment;
import com.galdavo.mobile.fragment.SearchHistoryFragment;
import com.galdavo.mobile.fragment.SearchModeFragment;
import com.galdavo.mobile.fragment.UserSavedSearchesFragment;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper;
import com.galdavo.mobile.util.NetworkUtil;
import com.galdavo.mobile.util.PermissionTool;
import com.galdavo.mobile.util.RatingsFeedbackHelper;
import com.galdavo.mobile.util.SharedPrefsUtil;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.ui.view.CoroutineUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragments reach the shared filter through the FilterHolder methods updateFilter and getFilter,
 * AccountFragment reports logout through onResult, and onCount and dismiss let hosted screens
 * drive the toolbar badge and return to search.
 */
public class MainActivity extends ToggleToolbarActivity implements
        CredentialsDialogDelegate, FilterHolder, DismissCallback,
        ResultListener, CountListener {

    private static final String logTag = MainActivity.class.getSimpleName();

    /**
     * Current search filter. It can be null until showInitialSearch, a deep link, an extras bundle
     * or an activity result sets it; filter buttons and the location screen do nothing while it is
     * null.
     */
    private MobileListingFilter listingFilter;
    /**
     * True from onSaveInstanceState until the next onCreate or onResume; while set, onBackPressed
     * returns at once so no back navigation runs on a saved state.
     */
    private boolean stateSaved = false;
    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired because
     * unregistering a receiver that is not registered throws.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Conversation to open in the inbox, set from a notification intent; the messages tab
     * listeners pass it to InboxWrapperFragment and reset it to empty so later visits open the
     * plain inbox.
     */
    @NonNull private String pendingInboxConversationId = "";

    /**
     * Set only after a deep-link area lookup succeeds; onStop passes both to stopAppIndex, so they
     * are still null there if no such lookup finished.
     */
    private String appIndexTitle;
    private String appIndexUrl;

    private BottomNavigationView bottomNav;
    /**
     * Badge overlay inflated into the messages menu item view by setupBottomNav, then shown or
     * hidden by updateMessageCenterBadge.
     */
    @Nullable private View inboxBadgeView;

    /**
     * First child of the android content frame, that is the root of activity_main; applyInsetsMode
     * toggles whether it fits system windows.
     */
    @Nullable private View rootView;
    /**
     * The RelativeLayout child whose position rules are rewritten on each tab change; it is also
     * the parent view for snackbars.
     */
    @Nullable private View contentArea;

    /**
     * onCount shows exactly one of these two toolbar views at a time, and does nothing unless both
     * were found in the layout.
     */
    @Nullable private TextView badgeCount;
    @Nullable private View emptyBadge;

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
     */
    private final MessagesCountReceiver messagesCountReceiver = new MessagesCountReceiver();

    // Search toolbar views
    @Nullable private View appBarPanel;
    /**
     * Set as the support action bar while the search tab is active, and hidden on every other tab.
     */
    @Nullable private Toolbar customSearchToolbar;
    @Nullable private View searchField;
    @Nullable private View filtersButton;
    @Nullable private TextView titleText;

    // Standard toolbar views
    @Nullable private Toolbar standardToolbar;
    @Nullable private TextView titleTextView;
    @Nullable private TextView subtitleTextView;

    // Current title and subtitle text
    @NonNull private String titleTextValue = "";
    /**
     * Kept apart from the views so whichever toolbar becomes visible can render the latest text;
     * setTitle and setSubTitle turn null into an empty string, so these are never null.
     */
    @NonNull private String subtitleTextValue = "";
    /**
     * Bottom padding of the navigation bar as inflated, captured in setupBottomNav. The inset
     * listener adds the system bar inset to this base instead of to the current padding, so
     * repeated inset passes never pile up: with a base of 8px and a 48px navigation bar the
     * padding is 56px on every pass, not 104px after the second.
     */
    private int navBasePaddingPx;

    /**
     * Switches between two inset modes. In host-owned mode (only the messages tab) the activity
     * pads views itself: the content area gets status-bar top padding and the bottom bar gets the
     * navigation-bar inset and hides while the keyboard is open. In the other mode the listeners
     * are removed, paddings go back to their base values, and the root view fits system windows
     * again.
     */
    private void applyInsetsMode(final boolean hostOwnedNavMode) {
        if (rootView != null) {
            // With fitsSystemWindows off, the listeners below become the only source of inset
            // padding; zeroing the root padding drops what system fitting had applied before.
            rootView.setFitsSystemWindows(!hostOwnedNavMode);
            if (hostOwnedNavMode) {
                rootView.setPadding(0, 0, 0, 0);
            }
            rootView.requestApplyInsets();
        }

        // bottomNav is assigned in setupBottomNav, so a call before that point only adjusts the
        // root view.
        if (bottomNav == null) {
            return;
        }

        if (hostOwnedNavMode && contentArea != null) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    contentArea,
                    (view, insets) -> {
                        // Only the top edge is padded, by the status bar height; the bottom is
                        // left to the navigation bar, which carries the navigation inset itself.
                        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
                        return insets;
                    });
            ViewCompat.requestApplyInsets(contentArea);
        } else {
            if (contentArea != null) {
                // Removing the listener alone would leave the status-bar padding from host-owned
                // mode behind, so the padding is zeroed as well.
                ViewCompat.setOnApplyWindowInsetsListener(contentArea, null);
                contentArea.setPadding(0, 0, 0, 0);
            }
        }

        if (hostOwnedNavMode) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    bottomNav,
                    (view, insets) -> {
                        // When the keyboard is open the bar is GONE and the content is re-anchored
                        // to the parent bottom so it uses the space above the keyboard; when the
                        // keyboard closes the bar returns with base padding plus the
                        // navigation-bar inset.
                        boolean imeVisible =
                                insets.isVisible(WindowInsetsCompat.Type.ime());
                        int bottomInset =
                                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                        view.setVisibility(imeVisible ? View.GONE : View.VISIBLE);
                        view.setPadding(
                                view.getPaddingLeft(),
                                view.getPaddingTop(),
                                view.getPaddingRight(),
                                navBasePaddingPx + bottomInset);
                        updateContentRulesBelowNav(imeVisible);
                        return insets;
                    });
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(bottomNav, null);
            bottomNav.setVisibility(View.VISIBLE);
            bottomNav.setPadding(
                    bottomNav.getPaddingLeft(),
                    bottomNav.getPaddingTop(),
                    bottomNav.getPaddingRight(),
                    navBasePaddingPx);
            // Puts the content back below the app bar panel and above the bottom bar, undoing the
            // rules set while the messages tab was shown.
            updateContentRulesAboveNav(false);
        }

        // Asks for an inset pass now so the newly set listener runs with the current insets
        // instead of waiting for the next inset change.
        ViewCompat.requestApplyInsets(bottomNav);
    }

    /**
     * Rewrites the content area's rules for the toolbar states. With hideNav true (both toolbars
     * hidden) the content is pinned to the parent top; otherwise it sits below the app bar panel.
     * In both cases it ends above the bottom bar. Nothing happens when the content view is missing
     * or its parent is not a RelativeLayout.
     */
    private void updateContentRulesAboveNav(final boolean hideNav) {
        if (contentArea == null) {
            return;
        }
        ViewGroup.LayoutParams params = contentArea.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        if (hideNav) {
            // A rule value of 0 removes that rule; BELOW and ALIGN_PARENT_TOP would compete for
            // the top edge, so one is cleared whenever the other is set.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.mainBottomNav);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(
                    RelativeLayout.BELOW, R.id.appbar_panel_container);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.mainBottomNav);
        }
        // setLayoutParams makes the parent pick up the changed rules, and the inset request
        // re-runs any inset listener on the content area under the new layout.
        contentArea.setLayoutParams(layoutParams);
        contentArea.requestLayout();
        contentArea.requestApplyInsets();
    }

    // Badge count broadcast receiver for updating badges when messages count changes
    class MessagesCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // requireNonNull throws for a broadcast that carries no action, so only intents with
            // an action get past this line.
            Objects.requireNonNull(action);
            if (!action.isEmpty()) {
                if (intent.getAction().equals("com.galvedex.satellite.REFRESH_MESSAGES_COUNT")) {
                    refreshMessagesBadge();
                }
            }
        }
    }

    /**
     * Resets the messages item icon and title, then stops when messaging is disabled or nobody is
     * logged in, leaving the badge as it was. Otherwise it fetches the unread count asynchronously
     * and passes it to updateMessageCenterBadge; failures are only logged. Called from onResume
     * and from MessagesCountReceiver.
     */
    private void refreshMessagesBadge() {
        MenuItem mainNavMenuItem = bottomNav.getMenu().findItem(R.id.actionMessages);
        mainNavMenuItem.setIcon(R.drawable.ic_nav_message_inactive);
        mainNavMenuItem.setTitle(R.string.messages);
        if (!GaldaVoApplication.getInstance().getRegistry().isMessagesEnabled()
                || !GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
            return;
        }

        GaldaVoApplication.getInstance()
                .getApiService()
                .getMessagesCount(
                        getSimpleClassName(),
                        new ApiCallback<MessagesCount>() {
                            @Override
                            public void handleSuccess(MessagesCount messagesCount) {
                                // The response can arrive after the activity started finishing,
                                // when its views should no longer change.
                                if (isFinishing()) return;
                                if (messagesCount != null) {
                                    Logger.debug(
                                            logTag,
                                            "updateMessageCenterBadge successful call"
                                                    + messagesCount.getUnreadCount());
                                    updateMessageCenterBadge(
                                            messagesCount.getUnreadCount());
                                }
                            }

                            @Override
                            public void handleErrors(Map<String, String> errors) {
                                Logger.error(
                                        logTag,
                                        "getMessagesCount() : handleError"
                                                + Collections.singletonList(errors));
                            }
                        });
    }

    /**
     * Used only by the host-owned inset listener, where the app bar panel is hidden, so the
     * content is always pinned to the parent top. With hideNav true (keyboard open) it reaches the
     * parent bottom; otherwise it stops above the bottom bar.
     */
    private void updateContentRulesBelowNav(final boolean hideNav) {
        if (contentArea == null) {
            return;
        }
        ViewGroup.LayoutParams params = contentArea.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        if (hideNav) {
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.mainBottomNav);
        }
        contentArea.setLayoutParams(layoutParams);
        contentArea.requestLayout();
    }

    private void refreshFragmentsConnectivity(final boolean isConnected) {
        ArrayList<Fragment> allFragments = getAllFragments();
        // Fragments currently take no action on connectivity changes
        for (Fragment fragment : allFragments) {
        }
    }

    private void refreshConnectionStatus() {
        // Sends the connectivity state read at this moment, so fragments receive a value even
        // before any broadcast arrives.
        refreshFragmentsConnectivity(NetworkUtil.isConnected(this));
    }

    /**
     * Builds the single line shown in the search toolbar. With title "Seattle" and subtitle "WA"
     * it shows "Seattle, WA"; with only one of them set it shows that one; with both empty it
     * falls back to the search string resource.
     */
    private void updateTitleText() {
        if (titleText != null) {
            String displayText = "";
            if (!titleTextValue.isEmpty() && !subtitleTextValue.isEmpty()) {
                displayText = titleTextValue + ", " + subtitleTextValue;
            } else if (!titleTextValue.isEmpty()) {
                displayText = titleTextValue;
            } else if (!subtitleTextValue.isEmpty()) {
                displayText = subtitleTextValue;
            } else {
                displayText = getString(StringRes.search);
            }
            titleText.setText(displayText);
        }
    }

    /**
     * Writes the title and subtitle into the standard toolbar views, hiding the subtitle view when
     * its text is empty so no blank line takes up space.
     */
    private void updateSubtitleText() {
        // Set standard toolbar title and subtitle separately
        if (titleTextView != null) {
            titleTextView.setText(titleTextValue);
        }
        if (subtitleTextView != null) {
            if (subtitleTextValue != null && !subtitleTextValue.isEmpty()) {
                subtitleTextView.setText(subtitleTextValue);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every onResume but only acts when the runtime notification permission applies and is
     * not yet granted. The system dialog is requested only while the stored flag is unset, so the
     * user is asked at most once until resetNotificationPermissionFlag clears the flag after a
     * login; the other branches only log.
     */
    @SuppressLint("InlinedApi")
    private void requestNotificationPermissionIfNeeded() {
        if (PermissionTool.isNotificationRuntimePermissionRequired() &&
                !PermissionTool.hasNotificationPermission(this)) {

            boolean hasRequestedBefore = hasRequestedNotificationPermission();
            Logger.debug(logTag, "NotificationPermission : hasRequestedBefore - " + hasRequestedBefore);

            // Check if we should show rationale (user denied once)
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
            Logger.debug(logTag, "NotificationPermission : shouldShowRationale - " + shouldShowRationale);

            // Not requested before, or the flag was reset after login
            boolean userHasNotReacted = !hasRequestedBefore;
            Logger.debug(logTag, "NotificationPermission : userHasNotReacted - " + userHasNotReacted);

            if (userHasNotReacted) {
                // User hasn't reacted to the permission dialog yet
                Logger.debug(logTag, "Requesting notification permission for the first time");
                // The flag is written before the request: onResume runs again when the system
                // dialog closes, and the flag keeps that pass from requesting a second time.
                markNotificationPermissionRequested();

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        GaldaVoGlobalConstants.NOTIFICATION_PERMISSION_REQUEST_CODE);
            } else if (hasRequestedBefore && !shouldShowRationale) {
                // User selected "Don't ask again" - permanently denied
                Logger.debug(logTag, "Notification permission permanently denied by user");
            } else {
                // User denied once but can still be asked
                Logger.debug(logTag, "User denied permission once, can show rationale");
            }
        }
    }

    /**
     * The flag lives in the app's private preferences file; when the key is absent the default
     * false is returned.
     */
    private boolean hasRequestedNotificationPermission() {
        return getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("notificationPermissionRequested", false);
    }

    private void markNotificationPermissionRequested() {
        getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("notificationPermissionRequested", true)
                .apply();
    }

    /**
     * Removing the key has the same effect as storing false, since
     * hasRequestedNotificationPermission defaults to false.
     */
    private void clearNotificationPermissionRequested() {
        getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                .edit()
                .remove("notificationPermissionRequested")
                .apply();
    }

    /**
     * Only logs the outcome. An empty grantResults array, which the platform delivers when the
     * request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GaldaVoGlobalConstants.NOTIFICATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug(logTag, "Notification permission granted");
            } else {
                Logger.debug(logTag, "Notification permission denied");
            }
        }
    }

    /**
     * A positive count shows the number and hides the empty badge; zero or a negative count shows
     * the empty badge instead, e.g. 3 shows "3" and 0 shows only the empty badge.
     */
    @Override
    public void onCount(int mCount) {
        if (badgeCount != null && emptyBadge != null) {
            if (mCount > 0) {
                badgeCount.setText(String.valueOf(mCount));
                badgeCount.setVisibility(View.VISIBLE);
                emptyBadge.setVisibility(View.GONE);
            } else {
                badgeCount.setVisibility(View.GONE);
                emptyBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Context-registered for the connectivity broadcast; the register and unregister wrappers
     * exist so onResume and onPause can pair them.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        public void register(Context context, IntentFilter intentFilter) {
            context.registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            // Only connected states are forwarded; a broadcast for a lost connection does nothing
            // here.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                refreshFragmentsConnectivity(true);
            }
        }
    }

    /**
     * Order matters: the install-referrer fetch and any login link start first, then the layout is
     * inflated and colored, the toolbars are set up, and the bottom bar is configured before any
     * intent is handled, since intent handling selects tabs on it. The launch intent is handled
     * only on a fresh start; after recreation the fragment manager restores the content fragment
     * itself.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateSaved = false;

        if (!GaldaVoApplication.getInstance().getAnalyticsManager().isInstallReferrerSet()) {
            // Runs only until the referrer has been recorded once. The client connects
            // asynchronously; on OK it reads the referrer URL, hands it to AdjustAnalyticsTool and
            // marks it set, so later launches skip this block.
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            Logger.debug(logTag, "onInstallReferrerSetupFinished() -- OK");
                            ReferrerDetails response = null;
                            try {
                                response = referrerClient.getInstallReferrer();
                                final String referrerUrl = response.getInstallReferrer();
                                Logger.debug(logTag, "referrerUrl: " + referrerUrl);
                                AdjustAnalyticsTool.setReferrer(referrerUrl, MainActivity.this);
                                // Marked only after a successful read; a RemoteException leaves it
                                // unmarked, so the next onCreate tries again.
                                GaldaVoApplication.getInstance().getAnalyticsManager().markInstallReferrerSet();
                            } catch (RemoteException e) {
                                Logger.error(getSimpleClassName(), e.toString());
                            }
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            Logger.debug(logTag, "onInstallReferrerSetupFinished() -- FEATURE_NOT_SUPPORTED");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            Logger.debug(logTag, "onInstallReferrerSetupFinished() -- SERVICE_UNAVAILABLE");
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    Logger.debug(logTag, "onInstallReferrerServiceDisconnected()");
                }
            });
        }

        // Checked before the layout exists; the login itself runs asynchronously and does not
        // touch views here.
        handleLoginLink(getIntent());

        setContentView(R.layout.activity_main);
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Apply theme background color to container backgrounds immediately.
        // Try resolving a theme background color attr, fall back to ContextCompat.
        int bgColor = resolveThemeColor(AttrResources.backgroundAttr,
                ContextCompat.getColor(this, ColorRes.fallbackBackground));

        // Apply window background + status bar color so the status bar matches the theme
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        // The status bar takes the same color as the window, and light-status-bar appearance asks
        // for dark icons so they stay visible on that background.
        getWindow().setStatusBarColor(bgColor);

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(
                    true);
        }

        // Apply color to content container so content area has correct background immediately
        contentArea = findViewById(R.id.contentContainer);
        if (contentArea != null)
            contentArea.setBackgroundColor(bgColor);
        View fragmentContainer = findViewById(R.id.contentFragmentContainer);
        if (fragmentContainer != null)
            fragmentContainer.setBackgroundColor(bgColor);

        // Set the contentContainer as the parent view for SnackBars (content area only)
        setSnackBarParentView(contentArea);

        // Initialize the custom search toolbar
        setupCustomSearchToolbar();

        // Setup bottom navigation UI first so tabs are visible immediately
        setupBottomNav();

        // Handle initial intent on fresh launch
        if (savedInstanceState == null) {
            // A null bundle means a fresh launch; onNewIntent handles intents that arrive later.
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(logTag, "onSaveInstanceState()");
        // Set after super so the flag marks that state has been written; onResume and onCreate
        // clear it.
        stateSaved = true;
    }

    /**
     * Treats a new intent like a fresh start: the whole back stack is popped and the current
     * content fragment removed before the login link and the intent are handled.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Logger.info(logTag, "onNewIntent()");

        // Handle new intent (e.g., from notifications, deep links)
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer) != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer))
                    .commit();
        }

        handleLoginLink(intent);
        handleIntent(intent);
    }

    /**
     * Three routes. A VIEW intent with data is a deep link. Extras holding conversationId come
     * from a notification: the notification id is stored, UTM analytics are sent when a url extra
     * is present, and the messages tab is selected with that conversation pending. Other extras go
     * to handleIntentExtras, and an intent with no extras opens the search tab.
     */
    private void handleIntent(@NotNull final Intent intent) {
        Logger.verbose(logTag, "handleIntent() - intent - toString() - " + intent.toString());

        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null){
            handleIntentData(intent);
        } else if (intent.getExtras() != null) {
            if (intent.hasExtra("conversationId")) {
                if (intent.hasExtra("notificationId")) {
                    final String notificationId = intent.getStringExtra("notificationId");
                    GaldaVoApplication.getInstance().setNotificationId(notificationId);
                }

                if (intent.hasExtra("url")) {
                    String listingAlias = null;
                    if (intent.hasExtra("listingAlias")) {
                        listingAlias = intent.getStringExtra("listingAlias");
                    }

                    final String url = intent.getStringExtra("url");
                    final EventData eventData = new EventData.EventDataBuilder()
                            .setEventTypeId(AnalyticsEvent.UTM_PARAMETER)
                            .build();
                    final AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getUtmAnalyticsData(eventData,
                            getScreenName(), url, listingAlias);
                    new HPAnalytics().sendUTMParam(analyticsDataHolder);
                }

                pendingInboxConversationId = intent.getStringExtra("conversationId");
                // Selecting a different item runs the selected listener and selecting the current
                // one runs the reselected listener; both open the inbox with the pending
                // conversation and then clear it.
                bottomNav.setSelectedItemId(R.id.actionMessages);
                return;
            }

            handleIntentExtras(intent.getExtras());
        } else {
            showInitialSearch();
        }
    }

    /**
     * Reads utm_source, searchId and uvl from the link. Only a searchId with one of the three
     * saved-search message types leads to a saved search: directly when logged in, or after
     * logging in from the uvl profile lookup when logged out. Every other case, and every failure,
     * falls back to an area search built from the link path.
     */
    private void handleIntentData(final Intent intent) {
        Logger.debug(logTag, "handleIntentData()");

        Uri intentData = intent.getData();
        if (intentData == null) {
            Logger.warning(logTag, "intent data is null");
            showInitialSearch();
            return;
        }
        Logger.verbose(logTag, "handleIntent() - intent.getData() - " + intentData);

        // update utm params
        UIUtils.updateUTMParamsForApp(this, intent, getScreenName());

        final KnownMessageTypes searchType = KnownMessageTypes.fromValueString(intentData.getQueryParameter("utm_source"));
        final String searchId = intentData.getQueryParameter("searchId");
        final String uvl = intentData.getQueryParameter("uvl");

        // For example, a link with no searchId, or whose utm_source maps to any type other than
        // SSU, ISU or RSU, goes straight to the area search.
        if (StringTool.isEmpty(searchId)
                || (searchType != KnownMessageTypes.SSU
                && searchType != KnownMessageTypes.ISU
                && searchType != KnownMessageTypes.RSU)) {
            goToAreaFromUri(intentData);
            return;
        }

        final boolean isLoggedIn = GaldaVoApplication.getInstance().getSessionManager().isLoggedIn();
        if (isLoggedIn) {
            locateUsersSearch(intentData, searchType, searchId);
        } else {
            if (StringTool.isEmpty(uvl)) {
                goToAreaFromUri(intentData);
                return;
            }
            GaldaVoApplication.getInstance().getApiService().getUserProfileInfoWithUvl(
                    uvl,
                    getSimpleClassName(),
                    new ApiCallback<ApiUser>() {
                        @Override
                        public void handleSuccess(ApiUser apiUser) {
                            // A profile without credentials has no user token to log in with, so
                            // it takes the same fallback as a failed request.
                            if (apiUser == null || apiUser.getCredentials() == null) {
                                handleErrors(null);
                            } else {
                                String firstName = apiUser.getFirstName();
                                String lastName = apiUser.getLastName();
                                String email = apiUser.getEmail();
                                String fullName = apiUser.getFullName();
                                String userToken = apiUser.getCredentials().getUserToken();

                                // The current session is cleared first so the values written below
                                // form the whole new session.
                                GaldaVoApplication.getInstance().getSessionManager().logout();

                                // The contact email is stored only when it is a valid address,
                                // while the login email is stored as received.
                                if (StringTool.isValidEmailAddress(email)) {
                                    GaldaVoApplication.getInstance().getSessionManager().setContactEmail(email);
                                }
                                GaldaVoApplication.getInstance().getSessionManager().setLoginEmail(email);
                                GaldaVoApplication.getInstance().getSessionManager().setFirstName(firstName);
                                GaldaVoApplication.getInstance().getSessionManager().setLastName(lastName);
                                GaldaVoApplication.getInstance().getSessionManager().setFullName(fullName);
                                GaldaVoApplication.getInstance().getSessionManager().setUserToken(userToken);
                                GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);

                                // Runs after the session is marked logged in so the device
                                // registration can use the new user token.
                                HPGcmRegistrationHelper.registerDeviceIfNecessary();

                                locateUsersSearch(intentData, searchType, searchId);
                            }
                        }

                        @Override
                        public void handleErrors(Map<String, String> errors) {
                            goToAreaFromUri(intentData);
                        }
                    });
        }
    }

    /**
     * Builds a search filter from the first two path segments of the uri
     */
    private void goToAreaFromUri(final Uri uri) {
        // Worked example: for path "/seattle-wa/for-sale", areaName is "seattle-wa", areaType is
        // "for-sale", the title becomes "seattle wa for-sale" with dashes turned into spaces, and
        // the url string is only logged. A type containing "for-sale" gives a for-sale filter and
        // any other type a rental filter. The filter is stored in the field before the area
        // lookup, so showInitialSearch opens search with it in both outcomes, with the area's
        // bounding box only on success.
        Logger.debug(getSimpleClassName(), "goToArea()");
        final List<String> pathSegments = uri.getPathSegments();
        // A path with fewer than two segments cannot name an area and type, so the default search
        // opens instead.
        if (pathSegments == null || pathSegments.size() < 2) {
            showInitialSearch();
            return;
        }

        final String areaName = pathSegments.get(0);
        final String areaType = pathSegments.get(1);
        final String areaNameDisplay = areaName.replaceAll("-", " ");
        final String areaTypeDisplay = areaType.replaceAll("-", " ");

        final String title = String.format("%s %s", areaNameDisplay, areaTypeDisplay);

        //e.g. area/seattle-wa/for-sale
        final String url = String.format("area/%s/%s", areaName, areaType);
        Logger.debug(logTag, "handleIntentDataPathSegments() - " + url);

        //Create filter from incoming url
        listingFilter = new MobileListingFilter();
        if (areaType.toLowerCase().contains("for-sale")) {
            listingFilter.setForSale();
        } else {
            listingFilter.setRental();
        }

        //need area id for search
        UIUtils.sendScreenEvent(getScreenName());
        GaldaVoApplication.getInstance().getApiService().getAreaByResourceId(
                areaName,
                getSimpleClassName(),
                new ApiCallback<Area>() {
                    @Override
                    public void handleSuccess(Area success) {
                        if (success != null) {
                            // On success the filter gains the area's bounding box and is
                            // persisted, and the link is registered for app indexing with the
                            // title built above.
                            listingFilter.setBoundingBoxBasedOnArea(success);
                            updateFilter(listingFilter);

                            appIndexTitle = title;
                            appIndexUrl = uri.toString();
                            CoroutineUtilsKt.startAppIndex(getApplicationContext(), appIndexTitle, appIndexUrl, getSimpleClassName());
                        }

                        showInitialSearch();
                    }

                    @Override
                    public void handleErrors(Map<String, String> errors) {
                        showInitialSearch();
                    }
                });
    }

    /**
     * Fetches the saved search by id. The SSU type resumes that saved search in its own activity,
     * ISU and RSU open recommended listings without passing it on, and a null result or any other
     * type falls back to the area search from the same link.
     */
    private void locateUsersSearch(Uri uri, KnownMessageTypes searchType, String searchId) {
        Logger.debug(getSimpleClassName(), "locateUsersSearch(): searchType: " + searchType.getValue() + " searchId: " + searchId);
        GaldaVoApplication.getInstance().getApiService().getSavedSearchById(
                searchId,
                getSimpleClassName(),
                new ApiCallback<SavedSearch>() {
                    @Override
                    public void handleSuccess(SavedSearch success) {
                        if (success == null) {
                            handleErrors(null);
                            return;
                        }

                        if (searchType == KnownMessageTypes.SSU) {
                            openResumeSavedSearch(success);
                        } else if (searchType == KnownMessageTypes.ISU
                                || searchType == KnownMessageTypes.RSU) {
                            openRecommendedListings();
                        } else {
                            handleErrors(null);
                        }
                    }

                    @Override
                    public void handleErrors(Map<String, String> errors) {
                        Logger.warning(logTag, "error locating saved search: " + searchId);
                        goToAreaFromUri(uri);
                    }
                });
    }

    /**
     * finish removes this activity, so going back from the opened screen does not return here.
     */
    private void openResumeSavedSearch(@NotNull SavedSearch savedSearch) {
        final Intent intent = new Intent(this, ResumeSavedSearchActivity.class);
        intent.putExtra("savedSearch", savedSearch);
        startActivity(intent);
        finish();
    }

    private void openRecommendedListings() {
        final Intent intent = new Intent(this, RecommendedListingsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The filter extra may be absent, leaving the field null so showInitialSearch later loads one
     * from preferences. startingFrag must hold an HPFragment constant name, since valueOf throws
     * IllegalArgumentException for any other string. For tabs other than search the fragment is
     * opened explicitly, because checking the menu item only marks it and does not run the
     * selection listener.
     */
    private void handleIntentExtras(@NotNull final Bundle bundle) {
        Logger.debug(logTag, "handleIntentExtras()");
        listingFilter = bundle.getParcelable("mobileListingFilter");

        if (bundle.containsKey("startingFrag")) {
            final String hpFragmentString = bundle.getString("startingFrag",
                    HPFragment.SEARCH.toString());
            final HPFragment hpFragment = HPFragment.valueOf(hpFragmentString);
            Logger.debug(logTag, "starting frag: " + hpFragment.toString());

            switch (hpFragment) {
                case SEARCH:
                    showInitialSearch();
                    break;
                case FOR_YOU:
                    BaseFragment homeHubFragment = HomeHubFragment.Companion.newInstance();
                    openFragment(homeHubFragment);
                    // Set navigation item as selected
                    bottomNav.getMenu().findItem(R.id.actionHomeHub).setChecked(true);
                    break;
                case FAVORITES:
                    SearchHistoryFragment searchHistoryFragment = SearchHistoryFragment.Companion.newInstance(UserItemType.FAVORITE);
                    openFragment(searchHistoryFragment);
                    // Set navigation item as selected
                    bottomNav.getMenu().findItem(R.id.actionFavorites).setChecked(true);
                    break;
                case ALERTS:
                    UserSavedSearchesFragment userSavedSearchesFragment = UserSavedSearchesFragment.newInstance();
                    openFragment(userSavedSearchesFragment);
                    // Set navigation item as selected
                    bottomNav.getMenu().findItem(R.id.actionMessages).setChecked(true);

                    break;
                case ACCOUNT:
                    AccountFragment fragment = AccountFragment.Companion.newInstance();
                    openFragment(fragment);
                    // Set navigation item as selected
                    bottomNav.getMenu().findItem(R.id.actionAccount).setChecked(true);
                    break;
            }
        } else {
            showInitialSearch();
        }
    }

    /**
     * Opens the filter screen for the given filter
     */
    private void openFilterDialog(@NotNull final MobileListingFilter mobileListingFilter) {
        // Logs an analytics event, then opens either the compose filter screen or the classic one
        // depending on the analytics manager's flag; the chosen filter comes back in
        // onActivityResult under the filter request code.
        Logger.debug(logTag, "openFilterDialog()");
        if (isFinishing()) {
            Logger.warning(logTag, "openFilterDialog() - Activity is finishing");
            return;
        }

        GaldaVoApplication.getInstance()
                .getApiService()
                .registerEvent(GaldaVoGlobalConstants.EventType.searchShowMoreOptions);

        final Intent intent;
        if (GaldaVoApplication.getInstance().getAnalyticsManager().getEnableFilterComposeUi()) {
            intent = new Intent(this, FilterComposeActivity.class);
        } else {
            intent = new Intent(this, FilterActivity.class);
        }
        intent.putExtra("mobileListingFilter", mobileListingFilter);
        startActivityForResult(intent, GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE);

    }

    private void loginWithEmailSecret(String email, String verificationToken) {
        // showLoginProgressDialog and dismissLoginProgressDialogIfShowing are no-ops in this
        // class, so no progress UI appears during the login.
        showLoginProgressDialog(getString(StringRes.progress_logging_in));

        GaldaVoApplication.getInstance().getApiService().emailSecretLogin(email, verificationToken, getSimpleClassName(),
                new ApiRequestHandler(GaldaVoApplication.getInstance().getApiService(), this, this) {
            @Override
            public void sendAnalyticEvent() {

            }

            // Only the error path is overridden here; it hands the errors to onLoginFailed.
            @Override
            public void handleErrors(Map<String, String> errors) {
                dismissLoginProgressDialogIfShowing();
                onLoginFailed(errors);
            }
        });
    }

    private void handleLoginLink(Intent intent) {
        // The whole link text must contain all three words before the query is parsed; for example
        // a link carrying email and verificationToken query parameters and "authenticator"
        // somewhere in it passes, and a login starts only when both parameters are non-empty.
        if (intent != null && intent.getData() != null && intent.getData().toString().contains("email") && intent.getData().toString().contains("verificationToken") && intent.getData().toString().contains("authenticator")) {
            String email = intent.getData().getQueryParameter("email");
            String verificationToken = intent.getData().getQueryParameter("verificationToken");

            if (!StringTool.isEmpty(email) && !StringTool.isEmpty(verificationToken)) {
                loginWithEmailSecret(email, verificationToken);
            }
        }
    }


    /**
     * Turns off home and up on the action bar, captures the bar's base padding, installs the
     * selection and reselection listeners, and adds the hidden inbox badge overlay to the messages
     * item.
     */
    private void setupBottomNav() {
        Logger.debug(logTag, "setupBottomNavUi()");
        if (getSupportActionBar() != null) {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        bottomNav = findViewById(R.id.mainBottomNav);
        // Read before any inset listener changes the padding, so it stays the inflated value.
        navBasePaddingPx = bottomNav.getPaddingBottom();

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Logger.debug(getSimpleClassName(), item.getTitle() + " selected");
                int menuItem = item.getItemId();
                Logger.debug(getSimpleClassName(), menuItem + " selected");

                // Update toolbar - show/hide custom search toolbar
                updateToolbarForTab(menuItem);

                if (menuItem == R.id.actionSearch) {
                    openSearchModeFragment();
                    return true;
                } else if (menuItem == R.id.actionHomeHub) {
                    BaseFragment homeHubFragment = HomeHubFragment.Companion.newInstance();
                    openFragment(homeHubFragment);
                    return true;
                } else if (menuItem == R.id.actionFavorites) {
                    SearchHistoryFragment searchHistoryFragment = SearchHistoryFragment.Companion.newInstance(UserItemType.FAVORITE);
                    openFragment(searchHistoryFragment);
                    return true;
                } else if (menuItem == R.id.actionMessages) {
                    final InboxWrapperFragment fragment = InboxWrapperFragment.Companion.newInstance(
                            pendingInboxConversationId,
                            true,
                            false);
                    // The messages tab builds its transaction here instead of using openFragment
                    // so it can pass the pending conversation to the new inbox.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.contentFragmentContainer, fragment, fragment.getTag())
                            .commitAllowingStateLoss();
                    pendingInboxConversationId = "";
                    return true;
                } else if (menuItem == R.id.actionAccount) {
                    AccountFragment fragment = AccountFragment.Companion.newInstance();
                    openFragment(fragment);
                    // Set up logout callback
                    fragment.setLogOutStatusListener(MainActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Only the messages tab reacts to reselection, and only when a conversation is pending,
        // such as when a notification is opened while the inbox is already showing; reselecting
        // other tabs does nothing.
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull final MenuItem item) {
                if (item.getItemId() == R.id.actionMessages) {
                    if (!StringTool.isEmpty(pendingInboxConversationId)) {
                        final InboxWrapperFragment fragment =
                                InboxWrapperFragment.Companion.newInstance(
                                        pendingInboxConversationId,
                                        true,
                                        false);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(R.id.contentFragmentContainer, fragment, fragment.getTag())
                                .commitAllowingStateLoss();
                        pendingInboxConversationId = "";
                    }
                }
            }
        });

        // Setup badge for messages menu item
        final MenuItem messagesMenuItem = bottomNav.getMenu().findItem(R.id.actionMessages);
        messagesMenuItem.setIcon(R.drawable.ic_nav_message_inactive);
        messagesMenuItem.setTitle(R.string.messages);

        // Get the messages menu item view and add badge overlay
        final ViewGroup bottomNavMenuView = (ViewGroup) bottomNav.findViewById(R.id.actionMessages);
        if (bottomNavMenuView != null) {
            // Inflate badge layout
            inboxBadgeView = LayoutInflater.from(this).inflate(R.layout.inbox_badge, bottomNavMenuView, false);
            bottomNavMenuView.addView(inboxBadgeView);
            inboxBadgeView.setVisibility(View.GONE); // Hidden initially
        }
    }

    /**
     * Either way the app bar panel is shown and the content placed below it. With true the search
     * toolbar becomes the support action bar and shows the combined title; with false the standard
     * toolbar takes over and shows title and subtitle separately. setSupportActionBar is called on
     * each switch so the action bar always belongs to the visible toolbar.
     */
    public void showCustomSearchToolbar(boolean show) {
        Logger.debug(logTag, "showCustomSearchToolbar(" + show + ") - customSearchToolbar=" + (customSearchToolbar != null) + ", standardToolbar=" + (standardToolbar != null));
        if (show) {
            // Show custom search toolbar, hide standard toolbar
            if (appBarPanel != null) {
                appBarPanel.setVisibility(View.VISIBLE);
            }
            updateContentRulesAboveNav(false);

            if (customSearchToolbar != null) {
                customSearchToolbar.setVisibility(View.VISIBLE);
                setSupportActionBar(customSearchToolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().show();
                }
                Logger.debug(logTag, "showCustomSearchToolbar - custom toolbar VISIBLE, set as support action bar");
            }
            if (standardToolbar != null) {
                standardToolbar.setVisibility(View.GONE);
            }

            // Update title to current location
            updateTitleText();
        } else {
            if (appBarPanel != null) {
                appBarPanel.setVisibility(View.VISIBLE);
            }
            updateContentRulesAboveNav(false);

            // Hide custom search toolbar, show standard toolbar
            if (customSearchToolbar != null) {
                customSearchToolbar.setVisibility(View.GONE);
            }
            if (standardToolbar != null) {
                standardToolbar.setVisibility(View.VISIBLE);
                // Set standard toolbar as the support action bar
                setSupportActionBar(standardToolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().show();
                }
                Logger.debug(logTag, "showCustomSearchToolbar - standard toolbar VISIBLE, set as support action bar");
            }
            // Update subtitle
            updateSubtitleText();
        }
    }

    /**
     * Used for the messages tab: the panel is GONE, the content is pinned to the top, and the
     * action bar is hidden so neither toolbar takes space.
     */
    private void hideBothToolbars() {
        Logger.debug(logTag, "hideBothToolbars()");
        if (customSearchToolbar != null) {
            customSearchToolbar.setVisibility(View.GONE);
        }
        if (standardToolbar != null) {
            standardToolbar.setVisibility(View.GONE);
        }
        if (appBarPanel != null) {
            appBarPanel.setVisibility(View.GONE);
        }
        updateContentRulesAboveNav(true);

        // Hide the action bar if it is showing
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Picks the inset mode before the toolbar state: the search tab gets the search toolbar, the
     * messages tab gets no toolbar with host-owned insets, and every other id, including home hub,
     * favorites and account, gets the standard toolbar.
     */
    private void updateToolbarForTab(int menuItemId) {
        if (menuItemId == R.id.actionSearch) {
            applyInsetsMode(/* hostOwnedNavMode= */ false);
            // Search tab - show the custom search toolbar (search field + filters)
            showCustomSearchToolbar(true);
        } else if (menuItemId == R.id.actionMessages) {
            applyInsetsMode(/* hostOwnedNavMode= */ true);
            // Messages tab - hide both toolbars
            hideBothToolbars();
        } else {
            applyInsetsMode(/* hostOwnedNavMode= */ false);
            // Other tabs - show the standard toolbar
            showCustomSearchToolbar(false);
        }
    }

    /**
     * Resolve a theme color attribute to an ARGB int.
     * Falls back to the given color if the attribute cannot be resolved.
     */
    private int resolveThemeColor(final int attrResId, final int fallbackColor) {
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(attrResId, typedValue, true)) {
            int resId = typedValue.resourceId;
            if (resId != 0) {
                return ContextCompat.getColor(this, resId);
            }
            return typedValue.data;
        }
        return fallbackColor;
    }

    @SuppressLint("RestrictedApi")
    private ArrayList<Fragment> getAllFragments() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
            try {
                fragments.add(fragment);
            } catch (NullPointerException e) {
                Logger.error(logTag, e.toString());
            }
        }
        return fragments;
    }

    /**
     * Setup the custom search toolbar with listeners for buttons
     */
    private void setupCustomSearchToolbar() {
        // Looks up the search and standard toolbar views, makes the search toolbar the first
        // support action bar, and hides the standard toolbar until a non-search tab shows it. The
        // filters button only opens the filter screen once listingFilter is set, so clicks before
        // the first search are ignored.
        Logger.debug(logTag, "setupCustomSearchToolbar()");

        // Initialize search toolbar views
        appBarPanel = findViewById(R.id.appbar_panel_container);
        searchField = findViewById(R.id.searchFieldContainer);
        filtersButton = findViewById(R.id.filtersButton);
        titleText = findViewById(R.id.titleText);
        badgeCount = findViewById(R.id.badgeCount);
        emptyBadge = findViewById(R.id.emptyBadge);

        customSearchToolbar = findViewById(R.id.toolbar);
        // Set as ActionBar if available
        if (customSearchToolbar != null) {
            setSupportActionBar(customSearchToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        } else {
            Logger.warning(logTag, "setupCustomSearchToolbar() - custom_search_toolbar not found in layout");
        }

        // Initialize standard toolbar views
        standardToolbar = findViewById(R.id.standardToolbar);
        titleTextView = findViewById(R.id.toolbarTitle);
        subtitleTextView = findViewById(R.id.toolbarSubtitle);

        Logger.debug(logTag, "setupCustomSearchToolbar() - standardToolbar found: " + (standardToolbar != null));
        Logger.debug(logTag, "setupCustomSearchToolbar() - standardTitleTextView found: " + (titleTextView != null));
        Logger.debug(logTag, "setupCustomSearchToolbar() - standardSubtitleTextView found: " + (subtitleTextView != null));

        if (standardToolbar != null) {
            standardToolbar.setVisibility(View.GONE);
        } else {
            Logger.warning(logTag, "setupCustomSearchToolbar() - standard_toolbar not found in layout");
        }

        // Setup search field click listener
        if (searchField != null) {
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug(logTag, "Search field clicked");
                    openSearchLocationDialog();
                }
            });
        } else {
            Logger.warning(logTag, "setupCustomSearchToolbar() - search_field_container not found in layout");
        }

        // Setup filters button click listener
        if (filtersButton != null) {
            filtersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug(logTag, "Filters button clicked");
                    if (listingFilter != null) {
                        openFilterDialog(listingFilter);
                    }
                }
            });
        } else {
            Logger.warning(logTag, "setupCustomSearchToolbar() - filters_button not found in layout");
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // Overrides the activity title: the value is stored, then written to whichever toolbar is
        // visible, as the combined line on the search toolbar or into the standard title view.
        titleTextValue = text != null ? text.toString() : "";
        // Update search toolbar title if it's visible
        if (customSearchToolbar != null && customSearchToolbar.getVisibility() == View.VISIBLE) {
            updateTitleText();
        } else if (titleTextView != null) {
            // Otherwise update the standard toolbar title
            titleTextView.setText(titleTextValue);
        }
    }

    @Override
    public void setSubTitle(CharSequence text) {
        // Same routing as setTitle; on the standard toolbar an empty subtitle hides its view.
        subtitleTextValue = text != null ? text.toString() : "";
        // Update search toolbar subtitle if it's visible
        if (customSearchToolbar != null && customSearchToolbar.getVisibility() == View.VISIBLE) {
            updateTitleText();
        } else if (subtitleTextView != null) {
            // Otherwise update the standard toolbar subtitle
            if (subtitleTextValue != null && !subtitleTextValue.isEmpty()) {
                subtitleTextView.setText(subtitleTextValue);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the initial search fragment in the content container
     */
    private void showInitialSearch() {
        // Checks the search tab, then finds a filter in this order: the field, the filter saved in
        // preferences, an area found from the device's IP address, and finally an empty filter.
        // Each path opens the search fragment, except when the activity is finishing during the IP
        // lookup.
        Logger.debug(logTag, "setupInitialSearchFragment()");

        // Set search as active tab
        bottomNav.getMenu().findItem(R.id.actionSearch).setChecked(true);

        if (listingFilter == null) {
            listingFilter = SharedPrefsUtil.INSTANCE.pullFilterFromSharedPreferences(this, logTag);
        }
        if (listingFilter != null) {
            openSearchModeFragment();
            return;
        }

        // Only reached when no filter exists yet; a found area gives a bounded, persisted filter,
        // and a failure gives an empty filter that is not persisted.
        GaldaVoApplication.getInstance().getApiService().getAreaByIPAddress(getSimpleClassName(), new ApiCallback<Area>() {
            @Override
            public void handleSuccess(Area success) {
                if (isFinishing()) return;
                if (success == null) {
                    handleErrors(null);
                    return;
                }
                listingFilter = new MobileListingFilter();
                listingFilter.setBoundingBoxBasedOnArea(success);
                updateFilter(listingFilter);

                openSearchModeFragment();
            }

            @Override
            public void handleErrors(Map<String, String> errors) {
                Logger.error(logTag, "getAreaByIPAddress() : handleError" + Collections.singletonList(errors));
                if (isFinishing()) return;
                listingFilter = new MobileListingFilter();
                openSearchModeFragment();
            }
        });
    }

    /**
     * Replaces the content without adding to the back stack. commitAllowingStateLoss lets this run
     * from network callbacks after state has been saved, where a plain commit would throw.
     */
    private void openSearchModeFragment() {
        Logger.verbose(logTag, "openSearchModeFragment()");
        final SearchModeFragment searchModeFragment = SearchModeFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(
                        R.id.contentFragmentContainer,
                        searchModeFragment,
                        SearchModeFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Opens a fragment in the content container
     */
    private void openFragment(final BaseFragment fragment) {
        // Same transaction as openSearchModeFragment, tagged with the fragment's own tag name.
        final String tagName = fragment.getTagName();
        Logger.verbose(logTag, "openFragment() - " + tagName);
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.contentFragmentContainer, fragment, tagName)
                .commitAllowingStateLoss();
    }

    /**
     * Opens location search dialog to allow user to change search location
     */
    private void openSearchLocationDialog() {
        // Starts the location screen with the current filter; its answer arrives in
        // onActivityResult under the location request code.
        Logger.debug(logTag, "openSearchLocationDialog()");
        if (listingFilter == null) {
            Logger.warning(logTag, "openSearchLocationDialog() - mobileListingFilter is null");
            return;
        }

        final Intent locationIntent = new Intent(this, SearchLocationActivity.class);
        locationIntent.putExtra("mobileListingFilter", listingFilter);
        startActivityForResult(locationIntent, GaldaVoGlobalConstants.SEARCH_LOCATION_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void updateFilter(@NotNull final MobileListingFilter mobileListingFilter) {
        // Replaces the field and saves the filter's request string under lastSearch; apply writes
        // the preference asynchronously. showInitialSearch and getFilter read it back from there.
        listingFilter = mobileListingFilter;
        getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                .edit()
                .putString("lastSearch", listingFilter.toRequestString())
                .apply();
    }

    @Override
    @NotNull
    public MobileListingFilter getFilter() {
        // Always reloads from preferences and overwrites the field, so a filter never passed to
        // updateFilter, such as the empty one from a failed IP lookup, is replaced by the stored
        // one or a new empty filter. The result is never null.
        listingFilter = SharedPrefsUtil.INSTANCE.pullFilterFromSharedPreferences(this, logTag);

        if (listingFilter == null) {
            listingFilter = new MobileListingFilter();
        }
        return listingFilter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
            }
        } else {
            if (requestCode == GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("mobileListingFilter") != null) {
                    listingFilter = data.getParcelableExtra("mobileListingFilter");
                    updateFilter(listingFilter);

                    Fragment uncastedFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.contentFragmentContainer);

                    // notify the fragment in the container if it implements FilterChangeCallback
                    if (uncastedFragment instanceof FilterChangeCallback) {
                        final FilterChangeCallback fragment = (FilterChangeCallback) uncastedFragment;
                        fragment.filterHasChanged();
                    }
                }
            } else if (requestCode == GaldaVoGlobalConstants.SEARCH_LOCATION_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getParcelableExtra("mobileListingFilter") == null) {
                        Toast.makeText(this, getString(R.string.location_search_error), Toast.LENGTH_LONG).show();
                        return;
                    }

                    listingFilter = data.getParcelableExtra("mobileListingFilter");
                    updateFilter(listingFilter);

                    Fragment uncastedFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.contentFragmentContainer);

                    // notify the fragment in the container if it implements FilterChangeCallback
                    if (uncastedFragment instanceof FilterChangeCallback) {
                        final FilterChangeCallback fragment = (FilterChangeCallback) uncastedFragment;
                        fragment.filterHasChanged();
                    }
                }
            } else if (requestCode == GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null
                        && data.getParcelableExtra("mobileListingFilter") != null) {
                    listingFilter = data.getParcelableExtra("mobileListingFilter");
                    updateFilter(listingFilter);
                    UIUtils.showSnackBar(this, this.getContentRootView(), getString(CommonStrings.filterUpdatedMessage));

                    Fragment uncastedFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.contentFragmentContainer);

                    // notify the fragment in the container if it implements FilterChangeCallback
                    if (uncastedFragment instanceof FilterChangeCallback) {
                        final FilterChangeCallback fragment = (FilterChangeCallback) uncastedFragment;
                        fragment.filterHasChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.info(logTag, "onBackPressed()");
        if (stateSaved) {
            Logger.debug(logTag, "onBackPressed()- onSaveInstanceState has been called");
            return;
        }
        if (bottomNav.getSelectedItemId() == R.id.actionMessages) {
            super.onBackPressed();
            return;
        }
        if (bottomNav.getSelectedItemId() == R.id.actionSearch) {
            Fragment uncastedFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.contentFragmentContainer);
            if (uncastedFragment instanceof SearchModeFragment) {
                SearchModeFragment searchModeFragment = (SearchModeFragment) uncastedFragment;
                if (searchModeFragment.isPreviewBoxShowing()) {
                    Logger.debug(logTag, "onBackPressed() - collapsing preview box");
                    searchModeFragment.collapseListing();
                    return;
                }
            }
            super.onBackPressed();
            return;
        }
        // Go back to the search tab from any other tab
        bottomNav.setSelectedItemId(R.id.actionSearch);
    }

    @Override
    public void dismissLoginProgressDialogIfShowing() {
        // No progress dialog is shown
    }

    @Override
    public void showLoginProgressDialog(String message) {
        // No progress dialog is shown
    }

    @Override
    public void onLoginFailed(Map<String, String> errors) {
    }

    @Override
    public void onLoginSuccess() {
        Logger.verbose(logTag, "onLoginSuccess()");
        // Notify the current fragment that the login status changed
        Fragment uncastedFragment = getSupportFragmentManager()
                .findFragmentById(R.id.contentFragmentContainer);
        if (uncastedFragment instanceof LoginStatusCallback) {
            LoginStatusCallback fragment = (LoginStatusCallback) uncastedFragment;
            fragment.usersLoggedInStatusChanged();
        }

        // Reset notification permission flag so it will be requested again after login
        resetNotificationPermissionFlag();
    }

    @SuppressLint("InlinedApi")
    private void resetNotificationPermissionFlag() {
        if (PermissionTool.isNotificationRuntimePermissionRequired() &&
                !PermissionTool.hasNotificationPermission(this)) {

            // Reset the flag if it was requested before and the user denied once
            boolean hasRequestedBeforeLogin = hasRequestedNotificationPermission();
            boolean userDeniedOnce = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);

            if (hasRequestedBeforeLogin && userDeniedOnce) {
                Logger.debug(logTag, "NotificationPermission : Resetting permission flag after login");
                clearNotificationPermissionRequested();
            }
        }
    }

    @Override
    protected void onResume() {
        // stateSaved is cleared first so back handling works again; the receivers registered here
        // are removed in onPause.
        super.onResume();
        stateSaved = false;
        checkGooglePlayServices();
        registerConnectivityReceiver();
        registerMessagesReceiver();
        // Update messages badge when returning from other screens
        refreshMessagesBadge();

        // Ensure proper toolbar visibility based on the currently selected tab
        if (bottomNav != null) {
            final int selectedMenuItemId = bottomNav.getSelectedItemId();
            // Reapplied because other screens may have changed the action bar or insets while this
            // activity was paused.
            updateToolbarForTab(selectedMenuItemId);
        }

        // Request notification permission if needed
        requestNotificationPermissionIfNeeded();
    }

    private void registerMessagesReceiver() {
        final IntentFilter messagesCountIntent = new IntentFilter();
        // The only action this receiver accepts; MessagesCountReceiver checks for the same string.
        messagesCountIntent.addAction("com.galvedex.satellite.REFRESH_MESSAGES_COUNT");
        LocalBroadcastManager.getInstance(this).registerReceiver(messagesCountReceiver, messagesCountIntent);
    }

    private void registerConnectivityReceiver() {
        if (connectivityReceiver != null) {
            final IntentFilter connectivityChangeIntent =
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver.register(this, connectivityChangeIntent);
        }
        // Pushes the current state once, right after registering, instead of waiting for the first
        // broadcast.
        refreshConnectionStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations from onResume so neither receiver stays registered while the
        // activity is paused.
        unregisterConnectivityReceiver();
        unregisterMessagesReceiver();
    }

    private void unregisterMessagesReceiver() {
        if (messagesCountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messagesCountReceiver);
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            connectivityReceiver.unregister(this);
        }
    }

    private void checkGooglePlayServices() {
        Logger.debug(logTag, "checkForGooglePlayServices()");
        // Checked on every resume. If Play services are unavailable the library's error dialog is
        // shown, and cancelling it finishes the activity; otherwise the ratings feedback helper
        // runs.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (errorCode != ConnectionResult.SUCCESS) {
            Logger.warning(logTag, "google play getServices() unavailable - result code = " + errorCode);
            final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
                    MainActivity.this,
                    1);
            errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    finish();
                }
            });

            errorDialog.show();
        } else {
            RatingsFeedbackHelper.getAppFeedback(this, getSupportFragmentManager());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the app indexing started by a successful deep-link area lookup, using the same
        // title and URL.
        CoroutineUtilsKt.stopAppIndex(this, appIndexTitle, appIndexUrl, getSimpleClassName());
    }

    @Override
    public void onResult(boolean success) {
        Logger.debug(logTag, "logOutCompleted");
        updateMessageCenterBadge(0);
    }

    @Override
    public void dismiss() {
        showInitialSearch();
    }

    private void updateMessageCenterBadge(int unreadCount) {
        // Update Material bottom navigation badge if it exists
        ViewGroup messagesMenuView = (ViewGroup) bottomNav.findViewById(R.id.actionMessages);
        if (messagesMenuView != null) {
            // Create badge view if it doesn't exist
            if (inboxBadgeView == null) {
                inboxBadgeView = LayoutInflater.from(this).inflate(R.layout.inbox_badge, messagesMenuView, false);
            }

            // Look up the count text inside the badge view
            TextView inboxCount = inboxBadgeView.findViewById(R.id.badge_text);

            if (inboxCount != null) {
                if (unreadCount == 0) {
                    // Hide badge if count is 0
                    inboxBadgeView.setVisibility(View.GONE);
                } else {
                    String countText = String.format("%s", unreadCount > 99 ? "99+" : unreadCount);
                    // Show badge and update count
                    inboxBadgeView.setVisibility(View.VISIBLE);
                    inboxCount.setText(countText);
                }
            }
        }
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.MainActivity.getValue();
    }

}
