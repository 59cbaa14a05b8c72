/*
 * Declares NestedError, a two-string model whose Moshi adapter is generated from its annotated
 * message and code properties.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedError(

    @param:Json(name = "message") @property:Json(name = "message") var message: String,
    @param:Json(name = "code") @property:Json(name = "code") var code: String

)
