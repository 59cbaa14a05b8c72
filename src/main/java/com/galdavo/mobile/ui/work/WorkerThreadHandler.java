package com.galdavo.mobile.ui.work;

import android.os.Handler;

@Deprecated
public abstract class WorkerThreadHandler {
	/**
	 * Uses the Looper of the constructing thread; build on the UI thread so onWorkFinished runs
	 * there.
	 */
	Handler handler = new Handler();
	
	final Runnable workFinished = new Runnable() {
		@Override
		public void run() {
			onWorkFinished();
		}
	};
	
	// Runs the work on a background thread, then reports completion through the handler
	protected void startWork(final Runnable work) {
		Thread t = new Thread() {
			@Override
			public void run() {
				work.run();
				// Skipped if work throws, so onWorkFinished never runs.
				handler.post(workFinished);
			}
		};
		t.start();	
	}

	public abstract void onWorkFinished();
}
