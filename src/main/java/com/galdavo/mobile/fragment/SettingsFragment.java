/*
 * Builds the settings screen: onAttach keeps the application context, onCreate prepares a reusable
 * debug toast, and onCreateView binds every view and then runs the non-profile and profile setup
 * helpers. The profile rows are shown or hidden from the session manager's login and password
 * state, and the theme label is read from the shared "themePref" preference. The fragment is the
 * click listener for all rows, and onClick dispatches on the clicked view's identity. Most rows
 * open a sub-screen through openFragment, a web view, an external intent or a dialog, and onStop
 * dismisses the password-needed dialog.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.R;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.RadioGroupDialog;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.RatingsFeedbackHelper;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ThemeHelper;

import logging.Logger;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = SettingsFragment.class.getSimpleName();

	/**
	 * Root layout of the screen, made visible only after every view has been bound and set up in
	 * onCreateView.
	 */
	private LinearLayout settingsUiContainer;
	private CustomFontTextView profileSectionHeader, notificationsSettings, adChoicesBtn, mobileChoicesBtn,
			privacyPolicyBtn, termsOfUseBtn, appVersionText;
	
	private LinearLayout profileEmailBtn, profileChangePasswordBtn, profileNameBtn, chooseThemeBtn;
	private CustomFontTextView profileEmailTextView, profileCreatePasswordBtn, closeAccountBtn,
			profileNameTextView, shareAppBtn, rateAppBtn, sendFeedbackBtn;
	private CustomFontTextView chooseThemeTextView;

	private AlertDialog passwordNeededDialog;
	/**
	 * Application context taken in onAttach; it backs the toasts and the package-name lookup, so
	 * those do not depend on the hosting activity instance.
	 */
	private Context context;

	/**
	 * Counts taps on the version text; it is reset to zero only in onCreate, so taps add up for as
	 * long as this instance lives.
	 */
	public int enableDebug;
	/**
	 * One toast reused for every debug message, so each tap swaps its text instead of queuing a
	 * new toast.
	 */
	private Toast debugToast;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Stored before onCreate runs, which matters because onCreate builds the debug toast from
		// this context.
		context = activity.getApplicationContext();
	}

	/**
	 * Creates a new instance of this object.
	 */
	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

    /**
     * Opens a fragment
     */
    private void openFragment(BaseFragment fragment) {
        // Skips the transaction when the fragment is detached, the activity is finishing, or there
        // is no target, instead of committing against a dead activity.
        if (getActivity() != null && !getActivity().isFinishing() && fragment != null) {
            // The four animations are enter, exit, pop-enter and pop-exit; the new screen replaces
            // this one in frameContainer and is pushed on the back stack under its tag, so Back
            // returns to settings.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.instant_fade_in,
                            R.anim.instant_fade_out,
                            R.anim.pop_enter,
                            R.anim.pop_exit)
                    .replace(R.id.frameContainer,
                            fragment,
                            fragment.getTagName())
                    .addToBackStack(fragment.getTagName())
                    .commit();
        }
    }

	/**
	 * Sets up all the profile pieces of UI.
	 */
	private void setupProfileSection() {
		// Logged-in users see the whole profile block; logged-out users get every profile row
		// hidden.
		if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
			profileSectionHeader.setVisibility(View.VISIBLE);

			profileEmailBtn.setVisibility(View.VISIBLE);
			profileEmailTextView.setVisibility(View.VISIBLE);

			// Only one password row is ever visible: "change" when a password already exists,
			// "create" when it does not.
			if (GaldaVoApplication.getInstance().getSessionManager().isPasswordSet()) {
				profileChangePasswordBtn.setVisibility(View.VISIBLE);
				profileCreatePasswordBtn.setVisibility(View.GONE);
			} else {
				profileChangePasswordBtn.setVisibility(View.GONE);
				profileCreatePasswordBtn.setVisibility(View.VISIBLE);
			}
			profileNameBtn.setVisibility(View.VISIBLE);
			profileNameTextView.setVisibility(View.VISIBLE);
			closeAccountBtn.setVisibility(View.VISIBLE);

		} else {
			profileSectionHeader.setVisibility(View.GONE);
			profileEmailBtn.setVisibility(View.GONE);
			profileEmailTextView.setVisibility(View.GONE);
			profileChangePasswordBtn.setVisibility(View.GONE);
			profileCreatePasswordBtn.setVisibility(View.GONE);
			profileNameBtn.setVisibility(View.GONE);
			profileNameTextView.setVisibility(View.GONE);
			closeAccountBtn.setVisibility(View.GONE);
		}
		// Listeners are attached whatever the visibility; rows set to GONE cannot be tapped, so
		// only the visible ones fire.
		profileEmailBtn.setOnClickListener(this);
		profileChangePasswordBtn.setOnClickListener(this);
		profileCreatePasswordBtn.setOnClickListener(this);
		closeAccountBtn.setOnClickListener(this);
		profileNameBtn.setOnClickListener(this);
		// The email label is filled even when logged out, but it stays hidden in that case.
		profileEmailTextView.setText(GaldaVoApplication.getInstance().getSessionManager().getLoginEmail());
		String name = GaldaVoApplication.getInstance().getSessionManager().getFullName();
		// An empty or missing full name falls back to a placeholder string, so the row never shows
		// blank.
		if (StringTool.isEmpty(name)) {
			profileNameTextView.setText(getString(R.string.settings_username_empty_message));
		} else {
			profileNameTextView.setText(name);
		}

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Uses the same "themePref" key and "Automatic" default as the theme dialog, so the label
		// matches what the dialog writes.
		String theme = sharedPrefs.getString("themePref", "Automatic");
		chooseThemeTextView.setText(theme);
	}

	/**
	 * Sets up all non-profile related items.
	 */
	private void setupNonProfileSection() {
		notificationsSettings.setOnClickListener(this);
		chooseThemeBtn.setOnClickListener(this);
		shareAppBtn.setOnClickListener(this);
		rateAppBtn.setOnClickListener(this);
		sendFeedbackBtn.setOnClickListener(this);
		privacyPolicyBtn.setOnClickListener(this);
		adChoicesBtn.setOnClickListener(this);
		termsOfUseBtn.setOnClickListener(this);
		mobileChoicesBtn.setOnClickListener(this);
		appVersionText.setOnClickListener(this);
		// The format string gets the version name and version code from DeviceTool as its two
		// arguments.
		appVersionText.setText(getString(R.string.settings_app_version, DeviceTool.getAppVersionName(),
				DeviceTool.getAppVersionCode()));
	}

	@Override
	public void onClick(View view) {
		// Hidden debug gesture on the version label. For example, taps 1 to 3 do nothing, tap 4
		// says two more are needed, tap 6 turns on Logger, tap 8 forces the rating dialog, and tap
		// 9 and later match no case.
		if (view == appVersionText) {
			enableDebug++;
			switch (enableDebug) {
			case 4:
				debugToast.setText("Tap 2 more times to enable logging");
				debugToast.show();
				break;
			case 5:
				debugToast.setText("Tap 1 more times to enable logging");
				debugToast.show();
				break;
			case 6:
				// Sets a static flag, so logging stays on for the whole process, not just this
				// screen.
				Logger.enabled = true;

				debugToast.setText("Logging now enabled");
				debugToast.show();
				break;
			case 7:
				debugToast.setText("Tap 1 more times to see the rating / app feedback dialog");
				debugToast.show();
				break;
            case 8:
                // Opens the rating and feedback dialog directly through the helper's override,
                // without waiting for whatever conditions would normally show it.
                RatingsFeedbackHelper.overrideLogicShowDialog(getActivity(), getFragmentManager());
                break;
			default:
				break;
			}
		} else if (view == sendFeedbackBtn) {
			openFragment(SendFeedbackFragment.newInstance());
		} else if (view == shareAppBtn) {
			// A plain-text ACTION_SEND wrapped in a chooser, so the user picks which app shares
			// the message.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Checkout the Nestly mobile app ");
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					StringTool
							.removeHTML(
					"Checkout the Nestly mobile app to find apartments or homes near you.\n<br/>\n<br/>iOS: https://itunes.apple.com/us/app/nestly/idAPP_STORE_ID\n<br/>android: https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID"));
			sendIntent.setType("text/plain");
			try {
				startActivity(Intent.createChooser(sendIntent, "Share via..."));
			} catch (ActivityNotFoundException e) {
				Logger.error(TAG, e.toString());
				Toast.makeText(context, "There are no clients installed.", Toast.LENGTH_LONG).show();
			}

		} else if (view == rateAppBtn) {
			Context context = this.context;
			final String appPackageName = context.getPackageName();
			try {
				// Tries the market: URI first so an installed store app opens the listing for this
				// package.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (android.content.ActivityNotFoundException anfe) {
				Logger.error(TAG, anfe.toString());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
						+ appPackageName)));
			}
		} else if (view == privacyPolicyBtn) {
			// Each "learn more" row opens an in-app web view titled from a string resource, with
			// its URL taken from the application registry.
			ActivityLaunchHelper.openWebView(getActivity(), getString(R.string.privacy_policy),
					GaldaVoApplication.getInstance().getRegistry().getPrivacyPolicyUrl());
		} else if (view == adChoicesBtn) {
			ActivityLaunchHelper.openWebView(getActivity(), getString(R.string.ad_choices),
					GaldaVoApplication.getInstance().getRegistry().getAdChoicesUrl());
		} else if (view == termsOfUseBtn) {
			ActivityLaunchHelper.openWebView(getActivity(), getString(R.string.terms_of_use),
					GaldaVoApplication.getInstance().getRegistry().getTermsOfUseUrl());
		} else if (view == mobileChoicesBtn) {
			ActivityLaunchHelper.openWebView(getActivity(), getString(R.string.mobile_choices),
					GaldaVoApplication.getInstance().getRegistry().getMobileChoicesUrl());
		} else if (view == notificationsSettings) {
            openFragment(NotificationSettingsFragment.newInstance());
		} else if (view == chooseThemeBtn) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			String theme = sharedPrefs.getString("themePref", "Automatic");
			// The dialog preselects the entry whose position ThemeHelper derives from the stored
			// theme name.
			final CharSequence[] choices = { "On", "Off", "Automatic" };
			final RadioGroupDialog dialog = new RadioGroupDialog(getActivity(), choices,
					ThemeHelper.getThemePosition(theme), getString(R.string.choose_theme),
					getString(R.string.choose_theme_desc_paragraph_hp));
			dialog.setDialogRadioListener(new RadioGroupDialog.DialogRadioListener() {
				@Override
				public void onClick(int selectedIndex) {
					// Runs after the user picks an option: the switch turns the chosen index into
					// a theme name and dismisses the dialog in every branch.
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					String selectedTheme;

					switch (selectedIndex) {
					case 1:
						dialog.dismiss();
						selectedTheme = "On";
						break;
					case 2:
						dialog.dismiss();
						selectedTheme = "Off";
						break;
					default:
						dialog.dismiss();
						selectedTheme = "Automatic";
						break;
					}

					// Saves the choice asynchronously, refreshes the label at once, and applies
					// the new theme without waiting for the write.
					sharedPreferences.edit().putString("themePref", selectedTheme).apply();
					chooseThemeTextView.setText(selectedTheme);
					ThemeHelper.applyTheme(selectedTheme);
				}
			});
			dialog.show();
		} else if (view == profileEmailBtn) {
			// Changing the email needs an existing password; accounts without one get an
			// explanatory dialog instead.
			if (GaldaVoApplication.getInstance().getSessionManager().isPasswordSet()) {
                openFragment(ProfileChangeEmailFragment.newInstance());
			} else {
				showPasswordNeededDialog();
			}
		} else if (view == profileChangePasswordBtn) {
            // The change-password screen is given the session's current password status when it is
            // created.
            openFragment(ProfileChangePasswordFragment.newInstance(GaldaVoApplication.getInstance()
                    .getSessionManager()
                    .getPasswordStatus()));
		} else if (view == profileCreatePasswordBtn) {
            openFragment(ProfileCreatePasswordFragment.newInstance());
		} else if (view == profileNameBtn) {
            openFragment(ProfileChangeNameFragment.newInstance());
		} else if (view == closeAccountBtn) {
            // This screen is created through a companion-object factory rather than a static
            // method.
            openFragment(CloseAccountFragment.Companion.newInstance());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set up the debug UI
		enableDebug = 0;
		// Needs the context set in onAttach; the initial text is replaced on every tap that shows
		// it.
		debugToast = Toast.makeText(context, "Tap 2 more times to enable logging", Toast.LENGTH_SHORT);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clears any menu items left by other screens, so this screen shows only the profile
		// title.
		menu.clear();

		setActionBarTitle(getString(R.string.profile));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.trace(TAG, "onCreateView()");
		// Inflated with attachToRoot false, so the fragment manager adds the view to the container
		// itself.
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		settingsUiContainer = (LinearLayout) view.findViewById(R.id.settings_parent_ll);

		// profile section
		profileSectionHeader = (CustomFontTextView) view.findViewById(R.id.settings_profile_tv);

		// email profile section
		profileEmailBtn = (LinearLayout) view.findViewById(R.id.settings_profile_email_btn);
		profileEmailTextView = (CustomFontTextView) view.findViewById(R.id.settings_profile_email_tv);

		// change password
		profileChangePasswordBtn = (LinearLayout) view.findViewById(R.id.settings_change_password_btn);
		profileCreatePasswordBtn = (CustomFontTextView) view.findViewById(R.id.settings_create_password);

		closeAccountBtn = (CustomFontTextView) view.findViewById(R.id.settings_close_account_tv);

		// name profile section
		profileNameBtn = (LinearLayout) view.findViewById(R.id.settings_profile_name_btn);
		profileNameTextView = (CustomFontTextView) view.findViewById(R.id.settings_profile_name_tv);

		// notifications settings section
		notificationsSettings = (CustomFontTextView) view.findViewById(R.id.settings_notifications_btn);

		// theme picker
		chooseThemeBtn = (LinearLayout) view.findViewById(R.id.settings_theme_btn);
		chooseThemeTextView = (CustomFontTextView) view.findViewById(R.id.settings_theme_tv);

		// share and rating section
		shareAppBtn = (CustomFontTextView) view.findViewById(R.id.settings_share_app_btn);
		rateAppBtn = (CustomFontTextView) view.findViewById(R.id.settings_rate_app_btn);
		sendFeedbackBtn = (CustomFontTextView) view.findViewById(R.id.settings_send_feedback_btn);

		// learn more section
		privacyPolicyBtn = (CustomFontTextView) view.findViewById(R.id.settings_privacy_policy_btn);
		adChoicesBtn = (CustomFontTextView) view.findViewById(R.id.settings_ad_choices_btn);
		termsOfUseBtn = (CustomFontTextView) view.findViewById(R.id.settings_terms_of_use_btn);
		mobileChoicesBtn = (CustomFontTextView) view.findViewById(R.id.settings_mobile_choices_btn);
		appVersionText = (CustomFontTextView) view.findViewById(R.id.settings_app_version_tv);

		// Both setup helpers depend on every field bound above; calling them earlier would leave
		// those fields null.
		setupNonProfileSection();
		setupProfileSection();

		settingsUiContainer.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closes the password dialog when the fragment stops, so it does not stay showing over the
		// next screen.
		hidePasswordNeededDialog();
	}

	private void showPasswordNeededDialog() {
		// Stops a second tap from stacking another copy of the dialog on top of a visible one.
		if (passwordNeededDialog != null && passwordNeededDialog.isShowing()) {
			return;
		}
		// Builds a message-only dialog with a single Close button; it can also be dismissed with
		// Back or by tapping outside.
		passwordNeededDialog = new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.profile_password_needed_message))
				.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(true).create();
		passwordNeededDialog.show();
	}

	private void hidePasswordNeededDialog() {
		// Safe to call when the dialog was never created or is already gone.
		if (passwordNeededDialog != null && passwordNeededDialog.isShowing()) {
			passwordNeededDialog.dismiss();
		}
	}

	@Override
	public String getScreenName() {
		return null;
	}

}
