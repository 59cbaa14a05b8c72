/*
 * Shows one listing's full details in a fragment, picking the listing from a view deep link or
 * from extras set by a notification or another screen. onCreate records whether the activity is
 * being recreated, then handleIntent turns the intent into an alias or a MaloneIdInfo, plus a
 * message type and search id, and addFullViewFragment attaches or reuses the details fragment.
 * onNewIntent clears those fields and runs the same path again. When the activity is the task
 * root, a Google credentials client connects and, for a signed-out user, logs in with a saved
 * password, after which the fragment refreshes its contact box. Results from child screens are
 * passed on to the fragment, and the filter is loaded lazily and saved on update.
 */
package com.galdavo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callback.FilterHolder;
import app.callback.LoginStatusCallback;
import app.callback.MessageTypeSource;

import app.login.ApiRequestHandler;
import logging.Logger;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.resources4.StringRes;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.MaloneIdInfo;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.account.NotificationEventType;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.dialog.ContactDialogController;
import com.galdavo.mobile.dialog.CredentialsDialogDelegate;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.KnownMessageTypes;
import com.galdavo.mobile.enums.UrlPathSuffix;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.FullViewFragment;
import com.galdavo.mobile.fragment.SendFeedbackFragment;
import com.galdavo.mobile.gcm.HPGcmListenerService;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.SharedPrefsUtil;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements the filter, contact-dialog, message-type and feedback callbacks that the details
 * fragment and its dialogs call back into.
 */
