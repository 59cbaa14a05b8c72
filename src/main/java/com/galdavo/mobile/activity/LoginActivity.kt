/*
 * Runs the login screen: it shows the email login fragment, runs Google sign-in and saves
 * credentials through the Credentials API, then waits for feature flags before leaving. onCreate
 * reads the intent extras, adds the email fragment under the BaseLoginFragment tag and builds the
 * credentials client. showLogin launches the Google sign-in intent, and onActivityResult turns its
 * result into a token fetch followed by a server login. The fragment then calls successfulLogin,
 * which saves the credential, loads treatments and lets navigateAfterLogin finish the activity
 * once flags load. The flags signInInProgress and resolving are shared across these callbacks, so
 * a sign-out or resolution started in one place is finished in another.
 */
package com.galdavo.mobile.activity

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.callback.AuthenticationCallback
import app.callback.SmartLockHandler
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.dialog.ConfirmationDialog
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.AuthenticationType
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.BaseLoginFragment
import com.galdavo.mobile.fragment.LoginDeletedFragment
import com.galdavo.mobile.fragment.LoginEmailFragment
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.viewmodel.BaseActivityViewModel
import logging.Logger
import app.login.ApiRequestHandler
import app.res.StringIds
import app.resources.ErrorCodesDelta
import app.resources.ErrorCodesGamma
import app.resources.ErrorCodesZeta

/**
 * Its fragments and the login request handlers report authentication, Smart Lock and
 * successful-login events back to this activity.
 */
