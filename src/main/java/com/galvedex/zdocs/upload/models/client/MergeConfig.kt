/*
 * Describes a merge request: the message tokens to combine and the output name. The name defaults
 * to "Merged-document-" plus a formatted timestamp taken when the object is built. The class is
 * Moshi-serializable and is also Parcelable through a hand-written creator.
 */
package com.galvedex.zdocs.upload.models.client

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.galvedex.zdocs.common.utils.formatTimestamp
import java.util.Calendar

@JsonClass(generateAdapter = true)
data class MergeConfig(
    val messageTokens: List<String> = emptyList(),
    val mergedDocumentName: String? = "Merged-document-" + Calendar.getInstance().time.formatTimestamp()
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order, tokens first and then the name, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(messageTokens)
        dest.writeString(mergedDocumentName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MergeConfig> = MergeConfigCreator()
    }

    class MergeConfigCreator : Parcelable.Creator<MergeConfig> {
        /**
         * A missing list becomes empty. A null name stays null rather than getting the timestamp
         * default, because it is passed explicitly.
         */
        override fun createFromParcel(source: Parcel) = MergeConfig(
            source.createStringArrayList() ?: emptyList(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<MergeConfig>(size)
    }
}
