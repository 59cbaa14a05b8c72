/*
 * Unwraps AsyncTask's varargs so subclasses implement innerDoInBackground on the first parameter
 * only.
 */
package com.galdavo.mobile.util.async;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask<P, R> extends AsyncTask<P, Void, R> {
	protected abstract R innerDoInBackground(P param); 
	
	@Override
	protected final R doInBackground(P... params) {
		P param = params[0];
		return innerDoInBackground(param);
	}
}
