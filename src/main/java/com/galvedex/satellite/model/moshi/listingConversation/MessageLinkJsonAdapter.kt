/*
 * Converts MessageLink objects to and from JSON with Moshi, using one adapter for the LinkID entry
 * and one shared by the three String entries. fromJson tracks which names it has seen in a
 * four-bit mask. When all four appear, it builds through the plain constructor. Otherwise it uses
 * a cached reflective constructor that applies defaults to the absent properties.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterUtil
import java.lang.reflect.Constructor

class MessageLinkJsonAdapter(moshi: Moshi) : JsonAdapter<MessageLink>() {
    /**
     * This order fixes the values 0 to 3 that selectName returns and which mask bit each case
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("linkId", "url", "text", "linkData")

    private val nullableLinkIDAdapter: JsonAdapter<LinkID?> = moshi.adapter(
        LinkID::class.java,
        emptySet(), "linkId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<MessageLink>? = null

    override fun toString(): String {

        // Capacity 33 equals the length of "GeneratedJsonAdapter(MessageLink)": 21 + 11 + 1.
        return StringBuilder(33).apply { append("GeneratedJsonAdapter(").append("MessageLink").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): MessageLink {
        reader.beginObject()
        // -1 sets all bits; the cases clear bits 1, 2, 4 and 8, and a name present with a null
        // value still clears its bit.
        var mask0 = -1
        var linkId: LinkID? = null
        var url: String? = null
        var text: String? = null
        var linkData: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names are skipped together with their values so the next entry
                    // is read from the right place.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    linkId = nullableLinkIDAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    linkData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                else -> {}
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so all four names were read; for example, a
        // missing "text" leaves bit 4 set, giving -12.
        if (mask0 == -16) {
            return MessageLink(linkId, url, text, linkData)
        } else {
            // Looked up once and then cached in constructorRef; the parameter list is the four
            // property types, then the int mask and the DefaultConstructorMarker.
            val localConstructor: Constructor<MessageLink> = this.constructorRef
                ?: MessageLink::class.java.getDeclaredConstructor(
                    LinkID::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Set mask bits choose which arguments the constructor replaces with defaults, and the
            // null fills the marker slot.
            return localConstructor.newInstance(linkId, url, text, linkData, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options order, and null values follow the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("linkId")
        nullableLinkIDAdapter.toJson(writer, value_.linkId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("linkData")
        nullableStringAdapter.toJson(writer, value_.linkData)
        writer.endObject()
    }
}
