package com.galvedex.zdocs.common.utils

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * No back-press callback is registered, so only the toolbar navigation click finishes the
 * activity.
 */
fun Fragment.closeOnBackPressed(includeToolbarNavigationClick: Toolbar? = null) {
  includeToolbarNavigationClick?.setNavigationOnClickListener {
    finishActivity()
  }
}

private fun Fragment.finishActivity() {
  requireActivity().finish()
}

fun Fragment.dismissOnBackPressed(includeToolbarNavigationClick: Toolbar? = null) {
  includeToolbarNavigationClick?.setNavigationOnClickListener {
    invokeBackPressed()
  }
  doOnBackPressed {
    this@dismissOnBackPressed.parentFragmentManager.beginTransaction().remove(this@dismissOnBackPressed).commit()
  }
}

private fun Fragment.invokeBackPressed() {
  requireActivity().onBackPressed()
}

fun Fragment.doOnBackPressed(
  removeOnInvoke: Boolean = true,
  onBackPressed: () -> Unit
) {
  // The callback is bound to viewLifecycleOwner, which throws before the view exists. The callback
  // goes away with the view.
  requireActivity().onBackPressedDispatcher.addCallback(
      this.viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          onBackPressed.invoke()
          // Once it is removed, later back presses go to earlier callbacks or the activity.
          if (removeOnInvoke) {
            remove()
          }
        }
      }
  )
}

fun Fragment.setSupportToolbar(toolbar: Toolbar) {
  (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
}
