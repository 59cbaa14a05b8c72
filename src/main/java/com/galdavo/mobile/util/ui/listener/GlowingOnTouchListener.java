/*
 * Swaps a view's background to a glowing resource while a touch is held and back to the default
 * when it ends, running the subclass's tap action on release.
 */
package com.galdavo.mobile.util.ui.listener;

import android.view.MotionEvent;
import android.view.View;

public abstract class GlowingOnTouchListener implements View.OnTouchListener{
	
	private int defaultResource;
	private int glowingResource;
	
	public GlowingOnTouchListener(int defaultResource, int glowingResource) {
		this.defaultResource = defaultResource;
		this.glowingResource = glowingResource;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(glowingResource);
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			doOnTap();
			v.setBackgroundResource(defaultResource);
		} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
			v.setBackgroundResource(defaultResource);
		}

		// Returning true for every event, including ACTION_DOWN, keeps the later up and cancel
		// events coming to this listener.
		return true;
	}
	
	protected abstract void doOnTap();

}
