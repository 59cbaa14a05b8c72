/*
 * Holds one captured image's URIs, rotation, grayscale flag and optional crop quadrilateral in a
 * form Android can pass through a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Android rebuilds instances through the CREATOR companion.
 */
package valvono.capture

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CapturedImageParcelable(
    val originalUri: Uri? = null,
    val uri: Uri? = null,
    val rotation: Int = 0,
    val grayscale: Boolean = false,
    val quadrilateral: QuadrilateralParcelable? = null

) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel wrote them. The Boolean and the
     * quadrilateral's presence are each stored as an int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CapturedImageParcelable::class.java.classLoader),
        parcel.readParcelable(CapturedImageParcelable::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else QuadrilateralParcelable.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originalUri, flags)
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(rotation)
        parcel.writeInt(if (grayscale) 1 else 0)
        // A leading 0 or 1 tells the reader whether four points follow or the record ends here.
        if (quadrilateral == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            quadrilateral.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CapturedImageParcelable> {
        override fun createFromParcel(parcel: Parcel): CapturedImageParcelable {
            return CapturedImageParcelable(parcel)
        }

        override fun newArray(size: Int): Array<CapturedImageParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
