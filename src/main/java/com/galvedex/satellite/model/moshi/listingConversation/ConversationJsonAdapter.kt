/*
 * Converts Conversation objects to and from JSON objects keyed by the 31 names in options, handing
 * each property to a nested Moshi adapter that is resolved once when the adapter is built.
 * fromJson accepts keys in any order and records each matched key by clearing its bit in a mask.
 * If every key appeared, it calls the primary constructor directly. Otherwise a cached reflective
 * constructor lets Conversation apply its own defaults for the missing keys. toJson writes every
 * property back under the same names, so the key "pricing" round-trips through the price property
 * and "isMultifamily" through multifamily.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction to resolve the nested adapters below and is
 * not kept as a field.
 */
class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {
    // Cached synthetic constructor that fills in defaults for fields missing from the JSON
    @Volatile
    private var constructorRef: Constructor<Conversation>? = null

    /**
     * A name's position here is the index selectName returns, the case it hits in fromJson and its
     * mask bit 1 shl index. For example "status" sits at index 17, so it clears bit 0x20000.
     * Reordering or inserting a name means renumbering all three together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "conversation",
            "conversationId",
            "lastReadTimestampMs",
            "listingAlias",
            "inquiryId",
            "referenceId",
            "referenceIdType",
            "address",
            "isApplicationEnabledByLandlord",
            "mostRecentMessageTimestampMs",
            "hasUnreadMessage",
            "referenceEmail",
            "referenceName",
            "isActive",
            "propertyTypeCode",
            "isMultifamily",
            "applicationAlreadySent",
            "status",
            "referenceRelayEmail",
            "photoUrl",
            "pricing",
            "beds",
            "numBathroomsLow",
            "numBathroomsHigh",
            "squareFeetLow",
            "squareFeetHigh",
            "landlordName",
            "landlordPhoneNumber",
            "encodedAlias",
            "application",
            "acceptsReplies",
        )
    /**
     * Built from the parameterized type List<Message> so that Moshi supplies a list adapter that
     * reads each element through the Message adapter; the trailing name only labels lookup errors.
     */
    private val nullableListOfMessageAdapter: JsonAdapter<List<Message>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(), "conversation")
    /**
     * One instance serves every String property read and written below; the name passed in is just
     * the first property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "conversationId")
    /**
     * The boxed Long type, like the boxed Boolean and Int below, gets Moshi's null-tolerant
     * adapter, so a JSON null yields null instead of failing as a primitive would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "lastReadTimestampMs")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isApplicationEnabledByLandlord")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "propertyTypeCode")
    private val nullableConversationStatusAdapter: JsonAdapter<ConversationStatus?> =
        moshi.adapter(ConversationStatus::class.java, emptySet(), "status")
    private val nullableApplicationAdapter: JsonAdapter<Application?> =
        moshi.adapter(Application::class.java, emptySet(), "application")

    /**
     * The capacity 34 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 12 for "Conversation" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(").append("Conversation").append(')').toString()

    @Suppress("LongMethod", "ComplexMethod")
    override fun fromJson(reader: JsonReader): Conversation {
        var conversation: List<Message>? = null
        var conversationId: String? = null
        var lastReadTimestampMs: Long? = null
        var listingAlias: String? = null
        var inquiryId: String? = null
        var referenceId: String? = null
        var referenceIdType: String? = null
        var address: String? = null
        var isApplicationEnabledByLandlord: Boolean? = null
        var mostRecentMessageTimestampMs: Long? = null
        var hasUnreadMessage: Boolean? = null
        var referenceEmail: String? = null
        var referenceName: String? = null
        var isActive: Boolean? = null
        var propertyTypeCode: Int? = null
        var multifamily: Boolean? = null
        var applicationAlreadySent: Boolean? = null
        var status: ConversationStatus? = null
        var referenceRelayEmail: String? = null
        var photoUrl: String? = null
        var pricing: String? = null
        var beds: String? = null
        var numBathroomsLow: String? = null
        var numBathroomsHigh: String? = null
        var squareFeetLow: String? = null
        var squareFeetHigh: String? = null
        var landlordName: String? = null
        var landlordPhoneNumber: String? = null
        var encodedAlias: String? = null
        var application: Application? = null
        var acceptsReplies: Boolean? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, even a nested object or array, must be
                    // consumed so the reader lands on the next key; unknown keys are therefore
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the property's default with null; a repeated key simply overwrites
                    // the earlier value.
                    conversation = nullableListOfMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    conversationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    lastReadTimestampMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    listingAlias = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    inquiryId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    referenceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    referenceIdType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isApplicationEnabledByLandlord = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    mostRecentMessageTimestampMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    hasUnreadMessage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    referenceEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    referenceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    propertyTypeCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // The JSON key "isMultifamily" is stored in the multifamily parameter.
                    multifamily = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    applicationAlreadySent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    status = nullableConversationStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    referenceRelayEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    // The JSON key "pricing" is passed below as the price parameter.
                    pricing = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    beds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    numBathroomsLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    numBathroomsHigh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    squareFeetLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    squareFeetHigh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    landlordName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    landlordPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    encodedAlias = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    application = nullableApplicationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    acceptsReplies = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
            }
        }
        // endObject expects the closing brace and fails if the reader is not at the end of this
        // object.
        reader.endObject()
        // 0x80000000.toInt() is Int.MIN_VALUE, the value left once all 31 bits are cleared. For
        // example, JSON with every key except "beds" leaves bit 0x200000 set, so this test fails
        // and the defaults path runs.
        return if (mask0 == 0x80000000.toInt()) {
            // With every key present no default is needed, so the primary constructor is called
            // directly without reflection.
            Conversation(
                conversation = conversation,
                conversationId = conversationId,
                lastReadTimestampMs = lastReadTimestampMs,
                listingAlias = listingAlias,
                inquiryId = inquiryId,
                referenceId = referenceId,
                referenceIdType = referenceIdType,
                address = address,
                isApplicationEnabledByLandlord = isApplicationEnabledByLandlord,
                mostRecentMessageTimestampMs = mostRecentMessageTimestampMs,
                hasUnreadMessage = hasUnreadMessage,
                referenceEmail = referenceEmail,
                referenceName = referenceName,
                isActive = isActive,
                propertyTypeCode = propertyTypeCode,
                multifamily = multifamily,
                applicationAlreadySent = applicationAlreadySent,
                status = status,
                referenceRelayEmail = referenceRelayEmail,
                photoUrl = photoUrl,
                price = pricing,
                beds = beds,
                numBathroomsLow = numBathroomsLow,
                numBathroomsHigh = numBathroomsHigh,
                squareFeetLow = squareFeetLow,
                squareFeetHigh = squareFeetHigh,
                landlordName = landlordName,
                landlordPhoneNumber = landlordPhoneNumber,
                encodedAlias = encodedAlias,
                application = application,
                acceptsReplies = acceptsReplies,
            )
        } else {
            // Looked up on the first partial object and then reused. The parameter types must
            // match Conversation's constructor order exactly, with boxed classes for the nullable
            // Long, Boolean and Int properties, followed by the int mask and the marker class; any
            // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val defaultsConstructor: Constructor<Conversation> = this.constructorRef
                ?: Conversation::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    java.lang.Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Long::class.java,
                    java.lang.Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean::class.java,
                    Integer::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    ConversationStatus::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Application::class.java,
                    java.lang.Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Kotlin's synthetic defaults constructor uses the declared default for each parameter
            // whose bit in mask0 is still set, and the value passed here for the rest; the final
            // null fills the marker slot. For example, JSON holding only "conversationId" leaves
            // mask0 at -1 and 2.inv(), which is -3, so only conversationId comes from the JSON. An
            // exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            defaultsConstructor.newInstance(
                conversation,
                conversationId,
                lastReadTimestampMs,
                listingAlias,
                inquiryId,
                referenceId,
                referenceIdType,
                address,
                isApplicationEnabledByLandlord,
                mostRecentMessageTimestampMs,
                hasUnreadMessage,
                referenceEmail,
                referenceName,
                isActive,
                propertyTypeCode,
                multifamily,
                applicationAlreadySent,
                status,
                referenceRelayEmail,
                photoUrl,
                pricing,
                beds,
                numBathroomsLow,
                numBathroomsHigh,
                squareFeetLow,
                squareFeetHigh,
                landlordName,
                landlordPhoneNumber,
                encodedAlias,
                application,
                acceptsReplies,
                mask0,
                null,
            )
        }
    }

    @Suppress("LongMethod")
    override fun toJson(writer: JsonWriter, value_: Conversation?) {
        // Rejecting null keeps the output an object; callers that may pass null wrap this adapter
        // with nullSafe(), which writes the JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nulls included, in the same order as options; whether a null
        // value appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("conversation")
        nullableListOfMessageAdapter.toJson(writer, value_.conversation)
        writer.name("conversationId")
        nullableStringAdapter.toJson(writer, value_.conversationId)
        writer.name("lastReadTimestampMs")
        nullableLongAdapter.toJson(writer, value_.lastReadTimestampMs)
        writer.name("listingAlias")
        nullableStringAdapter.toJson(writer, value_.listingAlias)
        writer.name("inquiryId")
        nullableStringAdapter.toJson(writer, value_.inquiryId)
        writer.name("referenceId")
        nullableStringAdapter.toJson(writer, value_.referenceId)
        writer.name("referenceIdType")
        nullableStringAdapter.toJson(writer, value_.referenceIdType)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("isApplicationEnabledByLandlord")
        nullableBooleanAdapter.toJson(writer, value_.isApplicationEnabledByLandlord)
        writer.name("mostRecentMessageTimestampMs")
        nullableLongAdapter.toJson(writer, value_.mostRecentMessageTimestampMs)
        writer.name("hasUnreadMessage")
        nullableBooleanAdapter.toJson(writer, value_.hasUnreadMessage)
        writer.name("referenceEmail")
        nullableStringAdapter.toJson(writer, value_.referenceEmail)
        writer.name("referenceName")
        nullableStringAdapter.toJson(writer, value_.referenceName)
        writer.name("isActive")
        nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("propertyTypeCode")
        nullableIntAdapter.toJson(writer, value_.propertyTypeCode)
        // multifamily goes back out under "isMultifamily", matching the read side.
        writer.name("isMultifamily")
        nullableBooleanAdapter.toJson(writer, value_.multifamily)
        writer.name("applicationAlreadySent")
        nullableBooleanAdapter.toJson(writer, value_.applicationAlreadySent)
        writer.name("status")
        nullableConversationStatusAdapter.toJson(writer, value_.status)
        writer.name("referenceRelayEmail")
        nullableStringAdapter.toJson(writer, value_.referenceRelayEmail)
        writer.name("photoUrl")
        nullableStringAdapter.toJson(writer, value_.photoUrl)
        // price goes out under "pricing", so the rename round-trips.
        writer.name("pricing")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("beds")
        nullableStringAdapter.toJson(writer, value_.beds)
        writer.name("numBathroomsLow")
        nullableStringAdapter.toJson(writer, value_.numBathroomsLow)
        writer.name("numBathroomsHigh")
        nullableStringAdapter.toJson(writer, value_.numBathroomsHigh)
        writer.name("squareFeetLow")
        nullableStringAdapter.toJson(writer, value_.squareFeetLow)
        writer.name("squareFeetHigh")
        nullableStringAdapter.toJson(writer, value_.squareFeetHigh)
        writer.name("landlordName")
        nullableStringAdapter.toJson(writer, value_.landlordName)
        writer.name("landlordPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.landlordPhoneNumber)
        writer.name("encodedAlias")
        nullableStringAdapter.toJson(writer, value_.encodedAlias)
        writer.name("application")
        nullableApplicationAdapter.toJson(writer, value_.application)
        writer.name("acceptsReplies")
        nullableBooleanAdapter.toJson(writer, value_.acceptsReplies)
        writer.endObject()
    }
}
