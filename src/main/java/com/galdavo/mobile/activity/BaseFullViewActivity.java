package com.galdavo.mobile.activity;

import android.view.View;

import roboguice.activity.RoboActivity;

/**
 * Subclasses must assign listingTools before either method runs, since both use it directly.
 */
public abstract class BaseFullViewActivity extends RoboActivity {

	/**
	 * The listing tools view of the page, shown and hidden through showListingTools() and hideListingTools().
	 */
	protected View listingTools;
	
	public void showListingTools() {
		listingTools.setVisibility(View.VISIBLE);
	}
	
	public void hideListingTools() {
		listingTools.setVisibility(View.GONE);
	}
	
}
