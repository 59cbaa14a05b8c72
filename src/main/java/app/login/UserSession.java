/*
 * Keeps the signed-in user's profile, tokens and choices in one private SharedPreferences file,
 * and ties them to an OkHttp cookie jar. On construction, the stored user, remember-me and session
 * tokens are turned into cookies and seeded into the jar, but only when its persistor holds none.
 * syncCookiesToWebView later copies jar cookies into the Android WebView cookie store. setUser
 * copies a server user into preferences, and setUserToken also informs crash reporting and, when
 * enabled, the DalviTro SDK. logout deletes the GCM token, wipes notifications, preferences and
 * the satellite database, then empties the jar.
 */
package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.google.gson.Gson;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.data.NotificationDestination;
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper;
import com.galdavo.mobile.util.CrashTool;
import com.galdavo.mobile.util.PermissionTool;
import com.galdavo.mobile.util.StringTool;
import com.dalvitro.mobile_sdk.DalviTro;
import com.galvedex.satellite.data.local.SatelliteDBUtil;

import okhttp3.Cookie;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * Per-user state kept in the private "galdavoPrefsFile" preferences, plus a cookie jar whose
 * persistor is handed this session. Every setter uses apply(), so the new value is visible to
 * getters at once while the disk write happens in the background.
 */
public class UserSession {
    private static final String TAG = "b";

    /**
     * Each null DEFAULT_* below is what its getter returns when the key is absent; putString with
     * null removes the key, so setting null brings the getter back to this default.
     */
    public static final String DEFAULT_PASSWORD_STATUS = null;
    public static final String DEFAULT_LOGIN_EMAIL = null;
    public static final String DEFAULT_INQUIRY_MESSAGE = null;
    public static final String DEFAULT_USER_TOKEN = null;
    public static final String DEFAULT_REMEMBER_ME_TOKEN = null;
    public static final String DEFAULT_SESSION_TOKEN = null;
    private static final String DEFAULT_CSRF_TOKEN = null;

    public static final String DEFAULT_MOVE_DATE = null;
    public static final String DEFAULT_ZIP_CODE = null;
    public static final String DEFAULT_FIRST_NAME = null;
    public static final String DEFAULT_LAST_NAME = null;
    public static final String DEFAULT_GCM_TOKEN = null;
    public static final String DEFAULT_ACTIVE_USER_POINT_VALUE = null;
    /**
     * Returned by getUserRoles when no roles are stored; it is one shared instance, so callers
     * must not add to it.
     */
    private static final Set<String> DEFAULT_USER_ROLES = new HashSet<String>();

    private final SharedPreferences preferences;
    private final SessionCookiePersistor cookiePersistor;
    private final PersistentCookieJar cookieJar;
    /**
     * Taken only by syncCookiesToWebView, so two syncs on the same session do not read the jar at
     * once; other users of the jar do not take it.
     */
    private final Object cookieSyncLock = new Object();

    /**
     * preferences is assigned before the persistor receives this, and the jar is built before
     * saveCookies runs, since seeding writes through both.
     */
    public UserSession() {
        preferences = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
        cookiePersistor = new SessionCookiePersistor(GaldaVoApplication.getInstance(), this);
        cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);

