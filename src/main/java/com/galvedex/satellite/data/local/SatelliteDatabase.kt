/*
 * Declares the Room database at schema version 31 over the message, message-count and attachment
 * entities, with AIDisclaimerConverter registered, and exposes one DAO for messages and one for
 * attachments.
 */
package com.galvedex.satellite.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import converters.AIDisclaimerConverter

@Database(entities = [Message::class, MessageCounts::class, Attachment::class], version = 31)
@TypeConverters(AIDisclaimerConverter::class)
abstract class SatelliteDatabase : RoomDatabase() {
    abstract val messageDao: MessageDao
    abstract val attachmentDao: AttachmentDao
}
