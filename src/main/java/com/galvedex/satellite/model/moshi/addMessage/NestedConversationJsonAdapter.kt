/*
 * Converts NestedConversation objects to and from JSON objects with Moshi, one property per key.
 * fromJson streams keys through the options table into local variables and rejects an explicit
 * null for any non-null property. It then builds the object with the ordinary constructor, or,
 * when any of the last twelve keys was absent, with the Kotlin synthetic defaults constructor,
 * which is looked up once by reflection and cached in constructorRef. toJson writes every property
 * back under the same names in a fixed order. In both directions each value goes through a child
 * adapter obtained from the Moshi instance passed to the constructor.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.galvedex.satellite.model.moshi.listingConversation.Application
import java.lang.reflect.Constructor

/**
 * All child adapters are resolved once, when this adapter is built, so the given Moshi must
 * already be able to adapt NestedMessage, ConversationStatus, Application and Disclaimers.
 */
class NestedConversationJsonAdapter(moshi: Moshi) : JsonAdapter<NestedConversation>() {
    /**
     * Key order matters: selectName returns a key's position in this list, and the when branches 0
     * to 25 in fromJson rely on that position. Adding or reordering a name therefore means
     * renumbering the branches and, for defaulted properties, their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "listingAlias",
            "address", "isApplicationEnabledByLandlord", "conversation", "lastReadTimestampMs",
            "isActive", "referenceEmail", "hasUnreadMessage", "status", "isMultifamily",
            "acceptsReplies", "isConversationBlockedByZillow", "mostRecentMessageTimestampMs",
            "photoUrl", "beds", "numBathroomsLow", "numBathroomsHigh", "pricing", "landlordName",
            "application", "squareFeetLow", "squareFeetHigh", "landlordPhoneNumber", "disclaimers", "pricingDisplay")
    /**
     * Both string adapters are built for the same String type. Non-null is enforced by fromJson
     * throwing on a null result, not by the adapter, and the last argument only labels the
     * property for lookup failures.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "conversationId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listingAlias")
    /**
     * One adapter serves all six Boolean properties. It is requested as the primitive type,
     * matching the primitive boolean parameters of the defaults constructor looked up below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isApplicationEnabledByLandlord")
    /**
     * Built from a parameterized List<NestedMessage> type, so each array element is read and
     * written by the NestedMessage adapter.
     */
    private val listOfNestedMessageAdapter: JsonAdapter<List<NestedMessage>> = moshi.adapter(Types.newParameterizedType(List::class.java, NestedMessage::class.java), emptySet(), "conversation")
    /**
     * Requested as the boxed Long so that a missing or null timestamp stays null. Both timestamp
     * properties share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastReadTimestampMs")
    private val conversationStatusAdapter: JsonAdapter<ConversationStatus> = moshi.adapter(ConversationStatus::class.java, emptySet(), "status")
    private val nullableApplicationAdapter: JsonAdapter<Application?> = moshi.adapter(Application::class.java, emptySet(), "application")
    private val nullableDisclaimersAdapter: JsonAdapter<Disclaimers?> = moshi.adapter(Disclaimers::class.java, emptySet(), "disclaimers")

    @Volatile
    private var constructorRef: Constructor<NestedConversation>? = null
    /**
     * Fixed label for debugging output; it does not depend on any adapter state.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NestedConversation").append(')') }

    /**
     * Reads one JSON object. Every local starts null, so after the loop null means the key was
     * absent or, for nullable properties, explicitly null. Required properties are checked twice:
     * an explicit null throws inside the loop and an absent key throws at construction. A repeated
     * key overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): NestedConversation {
        var conversationId: String? = null
        var listingAlias: String? = null
        var address: String? = null
        var isApplicationEnabledByLandlord: Boolean? = null
        var conversation: List<NestedMessage>? = null
        var lastReadTimestampMs: Long? = null
        var isActive: Boolean? = null
        var referenceEmail: String? = null
        var hasUnreadMessage: Boolean? = null
        var status: ConversationStatus? = null
        var isMultifamily: Boolean? = null
        var acceptsReplies: Boolean? = null
        var isConversationBlockedByZillow: Boolean? = null
        var mostRecentMessageTimestampMs: Long? = null
        var photoUrl: String? = null
        var beds: String? = null
        var numBathroomsLow: String? = null
        var numBathroomsHigh: String? = null
        var pricing: String? = null
        var landlordName: String? = null
        var application: Application? = null
        var squareFeetLow: String? = null
        var squareFeetHigh: String? = null
        var landlordPhoneNumber: String? = null
        var disclaimers: Disclaimers? = null
        var pricingDisplay: String? = null
        // Bit i stands for constructor parameter i, and starting at -1 sets every bit, meaning
        // "use the default". Only bits 14 to 25 (photoUrl through pricingDisplay) are ever
        // cleared. A present key clears its bit even when its value is null, so an explicit null
        // replaces the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here fails at once, naming the key and the reader's
                    // position, before the rest of the object is read.
                    conversationId = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("conversationId",
                            "conversationId", reader)
                }
                // Nullable with no mask bit: absent and null both leave the local null.
                // lastReadTimestampMs, referenceEmail and mostRecentMessageTimestampMs are read
                // the same way.
                1 -> listingAlias = nullableStringAdapter.fromJson(reader)
                2 -> {
                    address = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("address",
                            "address", reader)
                }
                3 -> {
                    isApplicationEnabledByLandlord = booleanAdapter.fromJson(reader)
                            ?: throw AdapterUtil.unexpectedNull("isApplicationEnabledByLandlord",
                                    "isApplicationEnabledByLandlord", reader)
                }
                4 -> {
                    // A missing or null list is an error, but an empty array is accepted and gives
                    // an empty list.
                    conversation = listOfNestedMessageAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("conversation",
                            "conversation", reader)
                }
                5 -> lastReadTimestampMs = nullableLongAdapter.fromJson(reader)
                6 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("isActive",
                            "isActive", reader)
                }
                7 -> referenceEmail = nullableStringAdapter.fromJson(reader)
                8 -> {
                    hasUnreadMessage = booleanAdapter.fromJson(reader)
                            ?: throw AdapterUtil.unexpectedNull("hasUnreadMessage", "hasUnreadMessage",
                                    reader)
                }
                9 -> {
                    // Besides a null value, anything the ConversationStatus adapter rejects also
                    // fails the whole object here.
                    status = conversationStatusAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("status",
                            "status", reader)
                }
                10 -> {
                    isMultifamily = booleanAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("isMultifamily",
                            "isMultifamily", reader)
                }
                11 -> {
                    acceptsReplies = booleanAdapter.fromJson(reader)
                            ?: throw AdapterUtil.unexpectedNull("acceptsReplies", "acceptsReplies", reader)
                }
                12 -> {
                    isConversationBlockedByZillow = booleanAdapter.fromJson(reader)
                            ?: throw AdapterUtil.unexpectedNull("isConversationBlockedByZillow",
                                    "isConversationBlockedByZillow", reader)
                }
                13 -> mostRecentMessageTimestampMs = nullableLongAdapter.fromJson(reader)
                14 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                    // 0x4000 is bit 14, photoUrl's parameter index. Each following branch clears
                    // the next bit, up to 0x2000000 (bit 25) for pricingDisplay.
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    beds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    numBathroomsLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    numBathroomsHigh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    pricing = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    landlordName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    application = nullableApplicationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    squareFeetLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    squareFeetHigh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    landlordPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    disclaimers = nullableDisclaimersAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    pricingDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName would land on that
                    // value instead of on a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x3ffc001 is the bitwise inverse of 0x3ffc000, i.e. every bit set except 14 to 25, so
        // this branch runs only when all twelve defaulted keys appeared. Example: with pricing
        // absent, bit 18 stays set, mask0 becomes -0x3fbc001, and the reflective branch runs
        // instead.
        return if (mask0 == -0x3ffc001) {
            // All parameters with defaults are set, invoke the constructor directly
            NestedConversation(
                conversationId = conversationId ?: throw AdapterUtil.missingProperty("conversationId", "conversationId", reader),
                listingAlias = listingAlias,
                address = address ?: throw AdapterUtil.missingProperty("address", "address", reader),
                isApplicationEnabledByLandlord = isApplicationEnabledByLandlord
                        ?: throw AdapterUtil.missingProperty("isApplicationEnabledByLandlord", "isApplicationEnabledByLandlord", reader),
                conversation = conversation ?: throw AdapterUtil.missingProperty("conversation", "conversation", reader),
                lastReadTimestampMs = lastReadTimestampMs,
                isActive = isActive ?: throw AdapterUtil.missingProperty("isActive", "isActive", reader),
                referenceEmail = referenceEmail,
                hasUnreadMessage = hasUnreadMessage ?: throw AdapterUtil.missingProperty("hasUnreadMessage", "hasUnreadMessage", reader),
                status = status ?: throw AdapterUtil.missingProperty("status", "status", reader),
                isMultifamily = isMultifamily ?: throw AdapterUtil.missingProperty("isMultifamily", "isMultifamily", reader),
                acceptsReplies = acceptsReplies ?: throw AdapterUtil.missingProperty("acceptsReplies", "acceptsReplies", reader),
                isConversationBlockedByZillow = isConversationBlockedByZillow
                        ?: throw AdapterUtil.missingProperty("isConversationBlockedByZillow", "isConversationBlockedByZillow", reader),
                mostRecentMessageTimestampMs = mostRecentMessageTimestampMs,
                photoUrl = photoUrl,
                beds = beds,
                numBathroomsLow = numBathroomsLow,
                numBathroomsHigh = numBathroomsHigh,
                pricing = pricing,
                landlordName = landlordName,
                application = application,
                squareFeetLow = squareFeetLow,
                squareFeetHigh = squareFeetHigh,
                landlordPhoneNumber = landlordPhoneNumber,
                disclaimers = disclaimers,
                pricingDisplay = pricingDisplay
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<NestedConversation> = this.constructorRef
                    ?: NestedConversation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, Long::class.javaObjectType, Boolean::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    ConversationStatus::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Application::class.java, String::class.java, String::class.java, String::class.java,
                    Disclaimers::class.java, String::class.java, Int::class.javaPrimitiveType,
                    AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments must follow the parameter types listed above: mask0 fills the Int slot and
            // null fills the marker slot. The constructor then applies the default for each
            // parameter whose bit is still set. An exception thrown inside the constructor arrives
            // wrapped in InvocationTargetException.
            localConstructor.newInstance(
                conversationId 
                        ?: throw AdapterUtil.missingProperty("conversationId", "conversationId", reader),
                listingAlias,
                address 
                        ?: throw AdapterUtil.missingProperty("address", "address", reader),
                isApplicationEnabledByLandlord 
                        ?: throw AdapterUtil.missingProperty("isApplicationEnabledByLandlord", "isApplicationEnabledByLandlord", reader),
                conversation 
                        ?: throw AdapterUtil.missingProperty("conversation", "conversation", reader),
                lastReadTimestampMs,
                isActive 
                        ?: throw AdapterUtil.missingProperty("isActive", "isActive", reader),
                referenceEmail,
                hasUnreadMessage 
                        ?: throw AdapterUtil.missingProperty("hasUnreadMessage", "hasUnreadMessage", reader),
                status 
                        ?: throw AdapterUtil.missingProperty("status", "status", reader),
                isMultifamily 
                        ?: throw AdapterUtil.missingProperty("isMultifamily", "isMultifamily", reader),
                acceptsReplies 
                        ?: throw AdapterUtil.missingProperty("acceptsReplies", "acceptsReplies", reader),
                isConversationBlockedByZillow 
                        ?: throw AdapterUtil.missingProperty("isConversationBlockedByZillow", "isConversationBlockedByZillow", reader),
                mostRecentMessageTimestampMs,
                photoUrl,
                beds,
                numBathroomsLow,
                numBathroomsHigh,
                pricing,
                landlordName,
                application,
                squareFeetLow,
                squareFeetHigh,
                landlordPhoneNumber,
                disclaimers,
                pricingDisplay,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property in the order of the options list; there is no mask, so defaulted
     * values are written like any other. A null top-level value is refused, and callers that need
     * null must use nullSafe(). A null nullable property is still handed to its adapter, and
     * Moshi's JsonWriter drops that name and value unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: NestedConversation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("listingAlias")
        nullableStringAdapter.toJson(writer, value_.listingAlias)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("isApplicationEnabledByLandlord")
        booleanAdapter.toJson(writer, value_.isApplicationEnabledByLandlord)
        writer.name("conversation")
        listOfNestedMessageAdapter.toJson(writer, value_.conversation)
        writer.name("lastReadTimestampMs")
        nullableLongAdapter.toJson(writer, value_.lastReadTimestampMs)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("referenceEmail")
        nullableStringAdapter.toJson(writer, value_.referenceEmail)
        writer.name("hasUnreadMessage")
        booleanAdapter.toJson(writer, value_.hasUnreadMessage)
        writer.name("status")
        // Uses the same ConversationStatus adapter that fromJson reads with, so the written form
        // reads back as long as that adapter's own round trip holds.
        conversationStatusAdapter.toJson(writer, value_.status)
        writer.name("isMultifamily")
        booleanAdapter.toJson(writer, value_.isMultifamily)
        writer.name("acceptsReplies")
        booleanAdapter.toJson(writer, value_.acceptsReplies)
        writer.name("isConversationBlockedByZillow")
        booleanAdapter.toJson(writer, value_.isConversationBlockedByZillow)
        writer.name("mostRecentMessageTimestampMs")
        nullableLongAdapter.toJson(writer, value_.mostRecentMessageTimestampMs)
        writer.name("photoUrl")
        nullableStringAdapter.toJson(writer, value_.photoUrl)
        writer.name("beds")
        nullableStringAdapter.toJson(writer, value_.beds)
        writer.name("numBathroomsLow")
        nullableStringAdapter.toJson(writer, value_.numBathroomsLow)
        writer.name("numBathroomsHigh")
        nullableStringAdapter.toJson(writer, value_.numBathroomsHigh)
        writer.name("pricing")
        nullableStringAdapter.toJson(writer, value_.pricing)
        writer.name("landlordName")
        nullableStringAdapter.toJson(writer, value_.landlordName)
        writer.name("application")
        // Written by its own child adapter; a null value is treated as for the string properties.
        nullableApplicationAdapter.toJson(writer, value_.application)
        writer.name("squareFeetLow")
        nullableStringAdapter.toJson(writer, value_.squareFeetLow)
        writer.name("squareFeetHigh")
        nullableStringAdapter.toJson(writer, value_.squareFeetHigh)
        writer.name("landlordPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.landlordPhoneNumber)
        writer.name("disclaimers")
        nullableDisclaimersAdapter.toJson(writer, value_.disclaimers)
        writer.name("pricingDisplay")
        nullableStringAdapter.toJson(writer, value_.pricingDisplay)
        writer.endObject()
    }
}
