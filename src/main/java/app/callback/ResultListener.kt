/*
 * Callback that reports whether an operation succeeded as one boolean.
 */
package app.callback

interface ResultListener {
    fun onResult(success: Boolean)
}
