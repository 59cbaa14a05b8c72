/*
 * Receives a parsed result of type K on success, or a map of error messages.
 */
package com.galdavo.mobile.api.web

interface ApiCallback<K> {
    fun handleSuccess(result: K)

    fun handleErrors(errors: Map<String, String>)
}
