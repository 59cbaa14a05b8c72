/*
 * Sizes a network image view exactly to its bitmap, scaled by one factor that is at most 2 and
 * that keeps the image inside the device dimensions minus a density-adjusted margin.
 * setImageBitmap records the bitmap so onMeasure can compute from it, and with no bitmap the
 * incoming specs pass through unchanged.
 */
package com.galdavo.mobile.util.ui.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.PixelDensityTool;

// Image capped to 2x scale with 40dp of padding on screen
public class FatNetworkImageView extends HPNetworkImageView {
	private static final double MAX_SCALE_FACTOR = 2.0;
	private static final int MIN_PADDING_DP = 40;
	
	/**
	 * Holds 40dp in pixels, computed once per instance and subtracted once from each device
	 * dimension.
	 */
	private final int MIN_PADDING_PX;
	
	Bitmap currentBitmap;

	public FatNetworkImageView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		MIN_PADDING_PX = PixelDensityTool.adjustForScreenDensity(getContext(), MIN_PADDING_DP);
	}	
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		currentBitmap = bm;
		super.setImageBitmap(bm);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int newWidthMeasureSpec = widthMeasureSpec;
		int newHeightMeasureSpec = heightMeasureSpec;
		if(currentBitmap != null) {
			Point deviceDimensions = DeviceTool.getDeviceDimensions(getContext());
			double maxWidthScaleFactor = (double) (deviceDimensions.x - MIN_PADDING_PX) / (double) currentBitmap.getWidth();
			double maxHeightScaleFactor = (double) (deviceDimensions.y - MIN_PADDING_PX) / (double) currentBitmap.getHeight();
			// Example: a 400x300 bitmap on a 1080x1920 device with a 120px margin gives a width
			// factor of 2.4 and a height factor of 6, so the 2.0 cap wins and the view measures
			// 800x600.
			double scaleFactor = Math.min(MAX_SCALE_FACTOR, Math.min(maxWidthScaleFactor, maxHeightScaleFactor));
			
			newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (currentBitmap.getWidth() * scaleFactor), View.MeasureSpec.EXACTLY);
			newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (currentBitmap.getHeight() * scaleFactor), View.MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
	}
}
