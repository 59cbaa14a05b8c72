package com.galdavo.mobile.filter

import com.galdavo.mobile.enums.Bed
import java.util.Comparator
import kotlin.comparisons.compareValues

// Custom comparator for bed
class SpecialBedComparator5<T> : Comparator<Bed> {
    // Orders by bed value, null first
    override fun compare(b1: Bed?, b2: Bed?): Int = compareValues(b1?.value, b2?.value)
}
