/*
 * Shows the account screen. On each resume it fetches the user profile behind a cancellable
 * progress dialog, then rebuilds one tile per AccountItem and switches between a sign-in section
 * and a signed-in section that shows a name or email. Taps on tiles reach onLayoutClick, which
 * opens settings, search history or an external applications link, or routes a web page through
 * openUrl, which may first detour through login or password creation. onActivityResult catches an
 * OK result from those detours and retries the same page, or redraws after a plain login. Sign-out
 * calls the logout API, clears the session on both success and error, and reports the outcome to
 * an optional ResultListener.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider

import app.callback.ResultListener

import account.R
import analytics.R as AnalyticsR

import com.google.android.flexbox.FlexboxLayout
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.activity.SearchHistoryActivity
import com.galdavo.mobile.activity.SettingsActivity
import com.galdavo.mobile.activity.WebViewPasswordCreationActivity
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.AccountItemView
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AccountItem
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.viewmodel.BaseActivityViewModel
import com.callano.networking.ZillowNetworkingClient

import logging.Logger

/**
 * Contains User Profile and Settings UI elements.
 */
class AccountFragment : BaseFragment(), AccountItemView.LayoutClickListener {

    /**
     * The three title constants are passed to openUrl as the title of the in-app web page.
     */
    companion object {
        private val TAG = AccountFragment::class.java.simpleName

        private const val LANDLORD_WEB_TITLE = "Post a listing"
        private const val APPLICATIONS_WEB_TITLE = "Applications"
        private const val PAYMENTS_WEB_TITLE = "Payments"
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    private var showGaldaVoApplicationFlow = false
    /**
     * Stays null until setLogOutStatusListener is called, and updateLogOutStatus does nothing
     * while it is null.
     */
    private var logoutStatusListener: ResultListener? = null

    /**
     * View references are bound in onCreateView and nullable, so each use goes through ?. and does
     * nothing if the view was never inflated.
     */
    private var uiContainer: RelativeLayout? = null
    private var signInSection: LinearLayout? = null
    private var signInRegisterBtn: CustomFontButton? = null
    private var accountItemsLayout: FlexboxLayout? = null
    private var signOutSection: LinearLayout? = null
    private var userAccountTxtView: CustomFontTextView? = null
    private var signOutTxtView: CustomFontTextView? = null

    /**
     * Both dialogs are kept as fields so that onStop and the API callbacks can dismiss them.
     * loadAccountInfo replaces the account dialog with a new instance each time, while the logout
     * dialog is built once and reused.
     */
    private var accountInfoProgressDialog: ProgressDialog? = null
    private var logoutProgressDialog: ProgressDialog? = null

    /**
     * Holds the screen that asked for login and is put into the login and password-creation
     * intents. PAY_RENT and LANDLORDS set it before openUrl, and the sign-in button resets it to
     * DEFAULT.
     */
    private var loginCallingScreen = LoginCallingScreen.DEFAULT
    /**
     * Assigned in onViewCreated, and logoutUser's success path calls loadTreatments on it; reading
     * it before that assignment throws.
     */
    private lateinit var viewModel: BaseActivityViewModel

    override fun getScreenName(): String {
        return AnalyticsScreen.AccountFragment.value
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Logger.info(TAG, "onCreateOptionsMenu")
        // Clears items added by other screens so only the account title and an empty subtitle
        // remain.
        menu.clear()
        setActionBarTitle(getString(R.string.cd_account))
        setActionBarSubTitle(null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: 9 login, 23 applications, 24 payments, 25 post a listing
        if (requestCode == GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // After a sign-in button login only the sections need redrawing; the profile is
            // fetched again in onResume, which runs after onActivityResult.
            setSignedInStatusUi()
            return
        }

        if (
            requestCode == GaldaVoGlobalConstants.COMET_APPLICATIONS_ACTIVITY_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK
        ) {
            // The page request codes are the same ones openUrl passes to login and password
            // creation, so an OK result means a detour finished and openUrl runs again with the
            // new session state. For example, a logged-out PAY_RENT tap opens login with the
            // payments code, and on OK this branch reopens the payments URL, which now passes the
            // login check.
            val applicationsUrl = GaldaVoApplication.getInstance().registry.getApplicationsUrl()
            openUrl(
                APPLICATIONS_WEB_TITLE,
                applicationsUrl,
                GaldaVoGlobalConstants.COMET_APPLICATIONS_ACTIVITY_REQUEST_CODE,
                LoginCallingScreen.APPLICATIONS
            )
            return
        }

        if (
            requestCode == GaldaVoGlobalConstants.COMET_PAYMENTS_ACTIVITY_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK
        ) {
            val paymentsUrl = GaldaVoApplication.getInstance().registry.getPaymentsUrl()
            openUrl(
                PAYMENTS_WEB_TITLE,
                paymentsUrl,
                GaldaVoGlobalConstants.COMET_PAYMENTS_ACTIVITY_REQUEST_CODE,
                LoginCallingScreen.PAYMENTS
            )
            return
        }

        if (
            requestCode == GaldaVoGlobalConstants.POST_A_LISTING_ACTIVITY_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK
        ) {
            // Uses the same title, code and PROPERTIES screen as the LANDLORDS tile; it is the
            // last branch, so it needs no return.
            val postAListingUrl = GaldaVoApplication.getInstance().registry.getPostAListingUrl()
            openUrl(
                LANDLORD_WEB_TITLE,
                postAListingUrl,
                GaldaVoGlobalConstants.POST_A_LISTING_ACTIVITY_REQUEST_CODE,
                LoginCallingScreen.PROPERTIES
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.info(TAG, "onCreateView()")
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_account, container, false)

        // These casts throw if an id in fragment_account resolves to a different view type.
        uiContainer = view.findViewById(R.id.rl_user_profile_container) as RelativeLayout
        signInSection = view.findViewById(R.id.ll_sign_in_section) as LinearLayout
        signInRegisterBtn = view.findViewById(R.id.btn_login_create_account) as CustomFontButton
        accountItemsLayout = view.findViewById(R.id.fbl_account_items) as FlexboxLayout
        signOutSection = view.findViewById(R.id.ll_sign_out_section) as LinearLayout
        userAccountTxtView = view.findViewById(R.id.user_account_txt_view) as CustomFontTextView
        signOutTxtView = view.findViewById(R.id.sign_out_txt_view) as CustomFontTextView

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(TAG, "onViewCreated()")
        // This ViewModel is scoped to the fragment, not shared with the host activity.
        viewModel = ViewModelProvider(this).get(BaseActivityViewModel::class.java)

        signInRegisterBtn?.setOnClickListener {
            // The analytics event is sent before login opens, built from HEADER_SIGN_IN_CLICK and
            // the header, label, sign-in and URL strings in the analytics resources.
            val eventData = EventData.EventDataBuilder()
                .setEventTypeId(AnalyticsEvent.HEADER_SIGN_IN_CLICK)
                .build()
            val analyticsData = AnalyticsUtil.getAnalyticsData(
                eventData,
                getString(AnalyticsR.string.HEADER),
                getString(AnalyticsR.string.LABEL),
                getString(AnalyticsR.string.SIGN_IN),
                getString(AnalyticsR.string.URL_STR)
            )
            HPAnalytics.sendEvent(analyticsData)
            // The reset keeps a value left over from an earlier PAY_RENT or LANDLORDS tap from
            // reaching the login screen.
            loginCallingScreen = LoginCallingScreen.DEFAULT
            openLoginScreen(GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
        }

        signOutTxtView?.setOnClickListener {
            logoutUser()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from login, settings and web views, so the
        // sections match the current session.
        loadAccountInfo()
    }

    override fun onStop() {
        Logger.info(tagName, "onStop()")
        super.onStop()
        // Dismisses both dialogs so neither outlives the visible fragment. The profile request is
        // not cancelled here, and its callbacks check the activity before touching the UI.
        hideAccountInfoProgressDialog()
        dismissLogoutProgressDialog()
    }

    override fun onLayoutClick(accountItem: AccountItem) {
        // Ignores taps once the fragment is detached or the activity is finishing, because each
        // branch needs a live activity to start something.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // AccountItem values not listed here fall into else and do nothing.
        when (accountItem) {
            AccountItem.SETTINGS -> {
                startActivity(Intent(activity, SettingsActivity::class.java))
            }

            AccountItem.SEARCH_ACTIVITY -> {
                startActivity(Intent(activity, SearchHistoryActivity::class.java))
            }

            AccountItem.PAY_RENT -> {
                // Stored before openUrl so that a login detour carries PAYMENTS in its intent.
                loginCallingScreen = LoginCallingScreen.PAYMENTS
                val paymentsUrl = GaldaVoApplication.getInstance().registry.getPaymentsUrl()
                openUrl(
                    PAYMENTS_WEB_TITLE,
                    paymentsUrl,
                    GaldaVoGlobalConstants.COMET_PAYMENTS_ACTIVITY_REQUEST_CODE,
                    loginCallingScreen
                )
            }

            AccountItem.SEND_APPLICATIONS -> {
                // This item always opens the external browser and never uses openUrl. The link
                // gets three fixed utm parameters and a rentalApplicationId from
                // DeviceTool.getUUID(), and appendQueryParameter encodes each value.
                val urlBuilder = Uri.parse(GaldaVoApplication.getInstance().registry.getRentalApplicationsUrl()).buildUpon()
                urlBuilder.appendQueryParameter("utm_source", "rentalsite")
                urlBuilder.appendQueryParameter("utm_medium", GaldaVoGlobalConstants.APPLICATIONS_UTM_MEDIUM)
                urlBuilder.appendQueryParameter("utm_campaign", "applications")
                urlBuilder.appendQueryParameter("rentalApplicationId", DeviceTool.getUUID())
                val urlString = urlBuilder.build().toString()
                ActivityLaunchHelper.openExternalBrowser(context, urlString)
            }

            AccountItem.LANDLORDS -> {
                loginCallingScreen = LoginCallingScreen.PROPERTIES
                val postAListingUrl = GaldaVoApplication.getInstance().registry.getPostAListingUrl()
                openUrl(
                    LANDLORD_WEB_TITLE,
                    postAListingUrl,
                    GaldaVoGlobalConstants.POST_A_LISTING_ACTIVITY_REQUEST_CODE,
                    loginCallingScreen
                )
            }

            else -> {}
        }
    }

    private fun loadAccountInfo() {
        Logger.debug(TAG, "loadUserSettings()")

        // Returns without touching the UI when detached, so the container keeps its previous
        // visibility.
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // The container stays hidden until a callback arrives, and both callbacks call showUi, so
        // the screen reappears even when the request fails.
        uiContainer?.visibility = View.GONE
        accountInfoProgressDialog = ProgressDialog(activity)
        accountInfoProgressDialog?.setMessage(getString(R.string.msg_account_info_loading_message))
        // Backing out of the dialog cancels requests tagged TAG, the same tag passed to
        // getUserProfileInfo below.
        accountInfoProgressDialog?.setCancelable(true)
        accountInfoProgressDialog?.setOnCancelListener {
            ZillowNetworkingClient.cancelRequest(TAG)
        }
        accountInfoProgressDialog?.show()

        GaldaVoApplication.getInstance().apiService.getUserProfileInfo(
            TAG,
            object : ApiCallback<ApiUser> {
                // On error the session keeps its previous user, and the UI is drawn from that.
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(tagName, "Error during getUserProfileInfo API")
                    if (activity != null && !requireActivity().isFinishing) {
                        showUi()
                        hideAccountInfoProgressDialog()
                    }
                }

                override fun handleSuccess(result: ApiUser) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // The user is stored before showUi because setSignedInStatusUi reads the
                        // name and email from the session manager.
                        GaldaVoApplication.getInstance().sessionManager.setUser(result)
                        showUi()
                        hideAccountInfoProgressDialog()
                    }
                }
            }
        )
    }

    private fun showUi() {
        // Tiles are rebuilt after every load, whether it succeeds or fails.
        createAccountItemsLayout()
        setSignedInStatusUi()
        uiContainer?.visibility = View.VISIBLE
    }

    private fun createAccountItemsLayout() {
        // Clearing first keeps tiles from piling up across resumes.
        accountItemsLayout?.removeAllViews()

        // One view per enum entry, in declaration order, and each sends its taps to onLayoutClick.
        for (accountItem in AccountItem.entries) {
            val accountItemView = AccountItemView(activity)
            accountItemView.setAccountItem(accountItem)
            accountItemView.setLayoutClickListener(this)
            accountItemsLayout?.addView(accountItemView)
        }
    }

    private fun setSignedInStatusUi() {
        if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
            signInSection?.visibility = View.GONE

            // Prefers the full name, then the login email, otherwise null. For example, an empty
            // full name with a non-empty email shows the email.
            val displayName = if (!StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.getFullName())) {
                GaldaVoApplication.getInstance().sessionManager.getFullName()
            } else if (!StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.getLoginEmail())) {
                GaldaVoApplication.getInstance().sessionManager.getLoginEmail()
            } else {
                null
            }

            // The text view is hidden when neither value exists, rather than showing empty text.
            if (StringTool.isEmpty(displayName)) {
                userAccountTxtView?.visibility = View.GONE
            } else {
                userAccountTxtView?.text = displayName
                userAccountTxtView?.visibility = View.VISIBLE
            }
            signOutSection?.visibility = View.VISIBLE
        } else {
            signInSection?.visibility = View.VISIBLE
            signOutSection?.visibility = View.GONE
        }
    }

    private fun hideAccountInfoProgressDialog() {
        // The isShowing check lets onStop and both callbacks call this whether or not the dialog
        // was created or is still open.
        if (accountInfoProgressDialog != null && accountInfoProgressDialog?.isShowing == true) {
            accountInfoProgressDialog?.dismiss()
        }
    }

    private fun logoutUser() {
        // The dialog cannot be cancelled, so the user waits until one of the callbacks dismisses
        // it.
        showLogoutProgressDialog()
        GaldaVoApplication.getInstance().apiService.logout(
            tagName,
            object : ApiCallback<Boolean> {
                override fun handleSuccess(result: Boolean) {
                    // A false result goes to handleErrors, so it also logs out locally and reports
                    // false.
                    if (!result) {
                        handleErrors(mapOf("error" to "Logout API returned unsuccessful result"))
                        return
                    }
                    // Treatments are reloaded and the push token deleted before the session is
                    // cleared. setSignedInStatusUi runs after logout, so it sees the logged-out
                    // state and shows the sign-in section.
                    viewModel.loadTreatments()
                    HPGcmRegistrationHelper.deleteGcmToken()
                    GaldaVoApplication.getInstance().sessionManager.logout()
                    dismissLogoutProgressDialog()
                    setSignedInStatusUi()
                    updateLogOutStatus(true)
                }

                override fun handleErrors(errors: Map<String, String>) {
                    // The local session is cleared even when the API fails, so either path ends
                    // signed out in the app; only the status sent to the listener differs.
                    GaldaVoApplication.getInstance().sessionManager.logout()
                    dismissLogoutProgressDialog()
                    setSignedInStatusUi()
                    updateLogOutStatus(false)
                }
            }
        )
    }

    private fun showLogoutProgressDialog() {
        // When detached, no dialog is shown, but the logout request in logoutUser still goes out.
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // The dialog is built once and reused on later sign-outs.
        if (logoutProgressDialog == null) {
            logoutProgressDialog = ProgressDialog(activity)
            logoutProgressDialog?.isIndeterminate = true
            logoutProgressDialog?.setCancelable(false)
            logoutProgressDialog?.setMessage(getString(R.string.msg_logout_message))
        }
        logoutProgressDialog?.show()
    }

    private fun dismissLogoutProgressDialog() {
        if (logoutProgressDialog != null && logoutProgressDialog?.isShowing == true) {
            logoutProgressDialog?.dismiss()
        }
    }

    private fun updateLogOutStatus(status: Boolean) {
        logoutStatusListener?.onResult(status)
    }

    private fun openLoginScreen(requestCode: Int) {
        val loginIntent = Intent(activity, LoginActivity::class.java)
        // The enum goes in through the Serializable putExtra overload, since Kotlin enums are
        // Serializable.
        loginIntent.putExtra("callingScreen", loginCallingScreen)
        // The result returns to onActivityResult with this requestCode.
        startActivityForResult(loginIntent, requestCode)
    }

    private fun openCreatePasswordScreen(requestCode: Int) {
        val passwordCreationIntent = Intent(activity, WebViewPasswordCreationActivity::class.java)
        passwordCreationIntent.putExtra("callingScreen", loginCallingScreen)
        startActivityForResult(passwordCreationIntent, requestCode)
    }

    /**
     * With in-app web views off, the page opens in the external browser. With them on, a
     * logged-out user goes to login and a logged-in user without a password goes to password
     * creation, both with requestCode so that onActivityResult can retry. Only a logged-in user
     * with a password gets the in-app web view titled webPageTitle.
     */
    private fun openUrl(
        webPageTitle: String,
        webPageUrl: String,
        requestCode: Int,
        callingScreen: LoginCallingScreen
    ) {
        if (GaldaVoApplication.getInstance().registry.isInAppWebViewEnabled()) {
            if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                if (GaldaVoApplication.getInstance().sessionManager.isPasswordSet()) {
                    ActivityLaunchHelper.openWebView(activity, webPageTitle, webPageUrl, callingScreen)
                } else {
                    openCreatePasswordScreen(requestCode)
                }
            } else {
                openLoginScreen(requestCode)
            }
        } else {
            ActivityLaunchHelper.openExternalBrowser(activity, webPageUrl)
        }
    }

    /**
     * The listener receives true only when the logout API returned true, and false otherwise.
     */
    fun setLogOutStatusListener(logoutStatusListener: ResultListener) {
        this.logoutStatusListener = logoutStatusListener
    }
}
