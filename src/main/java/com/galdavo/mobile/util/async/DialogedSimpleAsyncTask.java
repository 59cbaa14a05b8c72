/*
 * Shows a ProgressDialog with the given message while the task runs, then dismisses it before
 * passing the result to innerOnPostExecute, which subclasses override instead of the final
 * onPostExecute.
 */
package com.galdavo.mobile.util.async;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class DialogedSimpleAsyncTask<P, R> extends SimpleAsyncTask<P, R> {
	protected String workingMessage;
	protected Context context;
	protected ProgressDialog workingDialog;
	
	public DialogedSimpleAsyncTask(String workingMessage, Context context) {
		this.workingMessage = workingMessage;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		workingDialog = ProgressDialog.show(context, null, workingMessage);
	}
	
	protected void innerOnPostExecute(R result) { }
	
	@Override
	protected final void onPostExecute(R result) {
		workingDialog.dismiss();
		innerOnPostExecute(result);
	}
}
