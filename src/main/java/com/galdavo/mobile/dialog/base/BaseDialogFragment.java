/*
 * Base class for dialog fragments that logs each lifecycle callback under the subclass's simple
 * class name and tracks whether the fragment is attached. When the dialog stops, it cancels the
 * networking client's requests under that same name. Its show adds the fragment through a
 * transaction committed with state loss allowed.
 */
package com.galdavo.mobile.dialog.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callano.networking.ZillowNetworkingClient;

import logging.Logger;

public abstract class BaseDialogFragment extends DialogFragment {

	/**
	 * Set true only after super.onAttach returns and cleared only after super.onDetach returns.
	 */
	private boolean isAttached = false;

	public String getTagName() {
		return this.getClass().getSimpleName();
	}

	public boolean isAttached() {
		return this.isAttached;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.logLifecycle(getTagName(), "onAttach()");
		isAttached = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logLifecycle(getTagName(), "onCreate()");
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

	@Override
	public void onResume() {
		super.onResume();
		Logger.logLifecycle(getTagName(), "onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.logLifecycle(getTagName(), "onStart()");
	}

	@Override
	public void onStop() {
		Logger.logLifecycle(getTagName(), "onStop()");
		// cancel pending network requests tagged with this dialog's tag name
		ZillowNetworkingClient.INSTANCE.cancelRequest(getTagName());
		// Because the tag is the class name, this also cancels requests made by other instances of
		// the same subclass.
		super.onStop();
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		Logger.logMessage(getTagName(), "show " + tag);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(this, tag);
		// Allowing state loss lets show run after the host has saved its state instead of
		// throwing, but the added dialog may then be missing when that state is restored.
		ft.commitAllowingStateLoss();
	}
}
