/*
 * Static helpers that build intents to open app screens, the external browser and the in-app web
 * view. Each first checks its inputs: a null or finishing activity, an empty URL, or a missing
 * listing field makes it log and return without launching anything. Most target screens by
 * explicit class names in com.galdavo.mobile. Several finish the calling activity right after
 * launching, so the new screen replaces it. The full-view launches go through
 * startActivityForResult with a shared request code, so results come back to the calling fragment
 * or activity.
 */
package com.galdavo.mobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.WebViewActivity;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.Zillow3DTourUrl;
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.LoginCallingScreen;

import logging.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ActivityLaunchHelper {

    /**
     * Short class name used as the log tag.
     */
    private static final String TAG = ActivityLaunchHelper.class.getSimpleName();


    /**
     * Proceeds only when running as an instant app, since the guard returns for a non-instant one.
     * Launches the area page and finishes the caller.
     */
    public static void openAreaPage(Activity activity, Bundle extras) {
        if (activity == null || activity.isFinishing() || !InstantAppTool.isInstantApp(activity)) {
            Logger.info(TAG, "openAreaPage() - unable to open");
            return;
        }

        Logger.debug(TAG, "openAreaPage()");

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.AreaPageActivity"));
        // A null bundle is replaced so the two flags can still be sent.
        if (extras == null) {
            extras = new Bundle();
        }
        // These flags are written into the caller's own bundle when one is given, so the caller
        // sees them afterwards.
        extras.putBoolean("ignoreUtmParams", true);
        extras.putBoolean("useLastSearch", true);
        intent.putExtras(extras);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Sends an implicit ACTION_VIEW for the URL. If no installed app handles it, the
     * ActivityNotFoundException is caught and logged, and nothing opens.
     */
    public static void openExternalBrowser(Context context, String url) {
        if (context == null) {
            Logger.info(TAG, "openExternalBrowser() - context is null. unable to open");
            return;
        }

        if (StringTool.isEmpty(url)) {
            Logger.info(TAG, "openExternalBrowser() - url is empty or null. unable to open");
            return;
        }

        Logger.debug(TAG, "openExternalBrowser()");

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "openExternalBrowser() : ActivityNotFoundException" + url);
        }
    }


    public static void openFullView(Fragment fragment, ListingPreview listing) {
        if (listing == null || StringTool.isEmpty(listing.getAlias()) || StringTool.isEmpty(listing.getUriMalone())) {
            Logger.info(TAG, "openFullView() - unable to open");
            return;
        }

        Logger.debug(TAG, "openFullView()" + listing.getUriMalone());

        String fullViewURL = "https://rentals.example" + listing.getUriMalone();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullViewURL));
        // The categories and the explicit component together make FullViewActivity handle the URL
        // as if it were a browsable link.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity"));
        intent.putExtra("ignoreUtmParams", true);
        fragment.startActivityForResult(intent, GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Unlike the listing variants, this one inserts the slash itself before the encoded lot id,
     * and the result goes to the activity instead of a fragment.
     */
    public static void openFullView(Activity activity, AutoCompleteItem item) {
        if (item == null || StringTool.isEmpty(item.getLotIdEncoded())) {
            Logger.info(TAG, "openFullView() - unable to open");
            return;
        }

        Logger.debug(TAG, "openFullView()" + item.getLotIdEncoded());

        String fullViewURL = "https://rentals.example/" + item.getLotIdEncoded();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullViewURL));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity"));
        intent.putExtra("ignoreUtmParams", true);
        activity.startActivityForResult(intent, GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Same as the two-argument listing variant, plus the gallery index the full view should start
     * at.
     */
    public static void openFullView(Fragment fragment, ListingPreview listing, int imageIndex) {
        if (listing == null || StringTool.isEmpty(listing.getAlias()) || StringTool.isEmpty(listing.getUriMalone())) {
            Logger.info(TAG, "openFullView() - unable to open");
            return;
        }

        Logger.debug(TAG, "openFullView()" + listing.getUriMalone());

        String fullViewURL = "https://rentals.example" + listing.getUriMalone();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullViewURL));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.FullViewActivity"));
        intent.putExtra("ignoreUtmParams", true);
        intent.putExtra("currentGalleryIndex", imageIndex);
        fragment.startActivityForResult(intent, GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE);
    }


    /**
     * Hands the requested URI to MainActivity as intent data and finishes the caller. There is no
     * instant-app check here.
     */
    public static void openInstalledAppSearch(Activity activity, Uri requestedUri) {

        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openInstalledAppSearch() - unable to open");
            return;
        }

        Intent in = new Intent();
        in.setAction(Intent.ACTION_VIEW);
        in.setClassName("com.galdavo.mobile", "com.galdavo.mobile.activity.MainActivity");
        in.setData(requestedUri);
        activity.startActivity(in);
        activity.finish();
    }


    /**
     * Same as openInstalledAppSearch, but sends the URI to AreaPageActivity instead.
     */
    public static void openInstantAppSearch(Activity activity, Uri requestedUri) {
        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openInstantAppSearch() - unable to open");
            return;
        }

        Intent in = new Intent();
        in.setAction(Intent.ACTION_VIEW);
        in.setClassName("com.galdavo.mobile", "com.galdavo.mobile.activity.AreaPageActivity");
        in.setData(requestedUri);
        activity.startActivity(in);
        activity.finish();
    }


    /**
     * Proceeds only outside an instant app. Resolution depends on which activity declares the
     * custom action in its intent filter, not on a class name.
     */
    public static void openMainApp(Activity activity) {
        if (activity == null || activity.isFinishing() || InstantAppTool.isInstantApp(activity)) {
            Logger.info(TAG, "openMainApp() - unable to open");
            return;
        }

        Logger.debug(TAG, "openMainApp()");

        activity.startActivity(new Intent("com.galdavo.mobile.OPEN_MAIN_APP"));
        activity.finish();
    }

    /**
     * Same as openMainApp, except the extras are attached only when non-null.
     */
    public static void openMainApp(Activity activity, Bundle extras) {
        if (activity == null || activity.isFinishing() || InstantAppTool.isInstantApp(activity)) {
            Logger.info(TAG, "openMainApp() with extras - unable to open");
            return;
        }

        Logger.debug(TAG, "openMainApp() with extras");

        Intent intent = new Intent("com.galdavo.mobile.OPEN_MAIN_APP");

        if (extras != null) {
            Logger.debug(TAG, "openMainApp() extras not null");
            intent.putExtras(extras);
        }

        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Resumes onboarding at its main screen and finishes the caller, while openOnboardingUserFlow
     * starts at the splash screen instead.
     */
    public static void continueOnboardingUserFlow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "continueOnboardingUserFlow() - unable to open");
            return;
        }

        Logger.debug(TAG, "continueOnboardingUserFlow()");

        Intent intent = new Intent();
        intent.setClassName("com.galdavo.mobile", "com.galdavo.mobile.activity.OnboardingMainActivity");
        activity.startActivity(intent);
        activity.finish();
    }


    public static void openOnboardingUserFlow(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openOnboardingUserFlow() - unable to open");
            return;
        }

        Logger.debug(TAG, "openOnboardingUserFlow()");

        Intent intent = new Intent();
        intent.setClassName("com.galdavo.mobile", "com.galdavo.mobile.activity.OnboardingSplashActivity");
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Unlike most helpers here, this leaves the caller running, so Back returns to it.
     */
    public static void openSearchAlerts(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openSearchAlerts() - unable to open");
            return;
        }

        Intent intent = new Intent();
        intent.setClassName("com.galdavo.mobile", "com.galdavo.mobile.activity.SearchAlertsActivity");
        activity.startActivity(intent);
    }


    /**
     * Uses LoginCallingScreen.DEFAULT as the calling screen.
     */
    public static void openWebView(Activity activity, String pageTitle, String url) {
        openWebView(activity, pageTitle, url, LoginCallingScreen.DEFAULT);
    }

    /**
     * The cookie sync runs before the launch, so the web view opens with the app's current
     * session. The single URL travels under "webViewUrl", and the enum is sent as a Serializable
     * extra.
     */
    public static void openWebView(Activity activity, String pageTitle, String url, LoginCallingScreen callingScreen) {
        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openWebView() - calling activity is null or finishing. unable to open");
            return;
        }

        if (StringTool.isEmpty(url)) {
            Logger.info(TAG, "openWebView() - url is null or empty. unable to open");
            return;
        }

        Logger.debug(TAG, "openWebView()");

        GaldaVoApplication.getInstance().getSessionManager().syncCookiesToWebView("https://rentals.example");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("webViewUrl", url);
        intent.putExtra("callingScreen", callingScreen);
        activity.startActivity(intent);
    }

    /**
     * Uses LoginCallingScreen.DEFAULT as the calling screen.
     */
    public static void openMultipleWebView(Activity activity, String pageTitle, List<Zillow3DTourUrl> viewUrls) {
        openMultipleWebView(activity, pageTitle, viewUrls, LoginCallingScreen.DEFAULT);
    }

    public static void openMultipleWebView(Activity activity, String pageTitle, List<Zillow3DTourUrl> viewUrls, LoginCallingScreen callingScreen) {
        if (activity == null || activity.isFinishing()) {
            Logger.info(TAG, "openMultipleWebView() - calling activity is null or finishing. unable to open");
            return;
        }

        // Each entry is judged by its toString value, so an entry whose string is empty is
        // dropped.
        Predicate<Zillow3DTourUrl> nullOrEmptyUrl = (Zillow3DTourUrl url) -> StringTool.isEmpty(url.toString());

        // The list is copied to an array, empty entries are filtered out and the rest are mapped
        // to strings. E.g. three entries with one empty give a two-element array.
        String[] urls = Arrays.stream(viewUrls.toArray(new Zillow3DTourUrl[viewUrls.size()])).filter(nullOrEmptyUrl.negate()).map(Zillow3DTourUrl::toString).toArray(String[]::new);

        // The view opens only if at least one non-empty URL is left.
        if (urls.length < 1) {
            Logger.info(TAG, "openMultipleWebView() - all urls are null or empty. unable to open");
            return;
        }

        Logger.debug(TAG, "openMultipleWebView()");

        GaldaVoApplication.getInstance().getSessionManager().syncCookiesToWebView("https://rentals.example");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("pageTitle", pageTitle);
        // Multiple URLs go under "webViewUrls", a separate key from the single-URL "webViewUrl".
        intent.putExtra("webViewUrls", urls);
        intent.putExtra("callingScreen", callingScreen);
        activity.startActivity(intent);
    }
}
