package com.galdavo.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * BitmapTool is a collection of common operations over the Bitmap class.
 * @see Bitmap
 */
public class BitmapTool {
	/**
	 * Loads a bitmap from the uri, downsampled so that its smaller side stays around MIN_DIMENSION pixels or more.
	 * @param bitmapUri contains a private data reference to the bitmap.
	 * @param context used to retrieve the resources.
	 * @return a decently sized bitmap.
	 * @throws IOException 
	 */
	public static Bitmap getDecentlySizedBitmapFromSource(Uri bitmapUri, Context context) throws IOException {
		// The first pass sets inJustDecodeBounds, so the decode only fills outWidth and outHeight
		// and returns no bitmap. The uri is therefore opened and read twice.
		BitmapFactory.Options  opt = new BitmapFactory.Options();
	    opt.inJustDecodeBounds = true;
	    getBitmapFromUri(context, bitmapUri, opt);
	    
	    // The call above only reads the bitmap bounds into the opt variables
	    // the minimum dimension constant is somewhat arbitrary
	    int idealSampleSizeForImage = Math.min( (opt.outHeight / MIN_DIMENSION), (opt.outWidth / MIN_DIMENSION));
	    // Example: a 1600x1200 image gives min(1200/200, 1600/200) = 6. A side under 200 px gives
	    // 0, which the decoder treats as 1 (full size). The decoder may round the value down to a
	    // power of two.
	    Log.i("image resizing", "image height: " + opt.outHeight + " image width: " + opt.outWidth + " ideal sample: " + idealSampleSizeForImage);
	    
	    // create a new option object.
	    opt = new BitmapFactory.Options();
	    // set this to sample the source uri to the proper ideal size.
	    opt.inSampleSize = idealSampleSizeForImage;
	    	    
	    // and return the bitmap using these settings
	    return getBitmapFromUri(context, bitmapUri, opt);
	}
	
	/**
	 * Divisor for the sample size: the smaller side stays at roughly this many pixels or more.
	 */
	private static final int MIN_DIMENSION = 200;
	
	/** Loads a bitmap from the specified Uri, optional "opts" included.
	 * @param context application context, used to open the input stream for specified uri.
	 * @param uri used to load the bitmap data.
	 * @param opts optional decoding options.
	 * @return the Bitmap object with the given options and uri.
	 * @throws IOException
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri, BitmapFactory.Options opts) throws IOException{
	    // opts may be null. If opts has inJustDecodeBounds set, the result is null and only opts
	    // is filled in.
	    InputStream input = context.getContentResolver().openInputStream(uri);
	    Bitmap result = BitmapFactory.decodeStream(input, null, opts);
	    input.close();
	    return result;
	}
	
	/**
	 * Built on first use by buildGrayscaleFromResource and then shared by every call.
	 */
	private static ColorMatrixColorFilter filter; // only need one instance of this
	
	/**
	 * Returns a gray scaled copy of the resourceId Bitmap.
	 * @param resourceId used to retrieve the Bitmap.
	 * @param context used to retrieve the bitmap.
	 * @param paintObject used to create the new Bitmap.
	 * @return a grayscale version of the bitmap retrieved.
	 */
	public static Bitmap buildGrayscaleFromResource(int resourceId, Context context, Paint paintObject) {
		if (filter == null) {
			buildFilter(); 
		}
		BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(resourceId);
		
		// Canvas needs a mutable bitmap, so the work happens on an ARGB_8888 copy. The resource's
		// own bitmap is left unchanged.
		Bitmap result = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// The caller's Paint keeps this filter after the method returns.
		paintObject.setColorFilter(filter);
		canvas.drawBitmap(result, 0, 0, paintObject);
		return result;
	}

	private static void buildFilter() {
		ColorMatrix bwMatrix = new ColorMatrix();
		// Saturation 0 maps each pixel to its luminance.
		bwMatrix.setSaturation(0); //0 to 1 is range for "SetSaturation" - 0 is B/W, 1 is full color
		filter = new ColorMatrixColorFilter(bwMatrix);
	}
}
