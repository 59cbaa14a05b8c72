/*
 * Text view that loads its typeface from assets as fonts/name.ttf or fonts/name.otf, taking the
 * name from the ttf_name or otf_name attribute in the app namespace; other custom-font views here
 * extend it.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdavo.mobile.util.StringTool;

public class CustomFontTextView extends AppCompatTextView {

	private final String ttfName;
	private final String otfName;

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs is used without a null check, so construction has to go through XML inflation.
		ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
		otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		// ttf_name beats otf_name; with neither, the theme's typeface is kept.
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}
}
