/*
 * A settings screen that shows one fragment at a time in a single container, chosen from the
 * launching intent. handleIntent treats a data URI containing email, verificationToken and
 * authenticator as an email link. A logged-in user whose email matches goes straight to password
 * creation, and a logged-out user is logged in with the token as the secret. Every other link case
 * falls back to the main settings fragment. The login result arrives in onLoginSuccess or
 * onLoginFailed, which pick the next fragment. The profile fragments report finished changes
 * through the listener methods, which go back one step and show a success snackbar.
 */
package com.galdavo.mobile.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.dialog.CredentialsDialogDelegate;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.NotificationSettingsFragment;
import com.galdavo.mobile.fragment.ProfileChangeEmailFragment;
import com.galdavo.mobile.fragment.ProfileChangeNameFragment;
import com.galdavo.mobile.fragment.ProfileChangePasswordFragment;
import com.galdavo.mobile.fragment.ProfileCreatePasswordFragment;
import com.galdavo.mobile.fragment.SendFeedbackFragment;
import com.galdavo.mobile.fragment.SettingsFragment;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;

import java.util.Map;

import logging.Logger;
import app.login.ApiRequestHandler;
import resources.Strings;
import settings.SettingsIds;
import settings.SettingsLayouts;
import settings.SettingsStrings;

/**
 * Activity to display and manage Settings.
 *
 */
