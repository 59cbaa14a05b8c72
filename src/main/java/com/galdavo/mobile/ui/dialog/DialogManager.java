package com.galdavo.mobile.ui.dialog;

import android.app.FragmentManager;

/**
 * Logic abstraction for manager of dialog fragments
 */
public abstract class DialogManager {
	
	/**
	 * Subclasses use this to find and show their dialogs by tag.
	 */
	protected FragmentManager fragmentManager;
	
	protected DialogManager(FragmentManager fragmentMgr) {
		fragmentManager = fragmentMgr;
	}
}
