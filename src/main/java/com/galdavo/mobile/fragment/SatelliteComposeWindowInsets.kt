package com.galdavo.mobile.fragment

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applySatelliteWindowInsetsHandling() {
	// Padding is reset on every pass, so insets are never added twice; descendants receive the
	// rebuilt insets returned below.
	ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
		view.setPadding(0, 0, 0, 0)

		val hasOnlyTypeIme = insets.isVisible(WindowInsetsCompat.Type.d())
		val imeInsets = insets.getInsets(WindowInsetsCompat.Type.d()).bottom

		// While hidden the bottom inset is forced to 0, so an old height is never passed on.
		val ime = if (hasOnlyTypeIme) imeInsets else 0
		// All other inset types are cleared; type d() keeps only its bottom inset while visible
		WindowInsetsCompat.Builder(insets)
			.b(WindowInsetsCompat.Type.h(), Insets.NONE)
			.b(WindowInsetsCompat.Type.g(), Insets.NONE)
			.b(WindowInsetsCompat.Type.i(), Insets.NONE)
			.b(WindowInsetsCompat.Type.c(), Insets.NONE)
			.b(WindowInsetsCompat.Type.j(), Insets.NONE)
			.b(WindowInsetsCompat.Type.f(), Insets.NONE)
			.b(WindowInsetsCompat.Type.k(), Insets.NONE)
			.b(WindowInsetsCompat.Type.d(), Insets.of(0, 0, 0, ime))
			.build()
	}
	ViewCompat.h0(this)
}
