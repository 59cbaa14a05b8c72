package com.galvedex.satellite.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room entity for table `messagecounts`. */
@Entity(tableName = "messagecounts")
data class MessageCounts(
    @PrimaryKey val countsId: Int = 0,
    val lastMessageDateMs: Long = 0L,
    val conversationCount: Int = 0,
    val unreadConversationCount: Int = 0,
    val unreadMessageCount: Int = 0,
)
