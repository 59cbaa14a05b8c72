/*
 * Abstract clickable span that underlines its text, turns off fake bold, and applies the setColor
 * color unless that color is white.
 */
package com.galdavo.mobile.customui

import android.graphics.Color.WHITE
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColoredClickableSpan : ClickableSpan() {
  
  private var color = WHITE
  
  fun setColor(color: Int) {
    this.color = color
  }
  
  override fun updateDrawState(ds: TextPaint) {
    ds.isUnderlineText = true
    ds.isFakeBoldText = false;
    if (this.color != WHITE) {
      ds.color = this.color
    }
  }
  
}
