/*
 * Holds a caption plus up to four sizes of one image, picks a URL from them by size preference,
 * and passes between Android components as a Parcelable. Gson fills the image fields from the JSON
 * keys thumb, squareThumb, medium and large. The parcel constructor must read fields in the same
 * order that writeToParcel writes them, or values land in the wrong fields.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Information about a particular image, available in several sizes.
 */
class ImageInfo() : Parcelable {

    @JvmField
    var caption: String? = null

    @SerializedName("thumb")
    var thumbNailImage: Image? = null

    @SerializedName("squareThumb")
    var squareThumbnailImage: Image? = null

    @SerializedName("medium")
    var mediumImage: Image? = null

    @SerializedName("large")
    var largeImage: Image? = null

    val imageUrl: String?
        get() = when {
            // Prefers the biggest size: with only medium and thumb set, medium's url is returned;
            // squareThumbnailImage is never consulted.
            largeImage != null -> largeImage!!.url
            mediumImage != null -> mediumImage!!.url
            thumbNailImage != null -> thumbNailImage!!.url
            else -> null
        }

    val thumbnailImageUrl: String?
        get() = when {
            // Same fallback chain reversed, so the smallest available size wins.
            thumbNailImage != null -> thumbNailImage!!.url
            mediumImage != null -> mediumImage!!.url
            largeImage != null -> largeImage!!.url
            else -> null
        }

    constructor(parcel: Parcel) : this() {
        caption = parcel.readString()
        // Image's class loader is passed so the nested Image parcelables can be re-created.
        thumbNailImage = parcel.readParcelable(Image::class.java.classLoader)
        squareThumbnailImage = parcel.readParcelable(Image::class.java.classLoader)
        mediumImage = parcel.readParcelable(Image::class.java.classLoader)
        largeImage = parcel.readParcelable(Image::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here is caption, thumbnail, square thumbnail, medium, large, matching the parcel
        // constructor exactly.
        dest.run {
            writeString(caption)
            writeParcelable(thumbNailImage, flags)
            writeParcelable(squareThumbnailImage, flags)
            writeParcelable(mediumImage, flags)
            writeParcelable(largeImage, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild ImageInfo from a Parcel, which is
     * why the companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<ImageInfo> {

        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
