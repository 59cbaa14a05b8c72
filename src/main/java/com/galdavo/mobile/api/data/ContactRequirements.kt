/*
 * Holds a set of contact-form settings and moves them between JSON and a Parcel: a restriction
 * flag, a list of key/value income entries, three optional messages and a run of "requires" flags.
 * fromJson fills a default instance field by field from a JSONObject, falling back to the same
 * values as the constructor defaults. writeToParcel and CREATOR.createFromParcel work as a pair
 * and must stay in lockstep. Every field is written and read in one fixed order, booleans as ints
 * and the list as a count followed by its items.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is a var with a default, so fromJson and createFromParcel can start from
 * ContactRequirements() and assign fields one by one. requiresPhone, requiresName, requiresEmail
 * and requiresMessage default to true, and the other flags default to false.
 */
data class ContactRequirements(
        var restricted: Boolean = false,
        var restrictedIncomeByOccupantsList: List<RestrictedIncomeByOccupants> = ArrayList(),
        var message: String? = null,
        var defaultInquiryMessage: String? = null,
        var confirmationMessage: String? = null,
        var requiresNumBeds: Boolean = false,
        var requiresNumBaths: Boolean = false,
        var requiresMoveDate: Boolean = false,
        var requiresFirstAndLastName: Boolean = false,
        var requiresPhone: Boolean = true,
        var requiresUserEnteredMessage: Boolean = false,
        var requiresZipCode: Boolean = false,
        var requiresName: Boolean = true,
        var requiresEmail: Boolean = true,
        var requiresMessage: Boolean = true,
        var displayContactBox: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of the writes is the wire format. createFromParcel reads the same sequence, so
     * adding, removing or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 and are read back with != 0.
        dest.writeInt(if (restricted) 1 else 0)
        // The count goes first so the reader knows how many item records follow. For example, two
        // entries write 2 and then each entry's own fields.
        dest.writeInt(restrictedIncomeByOccupantsList.size)
        for (item in restrictedIncomeByOccupantsList) {
            // Each entry writes itself, so its layout is whatever
            // RestrictedIncomeByOccupants.writeToParcel produces.
            item.writeToParcel(dest, flags)
        }
        // writeString accepts null, so the three optional messages come back as null when they
        // were null.
        dest.writeString(message)
        dest.writeString(defaultInquiryMessage)
        dest.writeString(confirmationMessage)
        dest.writeInt(if (requiresNumBeds) 1 else 0)
        dest.writeInt(if (requiresNumBaths) 1 else 0)
        dest.writeInt(if (requiresMoveDate) 1 else 0)
        dest.writeInt(if (requiresFirstAndLastName) 1 else 0)
        dest.writeInt(if (requiresPhone) 1 else 0)
        dest.writeInt(if (requiresUserEnteredMessage) 1 else 0)
        dest.writeInt(if (requiresZipCode) 1 else 0)
        dest.writeInt(if (requiresName) 1 else 0)
        dest.writeInt(if (requiresEmail) 1 else 0)
        dest.writeInt(if (requiresMessage) 1 else 0)
        dest.writeInt(if (displayContactBox) 1 else 0)
    }

    companion object {

        /**
         * Starts from the default instance, so any key absent from the JSON keeps its constructor
         * default.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(contactRequirementsJson: JSONObject): ContactRequirements {
            val contactRequirements = ContactRequirements()
            contactRequirements.restricted = contactRequirementsJson.optBoolean("restricted", false)
            // Read as a JSON object in which every key becomes one entry, paired with its value
            // fetched as a string. For example, {"1":"x","2":"y"} gives ("1","x") and ("2","y").
            // If the key is missing or not an object, the list stays empty.
            val restrictedIncomeByOccupantsJson = contactRequirementsJson.optJSONObject("restrictedIncomeByOccupants")
            if (restrictedIncomeByOccupantsJson != null) {
                val list = ArrayList<RestrictedIncomeByOccupants>()
                val keys = restrictedIncomeByOccupantsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = restrictedIncomeByOccupantsJson.getString(key)
                    list.add(RestrictedIncomeByOccupants(key, value))
                }
                contactRequirements.restrictedIncomeByOccupantsList = list
            }
            // The null fallback leaves a missing message as null rather than an empty string.
            contactRequirements.message = contactRequirementsJson.optString("message", null)
            contactRequirements.defaultInquiryMessage = contactRequirementsJson.optString("defaultInquiryMessage", null)
            contactRequirements.confirmationMessage = contactRequirementsJson.optString("confirmationMessage", null)
            contactRequirements.requiresNumBeds = contactRequirementsJson.optBoolean("requiresNumBeds", false)
            contactRequirements.requiresNumBaths = contactRequirementsJson.optBoolean("requiresNumBaths", false)
            contactRequirements.requiresMoveDate = contactRequirementsJson.optBoolean("requiresMoveDate", false)
            contactRequirements.requiresFirstAndLastName = contactRequirementsJson.optBoolean("requiresFirstAndLastName", false)
            // This true fallback matches the constructor default, so a missing flag means the same
            // thing whichever path built the object.
            contactRequirements.requiresPhone = contactRequirementsJson.optBoolean("requiresPhone", true)
            contactRequirements.requiresUserEnteredMessage = contactRequirementsJson.optBoolean("requiresUserEnteredMessage", false)
            contactRequirements.requiresZipCode = contactRequirementsJson.optBoolean("requiresZipCode", false)
            contactRequirements.requiresName = contactRequirementsJson.optBoolean("requiresName", true)
            contactRequirements.requiresEmail = contactRequirementsJson.optBoolean("requiresEmail", true)
            contactRequirements.requiresMessage = contactRequirementsJson.optBoolean("requiresMessage", true)
            contactRequirements.displayContactBox = contactRequirementsJson.optBoolean("displayContactBox", false)
            return contactRequirements
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ContactRequirements> = object : Parcelable.Creator<ContactRequirements> {
            override fun createFromParcel(source: Parcel): ContactRequirements {
                val contactRequirements = ContactRequirements()
                // Reads must follow writeToParcel's order exactly.
                contactRequirements.restricted = source.readInt() != 0
                val restrictedIncomeByOccupantsListSize = source.readInt()
                // Presized to the count just read.
                val restrictedIncomeByOccupantsList = ArrayList<RestrictedIncomeByOccupants>(restrictedIncomeByOccupantsListSize)
                for (i in 0 until restrictedIncomeByOccupantsListSize) {
                    // The RestrictedIncomeByOccupants creator returned by parcelableCreator must
                    // consume exactly what that item's writeToParcel wrote, or every later field
                    // is misread.
                    restrictedIncomeByOccupantsList.add(kotlinx.parcelize.parcelableCreator<RestrictedIncomeByOccupants>().createFromParcel(source))
                }
                contactRequirements.restrictedIncomeByOccupantsList = restrictedIncomeByOccupantsList
                contactRequirements.message = source.readString()
                contactRequirements.defaultInquiryMessage = source.readString()
                contactRequirements.confirmationMessage = source.readString()
                contactRequirements.requiresNumBeds = source.readInt() != 0
                contactRequirements.requiresNumBaths = source.readInt() != 0
                contactRequirements.requiresMoveDate = source.readInt() != 0
                contactRequirements.requiresFirstAndLastName = source.readInt() != 0
                contactRequirements.requiresPhone = source.readInt() != 0
                contactRequirements.requiresUserEnteredMessage = source.readInt() != 0
                contactRequirements.requiresZipCode = source.readInt() != 0
                contactRequirements.requiresName = source.readInt() != 0
                contactRequirements.requiresEmail = source.readInt() != 0
                contactRequirements.requiresMessage = source.readInt() != 0
                contactRequirements.displayContactBox = source.readInt() != 0
                return contactRequirements
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<ContactRequirements?> {
                return arrayOfNulls(size)
            }
        }
    }
}
