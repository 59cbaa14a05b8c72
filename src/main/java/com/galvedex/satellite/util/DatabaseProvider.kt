/*
 * Builds the Room database file satellitedb through a companion factory, so callers need no
 * DatabaseProvider instance. The first attempt allows destructive migration, so tables are dropped
 * when no migration path exists. If that build throws IllegalStateException or SQLiteException,
 * the message is logged through the optional crash listener and a plain builder is tried once.
 */
package com.galvedex.satellite.util

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.room.Room
import satellite.CrashInterfaceListener
import satellite.Satellite
import com.galvedex.satellite.data.local.SatelliteDatabase

/**
 * Provides a [SatelliteDatabase].
 *
 */
class DatabaseProvider : CrashInterfaceListener {
    companion object {
        /**
         * Each call builds a new database object, so callers should keep the one they get rather
         * than call this repeatedly.
         */
        fun createDatabase(androidContext: Context): SatelliteDatabase =
            try {
                Room
                    .databaseBuilder(
                        androidContext,
                        SatelliteDatabase::class.java,
                        "satellitedb",
                    )
                    .fallbackToDestructiveMigration(true)
                    .build()
            } catch (ex: IllegalStateException) {
                // Retry without the destructive migration fallback
                Satellite.crashInterfaceListener?.log(currentCallerLocation(), ex.message)
                Room
                    .databaseBuilder(
                        androidContext,
                        SatelliteDatabase::class.java,
                        "satellitedb",
                    )
                    .build()
            } catch (ex: SQLiteException) {
                // Retry without the destructive migration fallback
                Satellite.crashInterfaceListener?.log(currentCallerLocation(), ex.message)
                // Nothing catches this second build, so any exception it throws reaches the
                // caller.
                Room
                    .databaseBuilder(
                        androidContext,
                        SatelliteDatabase::class.java,
                        "satellitedb",
                    )
                    .build()
            }
    }
}
