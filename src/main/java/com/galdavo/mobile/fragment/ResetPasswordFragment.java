/*
 * Presents a password-reset form: the user supplies an email address, the request is sent, and the
 * form is swapped for a success panel. An address passed to newInstance is shown read-only;
 * without one, the user types it in an input field. ResetPasswordCallback handles the reply. It
 * can put a field error on the input, switch to the deleted-account screen in the same container,
 * or show a generic error dialog. A progress dialog covers each request, and onStop dismisses any
 * open dialog and the keyboard.
 */
package com.galdavo.mobile.fragment;

import app.res.LayoutIds;
import app.resources4.StringRes;
import app.res.ViewIds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.LoginCallingScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;

import logging.Logger;

import java.util.Map;

import kotlin.Unit;

public class ResetPasswordFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance(String) stores the address. onCreate reads it back
     * through the same literal "email".
     */
    private static final String ARG_KEY_RESET_PASSWORD_EMAIL = "email";
    private final static String TAG = ResetPasswordFragment.class.getSimpleName();

    private LinearLayout forgotPasswordInputContainer;
    private CustomFontEditText forgotPasswordEmailEditText;
    private CustomFontButton forgotPasswordButton;
    private LinearLayout forgotPasswordSuccess;
    private CustomFontTextView forgotPasswordEmailTextView;
    private CustomFontTextView forgotPasswordSuccessEmailUsed;
    private ProgressDialog progressDialog;
    private String email;
    private AlertDialog errorDialog;
    private int fragmentContainerViewId;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    /**
     * A null or empty address here behaves like the no-argument form: the user is asked to type
     * one.
     */
    public static ResetPasswordFragment newInstance(String email) {
        final ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_RESET_PASSWORD_EMAIL, email);
        resetPasswordFragment.setArguments(bundle);
        return resetPasswordFragment;
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.ResetPasswordFragment.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            email = getArguments().getString("email");
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        setActionBarTitle(getString(StringRes.menu_reset_password));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        final View rootView = inflater.inflate(LayoutIds.resetPasswordFragment, container, false);
        // The container id is kept so showDeletedAccountScreen can replace this fragment inside
        // the same container.
        fragmentContainerViewId = container.getId();

        forgotPasswordInputContainer = (LinearLayout) rootView.findViewById(ViewIds.input_container);
        forgotPasswordEmailEditText = (CustomFontEditText) rootView.findViewById(ViewIds.emailEditText);
        forgotPasswordEmailTextView = (CustomFontTextView) rootView.findViewById(ViewIds.emailTextView);
        forgotPasswordButton = (CustomFontButton) rootView.findViewById(ViewIds.forgotPasswordButton);
        forgotPasswordSuccess = (LinearLayout) rootView.findViewById(ViewIds.forgot_password_success);
        forgotPasswordSuccessEmailUsed = (CustomFontTextView) rootView.findViewById(ViewIds.emailUsedTextView);

        forgotPasswordInputContainer.setVisibility(View.VISIBLE);
        forgotPasswordSuccess.setVisibility(View.GONE);

        // Whether the input field or the read-only text is shown also decides, in the click
        // handler and in handleErrors, which address is used and where an invalid-email error can
        // be shown.
        if (StringTool.isEmpty(email)) {
            forgotPasswordEmailEditText.setVisibility(View.VISIBLE);
            forgotPasswordEmailTextView.setVisibility(View.GONE);
        } else {
            forgotPasswordEmailEditText.setVisibility(View.GONE);
            forgotPasswordEmailTextView.setVisibility(View.VISIBLE);
            forgotPasswordEmailTextView.setText(email);
        }

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The typed address is read on every tap while the input field is showing, that is
                // when no email was supplied. Once it is stored in email, it is also what the
                // success message shows.
                if (forgotPasswordEmailEditText.getVisibility() == View.VISIBLE) {
                    final String emailToSend = forgotPasswordEmailEditText.getText().toString().trim();
                    if (StringTool.isEmpty(emailToSend)) {
                        forgotPasswordEmailEditText.setError(getString(StringRes.errorLoginEmail));
                        return;
                    }

                    // The progress dialog is shown before the request goes out. Every reply path
                    // in ResetPasswordCallback dismisses it.
                    showProgressDialog();
                    email = forgotPasswordEmailEditText.getText().toString().trim();
                    GaldaVoApplication.getInstance().getApiService().resetPassword(TAG, email, new ResetPasswordCallback());
                } else {
                    showProgressDialog();
                    GaldaVoApplication.getInstance().getApiService().resetPassword(TAG, email, new ResetPasswordCallback());
                }
            }
        });

        return rootView;
    }

    /**
     * Dialogs and the soft keyboard are torn down when the screen stops, so none is left over the
     * next screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideErrorDialog();
        dismissProgressDialog();
        hideKeyboard();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void hideErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is nothing to hide.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            final InputMethodManager ipmgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (ipmgr != null) {
                ipmgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * The previous dialog is dismissed first, so only the one referenced by progressDialog can
     * remain showing after repeated taps.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, getString(StringRes.errorLoginLoadingText));
    }

    private void showDeletedAccountScreen() {
        final Fragment loginDeletedFragment = LoginDeletedFragment.Companion.newInstance(LoginCallingScreen.DEFAULT, true);
        // The transaction is added to the back stack, so pressing back returns to this form. A reply that
        // comes while the screen is in the background still switches, shown on return.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(fragmentContainerViewId, loginDeletedFragment, LoginDeletedFragment.class.getSimpleName())
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }

    private void showErrorDialog() {
        // Errors that arrive while the dialog is still up do not stack a second dialog on top.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        final AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(getActivity());
        errorDialogBuilder.setMessage(getString(StringRes.errorSomethingWrong));
        errorDialogBuilder.setNegativeButton(getString(StringRes.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorDialogBuilder.setCancelable(true);
        errorDialog = errorDialogBuilder.create();
        errorDialog.show();
    }

    /**
     * Receives the outcome of resetPassword. The success payload carries nothing; only the fact of
     * success matters.
     */
    private class ResetPasswordCallback implements ApiCallback<Unit> {
        @Override
        public void handleSuccess(Unit nothing) {
            // email holds the address that was sent, whether it was typed or supplied through the
            // arguments.
            forgotPasswordSuccessEmailUsed.setText(email);
            dismissProgressDialog();
            forgotPasswordInputContainer.setVisibility(View.GONE);
            forgotPasswordSuccess.setVisibility(View.VISIBLE);
        }

        @Override
        public void handleErrors(Map<String, String> errorMap) {
            dismissProgressDialog();
            // A reply that comes after the user has left the screen has nothing to show on.
            if (getActivity() == null) {
                return;
            }
            // The server's message for invalid_email is shown on the input field only when that
            // field is visible. With a read-only address, the same error falls through to the
            // checks below.
            if (errorMap.containsKey("invalid_email") && (forgotPasswordEmailEditText.getVisibility() == View.VISIBLE)) {
                forgotPasswordEmailEditText.setError(errorMap.get("invalid_email"));
            } else {
                // A deactivated account opens the deleted-account screen instead of a dialog. Any
                // other error, including an unrecognised one, shows the generic dialog.
                if ("ACCOUNT_DEACTIVATED".equals(errorMap.get("error"))) {
                    showDeletedAccountScreen();
                } else {
                    showErrorDialog();
                }
            }
        }
    }
}
