/*
 * Converts a RenterHubListingConversationAssociation to and from a JSON object with the keys
 * httpStatus, response and success, using Moshi. Each key goes through its own nullable adapter
 * taken from the Moshi instance at construction, and the nested response object is handed to
 * whatever adapter Moshi returns for RenterHubListingConversationResponse. When any key is
 * missing, fromJson builds the object through Kotlin's default-argument constructor, which it
 * finds once by reflection and caches.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RenterHubListingConversationAssociationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenterHubListingConversationAssociation>() {
    /**
     * Key order here fixes the indices that selectName returns below: 0 is httpStatus, 1 is
     * response and 2 is success.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("httpStatus",
            "response", "success")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "httpStatus")

    private val nullableRenterHubListingConversationResponseAdapter:
            JsonAdapter<RenterHubListingConversationResponse?> =
            moshi.adapter(RenterHubListingConversationResponse::class.java, emptySet(), "response")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * Cached across calls and threads; if two threads race, each may look up the constructor and
     * the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RenterHubListingConversationAssociation>? = null

    /**
     * Capacity 61 is the exact length: 21 for the prefix, 39 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RenterHubListingConversationAssociation")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RenterHubListingConversationAssociation {
        var httpStatus: Long? = null
        var response: RenterHubListingConversationResponse? = null
        var success: Boolean? = null
        // Each bit is cleared once its field has been read; -8 means all three were present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and an explicit JSON null
            // still clears the field's bit, so it counts as present.
            when (reader.selectName(options)) {
                0 -> {
                    httpStatus = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    response = nullableRenterHubListingConversationResponseAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Keys other than the three known ones make selectName return -1, and they are
                    // dropped along with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -8) {
            return RenterHubListingConversationAssociation(httpStatus, response, success)
        } else {
            // Example: an object with only httpStatus leaves mask at -2, so bits 1 and 2 stay set
            // and the class's own defaults fill response and success.
            val localConstructor: Constructor<RenterHubListingConversationAssociation>? =
                    this.constructorRef
                            ?: RenterHubListingConversationAssociation::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                                    RenterHubListingConversationResponse::class.java,
                                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor!!.newInstance(httpStatus, response, success, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: RenterHubListingConversationAssociation?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written in a fixed order, whether or not the source JSON had
        // them.
        writer.beginObject()
        writer.name("httpStatus")
        nullableLongAdapter.toJson(writer, `value_`.httpStatus)
        writer.name("response")
        nullableRenterHubListingConversationResponseAdapter.toJson(writer, `value_`.response)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, `value_`.success)
        writer.endObject()
    }
}
