/*
 * Button whose typeface comes from the ttf_name or otf_name attribute in the app namespace, loaded
 * from the assets folder fonts as that name plus .ttf or .otf.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.galdavo.mobile.util.StringTool;

public class CustomFontButton extends AppCompatButton {

	private final String ttfName;
	private final String otfName;

	public CustomFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs is read without a null check, so this view can only be built through XML
		// inflation.
		ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
		otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
		// ttf_name wins when both are set; with neither, the theme's typeface is kept.
		if (!StringTool.isEmpty(ttfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfName + ".ttf"));
		} else if (!StringTool.isEmpty(otfName)) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + otfName + ".otf"));
		}
	}
}
