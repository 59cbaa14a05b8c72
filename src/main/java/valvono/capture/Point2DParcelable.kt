/*
 * Carries one point's x and y as doubles through a Parcel. They are written and read back in
 * x-then-y order so the two stay paired.
 */
package valvono.capture

import android.os.Parcel
import android.os.Parcelable

data class Point2DParcelable(
    val x: Double,
    val y: Double
) : Parcelable {
    /**
     * Reads x before y to match writeToParcel. QuadrilateralParcelable calls this through CREATOR
     * once per corner.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun toString(): String {
        return "Point2DParcelable(x=$x, y=$y)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(x)
        parcel.writeDouble(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Point2DParcelable> {
        override fun createFromParcel(parcel: Parcel): Point2DParcelable {
            return Point2DParcelable(parcel)
        }

        override fun newArray(size: Int): Array<Point2DParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
