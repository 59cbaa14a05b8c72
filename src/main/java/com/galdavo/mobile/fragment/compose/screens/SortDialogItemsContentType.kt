/*
 * Returns the content type of the sort dialog item at an index via contentType.
 */
package com.galdavo.mobile.fragment.compose.screens

class SortDialogItemsContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
