/*
 * Declares a single no-argument refresh() callback for implementers to run.
 */
package app.callback;

public interface RefreshCallback {

    public void refresh();
}
