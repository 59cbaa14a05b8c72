/*
 * Supplies Attachment fixtures for tests and previews. Three private builders make a JPEG image
 * keyed by its preview URL, a PDF and a plain-text file, and the public getters combine them into
 * single items or mixed lists. Every call builds new Attachment objects, and fields not passed
 * stay at the constructor's defaults.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.data.local.Attachment

/**
 * Builds Attachment fixtures. Every one has an empty docId, so tests cannot tell attachments
 * apart by id.
 */
object AttachmentTestFactory {

    /**
     * Only fileType and previewUrl are set, so an image fixture has no file name, size or download
     * URL unless Attachment's defaults supply them.
     */
    private fun baseImage(previewUrl: String) =
        Attachment(
            docId = "",
            fileType = "image/jpeg",
            previewUrl = previewUrl,
            )

    /**
     * 1000000L bytes is one million bytes, so a size formatter sees a file of about 1 MB, while
     * the text fixture's 100L covers the small end.
     */
    private fun basePdf() =
        Attachment(
            docId = "",
            fileName = "test.pdf",
            fileSizeBytes = 1000000L,
            fileType = "application/pdf",
            )

    private fun baseTxt() =
        Attachment(
            docId = "",
            fileName = "sample.txt",
            fileSizeBytes = 100L,
            fileType = "text/plain",
            )

    /**
     * Null fileType and previewUrl with only a placeholder downloadUrl give an attachment lacking
     * image data. It is public so message fixtures can reuse it.
     */
    fun baseIncompleteImage() =
        Attachment(
            docId = "",
            fileType = null,
            downloadUrl = "incomplete",
            previewUrl = null,
            )

    /**
     * The text file comes first and the seven images follow, giving eight entries with the only
     * non-image at index 0.
     */
    fun getMultiImagesAndFile(): List<Attachment> =
        mutableListOf<Attachment>().apply {
            add(baseTxt())
            addAll(getMultipleImages())
        }

    /**
     * Seven images, each with a different preview URL; the golden retriever URL also appears in
     * getSingleImageAndFile.
     */
    fun getMultipleImages() =
        listOf(
            baseImage("https://images.dog.ceo/breeds/papillon/n02086910_2240.jpg"),
            baseImage("https://images.dog.ceo/breeds/spaniel-blenheim/n02086646_4077.jpg"),
            baseImage("https://images.dog.ceo/breeds/newfoundland/n02111277_4292.jpg"),
            baseImage("https://images.dog.ceo/breeds/labrador/n02099712_5338.jpg"),
            baseImage("https://images.dog.ceo/breeds/retriever-golden/n02099601_2536.jpg"),
            baseImage("https://images.dog.ceo/breeds/bullterrier-staffordshire/n02093256_5647.jpg"),
            baseImage("https://images.dog.ceo/breeds/mastiff-bull/n02108422_683.jpg"),
            )

    fun getSingleImage() =
        listOf(baseImage("https://images.dog.ceo/breeds/terrier-cairn/n02096177_244.jpg"))

    /**
     * The image comes before the PDF, so the list has one image at index 0 and one document at
     * index 1.
     */
    fun getSingleImageAndFile() = listOf(
        baseImage("https://images.dog.ceo/breeds/retriever-golden/n02099601_2536.jpg"),
        basePdf(),
    )

    /**
     * These two return a single Attachment, not a list like the other getters.
     */
    fun getSinglePdf() = basePdf()
    fun getSingleTxt() = baseTxt()
}
