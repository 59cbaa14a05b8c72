/*
 * Declares the image storage operations: saveBitmap emits the stored file's Uri, deleteImage
 * completes or errors, and ensureDirectory prepares the backing folder.
 */
package com.galvedex.zdocs.capture.service

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface StorageService {
    fun saveBitmap(name: String?, bitmap: Bitmap):Single<Uri>
    fun deleteImage(uri: Uri?):Completable
    fun ensureDirectory()
}
