/*
 * Helpers that always throw with the given message; they are declared as Unit but never return.
 */
package app.check

fun throwIllegalArgument(message: String?): Unit = throw IllegalArgumentException(message)
fun throwIllegalState(message: String?): Unit = throw IllegalStateException(message)
