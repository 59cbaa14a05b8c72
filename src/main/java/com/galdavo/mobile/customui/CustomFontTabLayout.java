package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.galdavo.mobile.util.StringTool;

public class CustomFontTabLayout extends TabLayout {

	private Typeface typeface;
	private String ttfName;
	private String otfName;

	// constructors
	public CustomFontTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFonts(context, attrs);
	}

	/**
	 * Resolves "fonts/<name>.ttf" first, then ".otf", into typeface. With neither attribute set it
	 * stays null. attrs must be non-null, since it is dereferenced without a check.
	 */
	private void loadFonts(Context context, AttributeSet attrs) {
		ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
		otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		if (!StringTool.isEmpty(ttfName)) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf");
		} else if (!StringTool.isEmpty(otfName)) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf");
		}
	}
}
