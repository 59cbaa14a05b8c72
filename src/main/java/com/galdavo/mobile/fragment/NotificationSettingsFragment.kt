/*
 * Shows and edits a user's notification opt-outs as a grid of nine checkboxes plus one toggle.
 * Each button is tagged with a device group and a type group. On every resume it requests the
 * settings list and the recommended search id in parallel. setupUI turns the list into checked
 * states while the listeners are detached, then reattaches the shared
 * NotificationSettingCheckBoxListener, which sends one update per user change and reverts the
 * button on failure. The binding is usable only between onCreateView and onDestroyView, and
 * onPause cancels requests and closes all three dialogs.
 */
package com.galdavo.mobile.fragment

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.RecommendedSearch
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.notifications.NotificationSetting
import com.galdavo.mobile.api.web.notifications.NotificationSetting.NotificationDeviceGroup
import com.galdavo.mobile.api.web.notifications.NotificationSetting.NotificationTypeGroup
import com.galdavo.mobile.dialog.ConfirmationDialog
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.InstantAppTool
import com.galdavo.mobile.util.UIUtils
import com.callano.networking.ZillowNetworkingClient
import resources.CommonStringIds
import logging.Logger
import app.res.StringIds
import app.res.ViewIds
import ui.binding.FilterPanelBinding

/**
 * Create it through newInstance, which takes no arguments, so every displayed state comes from the
 * network calls made in onResume.
 */
class NotificationSettingsFragment : BaseFragment() {

    private var _binding: FilterPanelBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!
    /**
     * One listener is shared by all ten buttons. It is created in onCreateView and attached only
     * after setupUI has written the initial states.
     */
    internal var checkBoxListener: NotificationSettingCheckBoxListener? = null
    private var errorDialog: AlertDialog? = null
    private var progressDialog: ProgressDialog? = null
    private var recommendationResetDialog: ConfirmationDialog? = null
    /**
     * Filled by either getRecommendedSearch call and null until one of them succeeds; while it is
     * null the reset confirmation sends no request.
     */
    internal var searchId: Long? = null
    /**
     * Working flag for the message toggle: setupUI resets it to true and clears it only when it
     * finds a NATIVE_MOBILE entry for SATELLITE_CONVERSATION_UPDATED.
     */
    private var enabledMessageNotification = true;

    /**
     * Detaches the listener from every button, so setupUI can set isChecked without each write
     * sending an update request.
     */
    private fun disableCheckBoxListeners() {
        binding.section2SecondCheckbox.setOnCheckedChangeListener(null)
        binding.section2ThirdCheckbox.setOnCheckedChangeListener(null)
        binding.section2FirstCheckbox.setOnCheckedChangeListener(null)
        binding.section3SecondCheckbox.setOnCheckedChangeListener(null)
        binding.section3ThirdCheckbox.setOnCheckedChangeListener(null)
        binding.section3FirstCheckbox.setOnCheckedChangeListener(null)
        binding.secondCheckbox.setOnCheckedChangeListener(null)
        binding.thirdCheckbox.setOnCheckedChangeListener(null)
        binding.firstCheckbox.setOnCheckedChangeListener(null)
        binding.toggle.setOnCheckedChangeListener(null)
    }

    override fun getScreenName(): String? {
        return AnalyticsScreen.NotificationSettingsFragment.value
    }

    /**
     * Dismisses only when a dialog exists and is showing; the next two methods follow the same
     * pattern.
     */
    private fun hideErrorDialog() {
        if (errorDialog != null && errorDialog?.isShowing!!) errorDialog?.dismiss()
    }

    private fun hideProgressDialog() {
        if (progressDialog != null && progressDialog?.isShowing!!) progressDialog?.dismiss()
    }

    private fun hideResetRecommendationsDialog() {
        if (recommendationResetDialog != null && recommendationResetDialog?.isShowing!!) recommendationResetDialog?.dismiss()
    }

