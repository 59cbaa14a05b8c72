/*
 * Callback interface that delivers a single integer count.
 */
package app.callback

interface CountListener {
    fun onCount(count: Int)
}
