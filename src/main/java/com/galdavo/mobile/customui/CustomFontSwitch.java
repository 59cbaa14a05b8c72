/*
 * Switch whose typeface is loaded from assets as fonts/name.ttf or fonts/name.otf, the name given
 * by the ttf_name or otf_name attribute in the app namespace.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.galdavo.mobile.util.StringTool;

public class CustomFontSwitch extends SwitchCompat {

	private final String ttfName;
	private final String otfName;

	public CustomFontSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reading attrs without a check means the view must be inflated from XML.
		ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
		otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		// ttf_name is preferred; with neither attribute the default typeface remains.
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}
}
