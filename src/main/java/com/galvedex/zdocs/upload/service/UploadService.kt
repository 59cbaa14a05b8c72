/*
 * Declares two operations on a list of file URIs. uploadFiles emits UploadResult values through an
 * Observable, and mergeFiles completes with one MergeResult through a Single. Either operation
 * accepts a nullable listener.
 */
package com.galvedex.zdocs.upload.service

import android.net.Uri
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.utils.FileUploadListener
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface UploadService {
    
    fun uploadFiles(fileUris: List<Uri>, listener: FileUploadListener?): Observable<UploadResult>
    
    fun mergeFiles(fileUris: List<Uri>, listener: FilesUploadListener?): Single<MergeResult>
    
}
