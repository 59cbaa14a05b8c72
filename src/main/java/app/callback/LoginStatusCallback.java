/*
 * Declares a single notification that the users' logged-in status changed.
 */
package app.callback;

public interface LoginStatusCallback {

    public void usersLoggedInStatusChanged();
}
