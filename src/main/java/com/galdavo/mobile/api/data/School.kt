package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.AreaType

import json.FieldName

data class School(

        @field:FieldName("areaId")
        var areaId: Long? = null,

        @field:FieldName("name")
        var name: String? = null,

        @field:FieldName("address")
        var address: Address? = null,

        @field:FieldName("phone")
        var phone: String? = null,

        @field:FieldName("type")
        var type: String? = null,

        @field:FieldName("isPrivate")
        var isPrivate: Boolean = false,

        @field:FieldName("lowGrade")
        var lowGrade: String? = null,

        @field:FieldName("highGrade")
        var highGrade: String? = null,

        @field:FieldName("rating")
        var rating: Int = 0,

        @field:FieldName("geo")
        var geo: Geo? = null

) {
        /**
         * Derived from the raw type string on every read, so updating type changes this value as
         * well.
         */
        val schoolType: AreaType
                get() = AreaType.fromValue(type)
}
