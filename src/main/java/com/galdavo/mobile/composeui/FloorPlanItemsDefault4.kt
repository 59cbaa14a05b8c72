/*
 * Renders one entry of a lazy list of floor plans. For a given index it casts the item at that
 * position to FloorPlan and finds the plan's position in floorPlans. It wraps onImageClick into a
 * no-argument handler bound to that position, then passes that handler to FloorPlanItem with the
 * flags and callbacks captured in the constructor. The constructor values are the same for every
 * row; only the index, and so the item and its handler, change per call.
 */
package com.galdavo.mobile.composeui

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import com.galdavo.mobile.api.data.TotalMonthlyPriceDisplayInfo
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import java.util.TreeMap
import kotlin.jvm.internal.Lambda

class FloorPlanItemsDefault4(
    private val items: List<Any?>,
    private val floorPlans: List<FloorPlan>,
    private val selectedTabIndex: Int,
    private val selectedFloorPlanModelId: String?,
    private val showAllFloorPlans: Boolean,
    private val isWaitListed: Boolean,
    private val state: String?,
    private val hasTotalMonthlyPrice: Boolean,
    private val totalMonthlyPriceDisplayInfo: TotalMonthlyPriceDisplayInfo?,
    private val onImageClick: (Int) -> Unit,
    private val onAvailabilityClick: () -> Unit,
    private val viewMoreUnitsClick: (Any?, Any?) -> Unit,
    private val floorPlansByBedCount: TreeMap<Any?, Any?>,
) : Lambda<Unit>(4), (b_2, Int, i_2, Int) -> Unit {
    // Draws the floor plan at the given index of the list

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        `$this$item`: b_2,
        index: Int,
        `$composer`: i_2,
        `$changed`: Int,
    ) {
        // $dirty starts as $changed. When bits 0x06 are clear it gains 4 or 2 from W on the item
        // scope, and when bits 0x30 are clear it gains 32 or 16 from d on the index; e.g. $changed
        // = 0 with both results true gives 4 or 32 = 36.
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$changed` or (if (`$composer`.W(`$this$item`)) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.d(index)) 32 else 16)
        }
        // The first argument is false only when $dirty masked by 0x93 equals 146 (0x92); 36 and
        // 0x93 = 0 and 18 and 0x93 = 18, so both give true.
        if (`$composer`.q((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (k_2.A()) {
                k_2.I(-632812321, `$dirty`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // The cast throws if the element at index is not a FloorPlan, and an index outside
            // items throws as well.
            val item = items[index] as FloorPlan
            `$composer`.X(-111748392)
            // indexOf compares with equals and returns the first match, or -1 when the plan is not
            // in floorPlans; that number is what the image handler passes to onImageClick.
            val floorPlanIndex = floorPlans.indexOf(item)
            // Reuse the remembered click handler unless the callback or the index changed
            val invalid = `$composer`.W(onImageClick) or `$composer`.d(floorPlanIndex)
            var onItemImageClick: Any? = `$composer`.E()
            // A new lambda is built and given to v when the callback or the position changed, or
            // when E returned the i_2.Companion.a() marker; otherwise E's value is used as is.
            if (invalid || onItemImageClick === i_2.Companion.a()) {
                onItemImageClick = { onImageClick.invoke(floorPlanIndex) }
                `$composer`.v(onItemImageClick)
            }
            // Arguments are positional and must follow FloorPlanItem's parameter order; only item
            // and onItemImageClick differ between rows.
            FloorPlanItem(
                selectedTabIndex,
                selectedFloorPlanModelId,
                item,
                showAllFloorPlans,
                isWaitListed,
                state,
                hasTotalMonthlyPrice,
                totalMonthlyPriceDisplayInfo,
                onItemImageClick as () -> Unit,
                onAvailabilityClick,
                viewMoreUnitsClick,
                floorPlansByBedCount,
                `$composer`,
                (FloorPlan.`$stable` shl 6) or (TotalMonthlyPriceDisplayInfo.`$stable` shl 21),
                0,
            )
            `$composer`.R()
            if (k_2.A()) {
                k_2.H()
            }
        } else {
            `$composer`.N()
        }
    }
}
