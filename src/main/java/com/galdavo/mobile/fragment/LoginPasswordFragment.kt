/*
 * Collects the password for an email passed in the fragment's arguments, greets the user with that
 * email, and on submit sends email and password to the app API service's logIn, showing a progress
 * dialog until the request handler reports back. Setup is spread over the lifecycle: onAttach
 * stores the context, onCreate reads the arguments and builds the policy and terms text,
 * onCreateView binds the views, and onViewCreated wires their click listeners using callingScreen.
 * A deactivated-account error opens the deleted-account screen, and other errors go to
 * onLoginFailed. SmartLock credentials passed to updateUserDetails fill the field and reuse the
 * same submit path by clicking the button.
 */
package com.galdavo.mobile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.R
import com.galdavo.mobile.activity.ToggleToolbarActivity
import com.galdavo.mobile.activity.OnboardingMainActivity
import com.galdavo.mobile.customui.ColorClickableSpan
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontEditText
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.customui.CustomTypefaceSpan
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.StringTool
import com.callano.networking.ZillowNetworkingClient
import app.login.ApiRequestHandler
import logging.Logger
import registry.Registry

/**
 * Password entry screen of the email login flow.
 * When the user enters the password, email and password are sent to the log-in API.
 */
class LoginPasswordFragment : BaseLoginFragment(), CredentialsDialogDelegate {
    /**
     * Read from the arguments in onCreate; shown in the greeting and sent as the login username,
     * so it stays null if no arguments were supplied.
     */
    private var loginEmail: String? = null
    private var imm: InputMethodManager? = null
    /**
     * Set in onAttach, which runs before onCreate, so it is available for the color lookups when
     * the spannable is built.
     */
    private var context: Context? = null
    private var userNameText: CustomFontTextView? = null
    private var actionBackImageView: ImageView? = null
    private var actionSkipTextView: CustomFontTextView? = null
    private var loginHelpText: CustomFontTextView? = null
    private var loginPasswordEditText: CustomFontEditText? = null
    private var loginFailedText: CustomFontTextView? = null
    private var loginButton: CustomFontButton? = null
    private var forgotPasswordTextBtn: CustomFontTextView? = null
    /**
     * Stays DEFAULT when the fragment has no arguments; it chooses between the skip and close
     * behavior and is passed on to the email and deleted-account fragments.
     */
    private var callingScreen = LoginCallingScreen.DEFAULT
    private var privacyPolicyAndTermsOfUseString: SpannableStringBuilder? = null
    private var registry: Registry? = null

