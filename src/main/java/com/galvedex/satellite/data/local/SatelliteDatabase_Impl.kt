/*
 * Implements the database through Room's runtime hooks: lazily built DAO implementations, a schema
 * open delegate, table clearing and change tracking. The three tables message, messagecounts and
 * attachment are listed again in createAllTables, dropAllTables, onValidateSchema, clearAllTables
 * and createInvalidationTracker. The CREATE TABLE SQL, the expected column maps and the entity
 * classes must agree for validation to pass. Adding or changing a column or entity means updating
 * each of these places together with the version and the identity hash.
 */
package com.galvedex.satellite.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
class SatelliteDatabase_Impl : SatelliteDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so the DAO is built once on first access and the
     * same instance is returned afterwards, even when threads race on that first access.
     */
    private val _messageDao: MessageDao by lazy {
        createMessageDao(this)
    }

    private val _attachmentDao: AttachmentDao by lazy {
        createAttachmentDao(this)
    }

    /**
     * Each DAO implementation gets this database instance, which it uses to run its statements.
     */
    private fun createAttachmentDao(impl: SatelliteDatabase_Impl): AttachmentDaoImpl = AttachmentDaoImpl(impl)

    private fun createMessageDao(impl: SatelliteDatabase_Impl): MessageDaoImpl = MessageDaoImpl(impl)

    /**
     * No auto-migration specs are required, which matches the empty list from
     * createAutoMigrations.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so Room can
     * check that those converter classes are available when the database is built.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().also {
            it.put(MessageDao::class, MessageDaoImpl.getRequiredTypeConverters())
            it.put(AttachmentDao::class, AttachmentDaoImpl.emptyTypeList())
        }

    override val attachmentDao: AttachmentDao get() = _attachmentDao

    override val messageDao: MessageDao get() = _messageDao

    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate =
            object : RoomOpenDelegate(
                31,
                "4852050a3720f7b532faacec125fc98e",
                "c04da590cb5b3ff1b4ee8d679bd6d3d7",
            ) {
                // Creates the tables and stores the schema identity hash.
                override fun createAllTables(connection: SQLiteConnection) {
                    // The composite key orders the columns as conversationId, listingAlias,
                    // messageId. onValidateSchema encodes this order as key positions 1, 2 and 3.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`messageId` TEXT NOT NULL, `senderName` TEXT, `senderEmail` TEXT, `referenceEmail` TEXT NOT NULL, `referenceName` TEXT NOT NULL, `isMessageOwner` INTEGER NOT NULL, `message` TEXT, `messageDate` INTEGER, `messageType` TEXT, `conversationId` TEXT NOT NULL, `inquiryId` TEXT, `listingAlias` TEXT NOT NULL, `address` TEXT, `lastReadTimestampMs` INTEGER, `status` TEXT, `hasUnreadMessage` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isSpam` INTEGER NOT NULL, `isActive` INTEGER, `messageLinkId` TEXT, `messageLinkUrl` TEXT, `messageLinkText` TEXT, `messageLinkLinkData` TEXT, `title` TEXT, `uiTreatmentType` TEXT, `photoUrl` TEXT, `rentalPrice` TEXT, `beds` TEXT, `numBathroomsLow` TEXT, `numBathroomsHigh` TEXT, `squareFeetLow` TEXT, `squareFeetHigh` TEXT, `landlordName` TEXT, `isMultifamily` INTEGER, `encodedAlias` TEXT NOT NULL, `landlordPhoneNumber` TEXT, `applicationId` TEXT, `isApplicationsAllowed` INTEGER, `isApplicationEnabledByLandlord` INTEGER, `applicationAlreadySentToRenter` INTEGER, `containsApplication` INTEGER, `hasRequestedToApply` INTEGER, `mostRecentMessageTimestampMs` INTEGER, `aiAutoResponseType` TEXT, `isConversationBlockedByZillow` INTEGER, `eliseAIDisclaimer` TEXT, `pricingDisplay` TEXT, PRIMARY KEY(`conversationId`, `listingAlias`, `messageId`))",
                    )
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `messagecounts` (`countsId` INTEGER NOT NULL, `lastMessageDateMs` INTEGER NOT NULL, `conversationCount` INTEGER NOT NULL, `unreadConversationCount` INTEGER NOT NULL, `unreadMessageCount` INTEGER NOT NULL, PRIMARY KEY(`countsId`))",
                    )
                    // The key order docId, messageId, conversationId appears in the expected
                    // column map as positions 1, 2 and 3. A row is unique only for that triple, so
                    // the same docId can occur under different messages.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`conversationId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `docId` TEXT NOT NULL, `attachmentAddedMs` INTEGER, `attachmentExpirationMs` INTEGER, `attachmentMetadataStatus` TEXT NOT NULL, `downloadUrl` TEXT, `downloadUrlExpirationMs` INTEGER NOT NULL, `fileName` TEXT, `fileSizeBytes` INTEGER NOT NULL, `fileType` TEXT, `isAttachmentExpired` INTEGER NOT NULL, `previewUrl` TEXT, `previewUrlExpirationMs` INTEGER, `sortOrder` INTEGER NOT NULL, `zDocId` TEXT, `isAttachmentDeleted` INTEGER NOT NULL, PRIMARY KEY(`docId`, `messageId`, `conversationId`))",
                    )
                    // This table is not dropped, and it is absent from the names passed to clearAllTables() and
                    // to the InvalidationTracker.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                    )
                    // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so re-running
                    // creation overwrites the stored hash and never adds a second row.
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4852050a3720f7b532faacec125fc98e')",
                    )
                }

                // Drops all tables.
                override fun dropAllTables(connection: SQLiteConnection) {
                    // Only the entity tables are dropped, and IF EXISTS lets this run on a
                    // database where some of them are already gone.
                    connection.execSQL("DROP TABLE IF EXISTS `message`")
                    connection.execSQL("DROP TABLE IF EXISTS `messagecounts`")
                    connection.execSQL("DROP TABLE IF EXISTS `attachment`")
                }

                override fun onCreate(connection: SQLiteConnection) {
                }

                override fun onOpen(connection: SQLiteConnection) {
                    // Attaches the invalidation tracker to the opened connection, so that writes
                    // to the tracked tables can notify observers.
                    this@SatelliteDatabase_Impl.internalInitInvalidationTracker(connection)
                }

                override fun onPostMigrate(connection: SQLiteConnection) {
                }

                override fun onPreMigrate(connection: SQLiteConnection) {
                    // Room's helper removes FTS sync triggers before migrations run; no FTS tables
                    // are declared in this schema.
                    androidx.room.util.dropFtsSyncTriggers(connection)
                }

                // Validates the existing tables against the expected schema.
                override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    // Each Column takes the name, the SQL type, the NOT NULL flag, the key
                    // position (0 when the column is not part of the key) and the default value.
                    // For example, messageId is TEXT, NOT NULL, with position 3 because it is
                    // third in PRIMARY KEY(conversationId, listingAlias, messageId).
                    val _columnsMessage =
                        mutableMapOf<String, TableInfo.Column>().also {
                            it.put("messageId", TableInfo.Column("messageId", "TEXT", true, 3, null, 1))
                            it.put("senderName", TableInfo.Column("senderName", "TEXT", false, 0, null, 1))
                            it.put("senderEmail", TableInfo.Column("senderEmail", "TEXT", false, 0, null, 1))
                            it.put("referenceEmail", TableInfo.Column("referenceEmail", "TEXT", true, 0, null, 1))
                            it.put("referenceName", TableInfo.Column("referenceName", "TEXT", true, 0, null, 1))
                            it.put("isMessageOwner", TableInfo.Column("isMessageOwner", "INTEGER", true, 0, null, 1))
                            it.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
                            it.put("messageDate", TableInfo.Column("messageDate", "INTEGER", false, 0, null, 1))
                            it.put("messageType", TableInfo.Column("messageType", "TEXT", false, 0, null, 1))
                            // Position 1 makes conversationId the leading key column, and
                            // listingAlias follows at position 2.
                            it.put("conversationId", TableInfo.Column("conversationId", "TEXT", true, 1, null, 1))
                            it.put("inquiryId", TableInfo.Column("inquiryId", "TEXT", false, 0, null, 1))
                            it.put("listingAlias", TableInfo.Column("listingAlias", "TEXT", true, 2, null, 1))
                            it.put("address", TableInfo.Column("address", "TEXT", false, 0, null, 1))
                            it.put("lastReadTimestampMs", TableInfo.Column("lastReadTimestampMs", "INTEGER", false, 0, null, 1))
                            it.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
                            it.put("hasUnreadMessage", TableInfo.Column("hasUnreadMessage", "INTEGER", true, 0, null, 1))
                            it.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1))
                            it.put("isSpam", TableInfo.Column("isSpam", "INTEGER", true, 0, null, 1))
                            it.put("isActive", TableInfo.Column("isActive", "INTEGER", false, 0, null, 1))
                            it.put("messageLinkId", TableInfo.Column("messageLinkId", "TEXT", false, 0, null, 1))
                            it.put("messageLinkUrl", TableInfo.Column("messageLinkUrl", "TEXT", false, 0, null, 1))
                            it.put("messageLinkText", TableInfo.Column("messageLinkText", "TEXT", false, 0, null, 1))
                            it.put("messageLinkLinkData", TableInfo.Column("messageLinkLinkData", "TEXT", false, 0, null, 1))
                            it.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                            it.put("uiTreatmentType", TableInfo.Column("uiTreatmentType", "TEXT", false, 0, null, 1))
                            it.put("photoUrl", TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1))
                            it.put("rentalPrice", TableInfo.Column("rentalPrice", "TEXT", false, 0, null, 1))
                            it.put("beds", TableInfo.Column("beds", "TEXT", false, 0, null, 1))
                            it.put("numBathroomsLow", TableInfo.Column("numBathroomsLow", "TEXT", false, 0, null, 1))
                            it.put("numBathroomsHigh", TableInfo.Column("numBathroomsHigh", "TEXT", false, 0, null, 1))
                            it.put("squareFeetLow", TableInfo.Column("squareFeetLow", "TEXT", false, 0, null, 1))
                            it.put("squareFeetHigh", TableInfo.Column("squareFeetHigh", "TEXT", false, 0, null, 1))
                            it.put("landlordName", TableInfo.Column("landlordName", "TEXT", false, 0, null, 1))
                            it.put("isMultifamily", TableInfo.Column("isMultifamily", "INTEGER", false, 0, null, 1))
                            // encodedAlias is true for NOT NULL here, which matches the TEXT NOT
                            // NULL definition in createAllTables. If the two flags differ,
                            // validation fails.
                            it.put("encodedAlias", TableInfo.Column("encodedAlias", "TEXT", true, 0, null, 1))
                            it.put("landlordPhoneNumber", TableInfo.Column("landlordPhoneNumber", "TEXT", false, 0, null, 1))
                            it.put("applicationId", TableInfo.Column("applicationId", "TEXT", false, 0, null, 1))
                            it.put("isApplicationsAllowed", TableInfo.Column("isApplicationsAllowed", "INTEGER", false, 0, null, 1))
                            it.put(
                                "isApplicationEnabledByLandlord",
                                TableInfo.Column("isApplicationEnabledByLandlord", "INTEGER", false, 0, null, 1),
                            )
                            it.put(
                                "applicationAlreadySentToRenter",
                                TableInfo.Column("applicationAlreadySentToRenter", "INTEGER", false, 0, null, 1),
                            )
                            it.put("containsApplication", TableInfo.Column("containsApplication", "INTEGER", false, 0, null, 1))
                            it.put("hasRequestedToApply", TableInfo.Column("hasRequestedToApply", "INTEGER", false, 0, null, 1))
                            it.put(
                                "mostRecentMessageTimestampMs",
                                TableInfo.Column("mostRecentMessageTimestampMs", "INTEGER", false, 0, null, 1),
                            )
                            it.put("aiAutoResponseType", TableInfo.Column("aiAutoResponseType", "TEXT", false, 0, null, 1))
                            it.put(
                                "isConversationBlockedByZillow",
                                TableInfo.Column("isConversationBlockedByZillow", "INTEGER", false, 0, null, 1),
                            )
                            it.put("eliseAIDisclaimer", TableInfo.Column("eliseAIDisclaimer", "TEXT", false, 0, null, 1))
                            it.put("pricingDisplay", TableInfo.Column("pricingDisplay", "TEXT", false, 0, null, 1))
                        }
                    // These empty sets state that the entity declares no foreign keys or indices.
                    val _foreignKeysMessage = mutableSetOf<TableInfo.ForeignKey>()
                    val _indicesMessage = mutableSetOf<TableInfo.Index>()
                    val _infoMessage =
                        TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage)
                    // Reads the table's actual structure from the open connection, so that it can
                    // be compared with the expected description.
                    val _existingMessage =
                        TableInfo.read(connection, "message")
                    // The check returns at the first table that differs, so later tables are not
                    // checked. The message puts the expected and found descriptions side by side
                    // to show which column differs.
                    if (!_infoMessage.equals(_existingMessage)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "message(com.galvedex.satellite.data.local.Message).\n" +
                                " Expected:\n" + _infoMessage + "\n" +
                                " Found:\n" + _existingMessage,
                        )
                    }
                    val _columnsMessageCounts =
                        mutableMapOf<String, TableInfo.Column>().also {
                            // countsId is the sole key column, so each countsId value identifies
                            // exactly one counts row.
                            it.put("countsId", TableInfo.Column("countsId", "INTEGER", true, 1, null, 1))
                            it.put("lastMessageDateMs", TableInfo.Column("lastMessageDateMs", "INTEGER", true, 0, null, 1))
                            it.put("conversationCount", TableInfo.Column("conversationCount", "INTEGER", true, 0, null, 1))
                            it.put(
                                "unreadConversationCount",
                                TableInfo.Column("unreadConversationCount", "INTEGER", true, 0, null, 1),
                            )
                            it.put("unreadMessageCount", TableInfo.Column("unreadMessageCount", "INTEGER", true, 0, null, 1))
                        }
                    val _foreignKeysMessageCounts = mutableSetOf<TableInfo.ForeignKey>()
                    val _indicesMessageCounts = mutableSetOf<TableInfo.Index>()
                    val _infoMessageCounts =
                        TableInfo(
                            "messagecounts",
                            _columnsMessageCounts,
                            _foreignKeysMessageCounts,
                            _indicesMessageCounts,
                        )
                    val _existingMessageCounts =
                        TableInfo.read(connection, "messagecounts")
                    // A mismatch here is reported only after the message table has already passed.
                    if (!_infoMessageCounts.equals(_existingMessageCounts)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "messagecounts(com.galvedex.satellite.data.local.MessageCounts).\n" +
                                " Expected:\n" + _infoMessageCounts + "\n" +
                                " Found:\n" + _existingMessageCounts,
                        )
                    }
                    val _columnsAttachment =
                        mutableMapOf<String, TableInfo.Column>().also {
                            // Key positions run in reverse to the order of this map: docId 1,
                            // messageId 2 and conversationId 3, which follows the PRIMARY KEY
                            // clause and not the order in which the columns are declared.
                            it.put("conversationId", TableInfo.Column("conversationId", "TEXT", true, 3, null, 1))
                            it.put("messageId", TableInfo.Column("messageId", "TEXT", true, 2, null, 1))
                            it.put("docId", TableInfo.Column("docId", "TEXT", true, 1, null, 1))
                            it.put("attachmentAddedMs", TableInfo.Column("attachmentAddedMs", "INTEGER", false, 0, null, 1))
                            it.put("attachmentExpirationMs", TableInfo.Column("attachmentExpirationMs", "INTEGER", false, 0, null, 1))
                            // attachmentMetadataStatus is NOT NULL, so an insert must supply a
                            // status value.
                            it.put("attachmentMetadataStatus", TableInfo.Column("attachmentMetadataStatus", "TEXT", true, 0, null, 1))
                            it.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1))
                            it.put("downloadUrlExpirationMs", TableInfo.Column("downloadUrlExpirationMs", "INTEGER", true, 0, null, 1))
                            it.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, 1))
                            it.put("fileSizeBytes", TableInfo.Column("fileSizeBytes", "INTEGER", true, 0, null, 1))
                            it.put("fileType", TableInfo.Column("fileType", "TEXT", false, 0, null, 1))
                            it.put("isAttachmentExpired", TableInfo.Column("isAttachmentExpired", "INTEGER", true, 0, null, 1))
                            it.put("previewUrl", TableInfo.Column("previewUrl", "TEXT", false, 0, null, 1))
                            it.put("previewUrlExpirationMs", TableInfo.Column("previewUrlExpirationMs", "INTEGER", false, 0, null, 1))
                            it.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
                            // zDocId is nullable and outside the key, so several rows may share a
                            // zDocId, and some rows may have none.
                            it.put("zDocId", TableInfo.Column("zDocId", "TEXT", false, 0, null, 1))
                            it.put("isAttachmentDeleted", TableInfo.Column("isAttachmentDeleted", "INTEGER", true, 0, null, 1))
                        }
                    val _foreignKeysAttachment = mutableSetOf<TableInfo.ForeignKey>()
                    val _indicesAttachment = mutableSetOf<TableInfo.Index>()
                    val _infoAttachment =
                        TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment)
                    val _existingAttachment =
                        TableInfo.read(connection, "attachment")
                    if (!_infoAttachment.equals(_existingAttachment)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "attachment(com.galvedex.satellite.data.local.Attachment).\n" +
                                " Expected:\n" + _infoAttachment + "\n" +
                                " Found:\n" + _existingAttachment,
                        )
                    }
                    // Validation succeeds only when all three tables match, and no error text is
                    // attached.
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    override fun clearAllTables() {
        // False is passed for the foreign-key flag, which matches the schema declaring no foreign
        // keys. Only the three listed tables are emptied, and their structure is kept.
        super.performClear(false, "message", "messagecounts", "attachment")
    }

    /**
     * No automatic migrations are produced, so any schema version change is handled outside this
     * class.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * Both maps are empty because the schema declares no FTS shadow tables and no views. Only the
     * three named tables are watched for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "message",
            "messagecounts",
            "attachment",
        )
    }
}
