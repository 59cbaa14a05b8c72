/*
 * Adapts an item-based span function to the grid's index-based span callback by looking up each
 * index in the captured items list.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ResultsGridItemsSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private
    val items: List<Any?>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  public override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope,
      items[index])
}
