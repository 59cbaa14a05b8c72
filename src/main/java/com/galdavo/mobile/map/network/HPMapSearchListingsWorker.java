/*
 * Runs map listing searches one at a time and collapses filter changes so that only the newest one
 * waits. notifyFilterChanged overwrites the pending filter. checkForWork promotes it to current
 * only when nothing is in flight, runs the beforeStartWork hook and starts the API call. Each
 * callback remembers its own filter and acts only if that filter is still current. It then reports
 * to the subclass and clears current work so the next pending filter can start.
 */
package com.galdavo.mobile.map.network;

import android.util.Log;

import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServices;

import java.util.Map;

public abstract class HPMapSearchListingsWorker {

	protected MobileListingFilter currentWork;
	protected MobileListingFilter pendingWork;
	protected abstract void handleError();
	protected abstract void handleNewResult(SearchListingsRequestHandler.SearchListingsRequestHandlerResult newResult);

	GaldaVoServices services;

	public HPMapSearchListingsWorker(GaldaVoServices services) {
		this.services = services;
	}

	public void onWorkFinished() {
		currentWork = null;
		checkForWork();
	}

	public void notifyFilterChanged(MobileListingFilter mobileListingFilter) {
		pendingWork = mobileListingFilter;
		checkForWork();
	}

	protected void beforeStartWork() {
	}

	protected void checkForWork() {
		if (currentWork == null && pendingWork != null) {
			currentWork = pendingWork;
			pendingWork = null;
			beforeStartWork();
			services.api.listingMapSearch(currentWork, new MapSearchCallback(currentWork));
		}
	}

	private class MapSearchCallback implements
			GaldaVoApiRequestHandler.ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {
		
		MobileListingFilter filter;
		public MapSearchCallback(MobileListingFilter currentWork) {
			this.filter = currentWork;
		}

		@Override
		public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult searchResult) {
			// Identity check: results for a filter that is no longer current, for example after an
			// outside onWorkFinished call, are dropped without touching any state.
			if(currentWork != filter) return; //Do not process a replaced work
			handleNewResult(searchResult);
			onWorkFinished();
		}

		@Override
		public void handleErrors(Map<String, String> errorMap) {
			if(currentWork != filter) return; //Do not process a replaced work
			for (String p : errorMap.keySet()) {
				Log.e(getClass().getName(), p + ": " + errorMap.get(p));
			}
			handleError();
			onWorkFinished();
		}
	}
}
