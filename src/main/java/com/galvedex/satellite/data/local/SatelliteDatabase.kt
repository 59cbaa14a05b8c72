package com.galvedex.satellite.data.local

import androidx.room.RoomDatabase

/**
 * Room database that exposes the message and attachment DAOs.
 */
abstract class SatelliteDatabase : RoomDatabase() {
    abstract fun getMessageDao(): MessageDao
    abstract fun getAttachmentDao(): AttachmentDao
}
