package app.graphics.buffers

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Allocates a direct [ByteBuffer] using the native byte order and sets its limit to the capacity.
 *
 * @param size capacity in bytes the buffer should allocate
 * @return direct byte buffer
 */
fun allocateByteBuffer(size: Int): ByteBuffer =
    ByteBuffer
        .allocateDirect(size)
        .order(ByteOrder.nativeOrder())
        .apply {
            (this as Buffer).limit(capacity())
        }

/**
 * Allocates a direct [FloatBuffer] backed by a native-order byte buffer.
 *
 * @param size number of floats the buffer should allocate
 * @return direct float buffer
 */
fun allocateFloatBuffer(size: Int): FloatBuffer = allocateByteBuffer(size * 4).asFloatBuffer()
