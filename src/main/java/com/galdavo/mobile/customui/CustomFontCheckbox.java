/*
 * Checkbox that takes its typeface from the ttf_name or otf_name attribute in the app namespace,
 * loading fonts/name.ttf or fonts/name.otf from assets. Both constructors run the same steps.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.galdavo.mobile.util.StringTool;

public class CustomFontCheckbox extends AppCompatCheckBox {

	/**
	 * Not final because they stay null when no attributes are passed.
	 */
	private String ttfName;
	private String otfName;

	/**
	 * Used when a default style attribute is given; the font lookup matches the two-argument
	 * constructor.
	 */
	public CustomFontCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Unlike the other font views here, a null attrs is allowed and simply leaves the default
		// typeface.
		if (attrs != null) {
			ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
			otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		}
		// With a name such as ttf_name="Foo", fonts/Foo.ttf is loaded; ttf_name is checked first,
		// so it wins over otf_name.
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}

	public CustomFontCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
			otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		}
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}
}
