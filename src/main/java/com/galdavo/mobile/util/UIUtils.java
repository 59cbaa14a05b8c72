/*
 * Static helpers for the app's UI layer that turn a listing filter or a result count into display
 * text, style snackbars and link text, tint rating badges, check passwords and report analytics.
 * The largest path is updateUTMParamsForApp: it builds a campaign query from the launching
 * intent's data or the activity's referrer using getReferrer, isValidUri, getKnownSearchEngineName
 * and getCampaignUrl, puts a base URL in front of it, and sends it as a UTM analytics event. Every
 * public showSnackBar overload ends in one private method that applies fonts, colours and text
 * sizes. The class keeps no state apart from its log tag.
 */
package com.galdavo.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.KnownMessageTypes;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.PricingFrequency;
import com.galdavo.mobile.enums.PropertyType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;

import logging.Logger;

import deeplink.ReferrerParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources4.ColorRes;
import app.resources4.CommonDimens;
import app.resources4.IdRes;
import app.resources4.StringRes;

public class UIUtils {

    private static final String TAG = "UIUtils";

    /**
     * Negative counts mean the total is unknown, exactly 1 takes the singular string, and
     * everything else (including 0) fills the plural format. Locale.US keeps the digits ASCII, so
     * 12 becomes "12" whatever the device locale.
     */
    public static String getListSearchResultsSummaryText(Context context, int count) {
        if (count < 0) {
            return context.getString(StringRes.resultsCountUnavailable);
        } else if (count == 1) {
            return context.getString(StringRes.oneResult);
        } else {
            return String.format(Locale.US, context.getString(StringRes.multipleResults), count);
        }
    }

    public static String getMapSearchResultsSummaryText(Context context, int count, int maxCount) {
        // A count of 0 or below, or a maxCount of 0, gives the empty-map message. Otherwise both
        // format arguments come from count when it exceeds maxCount: count 600 with maxCount 500
        // passes (600, 600), and count 40 with maxCount 500 passes (40, 500).
        if (count > 0 && maxCount != 0) {
            if (count > maxCount) {
                return context.getString(StringRes.mapResultsShownOfTotal, count, count);
            } else {
                return context.getString(StringRes.mapResultsShownOfTotal, count, maxCount);
            }
        } else {
            return context.getString(StringRes.mapResultsEmpty);
        }
    }

