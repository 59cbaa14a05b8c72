/*
 * Declares a single callback that receives a message string to display.
 */
package app.callback;

public interface MessageCallback {

    void display(String message);

}
