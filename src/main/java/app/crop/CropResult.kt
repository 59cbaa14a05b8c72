/*
 * Bundles a cropped bitmap with its source, rotation, optional captured image and default name.
 */
package app.crop

import android.graphics.Bitmap
import com.galvedex.zdocs.capture.camera.Source

class CropResult(
    val bitmap: Bitmap,
    val source: Source,
    val rotation: Int = 0,
    val capturedImage: CapturedImage? = null,
    val defaultName: String? = null,
)