    public static String getPropertyTypeSummary(MobileListingFilter mobileListingFilter) {
        List<String> types = new ArrayList<>();
        if (mobileListingFilter != null) {
            // LARGE, MEDIUM and GARDEN all map to a single "Apartment" entry, and labels follow
            // this fixed order, so {GARDEN, HOUSE, MEDIUM} gives "Apartment, House".
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.LARGE)
                    || mobileListingFilter.getPropertyTypes().contains(PropertyType.MEDIUM)
                    || mobileListingFilter.getPropertyTypes().contains(PropertyType.GARDEN)) {
                types.add("Apartment");
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.CONDO))
                types.add("Condo");
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.DIVIDED))
                types.add("Duplex");
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.HOUSE))
                types.add("House");
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.TOWNHOUSE))
                types.add("Townhouse");

            if (types.size() > 0) {
                return TextUtils.join(", ", types);
            }
        }
        // Reached both for a null filter and for a filter whose types match none of the labels
        // above.
        return "Any";
    }

    /**
     * Returns null for null or empty input. A type that KnownMessageTypes recognises is swapped
     * for its value, and an unknown type comes back unchanged.
     */
    public static String getFormattedNotificationType(String notificationType) {
        if (!StringTool.isEmpty(notificationType)) {
            final KnownMessageTypes notification = KnownMessageTypes.fromString(notificationType);
            if (notification != null) notificationType = notification.getValue();
            return notificationType;
        }
        return null;
    }

    public static String getPetsSummary(MobileListingFilter mobileListingFilter) {
        if (mobileListingFilter != null) {
            // Unlike the other summaries, a null filter gives null here rather than "Any".
            if (mobileListingFilter.getDogs() && mobileListingFilter.getCats()) {
                return "Dog, Cat";
            } else if (mobileListingFilter.getDogs()) {
                return "Dog";
            } else if (mobileListingFilter.getCats()) {
                return "Cat";
            } else {
                return "None";
            }
        }
        return null;
    }

    public static String getListingTypeSummary(MobileListingFilter mobileListingFilter) {
        List<String> types = new ArrayList<>();
        if (mobileListingFilter != null) {
            if (mobileListingFilter.getListingTypes().contains(ListingType.RENTAL))
                types.add("Rental");
            if (mobileListingFilter.getListingTypes().contains(ListingType.SUBLET))
                types.add("Sublet");
            if (mobileListingFilter.getListingTypes().contains(ListingType.CORPORATE))
                types.add("Corporate");
            // The sale-style types (Sale, ForeClosure, NewHome, Auction) are listed only when the
            // pricing frequency is ONCE. Under any other frequency they are dropped even if the
            // filter contains them, and a filter holding only those types then reads "Any".
            if (mobileListingFilter.getPricingFrequency() == PricingFrequency.ONCE) {
                if (mobileListingFilter.getListingTypes().contains(ListingType.SALE))
                    types.add("Sale");
                if (mobileListingFilter.getListingTypes().contains(ListingType.FORECLOSURE))
                    types.add("ForeClosure");
                if (mobileListingFilter.getListingTypes().contains(ListingType.NEW_HOME))
                    types.add("NewHome");
                if (mobileListingFilter.getListingTypes().contains(ListingType.AUCTION))
                    types.add("Auction");
            }
            if (types.size() > 0) {
                return TextUtils.join(", ", types);
            }
        }
        return "Any";
    }

    public static void sendScreenEvent(String screenName) {
        // Wraps the screen name in a page-view holder and hands it to HPAnalytics as one event.
        final PageViewEventDataHolder pageViewEventDataHolder = new PageViewEventDataHolder();
        pageViewEventDataHolder.setScreenName(screenName);
        HPAnalytics.Companion.sendEvent(pageViewEventDataHolder);
    }

    public static void stripUnderlines(TextView textView) {
        SpannableString s = new SpannableString(textView.getText());
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Each URLSpan is swapped for an anonymous subclass with the same URL and range that turns
        // the underline off after the default link styling is applied. Only URLSpans are replaced,
        // and the view receives the rebuilt spannable even when it has none.
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    /**
     * Plain message with the default duration and no action.
     */
    public static void showSnackBar(Context context, View view, String message) {
        showSnackBar(context, view, message, null, GaldaVoGlobalConstants.SNACKBAR_DURATION_MS, null);
    }

    public static void showSnackBar(Context context, View view, String message, String actionText,
            View.OnClickListener listener) {
        showSnackBar(context, view, message, actionText, GaldaVoGlobalConstants.SNACKBAR_DURATION_MS, listener);
    }

    public static void showSnackBar(Context context, View view, String message, String actionText,
            int snackBarDuration, View.OnClickListener listener) {
        showSnackBar(context, view, message, actionText, snackBarDuration, listener,
                ColorRes.snackbarBackground);
    }

    /**
     * All public overloads end here. A null context or view returns silently, so callers need not
     * check the fragment or view lifecycle first.
     */
    private static void showSnackBar(Context context, View view, String message, String actionText,
            int snackBarDuration, View.OnClickListener listener, int bgColor) {
        if (context == null || view == null) {
            return;
        }
        // Both fonts are loaded from assets on every call. Typeface.createFromAsset throws if the
        // asset path is missing.
        Typeface boldTypeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/ProximaNova-Bold.otf");
        Typeface regularTypeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/ProximaNova-Regular.otf");

        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // setDuration takes the caller's millisecond value and replaces the LENGTH_LONG passed to
        // make.
        snackbar.setDuration(snackBarDuration);
        View sbView = snackbar.getView();
        // A colour argument of 0 or below falls back to the default snackbar background.
        if (bgColor <= 0) {
            sbView.setBackgroundColor(
                    ContextCompat.getColor(context, ColorRes.snackbarBackground));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(context, bgColor));
        }

        // The message and action views are found by id and styled only when found, so the snackbar
        // still shows if a layout lacks them.
        TextView textView = (TextView) sbView.findViewById(IdRes.snackbarText);
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(context, ColorRes.snackbarText));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(CommonDimens.labelTextSize));
            textView.setTypeface(regularTypeFace);
        }
        // An action is attached only when both its text and its listener are present. Otherwise
        // the snackbar shows the message alone.
        if (!StringTool.isEmpty(actionText) && listener != null) {
            snackbar.setAction(actionText, listener);
            TextView textView2 = (TextView) snackbar.getView().findViewById(IdRes.snackbarAction);
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(context, ColorRes.snackbarAccent));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(CommonDimens.labelTextSize));
                textView2.setTypeface(boldTypeFace);
            }
        }
        snackbar.show();
    }

    /**
     * Accent background with Snackbar's long duration, without the font and size styling of
     * showSnackBar.
     */
    public static void showSuccessSnackBar(Context context, View view, String message) {
        if (context == null || view == null) {
            return;
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/ProximaNova-Bold.otf");
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, ColorRes.snackbarAccent));
        snackbar.show();
    }

    public static void updateUTMParamsForApp(Activity activity, Intent intent,
            String appName) {
        updateUTMParamsForApp(activity, intent, appName, null);
    }

    /**
     * landingPageId may be null; the three-argument overload passes null.
     */
    public static void updateUTMParamsForApp(Activity activity, Intent intent,
            String appName, String landingPageId) {

        // Without intent data there is nothing to attribute, so no event is sent.
        if (intent == null || intent.getData() == null) {
            Logger.log(TAG, "No valid URL for updateUTMParamsForApp");
            return;
        }

        String campaignURL = null;

        final Uri referrer = getReferrer(activity);
        Uri intentData = intent.getData();

        // Source priority: a data URI that already contains "utm" is used as is. Next comes an
        // http(s) data URI, attributed to its host, or to the referrer's host when the data host
        // is not a known search engine and the referrer is http(s). Then a missing referrer counts
        // as direct, then an http(s) referrer, and last an android-app referrer's package name.
        if (intentData != null && intentData.toString().contains("utm")) {
            campaignURL = intentData.toString();
        } else if (isValidUri(intentData)) {
            String hostName = intentData.getHost();

            // look for known search engines in the deeplink.
            if (getKnownSearchEngineName(hostName).isEmpty() && isValidUri(referrer)) {
                campaignURL = getCampaignUrl(referrer.getHost());
            } else {
                campaignURL = getCampaignUrl(hostName);
            }
        } else if (referrer == null) {
            // No referrer, then this is direct
            campaignURL = String.format("?%s=%s=%s&%s=%s", "referrer",
                    "utm_source", "direct", "utm_medium",
                    "none");
        } else if (isValidUri(referrer)) {
            // Reached only when the intent data is neither http(s) nor UTM-tagged.
            campaignURL = getCampaignUrl(referrer.getHost());

        } else if (referrer.getScheme() != null && referrer.getScheme()
                .equals("android-app")) {
            // if there is no information in the intent
            final ReferrerParser referrerParser = ReferrerParser.parse(referrer);
            final String packageName = referrerParser.getPackageName();
            // The Google search app is reported with the fixed source "android-app". The Google
            // app crawler gets no campaign at all, so campaignURL stays null and nothing is sent.
            // Any other package name becomes the utm_source.
            if ("com.google.android.googlequicksearchbox".equals(packageName)) {
                campaignURL = String.format("?%s=%s=%s&%s=%s", "referrer",
                        "utm_source",
                        "android-app",
                        "utm_medium",
                        "organic");
            } else if (!"com.google.appcrawler".equals(packageName)) {
                // any other app except the Google app crawler
                campaignURL = String.format("?%s=%s=%s&%s=%s", "referrer",
                        "utm_source", packageName,
                        "utm_medium",
                        "organic");
            }
        }

        boolean ignoreUtmParam = false;
        // The ignoreUtmParams extra is read after the campaign is worked out and, when true, stops
        // the event from being sent.
        if (intent.getExtras() != null) {
            ignoreUtmParam = intent.getExtras()
                    .getBoolean("ignoreUtmParams", false);
        }

        if (ignoreUtmParam) {
            Logger.i(TAG, "updateUTMParamsForApp: ignoring UTM params. " + "not sending campaignUrl");
            return;
        }

        if (campaignURL != null) {
            Logger.log(TAG, "updateUTMParamsForApp: sending campaignUrl: " + campaignURL);
            // Generated campaigns are only a query string, so a base goes in front: the http(s)
            // intent data, else the http(s) referrer, else a fixed site URL. A UTM-tagged data URI
            // is already complete and skips this step.
            if (campaignURL.startsWith("?")) {
                if (isValidUri(intentData)) {
                    campaignURL = intentData.toString() + campaignURL;
                } else if (isValidUri(referrer)) {
                    campaignURL = referrer.toString() + campaignURL;
                } else {
                    campaignURL = String.format("%s/%s", "https://homes.example", campaignURL);
                }
            }

            // The event carries the UTM_PARAMETER type, and AnalyticsUtil joins it with the app
            // name, campaign URL and landing page id before HPAnalytics sends it.
            final EventData eventData = new EventData.EventDataBuilder()
                    .setEventTypeId(AnalyticsEvent.UTM_PARAMETER)
                    .build();
            final AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE
                    .getUtmAnalyticsData(eventData, appName, campaignURL, landingPageId);

            final HPAnalytics analyticsObj = new HPAnalytics();
            analyticsObj.sendUTMParam(analyticsDataHolder);
        } else {
            Logger.d(TAG, "updateUTMParamsForApp: No campaignUrl to send");
        }
    }

    /**
     * Activity.getReferrer can itself return null, and callers handle both that and a null
     * activity as "no referrer".
     */
    private static Uri getReferrer(Activity activity) {
        if (activity == null) {
            Logger.i(TAG, "getReferrer() - activity is null");
            return null;
        }
        return activity.getReferrer();
    }

    /**
     * Known search engines are reduced to their base domain, and any other host is used verbatim.
     * A null host would be formatted as the text "null".
     */
    private static String getCampaignUrl(final String urlToParse) {
        String searchEngineName = getKnownSearchEngineName(urlToParse);
        String campaignURL = "";
        if (!searchEngineName.isEmpty()) {
            campaignURL = String.format("?%s=%s=%s&%s=%s", "referrer",
                    "utm_source", searchEngineName,
                    "utm_medium", "organic");
        } else {
            campaignURL = String.format("?%s=%s=%s&%s=%s", "referrer",
                    "utm_source", urlToParse,
                    "utm_medium", "organic");
        }
        return campaignURL;
    }

    private static String getKnownSearchEngineName(String urlToParse) {
        if (urlToParse == null) {
            return "";
        } else if (urlToParse.contains("google.com")) {
            return "google.com";
        } else if (urlToParse.contains("bing.com")) {
            return "bing.com";
        } else if (urlToParse.contains("yahoo.com")) {
            return "yahoo.com";
        } else if (urlToParse.contains("duckduckgo.com")) {
            return "duckduckgo.com";
        }
        return "";
    }

    /**
     * True only for a non-null URI whose scheme is exactly "http" or "https" (case-sensitive), so
     * android-app referrers and custom deep-link schemes fail.
     */
    private static Boolean isValidUri(Uri referrer) {
        return (referrer != null && referrer.getScheme() != null && (referrer.getScheme()
                .equals("http") || referrer.getScheme().equals("https")));
    }

    /**
     * Method to return emoji by unicode.
     *
     * @param unicode - unicode
     * @return {String}
     */
    public static String getEmojiByUnicode(int unicode) {
        // Character.toChars yields two chars (a surrogate pair) for code points above 0xFFFF and
        // throws IllegalArgumentException for an invalid code point.
        return new String(Character.toChars(unicode));
    }

    /**
     * Requires at least one digit and at least one ASCII letter of either case. String.matches
     * tests the whole string, hence the surrounding ".*". For example, "abc123" is true, while
     * "123456" and "abcdef" are false.
     */
    public static boolean isPasswordContainsNumbersAndLetters(String password) {
        if (StringTool.isEmpty(password)) return false;
        if (password.matches(".*[0-9].*")) {
            return password.matches(".*[A-Z].*") || password.matches(".*[a-z].*");
        }
        return false;
    }

    public static void ratingSpotColorSet(int ratingSpot, TextView textView, Context ctx) {
        // A rating of 1 or more only tints the existing background. Anything lower replaces the
        // text with "NR", resizes it and applies the not-rated tint. SRC_IN keeps the drawable's
        // shape and replaces its colour.
        if (ratingSpot >= 1) {
            textView.getBackground()
                    .setColorFilter(
                            ContextCompat.getColor(ctx, ColorRes.ratedSpot),
                            PorterDuff.Mode.SRC_IN);
        } else {
            textView.setText("NR");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ctx.getResources().getDimension(CommonDimens.labelTextSize));
            textView.getBackground().setColorFilter(ContextCompat.getColor(ctx, ColorRes.notRatedSpot), PorterDuff.Mode.SRC_IN);
        }
    }
}
