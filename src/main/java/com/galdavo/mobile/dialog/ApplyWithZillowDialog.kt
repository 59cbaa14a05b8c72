/*
 * Shows an edge-to-edge dialog fragment that, for one listing, offers to open a rental application
 * URL in an external browser, with close and help buttons. newInstance packs the URL and listing
 * alias into the arguments bundle, and onCreate reads them back and loads two fade animations.
 * onCreateView then inflates the layout, pads the buttons by window insets, wires three click
 * handlers and plays the fade-in. Each click first sends an analytics event that is built the same
 * way, differs only in its label, and is tagged with the listing alias. The help button builds an
 * explanation AlertDialog once and reuses it, and onStop dismisses that dialog.
 */
package com.galdavo.mobile.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.dialog.base.BaseDialogFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics

import app.resources4.AnimRes
import app.resources4.CommonDimens
import app.resources4.IdRes
import app.res.LayoutIds
import app.resources4.StringRes
import res.SharedLayouts
import res.StyleIds
import app.res.ViewIds

class ApplyWithZillowDialog : BaseDialogFragment() {
    private var helpButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var bottomTextContainer: CustomFontButton? = null
    private var infoTextContainer: CustomFontTextView? = null
    private var quickFadeIn: Animation? = null
    private var slowFadeOut: Animation? = null
    /**
     * Read from the arguments in onCreate, falling back to an empty string when the key is absent,
     * and handed unchanged to the browser launcher by the apply button.
     */
    private var applicationUrl: String? = null
    private var uiHidden = false
    /**
     * Built on the first help click and kept for later clicks, so its content view is inflated
     * only once per fragment instance.
     */
    private var zillowApplicationExplanationDialog: AlertDialog? = null

    /**
     * Attached to every analytics event this dialog sends, so all three button events can be tied
     * to the same listing.
     */
    private var listingAlias: String? = null

