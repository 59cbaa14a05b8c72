package com.galdavo.mobile.api.data.floorplans

import l9.c_2

/**
 * This class represents an image data object.
 * <pre>
 * ImageUrl Object
 * url (String) : Full image URL
 * </pre>
 */
data class ImageUrl(
	@c_2("url") val url: String?
)
