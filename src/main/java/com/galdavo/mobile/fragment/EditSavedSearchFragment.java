/*
 * Lets the user edit one saved search: its name, whether email alerts are on and how often, and
 * its listing filter. The search arrives in the fragment arguments written by newInstance and is
 * read in onCreate. setInitialUIState then fills the form before setButtonTextListeners wires up
 * the controls. Filter changes go out to a separate filter activity and come back through
 * onActivityResult into the same SavedSearch object. The save menu action copies the form into
 * that object, sends it to the API behind a progress dialog, and reports success through the host
 * activity's MessageCallback.
 */
package com.galdavo.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.MessageCallback;

import com.google.android.material.snackbar.Snackbar;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.FilterActivity;
import com.galdavo.mobile.activity.compose.FilterComposeActivity;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontRadioButton;
import com.galdavo.mobile.customui.CustomFontSwitch;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;

import app.res.LayoutIds;
import resources.MenuRes;
import resources.ResourceIds;
import app.res.ViewIds;

import logging.Logger;

import java.util.Map;

import app.resources4.ColorRes;
import app.resources4.CommonDrawables;
import app.resources4.StringRes;

public class EditSavedSearchFragment extends BaseFragment {

	/**
	 * Also passed as the tag argument of both API calls made here.
	 */
	private static final String TAG = EditSavedSearchFragment.class.getSimpleName();
	private static final String ARG_KEY_OPENED_FROM_ALERT = "fromAlert";

	// Saved Search Bundle argument key
	private static final String ARG_KEY_SAVED_SEARCH = "savedSearch";

	/**
	 * Read from the arguments in onCreate.
	 */
	private boolean openedFromAlert = false;
	/**
	 * The single SavedSearch object that the filter result, the name and the email frequency are
	 * all written into before it is sent to the API.
	 */
	private SavedSearch savedSearchBeingEdited;
	private CustomFontEditText searchNameEditText;
	private CustomFontSwitch alertOnOffSwitch;
	private LinearLayout editFiltersButton;
	private CustomFontTextView editFiltersFilterSummaryText;
	private CustomFontRadioButton instantRadioButton;
	private CustomFontRadioButton dailyRadioButton;
	private CustomFontRadioButton weeklyRadioButton;
	private RadioGroup alertFrequencyRadioGroup;
	/**
	 * The host activity, cast in onAttach; it shows the success message after a save.
	 */
	private MessageCallback updateSavedSearchListener;
	/**
	 * A new dialog is made on each save; it is dismissed by whichever API callback runs, or in
	 * onStop.
	 */
	private ProgressDialog saveDialog;
	/**
	 * Application context, set in onAttach; onAttach runs before onCreate, so it is ready when
	 * onCreate fetches the input method service.
	 */
	private Context context;
	/**
	 * Used to hide the soft keyboard on save and on the keyboard's Done action.
	 */
	private InputMethodManager imm;

