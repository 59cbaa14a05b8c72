package com.galdavo.mobile.ui.work;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a progress dialog while the work runs; subclasses handle completion in onWorkComplete.
 */
public abstract class DialogedWorkerThreadHandler extends WorkerThreadHandler {

	protected String workingMessage;
	protected ProgressDialog workingDialog;
	// context of activity, not global app context
	protected Context context;
	
	public DialogedWorkerThreadHandler(String workingMessage, Context context) {
		this.workingMessage = workingMessage;
		this.context = context;
	}
	
	/**
	 * <b>IMPORTANT: Only Callback methods of this class should update the UI.</b>
	 */
	@Override
	public void startWork(Runnable work) {
		// Created before the thread starts, so workingDialog is set before onWorkFinished can
		// dismiss it.
		workingDialog = ProgressDialog.show(context, null, workingMessage);
		super.startWork(work);
	}
	
	/**
	 * Do not override. Use {@link #onWorkComplete()}
	 */
	@Override
	public final void onWorkFinished() {
		// Dismissed before the callback, so the subclass sees no dialog.
		workingDialog.dismiss();
		onWorkComplete(); //callback
	}
	
	public abstract void onWorkComplete();
	
	public interface WorkCompleteCallback {
		public void onWorkComplete();
	}
}
