/*
 * Stores a saved commute location that Gson maps to JSON. The @Expose markers only matter when
 * Gson is set to require them; name and created are then left out. Two points count as equal when
 * their address, latitude and longitude match, whatever their id, name or active flag.
 */
package com.galdavo.mobile.api.data

import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommuteUserPoint(
    @Expose
    @SerializedName("address")
    var address: String? = null,
    @Expose
    @SerializedName("lat")
    var latitude: Double? = null,
    @Expose
    @SerializedName("lon")
    var longitude: Double? = null,
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("created")
    var createdDateTimeStamp: Long? = null,
    @Expose
    @SerializedName("active")
    var active: Boolean = false,
) : Serializable {

    fun isActive(): Boolean = active

    // Points are considered equal when their address and location match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass is never equal to a plain point.
        if (other == null || CommuteUserPoint::class.java != other::class.java) return false
        val that = other as CommuteUserPoint
        return (latitude == that.latitude
                && longitude == that.longitude
                && address == that.address)
    }

    /**
     * Uses the same three fields as equals, so points that are equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }
}
