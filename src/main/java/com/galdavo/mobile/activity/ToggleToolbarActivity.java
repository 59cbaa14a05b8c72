/*
 * Wires a toolbar into every layout this activity is given. Each setContentView call looks up the
 * toolbar, title and subtitle views by id and keeps them in fields. It installs the toolbar as the
 * support action bar with an up arrow and without the bar's own title. setTitle and setSubTitle
 * then write into the custom text views, and do nothing when the layout has no such view.
 * hideToolbar detaches and hides the bar, and the next setContentView shows it again.
 */
package com.galdavo.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import appres.AppViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.StringTool;

import ui.base.BaseActivity;

abstract public class ToggleToolbarActivity extends BaseActivity {

    CustomFontTextView titleView;
    CustomFontTextView subtitleView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void setTitle(CharSequence title) {
        // The getter is used rather than the field, so a subclass that overrides it supplies the
        // view. Null means the layout has no title view or setContentView has not run yet.
        if (getTitleView()!= null) {
            getTitleView().setText(title);
        }
    }

    @Override
    public void setSubTitle(CharSequence subtitle) {
        if (getSubtitleView() != null) {
            // An empty subtitle is collapsed with GONE so it takes no layout space. The text is
            // still set either way, so an old subtitle cannot come back when the view is shown
            // again.
            if (StringTool.isEmpty(subtitle)) {
                getSubtitleView().setVisibility(View.GONE);
            } else {
                getSubtitleView().setVisibility(View.VISIBLE);
            }
            getSubtitleView().setText(subtitle);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // initToolbar has to run after inflation, because its lookups need the new layout's views
        // to exist.
        initToolbar();
    }

    public Toolbar initToolbar() {
        toolbar = findViewById(AppViewIds.toolbar);
        titleView = findViewById(AppViewIds.toolbarTitle);
        subtitleView = findViewById(AppViewIds.toolbarSubtitle);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            // Visibility is forced back on so that a bar hidden by hideToolbar reappears once a
            // new layout is set.
            toolbar.setVisibility(View.VISIBLE);
        }
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // With the built-in title off, only the custom title view shows the text passed to
            // setTitle.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }

    /** The toolbar's up arrow goes back where no parent activity is declared and no screen handled it. */
    @Override
    public boolean onSupportNavigateUp() {
        if (!super.onSupportNavigateUp()) {
            onBackPressed();
        }
        return true;
    }

    public void hideToolbar() {
        // The bar is detached before it is hidden, so the activity no longer routes action-bar
        // calls to it.
        setSupportActionBar(null);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public CustomFontTextView getTitleView() {
        return titleView;
    }

    public CustomFontTextView getSubtitleView() {
        return subtitleView;
    }
}
