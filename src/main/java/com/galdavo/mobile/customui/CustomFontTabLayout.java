/*
 * Tab layout that loads one typeface from the ttf_name or otf_name attribute when built, then sets
 * it on the text of every tab each time a tab is added or selected. Tabs keep their default font
 * when neither attribute is set.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.galdavo.mobile.util.StringTool;

public class CustomFontTabLayout extends TabLayout {

	/**
	 * Stays null when neither attribute names a font; applyTypeface then does nothing.
	 */
	private Typeface typeface;
	private String ttfName;
	private String otfName;

	// constructors
	public CustomFontTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFonts(context, attrs);
	}

	/**
	 * Called once from the constructor; attrs must be non-null. ttf_name is tried before otf_name,
	 * so ttf_name="Foo" loads fonts/Foo.ttf from assets.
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

	@Override
	public void addTab(Tab tab, int position, boolean setSelected) {
		// The typeface is applied after super so the new tab's view and its text child already
		// exist.
		super.addTab(tab, position, setSelected);
		applyTypeface();
	}

	@Override
	public void selectTab(Tab tab, boolean updateIndicator) {
		// Selection can restyle tab text, so the typeface is set again afterwards.
		super.selectTab(tab, updateIndicator);
		applyTypeface();
	}

	/**
	 * Every addTab and selectTab overload ends in the two above. Selecting restyles the text of the
	 * tabs whose state changed, so the typeface is set again on every tab's text.
	 */
	private void applyTypeface() {
		// Checking typeface in the loop condition skips all work when no font was loaded.
		for (int t = 0; typeface != null && t < getTabCount(); t++) {
			TabView tabView = getTabAt(t).view;
			for (int i = 0; i < tabView.getChildCount(); i++) {
				// Only direct children that are TextViews get the typeface; nested views are left
				// alone.
				if (tabView.getChildAt(i) instanceof TextView) {
					((TextView) tabView.getChildAt(i)).setTypeface(typeface);
				}
			}
		}
	}
}
