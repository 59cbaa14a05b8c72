/*
 * Asks a user whose session has lapsed to re-enter the password for an already known email, then
 * logs in again through the application's API service. newInstance stores the email and calling
 * screen as arguments, which onCreate reads back. onAttach requires the host activity to implement
 * both SessionExpiredListener and LoginCallback. In onCreateView, the sign-in click shows a
 * progress dialog and calls logIn with an ApiRequestHandler built on this fragment. Errors either
 * show text or, for a deactivated account, go to the LoginCallback. onStart sends a page-view
 * event and onResume hides the host toolbar.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.callback.LoginCallback
import app.login.ApiRequestHandler
import resources.R
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.ToggleToolbarActivity
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontEditText
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.HPAnalytics
import logging.Logger

class SessionExpiredFragment : BaseFragment(), CredentialsDialogDelegate {
    /**
     * Obtained in onAttach; used only to hide the soft keyboard when sign-in is tapped.
     */
    private var imm: InputMethodManager? = null

    /**
     * Holds at most one dialog, because showLoginProgressDialog dismisses any previous one before
     * creating a new one.
     */
    private var progressDialog: ProgressDialog? = null

    private var loginFailedTextView: CustomFontTextView? = null
    private var sessionExpiredListener: SessionExpiredListener? = null
    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // The activity passed here is non-null, so a host that does not implement the
            // interface throws, and the exception is rethrown with the host named in the message.
            sessionExpiredListener = activity as SessionExpiredListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement SessionExpiredListener")
        }
        try {
            // The host also receives the deactivated-account result through this LoginCallback
            // reference.
            deletedAccountListener = activity as LoginCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement DeletedAccountListener")
        }
        imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Implemented by the host activity, which decides how to dismiss the fragment, open the
     * forgot-password flow or continue once the session is valid again.
     */
    interface SessionExpiredListener {
        fun forgotPassword(email: String?)

        fun dismissFragment()

        fun sessionValidated()
    }

    private var email: String? = null
    private var callingScreen: LoginCallingScreen? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from newInstance, which always puts the email and the calling screen
        // into the bundle.
        if (arguments != null) {
            email = requireArguments().getString(ARG_KEY_EMAIL)
            callingScreen = requireArguments().getSerializable(ARG_KEY_CALLING_SCREEN) as LoginCallingScreen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.log(tagName, "onCreateView()")
        val rootView = inflater.inflate(R.layout.fragment_session_expired, container, false)
        val nextTextView = rootView.findViewById<CustomFontTextView>(R.id.next)
        val instructionsTextView: TextView? = rootView.findViewById(R.id.instructionsTV)
        val passwordEditText = rootView.findViewById<CustomFontEditText>(R.id.passwordET)
        val signInButton = rootView.findViewById<CustomFontButton>(R.id.signInBT)
        loginFailedTextView = rootView.findViewById(R.id.loginFailedTV)
        val forgotPasswordTextView = rootView.findViewById<CustomFontTextView>(R.id.forgotPasswordTV)
        nextTextView.setOnClickListener { sessionExpiredListener?.dismissFragment() }
        // Only these three screens replace the layout's instruction text; any other value leaves
        // it unchanged.
        if (callingScreen != null) {
            when (callingScreen) {
                LoginCallingScreen.APPLICATIONS -> instructionsTextView!!.setText(getString(R.string.login_instructions_applications))
                LoginCallingScreen.PAYMENTS -> instructionsTextView!!.setText(getString(R.string.login_instructions_payments))
                LoginCallingScreen.PROPERTIES -> instructionsTextView!!.setText(getString(R.string.login_instructions_properties))
                else -> {}
            }
        }
        signInButton.setOnClickListener {
            imm?.hideSoftInputFromWindow(passwordEditText.windowToken, 0)
            val password = passwordEditText.text?.toString()
            // An empty password shows a local error and sends no request, so no progress dialog is
            // opened.
            if (StringTool.isEmpty(password)) {
                displayError("Please enter your password")
            } else {
                val loginStatusMessage = getString(R.string.login_status_loggin_in)
                // The dialog stays up until handleErrors dismisses it, or until another dialog
                // replaces it.
                showLoginProgressDialog(loginStatusMessage)
                val apiService = GaldaVoApplication.getInstance().apiService
                apiService.logIn(
                    email, password, tagName,
                    object : ApiRequestHandler(this) {
                        override fun handleErrors(errors: Map<String, String>) {
                            dismissLoginProgressDialogIfShowing()
                            // A deactivated account is handed to the deleted-account flow instead of showing an error
                            if (errors.containsKey("error") && (errors["error"] == "ACCOUNT_DEACTIVATED")) {
                                // With no calling screen, a deactivated account only closes the
                                // dialog and shows no message.
                                if (callingScreen != null) {
                                    deletedAccountListener?.onLoginFinished(callingScreen!!, false)
                                }
                            } else {
                                onLoginFailed(errors)
                            }
                        }

                        // Left empty, so this login request sends no analytics event of its own.
                        override fun sendAnalyticEvent() {
                        }
                    }
                )
            }
        }
        forgotPasswordTextView.setOnClickListener { sessionExpiredListener?.forgotPassword(email) }
        return rootView
    }

    /**
     * The error view is shown and never hidden again here, so it keeps showing the latest message.
     */
    private fun displayError(errorMessage: String) {
        loginFailedTextView?.text = errorMessage
        loginFailedTextView?.visibility = View.VISIBLE
    }

    internal var deletedAccountListener: LoginCallback? = null

    override fun showLoginProgressDialog(message: String) {
        dismissLoginProgressDialogIfShowing()
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage(message)
        progressDialog!!.show()
    }

    override fun onLoginSuccess() {
        sessionExpiredListener?.sessionValidated()
    }

    /**
     * A null map, or an "error" entry that is missing or empty, falls back to the default string;
     * for example, {"error": ""} displays login_default_error.
     */
    override fun onLoginFailed(error: Map<String, String>?) {
        var errorMessage = error?.get("error")

        if (StringTool.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.login_default_error)
        }
        if (errorMessage != null) {
            displayError(errorMessage)
        }
    }

    /**
     * Safe to call when no dialog exists or it is already closed.
     */
    override fun dismissLoginProgressDialogIfShowing() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The host is cast to ToggleToolbarActivity, so this step expects that activity type
        // whenever the host is not finishing.
        if (activity != null && !requireActivity().isFinishing) {
            (activity as ToggleToolbarActivity).hideToolbar()
        }
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.SessionExpiredFragment.value
    }

    /**
     * A page view is sent on every start, including each return to this screen.
     */
    override fun onStart() {
        super.onStart()
        val analyticsDataHolder = PageViewEventDataHolder()
        analyticsDataHolder.screenName = screenName
        HPAnalytics.sendEvent(analyticsDataHolder)
    }

    companion object {
        private const val ARG_KEY_EMAIL = "email"
        private const val ARG_KEY_CALLING_SCREEN = "callingScreen"

        /**
         * Both parameters are non-null, so onCreate always finds the email and calling screen in
         * the arguments.
         */
        fun newInstance(
            email: String,
            callingScreen: LoginCallingScreen,
        ): SessionExpiredFragment {
            val result = SessionExpiredFragment()
            val arguments = Bundle()
            arguments.putString(ARG_KEY_EMAIL, email)
            arguments.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen)
            result.arguments = arguments
            return result
        }
    }
}
