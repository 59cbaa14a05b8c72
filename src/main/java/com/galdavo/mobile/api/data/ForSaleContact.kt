/*
 * Holds a for-sale listing's contact and display data and makes it Parcelable so it can travel
 * inside Android Bundles and Intents. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Each nullable nested value is
 * preceded by an int flag (0 for absent, 1 for present), and the footer list is also preceded by
 * its size. The copy constructor builds a new instance that shares the source's nested objects and
 * list.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

data class ForSaleContact(
    var pixelID: String? = null,
    var variant: String? = null,
    var listingAgentContact: AgentContact? = null,
    var premierAgentContact: String? = null,
    var optimizedTitle: String? = null,
    var optimizedImageUrl: String? = null,
    var optimizedDescription: String? = null,
    var premierEncodedZuid: String? = null,
    var footerList : List<Footer>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForSaleContact> {
            override fun createFromParcel(parcel: Parcel): ForSaleContact {
                val pixelID = parcel.readString()
                val variant = parcel.readString()
                // A zero flag means writeToParcel found no agent contact, so nothing more is read
                // for this field.
                val listingAgentContact = if (parcel.readInt() == 0) null else AgentContact.CREATOR.createFromParcel(parcel)
                val premierAgentContact = parcel.readString()
                val optimizedTitle = parcel.readString()
                val optimizedImageUrl = parcel.readString()
                val optimizedDescription = parcel.readString()
                val premierEncodedZuid = parcel.readString()
                var footerList : ArrayList<Footer>? = null
                // Reads a flag, then a count, then that many footers; for example, a two-footer
                // list is read as 1, 2 and then two Footer records.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    footerList = ArrayList(size)
                    for (i in 0 until size) {
                        footerList.add(Footer.CREATOR.createFromParcel(parcel))
                    }
                }

                return ForSaleContact(
                    pixelID, variant, listingAgentContact, premierAgentContact,
                    optimizedTitle, optimizedImageUrl, optimizedDescription,premierEncodedZuid,footerList
                )
            }

            override fun newArray(size: Int): Array<ForSaleContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel field for field, because changing one side alone
     * shifts every value read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(pixelID)
        dest.writeString(variant)
        if (listingAgentContact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            listingAgentContact!!.writeToParcel(dest, flags)
        }
        dest.writeString(premierAgentContact)
        dest.writeString(optimizedTitle)
        dest.writeString(optimizedImageUrl)
        dest.writeString(optimizedDescription)
        dest.writeString(premierEncodedZuid)
        // A null list writes only 0, while an empty list writes 1 and then 0, so it comes back as
        // an empty list rather than null.
        if (footerList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(footerList!!.size)
            for (footer in footerList!!) {
                footer.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Copies references only, so changes to the shared AgentContact or footer list show up in both
     * instances.
     */
    constructor(another: ForSaleContact) : this(
        pixelID = another.pixelID,
        variant = another.variant,
        listingAgentContact = another.listingAgentContact,
        premierAgentContact =another.premierAgentContact,
        optimizedTitle = another.optimizedTitle,
        optimizedImageUrl = another.optimizedImageUrl,
        optimizedDescription = another.optimizedDescription,
        premierEncodedZuid = another.premierEncodedZuid,
        footerList = another.footerList

    )
}
