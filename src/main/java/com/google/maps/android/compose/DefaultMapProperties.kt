package com.google.maps.android.compose

/**
 * Default values for [MapProperties].
 */
public val DefaultMapProperties: MapProperties = MapProperties()
