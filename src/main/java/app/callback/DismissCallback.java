/*
 * Declares a single no-argument dismiss() callback for implementers to act on.
 */
package app.callback;

public interface DismissCallback {

    public void dismiss();
}
