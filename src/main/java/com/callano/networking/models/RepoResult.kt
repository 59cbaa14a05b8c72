/*
 * Models an outcome as loaded data, a network failure, or an error that carries no details.
 */
package com.callano.networking.models

sealed class RepoResult<out T> {

    /**
     * Data was loaded successfully.
     */
    data class Content<out T: Any>(
            val data: T
    ) : RepoResult<T>()

    object Error : RepoResult<Nothing>()

    object NetworkError : RepoResult<Nothing>()
}
