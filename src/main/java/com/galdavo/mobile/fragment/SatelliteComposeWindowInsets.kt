/*
 * Makes a view handle window insets itself: the listener zeroes the view's padding and passes on
 * insets with the system bar, gesture, cutout, caption and tappable insets removed, keeping only
 * the keyboard's bottom inset while the keyboard is visible. The final requestApplyInsets makes
 * the listener run now instead of waiting for the next inset change.
 */
package com.galdavo.mobile.fragment

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applySatelliteWindowInsetsHandling() {
	ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
		view.setPadding(0, 0, 0, 0)

		val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
		val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

		val ime = if (isImeVisible) imeInsets else 0
		// All other inset types are cleared; the IME keeps only its bottom inset while visible
		WindowInsetsCompat.Builder(insets)
			.setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.captionBar(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.tappableElement(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.mandatorySystemGestures(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.NONE)
			.setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime))
			.build()
	}
	ViewCompat.requestApplyInsets(this)
}
