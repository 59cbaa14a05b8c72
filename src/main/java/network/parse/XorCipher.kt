package network.parse

import encoding.ByteEncoder

class XorCipher : Cipher {
    companion object {
        // XORs the UTF-8 bytes of the content with the repeated key bytes and encodes the result.
        fun xor(content: String, key: String): String {
            val c = content.toByteArray()
            val k = key.toByteArray()

            val e = ByteArray(c.size)
            for (i in c.indices) {
                e[i] = (c[i].toInt() xor k[i % k.size].toInt()).toByte()
            }
            return ByteEncoder.encode(e)
        }
    }
}