    /**
     * Hides the checkbox group and shows the progress dialog, then starts two independent requests
     * under TAG. Only the settings request drives the dialog and the UI. The recommended search
     * request just caches searchId and logs errors, and either request may finish first.
     */
    private fun loadUsersNotificationSettingsAndData() {
        Logger.debug(TAG, "loadUsersNotificationSettingsAndData()")
        binding.checkboxGroup.visibility = View.GONE
        showProgressDialog()
        GaldaVoApplication.getInstance().apiService.getNotificationSettings(TAG, object :
            ApiCallback<List<NotificationSetting>> {
            override fun handleErrors(errors: Map<String, String>) {
                hideProgressDialog()
                showErrorDialog()
            }

            // setupUI runs before the dialog is hidden, so the group appears with its final states
            // already set.
            override fun handleSuccess(notificationSettingList: List<NotificationSetting>) {
                setupUI(notificationSettingList)
                hideProgressDialog()
            }
        })

        // Runs without waiting for the settings call. If it fails, searchId stays null and the
        // click handler in setOnClickListeners fetches it again.
        GaldaVoApplication.getInstance().apiService.getRecommendedSearch(TAG, object :
            ApiCallback<RecommendedSearch> {
            override fun handleErrors(errors: Map<String, String>) {
                Logger.error(Logger.defaultTag(), errors.toString())
            }

            override fun handleSuccess(recommendedSearch: RecommendedSearch) {
                searchId = recommendedSearch.id
                Logger.debug(Logger.defaultTag(), ""+searchId)
            }
        })
    }

    /**
     * Must run only after setupUI has written the initial checked states; otherwise those writes
     * would be reported as user changes and sent as updates.
     */
    private fun setCheckBoxListeners() {
        Logger.debug(TAG, "setCheckBoxListeners()")
        binding.section2SecondCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.section2ThirdCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.section2FirstCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.section3SecondCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.section3ThirdCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.section3FirstCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.secondCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.thirdCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.firstCheckbox.setOnCheckedChangeListener(checkBoxListener)
        binding.toggle.setOnCheckedChangeListener(checkBoxListener)
    }

