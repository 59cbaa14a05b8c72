/*
 * Custom-font text view that can turn its whole current text into one tappable link.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

public class CustomFontHtmlTextView extends CustomFontTextView {

	// constructors
	public CustomFontHtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The span covers the text present now, so call this after setText; a later setText drops it.
	 * A null span leaves the view unchanged.
	 */
	public void setHyperlink(ColorClickableSpan hyperlink) {
		if (hyperlink == null) {
			return;
		}
		SpannableStringBuilder sb1 = new SpannableStringBuilder(super.getText());
		sb1.setSpan(hyperlink, 0, sb1.length(), 0);
		super.setText(sb1);
		// Without LinkMovementMethod, taps would not reach the span's onClick.
		super.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Same steps as setHyperlink, for a ColoredClickableSpan.
	 */
	public void setHyperlinkWithUnderline(ColoredClickableSpan hyperlink) {
		if (hyperlink == null) {
			return;
		}
		SpannableStringBuilder sb1 = new SpannableStringBuilder(super.getText());
		sb1.setSpan(hyperlink, 0, sb1.length(), 0);
		super.setText(sb1);
		super.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
