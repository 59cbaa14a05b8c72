/*
 * Holds the capture options and derives the page limit and whether multi-document JPEG capture
 * applies.
 */
package com.galvedex.zdocs.capture

class CaptureConfiguration(
    val viewType: ViewType = ViewType.CAROUSEL,
    val allowMultipleDocument: Boolean = false,
    val themeId: Int? = null,
    val captureFormatType: CaptureFormatType = CaptureFormatType.JPEG,
    isMlKitEnabled: Boolean = false
) {
    /**
     * The setter is private and nothing shown here changes it, so it keeps the constructor value.
     */
    var isMlKitEnabled: Boolean = isMlKitEnabled
        private set
    /**
     * Fixed by format alone: JPEG gives 1 and PDF gives 5, whatever allowMultipleDocument is.
     */
    val pageLimit: Int = when(captureFormatType) {
        CaptureFormatType.JPEG -> 1
        CaptureFormatType.PDF -> 5
    }

    enum class ViewType{
        CAROUSEL, LIST
    }

    enum class CaptureFormatType{
        JPEG, PDF
    }

    fun supportsMultiDocumentJpeg(): Boolean {
        // All three must hold; allowMultipleDocument with PDF still returns false.
        return isMlKitEnabled && allowMultipleDocument && captureFormatType == CaptureFormatType.JPEG
    }
}
