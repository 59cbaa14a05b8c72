/*
 * Holds a Gson-mapped school record keyed by areaId, with a nullable address, location and grade
 * span, and a rating that defaults to 0. The raw type string is kept as received, and schoolType
 * reads it as an AreaType.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.AreaType

import com.google.gson.annotations.SerializedName

data class School(

        @field:SerializedName("areaId")
        var areaId: Long? = null,

        @field:SerializedName("name")
        var name: String? = null,

        @field:SerializedName("address")
        var address: Address? = null,

        @field:SerializedName("phone")
        var phone: String? = null,

        @field:SerializedName("type")
        var type: String? = null,

        @field:SerializedName("isPrivate")
        var isPrivate: Boolean = false,

        @field:SerializedName("lowGrade")
        var lowGrade: String? = null,

        @field:SerializedName("highGrade")
        var highGrade: String? = null,

        @field:SerializedName("rating")
        var rating: Int = 0,

        @field:SerializedName("geo")
        var geo: Geo? = null

) {
        /**
         * Computed on each read, so reassigning type changes the result.
         */
        val schoolType: AreaType
                get() = AreaType.fromValue(type)
}
