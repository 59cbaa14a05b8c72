package com.galvedex.zdocs.common.error

/**
 * It has no message or cause and, like Throwable, bypasses Exception handlers.
 */
class ZDocsSDKNotInitializedException : Throwable()
