/*
 * Shows listing results for one saved search, which arrives in one of three ways: from a
 * notification tap, as a serialized SavedSearch extra, or as a bare search id. onCreate first
 * takes any copy kept in saved state, then reads the intent. When only an id is known, it fetches
 * the search through the API service and finishes the setup in the callback. Once a search is in
 * hand, showEditSavedSearchSnackBar and setupFragment run in that order. The results fragment then
 * reads and writes the filter through the FilterHolder methods, which share the savedSearch field.
 * The snackbar's action opens the edit screen, and an OK result from it brings a confirmation
 * snackbar.
 */
package com.galdavo.mobile.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.account.NotificationEventType;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.DisplayAreaMapFragment;
import com.galdavo.mobile.fragment.ListResultsFragment;
import com.galdavo.mobile.gcm.HPGcmListenerService;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;

import java.util.Map;

import app.callback.FilterHolder;
import logging.Logger;
import resources.Anims;
import resources.Strings;
import search.SearchIds;
import search.SearchLayouts;

/**
 * Activity to display and search results for Saved Search
 */
public class ResumeSavedSearchActivity
		extends ToolbarSubtitleActivity
		implements
		FilterHolder,
		ListResultsFragment.DisplayMapListener {

	private static final String TAG = ResumeSavedSearchActivity.class.getSimpleName();

	/**
	 * The search being shown. It stays null until it comes from saved state, the intent or the
	 * API, and getFilter and updateFilter read it directly.
	 */
	private SavedSearch savedSearch;
	private String searchId;
	/**
	 * True only when the launch intent carries a notificationId; it decides whether the edit
	 * snackbar appears.
	 */
	private boolean fromNotification;

	@Override
	public void onCreate (Bundle savedInstanceState) {

		// Read before super.onCreate, which can recreate the results fragment, so the field is
		// already set by then.
		if (savedInstanceState != null && savedInstanceState.containsKey("savedSearch")) {
			savedSearch = (SavedSearch) savedInstanceState.get("savedSearch");
		}
		super.onCreate(savedInstanceState);

		setContentView(SearchLayouts.activity_basic_toolbar_content);
		setupEdgeToEdge(false);

		// reads saved search
		if (getIntent().hasExtra("notificationId")) { // from notification

			fromNotification = true;
			searchId = getIntent().getStringExtra("searchId");
			UIUtils.getFormattedNotificationType(
					getIntent().getStringExtra("notificationType"));

			// Runs only on first creation, so a rotation does not register the opened event again,
			// dismiss the notification twice or resend the analytics event.
			if (savedInstanceState == null) {
			String notificationId = getIntent().getStringExtra("notificationId");
			GaldaVoApplication.getInstance().setNotificationId(notificationId);
			Logger.debug(HPGcmListenerService.class.getSimpleName(), "notification was opened");
			GaldaVoApplication.getInstance().getApiService().registerNotificationEvent(notificationId, NotificationEventType.OPENED);

			// remove notification from tray
			HPGcmListenerService.resetNotificationCountAndDismiss(getIntent(), getApplicationContext());

			// send analytics utm parameters event
			String linkParams = String.format("https://%s?%s",
					"rentals.example",
					getIntent().getStringExtra("linkParams"));
			// The UTM event carries linkParams, which joins the site host with the query string
			// from the "linkParams" extra.
			EventData eventData =
					new EventData.EventDataBuilder()
							.setEventTypeId(AnalyticsEvent.UTM_PARAMETER)
							.build();
			AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getUtmAnalyticsData(eventData,
					getScreenName(),
					linkParams,
					null);
			new HPAnalytics().sendUTMParam(analyticsDataHolder);
			}
		}
		else if (getIntent().getSerializableExtra("savedSearch") != null){
			fromNotification = false;
			// A copy from saved state wins over the intent extra, so filter changes made through
			// updateFilter survive recreation.
			if (savedSearch == null) {
				savedSearch = (SavedSearch) getIntent().getSerializableExtra("savedSearch");
			}
			searchId = savedSearch.getSid();
		}
		else if (getIntent().getStringExtra("searchId") != null){
			fromNotification = false;
			searchId = getIntent().getStringExtra("searchId");
		}

		// On the notification path savedSearch is still null unless state was restored, so that
		// path always fetches by id on first launch.
		if (savedSearch == null) {
			// With neither a search nor an id, the toast shows and the activity finishes;
			// setupFragment is never reached.
			if (StringTool.isEmpty(searchId)) { // close if SavedSearch and SavedSearchId are null
				Toast.makeText(this, getString(Strings.error_problem_loading_saved_search), Toast.LENGTH_LONG).show();
				finish();
			} else { // API call to get the saved search from searchId
				// The fetch is asynchronous and its callback may run after the activity has
				// started finishing, which setupFragment checks for.
				GaldaVoApplication.getInstance().getApiService()
						.getSavedSearchById(searchId, getSimpleClassName(), new ApiCallback<SavedSearch>() {

							@Override
							public void handleErrors(Map<String, String> errors) {
								Toast.makeText(ResumeSavedSearchActivity.this, getString(Strings.error_problem_loading_saved_search), Toast.LENGTH_LONG).show();
								finish();
							}

							@Override
							public void handleSuccess(SavedSearch ss) {
								// A successful call that returns no search is handled like an
								// error: toast, then finish.
								if (ss == null) {
									handleErrors(null);
								} else {
									savedSearch = ss;
									showEditSavedSearchSnackBar();
									setupFragment();
								}
							}
						});
			}
		} else {
			// The search is already available from saved state or the intent, so no fetch is
			// needed.
			showEditSavedSearchSnackBar();
			setupFragment();
		}
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a resolved search is saved; otherwise recreation fetches again by id.
		if (savedSearch != null) {
			outState.putSerializable("savedSearch", savedSearch);
		}
	}

	private void setupFragment () {
		Logger.debug(TAG, "setupFragment()");

		// Guards the async path, where the fetch can complete after finish().
		if (isFinishing() || savedSearch == null) {
			return;
		}
		setSubTitle(savedSearch.getName());
		// commitAllowingStateLoss lets this run from an API callback that arrives after state was
		// saved, where a plain commit would throw.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(SearchIds.frameContainer,
						ListResultsFragment.newInstance(true),
						ListResultsFragment.class.getSimpleName())
				.commitAllowingStateLoss();
	}

	private void showEditSavedSearchSnackBar () {
		Logger.info(TAG, "showEditSavedSearchSnackBar()");
		// Shown only for notification opens that have a resolved search.
		if (savedSearch == null || !fromNotification) {
			return;
		}
		UIUtils.showSnackBar(ResumeSavedSearchActivity.this,
				getContentRootView(),
				getString(Strings.note_saved_search_notifications, savedSearch.getEmailFrequency()),
				getString(Strings.checkbox_edit),
				new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						Logger.debug(TAG, "clicked edit saved search snackbar action button");
						openEditSavedSearch();
					}
				});
	}

	private void openEditSavedSearch () {
		if (savedSearch == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.EditSavedSearchActivity"));
		intent.putExtra("savedSearch", savedSearch);
		intent.putExtra("openedFromAlert", true);

		// request code 8: edit saved search
		startActivityForResult(intent, GaldaVoGlobalConstants.EDIT_SAVED_SEARCH_ACTIVITY_REQUEST_CODE);
	}


	@Override
	public String getScreenName () {
		return AnalyticsScreen.ResumeSavedSearchActivity.getValue();
	}

	/**
	 * Adds the map over the list and puts it on the back stack, so Back returns to the results.
	 */
	@Override
	public void displayMap () {
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(Anims.anim_slide_enter, Anims.anim_slide_exit,
						Anims.anim_slide_down, Anims.anim_slide_down_exit)
				.add(SearchIds.frameContainer, DisplayAreaMapFragment.newInstance(),
						DisplayAreaMapFragment.class.getSimpleName())
				.addToBackStack(DisplayAreaMapFragment.class.getSimpleName())
				.commit();
	}

	@Override
	public MobileListingFilter getFilter () {
		return savedSearch.getMobileListingFilter();
	}

	@Override
	public void updateFilter (MobileListingFilter filter) {
		// Converts the mobile filter back into the stored form, so saved state and a later edit
		// see the change.
		savedSearch.setFilter(filter.convertToFilter());
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		Logger.info(getSimpleClassName(), "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GaldaVoGlobalConstants.EDIT_SAVED_SEARCH_ACTIVITY_REQUEST_CODE
				&& resultCode == RESULT_OK) {  // after editing a saved search
			// show message saved search was edited
			UIUtils.showSuccessSnackBar(this, getContentRootView(), getString(Strings.snackbar_edit_saved_search_success));
		}
	}
}
