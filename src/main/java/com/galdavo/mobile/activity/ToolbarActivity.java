/*
 * Wires a toolbar into every layout this activity is given. Each setContentView call looks up the
 * toolbar, title and subtitle views and installs the toolbar as the support action bar with an up
 * arrow and no built-in title. The toolbar and title ids come from ViewIds, while the subtitle id
 * comes from ToolbarViewIds. initToolbar is protected, and since setContentView always calls it,
 * an override changes the setup for every layout.
 */
package com.galdavo.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.res.ViewIds;
import toolbarres.ToolbarViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.StringTool;

import ui.base.BaseActivity;

abstract public class ToolbarActivity extends BaseActivity {

	Toolbar toolbar;
	CustomFontTextView titleView;
	CustomFontTextView subtitleView;
	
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
        // Null means the layout has no title view or setContentView has not run yet, and then the
        // title is dropped.
        if (getTitleView()!= null) {
            getTitleView().setText(title);
        }
    }

    @Override
    public void setSubTitle(CharSequence subtitle) {
        if (getSubtitleView() != null) {
            // An empty subtitle is collapsed with GONE so it takes no space. The text is still
            // set, so stale text cannot reappear later.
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
        // The lookups need the inflated views, so initToolbar must follow super.setContentView.
        initToolbar();
    }

    protected Toolbar initToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.toolbarTitle);
        // This id comes from a different id class than the toolbar and title. If the layout lacks
        // it, subtitleView is null and setSubTitle does nothing.
        subtitleView = findViewById(ToolbarViewIds.toolbarSubtitle);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        // The null check skips the up-arrow and title setup when no action bar is available.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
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

    public CustomFontTextView getTitleView() {
        return titleView;
    }

    public CustomFontTextView getSubtitleView() {
        return subtitleView;
    }
}