	/*
	 * LIFECYCLE CALLS
	 */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		try {
			// The host must implement MessageCallback; otherwise the ClassCastException is
			// rethrown with the activity named in the message.
			updateSavedSearchListener = (MessageCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement UpdateSavedSearchListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		View thisView = inflater.inflate(LayoutIds.fragment_edit_saved_search, container, false);
		alertOnOffSwitch = thisView.findViewById(ViewIds.alert_on_off_switch);
		searchNameEditText = thisView.findViewById(ViewIds.search_name_edit_text);
		alertFrequencyRadioGroup = thisView.findViewById(ViewIds.alert_frequency_radio_group);
		instantRadioButton = thisView.findViewById(ViewIds.instant_radio_button);
		dailyRadioButton = thisView.findViewById(ViewIds.daily_radio_button);
		weeklyRadioButton = thisView.findViewById(ViewIds.weekly_radio_button);
		editFiltersButton = thisView.findViewById(ViewIds.edit_filters_button);
		editFiltersFilterSummaryText = thisView.findViewById(ViewIds.edit_filters_summary_text);
		
		// The form is filled before any listener is attached, so the setChecked calls in
		// setInitialUIState do not fire the switch listener. That listener always checks the
		// instant button, so it would otherwise replace a stored daily or weekly choice.
		setInitialUIState();
		setButtonTextListeners();
		return thisView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Requires the arguments Bundle from newInstance; getArguments() is null if the fragment
		// was built any other way, and this line would throw.
		savedSearchBeingEdited = (SavedSearch) getArguments().getSerializable(ARG_KEY_SAVED_SEARCH);
		openedFromAlert = getArguments().getBoolean(ARG_KEY_OPENED_FROM_ALERT, false);
	}

	@Override
	public void onStop() {
		Logger.info(getTagName(), "onStop()");
		super.onStop();
		// The dialog is closed when the fragment stops so it is not left on screen after the user
		// leaves.
		if (saveDialog != null && saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.info(TAG, "onCreateOptionsMenu");
		inflater.inflate(MenuRes.menu_edit_saved_search, menu);
		setActionBarTitle(getString(ResourceIds.edit_saved_search));
		// The subtitle shows the name held by the SavedSearch object when the menu is built, not
		// the text currently typed in the field.
		setActionBarSubTitle(savedSearchBeingEdited.getName());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the save action is handled here; every other item goes to the superclass.
		if (item.getItemId() == ViewIds.action_save) {
			saveSearch();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);

		// Only a result from the filter screen with RESULT_OK is applied; a cancel leaves the
		// saved search's filter untouched.
		if (requestCode == GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (data.getParcelableExtra("mobileListingFilter") != null) {
				MobileListingFilter mobileListingFilter = data.getParcelableExtra("mobileListingFilter");
				savedSearchBeingEdited.setFilter(mobileListingFilter.convertToFilter());
				// The summary is read back from the saved search rather than from the returned
				// filter, so it shows the filter as it is now stored.
				editFiltersFilterSummaryText.setText(savedSearchBeingEdited.getMobileListingFilter()
																		   .getFilterSummary());
				makeSearchCallForNewFilters();
			}

		}
	}

	/*
	 * HELPER METHODS
	 */

	public static EditSavedSearchFragment newInstance(SavedSearch savedSearchToEdit) {
		// Same as the two-argument form with openedFromAlert set to false.
		return newInstance(savedSearchToEdit, false);
	}

	public static EditSavedSearchFragment newInstance(SavedSearch savedSearchToEdit, boolean openedFromAlert) {
		EditSavedSearchFragment fragment = new EditSavedSearchFragment();
		Bundle args = new Bundle();
		// Stored under the same keys that onCreate reads back.
		args.putSerializable(ARG_KEY_SAVED_SEARCH, savedSearchToEdit);
		args.putBoolean(ARG_KEY_OPENED_FROM_ALERT, openedFromAlert);
		fragment.setArguments(args);
		return fragment;
	}

	private void saveSearch() {
		Logger.debug(TAG, "saveSearch()");
		// The keyboard is hidden first, so it is closed even when validation fails.
		imm.hideSoftInputFromWindow(searchNameEditText.getWindowToken(), 0);
		String searchName = searchNameEditText.getText()
											  .toString()
											  .trim();

		// The name is trimmed first, so an input such as "   " becomes empty: the field shows an
		// error and nothing on the saved search changes.
		if (StringTool.isEmpty(searchName)) {
			searchNameEditText.setError(getString(ResourceIds.search_name_required));
			return;
		}

		savedSearchBeingEdited.setName(searchName);

		// Frequency strings sent to the API: switch off gives "never", instant gives "hourly",
		// daily gives "daily", weekly gives "weekly".
		String emailFrequency = "never";
		if (alertOnOffSwitch.isChecked()) {
			int checkedButtonId = alertFrequencyRadioGroup.getCheckedRadioButtonId();
			// With no button checked the group returns -1, findViewById(-1) returns null, no
			// branch matches, and the frequency stays "never" even though the switch is on.
			RadioButton checkedRadoButton = alertFrequencyRadioGroup.findViewById(checkedButtonId);
			if (checkedRadoButton == instantRadioButton) {
				emailFrequency = "hourly";
			} else if (checkedRadoButton == dailyRadioButton) {
				emailFrequency = "daily";
			} else if (checkedRadoButton == weeklyRadioButton) {
				emailFrequency = "weekly";
			}
		}
		savedSearchBeingEdited.setEmailFrequency(emailFrequency);
		saveDialog = new ProgressDialog(getActivity());
		saveDialog.setIndeterminate(true);
		saveDialog.setTitle(getString(ResourceIds.saving));
		saveDialog.show();

		GaldaVoApplication.getInstance()
						  .getApiService()
						  .editSavedSearch(savedSearchBeingEdited, TAG, new ApiCallback<SavedSearch>() {

							  @Override
							  public void handleErrors(Map<String, String> errors) {
								  // The result can arrive after the activity has closed or is
								  // finishing; in that case no dialog or snackbar is touched.
								  if (getActivity() != null && !getActivity().isFinishing()) {
									  if (saveDialog != null && saveDialog.isShowing()) {
										  saveDialog.dismiss();
									  }
									  UIUtils.showSnackBar(getActivity(), getSnackBarParentView(),
											  getString(StringRes.generic_error),
											  getString(ResourceIds.retry),
											  Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
												  @Override
												  public void onClick(View view) {
													  // Retry runs the whole save again, so it re-reads
													  // the name and frequency from the form as they are
													  // at that moment.
													  saveSearch();
												  }
											  });
								  }
							  }

							  @Override
							  public void handleSuccess(SavedSearch response) {
								  if (getActivity() != null && !getActivity().isFinishing()) {
									  if (saveDialog != null && saveDialog.isShowing()) {
										  saveDialog.dismiss();
									  }
									  // On success the fragment only hands a message to the host;
									  // what happens next is up to the host.
									  updateSavedSearchListener.display(getString(ResourceIds.saved_search_updated));
								  }
							  }
						  });
	}

	/**
	 * Sends a map search using the saved search's updated filter; both callbacks only log, and
	 * nothing from the result is applied to the form.
	 */
	private void makeSearchCallForNewFilters() {
		Logger.debug(TAG, "makeSearchCallForNewFilters()");
		GaldaVoApplication.getInstance()
						  .getApiService()
						  .listingMapSearch(savedSearchBeingEdited.getMobileListingFilter(), TAG, new ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult>() {
							  @Override
							  public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
								  Logger.debug(TAG, "makeSearchCallForNewFilters() - handleSuccess()");
								  if (getActivity() != null) {
									  if(getActivity().isFinishing()) return;
								  }
							  }

							  @Override
							  public void handleErrors(Map<String, String> errors) {
								  Logger.debug(TAG, "makeSearchCallForNewFilters() - handleErrors()");
							  }
						  });

	}

