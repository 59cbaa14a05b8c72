/*
 * Checks the Int? extensions that turn an HTTP status into a blocked screen: 401, 403 and 503 get
 * their own screens, 404 and null get none, and only 404 counts as not handled.
 */
package com.galvedex.satellite.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The status codes that put the inbox behind its blocked screens. */
class BlockedErrorTest {
    @Test
    fun statusCodesMapToBlockedScreens() {
        assertEquals(BlockedError.UNAUTHORIZED, 401.getErrorType())
        assertEquals(BlockedError.FORBIDDEN, 403.getErrorType())
        assertEquals(BlockedError.SERVER_ERROR, 503.getErrorType())
        assertNull(404.getErrorType())
        assertNull((null as Int?).getErrorType())
    }

    @Test
    fun otherFailuresGetTheGenericError() {
        assertTrue(404.notHandledError())
        assertFalse(503.notHandledError())
    }
}
