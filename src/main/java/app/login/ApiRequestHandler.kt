package app.login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper
import logging.Logger

private const val TAG = "ApiRequestHandler"

/**
 * Callback of the login requests (password, freepass, e-mail secret, Google, Smart Lock). A
 * successful login stores the user in the UserSession, registers the device for push, sends the
 * subclass's analytics event and tells the delegate. Errors are left to the subclass. Callers
 * also hand in the API service and the host activity of the login screen.
 */
@Suppress("UNUSED_PARAMETER")
abstract class ApiRequestHandler(
    service: GaldaVoApiService,
    host: Activity?,
    private val delegate: CredentialsDialogDelegate
) : ApiCallback<ApiUser> {

    /** For a fragment that is itself the delegate; its activity is the host. */
    constructor(fragment: Fragment) : this(
        GaldaVoApplication.getInstance().apiService,
        fragment.activity,
        fragment as CredentialsDialogDelegate
    )

    abstract fun sendAnalyticEvent()

    override fun handleSuccess(result: ApiUser) {
        Logger.debug(TAG, "handleSuccess()")
        val session = GaldaVoApplication.getInstance().sessionManager
        session.setUser(result)
        result.credentials?.userToken?.let { session.setUserToken(it) }

        HPGcmRegistrationHelper.registerDeviceIfNecessary()
        sendAnalyticEvent()
        delegate.onLoginSuccess()
    }
}
