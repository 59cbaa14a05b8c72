/*
 * Typed parameter-binding calls for a compiled statement, which is closed once done.
 */
package data.sqlite

import java.io.Closeable

interface SqlBindings: Closeable {
    fun bindBlob(index: Int, value: ByteArray)

    fun bindLong(index: Int, value: Long)

    fun bindNull(index: Int)

    fun bindString(index: Int, value: String)

    fun bindDouble(index: Int, value: Double)
}
