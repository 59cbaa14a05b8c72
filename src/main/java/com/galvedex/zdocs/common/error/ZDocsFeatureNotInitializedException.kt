package com.galvedex.zdocs.common.error

/**
 * This extends Throwable, not Exception, so catch (e: Exception) will not catch it.
 */
class ZDocsFeatureNotInitializedException(private val featureName: String) : Throwable() {
    override val message: String
        get() = "Feature $featureName not passed into init"
}
