/*
 * Gives callers a way to queue low-priority network messages on one dispatcher shared statically
 * across instances. The first instance creates the dispatcher; every construction also creates the
 * CookieSyncManager instance for its activity.
 */
package com.galdavo.mobile.services.data;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.network.LowPriorityNetworkMessage;
import com.galdavo.mobile.services.network.LowPriorityNetworkMessageDispatcher;

public class GaldaVoDataService {

	private GaldaVoServices services;

	/**
	 * Cleared by init, so only the first construction creates the dispatcher.
	 */
	private static boolean uninitialized = true;
	private static LowPriorityNetworkMessageDispatcher lowPriorityDispatcher;

	public GaldaVoDataService(GaldaVoServices services) {
		this.services = services;
		if (uninitialized) {
			init(services.activity.getApplicationContext());
		}

		// Runs on every construction, not just the first.
		CookieSyncManager.createInstance(services.activity);
	}

	private void init(Context context) {
		uninitialized = false;

		 lowPriorityDispatcher = new LowPriorityNetworkMessageDispatcher();

	}

	/**
	 * Relies on the dispatcher created by the first construction.
	 */
	public void sendLowPriorityNetworkMessage(LowPriorityNetworkMessage message) {
		lowPriorityDispatcher.offerNetworkMessage(message);
	}
	
	
	
	
}
