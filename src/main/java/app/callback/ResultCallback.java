/*
 * Declares showing a message string and later hiding it again.
 */
package app.callback;

public interface ResultCallback {

    public void showMessage(String message);

    public void hideMessage();
}