        saveCookies(getAuthCookies());
    }

    /**
     * Same setup as the no-argument constructor but from the given context; after seeding, it also
     * asks the application to refresh its satellite config.
     */
    public UserSession(Context context) {
        if (context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        preferences = context.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
        cookiePersistor = new SessionCookiePersistor(context, this);
        cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);

        saveCookies(getAuthCookies());

        GaldaVoApplication.getInstance().refreshSatelliteConfig();
    }

    /**
     * Seeds the jar from a cookie-name-to-value map. It returns at once when the persistor already
     * holds cookies, so stored tokens only fill an empty jar, as on first start or after logout
     * cleared it; existing jar cookies are never overwritten here.
     */
    private void saveCookies(Map<String, String> cookieMap) {
        if (cookiePersistor.hasCookies()) return;

        if (cookieJar == null) {
            return;
        }

        List<Cookie> cookieList = new ArrayList<>();
        for (String key : cookieMap.keySet()) {
            String value = cookieMap.get(key);

            // Null or empty values are skipped; each other entry becomes a secure, httpOnly cookie
            // for galdavo.com at path "/". For example, {ut=abc} yields the single cookie ut=abc.
            if (value != null && value.length() != 0) {
                cookieList.add(new Cookie.Builder().secure().httpOnly().name(key).value(value).domain("galdavo.com").path("/").build());
            }
        }
        cookieJar.saveFromResponse(HttpUrl.parse("galdavo.com"), cookieList);
    }

    private void clearCookieJar() {
        if (null != cookieJar) {
            cookieJar.clear();
        }
    }

    /**
     * False when the key was never written, or after clearLocalData erased it.
     */
    public boolean isPartiallyLoggedIn() {
        return preferences.getBoolean("isPartiallyLoggedIn", false);
    }

    /** Whether the filter offers the Section 8 (voucher) option; false until stored. */
    public boolean isSection8Supported() {
        return preferences.getBoolean("isSection8Supported", false);
    }

    /** True while preferences hold a full or partial sign-in that a signed-out answer must clear. */
    public boolean hasStoredSession() {
        return isLoggedIn() || isPartiallyLoggedIn();
    }

    public boolean isRegisteredForNotifications() {
        return preferences.getBoolean("isRegisteredForNotifications", false);
    }

    /**
     * Order matters: the GCM token goes first, then notifications and preferences, and last the
     * jar, so a later UserSession finds no tokens to seed.
     */
    public void logout() {
        HPGcmRegistrationHelper.deleteGcmToken();
        clearLocalData();
        clearCookieJar();
    }

    /**
     * Gson writes the point as JSON under activeUserPointValue, the raw string
     * getActiveUserPointValue returns; a null point is stored as the text null.
     */
    public void setActiveUserPoint(final CommuteUserPoint userPoint) {
            Gson gson = new Gson();
            String activeUserPointValue = gson.toJson(userPoint);
            preferences.edit().putString("activeUserPointValue", activeUserPointValue).apply();
    }

    /**
     * Chooses the commute point to remember as active: the first element whose isActive() is true,
     * otherwise the last element of the list. A null or empty list only logs an error and leaves
     * the stored value unchanged.
     */
    public void saveActiveCommutePoint(final List<CommuteUserPoint> userPoint) {
        if (userPoint == null || (userPoint.size() == 0)) {
            Logger.error(TAG, "Empty results received from : ");
        } else {
            String activeUserPointValue;
            boolean commutePointFound = false;
            CommuteUserPoint userPointObject;
            Gson gson;
            for (CommuteUserPoint mUserPoint : userPoint) {
                if (mUserPoint.isActive()) {
                    gson = new Gson();
                    activeUserPointValue = gson.toJson(mUserPoint);
                    preferences.edit().putString("activeUserPointValue", activeUserPointValue).apply();
                    commutePointFound = true;
                    Logger.debug(TAG, "active commute point updated to preference with commute list active field");
                    break;
                }
                commutePointFound = false;
            }

            // With no active point, Collections.reverse reorders the caller's own list, so element
            // 0 is then the original last one. For [A, B, C] with none active, C is stored and the
            // caller's list becomes [C, B, A].
            if (!commutePointFound && !userPoint.isEmpty()) {
                Collections.reverse(userPoint);
                userPointObject = userPoint.get(0);

                // A null last element logs an error and stores nothing.
                if (userPointObject != null) {
                    gson = new Gson();
                    activeUserPointValue = gson.toJson(userPointObject);
                    preferences.edit().putString("activeUserPointValue", activeUserPointValue).apply();
                    Logger.debug(TAG, "active commute point updated to preference from bottom of the list");
                } else {
                    Logger.error(TAG, "getUserPointList active userPoint empty ");
                }
            }
        }
    }

    public void setContactEmail(final String contactEmail) {
        preferences.edit().putString("contactEmail", contactEmail).apply();
    }

    public void setContactName(final String contactName) {
        preferences.edit().putString("contactName", contactName).apply();
    }

    public void setContactPhone(final String contactPhone) {
        preferences.edit().putString("contactPhone", contactPhone).apply();
    }

    public void setCsrfToken(final String csrfToken) {
        preferences.edit().putString("csrfToken", csrfToken).apply();
    }

    public void setInquiryMessage(final String inquiryMessage) {
        preferences.edit().putString("inquiryMessage", inquiryMessage).apply();
    }

    public void setFirstName(final String firstName) {
        preferences.edit().putString("firstName", firstName).apply();
    }

    public void setGcmToken(final String gcmToken) {
        preferences.edit().putString("gcmToken", gcmToken).apply();
    }

    public void setPasswordSet(final boolean passwordSet) {
        preferences.edit().putBoolean("passwordSet", passwordSet).apply();
    }

    public void setLastName(final String lastName) {
        preferences.edit().putString("lastName", lastName).apply();
    }

    /**
     * The inverse of getFullName: the first word becomes the first name, the rest the last name.
     * A null or empty name changes nothing.
     */
    public void setFullName(final String fullName) {
        if (StringTool.isEmpty(fullName)) {
            return;
        }
        // The limit of 2 keeps the remainder's inner spacing: " Mary Ann  Smith " gives first
        // "Mary" and last "Ann  Smith".
        String[] parts = fullName.trim().split("\\s+", 2);
        setFirstName(parts[0]);
        // A single word clears the last name: "Cher" stores first "Cher" and a null last name,
        // which removes the lastName key.
        setLastName(parts.length > 1 ? parts[1] : null);
    }

    /**
     * Stored as Gson JSON; a null destination becomes the text null rather than removing the key.
     */
    public void setRegisteredNotificationDestination(final NotificationDestination notificationDestination) {
        Gson gson = new Gson();
        String registeredNotificationDestination = gson.toJson(notificationDestination);
        preferences.edit().putString("registeredNotificationDestination", registeredNotificationDestination).apply();
    }

    public void setLoggedIn(final boolean loggedIn) {
        preferences.edit().putBoolean("isLoggedIn", loggedIn).apply();
    }

    public void setLoginEmail(final String loginEmail) {
        preferences.edit().putString("loginEmail", loginEmail).apply();
    }

    public void setMoveDate(final String moveDate) {
        preferences.edit().putString("moveDate", moveDate).apply();
    }

    /**
     * Null removes the key, so getNumBaths falls back to -1; any other value, including -1 itself,
     * is stored as given.
     */
    public void setNumBaths(final Integer numBaths) {
        if (numBaths == null) {
            preferences.edit().remove("numBaths").apply();
        } else {
            preferences.edit().putInt("numBaths", numBaths).apply();
        }
    }

    public void setNumBeds(final Integer numBeds) {
        if (numBeds == null) {
            preferences.edit().remove("numBeds").apply();
        } else {
            preferences.edit().putInt("numBeds", numBeds).apply();
        }
    }

    public void setPasswordStatus(final String passwordStatus) {
        preferences.edit().putString("passwordStatus", passwordStatus).apply();
    }

    public void setRegisteredForNotifications(final boolean registeredForNotifications) {
        preferences.edit().putBoolean("isRegisteredForNotifications", registeredForNotifications).apply();
    }

    /**
     * A null user is ignored. isLoggedIn is written first, so a setUserToken call that follows
     * already sees the new login state.
     */
    public void setUser(final ApiUser user) {
        if (user == null) {
            return;
        }

        setLoggedIn(user.isLoggedIn());
        setLoginEmail(user.getEmail());
        // The roles are copied into a fresh set before storing.
        setUserRoles(new HashSet(user.getRoles()));
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setPasswordSet(user.isPasswordSet());
        setPasswordStatus(user.getPasswordStatus());
    }

    /**
     * Android's SharedPreferences rules require that neither the set passed here nor the one
     * getUserRoles returns be modified afterwards.
     */
    public void setUserRoles(final Set<String> userRoles) {
        preferences.edit().putStringSet("userRoles", userRoles).apply();
    }

    public void setUserToken(final String userToken) {
        // The token goes to CrashTool on every call. It reaches the DalviTro SDK only when the
        // registry enables it and isLoggedIn() already reads true, so call this after
        // setLoggedIn(true) or setUser. It is saved last; getAuthCookies reads it as the ut
        // cookie.
        CrashTool.setUserIdentifier(userToken);

        final GaldaVoApplication application = GaldaVoApplication.getInstance();
        final String APP_KEY = application.getRegistry().isDalviTroEnabled() ? "YOUR_HUMAN_APP_ID" : null;

        if (application.getRegistry().isDalviTroEnabled() && isLoggedIn()) {
            DalviTro.INSTANCE.getAD().setUserId(userToken, APP_KEY);
            Logger.debug(TAG, "Updated HUMAN SDK userId");
        }
        preferences.edit().putString("userToken", userToken).apply();
    }

    /**
     * Lets an admin act as a customer: the customer's token becomes the session's user token, and
     * requests carry it from then on as their "ut" cookie (seeded only into an empty jar, as after
     * logout).
     */
    public void setCustomerUserToken(final String customerUserToken) {
        setUserToken(customerUserToken);
        saveCookies(getAuthCookies());
    }

    public void setZipCode(final String zipCode) {
        preferences.edit().putString("zipCode", zipCode).apply();
    }

    /**
     * Copies the cookies stored for the given url from the cookie jar into the web view's cookie manager.
     */
    public void syncCookiesToWebView(String url) {
        Logger.debug(TAG, "syncCookiesToWebView(): url: " + url);

        // HttpUrl.parse returns null for a string it cannot parse, such as one without an http or
        // https scheme.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger.warn(TAG, "http url is null. unable to load cookies for web view sync");
            return;
        }

        // Serialize access to the underlying cookie store
        synchronized (cookieSyncLock) {
            Logger.debug(TAG, "COOKIE: Syncing cookies (mutex) from Cookie jar to Web view...");
            // The jar returns only the cookies that OkHttp's domain, path and expiry matching
            // accepts for this url.
            List<Cookie> cookies = getCookieJar().loadForRequest(httpUrl);

            if (!cookies.isEmpty()) {
                // createInstance must come before CookieSyncManager.getInstance(), which throws if
                // no instance was created.
                CookieSyncManager.createInstance(GaldaVoApplication.getInstance());
                CookieManager cookieManager = CookieManager.getInstance();

                // Copy cookies from our Cookie jar to the web view, retrying on concurrent modification
                boolean cookieSyncAcomplished = false;
                // Each of the three passes copies every cookie as plain name=value, so attributes
                // such as secure or path are not carried over and the web view scopes each cookie
                // to url. A ConcurrentModificationException ends that pass with a warning; the
                // flag is true if any pass finished.
                for (int i = 0; i < 3; i++) {
                    try {
                        for (Cookie cookie : cookies) {
                            String cookieString = cookie.name() + "=" + cookie.value();
                            cookieManager.setCookie(url, cookieString);
                            CookieSyncManager.getInstance().sync();
                        }
                        cookieSyncAcomplished = true;
                    } catch (ConcurrentModificationException ignore) {
                        Logger.warn(TAG, "COOKIE: Re-trying sync loop");
                    }
                }

                if (cookieSyncAcomplished) {
                    Logger.debug(TAG, "COOKIE: Cookie sync completed successfully");
                } else {
                    Logger.debug(TAG, "COOKIE: Giving up on cookie sync");
                }
            }
        }
    }

    /**
     * Cancels every shown notification, clears the DalviTro user id when that SDK is enabled, and
     * erases every preference key. A SecurityException from cancelAll is reported and logged, and
     * the clear goes on.
     */
    public void clearLocalData() {
        final NotificationManager manager = (NotificationManager) GaldaVoApplication.getInstance().getSystemService(Context
                .NOTIFICATION_SERVICE);
        if (manager != null) {
            try {
                manager.cancelAll();
            } catch (SecurityException ex) {
                CrashTool.logException(ex);
                Logger.warn(TAG, ex.toString());
            }
        }

        final GaldaVoApplication application = GaldaVoApplication.getInstance();
        final String APP_KEY = application.getRegistry().isDalviTroEnabled() ?  "YOUR_HUMAN_APP_ID" : null;

        if (application.getRegistry().isDalviTroEnabled()) {
            // Set userId to null since user logged out
            DalviTro.INSTANCE.getAD().setUserId(null, APP_KEY);
            Logger.debug(TAG, "Cleared HUMAN SDK userId on logout");
        }

        // apply() updates the in-memory map at once, so the isLoggedIn check below already reads
        // the default false and the satellite database is cleared.
        preferences.edit().clear().apply();
        if (!isLoggedIn()) {
            SatelliteDBUtil.clearSatelliteDB();
        }
    }

    public String getActiveUserPointValue() {
        return preferences.getString("activeUserPointValue", DEFAULT_ACTIVE_USER_POINT_VALUE);
    }

    /**
     * When nothing is stored and PermissionTool allows account access, this returns the first
     * account name matching Android's email pattern; the found address is not saved. Google
     * accounts are searched first. Other accounts are searched only when there are no Google
     * accounts at all, so if every Google account name fails the pattern, the stored value is
     * returned.
     */
    public String getContactEmail() {
        String out = preferences.getString("contactEmail", "");
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        // Default value
        if (StringTool.isEmpty(out)) {
            if (PermissionTool.hasGetAccountsPermission(GaldaVoApplication.getInstance())) {
                Account arrGmailAccounts[] = AccountManager.get(GaldaVoApplication.getInstance()).getAccountsByType("com.google");
                Account arrAccounts[] = AccountManager.get(GaldaVoApplication.getInstance()).getAccounts();

                if (arrGmailAccounts.length > 0) {
                    for (Account account : arrGmailAccounts) {
                        if (emailPattern.matcher(account.name).matches()) {
                            return account.name;
                        }
                    }
                } else {
                    for (Account account : arrAccounts) {
                        if (emailPattern.matcher(account.name).matches()) {
                            return account.name;
                        }
                    }
                }
            }
        }

        return out;
    }

    public String getContactName() {
        return preferences.getString("contactName", "");
    }

    public String getContactPhone() {
        String ret = preferences.getString("contactPhone", "");

        // Default value
        if (StringTool.isEmpty(ret) && PermissionTool.hasReadPhoneStatePermission(GaldaVoApplication.getInstance())) {
            TelephonyManager tManager = (TelephonyManager) GaldaVoApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            ret = tManager.getLine1Number();
        }

        return ret;
    }

    public PersistentCookieJar getCookieJar() {
        return cookieJar;
    }

    public String getCsrfToken() {
        return preferences.getString("csrfToken", DEFAULT_CSRF_TOKEN);
    }

    public String getInquiryMessage() {
        return preferences.getString("inquiryMessage", DEFAULT_INQUIRY_MESSAGE);
    }

    public String getFirstName() {
        return preferences.getString("firstName", DEFAULT_FIRST_NAME);
    }

    /**
     * Joins the names with one space only when both are non-empty: Ann and Lee give "Ann Lee",
     * null and Lee give "Lee", Ann and null give "Ann", and two empty names give "", never null.
     */
    public String getFullName() {
        StringBuilder fullNameBuilder = new StringBuilder();
        if (!StringTool.isEmpty(getFirstName())) {
            fullNameBuilder.append(getFirstName());
        }

        if (fullNameBuilder.length() > 0 && !StringTool.isEmpty(getLastName())) {
            fullNameBuilder.append(" ");
            fullNameBuilder.append(getLastName());
        } else if (!StringTool.isEmpty(getLastName())) {
            fullNameBuilder.append(getLastName());
        }

        return fullNameBuilder.toString();
    }

    public String getGcmToken() {
        return preferences.getString("gcmToken", DEFAULT_GCM_TOKEN);
    }

    public String getLastName() {
        return preferences.getString("lastName", DEFAULT_LAST_NAME);
    }

    public String getLoginEmail() {
        return preferences.getString("loginEmail", DEFAULT_LOGIN_EMAIL);
    }

    public String getMoveDate() {
        return preferences.getString("moveDate", DEFAULT_MOVE_DATE);
    }

    /**
     * Returns -1 when the key is absent, as after setNumBaths(null) or clearLocalData; getNumBeds
     * follows the same rule.
     */
    public Integer getNumBaths() {
        return preferences.getInt("numBaths", -1);
    }

    public Integer getNumBeds() {
        return preferences.getInt("numBeds", -1);
    }

    /**
     * Builds the map saveCookies seeds from stored tokens: userToken as ut, rememberMeToken as
     * ACEGI_SECURITY_HASHED_REMEMBER_ME_COOKIE and sessionToken as SESSION_TOKEN. Empty or absent
     * tokens are left out, so with nothing stored the map is empty.
     */
    public Map<String, String> getAuthCookies() {
        Map<String, String> cookieMap = new HashMap<String, String>();

        String userTokenValue = preferences.getString("userToken", DEFAULT_USER_TOKEN);
        if (!StringTool.isEmpty(userTokenValue)) {
            cookieMap.put("ut", userTokenValue);
        }
        String rememberMeTokenValue = preferences.getString("rememberMeToken", DEFAULT_REMEMBER_ME_TOKEN);
        if (!StringTool.isEmpty(rememberMeTokenValue)) {
            cookieMap.put("ACEGI_SECURITY_HASHED_REMEMBER_ME_COOKIE", rememberMeTokenValue);
        }
        String sessionTokenValue = preferences.getString("sessionToken", DEFAULT_SESSION_TOKEN);
        if (!StringTool.isEmpty(sessionTokenValue)) {
            cookieMap.put("SESSION_TOKEN", sessionTokenValue);
        }

        return cookieMap;
    }

    public String getPasswordStatus() {
        return preferences.getString("passwordStatus", DEFAULT_PASSWORD_STATUS);
    }

    /**
     * Falls back to DEFAULT_USER_ROLES, an empty set, when nothing is stored.
     */
    public Set<String> getUserRoles() {
        return preferences.getStringSet("userRoles", DEFAULT_USER_ROLES);
    }

    public String getUserToken() {
        return preferences.getString("userToken", DEFAULT_USER_TOKEN);
    }

    public String getZipCode() {
        return preferences.getString("zipCode", DEFAULT_ZIP_CODE);
    }

    public boolean isPasswordSet() {
        return preferences.getBoolean("passwordSet", false);
    }

    /**
     * True only when the stored roles contain the exact, case-sensitive string admin.
     */
    public boolean isAdmin() {
        return ((getUserRoles() != null) && getUserRoles().contains("admin"));
    }

    /** A full sign-in to an account, as opposed to the guest's partial one. */
    public boolean isPremium() {
        return isLoggedIn();
    }

    /**
     * Reads the flag written by setLoggedIn or setUser; it is false when absent, as right after
     * clearLocalData.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean("isLoggedIn", false);
    }
}
