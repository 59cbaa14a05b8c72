/*
 * Shows the splash layout, and its login button hands the flow to LoginActivity.
 */
package com.galdavo.mobile.activity

import android.content.Intent
import android.os.Bundle
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.LoginCallingScreen
import databinding.OnboardingSplashBinding

open class OnboardingSplashActivity : ToggleToolbarActivity() {

    private lateinit var binding: OnboardingSplashBinding

    override fun getScreenName(): String =
        AnalyticsScreen.OnboardingSplashActivity.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge()

        binding.loginButton.setOnClickListener {
            launchLoginScreen()
        }

    }

    /**
     * Opens login marked as called from onboarding, then finishes this activity so going back from
     * login does not come back here.
     */
    private fun launchLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        // Tells LoginActivity which screen opened it.
        intent.putExtra("callingScreen", LoginCallingScreen.ONBOARDING)
        startActivity(intent)
        finish()
    }
}
