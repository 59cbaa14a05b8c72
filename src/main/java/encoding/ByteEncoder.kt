package encoding

import android.util.Base64

/** Bytes as Base64 text without line breaks. */
object ByteEncoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
