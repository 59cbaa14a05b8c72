/*
 * Declares callbacks for setting an authentication type, checking whether authenticated, and
 * showing or hiding login.
 */
package app.callback;

import com.galdavo.mobile.enums.AuthenticationType;

public interface AuthenticationCallback {
    public void setAuthenticationType(AuthenticationType authenticationType);
    public boolean isAuthenticated();
    public void showLogin();
    public void hideLogin();
}
