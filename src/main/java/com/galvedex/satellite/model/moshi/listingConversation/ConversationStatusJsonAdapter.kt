/*
 * Converts ConversationStatus to and from a JSON object with four optional boolean keys, all
 * handled by one nullable Boolean adapter. For each matched key, fromJson records both its value
 * and a flag. It then creates the object with the no-argument constructor and assigns only the
 * flagged properties, so absent keys keep the class's initial values. Unknown keys are skipped,
 * and toJson writes all four properties back under the same names.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConversationStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationStatus>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isArchived",
            "isSpam",
            "isScheduled",
            "isInvitedToApply",
        )
    /**
     * One boxed Boolean adapter serves all four keys, so a JSON null reads as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isArchived")

    /**
     * The capacity 40 is 21 characters for "GeneratedJsonAdapter(", 18 for "ConversationStatus"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("ConversationStatus")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ConversationStatus {
        var isArchived: Boolean? = null
        // Each _set flag tells a missing key apart from an explicit JSON null, since both leave
        // the value itself null.
        var isArchived_set = false
        var isSpam: Boolean? = null
        var isSpam_set = false
        var isScheduled: Boolean? = null
        var isScheduled_set = false
        var isInvitedToApply: Boolean? = null
        var isInvitedToApply_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isArchived = nullableBooleanAdapter.fromJson(reader)
                    isArchived_set = true
                }
                1 -> {
                    isSpam = nullableBooleanAdapter.fromJson(reader)
                    isSpam_set = true
                }
                2 -> {
                    isScheduled = nullableBooleanAdapter.fromJson(reader)
                    isScheduled_set = true
                }
                3 -> {
                    isInvitedToApply = nullableBooleanAdapter.fromJson(reader)
                    isInvitedToApply_set = true
                }
            }
        }
        reader.endObject()
        // Only fields present in the JSON overwrite the defaults
        val result = ConversationStatus()
        if (isArchived_set) {
            result.isArchived = isArchived
        }
        if (isSpam_set) {
            result.isSpam = isSpam
        }
        if (isScheduled_set) {
            result.isScheduled = isScheduled
        }
        if (isInvitedToApply_set) {
            result.isInvitedToApply = isInvitedToApply
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ConversationStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in options order; null values appear only if the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("isArchived")
        nullableBooleanAdapter.toJson(writer, value_.isArchived)
        writer.name("isSpam")
        nullableBooleanAdapter.toJson(writer, value_.isSpam)
        writer.name("isScheduled")
        nullableBooleanAdapter.toJson(writer, value_.isScheduled)
        writer.name("isInvitedToApply")
        nullableBooleanAdapter.toJson(writer, value_.isInvitedToApply)
        writer.endObject()
    }
}