public class SettingsActivity
		extends ToggleToolbarActivity
		implements
		CredentialsDialogDelegate,
		SendFeedbackFragment.SendFeedbackListener,
		ProfileCreatePasswordFragment.PasswordCreatedListener,
		ProfileChangePasswordFragment.PasswordChangedListener,
		ProfileChangeEmailFragment.EmailChangedListener,
		ProfileChangeNameFragment.NameChangedListener {

	private ProgressDialog loginProgressDialog;
	/**
	 * Token from the most recent email link, kept so onLoginSuccess can open password creation
	 * with it after the asynchronous login.
	 */
	private String verificationToken;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SettingsLayouts.activity_fragment_container);
		setupEdgeToEdge(false);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent (Intent intent) {
		super.onNewIntent(intent);
		Logger.info(getSimpleClassName(), "onNewIntent()");
		// pop the whole back stack (flag 1: inclusive)
		getSupportFragmentManager().popBackStackImmediate(null, 1);
		// Removes the remaining fragment synchronously, so the empty-container check in
		// handleIntent passes and a new fragment is always shown for the new intent.
		if(getSupportFragmentManager().findFragmentById(SettingsIds.frameContainer) != null) getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(SettingsIds.frameContainer)).commitNow();
		handleIntent(intent);
	}

	private void handleIntent (Intent intent) {
		Logger.debug(getSimpleClassName(), "setupViews()");
		// These contains checks match anywhere in the URI text, so the real values are read
		// separately with getQueryParameter and may still be empty.
		if (intent != null && intent.getData() != null && intent.getData().toString().contains("email") && intent.getData().toString().contains("verificationToken") && intent.getData().toString().contains("authenticator")) {
			String email = intent.getData().getQueryParameter("email");
			verificationToken = intent.getData().getQueryParameter("verificationToken");
			// Emails are compared ignoring case; a logged-in user with a different email falls
			// through to the main settings fragment.
			if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() && GaldaVoApplication.getInstance().getSessionManager().getLoginEmail() != null && GaldaVoApplication.getInstance().getSessionManager().getLoginEmail().equalsIgnoreCase(email))
				showFragment(ProfileCreatePasswordFragment.newInstance(verificationToken));
			else if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() && !StringTool.isEmpty(email) && !StringTool.isEmpty(verificationToken))
				loginWithEmailSecret(email, verificationToken);
			else showFragment(SettingsFragment.newInstance());
		} else {
			// The "openNotificationSettings" extra chooses the notification settings fragment over
			// the main one.
			boolean isFromRenterPayOnboarding = false;
			if (intent != null && intent.getBooleanExtra("openNotificationSettings", false))
				isFromRenterPayOnboarding = true;
			// Skipped when the container already holds a fragment, as after recreation, so a
			// restored fragment is not replaced.
			if (getSupportFragmentManager().findFragmentById(SettingsIds.frameContainer) == null) {
				if (isFromRenterPayOnboarding)
					// switch to fragment notification
					showFragment(NotificationSettingsFragment.newInstance());
				else
					showFragment(SettingsFragment.newInstance());
			}
		}
	}

	@Override
	public String getScreenName () {
		return AnalyticsScreen.SettingsActivity.getValue();
	}

	private void showFragment (BaseFragment fragment) {
		// Avoids committing a transaction while the activity is finishing.
		if (isFinishing()) {
			return;
		}
		getSupportFragmentManager()
				.beginTransaction()
				.replace(SettingsIds.frameContainer, fragment, fragment.getTagName())
				.commit();
	}

	@Override
	public void showLoginProgressDialog (String label) {
		// Closes any earlier dialog before the field is overwritten, so no dialog is left showing
		// without a reference.
		dismissLoginProgressDialogIfShowing();

		loginProgressDialog = new ProgressDialog(this);
		loginProgressDialog.setMessage(label);
		loginProgressDialog.show();
	}

	@Override
	public void dismissLoginProgressDialogIfShowing () {
		if (loginProgressDialog != null && loginProgressDialog.isShowing()) {
			loginProgressDialog.dismiss();
		}
	}

	@Override
	protected void onStop () {
		super.onStop();
		// Stops the dialog from outliving the visible activity.
		dismissLoginProgressDialogIfShowing();
	}

	@Override
	public void onBackPressed () {

		// With an empty back stack and this activity as the task root, as when it is opened from a
		// link, Back starts MainActivity in a cleared task instead of leaving the app.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 && isTaskRoot()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void feedbackSent () {
		Logger.debug(getSimpleClassName(), "feedbackSent()");
		// Goes back from the feedback fragment first, then shows the thanks snackbar on the
		// remaining screen.
		onBackPressed();
		UIUtils.showSuccessSnackBar(this, getContentRootView(), getString(Strings.hp_thank_you_feedback));
	}

	@Override
	public void passwordCreated () {
		Logger.debug(getSimpleClassName(), "passwordCreated()");
		// Onboarding starts only when all three flags line up: started true, shown false, login
		// true. Any other combination, such as shown already true, just goes back.
		SharedPreferences preferences = getSharedPreferences("galdavoPrefsLocal", MODE_PRIVATE);
		boolean isOnboardingShown = preferences.getBoolean("isOnboardingShown", false);
		boolean isOnboardingStarted = preferences.getBoolean("isOnboardingStarted", false);
		boolean isOnboardingLogin = preferences.getBoolean("isOnboardingLogin", false);
		Logger.info("onpasswordCreated", "" + isOnboardingStarted);
		if (isOnboardingStarted && !isOnboardingShown && isOnboardingLogin) {
			// start Onboarding screens
			Intent intent = new Intent(SettingsActivity.this, OnboardingMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} else {
			onBackPressed();
		}
		// The success snackbar is shown in both branches.
		UIUtils.showSuccessSnackBar(getApplicationContext(), getContentRootView(), getString(SettingsStrings.hp_profile_message_change_password_success));
	}

	@Override
	public void passwordChanged () {
		Logger.debug(getSimpleClassName(), "passwordChanged()");
		onBackPressed();
		UIUtils.showSuccessSnackBar(this, getContentRootView(), getString(SettingsStrings.hp_profile_message_change_password_success));
	}

	@Override
	public void emailChanged () {
		Logger.debug(getSimpleClassName(), "emailChanged()");
		onBackPressed();
		UIUtils.showSuccessSnackBar(this, getContentRootView(), getString(SettingsStrings.hp_profile_message_change_email_success));
	}

	@Override
	public void nameChanged () {
		Logger.debug(getSimpleClassName(), "nameChanged()");
		onBackPressed();
		UIUtils.showSuccessSnackBar(this, getContentRootView(), getString(SettingsStrings.hp_profile_message_change_name_success));
	}

	private void loginWithEmailSecret (String email, String secret) {
		showLoginProgressDialog(getString(Strings.loading));
		GaldaVoApplication.getInstance().getApiService()
				.emailSecretLogin(email, secret, this.getSimpleClassName(), new ApiRequestHandler(GaldaVoApplication.getInstance().getApiService(), this, this) {

					@Override
					public void sendAnalyticEvent () {
					}

					@Override
					public void handleErrors (Map<String, String> errors) {
						dismissLoginProgressDialogIfShowing();
						onLoginFailed(errors);
					}
				});
	}

	@Override
	public void onLoginSuccess () {
		// Uses the token kept from the email link so the new session can go on to create a
		// password.
		showFragment(ProfileCreatePasswordFragment.newInstance(verificationToken));
	}

	@Override
	public void onLoginFailed (Map<String, String> errors) {
		showFragment(SettingsFragment.newInstance());
	}
}
