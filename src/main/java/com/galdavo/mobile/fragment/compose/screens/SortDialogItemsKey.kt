/*
 * Turns a sort dialog index into a key by applying key to that item.
 */
package com.galdavo.mobile.fragment.compose.screens

class SortDialogItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
  public override operator fun invoke(index: Int): Any = key(items[index])
}
