/*
 * Carries the server's lists of successful and failed ZDocFile entries, read from the JSON keys
 * "success" and "failed" and empty by default. writeToParcel writes each list as a count followed
 * by its entries inline. createFromParcel reads them back in that same order through
 * ZDocFile.CREATOR.
 */
package com.galvedex.zdocs.upload.models.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The object that represent the result of ZDocFile Resources.
 */
@JsonClass(generateAdapter = true)
data class ZDocsFileResult(
    /**
     * The list of successful file.
     */
    @Json(name = "success")
    val successfulFiles: List<ZDocFile> = listOf(),
    /**
     * The list of failed file with error message
     */
    @Json(name = "failed")
    val failedFiles: List<ZDocFile> = listOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(successfulFiles.size)
            successfulFiles.forEach {
                // Entries are written without a class header, so reading must call
                // ZDocFile.CREATOR directly rather than readParcelable.
                it.writeToParcel(this, flags)
            }
            writeInt(failedFiles.size)
            failedFiles.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZDocsFileResult> {
            override fun createFromParcel(parcel: Parcel): ZDocsFileResult {
                // Each count comes before its entries, so the list can be presized. For example, 2
                // successes and 1 failure read as 2, two entries, then 1, one entry.
                val succesfulFilesCount = parcel.readInt()
                val successfulFiles = ArrayList<ZDocFile>(succesfulFilesCount)
                repeat(succesfulFilesCount) {
                    successfulFiles.add(ZDocFile.CREATOR.createFromParcel(parcel))
                }

                val failedFilesCount = parcel.readInt()
                val failedFiles = ArrayList<ZDocFile>(failedFilesCount)
                repeat(failedFilesCount) {
                    failedFiles.add(ZDocFile.CREATOR.createFromParcel(parcel))
                }

                return ZDocsFileResult(
                    successfulFiles = successfulFiles,
                    failedFiles = failedFiles
                )
            }

            override fun newArray(size: Int): Array<ZDocsFileResult?> {
                return Array<ZDocsFileResult?>(size) { null }
            }
        }
    }
}
