/*
 * Collects a name, an email and a feedback message, validates them, and sends them through the
 * application's API service together with an optional referer and a log-file builder. The hosting
 * activity must implement SendFeedbackListener; onAttach casts it and it is told when the send
 * succeeds. On failure, an error dialog offers a retry that validates and sends again. The name
 * and email are prefilled from the session manager, and onStop closes both dialogs and the
 * keyboard so none of them outlive the visible screen.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;
import logging.LogFileHelper;

import java.io.IOException;
import java.util.Map;

import kotlin.Unit;

import app.resources4.IdRes;
import res.LayoutRes;
import app.resources4.StringRes;
import resources.CommonStringIds;

public class SendFeedbackFragment extends BaseFragment {
    /**
     * The host activity implements this callback; feedbackSent runs only after the API reports
     * success.
     */
    public interface SendFeedbackListener {
        void feedbackSent();
    }

    private static final String TAG = SendFeedbackFragment.class.getSimpleName();
    private static final String ARG_KEY_REFERER = "referer";
    /**
     * A compile-time switch for the version label; while it is false, onCreateView hides the
     * label.
     */
    private static final boolean SHOW_APP_VERSION = false;

    private SendFeedbackListener sendFeedbackListener;
    private CustomFontEditText nameEditText;
    private CustomFontEditText emailEditText;
    private CustomFontEditText feedbackEditText;
    private CustomFontButton submitBtn;
    private CustomFontTextView appVersionText;
    /**
     * Stays null when the fragment comes from the no-argument newInstance, and is passed to the
     * API call as it is.
     */
    private String referer;
    /**
     * Both dialogs are kept as fields so later calls can check whether one is already showing and
     * so onStop can close them.
     */
    private AlertDialog errorDialog;
    private ProgressDialog progressDialog;

    public static SendFeedbackFragment newInstance(String referer) {
        SendFeedbackFragment fragment = new SendFeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_REFERER, referer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments bundle is set here, so onCreate leaves referer null.
     */
    public static SendFeedbackFragment newInstance() {
        return new SendFeedbackFragment();
    }

    /**
     * Checks every field instead of stopping at the first failure, so each invalid field shows its
     * own error at the same time. Values are trimmed first, so input made only of whitespace
     * counts as empty.
     */
    private boolean areFieldsValid() {
        boolean valid = true;

        String name = nameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String feedback = feedbackEditText.getText().toString().trim();

        if (StringTool.isEmpty(name)) {
            nameEditText.setError(getString(StringRes.m0));
            valid = false;
        }

        if (StringTool.isEmpty(email) || !StringTool.isValidEmailAddress(email)) {
            // An empty email and a malformed email get different messages; the message for a bad
            // format appears only when the email is non-empty.
            emailEditText.setError(getString(StringTool.isEmpty(email) ? StringRes.i0 : StringRes.j0));
            valid = false;
        }

        if (StringTool.isEmpty(feedback)) {
            feedbackEditText.setError(getString(StringRes.l0));
            valid = false;
        }

        return valid;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void hideErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the window token of the currently focused view. With no
        // activity or no focused view, the method does nothing.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads the fields again instead of receiving values from areFieldsValid, so each caller
     * validates before calling this.
     */
    private void makeRequest() {
        hideKeyboard();
        showProgressDialog();

        String name = nameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String feedback = feedbackEditText.getText().toString().trim();

        // If the log builder cannot be created, the error is logged and null is passed on, and the
        // feedback is still sent.
        LogFileHelper.Builder logBuilder = null;
        try {
            logBuilder = new LogFileHelper.Builder(getActivity());
        } catch (IOException e) {
            Logger.e(Logger.getTag(), e.getMessage());
        }

        // Both callbacks close the progress dialog before they show the error dialog or notify the
        // listener.
        GaldaVoApplication.getInstance().getApiService().sendUserFeedback(name, email, feedback, referer, logBuilder, TAG, new ApiCallback<Unit>() {
            @Override
            public void handleErrors(Map<String, String> errorsMap) {
                dismissProgressDialog();
                showErrorDialog();
            }

            @Override
            public void handleSuccess(Unit result) {
                dismissProgressDialog();
                sendFeedbackListener.feedbackSent();
            }
        });
    }

    /**
     * Returns early when an error dialog is already showing, so repeated failures do not stack
     * dialogs.
     */
    private void showErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(StringRes.k0))
                .setPositiveButton(getString(StringRes.z1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // A retry goes through the same validation as the submit button before it
                        // sends again.
                        if (areFieldsValid()) {
                            makeRequest();
                        }
                    }
                })
                .setNegativeButton(getString(CommonStringIds.l), (dialog, id) -> dialog.dismiss())
                .setCancelable(true);
        errorDialog = builder.create();
        errorDialog.show();
    }

    private void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one progress dialog on screen, even
        // across retries.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, getString(StringRes.p0));
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.SendFeedbackFragment.getValue();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast here fails early, with a message that names the activity, when the host does
        // not implement the listener.
        try {
            sendFeedbackListener = (SendFeedbackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement SendFeedbackListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            referer = getArguments().getString(ARG_KEY_REFERER);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes any items already in it while this screen sets its own title.
        menu.clear();
        setActionBarTitle(getString(StringRes.h0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()");

        View view = inflater.inflate(LayoutRes.o, container, false);

        nameEditText = (CustomFontEditText) view.findViewById(IdRes.c0);
        emailEditText = (CustomFontEditText) view.findViewById(IdRes.Z);
        feedbackEditText = (CustomFontEditText) view.findViewById(IdRes.a0);
        submitBtn = (CustomFontButton) view.findViewById(IdRes.u0);
        appVersionText = (CustomFontTextView) view.findViewById(IdRes.c);
        appVersionText.setVisibility(SHOW_APP_VERSION ? View.VISIBLE : View.GONE);

        // The name and email are prefilled from the session manager; the user can still edit both
        // before submitting.
        nameEditText.setText(GaldaVoApplication.getInstance().getSessionManager().getFullName());
        emailEditText.setText(GaldaVoApplication.getInstance().getSessionManager().getLoginEmail());

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areFieldsValid()) {
                    makeRequest();
                }
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialogs and the keyboard when the fragment stops keeps them from staying
        // attached after the screen leaves view.
        hideErrorDialog();
        dismissProgressDialog();
        hideKeyboard();
    }

}
