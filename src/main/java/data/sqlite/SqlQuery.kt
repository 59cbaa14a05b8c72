/*
 * Supplies SQL text, its argument count and a way to bind those arguments.
 */
package data.sqlite

interface SqlQuery {
    fun bindArgCount(): Int

    fun bindTo(statement: SqlBindings)

    fun getSql(): String
}
