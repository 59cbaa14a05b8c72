/*
 * Declares one method to start an IntentSender with a request code, fill-in Intent, flags and
 * options, possibly throwing SendIntentException.
 */
package app.ipc;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderLauncher {

    public void startIntentSender(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException;
}
