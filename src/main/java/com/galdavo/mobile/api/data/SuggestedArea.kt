/*
 * Describes a suggested search area: names and ids mapped by Gson, plus bounds and center
 * coordinates that carry no annotation. The title getter builds a comma-separated label that
 * depends on the area type, and equality uses only name, type and id.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName

data class SuggestedArea(
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("type") var type: String? = null,
    @field:SerializedName("state") var state: String? = null,
    @field:SerializedName("city") var city: String? = null,
    @field:SerializedName("resourceId") var resourceId: String? = null,
    @field:SerializedName("id") var id: String? = null,
    var minLat: Double? = null,
    var maxLat: Double? = null,
    var minLon: Double? = null,
    var maxLon: Double? = null,
    var lat: Double? = null,
    var lon: Double? = null,
) {
    fun getDisplayableTitleForArea(): String? {
        if (type == null) {
            return null
        }

        if (StringTool.isEmpty(type)) {
            return null
        }

        // City areas show only the city and the state, such as "Austin, TX".
        if (type.equals("city", ignoreCase = true)) {
            return city + ", " + state
        } else if (type.equals("primaryschool", ignoreCase = true) || type.equals("middleschool", ignoreCase = true) || type.equals("highschool", ignoreCase = true)
                   || type.equals("mixedschool", ignoreCase = true) || type.equals("zip", ignoreCase = true) || type.equals("neighborhood", ignoreCase = true)
        ) {
            // Schools, zips and neighborhoods leave out an empty city, so a zip named "78701"
            // gives "78701, TX" or "78701, Austin, TX".
            return if (StringTool.isEmpty(city)) name + ", " + state else name + ", " + city + ", " + state
        }

        // Any other non-empty type shows name, city and state.
        return name + ", " + city + ", " + state
    }

    // Areas are equal only when name, type and id are all set and match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SuggestedArea

        // Two separate instances with a null name, type or id are never equal.
        if (name != null && name == other.name) {
            if (type != null && type == other.type) {
                return id != null && id == other.id
            }
        }

        return false
    }

    /**
     * Hashes the fields that equals compares, counting null as 0, so equal areas share a hash.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}
