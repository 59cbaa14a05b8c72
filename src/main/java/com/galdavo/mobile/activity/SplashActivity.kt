/*
 * Shows a Lottie splash animation and, when it ends, routes to the next screen based on installed
 * modules, first-run analytics state and two onboarding flags in shared preferences. onCreate
 * reads the launch Uri once into launchUri, and both the email-link login and the routing decision
 * read that shared field. The email login goes through emailSecretLogin with a callback whose
 * analytics and error hooks do nothing here, and the CredentialsDialogDelegate methods are empty
 * too. viewModel is lateinit and set in onCreate, which the lifecycle runs before onResume uses
 * it.
 */
package com.galdavo.mobile.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.viewmodel.BaseActivityViewModel
import app.login.ApiRequestHandler
import common.R
import logging.Logger

/**
 * Redirects to the next screen once the splash animation ends, after starting a login
 * when the launch link carries an email verification
 * (eg. email verification)
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : ToolbarActivity(), CredentialsDialogDelegate {

    /**
     * Created in onCreate; the routing check treats a null manager as not installed, which selects
     * the instant-app search.
     */
    private var splitInstallManager: SplitInstallManager? = null
    /**
     * Uri from the starting intent, null when the activity was started without data.
     */
    private var launchUri: Uri? = null

    private lateinit var viewModel: BaseActivityViewModel

    override fun getScreenName(): String? = AnalyticsScreen.SplashActivity.value

    // CredentialsDialogDelegate
    override fun dismissLoginProgressDialogIfShowing() {
    }

    override fun showLoginProgressDialog(message: String) {
    }

    override fun onLoginSuccess() {
    }

    override fun onLoginFailed(error: MutableMap<String, String>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setupEdgeToEdge()
        viewModel = ViewModelProvider(this)[BaseActivityViewModel::class.java]
        splitInstallManager = SplitInstallManagerFactory.create(this)
        launchUri = intent.data

        // Handle email token login
        handleEmailLink()

        // Splash animation
        val anim: LottieAnimationView = findViewById<LottieAnimationView>(R.id.lottie_splash)!!
        anim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Logger.debug(simpleClassName, "animation start")
            }

            override fun onAnimationEnd(animation: Animator) {
                Logger.debug(simpleClassName, "animation end")
                // Navigation starts only here, not from the login callback; the start, cancel and
                // repeat callbacks just log.
                redirectToNextScreen()
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.debug(simpleClassName, "animation cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Logger.debug(simpleClassName, "animation repeat")
            }
        })
        anim.playAnimation()


        // some notification setup on app update
        if (DeviceTool.checkIfAppIsUpgraded()) {
            GaldaVoApplication.getInstance().setOpenedFromNotification(false)
            HPGcmRegistrationHelper.registerDeviceIfNecessary()
        }
    }

    /**
     * Passes this activity's simple class name and a new EmailLoginCallback built with the same
     * apiService instance.
     */
    private fun loginWithEmailToken(email: String?, verificationToken: String?) {
        GaldaVoApplication.getInstance().apiService.emailSecretLogin(
            email, verificationToken, this.simpleClassName,
            EmailLoginCallback(this, GaldaVoApplication.getInstance().apiService)
        )
    }

    private fun handleEmailLink() {
        // Log in with the email and verification token of the launch link, if present
        if (launchUri != null
            && launchUri.toString().contains("email")
            && launchUri.toString().contains("verificationToken")
            && launchUri.toString().contains("authenticator")
        ) {
            val email = launchUri!!.getQueryParameter("email")
            val verificationToken = launchUri!!.getQueryParameter("verificationToken")
            // The contains checks above match anywhere in the Uri string, so the real values come
            // from getQueryParameter; login is skipped when either is missing or empty, e.g.
            // email=x&verificationToken=&authenticator=y has an empty token and does nothing.
            if (!StringTool.isEmpty(email) && !StringTool.isEmpty(verificationToken)) {
                loginWithEmailToken(email, verificationToken)
            }
        }
    }


    // Installed app: onboarding on a fresh first launch, else search or the started onboarding
    // Instant app: instant search
    private fun redirectToNextScreen() {
        Logger.debug(simpleClassName, "redirectScreen")
        // Any result other than true, including a null manager or module list, falls through to
        // instant-app search.
        if (splitInstallManager?.installedModules
                ?.contains("galdaVoMobileAndroid") == true
        ) {
            // All three reads and writes use the "galdavoPrefsLocal" file. A missing key reads as
            // false.
            val onboardingShown = getSharedPreferences(
                "galdavoPrefsLocal",
                MODE_PRIVATE
            ).getBoolean("isOnboardingShown", false)
            val onboardingStarted = getSharedPreferences(
                "galdavoPrefsLocal",
                MODE_PRIVATE
            ).getBoolean(
                "isOnboardingStarted",
                false
            )
            // First run takes precedence over the onboarding flags: the first launch is tracked
            // and the first-run state cleared before choosing a screen.
            if (GaldaVoApplication.getInstance().analyticsManager.isAppRunningFirstTime()) {
                GaldaVoApplication.getInstance().analyticsManager.trackFirstLaunch()
                GaldaVoApplication.getInstance().analyticsManager.clearFirstTimeRun()
                if (GaldaVoApplication.getInstance().isFreshInstall) {
                    // Marked before opening the flow so a later launch with a link can take the
                    // continue-onboarding branch.
                    markOnboardingStarted()
                    ActivityLaunchHelper.openOnboardingUserFlow(this)
                } else {
                    ActivityLaunchHelper.openInstalledAppSearch(this, launchUri)
                }
            } else if (launchUri == null || (onboardingShown || !onboardingStarted)) {
                ActivityLaunchHelper.openInstalledAppSearch(this, launchUri)
            } else {
                ActivityLaunchHelper.continueOnboardingUserFlow(this)
            }
        } else {
            ActivityLaunchHelper.openInstantAppSearch(this, launchUri)
        }
    }

    /**
     * apply makes the new value visible to later reads from the same preferences file at once and
     * writes to disk in the background.
     */
    private fun markOnboardingStarted() {
        getSharedPreferences(
            "galdavoPrefsLocal",
            MODE_PRIVATE
        ).edit()
            .putBoolean("isOnboardingStarted", true)
            .apply()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after creation.
        viewModel.loadTreatments()
    }

    /**
     * Handler for emailSecretLogin that passes the activity for both remaining ApiRequestHandler
     * arguments; service must not be null, since !! throws otherwise.
     */
    private class EmailLoginCallback(
        activity: SplashActivity,
        service: GaldaVoApiService?
    ) :
        ApiRequestHandler(service!!, activity, activity) {
        override fun sendAnalyticEvent() {
        }

        override fun handleErrors(errors: Map<String, String>) {
        }
    }
}
