/*
 * Clears the tables of Satellite.satelliteDatabase on an IO-dispatcher coroutine, so the caller is
 * never blocked by the database work. SQLite and illegal-state failures raised while clearing are
 * sent to logToRemote with the caller location and are not thrown back to the caller.
 */
package com.galvedex.satellite.data.local

import android.database.sqlite.SQLiteException
import com.galvedex.satellite.data.remote.loggingExceptionHandler
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import satellite.Satellite

object SatelliteDBUtil {
    // Failures of the clearing coroutine are ignored.
    private fun onCoroutineError(throwable: Throwable) {}

    @JvmStatic
    fun clearSatelliteDB() {
        // A new scope is built on each call, and the launched job is not kept. The call therefore
        // returns before the clear finishes, and nothing can cancel or wait for it.
        CoroutineScope(
            Dispatchers.IO + loggingExceptionHandler { throwable ->
                onCoroutineError(throwable)
            },
        ).launch {
            // Only these two exception types are caught and logged. The clear is not retried, so
            // after a logged failure the tables may still hold data.
            try {
                Satellite.satelliteDatabase.clearAllTables()
            } catch (e: SQLiteException) {
                logToRemote(
                    currentCallerLocation(),
                    "SQLiteException: ${e.message}",
                )
            } catch (e: IllegalStateException) {
                logToRemote(
                    currentCallerLocation(),
                    "IllegalStateException: ${e.message}",
                )
            }
        }
    }
}
