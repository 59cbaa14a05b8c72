/*
 * Database connection contract covering statement compilation, raw and bound queries, updates and
 * explicit begin, mark-successful and end transaction calls. Bound queries arrive as SqlQuery
 * objects that carry their own SQL and bind their own arguments.
 */
package data.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

interface SqlDatabase : Closeable {
    fun closeConnection()

    fun compileStatement(sql: String): SqlStatement

	@Throws(SQLException::class)
	fun execSQL(sql: String)

    @Throws(SQLException::class)
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any?>)

    fun getAttachedDbs(): List<Pair<String, String>>?

    val isOpen: Boolean

    val path: String

    fun isReadOnly(): Boolean

	fun inTransaction(): Boolean

	fun beginTransaction()

    fun setTransactionSuccessful()

    fun endTransaction()

    fun query(query: SqlQuery): Cursor

    fun query(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor

    fun rawQuery(query: String): Cursor

    fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<Any?>?
    ): Int

    /**
     * The default quiet close only calls closeConnection and never calls close; implementers may
     * override it.
     */
    fun closeQuietly() {
        closeConnection()
    }
}
