/*
 * Converts between the parcelable capture model and CapturedImage in both directions. toImageModel
 * builds a CapturedImage with a fresh random id, copies the URIs, rotation and flag, and turns the
 * optional quadrilateral into a Quadrangle. toCapturedImageParcelable copies those fields back and
 * always writes a quadrilateral. The id is not carried over, so each trip through the parcelable
 * produces a new id.
 */
package valvono.capture

import app.crop.CapturedImage
import app.crop.Point
import app.crop.geometry.Quadrangle
import app.scan.ScanFileNamer
import com.galvedex.zdocs.common.utils.UriResolver
import java.util.UUID

/**
 * Maps [CapturedImageParcelable] to a [CapturedImage]
 */
fun CapturedImageParcelable.toImageModel(
    uriUtils: UriResolver,
    imageNameGenerator: ScanFileNamer
): CapturedImage {
    // The second argument is the MIME type of uri when uri is set and a type is found; when uri is
    // null or getMimeType gives null, the namer's base name is used instead.
    return CapturedImage(UUID.randomUUID().toString(), uri?.let { uri ->
        uriUtils.getMimeType(uri)
    } ?: imageNameGenerator.baseName()).apply {
        sourceUri = originalUri
        outputUri = uri
        rotationDegrees = this@toImageModel.rotation
        // The grayscale flag is stored in isSelected, and toCapturedImageParcelable reads it back
        // from there.
        isSelected = this@toImageModel.grayscale
        // Corners are copied one by one in top-left, top-right, bottom-right, bottom-left order. A
        // null quadrilateral yields the default Quadrangle().
        edits = quadrilateral?.let {
            val topLeftPoint = Point(
                it.topLeft.x,
                it.topLeft.y
            )
            val topRightPoint = Point(
                it.topRight.x,
                it.topRight.y
            )
            val bottomRightPoint = Point(
                it.bottomRight.x,
                it.bottomRight.y
            )
            val bottomLeftPoint = Point(
                it.bottomLeft.x,
                it.bottomLeft.y
            )
            Quadrangle(
                topLeftPoint,
                topRightPoint,
                bottomRightPoint,
                bottomLeftPoint
            )
        } ?: Quadrangle()
    }
}

/**
 * Maps [CapturedImage] to a [CapturedImageParcelable]
 */
fun CapturedImage.toCapturedImageParcelable(): CapturedImageParcelable {
    // Because edits is always present, the result always has a non-null quadrilateral, even when
    // the parcelable it came from had none.
    return CapturedImageParcelable(
        sourceUri,
        outputUri,
        rotationDegrees,
        isSelected,
        quadrilateral = QuadrilateralParcelable(
            Point2DParcelable(edits.topLeft.x, edits.topLeft.y),
            Point2DParcelable(edits.topRight.x, edits.topRight.y),
            Point2DParcelable(edits.bottomRight.x, edits.bottomRight.y),
            Point2DParcelable(edits.bottomLeft.x, edits.bottomLeft.y)
        )
    )
}
