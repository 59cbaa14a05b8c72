/*
 * Enumerates the kinds of geographic and school areas, each with a display label and a lowercase
 * wire value. Grouped lists classify related types. fromValue turns a wire string back into a
 * constant and falls back to UNKNOWN, whose label and value are both null.
 */
package com.galdavo.mobile.enums

import com.galdavo.mobile.util.StringTool
import kotlin.jvm.JvmField

enum class AreaType(val label: String?, val value: String?) {
    PRIMARY_SCHOOL("Primary School", "primaryschool"),
    MIDDLE_SCHOOL("Middle School", "middleschool"),
    HIGH_SCHOOL("High School", "highschool"),
    MIXED_SCHOOL("Mixed School", "mixedschool"),
    ELEMENTARY_SCHOOL_DISTRICT("Elementary School District", "elemschdist"),
    SECONDARY_SCHOOL_DISTRICT("Secondary School District", "secschdist"),
    UNIFIED_SCHOOL_DISTRICT("Unified School District", "unifschdist"),
    UNIVERSITY("University", "university"),
    ZIP("Zip", "zip"),
    CITY("City", "city"),
    COUNTY("County", "county"),
    STATE("State", "state"),
    CONGRESSIONAL("Congressional", "congressional"),
    NEIGHBORHOOD("Neighborhood", "neighborhood"),
    UNKNOWN(null, null);

    companion object {
        @JvmField
        val SCHOOL = listOf(PRIMARY_SCHOOL, MIDDLE_SCHOOL, HIGH_SCHOOL, MIXED_SCHOOL)
        @JvmField
        val SCHOOL_DISTRICTS = listOf<AreaType>(
            ELEMENTARY_SCHOOL_DISTRICT,
            SECONDARY_SCHOOL_DISTRICT,
            UNIFIED_SCHOOL_DISTRICT
        )
        /**
         * Holds the same seven types as SCHOOL followed by SCHOOL_DISTRICTS, written out
         * separately, so a change to either list must be repeated here.
         */
        @JvmField
        val SCHOOL_RELATED = listOf<AreaType>(
            PRIMARY_SCHOOL,
            MIDDLE_SCHOOL,
            HIGH_SCHOOL,
            MIXED_SCHOOL,
            ELEMENTARY_SCHOOL_DISTRICT,
            SECONDARY_SCHOOL_DISTRICT,
            UNIFIED_SCHOOL_DISTRICT
        )
        @JvmField
        val PRICE_COMPARISON_MOBILE = listOf(STATE, CITY, NEIGHBORHOOD, ZIP)

        @JvmStatic
        fun fromValue(value: String?): AreaType {
            if (StringTool.isEmpty(value)) {
                return UNKNOWN
            }
            return AreaType.values().find { it.value != null && it.value.equals(value, ignoreCase = true) }
                ?: UNKNOWN
        }
    }
}
