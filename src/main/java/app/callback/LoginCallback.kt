/*
 * Callback invoked when login finishes, passing the calling screen and a navigation flag.
 */
package app.callback

import com.galdavo.mobile.enums.LoginCallingScreen

interface LoginCallback {
    fun onLoginFinished(callingScreen: LoginCallingScreen, disableNavigation: Boolean)
}
