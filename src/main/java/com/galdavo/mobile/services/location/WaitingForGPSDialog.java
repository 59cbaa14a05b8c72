package com.galdavo.mobile.services.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.Button;

/**
 * Progress dialog shown while finding a location. Both buttons report through handleFailedLookup,
 * with USER_CANCEL or USER_OVERRIDE; the back key reports USER_CANCEL.
 */
public class WaitingForGPSDialog extends ProgressDialog {

	public static final String USER_OVERRIDE = "user override";
	public static final String USER_CANCEL = "user cancel";
	private LocationFoundCallback callback;
	/**
	 * Starting accuracy in meters. The first fix more precise than 50000 m updates the message.
	 */
	private float lastAccuracy = 50000;

	public WaitingForGPSDialog(Activity activity, GaldaVoLocationService locationService) {
		super(activity);
		this.setOwnerActivity(activity);
		this.setCancelable(true);

		if (locationService.isGpsAvailable() && locationService.isNetworkAvailable()) {
			this.setMessage("Waiting for first available location");
			// "Search Now" exists only when both providers are enabled.
			this.setButton(ProgressDialog.BUTTON_NEUTRAL, "Search Now", new GPSDialogListener());

		} else if (locationService.isNetworkAvailable()) {
			this.setMessage("Your GPS could not be used - using Network/WiFi Location only.\nEnable the GPS in your device's system options to obtain greater accuracy.");
		} else if (locationService.isGpsAvailable()) {
			this.setMessage("Your Network Location could not be used - using GPS only.\nEnable the Network Location in your device's system options to obtain your location quicker.");
		} else {
			this.setMessage("No location services are enabled on this device.");
		}
		this.setTitle("Finding your location");
		this.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new GPSDialogListener());
		// The back key cancels without a button click; report it as the Cancel button does.
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.handleFailedLookup(USER_CANCEL);
			}
		});
	}

	/**
	 * The callback must be set here, before any button can be pressed. "Search Now" starts
	 * disabled until a coarse fix enables it.
	 */
	public void show(LocationFoundCallback callback) {
		this.callback = callback;
		super.show();

		Button searchNowButton = this.getButton(ProgressDialog.BUTTON_NEUTRAL);
		if (searchNowButton != null) {
			searchNowButton.setEnabled(false);
		}
	}

	/**
	 * Returns true only when this fix is more accurate than the best so far. A fix that is equal
	 * or worse leaves the message and the button unchanged.
	 */
	public boolean notifyCoarseLocation(final Location location) {
		boolean displayed = false;
		// Don't lower the accuracy of the location displayed now that the gps is available
		if (location.getAccuracy() < lastAccuracy) {
			lastAccuracy = location.getAccuracy();
			// only the original thread that created a view hierarchy can touch its views.
			getOwnerActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WaitingForGPSDialog.this.setMessage("Your network location has been found within " + (int) location.getAccuracy()
							+ " meters.\nTo use this less accurate location, choose \"Search Now\", or you may continue waiting for the GPS.");
					WaitingForGPSDialog.this.getButton(ProgressDialog.BUTTON_NEUTRAL).setEnabled(true);
				}
			});
			displayed = true;
		}
		return displayed;
	}

	private class GPSDialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == BUTTON_NEGATIVE) {
				callback.handleFailedLookup(USER_CANCEL);
			}
			if (which == BUTTON_NEUTRAL) {
				callback.handleFailedLookup(USER_OVERRIDE);
			}
		}

	}

}
