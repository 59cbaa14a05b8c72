package com.galvedex.satellite.util

/**
 * Enum class to represent different supported host apps by Satellite.
 */
enum class HostAppType {
    /**
     * HostAppManager.hostApp starts as ZILLOW until it is reassigned.
     */
    GALDAVO,
    ZILLOW,
}
