/*
 * Shows a screen built around the login email: a message containing the address, a button that
 * opens an email app, a back action and a resend action. newInstance stores the address in the
 * arguments, onCreate reads it back, onCreateView binds the views and onViewCreated fills the text
 * and wires the clicks. Resend calls the API service's freepassLogIn. Its handler reacts only
 * while the host activity exists and is not finishing, and it shows a success or error snackbar.
 */
package com.galdavo.mobile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.UIUtils
import logging.Logger
import app.login.ApiRequestHandler
import resources.Ids
import resources.Layouts
import resources.Strings

class LoginFreePassFragment : BaseFragment(), CredentialsDialogDelegate {

  private var loginEmail: String? = null
  private var openEmailButton: CustomFontButton? = null
  private var actionBackTextView: CustomFontTextView? = null
  private var freepassMsgTextView: CustomFontTextView? = null
  private var resendEmailTextView: CustomFontTextView? = null

  override fun getScreenName(): String {
    return AnalyticsScreen.LoginFreePassFragment.value
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // loginEmail comes only from the arguments bundle written by newInstance; without arguments it
    // stays null.
    arguments?.let { loginEmail = it.getString(ARG_KEY_LOGIN_EMAIL) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Views are kept in nullable fields here so onViewCreated, which runs after this method, finds
    // them already bound.
    val view = inflater.inflate(Layouts.fragmentLoginFreePass, container, false)
    actionBackTextView = view.findViewById<View>(Ids.actionBack) as CustomFontTextView
    openEmailButton = view.findViewById<View>(Ids.openEmailButton) as CustomFontButton
    freepassMsgTextView = view.findViewById<View>(Ids.freepassMessage) as CustomFontTextView
    resendEmailTextView = view.findViewById<View>(Ids.resendEmail) as CustomFontTextView
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The message reads "<start> <email>. <end>", for example start text, a space, the address
    // with a period, then the end text.
    super.onViewCreated(view, savedInstanceState)
    (freepassMsgTextView)?.text = String.format(
      "%s %s. %s",
      getString(Strings.freepassMessageStart),
      this@LoginFreePassFragment.loginEmail,
      getString(Strings.freepassMessageEnd)
    )
    openEmailButton?.setOnClickListener {
      // ACTION_MAIN with CATEGORY_APP_EMAIL targets email apps' main screens; the chooser lets the
      // user pick one.
      val intent = Intent(Intent.ACTION_MAIN)
      intent.addCategory(Intent.CATEGORY_APP_EMAIL)
      requireActivity().startActivity(Intent.createChooser(intent, getString(Strings.openEmailChooserTitle)))
    }
    actionBackTextView?.setOnClickListener { onBackPressed() }
    resendEmailTextView?.setOnClickListener {
      // Resend does nothing when the address is null or empty, or when the fragment has no
      // activity.
      if (loginEmail?.isNotEmpty() == true) {
        Logger.debug(Logger.current(), "freepass API call")
        val fragmentActivity = activity
        if (fragmentActivity != null) {
          GaldaVoApplication.getInstance().apiService.freepassLogIn(loginEmail, TAG, object :
            ApiRequestHandler(GaldaVoApplication.getInstance().apiService, fragmentActivity, this@LoginFreePassFragment) {
            override fun handleSuccess(apiUser: ApiUser) {
              // Both callbacks check that the activity is present and not finishing before
              // touching the UI, since the response can arrive after the user leaves.
              if (this@LoginFreePassFragment.activity != null && !this@LoginFreePassFragment.requireActivity().isFinishing()) {
                super.handleSuccess(apiUser)
                Logger.debug(Logger.current(), "freepass API call: success")
              }
            }

            override fun handleErrors(errors: Map<String, String>) {
              if (this@LoginFreePassFragment.activity != null && !this@LoginFreePassFragment.requireActivity().isFinishing()) {
                Logger.error(Logger.current(), "freepass API call: error" + listOf(errors))
                // The error value FREE_PASS_SECOND_TIME is shown with the success snackbar; any
                // other error map shows the error snackbar.
                if (errors.containsKey("error") && errors["error"] == "FREE_PASS_SECOND_TIME") {
                  this@LoginFreePassFragment.showSuccessMsg()
                } else
                  this@LoginFreePassFragment.showErrorMsg()

              }
            }

            // Overridden as empty, so this request sends no analytics event through the handler.
            override fun sendAnalyticEvent() {}
          })
        }
      }
    }
  }

  fun showErrorMsg() {
    UIUtils.showSnackBar(activity, view, getString(Strings.freepassError))
  }

  fun showSuccessMsg() {
    UIUtils.showSnackBar(activity, view, getString(Strings.freepassSuccess))
  }


  override fun showLoginProgressDialog(msg: String) {
    TODO("not implemented")
  }

  override fun dismissLoginProgressDialogIfShowing() {
    TODO("not implemented")
  }

  override fun onLoginSuccess() {
    TODO("not implemented")
  }

  override fun onLoginFailed(errorBundle: Map<String, String>?) {
    TODO("not implemented")
  }

  companion object {
    /**
     * Passed to freepassLogIn together with the email.
     */
    private val TAG: String = LoginFreePassFragment::class.java.simpleName

    private const val ARG_KEY_LOGIN_EMAIL = "loginEmail"

    /**
     * Creates the fragment with the email in its arguments; a null email is stored and read back
     * as null in onCreate.
     */
    fun newInstance(loginEmail: String?): LoginFreePassFragment {
      val args = Bundle()
      val fragment = LoginFreePassFragment()
      args.putString(ARG_KEY_LOGIN_EMAIL, loginEmail)
      fragment.arguments = args
      return fragment
    }
  }
}
