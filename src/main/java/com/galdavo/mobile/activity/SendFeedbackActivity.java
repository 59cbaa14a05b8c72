/*
 * Hosts SendFeedbackFragment on a toolbar screen and passes it the optional "referer" extra. When
 * the fragment reports that feedback was sent, the activity closes with RESULT_OK. The action
 * bar's own title is hidden, so setTitle writes into a custom title view instead, and setSubTitle
 * does nothing.
 */
package com.galdavo.mobile.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.fragment.SendFeedbackFragment;
import com.galdavo.mobile.fragment.base.BaseFragment;

import ui.base.BaseActivity;
import resources.Layouts;
import app.res.ViewIds;

/**
 * Activity to hold the Fragment for sending feedback
 */
public class SendFeedbackActivity
		extends BaseActivity
		implements
		SendFeedbackFragment.SendFeedbackListener {

	private Toolbar toolbar;
	private CustomFontTextView titleView;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_send_feedback);
		setupEdgeToEdge(false);
		toolbar = (Toolbar) findViewById(ViewIds.activity_subtitle_action_bar);
		titleView = (CustomFontTextView) findViewById(ViewIds.activity_subtitle_title_view);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		Intent intent = getIntent();
		// Passes null when the "referer" extra is absent.
		BaseFragment fragment = SendFeedbackFragment.newInstance(intent.hasExtra("referer") ? intent.getStringExtra("referer") : null);
		getSupportFragmentManager().beginTransaction().replace(ViewIds.activity_subtitle_frame, fragment, fragment.getTagName()).commit();
	}

	public CustomFontTextView getTitleView () {
		return titleView;
	}

	@Override
	public void setTitle (CharSequence title) {
		// A title set before onCreate finds the view is dropped.
		if (getTitleView() != null) {
			getTitleView().setText(title);
		}
	}
	@Override
	public void setSubTitle (CharSequence title) {
	}

	@Override
	public String getScreenName () {
		return null;
	}

	@Override
	public void feedbackSent() {
		// RESULT_OK tells the caller that feedback went out before the screen closes.
		setResult(RESULT_OK);
		finish();
	}

}
