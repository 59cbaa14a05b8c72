/*
 * Text span that draws and measures its text with a given Typeface while faking bold or italic the
 * new font lacks.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

	private final Typeface typeface;

	/**
	 * The family goes to the superclass, but the overridden draw and measure steps always use the
	 * fixed asset font loaded here.
	 */
	public CustomTypefaceSpan(String family, Context context) {
		super(family);
		typeface = Typeface.createFromAsset(context.getAssets(),"fonts/ProximaNova-Regular.otf");
	}

	public CustomTypefaceSpan(Typeface typeface) {
		super("");
		this.typeface = typeface;
	}


	/**
	 * Apply custom type face to a Paint
	 *
	 * @param paint      Paint to apply custom type face
	 * @param tf  Font Type Face
	 */
	private static void applyTypeface(Paint paint, Typeface tf) {
		int oldStyle;

		Typeface old = paint.getTypeface();
		if (old == null) {
			// A paint with no typeface counts as normal style.
			oldStyle = 0;
		} else {
			oldStyle = old.getStyle();
		}

		// Styles the old paint had that the new font lacks must be faked: old BOLD_ITALIC (3) with
		// an italic font (2) gives 3 & ~2 = 1, so only bold is faked.
		int fake = oldStyle & ~tf.getStyle();

		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fake & Typeface.ITALIC) != 0) {
			// A negative skew slants glyphs to the right, imitating italic.
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(tf);
	}

	@Override
	public void updateDrawState(TextPaint drawState) {
		applyTypeface(drawState, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		// Measuring with the same paint changes as drawing keeps the laid-out width matching the
		// drawn text.
		applyTypeface(paint, typeface);
	}

}
