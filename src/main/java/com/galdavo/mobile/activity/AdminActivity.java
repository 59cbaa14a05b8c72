/*
 * Screen that lists saved searches by hosting AllSearchesFragment, optionally for one user.
 * onCreate sets the layout, a fixed title and no up button, then reads a userToken query parameter
 * from the launching intent's data URI. It places the fragment in the container with that token,
 * which is null when the intent carries no URI.
 */
package com.galdavo.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.AllSearchesFragment;
import logging.Logger;
import resources.Ids;
import resources.Layouts;

public class AdminActivity extends ToggleToolbarActivity {
  private static final String TAG = AdminActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.activity_admin);
    setupEdgeToEdge(false);

    setTitle("All searches");

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }

    String userToken = null;
    Intent intent = getIntent();
    Uri data = intent.getData();
    if (data == null) {
      userToken = null;
    } else {
      Logger.info(TAG, "intent.getData(): " + data.getPath());
      data.getPathSegments();
      userToken = data.getQueryParameter("userToken");
      // Only whether a token exists is logged, never its value.
      Logger.info(TAG, "userToken present: " + (userToken != null));
    }

    setupFragment(userToken);
  }

  @Override
  public String getScreenName() {
    return AnalyticsScreen.AdminActivity.getValue();
  }

  public void setToolbarTitles(String title, String subTitle) {
    setTitle(title);
    setSubTitle(subTitle);
  }

  private void setupFragment(String userToken) {
    Logger.info(TAG, "setupFragment()");
    // replace keeps a single AllSearchesFragment in the container, tagged with its class name,
    // even when onCreate runs again.
    getSupportFragmentManager()
            .beginTransaction()
            .replace(
                    Ids.fragment_container,
                    AllSearchesFragment.newInstance(userToken),
                    AllSearchesFragment.class.getSimpleName())
            .commit();
  }
}
