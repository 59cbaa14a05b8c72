/*
 * Runs map listing searches one at a time and keeps at most one filter waiting while a request is
 * in flight. notifyFilterChanged replaces the waiting filter, and checkForWork starts it when
 * nothing is running. Each callback compares its filter with currentWork by identity and drops
 * stale responses. Subclasses receive results through handleNewResult.
 */
package com.galdavo.mobile.map.network;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper;
import com.galdavo.mobile.map.MapHandler;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.NetworkUtil;

import logging.Logger;

import java.util.Map;

import app.resources4.StringRes;

public abstract class MapSearchListingsWorker {

	private final String requestTag;
	private final Activity activity;
	private final MapHandler mapHandler;
	private final String TAG = MapSearchListingsWorker.class.getSimpleName();

	/**
	 * currentWork is the filter whose request is in flight; pendingWork is the newest filter not
	 * yet sent, and a newer one overwrites it, so map moves A, B, C during A's request send only A
	 * and then C.
	 */
	private MobileListingFilter currentWork, pendingWork;

	public MapSearchListingsWorker(String requestTag, Activity activity, MapHandler mapHandler) {
		this.requestTag = requestTag;
		this.activity = activity;
		this.mapHandler = mapHandler;
	}

	private void beforeStartWork() {
		mapHandler.showLoadingView();
	}

	private void checkForWork() {
		if (currentWork == null && pendingWork != null) {
			currentWork = pendingWork;
			pendingWork = null;
			beforeStartWork();
			GaldaVoApplication.getInstance().getApiService().listingMapSearch(currentWork, requestTag, new MapSearchCallback(currentWork));
		}
	}

	private void onWorkFinished() {
		currentWork = null;
		checkForWork();
	}

	/**
	 * Clearing currentWork makes the in-flight callback fail its identity check, so its result is
	 * ignored; a waiting filter is not started here.
	 */
	public void cancelWork() {
		currentWork = null;
	}

	public void notifyFilterChanged(MobileListingFilter filter) {
		pendingWork = filter;
		checkForWork();
	}

	protected abstract void handleNewResult(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result);

	private class MapSearchCallback implements ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {

		MobileListingFilter filter;

		MapSearchCallback(MobileListingFilter filter) {
			this.filter = filter;
		}

		@Override
		public void handleErrors(Map<String, String> errors) {
			Logger.w(TAG, requestTag + " handleError()");
			// A response for a filter that is no longer current was superseded or cancelled and is
			// ignored.
			if (currentWork != filter) {
				return;
			}
			for(String error : errors.keySet()){
				Logger.w(this.getClass().getName(), error+": "+errors.get(error));
			}
			if(activity != null && !activity.isFinishing()) {
				Toast toast;
				if(!NetworkUtil.isConnected(activity)) {
					toast = Toast.makeText(activity, activity.getString(StringRes.NO_NETWORK_CONNECTION), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (NetworkUtil.isConnected(activity)) {
					toast=Toast.makeText(activity, activity.getString(StringRes.MAP_SEARCH_FAILED), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					String agent = DeviceTool.getUserAgent();
					Logger.w(TAG,"GetMapSearchResultsWorker API :: "+ "Filter" +filter.toRequestString()+"User Agent : "+agent);
				}
				//update map to reflect error state and current search results
				mapHandler.showErrorResultsText();

				// Reached only when the activity is present and not finishing; it frees the slot
				// and starts any filter queued during the request.
				onWorkFinished();
			}
		}

		@Override
		public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
			if (currentWork != filter) {
				return;
			}

			// Results are delivered before the slot is freed, so a queued filter's request starts
			// only after this result is handled.
			handleNewResult(result);
			onWorkFinished();
			HPGcmRegistrationHelper.registerDeviceIfNecessary();
		}
	}
}
