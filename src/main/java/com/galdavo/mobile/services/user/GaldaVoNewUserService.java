/*
 * Stores the signed-in user's state in the shared "galdavoPrefsFile" preferences and drives login
 * and sign-up through services.api. logIn and createUser remember the email, show a progress
 * dialog and pass a callback. On success the callback wipes the file through logOut, then writes
 * the contact email, name, token and API keys, marks the user logged in and reports to analytics
 * and crash tracking. buildApiCredentials turns the stored keys into credentials only while logged
 * in. The contact phone and email getters fall back to device data when nothing is stored.
 */
package com.galdavo.mobile.services.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.crittercism.app.Crittercism;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.inject.Inject;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.FiksuTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps login state, API keys and contact defaults in the "galdavoPrefsFile" preferences, and runs
 * the login and account-creation calls.
 */
public class GaldaVoNewUserService
{
	private static final String PREFS_KEY_MOVE_DATE = "moveDate";
	private static final String PREFS_KEY_NUM_BEDS = "numBeds";
	private static final String PREFS_KEY_CONTACT_PHONE = "contactPhone";
	public static final String PREFS_KEY_CONTACT_EMAIL = "contactEmail";
	private static final String PREFS_KEY_CONTACT_NAME = "contactName";
	private static final String PREFS_KEY_USER_TOKEN = "userToken";
	private static final String PREFS_KEY_INQUIRY_MESSAGE = "inquiryMessage";
	private static final String PREFS_KEY_USER_READ_KEY = "userReadKey";
	private static final String PREFS_KEY_USER_WRITE_KEY = "userWriteKey";
	private static final String PREFS_KEY_IS_LOGGED_IN = "isLoggedIn";
	private static final String PREFS_KEY_ZIP_CODE = "zipCode";
	
	private SharedPreferences sharedPrefs;
	
	private GaldaVoServices services;
	// user name of the pending login or account creation
	private String email;

	@Inject
	public GaldaVoNewUserService(GaldaVoServices services)
	{
		this.services = services;
		this.sharedPrefs = services.activity.getSharedPreferences("galdavoPrefsFile", Activity.MODE_PRIVATE);
	}
	
	public void logOut()
	{
		// Runs before the clear, so custom dimension 8 receives the token being logged out.
		startNewAnalyticsSession();
		// Clears every key in the file, including contact defaults and the registry stored by
		// GaldaVoRegistryService.
		sharedPrefs.edit().clear().commit();
		// The clear has already removed the token. Passing null to putString removes the key
		// again.
		setUserToken(null);
		// Writes an explicit false, which matches the default that isLoggedIn would return after
		// the clear anyway.
		sharedPrefs.edit().putBoolean(PREFS_KEY_IS_LOGGED_IN, false).commit();	
		
		GaldaVoServices.clearCookies();
	}
	
	private void startNewAnalyticsSession()
	{
		EasyTracker.getTracker().setStartSession(true);
		EasyTracker.getTracker().setCustomDimension(7,  "anonymous");
		EasyTracker.getTracker().setCustomDimension(8, getUserToken());
	}
	
	/**
	 * email is a single field shared by every pending call. The success callback reads it when the
	 * call completes, not when the request was made.
	 */
	public void logIn(final String userName, final String password, CredentialsDialogDelegate credentialsDelegate)
	{
		email = userName;
		UserLoginApiCallback callback = new UserLoginApiCallback(credentialsDelegate);
		// The dialog is created before the API call, so it already exists when a callback tries to
		// dismiss it.
		callback.showDialog(services.activity, "Logging in...");
		services.api.logIn(userName, password, callback);
	}
	
	public void createUser(final String userName, final String password, CredentialsDialogDelegate credentialsDelegate)
	{
		email = userName;
		UserCreationApiCallback callback = new UserCreationApiCallback(credentialsDelegate);
		callback.showDialog(services.activity, "Creating user...");
		services.api.createUser(userName, password, callback);
	}
	
	/**
	 * Returns null when not logged in. When logged in, either key can still be null if it was
	 * never stored.
	 */
	public ApiCredentials buildApiCredentials()
	{
		ApiCredentials apiCredentials;
		
		if (!isLoggedIn())
		{
			apiCredentials = null;
		}
		else
		{
			String readKey = getReadKey();
			String writeKey = getWriteKey();
			apiCredentials = new ApiCredentials(readKey, writeKey);
		}
	
		return apiCredentials;
	}
	
