/*
 * Models an amenity entry read by Gson. The persisted key is kept as a raw string and converted to
 * a PersistedValue enum only when it is read, so an unknown or missing key reads back as null
 * instead of failing deserialization.
 */
package com.galdavo.mobile.api.data.homehub

import com.galdavo.mobile.api.data.Filter
import com.google.gson.annotations.SerializedName

class HomeHubAmenity {

    @SerializedName("display")
    var display: String? = null

    @SerializedName("numBuildingsAvailable")
    var numBuildingsAvailable: Int? = null

    @SerializedName("resourceId")
    var resourceId: String? = null

    @SerializedName("filter")
    var filter: Filter? = null

    // Raw value as received; exposed as a PersistedValue through getPersisted()
    @SerializedName("persisted")
    internal var persisted: String? = null

    /**
     * Resolves on every call, so a string stored through setPersisted shows up at once; for
     * example "Pool" gives POOL and "sauna" gives null.
     */
    fun getPersisted(): PersistedValue? {
        return PersistedValue.fromValue(persisted)
    }

    fun setPersisted(persisted: String) {
        this.persisted = persisted
    }

    enum class PersistedValue(value: String) {
        IN_UNIT_LAUNDRY("inUnitLaundry"),
        PARKING("parking"),
        DISHWASHER("dishwasher"),
        SECURITY("security"),
        PET_FRIENDLY("petFriendly"),
        FURNISHED("furnished"),
        FITNESS_FACILITY("fitnessFacility"),
        POOL("pool"),
        HEATING("heating"),
        COOLING("cooling");

        var value: String = value
            internal set

        companion object {
            /**
             * Checks each constant's wire string in turn, ignoring case; null input returns null
             * straight away.
             */
            fun fromValue(value: String?): PersistedValue? {
                if (value == null) return null
                for (persistedValue in values()) {
                    if (persistedValue.value.equals(value, ignoreCase = true)) {
                        return persistedValue
                    }
                }
                return null
            }
        }

        /**
         * Returns the wire string, so PET_FRIENDLY prints "petFriendly" rather than the constant
         * name.
         */
        override fun toString(): String {
            return value
        }
    }

}
