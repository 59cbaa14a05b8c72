/*
 * Lists the filter changes that can be dispatched: sort, map bounds, zoom, area removal and a full
 * reset.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.fragment.compose.viewmodels.MapBounds

// ========== Filter Actions ==========

sealed class FilterAction {
    data class UpdateSort(val sort: Sort) : FilterAction()
    data class UpdateBounds(val bounds: MapBounds) : FilterAction()
    data class UpdateZoom(val zoom: Int) : FilterAction()
    /**
     * Carries no data, so one shared instance serves every dispatch.
     */
    object RemoveAreaId : FilterAction()
    object ClearAll : FilterAction()
}
