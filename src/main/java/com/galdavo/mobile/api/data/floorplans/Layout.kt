package com.galdavo.mobile.api.data.floorplans

import l9.c_2

/**
 * Every field is nullable, so any image size, caption or modelId may be absent.
 */
data class Layout(
    @field:c_2("caption")
    val caption: String?,
    @field:c_2("thumb")
    val thumb: ImageUrl?,
    @field:c_2("squareThumb")
    val squareThumb: ImageUrl?,
    @field:c_2("medium")
    val medium: ImageUrl?,
    @field:c_2("large")
    val large: ImageUrl?,
    @field:c_2("modelId")
    val modelId: String?
)
