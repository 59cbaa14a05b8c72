/*
 * Supplies the Activity classes for the search-location, main and saved-searches activities, one
 * getter each.
 */
package com.galdavo.mobile.activity;

import android.app.Activity;

public interface ActivityDirectory {

	public Class<? extends Activity> getSearchLocationActivity();

	public Class<? extends Activity> getMainActivity();

	public Class<? extends Activity> getSavedSearchesActivity();

}
