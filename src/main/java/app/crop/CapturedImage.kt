/*
 * Captured image record; as a data class, its equality and hashCode use only id and name, not the
 * mutable fields below them.
 */
package app.crop

import android.net.Uri
import app.crop.geometry.Quadrangle

data class CapturedImage(val id: String, val name: String) {
    var isSelected: Boolean = false
    var sourceUri: Uri? = null
    var outputUri: Uri? = null
    var edits: Quadrangle = Quadrangle()
    var rotationDegrees: Int = 0
}