    /**
     * Gives each button the device and type pair that the listener sends, for example
     * NATIVE_MOBILE with SAVED_SEARCH for section3ThirdCheckbox. A pair changed here must also be
     * changed in the matching branch of setupUI, or loaded states and sent updates will refer to
     * different settings.
     */
    private fun setCheckBoxTags() {
        binding.section2SecondCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.EMAIL)
        binding.section2SecondCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.REC_SEARCH)
        binding.section2ThirdCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.NATIVE_MOBILE)
        binding.section2ThirdCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.REC_SEARCH)
        binding.section2FirstCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.BROWSER)
        binding.section2FirstCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.REC_SEARCH)
        binding.section3SecondCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.EMAIL)
        binding.section3SecondCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.SAVED_SEARCH)
        binding.section3ThirdCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.NATIVE_MOBILE)
        binding.section3ThirdCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.SAVED_SEARCH)
        binding.section3FirstCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.BROWSER)
        binding.section3FirstCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.SAVED_SEARCH)
        binding.secondCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.EMAIL)
        binding.secondCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.PROPERTY_UPDATE)
        binding.thirdCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.NATIVE_MOBILE)
        binding.thirdCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.PROPERTY_UPDATE)
        binding.firstCheckbox.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.BROWSER)
        binding.firstCheckbox.setTag(ViewIds.notification_type_group_tag, NotificationTypeGroup.PROPERTY_UPDATE)
        // The toggle is the only button for SATELLITE_CONVERSATION_UPDATED, and it covers only the
        // NATIVE_MOBILE device group.
        binding.toggle.setTag(ViewIds.notification_device_group_tag, NotificationDeviceGroup.NATIVE_MOBILE)
        binding.toggle.setTag(
            ViewIds.notification_type_group_tag,
            NotificationTypeGroup.SATELLITE_CONVERSATION_UPDATED
        )
    }

    private fun setOnClickListeners() {
        // If the id is not cached yet, it is fetched first and the dialog opens only on success;
        // on failure the click just logs the errors.
        binding.section3ThirdText.setOnClickListener {
            if (searchId == null) {
                GaldaVoApplication.getInstance().apiService.getRecommendedSearch(TAG, object : ApiCallback<RecommendedSearch> {
                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.error(Logger.defaultTag(), errors.toString())
                    }

                    override fun handleSuccess(recommendedSearch: RecommendedSearch) {
                        searchId = recommendedSearch.id
                        Logger.debug(Logger.defaultTag(), ""+searchId)
                        showResetRecommendationsDialog()
                    }
                })
            } else {
                showResetRecommendationsDialog()
            }
        }
        binding.section4ThirdText.setOnClickListener {
            ActivityLaunchHelper.openSearchAlerts(activity)
        }
    }

    private fun setupUI(notificationSettingList: List<NotificationSetting>) {
        // the browser recommended-search option is only shown to signed-in users and guests
        if (!GaldaVoApplication.getInstance().sessionManager.isLoggedIn
            && !GaldaVoApplication.getInstance().sessionManager.isPartiallyLoggedIn) {
            binding.section2FirstCheckbox.visibility = View.GONE
            binding.section4Divider.visibility = View.GONE
        }
        else {
            binding.section2FirstCheckbox.visibility = View.VISIBLE
            binding.section4Divider.visibility = View.VISIBLE
        }
        // Listeners come off before any isChecked write below and go back on at the end of this
        // method.
        disableCheckBoxListeners()
        enabledMessageNotification = true
        // Collects the buttons that have a matching entry in the list; each of them ends up
        // unchecked.
        val checkBoxes: MutableList<CompoundButton> = ArrayList()
        for (notificationSetting in notificationSettingList) {
            // Entries without a type group are skipped, and so are device groups that a branch
            // below does not name.
            if (notificationSetting.typeGroup == null) {
                continue
            }
            when (notificationSetting.typeGroup) {
                NotificationTypeGroup.REC_SEARCH -> {
                    when (notificationSetting.deviceGroup) {
                        NotificationDeviceGroup.EMAIL -> checkBoxes.add(binding.section2SecondCheckbox)
                        NotificationDeviceGroup.NATIVE_MOBILE -> checkBoxes.add(binding.section2ThirdCheckbox)
                        NotificationDeviceGroup.BROWSER -> checkBoxes.add(binding.section2FirstCheckbox)
                        else -> {
                        }
                    }
                }
                NotificationTypeGroup.SAVED_SEARCH -> {
                    when (notificationSetting.deviceGroup) {
                        NotificationDeviceGroup.EMAIL -> checkBoxes.add(binding.section3SecondCheckbox)
                        NotificationDeviceGroup.NATIVE_MOBILE -> checkBoxes.add(binding.section3ThirdCheckbox)
                        NotificationDeviceGroup.BROWSER -> checkBoxes.add(binding.section3FirstCheckbox)
                        else -> {
                        }
                    }
                }
                NotificationTypeGroup.PROPERTY_UPDATE -> {
                    when (notificationSetting.deviceGroup) {
                        NotificationDeviceGroup.EMAIL -> checkBoxes.add(binding.secondCheckbox)
                        NotificationDeviceGroup.NATIVE_MOBILE -> checkBoxes.add(binding.thirdCheckbox)
                        NotificationDeviceGroup.BROWSER -> checkBoxes.add(binding.firstCheckbox)
                        else -> {
                        }
                    }
                }
                // This case changes no checkbox. A NATIVE_MOBILE entry turns the message toggle
                // off, and entries for other devices are ignored.
                NotificationTypeGroup.SATELLITE_CONVERSATION_UPDATED -> {
                    when (notificationSetting.deviceGroup) {
                        NotificationDeviceGroup.NATIVE_MOBILE -> enabledMessageNotification = false
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        // A button is checked exactly when no entry matched it. Example: a list holding only EMAIL
        // with REC_SEARCH leaves section2SecondCheckbox unchecked and the other eight checked. An
        // empty list checks all nine, and the toggle too, since enabledMessageNotification is
        // still true.
        binding.section2SecondCheckbox.isChecked = !checkBoxes.contains(binding.section2SecondCheckbox)
        binding.section2ThirdCheckbox.isChecked = !checkBoxes.contains(binding.section2ThirdCheckbox)
        binding.section2FirstCheckbox.isChecked = !checkBoxes.contains(binding.section2FirstCheckbox)
        binding.section3SecondCheckbox.isChecked = !checkBoxes.contains(binding.section3SecondCheckbox)
        binding.section3ThirdCheckbox.isChecked = !checkBoxes.contains(binding.section3ThirdCheckbox)
        binding.section3FirstCheckbox.isChecked = !checkBoxes.contains(binding.section3FirstCheckbox)
        binding.secondCheckbox.isChecked = !checkBoxes.contains(binding.secondCheckbox)
        binding.thirdCheckbox.isChecked = !checkBoxes.contains(binding.thirdCheckbox)
        binding.firstCheckbox.isChecked = !checkBoxes.contains(binding.firstCheckbox)
        binding.toggle.isChecked = enabledMessageNotification
        // The group hidden in loadUsersNotificationSettingsAndData is shown again only here, so it
        // stays hidden when the settings call fails.
        binding.checkboxGroup.visibility = View.VISIBLE
        setCheckBoxListeners()
    }

    /**
     * Replaces any open error dialog. The dialog cannot be cancelled, so the only way out is OK,
     * which performs a back press and leaves the screen.
     */
    private fun showErrorDialog() {
        hideErrorDialog()
        // Skipped when the fragment is detached or the activity is finishing, since building the
        // dialog needs a live activity.
        if (activity != null && !requireActivity().isFinishing) {
            errorDialog = AlertDialog.Builder(activity)
                .setTitle(getString(StringIds.save_notification_error_title))
                .setMessage(getString(StringIds.save_notification_error_message))
                .setPositiveButton(getString(CommonStringIds.ok)) { dialog, which ->
                    if (activity != null) {
                        activity!!.onBackPressedDispatcher.onBackPressed()
                    }
                }
                .setCancelable(false).show()
        }
    }

    /**
     * Each call builds a new dialog after closing the old one. Cancelling it cancels the requests
     * tagged TAG and also performs a back press, so the screen is left instead of being shown
     * half-loaded.
     */
    private fun showProgressDialog() {
        hideProgressDialog()
        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage(getString(StringIds.common_loading))
        progressDialog?.setCancelable(true)
        progressDialog?.setOnCancelListener { dialog ->
            ZillowNetworkingClient.cancelRequest(TAG)
            if (activity != null) {
                activity!!.onBackPressedDispatcher.onBackPressed()
            }
        }
        progressDialog?.show()
    }

    /**
     * Confirming sends resetRecommendedSearch for the cached searchId, and returns without a
     * request if searchId is null. A failure shows a snackbar whose action reopens this dialog.
     * Success shows a confirmation snackbar, but only while the activity is alive and not
     * finishing. Cancel does nothing.
     */
    fun showResetRecommendationsDialog() {
        hideResetRecommendationsDialog()
        recommendationResetDialog = ConfirmationDialog(requireActivity(), object : ConfirmationDialog.ConfirmationDialogListener {
            override fun onDialogPositiveClick() {
                if (searchId == null) return
                Logger.debug(Logger.defaultTag(), "resetRecommendedSearch: ")
                GaldaVoApplication.getInstance().apiService.resetRecommendedSearch(searchId, TAG, object : ApiCallback<Boolean> {
                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.error(Logger.defaultTag(), errors.toString())
                        UIUtils.showSnackBar(activity, snackBarParentView, getString(StringIds.error_title),
                            getString(StringIds.reset_recommended_search_retry)
                        ) { showResetRecommendationsDialog() }
                    }

                    override fun handleSuccess(result: Boolean) {
                        Logger.debug(Logger.defaultTag(), result.toString())
                        if (activity != null && !requireActivity().isFinishing) {
                            UIUtils.showSuccessSnackBar(activity, snackBarParentView, getString(StringIds.reset_recommended_searches_success))
                        }
                    }
                })
            }

            override fun onDialogNegativeClick() {}
        }, getString(StringIds.reset_recommended_search_model_title), getString(StringIds.reset_recommended_search_model_message), getString(StringIds.reset_recommended_search_button_text), getString(
                android.R.string.cancel
            )
        )
        recommendationResetDialog!!.show()
    }

    /**
     * Tags, the listener object and the click handlers are set up here. The checked-state
     * listeners are attached only after the data arrives in setupUI, and onResume starts that
     * load.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(TAG, "onCreateView()")
        _binding = FilterPanelBinding.inflate(layoutInflater)
        val view = binding.root
        setCheckBoxTags()
        checkBoxListener = NotificationSettingCheckBoxListener()
        setOnClickListeners()

        // Hides the text whose click opens search alerts when running as an instant app.
        if (InstantAppTool.isInstantApp(activity)) {
            binding.section4ThirdText.visibility = View.GONE
        } else {
            binding.section4ThirdText.visibility = View.VISIBLE
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the view can be released; any later read of binding throws.
        _binding = null
    }

    /**
     * Cancels pending requests under tagName and closes every dialog before pausing. onResume
     * reloads everything, so nothing is carried over from here.
     */
    override fun onPause() {
        ZillowNetworkingClient.cancelRequest(tagName)
        hideProgressDialog()
        hideResetRecommendationsDialog()
        hideErrorDialog()
        super.onPause()
    }

    /**
     * Reloads on every resume, so returning to the screen refreshes all button states and retries
     * the searchId fetch.
     */
    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(StringIds.notification_settings))
        loadUsersNotificationSettingsAndData()
    }

    /**
     * Turns one user change into one updateNotificationSetting call, built from the button's two
     * tags with isOptedOut set to the inverse of the new checked state. For example, unchecking
     * the toggle sends NATIVE_MOBILE with SATELLITE_CONVERSATION_UPDATED and isOptedOut set to
     * true.
     */
    inner class NotificationSettingCheckBoxListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // A button missing either tag, or holding a tag of the wrong type, is logged and
            // produces no request.
            if (buttonView.getTag(ViewIds.notification_device_group_tag) == null || buttonView.getTag(ViewIds.notification_device_group_tag) !is NotificationDeviceGroup
                || buttonView.getTag(ViewIds.notification_type_group_tag) == null || buttonView.getTag(ViewIds.notification_type_group_tag) !is NotificationTypeGroup) {
                Logger.error(
                    TAG,
                    "this button doesn't have the necessary tags. The button was set up incorrectly or this listener was applied to the wrong button"
                )
                return
            }
            val notificationDeviceGroup = buttonView.getTag(ViewIds.notification_device_group_tag) as NotificationDeviceGroup
            val notificationTypeGroup = buttonView.getTag(ViewIds.notification_type_group_tag) as NotificationTypeGroup
            val notificationSetting = NotificationSetting()
            notificationSetting.deviceGroup = notificationDeviceGroup
            notificationSetting.typeGroup = notificationTypeGroup
            notificationSetting.isOptedOut = !isChecked
            GaldaVoApplication.getInstance().apiService.updateNotificationSetting(notificationSetting, object : ApiCallback<Boolean> {
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.debug(TAG, "notification setting update failed: $errors")
                    // Restores the previous state with the listener detached, so the revert does
                    // not send an update of its own, then reattaches the shared listener.
                    buttonView.setOnCheckedChangeListener(null)
                    buttonView.isChecked = !isChecked
                    buttonView.setOnCheckedChangeListener(checkBoxListener)
                    UIUtils.showSnackBar(activity, snackBarParentView, getString(StringIds.save_notification_error_message))
                }

                override fun handleSuccess(result: Boolean) {
                    Logger.debug(TAG, "updateNotificationSetting")
                    // A false result is treated as a failure and runs the same revert and error
                    // snackbar as handleErrors.
                    if (!result) {
                        handleErrors(mapOf("error" to "Failed to update notification setting"))
                    }
                    Logger.debug(TAG, "notification setting update was successful")
                }
            })
        }
    }

    companion object {
        /**
         * Tag for the load and reset requests, which lets cancelling the progress dialog drop them
         * by tag.
         */
        val TAG = NotificationSettingsFragment::class.java.simpleName

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment NotificationSettingsFragment.
         */
        @JvmStatic
        fun newInstance(): NotificationSettingsFragment {
            return NotificationSettingsFragment()
        }
    }
}
