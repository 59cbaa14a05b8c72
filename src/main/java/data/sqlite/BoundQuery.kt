/*
 * Pairs an SQL string with an optional argument array and binds those arguments to a statement by
 * their runtime type. bindTo hands off to the companion bind, which walks the array in order and
 * turns each Kotlin value into one typed bind call on the statement.
 */
package data.sqlite

internal class BoundQuery(private val query: String, private val bindArgs: Array<Any?>?) : SqlQuery {
    constructor(query: String) : this(query, null)

    override fun getSql(): String = query

    override fun bindTo(statement: SqlBindings) = bind(statement, bindArgs)

    /**
     * A null argument array counts as zero arguments, which matches bind, since bind then binds
     * nothing.
     */
    override fun bindArgCount(): Int = bindArgs?.size ?: 0

    companion object {
        private fun bindAny(statement: SqlBindings, index: Int, arg: Any?) {
            when (arg) {
                // Floats are widened to double, Int, Short and Byte to long, and Booleans to 1 or
                // 0; any other type throws IllegalArgumentException.
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float -> statement.bindDouble(index, arg.toDouble())
                is Double -> statement.bindDouble(index, arg)
                is Long -> statement.bindLong(index, arg)
                is Int -> statement.bindLong(index, arg.toLong())
                is Short -> statement.bindLong(index, arg.toLong())
                is Byte -> statement.bindLong(index, arg.toLong())
                is String -> statement.bindString(index, arg)
                is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }

        // Binds the arguments to the statement using 1-based indices
        @JvmStatic
        fun bind(statement: SqlBindings, bindArgs: Array<Any?>?) {
            bindArgs?.forEachIndexed { i, arg -> bindAny(statement, i + 1, arg) }
        }
    }
}
