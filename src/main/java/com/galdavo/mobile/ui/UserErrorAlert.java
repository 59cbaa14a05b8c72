/*
 * Alert dialog that shows an error message with a single OK button that closes it. The static
 * alert builds one and shows it in one call.
 */
package com.galdavo.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UserErrorAlert extends AlertDialog {

	public static void alert(String errorMessage, Context context) {
		UserErrorAlert alert = new UserErrorAlert(errorMessage, context);
		alert.show();
	}

	public UserErrorAlert(String errorMessage, Context context) {
		super(context);
		this.setMessage(errorMessage);
		AcknowledgementListener acknowledgementListener = new AcknowledgementListener();
		this.setButton(BUTTON_POSITIVE, "OK", acknowledgementListener );
	}

	private class AcknowledgementListener implements OnClickListener {

		@Override
		public void onClick(DialogInterface button, int arg1) {
			// The DialogInterface passed to the click handler is this alert, so the OK button
			// closes it.
			button.dismiss();
		}
		
	}
	
}
