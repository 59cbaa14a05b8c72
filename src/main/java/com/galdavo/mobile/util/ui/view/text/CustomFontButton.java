/*
 * Gives a button a typeface from the fonts asset folder, picked by its ttf_name or otf_name layout
 * attribute, and leaves the default typeface when neither is set.
 */
package com.galdavo.mobile.util.ui.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.galdavo.mobile.util.StringTool;

public class CustomFontButton extends Button {
    private String ttfName;
    private String otfName;
       public  CustomFontButton(final Context context, final AttributeSet attrs) {
           super(context, attrs);
           // Both attributes come from the res-auto namespace by name, so this constructor needs a
           // non-null AttributeSet, as layout inflation supplies.
           ttfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ttf_name");
           otfName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "otf_name");
           if (!StringTool.isEmpty(ttfName)) {
               // ttf_name is checked first: ttf_name="body" loads fonts/body.ttf even if otf_name
               // is also set.
               Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/"+ttfName+".ttf");
               this.setTypeface(font);
           } else if (!StringTool.isEmpty(otfName)) {
               Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/"+otfName+".otf");
               this.setTypeface(font);
           }
    }
}
