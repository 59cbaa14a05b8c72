package com.galdavo.mobile.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callano.networking.ZillowNetworkingClient;
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool;

import logging.Logger;
import ui.base.BaseActivity;

/**
 * Base of the app's screens shown as fragments. Logs the lifecycle under getTagName(), sends a
 * page view on start when getScreenName() is not empty (a fragment that returns null sends its
 * own), cancels the network requests tagged with getTagName() on stop, and sets the host
 * activity's toolbar title and subtitle.
 */
public abstract class BaseFragment extends Fragment {

	private boolean isAttached = false;

	public abstract String getScreenName();

	/**
	 * The log tag, the fragment transaction tag and the tag of the network requests that onStop
	 * cancels.
	 */
	public String getTagName() {
		return this.getClass().getSimpleName();
	}

	public boolean isAttached() {
		return this.isAttached;
	}

	public void setActionBarTitle(String title) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.setTitle(title);
		}
	}

	public void setActionBarSubTitle(String subTitle) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setSubTitle(subTitle);
		}
	}

	/** The view snack bars attach to: the host activity's content, else this fragment's view. */
	public View getSnackBarParentView() {
		if (getActivity() instanceof BaseActivity) {
			View root = ((BaseActivity) getActivity()).getContentRootView();
			if (root != null) {
				return root;
			}
		}
		return getView();
	}

	/** Leaves this screen as the system back button would. */
	public void onBackPressed() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.getOnBackPressedDispatcher().onBackPressed();
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		Logger.logLifecycle(getTagName(), "onAttach()");
		isAttached = true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logLifecycle(getTagName(), "onCreate()");
		// the screens add their items in onCreateOptionsMenu
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.logLifecycle(getTagName(), "onStart()");
		String screenName = getScreenName();
		if (!StringTool.isEmpty(screenName)) {
			PageViewEventDataHolder pageViewEventData = new PageViewEventDataHolder();
			pageViewEventData.setScreenName(screenName);
			ZGAnalyticsTool.INSTANCE.sendScreenView(pageViewEventData);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.logLifecycle(getTagName(), "onResume()");
	}

	@Override
	public void onStop() {
		Logger.logLifecycle(getTagName(), "onStop()");
		ZillowNetworkingClient.cancelRequest(getTagName());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Logger.logLifecycle(getTagName(), "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Logger.logLifecycle(getTagName(), "onDetach()");
		super.onDetach();
		isAttached = false;
	}
}
