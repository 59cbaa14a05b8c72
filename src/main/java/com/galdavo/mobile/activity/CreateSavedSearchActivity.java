/*
 * Collects a name and listing filter for a new saved-search alert and creates it through the API
 * service, sending the user to login first when there is no session. onCreate builds a SavedSearch
 * with hourly emails and a filter taken from the intent, from shared preferences or from a new
 * default, and it hosts a CreateSavedSearchFragment. The callback methods work as follows:
 * showMessage names the alert, updateFilter changes its filter, and hideMessage starts the save. A
 * successful login re-enters hideMessage. A successful save returns the server's filter and the
 * login flag to the caller and finishes.
 */
package com.galdavo.mobile.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.callback.FilterHolder;
import app.callback.ResultCallback;
import app.resources4.StringRes;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.LoginCallingScreen;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.CreateSavedSearchFragment;
import com.galdavo.mobile.util.SharedPrefsUtil;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

import java.util.Map;

public class CreateSavedSearchActivity extends ToolbarSubtitleActivity implements ResultCallback, FilterHolder {

    private static final String TAG = "CreateSavedSearchActivity";

    /**
     * Built once in onCreate and shown by hideMessage for each save attempt; both API callbacks
     * dismiss it if it is still showing.
     */
    private ProgressDialog progressDialog;
    private CreateSavedSearchFragment fragment;
    /**
     * Filled lazily by getFilter and replaced by onActivityResult and updateFilter. Assigning this
     * field does not change savedSearch, whose filter is set only through convertToFilter calls in
     * onCreate, applyFilterToSearch and hideMessage.
     */
    private MobileListingFilter filter;
    private SavedSearch savedSearch;
    /**
     * Becomes true only when the login screen returns RESULT_OK, and is sent back to the caller
     * under loggedInStatus.
     */
    private boolean loggedIn = false;

    /**
     * Sends savedSearch under this class's simple name; each callback does nothing once the
     * activity is finishing, so no dialog or result is touched after finish.
     */
    private void saveSearch() {
        GaldaVoApplication.getInstance().getApiService().createSavedSearch(savedSearch, getSimpleClassName(), new ApiCallback<SavedSearch>() {
            @Override
            public void handleSuccess(SavedSearch savedSearch) {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    GaldaVoApplication.getInstance().getAnalyticsManager().setSearchAlertCreated(true);
                    Intent intent = new Intent();
                    // The callback parameter hides the field, so the filter returned is the one on
                    // the server's SavedSearch and not the local object.
                    intent.putExtra("mobileListingFilter", savedSearch.getMobileListingFilter());
                    intent.putExtra("loggedInStatus", loggedIn);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void handleErrors(Map<String, String> errors) {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A fixed message is used unless the error map has an "error" entry.
                    String errorMsg = "There was a problem creating your alert!";
                    if (errors.containsKey("error")) {
                        errorMsg = errors.get("error");
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateSavedSearchActivity.this);
                    builder.setMessage(errorMsg)
                            .setPositiveButton("Try Again", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Try Again dismisses rather than cancels, so the
                                    // OnCancelListener does not run and hideMessage repeats the
                                    // session check and the save.
                                    dialog.dismiss();
                                    hideMessage();
                                }
                            })
                            .setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // cancel() fires the OnCancelListener below, which finishes
                                    // the activity; pressing back does the same because the dialog
                                    // is cancelable.
                                    dialog.cancel();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    finish();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                }
            }
        });
    }

    private void startLoginActivity(){
        Intent loginIntent = new Intent();
        // Opens LoginActivity by explicit component name with the ALERT calling screen; its result
        // comes back to onActivityResult under the login request code.
        loginIntent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));
        loginIntent.putExtra("callingScreen", LoginCallingScreen.ALERT);
        startActivityForResult(loginIntent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.CreateSavedSearchActivity.getValue();
    }

    public void applyFilterToSearch(MobileListingFilter filter){
        // Replaces only the saved search's filter with a converted copy; the filter field is left
        // as it was.
        savedSearch.setFilter(filter.convertToFilter());
    }

    @Override
    public MobileListingFilter getFilter() {
        // Resolved lazily: the current field, else the filter stored in shared preferences under
        // this class's tag, else a new empty MobileListingFilter, so the result is never null.
        if (filter == null) {
            filter = SharedPrefsUtil.INSTANCE.pullFilterFromSharedPreferences(this, TAG);
            if (filter == null) {
                filter = new MobileListingFilter();
            }
        }
        return filter;
    }

    @Override
    public void showMessage(String msg) {
        // The message becomes the alert name and is also shown as the toolbar subtitle.
        savedSearch.setName(msg);
        setSubTitle(msg);
    }

    @Override
    public void hideMessage(){
        // A stored session counts as logged in here, so such a user skips the login screen.
        if(GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() || GaldaVoApplication.getInstance().getSessionManager().hasStoredSession()) {
            if(!isFinishing()) {
                if(progressDialog != null) {
                    progressDialog.show();
                }
                // An empty name is replaced with the default saved-search name; for example, if
                // showMessage never ran, the alert is saved under that default.
                if (StringTool.isEmpty(savedSearch.getName())) {
                    savedSearch.setName(getString(ResourceIds.defaultSavedSearchName));
                }
                // Applies only when the saved search holds a null filter; getFilter supplies a
                // non-null source to convert.
                if (savedSearch.getFilter() == null){
                    savedSearch.setFilter(getFilter().convertToFilter());
                }
                saveSearch();
            }
        }
        else {
            if(!isFinishing()) {
                // Without a session the save waits; after a RESULT_OK login, onActivityResult
                // calls hideMessage again. A canceled login leaves the alert unsaved and this
                // screen open.
                startLoginActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
        // 9: back from login, 14: back from the filter screen
        if (requestCode == GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            loggedIn = true;
            hideMessage();
        }
        else if(requestCode == GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data.getParcelableExtra("mobileListingFilter") != null){
            filter = data.getParcelableExtra("mobileListingFilter");
            fragment.filterHasChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityCreateSavedSearch);
        setupEdgeToEdge(false);

        // Both flags are only passed on to the fragment.
        final boolean fromFilterScreen = getIntent().getBooleanExtra("fromFilterScreen", false);
        final boolean editingAlertFilter = getIntent().getBooleanExtra("editingAlertFilter", false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getString(StringRes.savingSearchTitle));

        // A filter from the intent takes priority. When it is absent the field is still null, so
        // getFilter loads the stored or default filter.
        filter = getIntent().getParcelableExtra("mobileListingFilter");
        if (filter == null) {
            filter = getFilter();
        }

        savedSearch = new SavedSearch();
        // New alerts default to hourly emails.
        savedSearch.setEmailFrequency("hourly");
        savedSearch.setFilter(filter.convertToFilter());

        fragment = CreateSavedSearchFragment.newInstance(fromFilterScreen, editingAlertFilter);

        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.createSavedSearchContainer, fragment, CreateSavedSearchFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void updateFilter(MobileListingFilter updatedFilter) {
        // Updates the field and the saved search's converted filter together.
        this.filter = updatedFilter;
        applyFilterToSearch(updatedFilter);
    }
}
