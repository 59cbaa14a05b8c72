/*
 * Shows an existing saved search for editing in an EditSavedSearchFragment, and puts both deleting
 * it and leaving the screen behind a ConfirmationDialog. A back press or a tap on the delete label
 * or icon records a pendingAction before the dialog is shown. onDialogPositiveClick then reads
 * pendingAction and either deletes through the API service or finishes the back press. display
 * returns a message to the caller and finishes, and a successful delete ends this way. If the
 * intent carries no SavedSearch, the activity shows a toast and finishes.
 */
package com.galdavo.mobile.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.callback.MessageCallback;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.ConfirmationDialog;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.EditSavedSearchFragment;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

import java.util.Map;

import kotlin.Unit;

public class EditSavedSearchActivity extends ToolbarSubtitleActivity implements MessageCallback,
                                                                                View.OnClickListener,
                                                                                ConfirmationDialog.ConfirmationDialogListener{

    /**
     * Values for pendingAction, compared case-insensitively in onDialogPositiveClick.
     */
    public static String ACTION_BACK_PRESSED = "action_back_pressed";
    public static String ACTION_DELETE = "action_delete";

    private SavedSearch savedSearch;
    private CustomFontTextView deleteLabel;
    private ImageView deleteIcon;
    /**
     * Set just before each confirmation dialog is shown; it stays null until the first one.
     */
    private String pendingAction;

    /**
     * Set to this activity in onCreate; the dialogs themselves are given this directly.
     */
    ConfirmationDialog.ConfirmationDialogListener dialogListener;

    @Override
    public String getScreenName() {
        return AnalyticsScreen.EditSavedSearchActivity.getValue();
    }

    @Override
    public void display(String savedSearchTitle) {
        Intent returnIntent = new Intent();
        // The result key is read from a string resource, so the caller must look up the same
        // resource to read the text.
        returnIntent.putExtra(getString(ResourceIds.savedSearchResultKey), savedSearchTitle);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(getSimpleClassName(), "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: only a positive answer reaches the superclass handling,
        // through onDialogPositiveClick.
        Dialog confirmationDialog = new ConfirmationDialog(this,
                this,
                getString(ResourceIds.backConfirmationTitle),
                getString(ResourceIds.backConfirmationMessage),
                getString(ResourceIds.backConfirmationPositive),
                getString(ResourceIds.backConfirmationNegative));
        pendingAction = ACTION_BACK_PRESSED;
        confirmationDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The label and the icon share one handler; clicks from any other view are ignored.
        if (view == deleteLabel || view == deleteIcon) {
            Dialog confirmationDialog = new ConfirmationDialog(this,
                    this,
                    getString(ResourceIds.deleteConfirmationTitle),
                    getString(ResourceIds.deleteConfirmationMessage),
                    getString(ResourceIds.deleteConfirmationPositive),
                    getString(ResourceIds.deleteConfirmationNegative));
            pendingAction = ACTION_DELETE;
            confirmationDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityEditSavedSearch);
        setupEdgeToEdge(false);

        deleteLabel = (CustomFontTextView) findViewById(ViewIds.deleteAlertText);
        deleteIcon = (ImageView) findViewById(ViewIds.deleteAlertIcon);
        deleteLabel.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        dialogListener = this;

        // The saved search arrives as a Serializable extra; null means there is nothing to edit.
        savedSearch = (SavedSearch) getIntent().getSerializableExtra("savedSearch");
        boolean openedFromAlert = getIntent().getBooleanExtra("openedFromAlert",false);

        if (savedSearch != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.editSavedSearchContainer, EditSavedSearchFragment.newInstance(savedSearch, openedFromAlert), EditSavedSearchFragment.class.getSimpleName())
                    .commit();
        }
        else {
            Toast.makeText(getApplicationContext(), "GaldaVo encountered a problem",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onDialogNegativeClick() {
    }

    @Override
    public void onDialogPositiveClick() {
        // Delete needs a non-null saved search, while the back-press branch runs either way.
        if (savedSearch != null && pendingAction.equalsIgnoreCase(ACTION_DELETE)){
            // A new progress dialog for each delete, dismissed by whichever callback runs.
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setIndeterminate(true);
            pd.setTitle(getString(ResourceIds.deletingSearchTitle));
            pd.show();
            GaldaVoApplication.getInstance().getApiService().removeSavedSearch(savedSearch, new ApiCallback<Unit>() {
                @Override
                public void handleSuccess(Unit s) {
                    pd.dismiss();
                    // Success goes through display, so the caller gets the deleted message with
                    // RESULT_OK and this activity finishes.
                    display(getString(ResourceIds.searchDeletedMessage));
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    pd.dismiss();
                    // No toast once finishing. An "error" entry that is missing or empty falls
                    // back to the generic message.
                    if (!isFinishing() && getResources() != null) {
                        String errorMsg = getString(ResourceIds.genericErrorMessage);
                        if (errors.containsKey("error") && !StringTool.isEmpty(errors.get("error"))) {
                            errorMsg = errors.get("error");
                        }
                        Toast errorToast = Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_SHORT);
                        errorToast.setGravity(Gravity.CENTER, 0, 0);
                        errorToast.show();
                    }
                }
            });
        }
        else if(pendingAction.equalsIgnoreCase(ACTION_BACK_PRESSED)){
            // Calls the superclass directly, because this class's own onBackPressed would show the
            // dialog again.
            super.onBackPressed();
        }
    }
}
