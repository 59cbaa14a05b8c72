/*
 * Runs a SaveSearchRequest on a dialog-backed worker and shows a toast only when the request
 * recorded "fail".
 */
package com.galdavo.mobile.services.user;

import android.content.Context;
import android.widget.Toast;

import com.galdavo.mobile.ui.work.DialogedWorkerThreadHandler;
import com.galdavo.mobile.ui.work.wrappers.WebRequestWorkWrapper;

public class SaveSearchWorkerThread extends DialogedWorkerThreadHandler {

	SaveSearchRequest request;
	
	public SaveSearchWorkerThread(Context context) {
		super("Saving...", context);
	}
	
	public void executeSaveSearchRequest(SaveSearchRequest request) {
		this.request = request;
		WebRequestWorkWrapper webWorker = new WebRequestWorkWrapper(this.request);
		startWork(webWorker);
	}
	
	@Override
	public void onWorkComplete() {
		// Success shows nothing; only the "fail" marker, whether set by handleFailedRequest or
		// returned by the server, triggers the toast.
		if ("fail".equals(request.response)) {
			Toast.makeText(context, "Failed to save search! Try logging in again.", Toast.LENGTH_LONG).show();
		}
	}

}
