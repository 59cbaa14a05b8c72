/*
 * Declares a single no-argument notification that a filter has changed.
 */
package app.callback;

public interface FilterChangeCallback {

    public void filterHasChanged();
}
