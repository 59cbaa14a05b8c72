/*
 * Wires a toolbar into every layout this activity is given. All three view ids come from
 * ToolbarViewIds. Each setContentView call finds the toolbar, title and subtitle views, and makes
 * the toolbar the support action bar with an up arrow and no built-in title. setTitle and
 * setSubTitle write into the custom views and are ignored when a view is absent. getScreenName is
 * not overridden here, so BaseActivity's version applies.
 */
package com.galdavo.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import toolbarres.ToolbarViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.StringTool;

import ui.base.BaseActivity;

abstract public class ToolbarSubtitleActivity extends BaseActivity {

	Toolbar toolbar;
	CustomFontTextView titleView;
	CustomFontTextView subtitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void setTitle(CharSequence title) {
        // Null means the layout has no title view or no layout has been set yet.
        if (getTitleView() != null) {
            getTitleView().setText(title);
        }
    }

    @Override
    public void setSubTitle(CharSequence subtitle) {
        if (getSubtitleView() != null) {
            // An empty subtitle is collapsed with GONE. The text is still set, so the view never
            // keeps an earlier subtitle.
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
        // initToolbar runs after inflation because findViewById needs the new views in place.
        initToolbar();
    }

	protected Toolbar initToolbar() {
        toolbar = (Toolbar) findViewById(ToolbarViewIds.toolbar);
        titleView = findViewById(ToolbarViewIds.toolbarTitle);
        subtitleView = findViewById(ToolbarViewIds.toolbarSubtitle);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // With the built-in title off, the custom title view is the only place the title
            // appears.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
	}

	public CustomFontTextView getTitleView() {
		return titleView;
	}

	/** The toolbar's up arrow goes back where no parent activity is declared and no screen handled it. */
	@Override
	public boolean onSupportNavigateUp() {
		if (!super.onSupportNavigateUp()) {
			onBackPressed();
		}
		return true;
	}

	public CustomFontTextView getSubtitleView() {
		return subtitleView;
	}
}