	public void setUserToken(String userToken)
	{
		// Analytics is updated only for a non-empty token, but the preference is written in every
		// case.
		if (!StringTool.isEmpty(userToken))
			EasyTracker.getTracker().setCustomDimension(8, userToken);
		sharedPrefs.edit().putString(PREFS_KEY_USER_TOKEN, userToken).commit();
	}
	
	public void setDefaultInquiryMessage(String defaultInquiryMessage)
	{
		sharedPrefs.edit().putString(PREFS_KEY_INQUIRY_MESSAGE, defaultInquiryMessage).commit();
	}
	
	public void setContactName(String contactName)
	{
		sharedPrefs.edit().putString(PREFS_KEY_CONTACT_NAME, contactName).commit();
	}
	
	public void setContactEmail(String contactEmail)
	{
		sharedPrefs.edit().putString(PREFS_KEY_CONTACT_EMAIL, contactEmail).commit();
	}
	
	public void setContactPhone(String contactPhone)
	{
		sharedPrefs.edit().putString(PREFS_KEY_CONTACT_PHONE, contactPhone).commit();
	}
	
	/**
	 * null removes the key, so getNumBedsPref goes back to returning -1.
	 */
	public void setNumBedsPref(Integer numBeds)
	{
		if (numBeds == null)
		{
			sharedPrefs.edit().remove(PREFS_KEY_NUM_BEDS).commit();
		}
		else
		{
			sharedPrefs.edit().putInt(PREFS_KEY_NUM_BEDS, numBeds).commit();
		}
	}
	
	public void setMoveDatePref(String moveDate)
	{
		sharedPrefs.edit().putString(PREFS_KEY_MOVE_DATE, moveDate).commit();
	}
	
	public void setZipCodePref(String zipCode)
	{
		sharedPrefs.edit().putString(PREFS_KEY_ZIP_CODE, zipCode).commit();
	}
	
	public void setWriteKey(String writeKey)
	{
		sharedPrefs.edit().putString(PREFS_KEY_USER_WRITE_KEY, writeKey).commit();
	}
	
	public void setReadKey(String readKey)
	{
		sharedPrefs.edit().putString(PREFS_KEY_USER_READ_KEY, readKey).commit();
	}
	
	public boolean isLoggedIn()
	{
		return sharedPrefs.getBoolean(PREFS_KEY_IS_LOGGED_IN, false);
	}
	
	public String getReadKey()
	{
		return sharedPrefs.getString(PREFS_KEY_USER_READ_KEY, null);
	}
	
	public String getWriteKey()
	{
		return sharedPrefs.getString(PREFS_KEY_USER_WRITE_KEY, null);
	}
	
	public String getContactName()
	{
		return sharedPrefs.getString(PREFS_KEY_CONTACT_NAME, null);		
	}
	
	/**
	 * When no phone is stored, falls back to the SIM's line-1 number, which the platform may
	 * report as null or empty.
	 */
	public String getContactPhone()
	{
		String phoneNumber = sharedPrefs.getString(PREFS_KEY_CONTACT_PHONE, null);
		if (StringTool.isEmpty(phoneNumber))
		{
			TelephonyManager tMgr =(TelephonyManager)services.activity.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = tMgr.getLine1Number();
		}
		return phoneNumber;
	}
	
	public String getContactEmail()
	{
		String email = null;
		// The stored contact email is used only while logged in. The login state is read through
		// services.newUser rather than directly from this instance.
		if(services.newUser.isLoggedIn()) {
			email = sharedPrefs.getString(PREFS_KEY_CONTACT_EMAIL, null);
		}
		if (StringTool.isEmpty(email))
		{
			// fall back to the first device account that looks like an e-mail address
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(services.activity).getAccounts();
			for (Account account : accounts) {
			    if (emailPattern.matcher(account.name).matches()) {
			        email = account.name;
			        // Returns the first matching account in the order AccountManager lists them.
			        // If none matches, the method returns the null or empty value it started with.
			        return email;
			    }
			}
		}
		return email;
	}

