/*
 * Models an inquiry and converts it to and from JSON by hand through a Gson TypeAdapter. read
 * walks the object's names, sets the matching property for each known key and skips unknown ones,
 * and the JSON key "text" maps to message in both directions. write always emits emailUser. It
 * emits some string fields only when StringTool.isEmpty returns false, and the remaining fields
 * only when they are non-null. Key order in the output does not matter to read, because read
 * matches by name.
 */
package com.galdavo.mobile.api.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.galdavo.mobile.util.StringTool

/**
 * Represents an inquiry record.
 *
 * Properties are public (get and set methods) so an adapter
 * can use the instance to deserialize.
 */
class Inquiry {

    var alias: String? = null
    var baths: Int? = null
    var beds: Int? = null
    var email: String? = null
    /**
     * Non-nullable with a true default, so JSON lacking the key leaves it true and every
     * serialized inquiry carries it.
     */
    var emailUser: Boolean = true // Defaults to true
    var moveDate: String? = null
    var name: String? = null
    var phone: String? = null
    var message: String? = null
    var zipCode: String? = null
    var requestToApply: Boolean? = null
    var needsFinacingInfo: Boolean? = null
    var experienceName: String? = null
    var impressionId: String? = null
    var encodedZuid: String? = null
    var isPremierAgent: Boolean? = null

    /**
     * TypeAdapter for Inquiry
     */
    class InquiryTypeAdapter : TypeAdapter<Inquiry>() {
        override fun read(inp: JsonReader): Inquiry {
            // Starts from a fresh instance so absent keys keep their defaults, null or true for
            // emailUser.
            val inquiry = Inquiry()
            inp.beginObject()
            while (inp.hasNext()) {
                // A JSON null for any known key makes the matching next call throw, since no peek
                // is done first; a non-integer number for baths or beds makes nextInt throw as
                // well.
                when (inp.nextName()) {
                    "alias" -> inquiry.alias = inp.nextString()
                    "baths" -> inquiry.baths = inp.nextInt()
                    "beds" -> inquiry.beds = inp.nextInt()
                    "email" -> inquiry.email = inp.nextString()
                    "emailUser" -> inquiry.emailUser = inp.nextBoolean()
                    "moveDate" -> inquiry.moveDate = inp.nextString()
                    "name" -> inquiry.name = inp.nextString()
                    "phone" -> inquiry.phone = inp.nextString()
                    "text" -> inquiry.message = inp.nextString()
                    "zipCode" -> inquiry.zipCode = inp.nextString()
                    "requestToApply" -> inquiry.requestToApply = inp.nextBoolean()
                    "needsFinacingInfo" -> inquiry.needsFinacingInfo = inp.nextBoolean()
                    "experienceName" -> inquiry.experienceName = inp.nextString()
                    "impressionId" -> inquiry.impressionId = inp.nextString()
                    "encodedZuid" -> inquiry.encodedZuid = inp.nextString()
                    "isPremierAgent" -> inquiry.isPremierAgent = inp.nextBoolean()
                    else -> inp.skipValue()
                }
            }
            // Consumes the closing brace so the reader is positioned after this object for
            // whatever reads next.
            inp.endObject()

            return inquiry
        }

        override fun write(out: JsonWriter, inquiry: Inquiry) {
            out.beginObject()
            // alias, email, moveDate, name, phone, text and zipCode are all dropped when
            // StringTool.isEmpty reports them empty.
            if (!StringTool.isEmpty(inquiry.alias)) {
                out.name("alias")
                    .value(inquiry.alias)
            }
            inquiry.baths?.let { baths ->
                out.name("baths")
                    .value(baths)
            }
            inquiry.beds?.let { beds ->
                out.name("beds")
                    .value(beds)
            }
            if (!StringTool.isEmpty(inquiry.email)) {
                out.name("email")
                    .value(inquiry.email)
            }
            // Written unconditionally, unlike every other field.
            out.name("emailUser")
                .value(inquiry.emailUser)
            if (!StringTool.isEmpty(inquiry.moveDate)) {
                out.name("moveDate")
                    .value(inquiry.moveDate)
            }
            if (!StringTool.isEmpty(inquiry.name)) {
                out.name("name")
                    .value(inquiry.name)
            }
            if (!StringTool.isEmpty(inquiry.phone)) {
                out.name("phone")
                    .value(inquiry.phone)
            }
            // message is emitted under the key "text", the same key read maps back to message.
            if (!StringTool.isEmpty(inquiry.message)) {
                out.name("text")
                    .value(inquiry.message)
            }
            if (!StringTool.isEmpty(inquiry.zipCode)) {
                out.name("zipCode")
                    .value(inquiry.zipCode)
            }
            inquiry.requestToApply?.let { toApply ->
                out.name("requestToApply")
                    .value(toApply)
            }
            // experienceName, impressionId and encodedZuid are checked only for null, so an empty
            // string is still written, unlike the isEmpty-guarded strings above.
            inquiry.experienceName?.let { experienceName ->
                out.name("experienceName")
                    .value(experienceName)
            }
            inquiry.impressionId?.let { impressionId ->
                out.name("impressionId")
                    .value(impressionId)
            }
            inquiry.encodedZuid?.let { encodedZuid ->
                out.name("encodedZuid")
                    .value(encodedZuid)
            }
            inquiry.isPremierAgent?.let { isPremierAgent ->
                out.name("isPremierAgent")
                    .value(isPremierAgent)
            }
            // Written last even though read lists it earlier; the field name must keep this
            // spelling on both sides to round-trip.
            inquiry.needsFinacingInfo?.let { financingInfo ->
                out.name("needsFinacingInfo")
                    .value(financingInfo)
            }
            out.endObject()
        }
    }
}