public class FullViewActivity extends ToolbarActivity implements
        FilterHolder,
        CredentialsDialogDelegate,
        ContactDialogController,
        MessageTypeSource,
        SendFeedbackFragment.SendFeedbackListener {

    private static final String TAG = FullViewActivity.class.getSimpleName();
    // whether this activity is currently in the foreground
    public static boolean resumed;
    /**
     * Image position to open, read from the "currentGalleryIndex" extra only on the deep link
     * path, defaulting to 0.
     */
    private int galleryIndex;
    private String listingAlias;
    /**
     * Listing identity parsed from a deep link path or passed as a parcelable extra; when null,
     * the listing is identified by listingAlias instead.
     */
    private MaloneIdInfo maloneIdInfo;
    /**
     * Set only when the deep link's last path segment is a valid URL suffix; otherwise stays null.
     */
    private String listingType;
    /**
     * Filled lazily by getFilter or replaced by updateFilter.
     */
    private MobileListingFilter listingFilter;
    private FullViewFragment fullViewFragment;
    /**
     * Returned by getMessageType; comes from the utm_source query parameter or the
     * "notificationType" extra.
     */
    private KnownMessageTypes utmSource;
    /**
     * Returned by getMessage; read from the deep link query or the notification extra.
     */
    private String searchId;
    /**
     * Asks the fragment to open the contact form at once; only a deep link sets it, and never on
     * recreation.
     */
    private boolean contactModal;
    // Set when the activity is recreated, so a notification's opening is reported, and a deep link's contact form
    // opened, only once, and the details fragment the system restored is kept.
    private boolean recreated;
    /**
     * Created only when the activity is the task root, so it is null otherwise, which onStop
     * checks.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Calls initToolbar on each call rather than caching a toolbar.
     */
    public Toolbar getToolbar() {
        return initToolbar();
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.FullViewActivity.getValue();
    }

    private void addFullViewFragment() {
        Logger.debug(TAG, "addFullViewFragment()");

        // On recreation the system has already restored the fragment under its class-name tag, so
        // it is reused with its state instead of being replaced; on a fresh start or a new intent
        // the lookup is skipped.
        fullViewFragment = recreated ? (FullViewFragment) getSupportFragmentManager()
                .findFragmentByTag(FullViewFragment.class.getSimpleName()) : null;
        if (fullViewFragment != null) return;
        // A MaloneIdInfo takes precedence over the alias; handleIntent only gets here when at
        // least one of them is present.
        if (maloneIdInfo == null) {
            fullViewFragment = FullViewFragment.newInstance(listingAlias, contactModal, galleryIndex);
        } else {
            fullViewFragment = FullViewFragment.newInstance(maloneIdInfo, listingType, contactModal, galleryIndex);
        }
        // Tagged with the class name so the recreation lookup above finds it;
        // commitAllowingStateLoss lets this also run from onNewIntent after state may have been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.full_view_container,
                fullViewFragment, FullViewFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Reads ids from a path shaped like id-segment/unit/suffix. For segments ["abc-123", "u7",
     * "sfx"], the malone id is "123" (last hyphen piece of the first segment), the suffix is
     * "sfx", and if "sfx" is a valid suffix the unit id is "u7". An empty path leaves maloneIdInfo
     * null, so handleIntent then reports the listing as not found.
     */
    private void getMaloneIdInfoBasedOnIntentData(Uri intentData, List<String> intentPathSegments) {
        Logger.debug(TAG, "getMaloneIdInfoBasedOnIntentData()");

        MaloneIdInfo maloneIdInfo = null;

        if (intentPathSegments != null && intentPathSegments.size() > 0) {
            String maloneId;
            String unitId = null;
            String[] segments;
            String pathSuffix;
            String idsFullSegment = intentPathSegments.get(0);
            if (StringTool.isEmpty(idsFullSegment)) {
                segments = null;
            } else {
                segments = idsFullSegment.split(Pattern.quote("-"));
            }
            // Last segment should be the malone id
            if (segments != null && segments.length > 0) {
                maloneId = segments[segments.length - 1];
            } else {
                maloneId = null;
            }

            // must be url suffix
            pathSuffix = intentPathSegments.get(intentPathSegments.size() - 1);

            maloneIdInfo = new MaloneIdInfo();
            maloneIdInfo.setMaloneId(maloneId);
            maloneIdInfo.setUrlSuffix(pathSuffix);

            if (UrlPathSuffix.isValidPathSuffix(pathSuffix)) {
                // The unit id is read only with more than two segments; a two-segment path leaves
                // it null.
                if (intentPathSegments.size() > 2) {
                    unitId = intentPathSegments.get(1);
                }
                maloneIdInfo.setUnitId(unitId);
                listingType = UrlPathSuffix.getCorrespondingListingType(pathSuffix).getVarName();
            }

            // The "uvl" value is copied only when the URI text contains "uvl" anywhere and the
            // session is signed out without a user token.
            if (intentData.toString().contains("uvl") && !GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()
                    & StringTool.isEmpty(GaldaVoApplication.getInstance().getSessionManager().getUserToken())) {
                maloneIdInfo.setUvl(intentData.getQueryParameter("uvl"));
            }
        }

        // Assigned last so the field is overwritten, with null when the path had no segments.
        this.maloneIdInfo = maloneIdInfo;
    }

    /**
     * Either fills the listing fields from the intent and adds the fragment, or shows a not-found
     * toast and finishes. A view intent with data is parsed as a deep link; otherwise extras are
     * read for a notification and for ids passed by another screen.
     */
    private void handleIntent(Intent intent) {
        Logger.debug(TAG, "handleIntent()");

        if (intent == null) {
            Logger.error(TAG, "intent is null");
            Toast.makeText(FullViewActivity.this, getString(StringRes.error_listing_not_found), Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

        //	Check if the app was opened via an intent
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Logger.debug(TAG, "intent action == ACTION VIEW && intent data is NOT null");

            Uri deepLinkDataUri = intent.getData();
            Logger.debug(TAG, "intent.getData(): " + deepLinkDataUri.toString());

            List<String> intentDataPaths = deepLinkDataUri.getPathSegments();

            // An aliasEncoded query parameter wins over path parsing, leaving maloneIdInfo unset.
            if (deepLinkDataUri.toString().contains("aliasEncoded")) {
                listingAlias = deepLinkDataUri.getQueryParameter("aliasEncoded");
            } else {//default case is url with pathways (maloneId/unitId/urlSuffix)
                getMaloneIdInfoBasedOnIntentData(deepLinkDataUri, intentDataPaths);
            }

            // Passed listingAlias, which is still null for path-style links.
            UIUtils.updateUTMParamsForApp(this, intent, getScreenName(), listingAlias);

            galleryIndex = intent.getIntExtra("currentGalleryIndex", 0);

            searchId = deepLinkDataUri.getQueryParameter("searchId");

            String alertType = deepLinkDataUri.getQueryParameter("utm_source");
            utmSource = KnownMessageTypes.fromValueString(alertType);

            // Checking recreated keeps the contact form from reopening after a configuration
            // change.
            contactModal = !recreated && Boolean.parseBoolean(deepLinkDataUri.getQueryParameter("contactModal"));

            Logger.debug(TAG, "alertType: " + utmSource);

            // The returned value is not used.
            InstantAppTool.isInstantApp(this);

        } else if (intent.getExtras() != null) {

            //	Check if the notification was launched and if so, decrement the counts
            if (intent.hasExtra("notificationId")) {

                Logger.debug(HPGcmListenerService.class.getSimpleName(), "notification was opened");
                String notificationId = intent.getStringExtra("notificationId");
                GaldaVoApplication app = (GaldaVoApplication) getApplication();
                app.setNotificationId(notificationId);
                // The opened event, the count reset and the UTM report below run only on first
                // creation, while utmSource and searchId are read every time so a recreated
                // activity still has them.
                if (!recreated) GaldaVoApplication.getInstance().getApiService().registerNotificationEvent(notificationId,
                        NotificationEventType.OPENED);

                // get NotificationType from intent
                utmSource = KnownMessageTypes.fromString(
                        intent.getStringExtra("notificationType"));

                searchId = intent.getStringExtra("searchId");

                if (!recreated) HPGcmListenerService.resetNotificationCountAndDismiss(intent, getApplicationContext());

                // Builds a URL on a fixed host with the "linkParams" extra as its query, only for
                // UTM analytics; a missing extra becomes the text "null".
                String linkParams = String.format("https://%s?%s",
                        "listings.example", intent.getStringExtra("linkParams"));

                EventData utmParam = new EventData.EventDataBuilder()
                        .setEventTypeId(AnalyticsEvent.UTM_PARAMETER).build();

                AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getUtmAnalyticsData(
                        utmParam, getScreenName(), linkParams, null);
                if (!recreated) new HPAnalytics().sendUTMParam(analyticsDataHolder);
            }
            // an alias and filter are passed in from an activity
            if (intent.hasExtra("listingAlias") ||
                    intent.hasExtra("maloneIdInfo")) {
                // Both values are read whenever either extra exists; an absent extra gives null,
                // and a null filter is later filled in by getFilter.
                listingAlias = intent.getStringExtra("listingAlias");
                maloneIdInfo = intent.getParcelableExtra("maloneIdInfo");
                listingFilter = intent.getParcelableExtra("mobileListingFilter");
            }
        }

        // Also reached by an intent with neither a view action with data nor any extras.
        if (maloneIdInfo == null && StringTool.isEmpty(listingAlias)) { // couldn't get alias or maloneId
            Toast.makeText(FullViewActivity.this, getString(StringRes.error_listing_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // successfully parsed valid alias or malone id
        addFullViewFragment();
    }

    /**
     * Logs in with the email and password from a saved credential when both are non-empty, routing
     * server errors to onLoginFailed; a credential with only id tokens is just logged.
     */
    private void processRetrievedCredential(Credential credential) {
        String email = credential.getId();
        String password = credential.getPassword();

        Logger.verbose(TAG, "credentials are retrieved via SmartLock");

        InstantAppTool.isInstantApp(this);

        if (!StringTool.isEmpty(email) && !StringTool.isEmpty(password)) {
            GaldaVoApplication.getInstance().getApiService().logIn(email,
                    password,
                    getSimpleClassName(),
                    new ApiRequestHandler(GaldaVoApplication.getInstance().getApiService(), this, this) {

                        @Override
                        public void handleErrors(Map<String, String> errors) {
                            FullViewActivity.this.onLoginFailed(errors);
                        }

                        @Override
                        public void sendAnalyticEvent() {
                            // nothing
                        }

                    });
            return;
        }
        if (!credential.getIdTokens().isEmpty()) {
            Logger.debug(TAG, "processRetrievedCredential :: idToken: available ");
        }
    }

    /**
     * Asks for saved password credentials; only a successful status reaches
     * processRetrievedCredential, and other statuses are only logged.
     */
    private void requestCredentials() {
        CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        Auth.CredentialsApi.request(googleApiClient, mCredentialRequest).setResultCallback(
                credentialsResult -> {

                    Status status = credentialsResult.getStatus();
                    Logger.verbose(TAG, "requestCredentials Status : " + status);
                    if (status.isSuccess()) {
                        processRetrievedCredential(credentialsResult.getCredential());
                    }
                });
    }

    /**
     * enableAutoManage ties the client's connection to this activity's lifecycle, so no explicit
     * connect call appears here; once connected, credentials are requested only for a signed-out
     * session with no user token.
     */
    private void connectSmartLockClient() {

        this.googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Logger.info(TAG, "SmartLock GoogleAPIClient connected.");

                        if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()
                                && StringTool.isEmpty(GaldaVoApplication.getInstance().getSessionManager().getUserToken())) {
                            Logger.debug(TAG, "SmartLock GoogleAPIClient connected:  requestCredentials start ");
                            requestCredentials();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Logger.info(TAG, "SmartLock GoogleAPIClient suspended: " + cause + " Please reconnect.");
                    }
                })
                // listener for connection request failures
                .enableAutoManage(this, 0, connectionResult -> Logger.info(TAG, "SmartLock GoogleAPIClient failed."))
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    /**
     * Nothing is shown while a credential login runs, so there is nothing to dismiss.
     */
    @Override
    public void dismissLoginProgressDialogIfShowing() {
    }

    /**
     * Goes back first, then shows the thank-you snackbar on the activity's root view.
     */
    @Override
    public void feedbackSent() {
        Logger.debug(getSimpleClassName(), "feedbackSent()");
        onBackPressed();

        UIUtils.showSuccessSnackBar(FullViewActivity.this, getContentRootView(),
                getString(StringRes.thanks_feedback));
    }

    /**
     * Falls back from the field to the filter saved in shared preferences, then to a new empty
     * filter, so it never returns null and keeps the result for later calls.
     */
    @Override
    public MobileListingFilter getFilter() {
        if (listingFilter == null) {
            listingFilter = SharedPrefsUtil.INSTANCE
                    .pullFilterFromSharedPreferences(this, TAG);
            if (listingFilter == null)
                listingFilter = new MobileListingFilter();
        }
        return listingFilter;
    }

    @Override
    public String getMessage() {
        return searchId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.info(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
        switch (requestCode) {
            // A favourite change reported by a child details screen is forwarded to the current
            // fragment when the result carries a listing alias.
            case GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null && !StringTool.isEmpty(data.getStringExtra(
                        "listingAlias"))) {

                    fullViewFragment.listingFavoriteStatusChanged(
                            data.getBooleanExtra("isFavorite", false),
                            data.getStringExtra("listingAlias"));

                }
                break;
            case GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_INSTALL_REQUEST_CODE:
                Logger.debug(TAG, "Full View Activity Install");
                break;
            case GaldaVoGlobalConstants.CONTACT_LISTING_ACTIVITY_REQUEST_CODE:
                // The contact form (ContactListingActivity) returns RESULT_OK when it asks for the
                // post-contact save-search prompt.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getBooleanExtra("showPostContactSaveSearch", false)) {
                    // Tells the fragment an inquiry was sent with email, then opens the
                    // save-search prompt titled with the current toolbar title text.
                    onInquirySubmitted(true);
                    startActivity(new Intent(this, PostContactSaveSearchActivity.class)
                            .putExtra("listingTitle", String.valueOf(getTitleView().getText())));
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    UIUtils.showSuccessSnackBar(this, getContentRootView(),
                            getString(StringRes.email_pending_verification));
                }
                break;
            // After a successful login, the fragment in the container is told only if it
            // implements LoginStatusCallback.
            case GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Fragment currentFragment =
                            getSupportFragmentManager().findFragmentById(ViewIds.full_view_container);
                    if (currentFragment instanceof LoginStatusCallback) {
                        ((LoginStatusCallback) currentFragment).usersLoggedInStatusChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_full_view);
        setupEdgeToEdge(false);
        // Must be set before handleIntent, which reads it to skip one-time side effects and to
        // reuse the restored fragment.
        recreated = savedInstanceState != null;
        handleIntent(getIntent());

        // The credentials client is set up only when no other activity lies below this one in its
        // task.
        if (isTaskRoot()) {
            connectSmartLockClient();
        }
    }

    @Override
    public void onInquirySubmitted(boolean emailSent) {
        if (fullViewFragment != null) {
            fullViewFragment.onInquirySubmitted(emailSent);
        }
    }

    @Override
    public void onLoginFailed(Map<String, String> errors) {
        Logger.debug(TAG, "onLoginFailed:: SmartLock ");
    }

    @Override
    public void onLoginSuccess() {
        Logger.debug(TAG, "onLoginSuccess:: SmartLock ");
        if (fullViewFragment != null) fullViewFragment.updateContactBox();
    }

    /**
     * Replaces the shown listing in place: pending back-stack entries and the current fragment are
     * removed, and every parsed field is reset so the previous listing's values cannot leak into
     * the new one.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // kept as the activity's intent, so a recreation loads this listing
        setIntent(newIntent);

        Logger.info(TAG, "onNewIntent()");
        // Clean everything up
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // remove full view
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(ViewIds.full_view_container);
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();

        listingAlias = null;
        maloneIdInfo = null;
        listingType = null;
        listingFilter = null;
        fullViewFragment = null;
        utmSource = null;
        searchId = null;
        contactModal = false;
        // Cleared so the new intent's notification side effects run and a fresh fragment is
        // created instead of one being looked up.
        recreated = false;
        handleIntent(newIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Static, so the flag is shared by all instances and shows whether any instance is in the
        // foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skips the call when no client was created or it is not connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public KnownMessageTypes getMessageType() {
        return utmSource;
    }

    @Override
    public void showLoginProgressDialog(String message) {
    }

    /**
     * A null filter is ignored; otherwise it is kept and saved under "lastSearch" in
     * request-string form, with apply writing it asynchronously.
     */
    @Override
    public void updateFilter(MobileListingFilter filter) {
        if (filter == null) {
            return;
        }
        listingFilter = filter;

        SharedPreferences settings =
                getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
        settings.edit()
                .putString("lastSearch",
                        listingFilter.toRequestString())
                .apply();
    }

}
