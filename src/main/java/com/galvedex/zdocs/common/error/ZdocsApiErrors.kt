package com.galvedex.zdocs.common.error

import com.squareup.moshi.JsonClass

/** Error body of the zDocs upload server: `{"errors":[{status, code, detail}]}`. */
@JsonClass(generateAdapter = true)
data class ZdocsApiErrors(val errors: List<ApiError>)
