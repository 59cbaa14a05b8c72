/*
 * Shows the close-account screen and prepares a signed link to an external privacy page. Each
 * resume shows a cancellable progress dialog and refreshes the user profile. Whether or not that
 * succeeds, it then requests a signature, whose result builds queryString and hides the dialog.
 * Tapping the link in the text opens the registry's external URL in a browser, with queryString
 * appended once it exists.
 */
package com.galdavo.mobile.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.api.data.CCPASignature
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.customui.ColoredClickableSpan
import com.galdavo.mobile.customui.CustomFontHtmlTextView
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.callano.networking.ZillowNetworkingClient
import logging.Logger
import resources.R
import java.net.URLEncoder

class CloseAccountFragment : BaseFragment() {
    private var closeAccountDesc: CustomFontTextView? = null
    private var closeAccountText: CustomFontHtmlTextView? = null
    /**
     * lateinit, so reading it before onCreateView has run throws.
     */
    internal lateinit var inflater: LayoutInflater
    override fun getScreenName(): String {
        return AnalyticsScreen.CloseAccountFragment.value
    }

    private var accountInfoProgressDialog: ProgressDialog? = null
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing drops items added by the host or other fragments, leaving only the title.
        menu.clear()
        setActionBarTitle(getString(R.string.close_account))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_close_account, container, false)
        // Views are looked up here so onViewCreated can use them with !!, which relies on this
        // running first.
        closeAccountDesc = view.findViewById<View?>(R.id.close_account_description) as CustomFontTextView?
        closeAccountText = view.findViewById<View?>(R.id.close_account_text) as CustomFontHtmlTextView?
        this.inflater = inflater
        return view
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the dialog shown in onResume, so each resume creates a fresh dialog without
        // an old one still showing.
        hideProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        showProgressDialog()
        GaldaVoApplication.getInstance().getApiService().getUserProfileInfo(
            getTagName(),
            object : ApiCallback<ApiUser> {
                override fun handleSuccess(result: ApiUser) {
                    // Results arriving after the screen is detached or finishing are dropped;
                    // otherwise the chain goes on to the signature request.
                    if (activity != null && !requireActivity().isFinishing()) {
                        GaldaVoApplication.getInstance().getSessionManager().setUser(result)
                        getCCPASignatureApiCall()
                    }
                }

                // A profile failure is only logged; the signature request still runs so the link
                // can be built.
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(getTagName(), "Error during getUserProfileInfo API")
                    if (activity != null && !requireActivity().isFinishing()) {
                        getCCPASignatureApiCall()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeAccountDesc!!.setText(
            Html.fromHtml(
                getString(R.string.account_deletion_description)
            )
        )
        closeAccountText!!.setText(
            Html.fromHtml(
                getString(R.string.account_deletion_description_text)
            )
        )

        closeAccountText!!.setHyperlinkWithUnderline(object : ColoredClickableSpan() {
            override fun onClick(widget: View) {
                val externalUrl = StringBuilder()
                externalUrl.append(
                    GaldaVoApplication.getInstance().getRegistry().ccpaExternalURL
                )
                // Until the signature call succeeds queryString is null, so a tap opens the base
                // external URL with no query.
                if (queryString != null) {
                    externalUrl.append(queryString)
                }
                ActivityLaunchHelper.openExternalBrowser(
                    this@CloseAccountFragment.getActivity(),
                    externalUrl.toString()
                )
            }
        })
    }

    private fun showProgressDialog() {
        Logger.debug(getTagName(), "showProgressDialog()")
        accountInfoProgressDialog = ProgressDialog(activity)
        accountInfoProgressDialog?.setMessage(getString(R.string.getting_account_information))
        // Cancelling by back or outside touch asks the networking client to cancel requests under
        // getTagName(), stopping the profile or signature call.
        accountInfoProgressDialog?.setCancelable(true)
        accountInfoProgressDialog?.setOnCancelListener(DialogInterface.OnCancelListener { dialog: DialogInterface? ->
            ZillowNetworkingClient.cancelRequest(
                getTagName()
            )
        })
        accountInfoProgressDialog?.show()
    }

    private fun hideProgressDialog() {
        Logger.debug(getTagName(), "hideProgressDialog()")
        // Does nothing when no dialog exists or it is not showing, so onPause and both signature
        // callbacks can call it at any point.
        if (accountInfoProgressDialog != null && accountInfoProgressDialog!!.isShowing()) {
            accountInfoProgressDialog?.dismiss()
        }
    }

    private var queryString: String? = null

    private fun getCCPASignatureApiCall() {
        GaldaVoApplication.getInstance().getApiService().getCCPASignature(
            redirectURL,
            getTagName(),
            object : ApiCallback<CCPASignature> {
                override fun handleSuccess(result: CCPASignature) {
                    // Only a success sets queryString; an error leaves any earlier value, and both
                    // paths hide the dialog.
                    queryString = buildQuery(result)
                    hideProgressDialog()
                }

                override fun handleErrors(errors: Map<String, String>) {
                    hideProgressDialog()
                }
            })
    }

    private fun buildQuery(ccpaData: CCPASignature): String {
        val query = StringBuilder()
        // Email and signature go through URLEncoder's default-charset overload, so "a b" becomes
        // "a+b", while the timestamp is appended as is, giving
        // galdavoSSO?emailAddress=..&signature=..&timestamp=...
        query.append("galdavoSSO?")
            .append("emailAddress")
            .append("=")
            .append(URLEncoder.encode(ccpaData.emailAddress))
            .append("&")
            .append("signature")
            .append("=")
            .append(URLEncoder.encode(ccpaData.signature))
            .append("&")
            .append("timestamp")
            .append("=")
            .append(ccpaData.timeStamp)
        return query.toString()
    }

    companion object {
        private val TAG: String = CloseAccountFragment::class.java.getSimpleName()

        /**
         * Sent with each signature request as its redirect target.
         */
        private val redirectURL = "https://privacy.example/galdavoSSO"

        fun newInstance(): CloseAccountFragment {
            return CloseAccountFragment()
        }
    }
}