	@SuppressLint("ClickableViewAccessibility")
	private void setButtonTextListeners() {
		alertOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					alertOnOffSwitch.setText(getString(ResourceIds.alerts_on));
					alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.enabled_background));
					instantRadioButton.setEnabled(true);
					dailyRadioButton.setEnabled(true);
					weeklyRadioButton.setEnabled(true);
					// Turning alerts on always selects instant, whatever frequency was chosen
					// before.
					instantRadioButton.setChecked(true);
					editFiltersButton.setVisibility(View.VISIBLE);
				} else {
					alertOnOffSwitch.setText(getString(ResourceIds.alerts_off));
					alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.disabled_background));
					// Clearing the check means that turning alerts on again starts from instant
					// rather than from the last choice.
					alertFrequencyRadioGroup.clearCheck();
					instantRadioButton.setEnabled(false);
					dailyRadioButton.setEnabled(false);
					weeklyRadioButton.setEnabled(false);
					editFiltersButton.setVisibility(View.GONE);
				}
			}
		});

		searchNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon appears only while the field has focus; the touch listener below
				// acts only when that icon is present.
				if (hasFocus) {
					searchNameEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							0,
							CommonDrawables.ic_clear,
							0);
				} else {
					searchNameEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				}
			}
		});
		
		searchNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					searchNameEditText.clearFocus();
					imm.hideSoftInputFromWindow(searchNameEditText.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
		
		// Tapping the clear icon at the end of the field empties the search name
		searchNameEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // Index 2 of getCompoundDrawables() is the right-hand drawable. For example, with
			    // the field 300 px wide and the icon 48 px wide, a finger lifted at any x from 252
			    // upward clears the text.
			    if (searchNameEditText.getCompoundDrawables()[2] != null) {
			    	if(event.getAction() == MotionEvent.ACTION_UP
			    			&& event.getX() >= searchNameEditText.getWidth() - searchNameEditText.getCompoundDrawables()[2].getBounds().width()) {
			    		searchNameEditText.setText("");
			    		return true;
			    	}		           
			    }
				return false;
			}
		});

		editFiltersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// The flag from the analytics manager chooses which of the two filter screens
				// opens; both receive the same extras.
				if (GaldaVoApplication.getInstance().getAnalyticsManager().getEnableFilterComposeUi()) {
					intent = new Intent(getActivity(), FilterComposeActivity.class);
				} else {
					intent = new Intent(getActivity(), FilterActivity.class);
				}
				intent.putExtra("mobileListingFilter", savedSearchBeingEdited.getMobileListingFilter());
				intent.putExtra("editingAlertFilter", true);
				intent.putExtra("filterTitle", savedSearchBeingEdited.getName());
				// The edited filter comes back through onActivityResult under the same request
				// code.
				startActivityForResult(intent, GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE);
			}
		});
	}

	private void setInitialUIState() {
		searchNameEditText.setText(savedSearchBeingEdited.getName());
		String emailFrequency = savedSearchBeingEdited.getEmailFrequency();
		// The comparison ignores case, so "HOURLY" also matches. Any value other than hourly,
		// daily or weekly, including "never", shows alerts as off. getEmailFrequency must not
		// return null, or this call throws.
		if (emailFrequency.equalsIgnoreCase("hourly")) {
			instantRadioButton.setChecked(true);
			alertOnOffSwitch.setChecked(true);
			alertOnOffSwitch.setText(getString(ResourceIds.alerts_on));
			alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.enabled_background));
			instantRadioButton.setEnabled(true);
			dailyRadioButton.setEnabled(true);
			weeklyRadioButton.setEnabled(true);
			weeklyRadioButton.setVisibility(View.GONE);
			editFiltersButton.setVisibility(View.VISIBLE);
		} else if (emailFrequency.equalsIgnoreCase("daily")) {
			dailyRadioButton.setChecked(true);
			alertOnOffSwitch.setChecked(true);
			alertOnOffSwitch.setText(getString(ResourceIds.alerts_on));
			alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.enabled_background));
			instantRadioButton.setEnabled(true);
			dailyRadioButton.setEnabled(true);
			weeklyRadioButton.setEnabled(true);
			weeklyRadioButton.setVisibility(View.GONE);
			editFiltersButton.setVisibility(View.VISIBLE);
		} else if (emailFrequency.equalsIgnoreCase("weekly")) {
			weeklyRadioButton.setChecked(true);
			alertOnOffSwitch.setChecked(true);
			alertOnOffSwitch.setText(getString(ResourceIds.alerts_on));
			alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.enabled_background));
			instantRadioButton.setEnabled(true);
			dailyRadioButton.setEnabled(true);
			weeklyRadioButton.setEnabled(true);
			weeklyRadioButton.setVisibility(View.VISIBLE);
			editFiltersButton.setVisibility(View.VISIBLE);
		} else {
			alertOnOffSwitch.setChecked(false);
			alertOnOffSwitch.setText(getString(ResourceIds.alerts_off));
			alertFrequencyRadioGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorRes.disabled_background));
			instantRadioButton.setEnabled(false);
			dailyRadioButton.setEnabled(false);
			weeklyRadioButton.setEnabled(false);
			weeklyRadioButton.setVisibility(View.GONE);
			editFiltersButton.setVisibility(View.GONE);
		}
		// The filter summary is shown whatever the alert state is.
		editFiltersFilterSummaryText.setText(savedSearchBeingEdited.getMobileListingFilter()
																   .getFilterSummary());
	}
}
