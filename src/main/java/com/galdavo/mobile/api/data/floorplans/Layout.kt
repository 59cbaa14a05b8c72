/*
 * Gson-mapped floor-plan image record holding an optional caption, four ImageUrl variants and a
 * model id; any field missing from the JSON stays null.
 */
package com.galdavo.mobile.api.data.floorplans

import com.google.gson.annotations.SerializedName

data class Layout(
    @field:SerializedName("caption")
    val caption: String?,
    @field:SerializedName("thumb")
    val thumb: ImageUrl?,
    @field:SerializedName("squareThumb")
    val squareThumb: ImageUrl?,
    @field:SerializedName("medium")
    val medium: ImageUrl?,
    @field:SerializedName("large")
    val large: ImageUrl?,
    @field:SerializedName("modelId")
    val modelId: String?
)
