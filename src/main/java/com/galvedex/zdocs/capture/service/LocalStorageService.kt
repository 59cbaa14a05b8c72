/*
 * Keeps captured images in an app-private directory, resolved lazily on first use. saveBitmap
 * writes a bitmap as a quality-100 JPEG into its own randomly named subfolder and emits the file
 * Uri. deleteImage removes such a file and errors when the delete reports false. copyToFilesDir
 * copies any readable content Uri into filesDir.
 */
package com.galvedex.zdocs.capture.service

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class LocalStorageService(private val context: Context) : StorageService {

    /**
     * Context.getDir creates the folder if it does not exist.
     */
    private val directory: File by lazy {
        context.getDir("zDocs", Context.MODE_PRIVATE)
    }

    /**
     * Each call picks a new subfolder, so two saves named "page.jpg" land apart, e.g.
     * <dir>/482913/page.jpg and <dir>/7051/page.jpg.
     */
    private fun getStorageFile(imageName: String?): File {
        val newImageDirectory = File(directory, randomSuffix())
        if (!newImageDirectory.exists()) {
            newImageDirectory.mkdir()
        }
        return File(newImageDirectory, nameOrGenerate(imageName))
    }

    override fun saveBitmap(name: String?, bitmap: Bitmap): Single<Uri> {
        // The path is computed at subscription; a write failure inside doOnSuccess fails the
        // Single before map runs.
        return Single.fromCallable { getStorageFile(name) }
                .doOnSuccess {
                    val bos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    val data = bos.toByteArray()
                    FileOutputStream(it).use { fos ->
                        fos.write(data)
                        fos.flush()
                    }
                }.map { Uri.fromFile(it) }
    }

    private fun deleteFileAt(uri: Uri?): Boolean = uri?.toFile()?.delete()!!

    /**
     * A false result from delete becomes an IllegalStateException carrying the uri text.
     */
    override fun deleteImage(uri: Uri?): Completable =
            Single.fromCallable { deleteFileAt(uri) }.flatMapCompletable {
                if (it) {
                    Completable.complete()
                } else {
                    Completable.error(IllegalStateException("Failed to delete this file: ${uri}"))
                }
            }

    override fun ensureDirectory() {
        directory.mkdir()
    }

    companion object {
        /**
         * A given name is used unchanged; only generated UUID names get ".jpg", since + binds
         * tighter than ?:.
         */
        private fun nameOrGenerate(name: String?): String =
                name ?: UUID.randomUUID().toString() + ".jpg"

        /**
         * Yields "0" to "1000000", e.g. 0.4829127 * 1_000_000 rounds to "482913".
         */
        private fun randomSuffix(): String = Math.round(Math.random() * 1_000_000).toString()
    }

    /**
     * Returns a file Uri on success, or null after printing the stack trace for any exception; an
     * existing file with the same name is overwritten.
     */
    fun copyToFilesDir(sourceUri: Uri, newFileName: String): Uri? {
        return try {
            val inputStream = context.contentResolver.openInputStream(sourceUri)
            val outputFile = File(context.filesDir, newFileName)

            val outputStream = FileOutputStream(outputFile)
            inputStream?.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }

            Uri.fromFile(outputFile)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
