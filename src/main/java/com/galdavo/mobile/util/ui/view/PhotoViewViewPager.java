/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass, logs it
 * as a crash-tool warning and a log warning, and then treats the event as not intercepted.
 */
package com.galdavo.mobile.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galdavo.mobile.util.CrashTool;

import logging.Logger;

/**
 * A ViewPager that ignores IllegalArgumentExceptions thrown while
 * intercepting touch events.
 *
 */
public class PhotoViewViewPager extends ViewPager {

	private static final String TAG= PhotoViewViewPager.class.getSimpleName();

	public PhotoViewViewPager(Context context) {
		super(context);
	}

	public PhotoViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			CrashTool.logWarnMessage(TAG, e.getMessage());
			Logger.warn(TAG, "onInterceptTouchEvent(): " + e);
		}
		// Reached only after the exception; returning false lets the event go on to the child
		// views instead of the pager taking the gesture.
		return false;
	}
	
}
