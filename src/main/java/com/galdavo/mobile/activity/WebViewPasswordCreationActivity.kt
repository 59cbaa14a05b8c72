/*
 * Opens ProfileCreatePasswordFragment only for a logged-in user who has a login email but no
 * password set, passing the calling screen from the intent or DEFAULT. Otherwise it logs an error,
 * shows a failure toast and finishes. When the fragment reports success through passwordCreated,
 * the activity returns RESULT_OK to its caller.
 */
package com.galdavo.mobile.activity

import android.os.Bundle
import android.widget.Toast
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.R
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.ProfileCreatePasswordFragment
import com.galdavo.mobile.util.StringTool
import design.R as DesignR
import logging.Logger

/**
 * Web view password creation screen
 */
class WebViewPasswordCreationActivity : ToggleToolbarActivity(),
    ProfileCreatePasswordFragment.PasswordCreatedListener {

    private var loginCallingScreen: LoginCallingScreen?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_password_creation)
        setupEdgeToEdge()
        // as? yields null for a missing or differently typed extra, which the next check turns
        // into DEFAULT.
        loginCallingScreen = intent.getSerializableExtra(
            "callingScreen"
        ) as? LoginCallingScreen
        if (loginCallingScreen == null) {
            loginCallingScreen = LoginCallingScreen.DEFAULT
        }
        if (GaldaVoApplication.getInstance().sessionManager
                .isLoggedIn && !StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.loginEmail) && !GaldaVoApplication.getInstance().sessionManager
                .isPasswordSet
        ) {
            showToolbar()
            val fragment = ProfileCreatePasswordFragment
                .newInstance(loginCallingScreen!!)
            supportFragmentManager.beginTransaction().replace(
                com.galdavo.mobile.R.id.activity_web_password_creation__fragment_container,
                fragment, fragment.tagName
            ).commit()
        } else {
            Logger.error(this.simpleClassName, "unable to create password for this user")
            Toast.makeText(
                this,
                getString(DesignR.string.profile_create_password_failed),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }


    /**
     * Finishing with RESULT_OK tells the caller the password was set; the failure path finishes
     * without setting a result, so the caller gets the default canceled result.
     */
    override fun passwordCreated() {
        setResult(RESULT_OK)
        finish()
    }
}
