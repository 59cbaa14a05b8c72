package app.opengl.math

import android.opengl.Matrix

/** Internal utility to ensure that the matrix has 16 values. */
private fun FloatArray.checkMatrixSize() {
    // Only 16 values, a 4x4 matrix, pass, so Matrix never gets an array of another size.
    if (this.size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}

/** Sets the this matrix to identity. */
fun FloatArray.setIdentity(): FloatArray {
    checkMatrixSize()
    Matrix.setIdentityM(this, 0)
    return this
}

/**
 * Scales the matrix by the given scale, on the three axes.
 * Defaults to 1f.
 */
@Suppress("unused")
fun FloatArray.scale(
    scaleX: Float = 1f,
    scaleY: Float = 1f,
    scaleZ: Float = 1f
): FloatArray {
    // With the default values of 1f the matrix is left unchanged.
    checkMatrixSize()
    Matrix.scaleM(this, 0, scaleX, scaleY, scaleZ)
    return this
}

/**
 * Translates the matrix by the given offset, on the three axes.
 * Defaults to 0f.
 */
@Suppress("unused")
fun FloatArray.translate(
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    offsetZ: Float = 0f
): FloatArray {
    // With the default values of 0f the matrix is left unchanged.
    checkMatrixSize()
    Matrix.translateM(this, 0, offsetX, offsetY, offsetZ)
    return this
}