	public String getUserToken()
	{
		return sharedPrefs.getString(PREFS_KEY_USER_TOKEN, null);
	}
	
	public String getDefaultInquiryMessage()
	{
		return sharedPrefs.getString(PREFS_KEY_INQUIRY_MESSAGE, null);		
	}
	
	/**
	 * Returns -1 when no value is stored. The int is auto-boxed, so the result is never null.
	 */
	public Integer getNumBedsPref()
	{
		return sharedPrefs.getInt(PREFS_KEY_NUM_BEDS, -1);		
	}
	
	public String getMoveDatePref()
	{
		return sharedPrefs.getString(PREFS_KEY_MOVE_DATE, null);		
	}
	
	public String getZipCodePref()
	{
		return sharedPrefs.getString(PREFS_KEY_ZIP_CODE, null);
	}
	
	private class UserLoginApiCallback implements GaldaVoApiRequestHandler.ApiCallback<ApiUser>
	{
		private ProgressDialog dialog;
		private final CredentialsDialogDelegate credentialsDelegate;
		
		private UserLoginApiCallback(CredentialsDialogDelegate credentialsDelegate)
		{
			this.credentialsDelegate = credentialsDelegate;
		}
		
		public void showDialog(Activity activity, String messageText)
		{
			dialog = ProgressDialog.show(activity, null, messageText);
		}
		
		/**
		 * logOut runs first and wipes the whole file, including the inquiry message, move date,
		 * zip code, bed count and the stored registry. It also starts a new analytics session and
		 * clears cookies. The logged-in flag is written last, so isLoggedIn stays false until the
		 * keys are in place.
		 */
		public void handleSuccess(ApiUser result)
		{
			logOut();
			setContactEmail(email);
			setContactName(result.getName());
			setUserToken(result.getUserToken());
			setWriteKey(result.getWriteKey());
			setReadKey(result.getReadKey());
			sharedPrefs.edit().putBoolean(PREFS_KEY_IS_LOGGED_IN, true).commit();
			
			if (dialog!=null)
			{
				dialog.dismiss();
			}
			// Switches dimension 7 from the "anonymous" value that logOut set to "user".
			EasyTracker.getTracker().setCustomDimension(7, "user");
			credentialsDelegate.onLoginSuccess();	

			// The username and metadata go to Crittercism only when CritterTool.isCritterTime() is
			// true. A JSONException is printed, and the username stays set.
			if(CritterTool.isCritterTime()){
				Crittercism.setUsername(email);
				try {
					Crittercism.setMetadata(new JSONObject()
							.accumulate("readKey", result.getReadKey())
							.accumulate("userToken", result.getUserToken())
							.accumulate("name", result.getName())
					);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			logAnalytics();
		}
		
		/**
		 * UserCreationApiCallback overrides this, so a sign-up is reported as account creation
		 * instead of a login.
		 */
		protected void logAnalytics() {
			EasyTracker.getTracker().sendEvent("Account", "LoggedIn", services.activity.getClass().getName(), 0L);
		}
		
		/**
		 * Dismisses the dialog and passes the error map on unchanged. Stored preferences are not
		 * touched, so a previous user stays logged in after a failed attempt.
		 */
		public void handleErrors(Map<String, String> errorMap)
		{
			if (dialog!=null)
			{
				dialog.dismiss();
			}
			credentialsDelegate.onLoginFailed(errorMap);
		}
	}

	/**
	 * Reuses the entire login success path, including storing keys and setting the logged-in flag,
	 * and differs only in the events that logAnalytics sends.
	 */
	private class UserCreationApiCallback extends UserLoginApiCallback
	{
		public UserCreationApiCallback(CredentialsDialogDelegate credentialsDelegate)
		{
			super(credentialsDelegate);
		}

		protected void logAnalytics() {
			if (FiksuTool.isFiksuEnabled())
			{
				// The Fiksu registration event is sent only when FiksuTool reports it is enabled,
				// and it is sent before the Google Analytics "Created" event.
				FiksuTrackingManager.uploadRegistrationEvent(services.activity.getApplicationContext(), "");
			}
			EasyTracker.getTracker().sendEvent("Account", "Created", services.activity.getClass().getName(), 0L);

		}
	}
	
}
