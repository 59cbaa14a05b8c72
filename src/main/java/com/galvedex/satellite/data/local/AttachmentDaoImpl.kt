/*
 * Stores Attachment rows and marks them deleted by zDocId. A single insert adapter is built in
 * init and reused for every batch insert. Both public methods call performSuspending with a
 * writable connection inside a transaction and then hand that connection to a private helper.
 * Inserts use INSERT OR REPLACE, so a row that conflicts on a key is overwritten by the new
 * entity. Deletion is soft: the row stays and only its isAttachmentDeleted flag is set.
 */
package com.galvedex.satellite.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class AttachmentDaoImpl(
  __db: RoomDatabase,
) : AttachmentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAttachment: EntityInsertAdapter<Attachment>

  init {
    this.__db = __db
    // The column order in the query must match the bind indexes 1 to 17 below. Any change to one
    // without the other writes values into the wrong columns.
    this.__insertAdapterOfAttachment = object : EntityInsertAdapter<Attachment>() {
      // On a key conflict, REPLACE deletes the old row and inserts the new one, so no column keeps
      // its earlier value.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `attachment` (`conversationId`,`messageId`,`docId`,`attachmentAddedMs`,`attachmentExpirationMs`,`attachmentMetadataStatus`,`downloadUrl`,`downloadUrlExpirationMs`,`fileName`,`fileSizeBytes`,`fileType`,`isAttachmentExpired`,`previewUrl`,`previewUrlExpirationMs`,`sortOrder`,`zDocId`,`isAttachmentDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Attachment) {
        statement.bindText(1, entity.conversationId)
        statement.bindText(2, entity.messageId)
        statement.bindText(3, entity.docId)
        // Nullable fields are bound with bindNull, so their columns get SQL NULL rather than a
        // default.
        val _tmpAttachmentAddedMs: Long? = entity.attachmentAddedMs
        if (_tmpAttachmentAddedMs == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpAttachmentAddedMs)
        }
        val _tmpAttachmentExpirationMs: Long? = entity.attachmentExpirationMs
        if (_tmpAttachmentExpirationMs == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpAttachmentExpirationMs)
        }
        statement.bindText(6, entity.attachmentMetadataStatus)
        val _tmpDownloadUrl: String? = entity.downloadUrl
        if (_tmpDownloadUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDownloadUrl)
        }
        // This field is non-null, so it is bound directly with no null check.
        statement.bindLong(8, entity.downloadUrlExpirationMs)
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFileName)
        }
        statement.bindLong(10, entity.fileSizeBytes)
        val _tmpFileType: String? = entity.fileType
        if (_tmpFileType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFileType)
        }
        // The Boolean is stored as an integer, with true as 1 and false as 0.
        val _tmp: Int = if (entity.isAttachmentExpired) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpPreviewUrl: String? = entity.previewUrl
        if (_tmpPreviewUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPreviewUrl)
        }
        val _tmpPreviewUrlExpirationMs: Long? = entity.previewUrlExpirationMs
        if (_tmpPreviewUrlExpirationMs == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPreviewUrlExpirationMs)
        }
        // sortOrder is an Int, so it is widened to Long for binding.
        statement.bindLong(15, entity.sortOrder.toLong())
        val _tmpZDocId: String? = entity.zDocId
        if (_tmpZDocId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpZDocId)
        }
        val _tmp_1: Int = if (entity.isAttachmentDeleted) 1 else 0
        statement.bindLong(17, _tmp_1.toLong())
      }
    }
  }

  /**
   * The whole list is inserted within one transaction on the connection that performSuspending
   * provides.
   */
  public override suspend fun insertAttachments(attachments: List<Attachment>): Unit = performSuspending(__db, false, true) { _connection ->
    insertAttachmentsInTransaction(_connection, attachments)
  }

  /**
   * This updates every row with the given zDocId, and zero matches is a no-op. Rows whose zDocId
   * is NULL never match, because = NULL is not true in SQL.
   */
  public override suspend fun deleteAttachment(zDocId: String): Unit = performSuspending(__db, false, true) { _connection ->
    executeDeleteFlag("UPDATE attachment SET isAttachmentDeleted=1 WHERE zDocId = ?", zDocId, _connection)
  }

  public companion object {
    /**
     * Always returns an empty list.
     */
    public fun emptyTypeList(): List<KClass<*>> = emptyList()
  }

  private fun insertAttachmentsInTransaction(_connection: SQLiteConnection, attachments: List<Attachment>) {
    __insertAdapterOfAttachment.insert(_connection, attachments)
  }

  /**
   * Only parameter index 1 is bound. step runs once because the UPDATE returns no rows. The
   * finally block closes the statement even if step throws.
   */
  private fun executeDeleteFlag(query: String, zDocId: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(query)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, zDocId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