class LoginActivity : ToggleToolbarActivity(), AuthenticationCallback, SmartLockHandler,
    BaseLoginFragment.SuccessfulLoginHandler {

    // Variables
    private var emailFragment: LoginEmailFragment? = null

    // Set while a credentials resolution is in progress
    private var resolving = false

    /**
     * Built in onCreate with auto-manage id 1, so it connects with the activity's lifecycle;
     * saveCredential does nothing until it reports connected.
     */
    private var credentialsClient: GoogleApiClient? = null // Used with the credentials API
    /**
     * Created on the first showLogin call and reused by later calls and by hideLogin.
     */
    private var googleSignInClient: GoogleApiClient? = null  // Used with the Google API for sign in
    /**
     * Set by showLogin and cleared by hideLogin; isAuthenticated returns it, so successfulLogin
     * and onDestroy sign out only while a Google sign-in is under way.
     */
    private var signInInProgress = false
    /**
     * Read from the "redirectUrl" extra and returned unchanged in the result intent by
     * navigateAfterLogin.
     */
    private var redirectUrl: String? = null

    // View Model - after api login, we call the loadTreatments and then wait for the observer
    private lateinit var viewModel: BaseActivityViewModel
    /**
     * Stays DEFAULT unless the caller passed a "callingScreen" extra; ONBOARDING changes where
     * navigateAfterLogin goes.
     */
    private var callingScreen: LoginCallingScreen = LoginCallingScreen.DEFAULT

    /**
     * Looks up the fragment added under the BaseLoginFragment tag and returns it only if it is
     * visible, so callers get null when none is visible, for example after
     * showLoginDeletedFragment has replaced it under another tag.
     */
    val visibleLoginFragment: BaseLoginFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(BaseLoginFragment::class.java.simpleName)

            return if (fragment != null && fragment is BaseLoginFragment && fragment.isVisible) {
                fragment
            } else {
                null
            }
        }

    /**
     * Keeps only the length for logging: "abc" gives "***", an empty string gives an empty string,
     * and null gives the text "null".
     */
    fun maskPassword(password: String?): String {
        if (password == null) {
            return "null"
        }
        val builder = StringBuilder()
        for (i in 0 until password.length) {
            builder.append('*')
        }
        return builder.toString()
    }

    /**
     * Fills the visible login fragment's fields with the credential's id and password; if no login
     * fragment is visible, only the log lines run.
     */
    private fun handleCredentialRetrieved(credential: Credential, isHint: Boolean) {
        Logger.debug(TAG, "Credential Retrieved: " + credential.id + ":" + maskPassword(credential.password))

        visibleLoginFragment?.updateUserDetails(credential.id, credential.password)

        if (credential.idTokens.isNotEmpty()) {
            Logger.debug(TAG, "idToken: available")
        } else {
            Logger.debug(TAG, "Credential does not contain ID Tokens.")
        }
    }

    fun saveCredential(credential: Credential?) {
        // Returns silently when there is nothing to save, no client, or the client is not
        // connected. This is why successfulLogin can pass a null credential.
        if (credential == null || credentialsClient == null || !credentialsClient!!.isConnected) {
            return
        }

        // The save result arrives asynchronously; on failure the status goes to resolveResult with
        // request code 1, so the outcome of any resolution comes back in onActivityResult's branch
        // 1.
        Auth.CredentialsApi.save(this.credentialsClient!!, credential)
            .setResultCallback(object : ResultCallback<Result> {
                override fun onResult(result: Result) {
                    // The result is read as a Status so that its success flag and resolution can
                    // be checked.
                    onSaveResult(result as Status)
                }

                fun onSaveResult(status: Status) {
                    if (status.isSuccess) {
                        Logger.debug(TAG, "Credential saved")
                        return
                    }

                    Logger.debug(TAG, "Attempt to save credential failed " + status.statusCode + " " + status.statusMessage)
                    resolveResult(status, 1)
                }
            })
    }

    /**
     * Allows one resolution at a time: while resolving is true, later failures are only logged.
     * Without a resolution, only request code 1 logs a warning and other codes return silently.
     */
    private fun resolveResult(status: Status, requestCode: Int) {

        if (resolving) {
            Logger.info(TAG, "resolveResult: already resolving.")
            return
        }

        Logger.debug(TAG, "Resolving: $status")

        if (status.hasResolution()) {
            Logger.debug(TAG, "STATUS: RESOLVING")
            try {
                status.startResolutionForResult(this, requestCode)
                // Set only after the resolution started, so a failed send leaves resolving false
                // and later attempts can still run.
                resolving = true
            } catch (e: IntentSender.SendIntentException) {
                Logger.error(TAG, "STATUS: Failed to send resolution.", e)
            }

        } else {
            if (requestCode == 1) {
                Logger.warn(TAG, "STATUS: FAIL")
            }
        }
    }

    /**
     * Asks for confirmation first; only a positive click with GOOGLE resets the analytics manager
     * and starts Google sign-in, and every other type or a negative click changes nothing.
     */
    override fun setAuthenticationType(account: AuthenticationType) {
        ConfirmationDialog(this, object: ConfirmationDialog.ConfirmationDialogListener {
                override fun onDialogPositiveClick() {
                    when (account) {
                        AuthenticationType.GOOGLE -> {
                            GaldaVoApplication.getInstance().getAnalyticsManager().reset()
                            showLogin()
                        }
                        else -> {}
                    }
                }

                override fun onDialogNegativeClick() {
                    // Nothing to do here
                }

            },
            "",
            getString(ErrorCodesZeta.CODE_GOOGLE_CONFIRM_TEXT),
            getString(ErrorCodesZeta.CODE_GOOGLE_CONFIRM_POSITIVE),
            getString(ErrorCodesZeta.CODE_GOOGLE_CONFIRM_NEGATIVE)).show()
    }

    /**
     * Reports whether a Google sign-in flow is open, not whether the server login succeeded.
     */
    override fun isAuthenticated(): Boolean {
        return signInInProgress
    }

    /**
     * The flag is raised before the client is built, so an early onDestroy still tries to sign
     * out.
     */
    override fun showLogin() {
        Logger.debug(TAG, "performGoogleSignIn()")
        signInInProgress = true

        if (googleSignInClient == null) {
            // Asks for email, the two listed scopes and a server auth code; the auth code is later
            // sent to googleLogin along with the account id.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("email"), Scope("https://www.googleapis.com/auth/plus.login"))
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", false)
                .build()

            // Auto-managed clients in one activity need distinct ids; 2 keeps this one apart from
            // the credentials client, which uses 1.
            googleSignInClient = GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .enableAutoManage(this, 2) { onGoogleSignInConnectionFailed(it) }
                .build()
        }

        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleSignInClient!!)
        // The result comes back in onActivityResult under request code 9003.
        startActivityForResult(signInIntent, 9003)
    }

    /**
     * Signs out only when the client exists and is connected, otherwise logs a warning; the
     * in-progress flag is cleared in both cases.
     */
    override fun hideLogin() {
        if (googleSignInClient == null || !googleSignInClient!!.isConnected) {
            Logger.warn(TAG, "unable to disconnect google sign in, google api client is null or not connected")
        } else {
            Logger.debug(TAG, "disconnectGoogleSignIn()")
            Auth.GoogleSignInApi.signOut(googleSignInClient!!)
                .setResultCallback(SignOutCallback)
        }

        signInInProgress = false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug(TAG, "onActivityResult:$requestCode:$resultCode:$data")

        // Codes 2 and 3 are credential reads, 1 is the credential-save resolution from
        // saveCredential, and 9003 is Google sign-in from showLogin.
        when (requestCode) {
            2, 3 -> {
                if (resultCode == RESULT_OK) {
                    // A result without this extra gives null and is ignored.
                    val credential = data!!.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                    if (credential != null) {
                        // Request code 3 is marked as a hint; 2 is not.
                        handleCredentialRetrieved(credential, requestCode == 3)
                    }
                } else {
                    Logger.warn(TAG, "Credential Read: NOT OK")
                }
                // Cleared whatever the outcome, so a later resolveResult call is not blocked by an
                // earlier resolution.
                resolving = false
            }

            1 -> {
                if (resultCode == RESULT_OK) {
                    Logger.debug(TAG, "Credential Save: OK")
                } else {
                    Logger.warn(TAG, "Credential Save: NOT OK")
                }
                // Cleared for the same reason as the read branches, after the save resolution
                // reports back.
                resolving = false
            }

            9003 -> {
                // Missing intent data is treated the same as a failed result and falls through to
                // the warning.
                val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
                if (result != null && result.isSuccess) {
                    // The API call succeeded and returned user data
                    Logger.debug(TAG, "GoogleSignIn: result successful")
                    val acct = result.signInAccount
                    // The account id and server auth code are captured here for the login call,
                    // which runs later in the token callback.
                    val personId = acct!!.id
                    val account = acct.serverAuthCode

                    visibleLoginFragment?.showLoginProgressDialog("Logging in via Google")

                    // Fetch a Google+ token first, then log in with it
                    GaldaVoApplication.getInstance().getApiService().getGooglePlusToken(
                        LoginEmailFragment::class.java.simpleName, object : ApiCallback<String> {
                            override fun handleSuccess(result: String) {
                                // The response can arrive after the activity has started finishing
                                // or the fragment has been hidden; stopping here keeps
                                // ApiRequestHandler from being built without a fragment.
                                if (isFinishing || visibleLoginFragment == null) {
                                    return
                                }
                                GaldaVoApplication.getInstance().getApiService()
                                    .googleLogin(result, account, personId, LoginEmailFragment::class.java.simpleName,
                                        object : ApiRequestHandler(
                                        GaldaVoApplication.getInstance().getApiService(), this@LoginActivity,
                                        visibleLoginFragment!!
                                    ) {
                                        // "ACCOUNT_DEACTIVATED" swaps in the deleted-account
                                        // screen and reports failure with no error map; any other
                                        // errors go to the fragment, which shows them.
                                        override fun handleErrors(errors: Map<String, String>) {
                                            if (visibleLoginFragment != null) {
                                                visibleLoginFragment!!.dismissLoginProgressDialogIfShowing()

                                                if (errors.containsKey("error") &&
                                                    errors["error"].equals("ACCOUNT_DEACTIVATED")
                                                ) {
                                                    showLoginDeletedFragment()
                                                    visibleLoginFragment!!.onLoginFailed(null)
                                                } else {
                                                    visibleLoginFragment!!.onLoginFailed(errors)
                                                }
                                            }
                                        }

                                        // Records a Google login event with this class's name as
                                        // label and value 0, placed on the login screen's Google
                                        // element.
                                        override fun sendAnalyticEvent() {
                                            val data = EventData.EventDataBuilder()
                                                .setEventCategory(getString(ErrorCodesZeta.CODE_EVENT_CATEGORY))
                                                .setEventAction(getString(ErrorCodesZeta.CODE_EVENT_ACTION_GOOGLE_LOGIN))
                                                .setEventLabel(simpleClassName)
                                                .setEventValue(0L)
                                                .setEventTypeId(AnalyticsEvent.GOOGLE_LOGIN)
                                                .build()

                                            val analyticsData = AnalyticsUtil.getAnalyticsData(data,
                                                getString(StringIds.ANALYTICS_SCREEN_LOGIN),
                                                getString(StringIds.ANALYTICS_SECTION_LOGIN),
                                                getString(StringIds.ANALYTICS_SECTION_LOGIN),
                                                getString(StringIds.ANALYTICS_ELEMENT_GOOGLE))
                                            HPAnalytics.sendEvent(analyticsData)
                                        }
                                    })
                            }

                            // A failed token fetch is passed to the visible fragment; with none
                            // visible it is dropped.
                            override fun handleErrors(errors: Map<String, String>) {
                                visibleLoginFragment?.onLoginFailed(errors)
                            }
                        })
                } else {
                    Logger.warn(TAG, "GoogleSignIn: result NOT successful")
                }
                // Runs right after the token request is sent, on success or failure, so the Google
                // client signs out and the flag clears before the server login returns.
                hideLogin()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the fragment transaction below, which needs the container
        // it holds.
        setContentView(ErrorCodesDelta.CODE_ACTIVITY_LOGIN)
        setupEdgeToEdge()

        // BaseActivityViewModel for the data listening
        viewModel = ViewModelProvider(this)[BaseActivityViewModel::class.java]
        hideToolbar()

        // Both extras are optional; a missing callingScreen keeps DEFAULT.
        redirectUrl = intent.getStringExtra("redirectUrl")
        val serializableExtra = intent.getSerializableExtra("callingScreen")
        if (serializableExtra != null) {
            callingScreen = serializableExtra as LoginCallingScreen
        }

        // Optional email passed in by the caller
        val email = intent.getStringExtra("email")

        // When the caller passes an email, the fragment is created with it; otherwise it starts
        // without one.
        if (email != null) {
            emailFragment = LoginEmailFragment.newInstance(email, callingScreen)
        } else {
            emailFragment = LoginEmailFragment.newInstance(callingScreen)
        }

        // Added under the BaseLoginFragment tag so visibleLoginFragment can find it.
        supportFragmentManager.beginTransaction()
            .replace(ErrorCodesGamma.CODE_FRAGMENT_CONTAINER, emailFragment!!, BaseLoginFragment::class.java.simpleName)
            .commit()

        // Connection callbacks only log; saveCredential checks isConnected itself before it uses
        // the client.
        val options = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(object: GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    Logger.debug(TAG, "credentialsGoogleApiClient: onConnected")
                }

                override fun onConnectionSuspended(i: Int) {
                    Logger.debug(TAG, "credentialsGoogleApiClient: onConnectionSuspended: $i")
                }
            })
            .enableAutoManage(this, 1) { onCredentialsConnectionFailed(it) }
            .addApi(Auth.CREDENTIALS_API)
            .build()

        credentialsClient = options
    }

    /**
     * Signs out of Google if a sign-in flow is still open when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isAuthenticated()) {
            hideLogin()
        }
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.LoginActivity.value
    }

    /**
     * Added to the back stack so Back returns to the email fragment; commitAllowingStateLoss lets
     * the swap go ahead even when the network callback arrives after the activity state was saved.
     */
    fun showLoginDeletedFragment() {
        val loginDeletedFragment = LoginDeletedFragment.newInstance(callingScreen)
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(ErrorCodesGamma.CODE_FRAGMENT_CONTAINER, loginDeletedFragment, LoginDeletedFragment::class.java.simpleName)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()

    }

    /**
     * Ends any Google sign-in, saves the credential if one is given, then starts loading
     * treatments; the activity leaves only once the feature flags report loaded.
     */
    override fun successfulLogin(credential: Credential?) {
        Logger.debug(simpleClassName, "successfulLogin()")

        if (isAuthenticated()) {
            hideLogin()
        }

        saveCredential(credential)

        // Start loading the treatments
        viewModel.loadTreatments()
        // And then wait for the callback
        viewModel.getFeatureFlagsLoaded().observe(this) { success -> navigateAfterLogin(this, success) }
    }


    /**
     * Handles the async sign-out result from hideLogin; it only logs the status.
     */
    private object SignOutCallback : ResultCallback<Result> {
        override fun onResult(result: Result) {
            onSignOutResult(result as Status)
        }

        fun onSignOutResult(status: Status) {
            Logger.debug(TAG, "signOut:onResult:$status")
        }
    }

    companion object {
        val TAG = LoginActivity::class.java.simpleName

        /**
         * Connection failures of either client are only logged; nothing is retried here.
         */
        private fun onCredentialsConnectionFailed(connectionResult: ConnectionResult) {
            Logger.debug(TAG, "credentialsGoogleApiClient: onConnectionFailed: $connectionResult")
        }

        private fun onGoogleSignInConnectionFailed(connectionResult: ConnectionResult) {
            Logger.debug(TAG, "googleSignInGoogleApiClient: onConnectionFailed:$connectionResult")
        }


        // Functions
        private fun navigateAfterLogin(loginActivity: LoginActivity, success: Boolean) {
            // A false value leaves the user on the login screen. ONBOARDING opens the onboarding
            // activity and finishes; any other caller gets RESULT_OK, plus the redirect URL when
            // one was passed in.
            if (success) {
                if (loginActivity.callingScreen == LoginCallingScreen.ONBOARDING) {
                    loginActivity.startActivity(Intent(loginActivity, OnboardingMainActivity::class.java))
                    loginActivity.finish()
                } else {
                    val data = Intent()
                    loginActivity.redirectUrl?.let {
                        data.putExtra("redirectUrl", it)
                    }

                    loginActivity.setResult(RESULT_OK, data)
                    loginActivity.finish()
                }
            }
        }
    }
}
