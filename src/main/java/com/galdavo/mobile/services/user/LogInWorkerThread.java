/*
 * Runs a login request on a dialog-backed worker. When the request finishes, it hands the response
 * to the shared user service and then notifies an optional callback. executeLoginRequest must run
 * first, because onWorkComplete reads the stored request.
 */
package com.galdavo.mobile.services.user;

import android.content.Context;

import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.work.DialogedWorkerThreadHandler;
import com.galdavo.mobile.ui.work.wrappers.WebRequestWorkWrapper;

public class LogInWorkerThread extends DialogedWorkerThreadHandler {

	private GaldaVoServices services;
	private UserAuthenticationRequest request;
	private OnLoginCallback callback;
	
	public LogInWorkerThread(GaldaVoServices services, Context context) {
		super("Logging in...", context);
		this.services = services;
	}
	
	public void executeLoginRequest(UserAuthenticationRequest request) {
		this.request = request;
		WebRequestWorkWrapper webWorker = new WebRequestWorkWrapper(this.request);
		startWork(webWorker);
	}
	
	public void setCallback(OnLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onWorkComplete() {
		// The user service is updated before the callback runs, so the callback already sees the
		// new login state; services doubles as the ServicesProvider that logIn uses to clear the
		// browser.
		GaldaVoServices.user.logIn(request.getAuthenticationResponse(), services);
		// The callback is optional; without setCallback, only the user service is updated.
		if (callback != null) {
			callback.onLogin(request.getAuthenticationResponse());
		}
	}
	
}
