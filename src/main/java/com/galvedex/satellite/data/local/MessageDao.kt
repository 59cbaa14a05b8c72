/*
 * Room-generated data access for the messages table, covering inserts, updates, deletes by
 * conversation or status, paged and observed reads, and an alias lookup. Every insert replaces the
 * existing row on a key conflict.
 */
package com.galvedex.satellite.data.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertMessages(list: List<ConversationMessage>)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertMessage(messageLocal: ConversationMessage)

  /** Inserts a message and returns its row id. */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertMessageAndGetId(message: ConversationMessage): Long

  /** Persists changes to an existing row in place. Matches by primary key. */
  @Update
  fun updateMessage(message: ConversationMessage)

  /**
   * Same SQL as deleteMessagesOf and deleteConversation: it removes all messages of the
   * conversation.
   */
  @Query("DELETE FROM messages WHERE conversationId = :conversationId")
  fun deleteConversationMessages(conversationId: String)

  @Transaction
  @Query(
    """
    SELECT * FROM messages
    WHERE conversationId = :conversationId
    ORDER BY sortOrder DESC, id DESC
  """,
  )
  fun pagingMessagesWithAttachments(conversationId: String): PagingSource<Int, MessageWithAttachments>

  @Query(
    """
    DELETE FROM messages
    WHERE status = :status
  """,
  )
  suspend fun deleteByStatus(status: String)

  @Query(
    """
    SELECT * FROM messages
    WHERE conversationId = :conversationId AND listingAlias = :listingAlias AND messageId != :messageId
    ORDER BY sortOrder DESC, id DESC
  """,
  )
  /**
   * Excludes the given messageId and returns the first row of the ordering, meaning the highest
   * sortOrder. Returns null when no row matches.
   */
  suspend fun getMessageByAlias(conversationId: String, listingAlias: String, messageId: String): ConversationMessage?

  @Query(
    """
    DELETE FROM messages
    WHERE conversationId = :conversationId
  """,
  )
  fun deleteMessagesOf(conversationId: String)

  @Query("DELETE FROM messages WHERE conversationId = :conversationId")
  fun deleteConversation(conversationId: String)

  /**
   * The Flow emits the whole table again after changes to it.
   */
  @Query("SELECT * FROM messages")
  fun observeMessages(): Flow<List<ConversationMessage>>
}
