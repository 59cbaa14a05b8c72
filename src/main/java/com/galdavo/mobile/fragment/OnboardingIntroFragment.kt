/*
 * Shows the first onboarding screen. As soon as its view exists, it records in private shared
 * preferences that onboarding was shown, so the flag is set even if the user leaves without
 * tapping anything. "Get started" swaps this fragment in the onboarding container for
 * OnboardingContentFragment with custom animations. "Skip" opens MainActivity and finishes the
 * host activity. The binding is nullable and read with safe calls throughout.
 */
package com.galdavo.mobile.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import app.resources.ErrorCodesGamma
import app.resources4.AnimRes
import app.databinding.FragmentOnboardingIntroBinding

import com.galdavo.mobile.activity.MainActivity
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment

class OnboardingIntroFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = OnboardingIntroFragment()
    }

    /**
     * Set in onCreateView; while it is null, the safe calls below do nothing.
     */
    private var binding: FragmentOnboardingIntroBinding? = null

    override fun getScreenName(): String {
        return AnalyticsScreen.OnboardingIntroFragment.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOnboardingIntroBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remember that onboarding has been shown
        setOnboardingShown()

        // Go to the content screen on click
        binding?.btnGetStarted?.setOnClickListener {
            // Replaces whatever fragment is in the onboarding container and tags the new one with
            // its simple class name; commit runs the change asynchronously.
            this.activity?.supportFragmentManager?.beginTransaction()?.apply {
                setCustomAnimations(
                    AnimRes.enter,
                    AnimRes.exit,
                    AnimRes.popEnter,
                    AnimRes.popExit
                )?.replace(
                    ErrorCodesGamma.onboardingContainer,
                    OnboardingContentFragment.newInstance(),
                    OnboardingContentFragment::class.java.simpleName
                )?.commit()
            }
        }

        // Finish the activity for skip
        binding?.btnSkip?.setOnClickListener {
            startActivity(
                Intent(
                    this.activity,
                    MainActivity::class.java
                )
            )
            // Finishing the host means pressing back in MainActivity does not return to
            // onboarding.
            this.activity?.finish()
        }
    }

    private fun setOnboardingShown() {
        // Stores isOnboardingShown = true in the private galdavoPrefsLocal file; apply writes to
        // disk in the background, and requireActivity throws if the fragment is detached.
        requireActivity().getSharedPreferences("galdavoPrefsLocal", Context.MODE_PRIVATE).edit().putBoolean("isOnboardingShown", true).apply();
    }
}