    /**
     * Storing both values in the arguments bundle lets onCreate read them back through
     * requireArguments, and fragment arguments survive recreation of the fragment.
     */
    fun newInstance(url: String, listingAlias: String): ApplyWithZillowDialog {
        val fragment = ApplyWithZillowDialog()
        val args = Bundle()
        args.putString(ARG_KEY_URL, url)
        args.putString(ARG_KEY_LISTING_ALIAS, listingAlias)
        fragment.arguments = args
        return fragment
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationUrl = requireArguments().getString(ARG_KEY_URL, "")
        // Both animations are loaded here because onCreate runs before onCreateView, whose showUI
        // call starts them.
        slowFadeOut =
            AnimationUtils.loadAnimation(activity?.applicationContext, AnimRes.slow_fade_out)
        quickFadeIn =
            AnimationUtils.loadAnimation(activity?.applicationContext, AnimRes.quick_fade_in)
        listingAlias = requireArguments().getString(ARG_KEY_LISTING_ALIAS, "")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireActivity(), StyleIds.dialog_theme)
        // A window feature must be requested before any content is set, which is why this happens
        // before the dialog is returned to the fragment.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With decor fitting off, the layout draws under the system bars, and the inset listener
        // below adds margins to make up for that.
        dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.dialog_rental_application, container, false)
        // These casts throw if the layout lacks the id or holds a different view type there.
        closeButton = view.findViewById<View>(IdRes.close_button) as ImageView
        bottomTextContainer = view.findViewById<View>(IdRes.bottom_text_container) as CustomFontButton

        // Offset the close button and the bottom button by the window insets
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.i())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.c())

            // Takes the larger top inset of the two types so that the button clears both. For
            // example, tops of 63 and 0 px with a 16 px base margin give a topMargin of 79.
            val topOffset = maxOf(statusBarInsets.top, navigationBarInsets.top)
            closeButton?.let { closeBtn ->
                val params = closeBtn.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topOffset + closeBtn.resources.getDimensionPixelSize(CommonDimens.close_button_top_margin)
                closeBtn.layoutParams = params
            }

            // Same rule for the bottom button: bottoms of 0 and 48 px with a 24 px base margin
            // give a bottomMargin of 72.
            val bottomOffset = maxOf(statusBarInsets.bottom, navigationBarInsets.bottom)
            bottomTextContainer?.let { bottomText ->
                val params = bottomText.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomOffset + bottomText.resources.getDimensionPixelSize(CommonDimens.bottom_button_bottom_margin)
                bottomText.layoutParams = params
            }

            // Returning the insets unchanged leaves them unconsumed, so inset dispatch can
            // continue to the child views.
            insets
        }
        // dismissAllowingStateLoss lets the close work even after the host's state has been saved,
        // where a plain dismiss would throw.
        closeButton!!.setOnClickListener {
            val eventData =
                EventData.EventDataBuilder()
                    .setEventCategory(getString(StringRes.analytics_category_rental_application))
                    .setEventAction(getString(StringRes.analytics_action_rental_application))
                    .setEventLabel(getString(StringRes.analytics_label_close))
                    .setEventValue(0L)
                    .setEventTypeId(com.galdavo.mobile.enums.AnalyticsEvent.RENTAL_APPLICATION_PRE_START)
                    .build()
            val analytics = AnalyticsUtil.getAnalyticsData(
                eventData,
                getString(StringRes.analytics_data_page),
                getString(StringRes.analytics_data_section),
                getString(StringRes.analytics_data_source),
                getString(StringRes.analytics_data_target)
            )
            // The alias is set on the result because getAnalyticsData takes only the event and the
            // four strings.
            analytics.listingAlias = listingAlias
            HPAnalytics.sendEvent(analytics)
            dismissAllowingStateLoss()
        }
        // Unlike close, the apply handler leaves this dialog open after launching the browser.
        bottomTextContainer!!.setOnClickListener {
            val eventData =
                EventData.EventDataBuilder()
                    .setEventCategory(getString(StringRes.analytics_category_rental_application))
                    .setEventAction(getString(StringRes.analytics_action_rental_application))
                    .setEventLabel(getString(StringRes.analytics_label_apply))
                    .setEventValue(0L)
                    .setEventTypeId(com.galdavo.mobile.enums.AnalyticsEvent.RENTAL_APPLICATION_PRE_START)
                    .build()
            val analytics = AnalyticsUtil.getAnalyticsData(
                eventData,
                getString(StringRes.analytics_data_page),
                getString(StringRes.analytics_data_section),
                getString(StringRes.analytics_data_source),
                getString(StringRes.analytics_data_target)
            )
            analytics.listingAlias = listingAlias
            HPAnalytics.sendEvent(analytics)
            ActivityLaunchHelper.openExternalBrowser(context, applicationUrl)
        }
        helpButton = view.findViewById<View>(IdRes.help_button) as ImageView
        helpButton!!.setOnClickListener {
            val eventData =
                EventData.EventDataBuilder()
                    .setEventCategory(getString(StringRes.analytics_category_rental_application))
                    .setEventAction(getString(StringRes.analytics_action_rental_application))
                    .setEventLabel(getString(StringRes.analytics_label_help))
                    .setEventValue(0L)
                    .setEventTypeId(com.galdavo.mobile.enums.AnalyticsEvent.RENTAL_APPLICATION_PRE_START)
                    .build()
            val analytics = AnalyticsUtil.getAnalyticsData(
                eventData,
                getString(StringRes.analytics_data_page),
                getString(StringRes.analytics_data_section),
                getString(StringRes.analytics_data_source),
                getString(StringRes.analytics_data_target)
            )
            analytics.listingAlias = listingAlias
            HPAnalytics.sendEvent(analytics)
            // The inflater captured from onCreateView is reused here, so the explanation layout is
            // inflated only on the first help click.
            if (zillowApplicationExplanationDialog == null) {
                // A null root means the inflated view gets no layout params from a parent; the
                // AlertDialog hosts it instead.
                val infoContentView: View = inflater.inflate(SharedLayouts.application_explanation, null)
                val builder = AlertDialog.Builder(
                    requireActivity()
                )
                builder.t(infoContentView)
                zillowApplicationExplanationDialog = builder.a()
            }
            // The lookup comes after show() because an AlertDialog's views are installed when it
            // is shown, and before that findViewById can return null.
            zillowApplicationExplanationDialog!!.show()
            val okButton = zillowApplicationExplanationDialog!!.findViewById<View>(
                ViewIds.dismiss_button
            )
            if (okButton != null) {
                // The listener is set again on every show, replacing the previous one on the same
                // button.
                okButton.setOnClickListener { zillowApplicationExplanationDialog!!.dismiss() }
            }
        }
        infoTextContainer = view.findViewById<View>(IdRes.info_text_container) as CustomFontTextView
        // The fade-in runs on every view creation and needs closeButton, bottomTextContainer and
        // infoTextContainer assigned first, or the non-null assertions throw.
        showUI()
        return view
    }

    /**
     * Reverse of showUI: it blocks the close button and fades both text views out, leaving them
     * faded rather than removed.
     */
    private fun hideUI() {
        closeButton!!.isClickable = false
        bottomTextContainer!!.startAnimation(slowFadeOut)
        infoTextContainer!!.startAnimation(slowFadeOut)
        uiHidden = true
    }

    /**
     * Restores clickability before the fade-in, so the close button works while the animation
     * plays.
     */
    private fun showUI() {
        uiHidden = false
        closeButton!!.isClickable = true
        bottomTextContainer!!.startAnimation(quickFadeIn)
        infoTextContainer!!.startAnimation(quickFadeIn)
    }

    override fun onStop() {
        super.onStop()
        // Closes the explanation dialog whenever the fragment stops; the instance is kept and
        // shown again on the next help click.
        zillowApplicationExplanationDialog?.dismiss()
    }

    companion object {
        private const val ARG_KEY_LISTING_ALIAS = "listingAlias"
        private const val ARG_KEY_URL = "zillowApplicationsUrl"
    }
}
