package com.galdavo.mobile.fragment.compose.screens

/**
 * Ignores its argument and returns null for any item it receives.
 */
object SortDialogNullKey : Function1<Any?, Any?> {
  public override operator fun invoke(it: Any?): Any? = null
}
