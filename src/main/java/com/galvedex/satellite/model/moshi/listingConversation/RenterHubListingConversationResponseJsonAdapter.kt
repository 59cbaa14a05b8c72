/*
 * Reads and writes RenterHubListingConversationResponse as a flat JSON object of nine keys through
 * Moshi. Two nullable adapters fetched from the Moshi instance do all the value work: one is
 * shared by the eight String fields and the other handles createdDateMs. fromJson records each key
 * it meets in a bitmask. It calls the plain constructor when all nine keys appeared, and otherwise
 * the reflective default-argument constructor, which is cached after its first lookup. toJson
 * writes every key back in a fixed order.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RenterHubListingConversationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenterHubListingConversationResponse>() {
    /**
     * Position in this list is the index selectName returns, and it matches the when branches and
     * the bit each branch clears: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId",
            "createdDateMs", "listingAlias", "referenceId", "referenceIdType", "renterBrand",
            "renterEmailAddress", "renterName", "renterPhoneNumber")

    /**
     * Shared by all eight String properties, even though it is requested with the conversationId
     * name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "conversationId")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "createdDateMs")

    @Volatile
    private var constructorRef: Constructor<RenterHubListingConversationResponse>? = null

    /**
     * Capacity 58 is exact: 21 for the prefix, 36 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("RenterHubListingConversationResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RenterHubListingConversationResponse {
        var conversationId: String? = null
        var createdDateMs: Long? = null
        var listingAlias: String? = null
        var referenceId: String? = null
        var referenceIdType: String? = null
        var renterBrand: String? = null
        var renterEmailAddress: String? = null
        var renterName: String? = null
        var renterPhoneNumber: String? = null
        // Each bit is cleared once its field has been read; -512 means all nine were present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value and clears the same bit again, with no error.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conversationId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    createdDateMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    listingAlias = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    referenceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    referenceIdType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    renterBrand = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    renterEmailAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    renterName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    renterPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is the inverse of 0x1FF, with the nine low bits cleared. Example: JSON with only
        // conversationId and renterName gives -1 and ~0x01 and ~0x80 = -130, so this test fails
        // and the else branch runs.
        if (mask == -512) {
            return RenterHubListingConversationResponse(
                    conversationId = conversationId,
                    createdDateMs = createdDateMs,
                    listingAlias = listingAlias,
                    referenceId = referenceId,
                    referenceIdType = referenceIdType,
                    renterBrand = renterBrand,
                    renterEmailAddress = renterEmailAddress,
                    renterName = renterName,
                    renterPhoneNumber = renterPhoneNumber
            )
        } else {
            // The synthetic constructor takes the nine values, then the mask whose set bits select
            // defaults, then a marker. Since every default here is null, both branches produce the
            // same field values for the same input.
            val localConstructor: Constructor<RenterHubListingConversationResponse>? =
                    this.constructorRef
                            ?: RenterHubListingConversationResponse::class.java.getDeclaredConstructor(String::class.java,
                                    Long::class.javaObjectType, String::class.java, String::class.java,
                                    String::class.java, String::class.java, String::class.java,
                                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Arguments must follow the declared property order exactly, because the lookup above
            // matches only parameter types and eight of them are String, so a swap would not fail.
            return localConstructor!!.newInstance(
                    conversationId,
                    createdDateMs,
                    listingAlias,
                    referenceId,
                    referenceIdType,
                    renterBrand,
                    renterEmailAddress,
                    renterName,
                    renterPhoneNumber,
                    mask,
                    null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers who need a null written must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value_`: RenterHubListingConversationResponse?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys that were absent on input are still written, carrying whatever null or value the
        // object holds.
        writer.beginObject()
        writer.name("conversationId")
        nullableStringAdapter.toJson(writer, `value_`.conversationId)
        writer.name("createdDateMs")
        nullableLongAdapter.toJson(writer, `value_`.createdDateMs)
        writer.name("listingAlias")
        nullableStringAdapter.toJson(writer, `value_`.listingAlias)
        writer.name("referenceId")
        nullableStringAdapter.toJson(writer, `value_`.referenceId)
        writer.name("referenceIdType")
        nullableStringAdapter.toJson(writer, `value_`.referenceIdType)
        writer.name("renterBrand")
        nullableStringAdapter.toJson(writer, `value_`.renterBrand)
        writer.name("renterEmailAddress")
        nullableStringAdapter.toJson(writer, `value_`.renterEmailAddress)
        writer.name("renterName")
        nullableStringAdapter.toJson(writer, `value_`.renterName)
        writer.name("renterPhoneNumber")
        nullableStringAdapter.toJson(writer, `value_`.renterPhoneNumber)
        writer.endObject()
    }
}
