/*
 * Helpers for conversation attachments. They keep a fixed list of accepted MIME types and weight
 * each attachment 1 or 0.5. They read file sizes through the content resolver and add them up
 * across a list of URIs. For camera capture, they create a timestamped temp JPEG and expose it as
 * a FileProvider URI, since createCameraImageUri builds on the private file helper.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import java.io.File
import java.io.IOException
import java.time.format.DateTimeFormatter
import satellite.Satellite
import time.currentLocalDateTime

fun supportedMimeTypes() = arrayOf(
    "image/jpeg",
    "image/gif",
    "image/avif",
    "image/png",
    "video/mp4",
    "video/x-msvideo",
    "video/x-ms-wmv",
    "application/pdf",
    "text/html",
    "text/plain",
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "text/xml",
)

fun Attachment.attachmentWeight(): Float {
    // The weight is 1 only when the type is listed and the attachment is neither expired nor
    // deleted; a null or unlisted type such as "image/webp" gives 0.5.
    return if (supportedMimeTypes().contains(fileType) &&
        !isAttachmentExpired &&
        !isAttachmentDeleted
    ) {
        1f
    } else {
        .5f
    }
}

fun Context?.queryFileSize(
    uri: Uri,
): Long {
    // A null context, a null cursor or an empty cursor all end as 0L.
    val fileSize = this?.contentResolver?.query(uri, null, null, null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // Providers may report SIZE as null when they do not know it, and that case also
                // counts as 0.
                if (!cursor.isNull(sizeIndex)) cursor.getString(sizeIndex) else null
            } else {
                null
            }
        }
    return fileSize?.toLong() ?: 0L
}

/**
 * Returns null when the temp file could not be created; getUriForFile needs this authority to
 * match a declared FileProvider.
 */
fun Context.createCameraImageUri(): Uri? = createCameraImageFile()?.let {
    FileProvider.getUriForFile(
        applicationContext,
        "${applicationContext.packageName}.com.galvedex.android.provider",
        it,
    )
}

/**
 * Unknown sizes add 0, so the total can be lower than the real one.
 */
fun List<Uri>.totalFileSize(context: Context?) = fold(
    initial = 0L,
    operation = { total, next -> total + (context?.queryFileSize(next) ?: 0L) },
)

fun Attachment.isImageAttachment(): Boolean = fileType?.contains("image", true) ?: false

private fun Context.createCameraImageFile(): File? {
    // When this is null, createTempFile falls back to the default temp directory.
    val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val now = currentLocalDateTime(Satellite.timeProvider)
    val timestamp: String = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss").format(now)
    val imageFileName: String = "camera${timestamp}_"
    return try {
        // createTempFile adds random characters after the prefix, so two captures in the same
        // second get different names.
        File.createTempFile(imageFileName, ".jpg", storageDir)
    } catch (ex: IOException) {
        logToRemote(currentCallerLocation(), "Exception ${ex.message}")
        null
    }
}