    /**
     * generates the Spannable text for the TOS and Privacy Policy text
     *
     * @return the TOS and Policy spannableString
     */
    private fun createPrivacyAndTermsSpannable(): SpannableStringBuilder {
        val privacyAndTerms = "See our "
        val privacyPolicy = "Privacy Policy"
        val ampersand = " and "
        val termsOfUse = "Terms of Use"
        val privacyAndTermsSpannable = SpannableStringBuilder(privacyAndTerms)
        privacyAndTermsSpannable.append(privacyPolicy)
        // Each span covers the text appended just before it, measured back from the current end:
        // "See our " is 8 characters, so the 14-character "Privacy Policy" spans 8 to 22.
        privacyAndTermsSpannable.setSpan(
                CustomTypefaceSpan("", requireActivity()), privacyAndTermsSpannable.length - privacyPolicy.length, privacyAndTermsSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorClickableSpan: ColorClickableSpan = object : ColorClickableSpan() {
            override fun onClick(widget: View) {
                // registry is created in onCreate before this method is called, so it is set by
                // the time a click can happen.
                ActivityLaunchHelper.openWebView(activity, "Privacy policy", registry?.getPrivacyPolicyUrl())
            }
        }
        // If context were null, the span would keep ColorClickableSpan's own color instead of
        // bright blue.
        if (context != null) {
            colorClickableSpan.setColor(ContextCompat.getColor(context!!, R.color.bright_blue))
        }
        privacyAndTermsSpannable.setSpan(
                colorClickableSpan, privacyAndTermsSpannable.length - privacyPolicy.length, privacyAndTermsSpannable.length, 0)
        privacyAndTermsSpannable.append(ampersand)
        privacyAndTermsSpannable.append(termsOfUse)
        // After " and " (22 to 27), "Terms of Use" gets the same typeface and clickable span over
        // 27 to 39.
        privacyAndTermsSpannable.setSpan(
                CustomTypefaceSpan("", requireActivity()), privacyAndTermsSpannable.length - termsOfUse.length, privacyAndTermsSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val cus = object : ColorClickableSpan() {
            override fun onClick(widget: View) {
                ActivityLaunchHelper.openWebView(activity, "Terms of use", registry?.getTermsOfUseUrl())
            }
        }
        if (context != null) {
            cus.setColor(ContextCompat.getColor(context!!, R.color.bright_blue))
        }
        privacyAndTermsSpannable.setSpan(cus, privacyAndTermsSpannable.length - termsOfUse.length, privacyAndTermsSpannable.length, 0)
        return privacyAndTermsSpannable
    }

    /**
     * launches the Delete Account screen
     */
    fun showDeletedAccountScreen() {
        val newFragment: Fragment = LoginDeletedFragment.newInstance(callingScreen)
        // commitAllowingStateLoss lets the replacement go through even after the activity has
        // saved its state, where commit would throw; the back stack entry means back returns to
        // this screen.
        if (activity != null) {
            activity!!.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, newFragment, LoginDeletedFragment::class.java.simpleName)
                    .addToBackStack(TAG)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * this method displays the error message
     */
    override fun displayLoginError(errorToDisplay: String?) {
        // The error stays visible until a later submit with a non-empty password hides it again.
        loginFailedText?.visibility = View.VISIBLE
        loginFailedText?.text = errorToDisplay
    }

    /**
     * helper method used to obtain the analytics screen name of this class
     *
     * @return a String corresponding to the analytics screen name of this class
     */
    override fun getScreenName(): String {
        return AnalyticsScreen.LoginPasswordFragment.value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry = Registry()
        // Kept so the submit listener can hide the soft keyboard before sending the request.
        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (arguments != null) {
            loginEmail = requireArguments().getString(ARG_KEY_LOGIN_EMAIL)
            // On Android 13 and later the typed getSerializable is used, and the !! throws if the
            // key is absent; older versions use the untyped call and a cast.
            callingScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getSerializable(ARG_KEY_CALLING_SCREEN, LoginCallingScreen::class.java)!!
            else requireArguments().getSerializable(ARG_KEY_CALLING_SCREEN) as LoginCallingScreen
        }

        privacyPolicyAndTermsOfUseString = createPrivacyAndTermsSpannable()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Logger.debug(TAG, "onCreateOptionsMenu")
        // Clearing the menu leaves this screen with no options menu items.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug(TAG, "onCreateView()")
        val v = inflater.inflate(R.layout.fragment_login_password, container, false)
        // Each cast throws if the layout lacks the id or the view has a different type.
        actionBackImageView = v.findViewById<View>(R.id.action_back_image_view) as ImageView
        actionSkipTextView = v.findViewById<View>(R.id.action_skip_text_view) as CustomFontTextView
        loginHelpText = v.findViewById<View>(R.id.login_help_text_view) as CustomFontTextView
        loginPasswordEditText = v.findViewById<View>(R.id.et_login_password) as CustomFontEditText
        loginButton = v.findViewById<View>(R.id.btn_signIn) as CustomFontButton
        loginFailedText = v.findViewById<View>(R.id.txt_login_failed) as CustomFontTextView
        userNameText = v.findViewById<View>(R.id.user_name) as CustomFontTextView
        forgotPasswordTextBtn = v.findViewById<View>(R.id.txt_forgot_password_btn) as CustomFontTextView
        return v
    }

    override fun onResume() {
        // The host must be a ToggleToolbarActivity or the cast throws; the toolbar is hidden each
        // time the screen resumes.
        super.onResume()
        (activity as ToggleToolbarActivity).hideToolbar()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the screen dismisses any login progress dialog and cancels networking requests
        // registered under TAG.
        dismissLoginProgressDialogIfShowing()
        ZillowNetworkingClient.cancelRequest(TAG)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated()")
        // From onboarding the action reads "skip" and starts OnboardingMainActivity before
        // finishing the current activity; otherwise it reads "close".
        if (callingScreen == LoginCallingScreen.ONBOARDING) {

            /** Skip straight to the onboarding main screen  */
            actionSkipTextView?.text = getString(R.string.skip)
            actionSkipTextView?.setOnClickListener { v: View? ->
                startActivity(Intent(getActivity(), OnboardingMainActivity::class.java))
                requireActivity().finish()
            }
        } else {
            actionSkipTextView?.text = getString(R.string.close)
            actionSkipTextView?.setOnClickListener {
                /**
                 * Only open the main app if this Activity is the task root, otherwise just close this Activity.
                 */
                if (requireActivity().isTaskRoot) ActivityLaunchHelper.openMainApp(activity) else requireActivity().finish()
            }
        }
        userNameText?.text = "Hi $loginEmail."
        loginButton?.setOnClickListener(SubmitLoginClickListener())
        // The back arrow swaps in the email screen without adding a back stack entry, so this
        // screen is not returned to with the back button.
        actionBackImageView?.setOnClickListener { v: View? ->
            val newFragment: Fragment = LoginEmailFragment.newInstance(callingScreen)
            if (activity != null) {
                activity!!.supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, newFragment, LoginEmailFragment::class.java.simpleName)
                        .commit()
            }
        }
        // Forgot password restores the toolbar and pushes the reset screen with slide animations
        // and a back stack entry, so back returns here.
        forgotPasswordTextBtn?.setOnClickListener(View.OnClickListener { v: View? ->
            (activity as ToggleToolbarActivity).initToolbar()
            val newFragment: Fragment = ResetPasswordFragment.newInstance(loginEmail)
            if (activity != null) {
                activity!!.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fragment_container, newFragment, ResetPasswordFragment::class.java.simpleName)
                        .addToBackStack(ResetPasswordFragment::class.java.simpleName)
                        .commit()
            }
        })
    }

    /** Fills in the password from the SmartLock credentials and submits the login  */
    override fun updateUserDetails(username: String?, password: String?) {
        // This starts off a traditional sign in with email and password
        requireActivity().runOnUiThread {
            // Only the password is written into the field; the submit itself uses loginEmail, so
            // the username is just checked for emptiness. performClick runs
            // SubmitLoginClickListener as if the user tapped sign in.
            if (!StringTool.isEmpty(username) && !StringTool.isEmpty(password)) {
                loginPasswordEditText?.setText(password)
                loginButton?.performClick()
                Logger.info(TAG, "updateUserDetails: SmartLock logging in.. ")
            } else {
                Logger.info(TAG, "updateUserDetails: SmartLock creds are empty ")
                Toast.makeText(activity, R.string.smartlock_toast_credential, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * this method helps run the sign in flow with email and password
     */
    private inner class SubmitLoginClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The keyboard is hidden first so the error text or progress dialog is not covered.
            imm?.hideSoftInputFromWindow(loginPasswordEditText?.windowToken, 0)
            val email = loginEmail
            val password = loginPasswordEditText?.text.toString()
            // An empty password shows the prompt and sends nothing.
            if (StringTool.isEmpty(email) || StringTool.isEmpty(password)) {
                displayLoginError("Please enter your password")
            } else {
                loginFailedText?.visibility = View.GONE
                // The field is cleared before the request, so after a failed attempt the user has
                // to type the password again.
                loginPasswordEditText?.setText("")
                // The Credential pairs the email with the typed password; if email is null,
                // credential is set to null.
                credential = (if (email != null) Credential.Builder(email).setPassword(password).build() else null)
                showLoginProgressDialog("Logging in via email & password")

                // The request is sent only while the fragment is attached to an activity, which
                // the handler receives together with this fragment.
                val currentActivity = activity
                if (currentActivity != null) {
                    GaldaVoApplication.getInstance().getApiService().logIn(
                            email,
                            password,
                            tagName,
                            object : ApiRequestHandler(GaldaVoApplication.getInstance().getApiService()!!, currentActivity, this@LoginPasswordFragment) {
                                override
                                fun handleErrors(errors: Map<String, String>) {
                                    dismissLoginProgressDialogIfShowing()
                                    // Only an "error" entry equal to ACCOUNT_DEACTIVATED leads to
                                    // the deleted-account screen, followed by onLoginFailed with
                                    // null; any other error map is passed whole to onLoginFailed.
                                    if (errors.containsKey("error") && errors["error"].equals("ACCOUNT_DEACTIVATED")) {
                                        showDeletedAccountScreen()
                                        onLoginFailed(null)
                                    } else {
                                        onLoginFailed(errors)
                                    }
                                }

                                // This handler sends no analytics event.
                                override fun sendAnalyticEvent() {}
                            })
                }
            }
        }
    }

    companion object {
        /**
         * Used as the log tag, the back stack name for the deleted-account screen, and the key for
         * cancelling requests in onStop.
         */
        private val TAG = LoginPasswordFragment::class.java.simpleName
        private const val ARG_KEY_LOGIN_EMAIL = "loginEmail"
        private const val ARG_KEY_CALLING_SCREEN = "callingScreen"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment LoginPasswordFragment.
         */
        fun newInstance(loginEmail: String?, callingScreen: LoginCallingScreen): LoginPasswordFragment {
            // The email and calling screen are stored in the arguments bundle so they survive the
            // fragment being recreated; onCreate reads them back with the same keys.
            val loginPasswordFragment = LoginPasswordFragment()
            val args = Bundle()
            args.putString(ARG_KEY_LOGIN_EMAIL, loginEmail)
            args.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen)
            loginPasswordFragment.arguments = args
            return loginPasswordFragment
        }
    }
}
