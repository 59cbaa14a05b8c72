/*
 * Shows a bitmap doubled and centered when twice its size fits the view, and otherwise
 * fit-centered at its own size. The unscaled bitmap is kept so that a size change can rerun the
 * choice against the new dimensions.
 */
package com.galdavo.mobile.util.ui.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalingNetworkImageView extends HPNetworkImageView {

	Bitmap originalImageBitmap;

	public ScalingNetworkImageView(Context context, AttributeSet attrSet){
		super(context, attrSet);
	}	
	
	@Override public void setImageBitmap(Bitmap bm) { 
		originalImageBitmap = bm;
		setScaleType(getBestScaleType(bm));
		// CENTER shows pixels unscaled, so the doubling is done on a scaled copy of the bitmap,
		// while FIT_CENTER gets the original.
		super.setImageBitmap(getScaleType() == ImageView.ScaleType.FIT_CENTER ? bm : scaleImageToTwoHundredPercent(bm));
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
		ImageView.ScaleType origScaleType = getScaleType();
		ImageView.ScaleType bestScaleType = getBestScaleType(originalImageBitmap);
		// Width and height are 0 before the first layout, so any non-empty bitmap first gets
		// FIT_CENTER. This reapplies the stored bitmap only when the new size changes the best
		// scale type.
		if(origScaleType != bestScaleType)
			setImageBitmap(originalImageBitmap);
    }
	
	private Bitmap scaleImageToTwoHundredPercent(Bitmap imageBitmap){
		int imageWidth = imageBitmap.getWidth();
		int imageHeight = imageBitmap.getHeight();
		return Bitmap.createScaledBitmap(imageBitmap, imageWidth * 2, imageHeight * 2, false);
	}
	
	private ImageView.ScaleType getBestScaleType(Bitmap imageBitmap){
		ImageView.ScaleType type;
		if(imageBitmap == null)
			type = ImageView.ScaleType.FIT_CENTER;
		else {
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int imageWidth = imageBitmap.getWidth();
			int imageHeight = imageBitmap.getHeight();
			type = (imageWidth * 2 <= viewWidth && imageHeight * 2 <= viewHeight) ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER;
		}
		return type;
	}
}
