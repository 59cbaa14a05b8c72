/*
 * Progress dialog shown during a location search, with a message chosen by which providers are
 * enabled. Cancel, the back key and Search Now each report a failed lookup, with USER_CANCEL or
 * USER_OVERRIDE as the reason, to the callback given to show. notifyCoarseLocation updates the
 * message when a more accurate fix arrives and unlocks Search Now.
 */
package com.galdavo.mobile.util.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.Button;

/**
 * Dialog that shows while we're waiting on a location. Cancelling or choosing
 * "Search Now" reports a failed lookup to the callback.
 */
public class WaitingForGPSDialog extends ProgressDialog {
	public static final String USER_CANCEL = "user cancel";
	public static final String USER_OVERRIDE = "user override";
	
	private LocationFoundCallback callback;
	/**
	 * Smallest accuracy radius seen so far; it starts at Float.MAX_VALUE so the first fix reported
	 * counts as an improvement.
	 */
	private float lastAccuracy = Float.MAX_VALUE;

	public WaitingForGPSDialog(Activity activity, final LocationFinder locationFinder) {
		super(activity);
		setOwnerActivity(activity);
		setCancelable(true);
		if (locationFinder.isGpsAvailable() && locationFinder.isNetworkAvailable()) {
			setMessage("Waiting for first available location");
			// Search Now exists only when both providers are enabled, letting the user accept a
			// network fix instead of waiting for GPS.
			setButton(DialogInterface.BUTTON_NEUTRAL, "Search Now", new GPSDialogListener());
		}
		else if (locationFinder.isNetworkAvailable()) {
			setMessage("Your GPS could not be used - using Network/WiFi Location only.\nEnable the GPS in your device's system options to obtain greater accuracy.");
		}
		else if (locationFinder.isGpsAvailable()) {
			setMessage("Your Network Location could not be used - using GPS only.\nEnable the Network Location in your device's system options to obtain your location quicker.");
		}
		else {
			setMessage("No location services are enabled on this device.");
		}
		
		setTitle("Finding your location");
		setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new GPSDialogListener());
		// The back key cancels without a button click; report it as the Cancel button does.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.handleFailedLookup(USER_CANCEL);
			}
		});
	}
	
	public void show(LocationFoundCallback callback) {
		// Must be set here before the user can press a button or cancel, since all three handlers
		// call it.
		this.callback = callback;
		super.show();
		// Search Now starts disabled; getButton returns null when the button was never added.
		Button b = getButton(DialogInterface.BUTTON_NEUTRAL);
		if (b != null) {
			b.setEnabled(false);
		}
	}
	
	public boolean notifyCoarseLocation(final Location l) {
		// A smaller accuracy is better: with lastAccuracy 50, a fix of 30 updates the message and
		// returns true, while one of 80 returns false.
		if (l.getAccuracy() < lastAccuracy) {
			lastAccuracy = l.getAccuracy();
			getOwnerActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setMessage("Your network location has been found within " + (int) l.getAccuracy() + " meters.\nTo use this less accurate location, choose \"Search Now\", or you may continue waiting for the GPS.");
					getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(true);
				}
			});
			return true;
		}
		
		return false;
	}
	
	private class GPSDialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				callback.handleFailedLookup(USER_CANCEL);
			}
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				callback.handleFailedLookup(USER_OVERRIDE);
			}
		}
		
	}	
	
}
