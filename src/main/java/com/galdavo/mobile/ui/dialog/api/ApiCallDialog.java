package com.galdavo.mobile.ui.dialog.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.Map;

/**
 * Abstraction for a ProgressDialog that responds to a call to the Galdavo API.  The dialog
 * is shown before the API call is started, and dismissed when the API call is either a success
 * or a failure, unless the activity is finishing.
 */
public abstract class ApiCallDialog<K> extends ProgressDialog {
	
	private final GaldaVoApiRequestHandler.ApiCallback<K> innerCallback;
	private Activity activity;
	
	public ApiCallDialog(Activity a, GaldaVoApiRequestHandler.ApiCallback<K> callback) {
		super(a);
		activity = a;
		innerCallback = callback;
		setMessage("Loading...");
		this.setIndeterminate(true);
	}
	
	public void start() {
		// Shown before the call is dispatched, so a reply that arrives at once still finds a
		// showing dialog to dismiss.
		this.show();
		GaldaVoApiRequestHandler.ApiCallback<K> apiCallback = buildCallback();
		dispatchApiCall(apiCallback);
	}
	
	private GaldaVoApiRequestHandler.ApiCallback<K> buildCallback() {
		return new GaldaVoApiRequestHandler.ApiCallback<K>() {
			@Override
			public void handleSuccess(K result) {
				// While the activity is finishing, the reply is dropped: the dialog isn't
				// dismissed and the inner callback is never called.
				if (!activity.isFinishing()) {
					dismiss();
					innerCallback.handleSuccess(result);
				}
			}
			
			@Override
			public void handleErrors(Map<String, String> errors) {
				if (!activity.isFinishing()) {
					dismiss();
					innerCallback.handleErrors(errors);
				}
			}
		};
	}
	
	/**
	 * Subclasses must start the request with the given wrapping callback, not the inner one, or
	 * the dialog is never dismissed.
	 */
	protected abstract void dispatchApiCall(GaldaVoApiRequestHandler.ApiCallback<K> callback);
}
