/*
 * Stores ConversationMessage objects in the message table and reads them back, together with their
 * attachment rows, using Room's connection-based SQLite API. Writes go through three statement
 * adapters built once in init; they bind entity properties by fixed parameter position, and the
 * update, insert and delete adapters share the same three key columns. Reads step prepared
 * statements and rebuild each object column by column. Booleans, nullable Booleans, the link and
 * pricing enums and the disclaimer object each have their own text or integer encoding, and every
 * writer and reader here must agree on it. The paging path reads a page of messages, then runs one
 * batched IN query for the attachments of exactly those messages.
 */
package com.galvedex.satellite.data.local

import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import com.galvedex.satellite.model.moshi.listingConversation.LinkID
import converters.AIDisclaimerConverter
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements MessageDao over one RoomDatabase. Each public method opens its own connection scope
 * through performBlocking, performSuspending, createFlow or the paging source, and every statement
 * prepared here is closed in a finally block, so no statement outlives the call that made it. The
 * adapter fields are assigned once in init and are then only read.
 */
@Suppress("SpreadOperator", "LongParameterList")
public class MessageDaoImpl(
  private val __db: RoomDatabase
) : MessageDao {
  /**
   * A single converter instance is shared by both binders and by every reader. It turns the
   * disclaimer object into a nullable String for column eliseAIDisclaimer and turns that String
   * back into an object, and it is called even when the value is null.
   */
  private val disclaimerConverter: AIDisclaimerConverter = AIDisclaimerConverter()

  /**
   * Binds 47 SET values and then the three key values again for the WHERE clause, 50 parameters in
   * all. With OR REPLACE, if the new values collide with another row's unique constraint, SQLite
   * removes that other row instead of failing the update.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<ConversationMessage>

  /**
   * Writes a whole row with INSERT OR REPLACE. Inserting an entity whose unique key already exists
   * deletes the old row and stores the new one, so callers get an overwrite rather than a
   * constraint exception.
   */
  private val insertAdapter: EntityInsertAdapter<ConversationMessage>

  /**
   * Matches on the same three columns as the update's WHERE clause: conversationId, listingAlias
   * and messageId. No other property of the entity is read when deleting.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<ConversationMessage>
  /**
   * The two anonymous adapters only capture the outer instance. They reach disclaimerConverter and
   * the enum helpers when bind runs, and that field is already initialised by its declaration
   * above.
   */
  init {
      this.updateAdapter = object : EntityDeleteOrUpdateAdapter<ConversationMessage>() {
      // The column order in this SET list fixes the parameter numbers used in bind. Adding or
      // moving a column means renumbering every later bind call, including the three WHERE indexes
      // 48 to 50, or values land in the wrong columns without any error.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `message` SET `messageId` = ?,`senderName` = ?,`senderEmail` = ?,`referenceEmail` = ?,`referenceName` = ?,`isMessageOwner` = ?,`message` = ?,`messageDate` = ?,`messageType` = ?,`conversationId` = ?,`inquiryId` = ?,`listingAlias` = ?,`address` = ?,`lastReadTimestampMs` = ?,`status` = ?,`hasUnreadMessage` = ?,`isArchived` = ?,`isSpam` = ?,`isActive` = ?,`messageLinkId` = ?,`messageLinkUrl` = ?,`messageLinkText` = ?,`messageLinkLinkData` = ?,`title` = ?,`uiTreatmentType` = ?,`photoUrl` = ?,`rentalPrice` = ?,`beds` = ?,`numBathroomsLow` = ?,`numBathroomsHigh` = ?,`squareFeetLow` = ?,`squareFeetHigh` = ?,`landlordName` = ?,`isMultifamily` = ?,`encodedAlias` = ?,`landlordPhoneNumber` = ?,`applicationId` = ?,`isApplicationsAllowed` = ?,`isApplicationEnabledByLandlord` = ?,`applicationAlreadySentToRenter` = ?,`containsApplication` = ?,`hasRequestedToApply` = ?,`mostRecentMessageTimestampMs` = ?,`aiAutoResponseType` = ?,`isConversationBlockedByZillow` = ?,`eliseAIDisclaimer` = ?,`pricingDisplay` = ? WHERE `conversationId` = ? AND `listingAlias` = ? AND `messageId` = ?"

      // Properties that are not nullable are bound directly. Each nullable one is tested first, so
      // an absent value becomes SQL NULL and the !! assertions in the else branches are only
      // reached with a value present.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationMessage) {
        // The new messageId at 1 is the same value bound at 50 as the lookup key. Because
        // conversationId (10 and 48) and listingAlias (12 and 49) are also bound to the same
        // values, this statement rewrites a row in place and never moves it to another key.
        statement.bindText(1, entity.messageId)
        if (entity.senderName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.senderName!!)
        }
        if (entity.senderEmail == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.senderEmail!!)
        }
        // referenceEmail and referenceName are bound without a null check, in the same way as the
        // readers, which call getText on these columns without testing isNull.
        statement.bindText(4, entity.referenceEmail)
        statement.bindText(5, entity.referenceName)
        // A plain Boolean is stored as an integer: true becomes 1 and false becomes 0. The readers
        // decode this with != 0, so the round trip is exact.
        val _tmp: Int = if (entity.isMessageOwner) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.message == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.message!!)
        }
        // messageDate is bound as a 64-bit integer. The paging query sorts by this column with
        // DESC, and SQLite treats NULL as smaller than any number, so messages without a date come
        // last there.
        if (entity.messageDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.messageDate!!)
        }
        if (entity.messageType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.messageType!!)
        }
        // conversationId and listingAlias (at 12) are part of the match key and are bound without
        // null checks. They must be present on every entity passed to this adapter.
        statement.bindText(10, entity.conversationId)
        if (entity.inquiryId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.inquiryId!!)
        }
        statement.bindText(12, entity.listingAlias)
        if (entity.address == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.address!!)
        }
        if (entity.lastReadTimestampMs == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.lastReadTimestampMs!!)
        }
        if (entity.status == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.status!!)
        }
        // Parameters 16 to 18 are plain flags, always 0 or 1. Among them, isArchived and isSpam
        // are the same two columns that the conversation-wide UPDATE statements further down
        // rewrite in bulk.
        val _tmp_1: Int = if (entity.hasUnreadMessage) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isSpam) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        // A nullable Boolean uses three states: null binds NULL, true binds 1 and false binds 0.
        // This keeps an unknown value distinct from false after a write and a read. For example,
        // isActive = null reads back as null, not false.
        val _tmp_4: Int? = entity.isActive?.let { if (it) 1 else 0 }
        if (_tmp_4 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_4.toLong())
        }
        // The link enum is stored as text produced by linkIdToString. For example,
        // LinkID.RENTER_APPLY_NOW is written as the string RENTER_APPLY_NOW, and stringToLinkId
        // maps it back when the row is read.
        val _tmp_5: LinkID? = entity.messageLinkId
        if (_tmp_5 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, this@MessageDaoImpl.linkIdToString(_tmp_5))
        }
        if (entity.messageLinkUrl == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, entity.messageLinkUrl!!)
        }
        if (entity.messageLinkText == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, entity.messageLinkText!!)
        }
        if (entity.messageLinkLinkData == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, entity.messageLinkLinkData!!)
        }
        // Parameters 24 to 33 are all optional text. Each follows the same pattern: NULL when
        // absent, otherwise the string as is. Values such as rentalPrice, beds and squareFeetLow
        // stay text and are never parsed into numbers here.
        if (entity.title == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, entity.title!!)
        }
        if (entity.uiTreatmentType == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, entity.uiTreatmentType!!)
        }
        if (entity.photoUrl == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, entity.photoUrl!!)
        }
        if (entity.rentalPrice == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, entity.rentalPrice!!)
        }
        if (entity.beds == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, entity.beds!!)
        }
        if (entity.numBathroomsLow == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, entity.numBathroomsLow!!)
        }
        if (entity.numBathroomsHigh == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, entity.numBathroomsHigh!!)
        }
        if (entity.squareFeetLow == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, entity.squareFeetLow!!)
        }
        if (entity.squareFeetHigh == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, entity.squareFeetHigh!!)
        }
        if (entity.landlordName == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, entity.landlordName!!)
        }
        // isMultifamily uses the same three-state integer encoding as isActive. Parameters 38 to
        // 42 and 45 repeat it for the remaining nullable flags.
        val _tmp_6: Int? = entity.isMultifamily?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_6.toLong())
        }
        // encodedAlias is bound without a null check. Every reader below likewise calls getText on
        // it unconditionally.
        statement.bindText(35, entity.encodedAlias)
        if (entity.landlordPhoneNumber == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, entity.landlordPhoneNumber!!)
        }
        if (entity.applicationId == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, entity.applicationId!!)
        }
        val _tmp_7: Int? = entity.isApplicationsAllowed?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, _tmp_7.toLong())
        }
        val _tmp_8: Int? = entity.isApplicationEnabledByLandlord?.let { if (it) 1 else 0 }
        if (_tmp_8 == null) {
          statement.bindNull(39)
        } else {
          statement.bindLong(39, _tmp_8.toLong())
        }
        val _tmp_9: Int? = entity.applicationAlreadySentToRenter?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(40)
        } else {
          statement.bindLong(40, _tmp_9.toLong())
        }
        val _tmp_10: Int? = entity.containsApplication?.let { if (it) 1 else 0 }
        if (_tmp_10 == null) {
          statement.bindNull(41)
        } else {
          statement.bindLong(41, _tmp_10.toLong())
        }
        val _tmp_11: Int? = entity.hasRequestedToApply?.let { if (it) 1 else 0 }
        if (_tmp_11 == null) {
          statement.bindNull(42)
        } else {
          statement.bindLong(42, _tmp_11.toLong())
        }
        // mostRecentMessageTimestampMs is bound as a 64-bit integer or NULL. Nothing in this class
        // sorts or filters on it.
        if (entity.mostRecentMessageTimestampMs == null) {
          statement.bindNull(43)
        } else {
          statement.bindLong(43, entity.mostRecentMessageTimestampMs!!)
        }
        if (entity.aiAutoResponseType == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, entity.aiAutoResponseType!!)
        }
        // The conversation-blocked flag at 45 is nullable and follows the same three-state
        // encoding as the other nullable flags.
        val _tmp_12: Int? = entity.isConversationBlockedByZillow?.let { if (it) 1 else 0 }
        if (_tmp_12 == null) {
          statement.bindNull(45)
        } else {
          statement.bindLong(45, _tmp_12.toLong())
        }
        // The disclaimer is handed to the converter even when it is null. Whatever nullable String
        // comes back decides between binding NULL and binding text for parameter 46, so the
        // converter alone controls how an absent disclaimer is stored.
        val _tmp_13: AIDisclaimer? = entity.eliseAIDisclaimer
        val _tmp_14: String? = this@MessageDaoImpl.disclaimerConverter.fromAIDisclaimer(_tmp_13)
        if (_tmp_14 == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmp_14)
        }
        // pricingDisplay is converted only when present, and null binds NULL directly. A value of
        // FEES_MAY_APPLY, for example, is stored as the text FEES_MAY_APPLY.
        val _tmp_15: PricingDisplay? = entity.pricingDisplay
        if (_tmp_15 == null) {
          statement.bindNull(47)
        } else {
          statement.bindText(47, this@MessageDaoImpl.pricingDisplayToString(_tmp_15))
        }
        // Parameters 48 to 50 fill the WHERE clause in its written order: conversationId,
        // listingAlias, messageId. Binding them in a different order would match no row, or a
        // different one, and the statement would still succeed.
        statement.bindText(48, entity.conversationId)
        statement.bindText(49, entity.listingAlias)
        statement.bindText(50, entity.messageId)
      }
    }
    // The insert adapter is created at this point because it needs the same outer converters as
    // the update adapter bound above.
    this.insertAdapter = object : EntityInsertAdapter<ConversationMessage>() {
      // The 47 column names and the 47 placeholders must stay in step with each other and with
      // bind below, which numbers parameters 1 to 47 in this same order. There is no WHERE clause,
      // so there are no trailing key parameters.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `message` (`messageId`,`senderName`,`senderEmail`,`referenceEmail`,`referenceName`,`isMessageOwner`,`message`,`messageDate`,`messageType`,`conversationId`,`inquiryId`,`listingAlias`,`address`,`lastReadTimestampMs`,`status`,`hasUnreadMessage`,`isArchived`,`isSpam`,`isActive`,`messageLinkId`,`messageLinkUrl`,`messageLinkText`,`messageLinkLinkData`,`title`,`uiTreatmentType`,`photoUrl`,`rentalPrice`,`beds`,`numBathroomsLow`,`numBathroomsHigh`,`squareFeetLow`,`squareFeetHigh`,`landlordName`,`isMultifamily`,`encodedAlias`,`landlordPhoneNumber`,`applicationId`,`isApplicationsAllowed`,`isApplicationEnabledByLandlord`,`applicationAlreadySentToRenter`,`containsApplication`,`hasRequestedToApply`,`mostRecentMessageTimestampMs`,`aiAutoResponseType`,`isConversationBlockedByZillow`,`eliseAIDisclaimer`,`pricingDisplay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Uses the same per-column encoding as the update binder, minus the three key parameters. A
      // change to the encoding of any column must be made in both binders and in all three
      // readers, or rows written by one path will not read back correctly through another.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationMessage) {
        statement.bindText(1, entity.messageId)
        if (entity.senderName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.senderName!!)
        }
        if (entity.senderEmail == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.senderEmail!!)
        }
        statement.bindText(4, entity.referenceEmail)
        statement.bindText(5, entity.referenceName)
        // Same 1 and 0 encoding as the update binder, so rows written by insert and by update
        // decode identically.
        val _tmp: Int = if (entity.isMessageOwner) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (entity.message == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.message!!)
        }
        if (entity.messageDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.messageDate!!)
        }
        if (entity.messageType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.messageType!!)
        }
        // conversationId at 10 and listingAlias at 12 are two of the three columns the update and
        // delete adapters match on, so they must be set on the entity before insertion.
        statement.bindText(10, entity.conversationId)
        if (entity.inquiryId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.inquiryId!!)
        }
        statement.bindText(12, entity.listingAlias)
        if (entity.address == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.address!!)
        }
        if (entity.lastReadTimestampMs == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.lastReadTimestampMs!!)
        }
        if (entity.status == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.status!!)
        }
        val _tmp_1: Int = if (entity.hasUnreadMessage) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isSpam) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        // The isActive three-state encoding is repeated here; null must stay NULL rather than
        // becoming 0, or readers will return false where the entity held null.
        val _tmp_4: Int? = entity.isActive?.let { if (it) 1 else 0 }
        if (_tmp_4 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_4.toLong())
        }
        // Enum text from linkIdToString, identical to the update path. Readers accept only the
        // names listed in stringToLinkId.
        val _tmp_5: LinkID? = entity.messageLinkId
        if (_tmp_5 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, this@MessageDaoImpl.linkIdToString(_tmp_5))
        }
        if (entity.messageLinkUrl == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, entity.messageLinkUrl!!)
        }
        if (entity.messageLinkText == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, entity.messageLinkText!!)
        }
        if (entity.messageLinkLinkData == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, entity.messageLinkLinkData!!)
        }
        if (entity.title == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, entity.title!!)
        }
        if (entity.uiTreatmentType == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, entity.uiTreatmentType!!)
        }
        if (entity.photoUrl == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, entity.photoUrl!!)
        }
        if (entity.rentalPrice == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, entity.rentalPrice!!)
        }
        if (entity.beds == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, entity.beds!!)
        }
        if (entity.numBathroomsLow == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, entity.numBathroomsLow!!)
        }
        if (entity.numBathroomsHigh == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, entity.numBathroomsHigh!!)
        }
        if (entity.squareFeetLow == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, entity.squareFeetLow!!)
        }
        if (entity.squareFeetHigh == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, entity.squareFeetHigh!!)
        }
        if (entity.landlordName == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, entity.landlordName!!)
        }
        val _tmp_6: Int? = entity.isMultifamily?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_6.toLong())
        }
        // encodedAlias is required text, so an entity must carry it before insertion.
        statement.bindText(35, entity.encodedAlias)
        if (entity.landlordPhoneNumber == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, entity.landlordPhoneNumber!!)
        }
        if (entity.applicationId == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, entity.applicationId!!)
        }
        val _tmp_7: Int? = entity.isApplicationsAllowed?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, _tmp_7.toLong())
        }
        val _tmp_8: Int? = entity.isApplicationEnabledByLandlord?.let { if (it) 1 else 0 }
        if (_tmp_8 == null) {
          statement.bindNull(39)
        } else {
          statement.bindLong(39, _tmp_8.toLong())
        }
        val _tmp_9: Int? = entity.applicationAlreadySentToRenter?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(40)
        } else {
          statement.bindLong(40, _tmp_9.toLong())
        }
        val _tmp_10: Int? = entity.containsApplication?.let { if (it) 1 else 0 }
        if (_tmp_10 == null) {
          statement.bindNull(41)
        } else {
          statement.bindLong(41, _tmp_10.toLong())
        }
        val _tmp_11: Int? = entity.hasRequestedToApply?.let { if (it) 1 else 0 }
        if (_tmp_11 == null) {
          statement.bindNull(42)
        } else {
          statement.bindLong(42, _tmp_11.toLong())
        }
        // mostRecentMessageTimestampMs is bound as NULL or as a 64-bit integer, the same as in the
        // update binder.
        if (entity.mostRecentMessageTimestampMs == null) {
          statement.bindNull(43)
        } else {
          statement.bindLong(43, entity.mostRecentMessageTimestampMs!!)
        }
        if (entity.aiAutoResponseType == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, entity.aiAutoResponseType!!)
        }
        val _tmp_12: Int? = entity.isConversationBlockedByZillow?.let { if (it) 1 else 0 }
        if (_tmp_12 == null) {
          statement.bindNull(45)
        } else {
          statement.bindLong(45, _tmp_12.toLong())
        }
        // Disclaimer conversion runs through the shared converter, exactly as in the update
        // binder, so both paths store the same text for equal objects.
        val _tmp_13: AIDisclaimer? = entity.eliseAIDisclaimer
        val _tmp_14: String? = this@MessageDaoImpl.disclaimerConverter.fromAIDisclaimer(_tmp_13)
        if (_tmp_14 == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmp_14)
        }
        // PricingDisplay is stored by constant name; a null value skips the helper and binds NULL.
        val _tmp_15: PricingDisplay? = entity.pricingDisplay
        if (_tmp_15 == null) {
          statement.bindNull(47)
        } else {
          statement.bindText(47, this@MessageDaoImpl.pricingDisplayToString(_tmp_15))
        }
      }
    }
    // The delete adapter is a nested class, because its binding needs only three entity properties
    // and nothing from the outer instance.
    this.deleteAdapter = MessageDeleteAdapter()
  }


  /**
   * Runs on a writable connection inside a transaction and returns the SQLite rowid the insert
   * adapter reports. With OR REPLACE, a row that conflicts on a unique key is deleted first, so
   * the returned id belongs to the newly written row.
   */
  public override fun insertMessageAndGetId(message: ConversationMessage): Long = performBlocking(__db, false,
      true) { _connection ->
    val _result: Long = this@MessageDaoImpl.insertAdapter.insertAndReturnId(_connection, message)
    _result
  }

  /**
   * Inserts every entity in the list inside one write transaction. An exception on any element
   * propagates out of the transaction, so the batch is not partly committed. An empty list inserts
   * nothing. Duplicates in the list follow the replace rule, so the last one wins.
   */
  public override fun insertMessages(list: List<ConversationMessage>): Unit = performBlocking(__db, false,
      true) { _connection ->
    this@MessageDaoImpl.insertAdapter.insert(_connection, list)
  }

  /**
   * Fills each list in the map with the attachment rows whose messageId equals that list's key.
   * Callers create one empty list per key and then read the lists back by key. Rows are matched on
   * messageId alone. They are appended in the order SQLite returns them, because no ORDER BY is
   * applied, so sortOrder is only carried on the objects. A key with no attachments keeps its
   * empty list.
   */
  internal fun loadAttachments(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<Attachment>>) {
    val _keySet: MutableSet<String> = _map.keys
    // With no keys there is nothing to fetch, so the method returns before any statement is
    // prepared.
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for one IN (...) clause: fetch in smaller batches
    if (_map.size > 999) {
      // recursiveFetchArrayMap divides the map into smaller maps and runs this same method on each
      // one. Each of those calls then takes the single-query path below with at most 999 keys.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        this@MessageDaoImpl.loadAttachments(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SELECT list fixes positions 0 to 16, which the loop below reads by index: 0 is
    // conversationId and 16 is isAttachmentDeleted. Reordering or inserting a column here requires
    // renumbering those reads.
    _stringBuilder.append("SELECT `conversationId`,`messageId`,`docId`,`attachmentAddedMs`,`attachmentExpirationMs`,`attachmentMetadataStatus`,`downloadUrl`,`downloadUrlExpirationMs`,`fileName`,`fileSizeBytes`,`fileType`,`isAttachmentExpired`,`previewUrl`,`previewUrlExpirationMs`,`sortOrder`,`zDocId`,`isAttachmentDeleted` FROM `attachment` WHERE `messageId` IN (")
    val _inputSize: Int = _keySet.size
    // appendPlaceholders writes one question mark per key, separated by commas. For three keys the
    // finished statement ends with IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // SQLite parameters are 1-based, so the first key goes to index 1. Keys are bound in key-set
    // iteration order. Which key fills which slot does not matter, because IN treats all of them
    // alike.
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Only the key column is located by name. If it is missing, the return inside try still runs
      // the finally block, so the statement is closed and the lists in the map are left unchanged.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Rows are built only when their messageId has a list in the map. Each new Attachment is
        // added to the list owned by the caller's map, so the caller sees the results without any
        // return value.
        val _item_1: MutableList<Attachment>? = _map[_tmpKey]
        if (_item_1 != null) {
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(0)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(1)
          val _tmpDocId: String
          _tmpDocId = _stmt.getText(2)
          val _tmpAttachmentAddedMs: Long?
          if (_stmt.isNull(3)) {
            _tmpAttachmentAddedMs = null
          } else {
            _tmpAttachmentAddedMs = _stmt.getLong(3)
          }
          val _tmpAttachmentExpirationMs: Long?
          if (_stmt.isNull(4)) {
            _tmpAttachmentExpirationMs = null
          } else {
            _tmpAttachmentExpirationMs = _stmt.getLong(4)
          }
          val _tmpAttachmentMetadataStatus: String
          _tmpAttachmentMetadataStatus = _stmt.getText(5)
          val _tmpDownloadUrl: String?
          if (_stmt.isNull(6)) {
            _tmpDownloadUrl = null
          } else {
            _tmpDownloadUrl = _stmt.getText(6)
          }
          val _tmpDownloadUrlExpirationMs: Long
          // downloadUrlExpirationMs is read without an isNull test. SQLite returns 0 for a NULL
          // integer column, so a missing value arrives as 0.
          _tmpDownloadUrlExpirationMs = _stmt.getLong(7)
          val _tmpFileName: String?
          if (_stmt.isNull(8)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(8)
          }
          val _tmpFileSizeBytes: Long
          // fileSizeBytes is read the same way, so a NULL size is delivered as 0.
          _tmpFileSizeBytes = _stmt.getLong(9)
          val _tmpFileType: String?
          if (_stmt.isNull(10)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(10)
          }
          val _tmpIsAttachmentExpired: Boolean
          val _tmp: Int
          // Stored flags decode as nonzero means true. A stored 1, or any other nonzero value such
          // as 2, gives true; only 0 gives false.
          _tmp = _stmt.getLong(11).toInt()
          _tmpIsAttachmentExpired = _tmp != 0
          val _tmpPreviewUrl: String?
          if (_stmt.isNull(12)) {
            _tmpPreviewUrl = null
          } else {
            _tmpPreviewUrl = _stmt.getText(12)
          }
          val _tmpPreviewUrlExpirationMs: Long?
          if (_stmt.isNull(13)) {
            _tmpPreviewUrlExpirationMs = null
          } else {
            _tmpPreviewUrlExpirationMs = _stmt.getLong(13)
          }
          val _tmpSortOrder: Int
          // sortOrder is narrowed with toInt, which keeps the low 32 bits. A stored value above
          // Int.MAX_VALUE therefore wraps around to a negative number.
          _tmpSortOrder = _stmt.getLong(14).toInt()
          val _tmpZDocId: String?
          if (_stmt.isNull(15)) {
            _tmpZDocId = null
          } else {
            _tmpZDocId = _stmt.getText(15)
          }
          val _tmpIsAttachmentDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(16).toInt()
          _tmpIsAttachmentDeleted = _tmp_1 != 0
          _item_1.add(Attachment(_tmpConversationId, _tmpMessageId, _tmpDocId, _tmpAttachmentAddedMs,
              _tmpAttachmentExpirationMs, _tmpAttachmentMetadataStatus, _tmpDownloadUrl,
              _tmpDownloadUrlExpirationMs, _tmpFileName, _tmpFileSizeBytes, _tmpFileType,
              _tmpIsAttachmentExpired, _tmpPreviewUrl, _tmpPreviewUrlExpirationMs, _tmpSortOrder,
              _tmpZDocId, _tmpIsAttachmentDeleted))
        }
      }
    } finally {
      // Closing in finally releases the statement even when a read throws partway through the
      // rows, which leaves some lists only partly filled.
      _stmt.close()
    }
  }

  /**
   * Builds one conversation's message query, newest messageDate first, and hands it to a paging
   * source. That source adds a limit and an offset for each page, and it invalidates when either
   * the attachment or the message table changes, so attachment edits also refresh pages already
   * loaded. Rows with equal messageDate have no tie-breaker, so their relative order is not fixed.
   */
  public override fun pagingMessagesWithAttachments(conversationId: String):
      PagingSource<Int, MessageWithAttachments> {
    val _sql: String =
        "SELECT * from message where message.conversationId = ? ORDER BY messageDate DESC"
    // The binding is kept as a function rather than applied once, so the paging source can apply
    // it again to each query it derives from this one.
    val _statement: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      _stmt.bindText(1, conversationId)
    }
    // The table names passed here are the ones watched for invalidation. A query that joins more
    // tables would need them listed too.
    return MessagePagingSource(_statement, __db, "attachment", "message")
  }

  /**
   * Looks up one message by its three key columns on a read-only connection, without a
   * transaction. It returns null when no row matches, and it reads only the first row if several
   * match.
   */
  public override suspend fun getMessageByAlias(
    conversationId: String,
    listingAlias: String,
    messageId: String,
  ): ConversationMessage? = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM message WHERE conversationId = ? AND listingAlias = ? AND messageId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Parameters are bound in the order of the WHERE clause: 1 conversationId, 2 listingAlias, 3
      // messageId.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conversationId)
      _argIndex = 2
      _stmt.bindText(_argIndex, listingAlias)
      _argIndex = 3
      _stmt.bindText(_argIndex, messageId)
      // Column positions are resolved by name once, before stepping. getColumnIndexOrThrow fails
      // at once if the result lacks an expected column, instead of silently reading the wrong one
      // by position.
      val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderEmail: Int = getColumnIndexOrThrow(_stmt, "senderEmail")
      val _columnIndexOfReferenceEmail: Int = getColumnIndexOrThrow(_stmt, "referenceEmail")
      val _columnIndexOfReferenceName: Int = getColumnIndexOrThrow(_stmt, "referenceName")
      val _columnIndexOfIsMessageOwner: Int = getColumnIndexOrThrow(_stmt, "isMessageOwner")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfMessageDate: Int = getColumnIndexOrThrow(_stmt, "messageDate")
      val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _columnIndexOfInquiryId: Int = getColumnIndexOrThrow(_stmt, "inquiryId")
      val _columnIndexOfListingAlias: Int = getColumnIndexOrThrow(_stmt, "listingAlias")
      val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
      val _columnIndexOfLastReadTimestampMs: Int = getColumnIndexOrThrow(_stmt, "lastReadTimestampMs")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfHasUnreadMessage: Int = getColumnIndexOrThrow(_stmt, "hasUnreadMessage")
      val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
      val _columnIndexOfIsSpam: Int = getColumnIndexOrThrow(_stmt, "isSpam")
      val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
      val _columnIndexOfMessageLinkId: Int = getColumnIndexOrThrow(_stmt, "messageLinkId")
      val _columnIndexOfMessageLinkUrl: Int = getColumnIndexOrThrow(_stmt, "messageLinkUrl")
      val _columnIndexOfMessageLinkText: Int = getColumnIndexOrThrow(_stmt, "messageLinkText")
      val _columnIndexOfMessageLinkLinkData: Int = getColumnIndexOrThrow(_stmt, "messageLinkLinkData")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfUiTreatmentType: Int = getColumnIndexOrThrow(_stmt, "uiTreatmentType")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "photoUrl")
      val _columnIndexOfRentalPrice: Int = getColumnIndexOrThrow(_stmt, "rentalPrice")
      val _columnIndexOfBeds: Int = getColumnIndexOrThrow(_stmt, "beds")
      val _columnIndexOfNumBathroomsLow: Int = getColumnIndexOrThrow(_stmt, "numBathroomsLow")
      val _columnIndexOfNumBathroomsHigh: Int = getColumnIndexOrThrow(_stmt, "numBathroomsHigh")
      val _columnIndexOfSquareFeetLow: Int = getColumnIndexOrThrow(_stmt, "squareFeetLow")
      val _columnIndexOfSquareFeetHigh: Int = getColumnIndexOrThrow(_stmt, "squareFeetHigh")
      val _columnIndexOfLandlordName: Int = getColumnIndexOrThrow(_stmt, "landlordName")
      val _columnIndexOfIsMultifamily: Int = getColumnIndexOrThrow(_stmt, "isMultifamily")
      val _columnIndexOfEncodedAlias: Int = getColumnIndexOrThrow(_stmt, "encodedAlias")
      val _columnIndexOfLandlordPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "landlordPhoneNumber")
      val _columnIndexOfApplicationId: Int = getColumnIndexOrThrow(_stmt, "applicationId")
      val _columnIndexOfIsApplicationsAllowed: Int = getColumnIndexOrThrow(_stmt, "isApplicationsAllowed")
      val _columnIndexOfIsApplicationEnabledByLandlord: Int =
          getColumnIndexOrThrow(_stmt, "isApplicationEnabledByLandlord")
      val _columnIndexOfApplicationAlreadySentToRenter: Int =
          getColumnIndexOrThrow(_stmt, "applicationAlreadySentToRenter")
      val _columnIndexOfContainsApplication: Int = getColumnIndexOrThrow(_stmt, "containsApplication")
      val _columnIndexOfHasRequestedToApply: Int = getColumnIndexOrThrow(_stmt, "hasRequestedToApply")
      val _columnIndexOfMostRecentMessageTimestampMs: Int =
          getColumnIndexOrThrow(_stmt, "mostRecentMessageTimestampMs")
      val _columnIndexOfAiAutoResponseType: Int = getColumnIndexOrThrow(_stmt, "aiAutoResponseType")
      val _columnIndexOfIsConversationBlockedByZillow: Int =
          getColumnIndexOrThrow(_stmt, "isConversationBlockedByZillow")
      val _columnIndexOfEliseAIDisclaimer: Int = getColumnIndexOrThrow(_stmt, "eliseAIDisclaimer")
      val _columnIndexOfPricingDisplay: Int = getColumnIndexOrThrow(_stmt, "pricingDisplay")
      val _result: ConversationMessage?
      if (_stmt.step()) {
        val _tmpMessageId: String
        _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderEmail: String?
        if (_stmt.isNull(_columnIndexOfSenderEmail)) {
          _tmpSenderEmail = null
        } else {
          _tmpSenderEmail = _stmt.getText(_columnIndexOfSenderEmail)
        }
        val _tmpReferenceEmail: String
        // referenceEmail and referenceName are read without a null check, which matches their
        // unconditional binding in both writers.
        _tmpReferenceEmail = _stmt.getText(_columnIndexOfReferenceEmail)
        val _tmpReferenceName: String
        _tmpReferenceName = _stmt.getText(_columnIndexOfReferenceName)
        val _tmpIsMessageOwner: Boolean
        val _tmp: Int
        // The stored integer is narrowed to Int and compared with 0, so any nonzero value reads as
        // true.
        _tmp = _stmt.getLong(_columnIndexOfIsMessageOwner).toInt()
        _tmpIsMessageOwner = _tmp != 0
        val _tmpMessage: String?
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
        }
        val _tmpMessageDate: Long?
        if (_stmt.isNull(_columnIndexOfMessageDate)) {
          _tmpMessageDate = null
        } else {
          _tmpMessageDate = _stmt.getLong(_columnIndexOfMessageDate)
        }
        val _tmpMessageType: String?
        if (_stmt.isNull(_columnIndexOfMessageType)) {
          _tmpMessageType = null
        } else {
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
        }
        val _tmpConversationId: String
        _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
        val _tmpInquiryId: String?
        if (_stmt.isNull(_columnIndexOfInquiryId)) {
          _tmpInquiryId = null
        } else {
          _tmpInquiryId = _stmt.getText(_columnIndexOfInquiryId)
        }
        val _tmpListingAlias: String
        _tmpListingAlias = _stmt.getText(_columnIndexOfListingAlias)
        val _tmpAddress: String?
        if (_stmt.isNull(_columnIndexOfAddress)) {
          _tmpAddress = null
        } else {
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
        }
        val _tmpLastReadTimestampMs: Long?
        if (_stmt.isNull(_columnIndexOfLastReadTimestampMs)) {
          _tmpLastReadTimestampMs = null
        } else {
          _tmpLastReadTimestampMs = _stmt.getLong(_columnIndexOfLastReadTimestampMs)
        }
        val _tmpStatus: String?
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        }
        val _tmpHasUnreadMessage: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfHasUnreadMessage).toInt()
        _tmpHasUnreadMessage = _tmp_1 != 0
        val _tmpIsArchived: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
        _tmpIsArchived = _tmp_2 != 0
        val _tmpIsSpam: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsSpam).toInt()
        _tmpIsSpam = _tmp_3 != 0
        val _tmpIsActive: Boolean?
        val _tmp_4: Int?
        if (_stmt.isNull(_columnIndexOfIsActive)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfIsActive).toInt()
        }
        // A NULL column gives null and any other value gives nonzero-is-true, which restores the
        // three states the writers store.
        _tmpIsActive = _tmp_4?.let { it != 0 }
        val _tmpMessageLinkId: LinkID?
        if (_stmt.isNull(_columnIndexOfMessageLinkId)) {
          _tmpMessageLinkId = null
        } else {
          // stringToLinkId throws for any text that is not one of the enum names, so a single
          // unrecognised stored value makes the whole lookup fail.
          _tmpMessageLinkId = this@MessageDaoImpl.stringToLinkId(_stmt.getText(_columnIndexOfMessageLinkId))
        }
        val _tmpMessageLinkUrl: String?
        if (_stmt.isNull(_columnIndexOfMessageLinkUrl)) {
          _tmpMessageLinkUrl = null
        } else {
          _tmpMessageLinkUrl = _stmt.getText(_columnIndexOfMessageLinkUrl)
        }
        val _tmpMessageLinkText: String?
        if (_stmt.isNull(_columnIndexOfMessageLinkText)) {
          _tmpMessageLinkText = null
        } else {
          _tmpMessageLinkText = _stmt.getText(_columnIndexOfMessageLinkText)
        }
        val _tmpMessageLinkLinkData: String?
        if (_stmt.isNull(_columnIndexOfMessageLinkLinkData)) {
          _tmpMessageLinkLinkData = null
        } else {
          _tmpMessageLinkLinkData = _stmt.getText(_columnIndexOfMessageLinkLinkData)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpUiTreatmentType: String?
        if (_stmt.isNull(_columnIndexOfUiTreatmentType)) {
          _tmpUiTreatmentType = null
        } else {
          _tmpUiTreatmentType = _stmt.getText(_columnIndexOfUiTreatmentType)
        }
        val _tmpPhotoUrl: String?
        if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null
        } else {
          _tmpPhotoUrl = _stmt.getText(_columnIndexOfPhotoUrl)
        }
        val _tmpRentalPrice: String?
        if (_stmt.isNull(_columnIndexOfRentalPrice)) {
          _tmpRentalPrice = null
        } else {
          _tmpRentalPrice = _stmt.getText(_columnIndexOfRentalPrice)
        }
        val _tmpBeds: String?
        if (_stmt.isNull(_columnIndexOfBeds)) {
          _tmpBeds = null
        } else {
          _tmpBeds = _stmt.getText(_columnIndexOfBeds)
        }
        val _tmpNumBathroomsLow: String?
        if (_stmt.isNull(_columnIndexOfNumBathroomsLow)) {
          _tmpNumBathroomsLow = null
        } else {
          _tmpNumBathroomsLow = _stmt.getText(_columnIndexOfNumBathroomsLow)
        }
        val _tmpNumBathroomsHigh: String?
        if (_stmt.isNull(_columnIndexOfNumBathroomsHigh)) {
          _tmpNumBathroomsHigh = null
        } else {
          _tmpNumBathroomsHigh = _stmt.getText(_columnIndexOfNumBathroomsHigh)
        }
        val _tmpSquareFeetLow: String?
        if (_stmt.isNull(_columnIndexOfSquareFeetLow)) {
          _tmpSquareFeetLow = null
        } else {
          _tmpSquareFeetLow = _stmt.getText(_columnIndexOfSquareFeetLow)
        }
        val _tmpSquareFeetHigh: String?
        if (_stmt.isNull(_columnIndexOfSquareFeetHigh)) {
          _tmpSquareFeetHigh = null
        } else {
          _tmpSquareFeetHigh = _stmt.getText(_columnIndexOfSquareFeetHigh)
        }
        val _tmpLandlordName: String?
        if (_stmt.isNull(_columnIndexOfLandlordName)) {
          _tmpLandlordName = null
        } else {
          _tmpLandlordName = _stmt.getText(_columnIndexOfLandlordName)
        }
        val _tmpIsMultifamily: Boolean?
        val _tmp_5: Int?
        if (_stmt.isNull(_columnIndexOfIsMultifamily)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfIsMultifamily).toInt()
        }
        _tmpIsMultifamily = _tmp_5?.let { it != 0 }
        val _tmpEncodedAlias: String
        // encodedAlias is read unconditionally as text, which matches its non-null binding.
        _tmpEncodedAlias = _stmt.getText(_columnIndexOfEncodedAlias)
        val _tmpLandlordPhoneNumber: String?
        if (_stmt.isNull(_columnIndexOfLandlordPhoneNumber)) {
          _tmpLandlordPhoneNumber = null
        } else {
          _tmpLandlordPhoneNumber = _stmt.getText(_columnIndexOfLandlordPhoneNumber)
        }
        val _tmpApplicationId: String?
        if (_stmt.isNull(_columnIndexOfApplicationId)) {
          _tmpApplicationId = null
        } else {
          _tmpApplicationId = _stmt.getText(_columnIndexOfApplicationId)
        }
        val _tmpIsApplicationsAllowed: Boolean?
        val _tmp_6: Int?
        if (_stmt.isNull(_columnIndexOfIsApplicationsAllowed)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getLong(_columnIndexOfIsApplicationsAllowed).toInt()
        }
        _tmpIsApplicationsAllowed = _tmp_6?.let { it != 0 }
        val _tmpIsApplicationEnabledByLandlord: Boolean?
        val _tmp_7: Int?
        if (_stmt.isNull(_columnIndexOfIsApplicationEnabledByLandlord)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getLong(_columnIndexOfIsApplicationEnabledByLandlord).toInt()
        }
        _tmpIsApplicationEnabledByLandlord = _tmp_7?.let { it != 0 }
        val _tmpApplicationAlreadySentToRenter: Boolean?
        val _tmp_8: Int?
        if (_stmt.isNull(_columnIndexOfApplicationAlreadySentToRenter)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getLong(_columnIndexOfApplicationAlreadySentToRenter).toInt()
        }
        _tmpApplicationAlreadySentToRenter = _tmp_8?.let { it != 0 }
        val _tmpContainsApplication: Boolean?
        val _tmp_9: Int?
        if (_stmt.isNull(_columnIndexOfContainsApplication)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getLong(_columnIndexOfContainsApplication).toInt()
        }
        _tmpContainsApplication = _tmp_9?.let { it != 0 }
        val _tmpHasRequestedToApply: Boolean?
        val _tmp_10: Int?
        if (_stmt.isNull(_columnIndexOfHasRequestedToApply)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getLong(_columnIndexOfHasRequestedToApply).toInt()
        }
        _tmpHasRequestedToApply = _tmp_10?.let { it != 0 }
        val _tmpMostRecentMessageTimestampMs: Long?
        if (_stmt.isNull(_columnIndexOfMostRecentMessageTimestampMs)) {
          _tmpMostRecentMessageTimestampMs = null
        } else {
          _tmpMostRecentMessageTimestampMs = _stmt.getLong(_columnIndexOfMostRecentMessageTimestampMs)
        }
        val _tmpAiAutoResponseType: String?
        if (_stmt.isNull(_columnIndexOfAiAutoResponseType)) {
          _tmpAiAutoResponseType = null
        } else {
          _tmpAiAutoResponseType = _stmt.getText(_columnIndexOfAiAutoResponseType)
        }
        val _tmpIsConversationBlockedByZillow: Boolean?
        val _tmp_11: Int?
        if (_stmt.isNull(_columnIndexOfIsConversationBlockedByZillow)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getLong(_columnIndexOfIsConversationBlockedByZillow).toInt()
        }
        _tmpIsConversationBlockedByZillow = _tmp_11?.let { it != 0 }
        val _tmpEliseAIDisclaimer: AIDisclaimer?
        val _tmp_12: String?
        if (_stmt.isNull(_columnIndexOfEliseAIDisclaimer)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _stmt.getText(_columnIndexOfEliseAIDisclaimer)
        }
        // The converter receives null for a NULL column. In contrast, pricingDisplay below is
        // converted only when a value is present.
        _tmpEliseAIDisclaimer = this@MessageDaoImpl.disclaimerConverter.toAIDisclaimer(_tmp_12)
        val _tmpPricingDisplay: PricingDisplay?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfPricingDisplay)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfPricingDisplay)
        }
        // toPricingDisplay runs only for non-null text and throws IllegalArgumentException for a
        // name it does not know.
        _tmpPricingDisplay = _tmp_13?.let { this@MessageDaoImpl.toPricingDisplay(it) }
        // Constructor arguments follow the declared property order. They must line up with the
        // entity's constructor, because the types alone do not catch swapped String arguments.
        _result = ConversationMessage(_tmpMessageId, _tmpSenderName, _tmpSenderEmail,
            _tmpReferenceEmail, _tmpReferenceName, _tmpIsMessageOwner, _tmpMessage,
            _tmpMessageDate, _tmpMessageType, _tmpConversationId, _tmpInquiryId, _tmpListingAlias,
            _tmpAddress, _tmpLastReadTimestampMs, _tmpStatus, _tmpHasUnreadMessage, _tmpIsArchived,
            _tmpIsSpam, _tmpIsActive, _tmpMessageLinkId, _tmpMessageLinkUrl, _tmpMessageLinkText,
            _tmpMessageLinkLinkData, _tmpTitle, _tmpUiTreatmentType, _tmpPhotoUrl, _tmpRentalPrice,
            _tmpBeds, _tmpNumBathroomsLow, _tmpNumBathroomsHigh, _tmpSquareFeetLow,
            _tmpSquareFeetHigh, _tmpLandlordName, _tmpIsMultifamily, _tmpEncodedAlias,
            _tmpLandlordPhoneNumber, _tmpApplicationId, _tmpIsApplicationsAllowed,
            _tmpIsApplicationEnabledByLandlord, _tmpApplicationAlreadySentToRenter,
            _tmpContainsApplication, _tmpHasRequestedToApply, _tmpMostRecentMessageTimestampMs,
            _tmpAiAutoResponseType, _tmpIsConversationBlockedByZillow, _tmpEliseAIDisclaimer,
            _tmpPricingDisplay)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every message whose status equals the argument exactly, on a writable connection
   * inside a transaction. Rows whose status is NULL never satisfy the equality and are kept.
   * Passing a status no row has deletes nothing and raises no error.
   */
  public override suspend fun deleteByStatus(status: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM message WHERE status = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      // A single step executes the DELETE. The statement produces no rows, so the return value is
      // not needed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps the rows and only rewrites two flags: every message of the conversation ends with
   * isArchived 0 and isSpam 0. All other columns are left as they were.
   */
  public override fun deleteConversationMessages(conversationId: String): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE message set isArchived = 0, isSpam = 0 WHERE conversationId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conversationId)
      // One step runs the UPDATE for all matching rows at once. A conversationId that has no
      // messages changes nothing.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Leaves the rows in place and marks every message of the conversation with isSpam 1 and
   * isArchived 0. Nothing is deleted.
   */
  public override fun deleteConversation(conversationId: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE message set isArchived = 0, isSpam = 1 WHERE conversationId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conversationId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets isArchived 1 and isSpam 0 on every message of the conversation. This is the opposite flag
   * pair from the spam variant above, and here too no row is removed.
   */
  public override fun deleteMessagesOf(conversationId: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE message set isArchived = 1, isSpam = 0 WHERE conversationId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conversationId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Single-entity form of insertMessages, with the same replace-on-conflict behaviour; the new row
   * id is not returned.
   */
  public override fun insertMessage(messageLocal: ConversationMessage): Unit = performBlocking(__db, false,
      true) { _connection ->
    this@MessageDaoImpl.insertAdapter.insert(_connection, messageLocal)
  }

  public override fun updateMessage(message: ConversationMessage): Unit = performBlocking(__db, false, true) {
      _connection ->
    this@MessageDaoImpl.deleteAdapter.handle(_connection, message)
  }

  /**
   * Emits one message per conversation: its latest one. When a GROUP BY query uses a single MAX
   * aggregate, SQLite takes the plain columns of each group from the row holding that maximum. For
   * example, a conversation with messages dated 100 and 300 contributes the 300 row. The groups
   * are then ordered newest first. The extra MAX(messageDate) column is in the result but never
   * read.
   */
  public override fun observeMessages(): Flow<List<ConversationMessage>> {
    val _sql: String =
        "SELECT *, MAX(messageDate) FROM message GROUP BY conversationId ORDER BY messageDate DESC "
    // The block runs when the flow is collected and again each time the message table is
    // invalidated, producing a fresh list every time. Changes to the attachment table do not
    // trigger it, and the block does not run in a transaction.
    return createFlow(__db, false,
        arrayOf<String>("message")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfSenderEmail: Int = getColumnIndexOrThrow(_stmt, "senderEmail")
        val _columnIndexOfReferenceEmail: Int = getColumnIndexOrThrow(_stmt, "referenceEmail")
        val _columnIndexOfReferenceName: Int = getColumnIndexOrThrow(_stmt, "referenceName")
        val _columnIndexOfIsMessageOwner: Int = getColumnIndexOrThrow(_stmt, "isMessageOwner")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfMessageDate: Int = getColumnIndexOrThrow(_stmt, "messageDate")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfInquiryId: Int = getColumnIndexOrThrow(_stmt, "inquiryId")
        val _columnIndexOfListingAlias: Int = getColumnIndexOrThrow(_stmt, "listingAlias")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLastReadTimestampMs: Int = getColumnIndexOrThrow(_stmt, "lastReadTimestampMs")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHasUnreadMessage: Int = getColumnIndexOrThrow(_stmt, "hasUnreadMessage")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsSpam: Int = getColumnIndexOrThrow(_stmt, "isSpam")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfMessageLinkId: Int = getColumnIndexOrThrow(_stmt, "messageLinkId")
        val _columnIndexOfMessageLinkUrl: Int = getColumnIndexOrThrow(_stmt, "messageLinkUrl")
        val _columnIndexOfMessageLinkText: Int = getColumnIndexOrThrow(_stmt, "messageLinkText")
        val _columnIndexOfMessageLinkLinkData: Int = getColumnIndexOrThrow(_stmt, "messageLinkLinkData")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUiTreatmentType: Int = getColumnIndexOrThrow(_stmt, "uiTreatmentType")
        val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "photoUrl")
        val _columnIndexOfRentalPrice: Int = getColumnIndexOrThrow(_stmt, "rentalPrice")
        val _columnIndexOfBeds: Int = getColumnIndexOrThrow(_stmt, "beds")
        val _columnIndexOfNumBathroomsLow: Int = getColumnIndexOrThrow(_stmt, "numBathroomsLow")
        val _columnIndexOfNumBathroomsHigh: Int = getColumnIndexOrThrow(_stmt, "numBathroomsHigh")
        val _columnIndexOfSquareFeetLow: Int = getColumnIndexOrThrow(_stmt, "squareFeetLow")
        val _columnIndexOfSquareFeetHigh: Int = getColumnIndexOrThrow(_stmt, "squareFeetHigh")
        val _columnIndexOfLandlordName: Int = getColumnIndexOrThrow(_stmt, "landlordName")
        val _columnIndexOfIsMultifamily: Int = getColumnIndexOrThrow(_stmt, "isMultifamily")
        val _columnIndexOfEncodedAlias: Int = getColumnIndexOrThrow(_stmt, "encodedAlias")
        val _columnIndexOfLandlordPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "landlordPhoneNumber")
        val _columnIndexOfApplicationId: Int = getColumnIndexOrThrow(_stmt, "applicationId")
        val _columnIndexOfIsApplicationsAllowed: Int = getColumnIndexOrThrow(_stmt, "isApplicationsAllowed")
        val _columnIndexOfIsApplicationEnabledByLandlord: Int =
            getColumnIndexOrThrow(_stmt, "isApplicationEnabledByLandlord")
        val _columnIndexOfApplicationAlreadySentToRenter: Int =
            getColumnIndexOrThrow(_stmt, "applicationAlreadySentToRenter")
        val _columnIndexOfContainsApplication: Int = getColumnIndexOrThrow(_stmt, "containsApplication")
        val _columnIndexOfHasRequestedToApply: Int = getColumnIndexOrThrow(_stmt, "hasRequestedToApply")
        val _columnIndexOfMostRecentMessageTimestampMs: Int =
            getColumnIndexOrThrow(_stmt, "mostRecentMessageTimestampMs")
        val _columnIndexOfAiAutoResponseType: Int = getColumnIndexOrThrow(_stmt, "aiAutoResponseType")
        val _columnIndexOfIsConversationBlockedByZillow: Int =
            getColumnIndexOrThrow(_stmt, "isConversationBlockedByZillow")
        val _columnIndexOfEliseAIDisclaimer: Int = getColumnIndexOrThrow(_stmt, "eliseAIDisclaimer")
        val _columnIndexOfPricingDisplay: Int = getColumnIndexOrThrow(_stmt, "pricingDisplay")
        // The list is rebuilt from scratch on each emission. An empty table emits an empty list
        // rather than nothing.
        val _result: MutableList<ConversationMessage> = ArrayList<ConversationMessage>()
        while (_stmt.step()) {
          val _item: ConversationMessage
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpSenderName: String?
          if (_stmt.isNull(_columnIndexOfSenderName)) {
            _tmpSenderName = null
          } else {
            _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          }
          val _tmpSenderEmail: String?
          if (_stmt.isNull(_columnIndexOfSenderEmail)) {
            _tmpSenderEmail = null
          } else {
            _tmpSenderEmail = _stmt.getText(_columnIndexOfSenderEmail)
          }
          val _tmpReferenceEmail: String
          _tmpReferenceEmail = _stmt.getText(_columnIndexOfReferenceEmail)
          val _tmpReferenceName: String
          _tmpReferenceName = _stmt.getText(_columnIndexOfReferenceName)
          val _tmpIsMessageOwner: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMessageOwner).toInt()
          _tmpIsMessageOwner = _tmp != 0
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpMessageDate: Long?
          if (_stmt.isNull(_columnIndexOfMessageDate)) {
            _tmpMessageDate = null
          } else {
            _tmpMessageDate = _stmt.getLong(_columnIndexOfMessageDate)
          }
          val _tmpMessageType: String?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          }
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpInquiryId: String?
          if (_stmt.isNull(_columnIndexOfInquiryId)) {
            _tmpInquiryId = null
          } else {
            _tmpInquiryId = _stmt.getText(_columnIndexOfInquiryId)
          }
          val _tmpListingAlias: String
          _tmpListingAlias = _stmt.getText(_columnIndexOfListingAlias)
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpLastReadTimestampMs: Long?
          if (_stmt.isNull(_columnIndexOfLastReadTimestampMs)) {
            _tmpLastReadTimestampMs = null
          } else {
            _tmpLastReadTimestampMs = _stmt.getLong(_columnIndexOfLastReadTimestampMs)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpHasUnreadMessage: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasUnreadMessage).toInt()
          _tmpHasUnreadMessage = _tmp_1 != 0
          val _tmpIsArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_2 != 0
          val _tmpIsSpam: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsSpam).toInt()
          _tmpIsSpam = _tmp_3 != 0
          val _tmpIsActive: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfIsActive)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          }
          _tmpIsActive = _tmp_4?.let { it != 0 }
          val _tmpMessageLinkId: LinkID?
          if (_stmt.isNull(_columnIndexOfMessageLinkId)) {
            _tmpMessageLinkId = null
          } else {
            // Unknown link text throws here, which fails that emission of the flow rather than
            // skipping the row.
            _tmpMessageLinkId = this@MessageDaoImpl.stringToLinkId(_stmt.getText(_columnIndexOfMessageLinkId))
          }
          val _tmpMessageLinkUrl: String?
          if (_stmt.isNull(_columnIndexOfMessageLinkUrl)) {
            _tmpMessageLinkUrl = null
          } else {
            _tmpMessageLinkUrl = _stmt.getText(_columnIndexOfMessageLinkUrl)
          }
          val _tmpMessageLinkText: String?
          if (_stmt.isNull(_columnIndexOfMessageLinkText)) {
            _tmpMessageLinkText = null
          } else {
            _tmpMessageLinkText = _stmt.getText(_columnIndexOfMessageLinkText)
          }
          val _tmpMessageLinkLinkData: String?
          if (_stmt.isNull(_columnIndexOfMessageLinkLinkData)) {
            _tmpMessageLinkLinkData = null
          } else {
            _tmpMessageLinkLinkData = _stmt.getText(_columnIndexOfMessageLinkLinkData)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpUiTreatmentType: String?
          if (_stmt.isNull(_columnIndexOfUiTreatmentType)) {
            _tmpUiTreatmentType = null
          } else {
            _tmpUiTreatmentType = _stmt.getText(_columnIndexOfUiTreatmentType)
          }
          val _tmpPhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
            _tmpPhotoUrl = null
          } else {
            _tmpPhotoUrl = _stmt.getText(_columnIndexOfPhotoUrl)
          }
          val _tmpRentalPrice: String?
          if (_stmt.isNull(_columnIndexOfRentalPrice)) {
            _tmpRentalPrice = null
          } else {
            _tmpRentalPrice = _stmt.getText(_columnIndexOfRentalPrice)
          }
          val _tmpBeds: String?
          if (_stmt.isNull(_columnIndexOfBeds)) {
            _tmpBeds = null
          } else {
            _tmpBeds = _stmt.getText(_columnIndexOfBeds)
          }
          val _tmpNumBathroomsLow: String?
          if (_stmt.isNull(_columnIndexOfNumBathroomsLow)) {
            _tmpNumBathroomsLow = null
          } else {
            _tmpNumBathroomsLow = _stmt.getText(_columnIndexOfNumBathroomsLow)
          }
          val _tmpNumBathroomsHigh: String?
          if (_stmt.isNull(_columnIndexOfNumBathroomsHigh)) {
            _tmpNumBathroomsHigh = null
          } else {
            _tmpNumBathroomsHigh = _stmt.getText(_columnIndexOfNumBathroomsHigh)
          }
          val _tmpSquareFeetLow: String?
          if (_stmt.isNull(_columnIndexOfSquareFeetLow)) {
            _tmpSquareFeetLow = null
          } else {
            _tmpSquareFeetLow = _stmt.getText(_columnIndexOfSquareFeetLow)
          }
          val _tmpSquareFeetHigh: String?
          if (_stmt.isNull(_columnIndexOfSquareFeetHigh)) {
            _tmpSquareFeetHigh = null
          } else {
            _tmpSquareFeetHigh = _stmt.getText(_columnIndexOfSquareFeetHigh)
          }
          val _tmpLandlordName: String?
          if (_stmt.isNull(_columnIndexOfLandlordName)) {
            _tmpLandlordName = null
          } else {
            _tmpLandlordName = _stmt.getText(_columnIndexOfLandlordName)
          }
          val _tmpIsMultifamily: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfIsMultifamily)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfIsMultifamily).toInt()
          }
          _tmpIsMultifamily = _tmp_5?.let { it != 0 }
          val _tmpEncodedAlias: String
          _tmpEncodedAlias = _stmt.getText(_columnIndexOfEncodedAlias)
          val _tmpLandlordPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfLandlordPhoneNumber)) {
            _tmpLandlordPhoneNumber = null
          } else {
            _tmpLandlordPhoneNumber = _stmt.getText(_columnIndexOfLandlordPhoneNumber)
          }
          val _tmpApplicationId: String?
          if (_stmt.isNull(_columnIndexOfApplicationId)) {
            _tmpApplicationId = null
          } else {
            _tmpApplicationId = _stmt.getText(_columnIndexOfApplicationId)
          }
          val _tmpIsApplicationsAllowed: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfIsApplicationsAllowed)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfIsApplicationsAllowed).toInt()
          }
          _tmpIsApplicationsAllowed = _tmp_6?.let { it != 0 }
          val _tmpIsApplicationEnabledByLandlord: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfIsApplicationEnabledByLandlord)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfIsApplicationEnabledByLandlord).toInt()
          }
          _tmpIsApplicationEnabledByLandlord = _tmp_7?.let { it != 0 }
          val _tmpApplicationAlreadySentToRenter: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_columnIndexOfApplicationAlreadySentToRenter)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfApplicationAlreadySentToRenter).toInt()
          }
          _tmpApplicationAlreadySentToRenter = _tmp_8?.let { it != 0 }
          val _tmpContainsApplication: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfContainsApplication)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfContainsApplication).toInt()
          }
          _tmpContainsApplication = _tmp_9?.let { it != 0 }
          val _tmpHasRequestedToApply: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_columnIndexOfHasRequestedToApply)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_columnIndexOfHasRequestedToApply).toInt()
          }
          _tmpHasRequestedToApply = _tmp_10?.let { it != 0 }
          val _tmpMostRecentMessageTimestampMs: Long?
          if (_stmt.isNull(_columnIndexOfMostRecentMessageTimestampMs)) {
            _tmpMostRecentMessageTimestampMs = null
          } else {
            _tmpMostRecentMessageTimestampMs = _stmt.getLong(_columnIndexOfMostRecentMessageTimestampMs)
          }
          val _tmpAiAutoResponseType: String?
          if (_stmt.isNull(_columnIndexOfAiAutoResponseType)) {
            _tmpAiAutoResponseType = null
          } else {
            _tmpAiAutoResponseType = _stmt.getText(_columnIndexOfAiAutoResponseType)
          }
          val _tmpIsConversationBlockedByZillow: Boolean?
          val _tmp_11: Int?
          if (_stmt.isNull(_columnIndexOfIsConversationBlockedByZillow)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_columnIndexOfIsConversationBlockedByZillow).toInt()
          }
          _tmpIsConversationBlockedByZillow = _tmp_11?.let { it != 0 }
          val _tmpEliseAIDisclaimer: AIDisclaimer?
          val _tmp_12: String?
          if (_stmt.isNull(_columnIndexOfEliseAIDisclaimer)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getText(_columnIndexOfEliseAIDisclaimer)
          }
          // Disclaimer decoding uses the same shared converter as the single-row lookup, so both
          // readers return equal objects for the same stored text.
          _tmpEliseAIDisclaimer = this@MessageDaoImpl.disclaimerConverter.toAIDisclaimer(_tmp_12)
          val _tmpPricingDisplay: PricingDisplay?
          val _tmp_13: String?
          if (_stmt.isNull(_columnIndexOfPricingDisplay)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfPricingDisplay)
          }
          _tmpPricingDisplay = _tmp_13?.let { this@MessageDaoImpl.toPricingDisplay(it) }
          _item = ConversationMessage(_tmpMessageId, _tmpSenderName, _tmpSenderEmail,
              _tmpReferenceEmail, _tmpReferenceName, _tmpIsMessageOwner, _tmpMessage,
              _tmpMessageDate, _tmpMessageType, _tmpConversationId, _tmpInquiryId, _tmpListingAlias,
              _tmpAddress, _tmpLastReadTimestampMs, _tmpStatus, _tmpHasUnreadMessage,
              _tmpIsArchived, _tmpIsSpam, _tmpIsActive, _tmpMessageLinkId, _tmpMessageLinkUrl,
              _tmpMessageLinkText, _tmpMessageLinkLinkData, _tmpTitle, _tmpUiTreatmentType,
              _tmpPhotoUrl, _tmpRentalPrice, _tmpBeds, _tmpNumBathroomsLow, _tmpNumBathroomsHigh,
              _tmpSquareFeetLow, _tmpSquareFeetHigh, _tmpLandlordName, _tmpIsMultifamily,
              _tmpEncodedAlias, _tmpLandlordPhoneNumber, _tmpApplicationId, _tmpIsApplicationsAllowed,
              _tmpIsApplicationEnabledByLandlord, _tmpApplicationAlreadySentToRenter,
              _tmpContainsApplication, _tmpHasRequestedToApply, _tmpMostRecentMessageTimestampMs,
              _tmpAiAutoResponseType, _tmpIsConversationBlockedByZillow, _tmpEliseAIDisclaimer,
              _tmpPricingDisplay)
          // Rows are added in the order produced by ORDER BY messageDate DESC, so the newest
          // conversation comes first.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exhaustive when over the enum: if a LinkID constant is added, compilation fails here until
   * text is chosen for it, and the same text must then be added to stringToLinkId so rows read
   * back.
   */
  private fun linkIdToString(_value: LinkID): String = when (_value) {
    LinkID.RENTER_VIEW_RENTER_DASHBOARD ->
        "RENTER_VIEW_RENTER_DASHBOARD"
    LinkID.RENTER_VIEW_CONTACTED_PROPERTIES ->
        "RENTER_VIEW_CONTACTED_PROPERTIES"
    LinkID.RENTER_APPLY_NOW -> "RENTER_APPLY_NOW"
    LinkID.RENTER_REQUEST_APPLICATION -> "RENTER_REQUEST_APPLICATION"
    LinkID.RENTER_VIEW_APPLICATION -> "RENTER_VIEW_APPLICATION"
    LinkID.RENTER_VIEW_APPLICATIONS -> "RENTER_VIEW_APPLICATIONS"
    LinkID.GOOD_NEIGHBOR_POLICY -> "GOOD_NEIGHBOR_POLICY"
    LinkID.RENTER_VIEW_LEASE -> "RENTER_VIEW_LEASE"
    LinkID.REQUEST_PAYMENT_SETUP -> "REQUEST_PAYMENT_SETUP"
    LinkID.RENTER_PROFILE_REQUEST -> "RENTER_PROFILE_REQUEST"
    LinkID.RENTER_CONDITIONAL_APPROVAL -> "RENTER_CONDITIONAL_APPROVAL"
    LinkID.TOUR_MANAGE_TOUR -> "TOUR_MANAGE_TOUR"
    LinkID.TOUR_CANCEL_TOUR_REQUEST -> "TOUR_CANCEL_TOUR_REQUEST"
    LinkID.TOUR_BOOK_NEW_TOUR -> "TOUR_BOOK_NEW_TOUR"
    LinkID.TOUR_REQUEST_NEW_TOUR -> "TOUR_REQUEST_NEW_TOUR"
    LinkID.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Inverse of linkIdToString. Matching is exact and case-sensitive, so lower-case text, or the
   * name of a constant that no longer exists, throws IllegalArgumentException rather than falling
   * back to UNKNOWN.
   */
  internal fun stringToLinkId(_value: String): LinkID = when (_value) {
    "RENTER_VIEW_RENTER_DASHBOARD" -> LinkID.RENTER_VIEW_RENTER_DASHBOARD
    "RENTER_VIEW_CONTACTED_PROPERTIES" -> LinkID.RENTER_VIEW_CONTACTED_PROPERTIES
    "RENTER_APPLY_NOW" -> LinkID.RENTER_APPLY_NOW
    "RENTER_REQUEST_APPLICATION" -> LinkID.RENTER_REQUEST_APPLICATION
    "RENTER_VIEW_APPLICATION" -> LinkID.RENTER_VIEW_APPLICATION
    "RENTER_VIEW_APPLICATIONS" -> LinkID.RENTER_VIEW_APPLICATIONS
    "GOOD_NEIGHBOR_POLICY" -> LinkID.GOOD_NEIGHBOR_POLICY
    "RENTER_VIEW_LEASE" -> LinkID.RENTER_VIEW_LEASE
    "REQUEST_PAYMENT_SETUP" -> LinkID.REQUEST_PAYMENT_SETUP
    "RENTER_PROFILE_REQUEST" -> LinkID.RENTER_PROFILE_REQUEST
    "RENTER_CONDITIONAL_APPROVAL" -> LinkID.RENTER_CONDITIONAL_APPROVAL
    "TOUR_MANAGE_TOUR" -> LinkID.TOUR_MANAGE_TOUR
    "TOUR_CANCEL_TOUR_REQUEST" -> LinkID.TOUR_CANCEL_TOUR_REQUEST
    "TOUR_BOOK_NEW_TOUR" -> LinkID.TOUR_BOOK_NEW_TOUR
    "TOUR_REQUEST_NEW_TOUR" -> LinkID.TOUR_REQUEST_NEW_TOUR
    "UNKNOWN" -> LinkID.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Each constant is stored as its own name. For example, TOTAL_PRICE becomes the text
   * TOTAL_PRICE. Adding a constant breaks compilation here until it is mapped.
   */
  private fun pricingDisplayToString(_value: PricingDisplay): String = when (_value) {
    PricingDisplay.LEGACY -> "LEGACY"
    PricingDisplay.FEES_MAY_APPLY -> "FEES_MAY_APPLY"
    PricingDisplay.TOTAL_PRICE -> "TOTAL_PRICE"
  }

  /**
   * Exact-match inverse of pricingDisplayToString. Any other text throws, and the readers call it
   * only for non-null column values.
   */
  internal fun toPricingDisplay(_value: String): PricingDisplay = when (_value) {
    "LEGACY" -> PricingDisplay.LEGACY
    "FEES_MAY_APPLY" -> PricingDisplay.FEES_MAY_APPLY
    "TOTAL_PRICE" -> PricingDisplay.TOTAL_PRICE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  // Pages messages of a conversation and attaches their attachments to each row
  @Suppress("UNCHECKED_CAST")
  private inner class MessagePagingSource(
    query: RoomRawQuery,
    db: RoomDatabase,
    vararg tables: String,
  ) : LimitOffsetPagingSource<MessageWithAttachments>(query, db, *tables) {
    /**
     * Turns one page's rows into MessageWithAttachments in two passes over the same statement. The
     * first pass collects each distinct messageId with an empty list. loadAttachments then fills
     * those lists with one batched query. The second pass builds each message and pairs it with
     * its list. The work runs on a read-only connection.
     */
    protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
        List<MessageWithAttachments> = performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
      // Binds the values carried by the page query, including the conversationId given to
      // pagingMessagesWithAttachments. The binding happens before the try block, so the statement
      // is bound before any step.
      limitOffsetQuery.getBindingFunction().invoke(_stmt)
      try {
        // Column indexes are looked up once per page and reused in both passes, since both passes
        // read the same result shape.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfSenderEmail: Int = getColumnIndexOrThrow(_stmt, "senderEmail")
        val _columnIndexOfReferenceEmail: Int = getColumnIndexOrThrow(_stmt, "referenceEmail")
        val _columnIndexOfReferenceName: Int = getColumnIndexOrThrow(_stmt, "referenceName")
        val _columnIndexOfIsMessageOwner: Int = getColumnIndexOrThrow(_stmt, "isMessageOwner")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfMessageDate: Int = getColumnIndexOrThrow(_stmt, "messageDate")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfInquiryId: Int = getColumnIndexOrThrow(_stmt, "inquiryId")
        val _columnIndexOfListingAlias: Int = getColumnIndexOrThrow(_stmt, "listingAlias")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLastReadTimestampMs: Int = getColumnIndexOrThrow(_stmt, "lastReadTimestampMs")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHasUnreadMessage: Int = getColumnIndexOrThrow(_stmt, "hasUnreadMessage")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsSpam: Int = getColumnIndexOrThrow(_stmt, "isSpam")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfMessageLinkId: Int = getColumnIndexOrThrow(_stmt, "messageLinkId")
        val _columnIndexOfMessageLinkUrl: Int = getColumnIndexOrThrow(_stmt, "messageLinkUrl")
        val _columnIndexOfMessageLinkText: Int = getColumnIndexOrThrow(_stmt, "messageLinkText")
        val _columnIndexOfMessageLinkLinkData: Int = getColumnIndexOrThrow(_stmt, "messageLinkLinkData")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUiTreatmentType: Int = getColumnIndexOrThrow(_stmt, "uiTreatmentType")
        val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "photoUrl")
        val _columnIndexOfRentalPrice: Int = getColumnIndexOrThrow(_stmt, "rentalPrice")
        val _columnIndexOfBeds: Int = getColumnIndexOrThrow(_stmt, "beds")
        val _columnIndexOfNumBathroomsLow: Int = getColumnIndexOrThrow(_stmt, "numBathroomsLow")
        val _columnIndexOfNumBathroomsHigh: Int = getColumnIndexOrThrow(_stmt, "numBathroomsHigh")
        val _columnIndexOfSquareFeetLow: Int = getColumnIndexOrThrow(_stmt, "squareFeetLow")
        val _columnIndexOfSquareFeetHigh: Int = getColumnIndexOrThrow(_stmt, "squareFeetHigh")
        val _columnIndexOfLandlordName: Int = getColumnIndexOrThrow(_stmt, "landlordName")
        val _columnIndexOfIsMultifamily: Int = getColumnIndexOrThrow(_stmt, "isMultifamily")
        val _columnIndexOfEncodedAlias: Int = getColumnIndexOrThrow(_stmt, "encodedAlias")
        val _columnIndexOfLandlordPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "landlordPhoneNumber")
        val _columnIndexOfApplicationId: Int = getColumnIndexOrThrow(_stmt, "applicationId")
        val _columnIndexOfIsApplicationsAllowed: Int = getColumnIndexOrThrow(_stmt, "isApplicationsAllowed")
        val _columnIndexOfIsApplicationEnabledByLandlord: Int =
            getColumnIndexOrThrow(_stmt, "isApplicationEnabledByLandlord")
        val _columnIndexOfApplicationAlreadySentToRenter: Int =
            getColumnIndexOrThrow(_stmt, "applicationAlreadySentToRenter")
        val _columnIndexOfContainsApplication: Int = getColumnIndexOrThrow(_stmt, "containsApplication")
        val _columnIndexOfHasRequestedToApply: Int = getColumnIndexOrThrow(_stmt, "hasRequestedToApply")
        val _columnIndexOfMostRecentMessageTimestampMs: Int =
            getColumnIndexOrThrow(_stmt, "mostRecentMessageTimestampMs")
        val _columnIndexOfAiAutoResponseType: Int = getColumnIndexOrThrow(_stmt, "aiAutoResponseType")
        val _columnIndexOfIsConversationBlockedByZillow: Int =
            getColumnIndexOrThrow(_stmt, "isConversationBlockedByZillow")
        val _columnIndexOfEliseAIDisclaimer: Int = getColumnIndexOrThrow(_stmt, "eliseAIDisclaimer")
        val _columnIndexOfPricingDisplay: Int = getColumnIndexOrThrow(_stmt, "pricingDisplay")
        // Keyed by messageId. It holds exactly the keys of this page, so the attachment query asks
        // only for these messages.
        val _collectionAttachment: ArrayMap<String, MutableList<Attachment>> =
            ArrayMap<String, MutableList<Attachment>>()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfMessageId)
          // Repeated messageIds within a page share one list. The first occurrence creates it and
          // later rows reuse it, so each of those messages receives the same attachments.
          if (!_collectionAttachment.containsKey(_key)) {
            _collectionAttachment.put(_key, ArrayList<Attachment>())
          }
        }
        // reset rewinds the statement to before its first row and keeps the bound values, so the
        // second loop sees the same page. Without the reset, the second loop would find no rows
        // and the page would come back empty.
        _stmt.reset()
        // Runs on the same connection before the second pass, so every list is complete by the
        // time the rows are paired with their lists.
        this@MessageDaoImpl.loadAttachments(_connection, _collectionAttachment)
        val _result: MutableList<MessageWithAttachments> = ArrayList<MessageWithAttachments>()
        while (_stmt.step()) {
          val _item: MessageWithAttachments
          val _tmpMessage: ConversationMessage
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          // The values are read in a different order from the constructor's parameters. Each one
          // is still passed in its own slot, so only the evaluation order changes, not the result.
          val _tmpMessage_1: Long?
          if (_stmt.isNull(_columnIndexOfMessageDate)) {
            _tmpMessage_1 = null
          } else {
            _tmpMessage_1 = _stmt.getLong(_columnIndexOfMessageDate)
          }
          val _tmpLastReadTimestampMs_1: Long?
          if (_stmt.isNull(_columnIndexOfLastReadTimestampMs)) {
            _tmpLastReadTimestampMs_1 = null
          } else {
            _tmpLastReadTimestampMs_1 = _stmt.getLong(_columnIndexOfLastReadTimestampMs)
          }
          val _tmpAiAutoResponseType_1: String?
          if (_stmt.isNull(_columnIndexOfAiAutoResponseType)) {
            _tmpAiAutoResponseType_1 = null
          } else {
            _tmpAiAutoResponseType_1 = _stmt.getText(_columnIndexOfAiAutoResponseType)
          }
          val _tmpIsConversationBlockedByZillow_1: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfIsConversationBlockedByZillow)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfIsConversationBlockedByZillow).toInt()
          }
          _tmpIsConversationBlockedByZillow_1 = _tmp_1?.let { it != 0 }
          val _tmpEliseAIDisclaimer_1: AIDisclaimer?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEliseAIDisclaimer)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEliseAIDisclaimer)
          }
          // Disclaimer and pricing decoding match the other readers. An unknown pricing name
          // throws here and fails the whole page load.
          _tmpEliseAIDisclaimer_1 = this@MessageDaoImpl.disclaimerConverter.toAIDisclaimer(_tmp_2)
          val _tmpPricingDisplay_1: PricingDisplay?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPricingDisplay)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPricingDisplay)
          }
          _tmpPricingDisplay_1 = _tmp_3?.let { this@MessageDaoImpl.toPricingDisplay(it) }
          val _tmpStatus_1: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus_1 = null
          } else {
            _tmpStatus_1 = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpUiTreatmentType_1: String?
          if (_stmt.isNull(_columnIndexOfUiTreatmentType)) {
            _tmpUiTreatmentType_1 = null
          } else {
            _tmpUiTreatmentType_1 = _stmt.getText(_columnIndexOfUiTreatmentType)
          }
          val _tmpIsMessageOwner_1: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsMessageOwner).toInt()
          _tmpIsMessageOwner_1 = _tmp_4 != 0
          val _tmpIsArchived_1: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived_1 = _tmp_5 != 0
          val _tmpIsSpam_1: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSpam).toInt()
          _tmpIsSpam_1 = _tmp_6 != 0
          val _tmpIsActive_1: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfIsActive)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          }
          // isActive decodes through the same three-state rule: NULL gives null, and any other
          // value gives nonzero-is-true.
          _tmpIsActive_1 = _tmp_7?.let { it != 0 }
          // The remaining columns are decoded inline inside the constructor call. Each one has a
          // null check wherever the entity property is nullable, and a direct getText wherever the
          // writers always bind text.
          val _result_1: ConversationMessage =
              ConversationMessage(_tmpMessageId,
              if (_stmt.isNull(_columnIndexOfSenderName)) {
                null
              } else {
                _stmt.getText(_columnIndexOfSenderName)
              }, if (_stmt.isNull(_columnIndexOfSenderEmail)) {
                null
              } else {
                _stmt.getText(_columnIndexOfSenderEmail)
              }, _stmt.getText(_columnIndexOfReferenceEmail), _stmt.getText(_columnIndexOfReferenceName),
              _tmpIsMessageOwner_1,
              if (_stmt.isNull(_columnIndexOfMessage)) {
                null
              } else {
                _stmt.getText(_columnIndexOfMessage)
              }, _tmpMessage_1,
              if (_stmt.isNull(_columnIndexOfMessageType)) {
                null
              } else {
                _stmt.getText(_columnIndexOfMessageType)
              }, _stmt.getText(_columnIndexOfConversationId),
              if (_stmt.isNull(_columnIndexOfInquiryId)) {
                null
              } else {
                _stmt.getText(_columnIndexOfInquiryId)
              }, _stmt.getText(_columnIndexOfListingAlias),
              if (_stmt.isNull(_columnIndexOfAddress)) {
                null
              } else {
                _stmt.getText(_columnIndexOfAddress)
              }, _tmpLastReadTimestampMs_1, _tmpStatus_1,
              _stmt.getLong(_columnIndexOfHasUnreadMessage).toInt() != 0, _tmpIsArchived_1,
              _tmpIsSpam_1, _tmpIsActive_1,
              if (_stmt.isNull(_columnIndexOfMessageLinkId)) {
                null
              } else {
                // Link text is converted only when present. An unrecognised name throws, just as
                // in the other readers.
                this@MessageDaoImpl.stringToLinkId(_stmt.getText(_columnIndexOfMessageLinkId))
              },
              if (_stmt.isNull(_columnIndexOfMessageLinkUrl)) {
                null
              } else {
                _stmt.getText(_columnIndexOfMessageLinkUrl)
              },
              if (_stmt.isNull(_columnIndexOfMessageLinkText)) {
                null
              } else {
                _stmt.getText(_columnIndexOfMessageLinkText)
              },
              if (_stmt.isNull(_columnIndexOfMessageLinkLinkData)) {
                null
              } else {
                _stmt.getText(_columnIndexOfMessageLinkLinkData)
              }, if (_stmt.isNull(_columnIndexOfTitle)) {
                null
              } else {
                _stmt.getText(_columnIndexOfTitle)
              }, _tmpUiTreatmentType_1,
              if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
                null
              } else {
                _stmt.getText(_columnIndexOfPhotoUrl)
              },
              if (_stmt.isNull(_columnIndexOfRentalPrice)) {
                null
              } else {
                _stmt.getText(_columnIndexOfRentalPrice)
              }, if (_stmt.isNull(_columnIndexOfBeds)) {
                null
              } else {
                _stmt.getText(_columnIndexOfBeds)
              },
              if (_stmt.isNull(_columnIndexOfNumBathroomsLow)) {
                null
              } else {
                _stmt.getText(_columnIndexOfNumBathroomsLow)
              },
              if (_stmt.isNull(_columnIndexOfNumBathroomsHigh)) {
                null
              } else {
                _stmt.getText(_columnIndexOfNumBathroomsHigh)
              },
              if (_stmt.isNull(_columnIndexOfSquareFeetLow)) {
                null
              } else {
                _stmt.getText(_columnIndexOfSquareFeetLow)
              },
              if (_stmt.isNull(_columnIndexOfSquareFeetHigh)) {
                null
              } else {
                _stmt.getText(_columnIndexOfSquareFeetHigh)
              }, if (_stmt.isNull(_columnIndexOfLandlordName)) {
                null
              } else {
                _stmt.getText(_columnIndexOfLandlordName)
              },
              run {
                val _tmp_9: Int?
                if (_stmt.isNull(_columnIndexOfIsMultifamily)) {
                  _tmp_9 = null
                } else {
                  _tmp_9 = _stmt.getLong(_columnIndexOfIsMultifamily).toInt()
                }
                _tmp_9?.let { it != 0 }
              }, _stmt.getText(_columnIndexOfEncodedAlias),
              if (_stmt.isNull(_columnIndexOfLandlordPhoneNumber)) {
                null
              } else {
                _stmt.getText(_columnIndexOfLandlordPhoneNumber)
              },
              if (_stmt.isNull(_columnIndexOfApplicationId)) {
                null
              } else {
                _stmt.getText(_columnIndexOfApplicationId)
              },
              run {
                val _tmp_10: Int?
                if (_stmt.isNull(_columnIndexOfIsApplicationsAllowed)) {
                  _tmp_10 = null
                } else {
                  _tmp_10 = _stmt.getLong(_columnIndexOfIsApplicationsAllowed).toInt()
                }
                _tmp_10?.let { it != 0 }
              },
              run {
                val _tmp_11: Int?
                if (_stmt.isNull(_columnIndexOfIsApplicationEnabledByLandlord)) {
                  _tmp_11 = null
                } else {
                  _tmp_11 = _stmt.getLong(_columnIndexOfIsApplicationEnabledByLandlord).toInt()
                }
                _tmp_11?.let { it != 0 }
              },
              run {
                val _tmp_12: Int?
                if (_stmt.isNull(_columnIndexOfApplicationAlreadySentToRenter)) {
                  _tmp_12 = null
                } else {
                  _tmp_12 = _stmt.getLong(_columnIndexOfApplicationAlreadySentToRenter).toInt()
                }
                _tmp_12?.let { it != 0 }
              },
              run {
                val _tmp_13: Int?
                if (_stmt.isNull(_columnIndexOfContainsApplication)) {
                  _tmp_13 = null
                } else {
                  _tmp_13 = _stmt.getLong(_columnIndexOfContainsApplication).toInt()
                }
                _tmp_13?.let { it != 0 }
              },
              run {
                val _tmp_14: Int?
                if (_stmt.isNull(_columnIndexOfHasRequestedToApply)) {
                  _tmp_14 = null
                } else {
                  _tmp_14 = _stmt.getLong(_columnIndexOfHasRequestedToApply).toInt()
                }
                _tmp_14?.let { it != 0 }
              },
              if (_stmt.isNull(_columnIndexOfMostRecentMessageTimestampMs)) {
                null
              } else {
                _stmt.getLong(_columnIndexOfMostRecentMessageTimestampMs)
              }, _tmpAiAutoResponseType_1, _tmpIsConversationBlockedByZillow_1,
              _tmpEliseAIDisclaimer_1, _tmpPricingDisplay_1)
          // getValue cannot miss here. The first pass put every messageId of these rows into the
          // map, and loadAttachments only adds to lists that are already there.
          val _tmpAttachmentsList: MutableList<Attachment> =
              _collectionAttachment.getValue(_stmt.getText(_columnIndexOfMessageId))
          _tmpMessage = _result_1
          // Pairs the message with the list instance held in the map, not a copy. Rows that share
          // a messageId therefore hold the very same list.
          _item = MessageWithAttachments(_tmpMessage, _tmpAttachmentsList)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the three key columns in WHERE order. An entity with no matching row deletes nothing,
   * and that is not an error.
   */
  private class MessageDeleteAdapter : EntityDeleteOrUpdateAdapter<ConversationMessage>() {
    protected override fun createQuery(): String =
        "DELETE FROM `message` WHERE `conversationId` = ? AND `listingAlias` = ? AND `messageId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ConversationMessage) {
      statement.bindText(1, entity.conversationId)
      statement.bindText(2, entity.listingAlias)
      statement.bindText(3, entity.messageId)
    }
  }

  /**
   * Static helpers Room can query without an instance of the DAO.
   */
  public companion object {
    public const val CHUNK_SIZE: Int = 8

    /**
     * Returns an empty list, so the database is not asked to supply any converter instances for
     * this DAO. This class constructs its disclaimer converter itself.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
