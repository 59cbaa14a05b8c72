/*
 * Holds the four corners of a crop quadrilateral as Point2DParcelable values and flattens them
 * into a Parcel as eight doubles. Corners are written and read in top-left, top-right,
 * bottom-right, bottom-left order with no marker between them, so both sides rely on that fixed
 * order.
 */
package valvono.capture

import android.os.Parcel
import android.os.Parcelable

/**
 * Each corner defaults to (0.0, 0.0), so QuadrilateralParcelable() is a degenerate shape at the
 * origin.
 */
data class QuadrilateralParcelable(
    val topLeft: Point2DParcelable = Point2DParcelable(0.0, 0.0),
    val topRight: Point2DParcelable = Point2DParcelable(0.0, 0.0),
    val bottomRight: Point2DParcelable = Point2DParcelable(0.0, 0.0),
    val bottomLeft: Point2DParcelable = Point2DParcelable(0.0, 0.0)
) : Parcelable {
    /**
     * Point2DParcelable's reader runs four times. Every point has the same layout, so reordering
     * these calls would swap corners without any error.
     */
    constructor(parcel: Parcel) : this(
        Point2DParcelable.CREATOR.createFromParcel(parcel),
        Point2DParcelable.CREATOR.createFromParcel(parcel),
        Point2DParcelable.CREATOR.createFromParcel(parcel),
        Point2DParcelable.CREATOR.createFromParcel(parcel)
    )

    override fun toString(): String {
        return "Quadrilateral2DParcelable(topLeft=$topLeft, topRight=$topRight, bottomRight=$bottomRight, bottomLeft=$bottomLeft)"
    }

    /**
     * Each corner writes its x and then its y. CapturedImageParcelable writes its presence flag
     * before calling this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        topLeft.writeToParcel(parcel, flags)
        topRight.writeToParcel(parcel, flags)
        bottomRight.writeToParcel(parcel, flags)
        bottomLeft.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuadrilateralParcelable> {
        override fun createFromParcel(parcel: Parcel): QuadrilateralParcelable {
            return QuadrilateralParcelable(parcel)
        }

        override fun newArray(size: Int): Array<QuadrilateralParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
