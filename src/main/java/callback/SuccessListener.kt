/*
 * Callback with no payload that reports only whether an operation succeeded or failed.
 */
package callback

interface SuccessListener {

    fun onSuccess()
    fun onFailure()
}
