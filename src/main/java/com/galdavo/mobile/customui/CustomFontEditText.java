/*
 * Edit text whose typeface is loaded from assets as fonts/name.ttf or fonts/name.otf, the name
 * coming from the ttf_name or otf_name attribute in the app namespace.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdavo.mobile.util.StringTool;

public class CustomFontEditText extends AppCompatEditText {

	private final String ttfName;
	private final String otfName;

	public CustomFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs must be non-null here, so the view is meant for XML inflation only.
		ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
		otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		// The .ttf name is tried first; with neither set, the theme's typeface stays.
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}
}
