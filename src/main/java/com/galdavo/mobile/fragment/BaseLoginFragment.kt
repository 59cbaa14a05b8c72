/*
 * Base for login screens that passes login results to the host activity. onAttach binds the host
 * to three callback interfaces, so the host must implement all of them. onLoginFailed and
 * onLoginSuccess then route through those references, while subclasses show errors and set the
 * credential passed on at success.
 */
package com.galdavo.mobile.fragment

import android.app.ProgressDialog
import android.content.Context
import app.callback.AuthenticationCallback
import app.callback.SmartLockHandler
import com.google.android.gms.auth.api.credentials.Credential
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.fragment.base.BaseFragment
import logging.Logger

abstract class BaseLoginFragment : BaseFragment(), CredentialsDialogDelegate {
    protected var socialNetworkSignInHandler: AuthenticationCallback? = null
    protected var smartLockHandler: SmartLockHandler? = null
    protected var successfulLoginHandler: SuccessfulLoginHandler? = null
    protected var loginProgressDialog: ProgressDialog? = null
    private var context: Context? = null
    protected var credential: Credential? = null
    abstract fun displayLoginError(errorToDisplay: String?)
    abstract fun updateUserDetails(username: String?, password: String?)
    override fun showLoginProgressDialog(message: String) {
        // Dismissing the earlier dialog before replacing the reference keeps at most one login
        // dialog on screen.
        dismissLoginProgressDialogIfShowing()
        loginProgressDialog = ProgressDialog(activity)
        loginProgressDialog?.setMessage(message)
        loginProgressDialog?.show()
    }

    override fun dismissLoginProgressDialogIfShowing() {
        if (loginProgressDialog != null && loginProgressDialog!!.isShowing) {
            Logger.debug(TAG, "dismissLoginProgressDialogIfShowing()")
            loginProgressDialog?.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        try {
            // A host lacking the interface makes the cast throw, so attach fails with a message
            // naming the host; a null activity casts to null instead.
            socialNetworkSignInHandler = getActivity() as AuthenticationCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement SocialNetworkSignInHandler")
        }
        try {
            smartLockHandler = getActivity() as SmartLockHandler?
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement SmartLockHandler")
        }
        try {
            successfulLoginHandler = getActivity() as SuccessfulLoginHandler?
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement SuccessfulLoginHandler")
        }
    }

    override fun onLoginFailed(errors: Map<String, String>?) {
        Logger.debug(TAG, "onLoginFailed()")
        // An authenticated sign-in handler is told to hide its login before any error is shown.
        if (socialNetworkSignInHandler!!.isAuthenticated) {
            socialNetworkSignInHandler!!.hideLogin()
        }
        // Only the value under the "error" key is shown; a null or empty map shows nothing, and a
        // map without that key passes null on.
        if (errors != null && !errors.isEmpty()) {
            displayLoginError(errors["error"])
        }
    }

    override fun onLoginSuccess() {
        Logger.debug(TAG, "onLoginSuccess()")
        // A success arriving while detached is dropped, so the host is only notified while
        // attached.
        if (activity == null) {
            return
        }
        successfulLoginHandler!!.successfulLogin(credential)
    }

    /*
        Used to notify handling activity of successful login
     */
    interface SuccessfulLoginHandler {
        fun successfulLogin(credential: Credential?)
    }

    companion object {
        private val TAG = BaseLoginFragment::class.java.simpleName
    }
}
