/*
 * Outcome of a merge, split into lists of successful and failed MergedFile entries. To parcel it,
 * each list is written as a count followed by each element's own parcel data. The nested creator
 * rebuilds the lists in the same order.
 */
package com.galvedex.zdocs.upload.models.client

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class MergeResult(
    val successfulFiles: List<MergedFile> = emptyList(),
    val failedFiles: List<MergedFile> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The layout is success count, success items, failed count, failed items. createFromParcel
     * reads in exactly this order, so the two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val successDescription = successfulFiles.size

        dest.writeInt(successDescription)
        successfulFiles.forEach { mergedFile ->
            mergedFile.writeToParcel(dest, flags)
        }

        val failedDescription = failedFiles.size

        dest.writeInt(failedDescription)
        failedFiles.forEach { mergedFile ->
            mergedFile.writeToParcel(dest, flags)
        }
    }

    class MergeResultCreator : Parcelable.Creator<MergeResult> {
        /**
         * Each count presizes its list and sets how many MergedFile reads follow. For example,
         * counts 2 and 0 read two successful files and then leave the failed list empty.
         */
        override fun createFromParcel(source: Parcel): MergeResult {
            val successDescription = source.readInt()
            val successfulFiles = ArrayList<MergedFile>(successDescription)
            repeat(successDescription) { successfulFiles.add(MergedFile.CREATOR.createFromParcel(source)) }

            val failedDescription = source.readInt()
            val failedFiles = ArrayList<MergedFile>(failedDescription)
            repeat(failedDescription) { failedFiles.add(MergedFile.CREATOR.createFromParcel(source)) }

            return MergeResult(
                successfulFiles,
                failedFiles
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MergeResult>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MergeResult> = MergeResultCreator()
    }
}
