/*
 * Holds a set of map options, each with a default, so an instance can be passed around and
 * compared as a value. copy builds a new instance that changes only the named arguments. equals,
 * hashCode and toString all cover the same nine properties, so two separately built instances with
 * matching settings are equal. @Immutable tells Compose that these read-only values never change
 * after construction.
 */
package com.google.maps.android.compose

import androidx.compose.runtime.Immutable
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import java.util.Objects

/**
 * General options that can be applied to a map.
 */
@Immutable
public class MapProperties(
    public val isBuildingEnabled: Boolean = false,
    public val isIndoorEnabled: Boolean = false,
    public val isMyLocationEnabled: Boolean = false,
    public val isTrafficEnabled: Boolean = false,
    public val latLngBoundsForCameraTarget: LatLngBounds? = null,
    public val mapStyleOptions: MapStyleOptions? = null,
    public val mapType: MapType = MapType.NORMAL,
    /**
     * User preferred maximum zoom level.
     */
    public val maxZoomPreference: Float = 21f,
    /**
     * User preferred minimum zoom level.
     */
    public val minZoomPreference: Float = 3f
) {
    /**
     * Each parameter defaults to this instance's value, so copy(isTrafficEnabled = true) yields an
     * instance that differs from this one only in traffic. This instance is left unchanged.
     */
    public fun copy(
        isBuildingEnabled: Boolean = this.isBuildingEnabled,
        isIndoorEnabled: Boolean = this.isIndoorEnabled,
        isMyLocationEnabled: Boolean = this.isMyLocationEnabled,
        isTrafficEnabled: Boolean = this.isTrafficEnabled,
        latLngBoundsForCameraTarget: LatLngBounds? = this.latLngBoundsForCameraTarget,
        mapStyleOptions: MapStyleOptions? = this.mapStyleOptions,
        mapType: MapType = this.mapType,
        maxZoomPreference: Float = this.maxZoomPreference,
        minZoomPreference: Float = this.minZoomPreference
    ): MapProperties = MapProperties(
        isBuildingEnabled,
        isIndoorEnabled,
        isMyLocationEnabled,
        isTrafficEnabled,
        latLngBoundsForCameraTarget,
        mapStyleOptions,
        mapType,
        maxZoomPreference,
        minZoomPreference
    )

    /**
     * Compares every property, with the nullable bounds and style compared through their own
     * equals; an object of another class is never equal.
     */
    override fun equals(other: Any?): Boolean = other is MapProperties &&
        isBuildingEnabled == other.isBuildingEnabled &&
        isIndoorEnabled == other.isIndoorEnabled &&
        isMyLocationEnabled == other.isMyLocationEnabled &&
        isTrafficEnabled == other.isTrafficEnabled &&
        latLngBoundsForCameraTarget == other.latLngBoundsForCameraTarget &&
        mapStyleOptions == other.mapStyleOptions &&
        mapType == other.mapType &&
        maxZoomPreference == other.maxZoomPreference &&
        minZoomPreference == other.minZoomPreference

    /**
     * Hashes exactly the properties that equals compares.
     */
    override fun hashCode(): Int = Objects.hash(
        isBuildingEnabled,
        isIndoorEnabled,
        isMyLocationEnabled,
        isTrafficEnabled,
        latLngBoundsForCameraTarget,
        mapStyleOptions,
        mapType,
        maxZoomPreference,
        minZoomPreference
    )

    override fun toString(): String = "MapProperties(" +
        "isBuildingEnabled=$isBuildingEnabled, " +
        "isIndoorEnabled=$isIndoorEnabled, " +
        "isMyLocationEnabled=$isMyLocationEnabled, " +
        "isTrafficEnabled=$isTrafficEnabled, " +
        "latLngBoundsForCameraTarget=$latLngBoundsForCameraTarget, " +
        "mapStyleOptions=$mapStyleOptions, " +
        "mapType=$mapType, " +
        "maxZoomPreference=$maxZoomPreference, " +
        "minZoomPreference=$minZoomPreference)"
}
