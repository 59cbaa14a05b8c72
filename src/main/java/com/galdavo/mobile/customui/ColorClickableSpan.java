/*
 * Clickable text span drawn without underline or fake bold, tinted with the color given to
 * setColor if one was set; subclasses supply onClick.
 */
package com.galdavo.mobile.customui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {

    // -1 means no color has been set
    private int color = -1;

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setFakeBoldText(false);

        if (color != -1) {
            ds.setColor(color);
        }
    }
}
