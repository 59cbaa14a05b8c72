/*
 * Compiled statement that is bound first, then run as plain, insert or update/delete.
 */
package data.sqlite

interface SqlStatement : SqlBindings {
    fun execute()

    fun executeInsert(): Long

    fun executeUpdateDelete(): Int
}
