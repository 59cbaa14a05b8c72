/*
 * Progress dialog preset with a "Loading..." message and an indeterminate spinner.
 */
package com.galdavo.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("Loading...");
		setIndeterminate(true);
		
	}

}
