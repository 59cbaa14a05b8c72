package com.galdavo.mobile.api.data.floorplans

import com.google.gson.annotations.SerializedName

/**
 * This class represents an image data object.
 * <pre>
 * ImageUrl Object
 * url (String) : Full image URL
 * </pre>
 */
data class ImageUrl(
	@SerializedName("url") val url: String?
)
