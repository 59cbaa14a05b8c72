/*
 * Runs the email step of login: it takes an email, makes sure a one-time primary-account
 * disclosure has been accepted, then calls the free-pass login API and routes by the result. A
 * success either opens onboarding or finishes the activity with RESULT_OK; error codes move to the
 * free-pass, password or deleted-account fragments in the same container. View references are
 * cached in onCreateView and dereferenced with !! later, so click handlers and displayLoginError
 * need the view to exist. callingScreen, read from the arguments in onCreate, picks the
 * skip-action behaviour, the help text and the onboarding flag in shared preferences. Requests are
 * tagged with TAG so onStop can cancel them.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.resources4.AnimRes
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.OnboardingMainActivity
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontEditText
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.customui.CustomTypefaceSpan
import com.galdavo.mobile.dialog.ConfirmationDialog
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AuthenticationType
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.StringTool
import com.callano.networking.ZillowNetworkingClient
import registry.Registry
import logging.Logger
import app.login.ApiRequestHandler
import resources.Ids
import resources.Layouts
import resources.Strings

class LoginEmailFragment : BaseLoginFragment(), CredentialsDialogDelegate {

    private var loginEmailEditText: CustomFontEditText? = null
    private var loginButton: CustomFontButton? = null
    private var loginFailedText: CustomFontTextView? = null
    private var actionSkipTextView: CustomFontTextView? = null
    private var loginHelpText: CustomFontTextView? = null
    private var context: Context? = null

    private var email: String? = null
    private var callingScreen: LoginCallingScreen = LoginCallingScreen.DEFAULT

    private var loginPrivacyAndTermsTextView: CustomFontTextView? = null
    private var googlePlusLoginButton: CustomFontButton? = null
    private var privacyPolicyAndTermsOfUseString: SpannableStringBuilder? = null
    private var googlePlusClickListener: GooglePlusClickListener? = null
    private var registry: Registry? = null

    private var imm: InputMethodManager? = null

    /**
     * Builds the text as "See our <privacy>, <ad choices> and <terms>". Each label is appended,
     * then spans cover just that label, from length minus label length to length. For example,
     * "See our " is 8 characters, so a 14-character privacy label makes the builder 22 long and
     * its spans cover [8, 22).
     */
    private fun createPrivacyAndTermsSpannable(): SpannableStringBuilder {
        val privacyPolicyAndTermsOfUseString = SpannableStringBuilder("See our ")
        val packageName = getString(Strings.privacyPolicy)
        privacyPolicyAndTermsOfUseString.append(packageName)
        // Each label gets two spans over the same range: a custom typeface span and a
        // ClickableSpan. Both must be set right after the append, while the label is still the
        // tail of the builder.
        privacyPolicyAndTermsOfUseString.setSpan(
            CustomTypefaceSpan("", requireActivity()), privacyPolicyAndTermsOfUseString.length -
                packageName.length, privacyPolicyAndTermsOfUseString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacyPolicyAndTermsOfUseString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // registry is assigned in onCreate before this builder is created, so it is
                // non-null when a link is tapped.
                ActivityLaunchHelper.openWebView(activity, "Privacy policy", registry!!.privacyPolicyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, privacyPolicyAndTermsOfUseString.length - packageName.length,
            privacyPolicyAndTermsOfUseString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The separator is appended after both spans are set, so it stays outside the clickable
        // range.
        privacyPolicyAndTermsOfUseString.append(", ")

        // The ad-choices label serves as both the link text and the web view title. The other two
        // links use fixed titles.
        val caCookieDisclosure = getString(Strings.adChoices)
        privacyPolicyAndTermsOfUseString.append(caCookieDisclosure)
        privacyPolicyAndTermsOfUseString.setSpan(
            CustomTypefaceSpan("", requireActivity()),
            privacyPolicyAndTermsOfUseString.length - caCookieDisclosure.length, privacyPolicyAndTermsOfUseString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacyPolicyAndTermsOfUseString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityLaunchHelper.openWebView(activity, caCookieDisclosure, registry!!.adChoicesUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, privacyPolicyAndTermsOfUseString.length - caCookieDisclosure.length,
            privacyPolicyAndTermsOfUseString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacyPolicyAndTermsOfUseString.append(" and ")

        val termsCodeStr = getString(Strings.termsOfUse)
        privacyPolicyAndTermsOfUseString.append(termsCodeStr)
        privacyPolicyAndTermsOfUseString.setSpan(
            CustomTypefaceSpan("", requireActivity()), privacyPolicyAndTermsOfUseString.length -
                termsCodeStr.length, privacyPolicyAndTermsOfUseString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The terms label is the final segment, so its range ends at the builder's full length.
        privacyPolicyAndTermsOfUseString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityLaunchHelper.openWebView(activity, "Terms of use", registry!!.termsOfUseUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, privacyPolicyAndTermsOfUseString.length - termsCodeStr.length,
            privacyPolicyAndTermsOfUseString.length, 0
        )
        return privacyPolicyAndTermsOfUseString
    }

    override fun getScreenName(): String? {
        return null
    }

    /**
     * Does nothing if the fragment is not attached to an activity. The request is tagged with TAG,
     * and onStop cancels everything under that tag.
     */
    fun performPrimaryAccountFreePassLogin(loginEmail: String) {

        val activity: Activity? = getActivity()

        if (null != activity) {
            val apiService = GaldaVoApplication.getInstance().apiService
            apiService.freepassLogIn(loginEmail, TAG, object : ApiRequestHandler(GaldaVoApplication.getInstance().apiService, activity, this@LoginEmailFragment) {
                override fun handleSuccess(result: ApiUser) {
                    // Callbacks can arrive after the fragment is detached or the activity is
                    // finishing. The getActivity() null check comes first, so requireActivity()
                    // cannot throw inside the block.
                    if (this@LoginEmailFragment.getActivity() != null && requireActivity().isFinishing.not()) {
                        super.handleSuccess(result)
                        Logger.debug(Logger.defaultTag(), "freepass API call: success")
                        redirectScreen("FREE_PASS_FIRST_TIME", loginEmail)
                    }
                }

                override fun handleErrors(errors: Map<String, String>) {
                    if (this@LoginEmailFragment.getActivity() != null && requireActivity().isFinishing.not()) {
                        Logger.error(Logger.defaultTag(), "freepass API call: error" + listOf(errors))
                        // Only the value under the "error" key is matched. ACCOUNT_DEACTIVATED
                        // opens the deleted-account screen. FREE_PASS_SECOND_TIME and
                        // EXISTING_USER reuse redirectScreen. Any other value, or a map without
                        // that key, goes to onLoginFailed with the full map.
                        if (errors.containsKey("error")) {
                            if (errors.get("error") == "ACCOUNT_DEACTIVATED") {
                                showDeletedAccountScreen()
                                onLoginFailed(null)
                            } else if (errors.get("error") == "FREE_PASS_SECOND_TIME") {
                                redirectScreen("FREE_PASS_SECOND_TIME", loginEmail)
                            } else if (errors.get("error") == "EXISTING_USER") {
                                redirectScreen("EXISTING_USER", loginEmail)
                            } else {
                                onLoginFailed(errors)
                            }
                        } else {
                            onLoginFailed(errors)
                        }
                    }
                }

                override fun sendAnalyticEvent() {
                }
            })
        }

    }

    /**
     * A null or empty status shows a generic error. A non-empty status that matches no branch does
     * nothing.
     */
    fun redirectScreen(loginStatus: String?, loginEmail: String){
        if (!loginStatus.isNullOrEmpty()){
            when(loginStatus){
                "FREE_PASS_FIRST_TIME" -> {
                    // Coming from onboarding, the user moves on to OnboardingMainActivity.
                    // Otherwise the activity finishes with RESULT_OK so the launching screen
                    // learns that login succeeded.
                    if (callingScreen == LoginCallingScreen.ONBOARDING) {
                        startActivity(Intent(activity, OnboardingMainActivity::class.java))
                        requireActivity().finish()
                    } else {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                "FREE_PASS_SECOND_TIME" -> {
                    // The fragment is added to the back stack, so Back returns to this email
                    // screen.
                    val loginFreePassFragment = LoginFreePassFragment.newInstance(loginEmail)
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()
                        ?.replace(Ids.loginFragmentContainer, loginFreePassFragment, LoginFreePassFragment::class.java.simpleName)
                        ?.addToBackStack(loginFreePassFragment.getTagName())
                        ?.commit()
                }
                "EXISTING_USER" -> {
                    // callingScreen is passed on so the password step can keep the same behaviour.
                    // This is the only transition here with custom enter/exit animations.
                    val loginPasswordFragment = LoginPasswordFragment.newInstance(loginEmail, callingScreen)
                    getActivity()?.getSupportFragmentManager()?.beginTransaction()
                        ?.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
                        ?.replace(Ids.loginFragmentContainer, loginPasswordFragment, BaseLoginFragment::class.java.simpleName)
                        ?.addToBackStack(loginPasswordFragment.getTagName())
                        ?.commit()
                }
            }
        } else {
            displayLoginError("Unable to login, Please try again later")
        }
    }

    /**
     * Writes through apply(), so the value is committed asynchronously. A read straight afterwards
     * in another process may still see the old value.
     */
    private fun setOnboardingLogin(isOnboardingLogin: Boolean) {
        val sharedPreferences = requireActivity().getSharedPreferences("galdavoPrefsLocal", Context.MODE_PRIVATE)
        val spe = sharedPreferences.edit()
        spe.putBoolean("isOnboardingLogin", isOnboardingLogin)
        spe.apply()
    }

    fun showDeletedAccountScreen() {
        val loginDeletedFragment = LoginDeletedFragment.newInstance(callingScreen)

        // The back-stack entry is named with this fragment's TAG rather than the new fragment's
        // tag name.
        getActivity()?.getSupportFragmentManager()?.beginTransaction()
            ?.replace(Ids.loginFragmentContainer, loginDeletedFragment, LoginDeletedFragment::class.java.simpleName)
            ?.addToBackStack(TAG)
            ?.commit()
    }

    /**
     * Needs onCreateView to have run first, since loginFailedText is dereferenced with !!. The
     * message stays visible until something hides it.
     */
    override fun displayLoginError(errorToDisplay: String?) {
        loginFailedText!!.visibility = View.VISIBLE
        loginFailedText!!.text = errorToDisplay
    }

    /**
     * Only the positive button with PRIMARY records the disclosure as shown and starts the login.
     * Dismissing with the negative button records nothing, so the next login tap shows the dialog
     * again.
     */
    private fun showPrimaryAccountDisclosure(account:AuthenticationType, email: String) {

        val confirmationDialogListener = object : ConfirmationDialog.ConfirmationDialogListener {
            override fun onDialogPositiveClick() {
                // User touched the dialog's positive button
                if (account == AuthenticationType.PRIMARY) {
                    GaldaVoApplication.getInstance().analyticsManager.markPrimaryAccountDisclosureShown()

                    performPrimaryAccountFreePassLogin(email)
                }
            }

            override fun onDialogNegativeClick() { // User touched the dialog's negative button
            }
        }

        // Create Dialog
        val confirmationDialog: ConfirmationDialog = ConfirmationDialog(
            requireActivity(),
            confirmationDialogListener,
            null,
            getString(Strings.primaryAccountDisclosureMessage),
            getString(Strings.primaryAccountDisclosurePositiveButton),
            getString(Strings.primaryAccountDisclosureNegativeButton)
        )

        confirmationDialog.show()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Keeps the application context rather than the activity, so the reference does not tie
        // this fragment to one activity instance.
        context = activity.applicationContext
    }

    /**
     * When arguments exist they must hold ARG_KEY_CALLING_SCREEN, or the cast to the non-null
     * LoginCallingScreen throws. Both argument-taking factories always put it. The no-argument
     * factory leaves callingScreen at DEFAULT.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry = Registry()
        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (arguments != null) {
            email = requireArguments().getString(ARG_KEY_EMAIL)
            callingScreen = requireArguments().getSerializable(ARG_KEY_CALLING_SCREEN) as LoginCallingScreen
        }
        googlePlusClickListener = GooglePlusClickListener()
        // Built once per fragment instance, because it needs requireActivity() and string
        // resources. The same builder is reused each time the view is recreated.
        privacyPolicyAndTermsOfUseString = createPrivacyAndTermsSpannable()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        Logger.verbose(TAG, "onCreateOptionsMenu")
        // Clearing the menu removes any items contributed by the activity or other fragments while
        // this screen shows.
        menu.clear()
    }

    /**
     * Caches the views in fields that later code dereferences with !!. Any method using them must
     * run after this one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.verbose(TAG, "onCreateView()")
        val view: View = inflater.inflate(Layouts.fragmentLoginEmail, container, false)
        actionSkipTextView = view.findViewById<View>(Ids.actionSkip) as CustomFontTextView
        loginHelpText = view.findViewById<View>(Ids.loginHelpText) as CustomFontTextView
        loginEmailEditText = view.findViewById<View>(Ids.loginEmailEditText) as CustomFontEditText
        loginButton = view.findViewById<View>(Ids.loginButton) as CustomFontButton
        loginFailedText = view.findViewById<View>(Ids.loginFailedText) as CustomFontTextView
        loginPrivacyAndTermsTextView = view.findViewById<View>(Ids.loginPrivacyAndTerms) as CustomFontTextView
        googlePlusLoginButton = view.findViewById<View>(Ids.googlePlusLoginButton) as CustomFontButton
        return view
    }

    override fun onStop() {
        super.onStop()
        // Closes the progress dialog first, so nothing keeps showing after its request is
        // cancelled below.
        dismissLoginProgressDialogIfShowing()

        // Cancel any in-progress login requests the user might've had.
        ZillowNetworkingClient.cancelRequest(TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.verbose(TAG, "onViewCreated()")
        if (callingScreen == LoginCallingScreen.ONBOARDING) {

            actionSkipTextView?.text = getString(Strings.actionSkipOnboarding)
            // The flag is stored in "galdavoPrefsLocal" on every view creation, so it always
            // matches the current callingScreen. apply() writes asynchronously.
            setOnboardingLogin(true)
            actionSkipTextView?.setOnClickListener {
                startActivity(Intent(activity, OnboardingMainActivity::class.java));
                requireActivity().finish()
            }
        } else {
            actionSkipTextView?.text = getString(Strings.actionSkipDefault)
            setOnboardingLogin(false)
            actionSkipTextView?.setOnClickListener {
                // At the task root, finishing would leave this task with no activity, so the main
                // app is opened instead. Otherwise finishing returns to the activity that launched
                // login.
                if (requireActivity().isTaskRoot) {
                    ActivityLaunchHelper.openMainApp(activity)
                } else {
                    requireActivity().finish()
                }
            }
            // Only PROPERTIES and PAYMENTS replace the help text. Every other non-onboarding
            // screen keeps the text from the layout.
            when (callingScreen) {
                LoginCallingScreen.PROPERTIES -> loginHelpText?.text = getString(Strings.loginHelpProperties)
                LoginCallingScreen.PAYMENTS -> loginHelpText?.text = getString(Strings.loginHelpPayments)
                else -> {}
            }
        }
        loginButton!!.setOnClickListener {
            imm!!.hideSoftInputFromWindow(loginEmailEditText!!.windowToken, 0)
            val loginEmail: String = loginEmailEditText!!.text.toString().trim()
            if (StringTool.isEmpty(loginEmail)) {
                displayLoginError("Please enter your email")
            } else {
                // Login Flow
                Logger.debug(Logger.defaultTag(), "freepass API call")

                if (!GaldaVoApplication.getInstance().analyticsManager.getPrimaryAccountDisclosureShown()) {
                    showPrimaryAccountDisclosure(AuthenticationType.PRIMARY, loginEmail)
                } else {
                    performPrimaryAccountFreePassLogin(loginEmail)
                }
            }
        }
        // The listener object was created in onCreate and is attached again on each view creation.
        googlePlusLoginButton!!.setOnClickListener(googlePlusClickListener)
        loginPrivacyAndTermsTextView!!.text = privacyPolicyAndTermsOfUseString
        // LinkMovementMethod is what passes taps on ClickableSpan ranges in a TextView to their
        // onClick.
        loginPrivacyAndTermsTextView!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Calls the base class's socialNetworkSignInHandler with !!, so that handler must be set
     * before the button is tapped. If the Google disclosure has not been shown, it sets the
     * authentication type to GOOGLE. Otherwise it calls showLogin.
     */
    private inner class GooglePlusClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (!GaldaVoApplication.getInstance().analyticsManager.getGoogleAccountDisclosureShown()) {
                socialNetworkSignInHandler!!.setAuthenticationType(AuthenticationType.GOOGLE)
            } else {
                socialNetworkSignInHandler!!.showLogin()
            }
        }
    }

    /**
     * May be called off the main thread, so the view work is posted to the UI thread. With both
     * values present, it fills in the username and calls performClick, which runs the same
     * validation, disclosure and API path as a manual tap. The password is only checked for
     * emptiness here.
     */
    override fun updateUserDetails(username: String?, password: String?) {
        requireActivity().runOnUiThread {
            if (!StringTool.isEmpty(username) && !StringTool.isEmpty(password)) {
                loginEmailEditText!!.setText(username)
                loginButton!!.performClick()
                Logger.info(TAG, "updateUserDetails: SmartLock logging in.. ")
            } else {
                Logger.info(TAG, "updateUserDetails: SmartLock creds are empty ")
                Toast.makeText(requireActivity(), Strings.smartLockCredentialsEmpty, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Tags network requests for cancellation in onStop and names the deleted-account
         * back-stack entry.
         */
        private val TAG = LoginEmailFragment::class.java.simpleName
        private const val ARG_KEY_EMAIL = "email"
        private const val ARG_KEY_CALLING_SCREEN = "callingScreen"

        /**
         * No arguments, so onCreate keeps email null and callingScreen DEFAULT.
         */
        fun newInstance(): LoginEmailFragment {
            return LoginEmailFragment()
        }

        /**
         * Stores both values in the arguments bundle, which onCreate reads back.
         */
        fun newInstance(email: String, callingScreen: LoginCallingScreen): LoginEmailFragment {
            val args = Bundle()
            args.putString(ARG_KEY_EMAIL, email)
            args.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen)
            val fragment = LoginEmailFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores only the calling screen, so email stays null after onCreate.
         */
        fun newInstance(callingScreen: LoginCallingScreen): LoginEmailFragment {
            val args = Bundle()
            args.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen)
            val fragment = LoginEmailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
