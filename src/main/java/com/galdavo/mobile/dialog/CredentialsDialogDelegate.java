/*
 * Callbacks for a login flow: report success or a map of errors, and show or hide a progress
 * dialog.
 */
package com.galdavo.mobile.dialog;

import java.util.Map;

public interface CredentialsDialogDelegate {
    void onLoginSuccess();

    void onLoginFailed(Map<String, String> errors);

    void showLoginProgressDialog(String title);

    void dismissLoginProgressDialogIfShowing();
}
