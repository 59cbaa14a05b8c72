package com.galvedex.zdocs.common.utils.moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.galvedex.zdocs.common.utils.withNullsDisabled
import patchable.Patchable

/**
 * This pass-through Moshi adapter writes a present `null` as an explicit JSON `null`, even when
 * the writer's "serializeNulls" flag is off.
 *
 * For example, if the value being serialized is:
 *
 * ```
 * Patchable(value = "some persistent data")
 * ```
 *
 * Json:
 * ```
 * { "field": "some persistent data" }
 * ```
 *
 * Versus:
 *
 * ```
 * Patchable(value = null)
 * ```
 *
 * Json:
 * ```
 * { "field": null }
 * ```
 *
 * An absent or `null` [Patchable] is written with [withNullsDisabled], so it is left out.
 */
class NullPatchableAdapter<T>(
    private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<Patchable<T>>() {

    override fun toJson(writer: JsonWriter, value: Patchable<T>?) {
        when {
            // A present Patchable with a value goes to the element adapter, a present null becomes
            // a JSON null, and anything else goes to the guard.
            value != null && value.isPresent -> when (value.value) {
                null -> writer.forceNullValue()
                else -> elementAdapter.toJson(writer, value.value)
            }
            else -> writer.withNullsDisabled()
        }
    }

    /**
     * A null from the element adapter gives Patchable(), not Patchable(null).
     */
    override fun fromJson(reader: JsonReader): Patchable<T> =
        elementAdapter.fromJson(reader)?.let {
            Patchable(it)
        } ?: Patchable()

    private fun JsonWriter.forceNullValue() {
        withNullsSerialized {
            nullValue()
        }
    }

    private fun JsonWriter.withNullsSerialized(
        write: JsonWriter.() -> Unit
    ) {
        // The old flag is put back so the rest of the document keeps the writer's own setting.
        val oldSerializeNulls = serializeNulls
        serializeNulls = true
        write()
        serializeNulls = oldSerializeNulls
    }
}
