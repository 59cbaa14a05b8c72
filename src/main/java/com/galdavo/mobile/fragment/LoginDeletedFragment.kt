/*
 * Shows a screen with one main button, a contact line with links and a close button, and records
 * in shared preferences whether it was reached from onboarding. The calling screen and the
 * navigation flag come from the arguments written by newInstance and are read in onCreate.
 * onViewCreated uses them to pick the button label and action and whether the action bar container
 * is shown.
 */
package com.galdavo.mobile.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.galdavo.mobile.activity.OnboardingMainActivity
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.LoginCallingScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import databinding.LoginDeletedLayoutBinding
import logging.Logger
import res.R

class LoginDeletedFragment : BaseFragment() {
    private var callingScreen: LoginCallingScreen = LoginCallingScreen.DEFAULT
    private var disableNavigation: Boolean = false
    private var binding: LoginDeletedLayoutBinding? = null

    //region Events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // When arguments exist but the calling screen is missing or not a LoginCallingScreen,
            // the non-null assertion throws. Without any arguments, the defaults DEFAULT and false
            // stay in place.
            callingScreen = (requireArguments().getSerializable(ARG_KEY_CALLING_SCREEN) as? LoginCallingScreen)!!
            disableNavigation = requireArguments().getBoolean(ARG_KEY_DISABLE_NAVIGATION, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LoginDeletedLayoutBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(tagName, "onViewCreated()")

        // When navigation is disabled, the action bar container is hidden.
        if (disableNavigation) binding?.actionBarContainer?.visibility =
            View.GONE else binding?.actionBarContainer?.visibility =
            View.VISIBLE
        if (callingScreen === LoginCallingScreen.ONBOARDING) {
            binding?.logoutButton?.text = getString(R.string.get_started)
            setOnboardingLogin(true)
            // From onboarding, the button starts the onboarding activity and finishes this one, so
            // back does not return here.
            binding?.logoutButton?.setOnClickListener {
                startActivity(
                    Intent(activity, OnboardingMainActivity::class.java)
                )
                requireActivity().finish()
            }
        } else {
            binding?.logoutButton?.text = getString(R.string.back)
            setOnboardingLogin(false)
            binding?.logoutButton?.setOnClickListener {
                // As the task root, finishing would leave nothing underneath, so the main app is
                // opened instead; otherwise finishing returns to the previous activity.
                if (requireActivity().isTaskRoot) {
                    ActivityLaunchHelper.openMainApp(activity)
                } else {
                    requireActivity().finish()
                }
            }
        }

        // The string is parsed as HTML in legacy mode, and LinkMovementMethod on the next line
        // makes its links tappable.
        binding?.contactUs?.text = Html.fromHtml(getString(R.string.contact_us_at),
            Html.FROM_HTML_MODE_LEGACY)
        binding?.contactUs?.movementMethod = LinkMovementMethod.getInstance()
        binding?.closeButton?.setOnClickListener {
            onBackPressed()
        }
    }
    //endregion

    private fun setOnboardingLogin(isFromOnboarding: Boolean) {
        val prefs =
            requireActivity().getSharedPreferences("galdavoPrefsLocal", Context.MODE_PRIVATE)
        // Overwritten each time the view is created. apply() writes asynchronously, so the call
        // does not block.
        prefs.edit().putBoolean("isOnboardingLogin", isFromOnboarding).apply()
    }

    override fun getScreenName(): String = AnalyticsScreen.LoginDeletedFragment.value

    companion object {
        private const val ARG_KEY_CALLING_SCREEN = "callingScreen"
        private const val ARG_KEY_DISABLE_NAVIGATION = "disableNavigation"

        //region Factory methods
        fun newInstance(
            callingScreen: LoginCallingScreen, disableNavigation: Boolean = false
        ): LoginDeletedFragment {
            val fragment = LoginDeletedFragment()

            val args = Bundle()
            // Stored as Serializable, which is why onCreate reads it back with getSerializable and
            // a cast.
            args.putSerializable(ARG_KEY_CALLING_SCREEN, callingScreen)
            args.putBoolean(ARG_KEY_DISABLE_NAVIGATION, disableNavigation)

            fragment.arguments = args
            return fragment
        }
    }
    //endregion
}
