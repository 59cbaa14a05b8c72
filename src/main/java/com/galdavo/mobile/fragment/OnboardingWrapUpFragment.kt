/*
 * Closes onboarding by turning the filter held by the host activity into one readable line,
 * playing a short text-frame sequence and a Lottie animation, and then opening MainActivity.
 * onAttach requires the host to implement FilterHolder and stores it in filterHandler.
 * onViewCreated reads the filter from it and, only when a filter exists, fills in the summary and
 * starts playCustomAnimation. The sequence runs on Handler posts: a 250 ms delay, six text frames
 * 100 ms apart, the Lottie animation, and then an 1800 ms wait before MainActivity starts and this
 * activity finishes.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import app.resources.ErrorCodesZeta
import app.callback.FilterHolder
import app.resources4.AnimRes
import app.databinding.FragmentOnboardingWrapUpBinding

import com.galdavo.mobile.activity.MainActivity
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool

class OnboardingWrapUpFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = OnboardingWrapUpFragment()
    }

    private var binding: FragmentOnboardingWrapUpBinding? = null

    override fun getScreenName(): String {
        return AnalyticsScreen.OnboardingWrapUpFragment.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingWrapUpBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no holder or no filter, neither the summary nor the animation runs, so nothing
        // moves the user on from this screen.
        filterHandler?.let { filterHolder ->
            filterHolder.filter?.let { filter ->
                binding?.summary?.text = getOnboardingFilterSummary(filter)
                playCustomAnimation()
            }
        }
    }

    private fun playCustomAnimation() {
        // The no-argument Handler uses the calling thread's Looper, which is the main thread here,
        // so the runnables may touch views.
        val handler = Handler()
        val animationDelay: Long = 250
        // Create a Runnable to update the TextView
        val runnable: Runnable = object : Runnable {
            // The count lives in the anonymous Runnable, so it persists across reposts of the same
            // object.
            var count = 0
            override fun run() {
                // Returning before reposting ends the whole chain once the fragment is detached.
                if (!isAdded) return
                count++
                when (count) {
                    // The three text frames cycle twice: counts 1 to 3, then 4 to 6.
                    1, 4 -> binding?.text?.text = getString(ErrorCodesZeta.wrapUpFrame1)
                    2, 5 -> binding?.text?.text = getString(ErrorCodesZeta.wrapUpFrame2)
                    3, 6 -> binding?.text?.text = getString(ErrorCodesZeta.wrapUpFrame3)
                }

                // Repeat every 100ms until the sixth update, then play the animation and move on
                if (count != 6) {
                    // Timing: frame 1 shows at 250 ms and frame 6 at 250 + 5 × 100 = 750 ms, so
                    // MainActivity starts at about 2550 ms.
                    handler.postDelayed(this, 100)
                } else {
                    binding?.lottieAnimation?.playAnimation()
                    Handler().postDelayed({
                        // By the end of the 1800 ms wait the activity may already be gone or
                        // finishing, so navigation only happens if it is still live.
                        if (this@OnboardingWrapUpFragment.activity != null && !this@OnboardingWrapUpFragment.activity!!.isFinishing) {
                            this@OnboardingWrapUpFragment.startActivity(
                                Intent(
                                    this@OnboardingWrapUpFragment.activity,
                                    MainActivity::class.java
                                )
                            )
                            // Called right after startActivity so the enter and exit animations
                            // apply to this transition.
                            this@OnboardingWrapUpFragment.activity?.overridePendingTransition(
                                AnimRes.enter,
                                AnimRes.exit
                            )
                            this@OnboardingWrapUpFragment.activity?.finish()
                        }
                    }, 1800L)
                }
            }
        }
        // Start the animation
        handler.postDelayed(runnable, animationDelay)
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails fast with ClassCastException when the host does not implement FilterHolder,
        // because onViewCreated depends on it.
        if (activity is FilterHolder) {
            filterHandler = activity
        } else {
            throw ClassCastException(requireActivity().toString() + " must implement FilterHandler")
        }
    }

    /**
     * Assigned in onAttach and read in onViewCreated.
     */
    protected var filterHandler: FilterHolder? = null

    /**
     * Builds "area, price, beds". With a high price only, it prints "less than" plus high; with a
     * low price only, "more than" plus low; with both, the range. A low of 0.0 with no high counts
     * as "flexible price". Beds use the first and last list entries as the range ends, or first
     * plus "+" when the last is EIGHT_PLUS. Example: no area, no prices and beds [ONE, TWO] gives
     * "flexible price, ", ONE's label, "-", TWO's label, then " bed".
     */
    fun getOnboardingFilterSummary(filter: MobileListingFilter): String {
        val sb = StringBuilder()
        if (!filter.areaName.isNullOrEmpty()) {
            sb.append(filter.areaName).append(", ")
        }
        if (filter.lowPrice != null && filter.lowPrice != 0.0 || filter.highPrice != null) {
            if (filter.lowPrice == null) {
                sb.append("less than ").append(StringTool.getPrintableDollarsNoCents(filter.highPrice)).append(", ")
            } else if (filter.highPrice == null) {
                sb.append("more than ").append(StringTool.getPrintableDollarsNoCents(filter.lowPrice)).append(", ")
            } else {
                sb.append(StringTool.getPrintableDollarsNoCents(filter.lowPrice)).append("-")
                    .append(StringTool.getPrintableDollarsNoCents(filter.highPrice)).append(", ")
            }
        } else {
            sb.append("flexible price").append(", ")
        }
        if (filter.beds.isNotEmpty()) {
            if (filter.beds.containsAll(Bed.ALL_BEDROOMS)) {
                sb.append("any beds")
            } else {
                if (filter.beds.size == 1) {
                    sb.append(filter.beds[0]?.label)
                } else if (filter.beds.get(filter.beds.size - 1) === Bed.EIGHT_PLUS) {
                    sb.append(filter.beds.get(0)?.label).append("+")
                } else {
                    sb.append(filter.beds.get(0)?.label).append("-")
                        .append(filter.beds.get(filter.beds.size - 1)?.label)
                }
                // The suffix depends only on the first entry: ONE adds " bed", STUDIO adds
                // nothing, and any other value adds " beds".
                if (filter.beds.get(0) != Bed.STUDIO && filter.beds.get(0) == Bed.ONE) {
                    sb.append(" bed")
                }
                if (filter.beds.get(0) != Bed.STUDIO && filter.beds.get(0) != Bed.ONE) {
                    sb.append(" beds")
                }
            }
        }
        if (sb.isEmpty()) {
            sb.append("No filters selected")
        }
        return sb.toString()
    }
}
