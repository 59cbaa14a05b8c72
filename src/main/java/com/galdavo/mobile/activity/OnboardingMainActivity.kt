/*
 * Runs onboarding in one fragment container, which starts with the intro fragment. A result with
 * request code 12 and RESULT_OK swaps in the content fragment, passes the result to it, moves it
 * to the price range screen the first time, and stores the filter sent back. getFilter loads the
 * filter from shared preferences on first use, and updateFilter replaces it in memory and writes
 * its request string under "lastSearch". The content fragment must be in the container before it
 * is cast and given the result.
 */
package com.galdavo.mobile.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.BaseActivity
import app.callback.FilterHolder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.OnboardingContentFragment
import com.galdavo.mobile.fragment.OnboardingIntroFragment
import com.galdavo.mobile.util.SharedPrefsUtil
import databinding.OnboardingMainBinding
import logging.Logger
import app.resources.ErrorCodesGamma

open class OnboardingMainActivity : BaseActivity(), FilterHolder {
    private lateinit var binding: OnboardingMainBinding
    private lateinit var locationClient: FusedLocationProviderClient
    private val tag = OnboardingMainActivity::class.java.simpleName
    /**
     * Null until getFilter or updateFilter sets it; if updateFilter sets it back to null, the next
     * getFilter reloads it from preferences.
     */
    private var filter: MobileListingFilter? = null
    /**
     * Cleared after the first accepted result, so only that result moves the content fragment to
     * the price range screen.
     */
    private var showPriceRangeSelection = true

    override fun getScreenName(): String =
        AnalyticsScreen.OnboardingMainActivity.value

    override fun setSubTitle(subTitle: CharSequence?) {
        TODO("not implemented")
    }

    override fun getFilter(): MobileListingFilter {
        if (filter == null) {
            // When preferences hold no filter, an empty default is used, so the cast below never
            // meets null.
            filter = SharedPrefsUtil.pullFilterFromSharedPreferences(this, tag) ?: MobileListingFilter()
        }

        return filter as MobileListingFilter
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.info("TAG", "onActivityResult - requestCode: $requestCode resultCode: $resultCode")

        // Other request codes and cancelled results are only passed to super and logged.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // Runs before the cast below: the synchronous commit puts the content fragment in the
            // container so that findFragmentById returns it.
            showOnboardingContent()
            val onboardingContentFragment =
                supportFragmentManager.findFragmentById(ErrorCodesGamma.CODE_ONBOARDING_CONTAINER) as OnboardingContentFragment
            onboardingContentFragment.onActivityResult(requestCode, resultCode, data)
            // Null when the result has no data or no "mobileListingFilter" extra, and that null is
            // then stored as the current filter.
            val filterFromContent = data?.getParcelableExtra<MobileListingFilter>("mobileListingFilter")
            if (showPriceRangeSelection) {
                val fragment = supportFragmentManager.findFragmentById(ErrorCodesGamma.CODE_ONBOARDING_CONTAINER) as OnboardingContentFragment
                // Example: on the first accepted result the fragment jumps to PRICERANGE and the
                // flag turns false, so a second result leaves the current screen as it is.
                fragment.makeCurrentSelection(OnboardingContentFragment.Screen.PRICERANGE)
                showPriceRangeSelection = false
            }
            updateFilter(filterFromContent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge()
        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // Commits at once, so the intro fragment is in the container before any result comes back.
        // It is replaced again on each onCreate.
        supportFragmentManager.beginTransaction().replace(
            ErrorCodesGamma.CODE_ONBOARDING_CONTAINER,
            OnboardingIntroFragment.newInstance(),
            OnboardingIntroFragment::class.java.simpleName,
        ).commitNowAllowingStateLoss()
    }

    override fun setTitle(title: CharSequence) {
        TODO("Not yet implemented")
    }

    private fun showOnboardingContent() {
        val onboardingFragment = supportFragmentManager.findFragmentById(ErrorCodesGamma.CODE_ONBOARDING_CONTAINER)
        // Content is added only when the container does not already hold it. It replaces the
        // current fragment in the activity container, and nothing happens if the container is empty.
        if (onboardingFragment !is OnboardingContentFragment) {
            onboardingFragment?.let {
                    frag ->
                supportFragmentManager.beginTransaction().replace(
                    ErrorCodesGamma.CODE_ONBOARDING_CONTAINER,
                    OnboardingContentFragment.newInstance(),
                    OnboardingContentFragment::class.java.simpleName,
                ).commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Replaces the in-memory filter and persists it. apply writes in the background, and a null
     * filter passes a null string.
     */
    override fun updateFilter(mobileListingFilter: MobileListingFilter?) {
        filter = mobileListingFilter
        val sharedPref = getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        sharedPref.edit().putString("lastSearch", filter?.toRequestString()).apply()
    }
}
