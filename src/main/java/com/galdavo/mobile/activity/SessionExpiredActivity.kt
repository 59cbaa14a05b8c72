/*
 * Shows a session-expired screen and reports back to the caller whether the session was
 * revalidated. onCreate needs a "redirectUrl" extra, a logged-in session and a non-empty login
 * email; if any is missing it shows a generic error toast and finishes without setting a result.
 * The redirect URL is kept in a field and returned in the RESULT_OK intent from sessionValidated,
 * while dismissFragment returns RESULT_CANCELED. The login-deleted and reset-password screens
 * replace the first fragment in the same container and are pushed onto the back stack.
 */
package com.galdavo.mobile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import app.callback.LoginCallback

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.LoginDeletedFragment
import com.galdavo.mobile.fragment.ResetPasswordFragment
import com.galdavo.mobile.fragment.SessionExpiredFragment
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool

import app.resources4.AnimRes
import app.resources4.StringRes


import logging.Logger

import sessionresources.SessionLayoutIds
import sessionresources.SessionViewIds

class SessionExpiredActivity : ToggleToolbarActivity(), SessionExpiredFragment.SessionExpiredListener, LoginCallback {

    private var redirectUrl: String? = null
    private var callingScreen: LoginCallingScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SessionLayoutIds.activitySessionExpired)
        setupEdgeToEdge()
        hideToolbar()
        redirectUrl = intent.getStringExtra("redirectUrl")
        val serializableExtra = intent.getSerializableExtra("callingScreen")
        // A missing "callingScreen" extra, or one of another type, becomes null here. It is then
        // set to DEFAULT below whenever a redirect URL exists, so the non-null assertion passed to
        // SessionExpiredFragment holds.
        callingScreen = if (serializableExtra is LoginCallingScreen) {
            serializableExtra
        } else {
            null
        }
        if (redirectUrl != null) {
            if (callingScreen == null) {
                callingScreen = LoginCallingScreen.DEFAULT
            }
            if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                if (!StringTool.isEmpty(GaldaVoApplication.getInstance().getSessionManager().getLoginEmail())) {
                    val userEmail = GaldaVoApplication.getInstance().getSessionManager().getLoginEmail()
                    val sessionExpiredFragment: BaseFragment =
                        SessionExpiredFragment.newInstance(userEmail, callingScreen!!)
                    supportFragmentManager.beginTransaction().replace(SessionViewIds.fragmentContainer, sessionExpiredFragment,
                        sessionExpiredFragment.getTagName()).commit()
                    // Returning here is the only path that keeps the activity open. Both paths
                    // below show the error toast and finish.
                    return
                }
            }
            Logger.d(simpleClassName, "user is not logged in. Session can't be expired ")
            Toast.makeText(this, getString(StringRes.genericError), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        Logger.d(simpleClassName, "no extras passed to activity " + simpleClassName)
        Toast.makeText(this, getString(StringRes.genericError), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun sessionValidated() {
        val resultIntent = Intent()
        // Carries the redirect URL read in onCreate back with RESULT_OK, so the caller receives
        // the same value it passed in.
        resultIntent.putExtra("redirectUrl", redirectUrl)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun dismissFragment() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onLoginFinished(callingScreen: LoginCallingScreen, disableNavigation: Boolean) {
        val loginDeletedFragment: BaseFragment =
            LoginDeletedFragment.newInstance(callingScreen, disableNavigation)
        showFragment(loginDeletedFragment)
    }

    override fun forgotPassword(email: String?) {
        getActionBarToolBar()
        val fragment = ResetPasswordFragment.newInstance(email)
        showFragment(fragment)
    }

    /**
     * Each fragment replaces the current one and is added to the back stack under its tag name, so
     * Back pops to the previous fragment before the activity itself is closed.
     */
    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            AnimRes.enter,
            AnimRes.exit,
            AnimRes.popEnter, AnimRes.popExit
        )
            .replace(SessionViewIds.fragmentContainer, fragment, fragment.tagName)
            .addToBackStack(fragment.tagName).commit()
    }
}
