/*
 * Drives file uploads for a screen. Each call to upload reads the configuration to choose plain or
 * merged uploading and registers the files in the shared progress LiveData under a fresh random
 * ID. It then calls the service with a listener that posts progress for those files. On completion
 * it posts the results and hands the successful source URIs to the current upload option. A
 * pending counter rises when files are newly added to the progress list and falls as results or
 * errors arrive, and finishedUploading refuses to emit a final result while that counter is above
 * zero unless forced.
 */
package com.galvedex.zdocs.upload.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvedex.zdocs.common.utils.SingleEventLiveData
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.combinedFileNames
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.UploadProgress
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.models.client.UploadedFile
import com.galvedex.zdocs.upload.service.UploadService
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveData
import com.galvedex.zdocs.upload.utils.FileUploadListener
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import com.galvedex.zdocs.upload.utils.toUploadResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import viewmodel.SchedulingViewModel
import upload.UploadConfiguration
import upload.UploadOption
import java.util.UUID

internal class UploadViewModel(
    private val uploadProgress: UploadProgressLiveData,
    private val uploadConfiguration: UploadConfiguration,
    private val repository: UploadService,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler,
    private val uriUtils: UriResolver
) : SchedulingViewModel(ioScheduler, uiScheduler) {

    /**
     * Set through setUploadOption and read only when results arrive, so an option set after an
     * upload completes never receives that upload's URIs.
     */
    private val uploadOptionSubject = SingleEventLiveData<UploadOption>()
    /**
     * Pending uploads: plain uploads count once per newly added file, a merged batch counts once
     * in total.
     */
    private val uploadCount = MutableLiveData(0)
    private val uploadResultSubject = SingleEventLiveData<UploadResult>()

    val uploadOption: LiveData<UploadOption>
        get() = uploadOptionSubject
    val uploadResult: LiveData<UploadResult>
        get() = uploadResultSubject
    val uploadProgressObservable: LiveData<List<UploadProgress>>
        get() = uploadProgress
    val uploads: LiveData<Int>
        get() = uploadCount

    /**
     * The merge flag is read on every call, so each batch follows the configuration as it stands
     * at that moment.
     */
    fun upload(vararg uris: Uri) {
        if (uploadConfiguration.includeMerging) {
            uploadAndMerge(*uris)
        } else {
            uploadFiles(*uris)
        }
    }

    fun setUploadOption(uploadOption: UploadOption) {
        uploadOptionSubject.value = uploadOption
    }

    /**
     * With pending uploads and no force, only the callback runs and no result is emitted;
     * otherwise the result is built from every entry in the progress list, finished or not.
     */
    fun finishedUploading(forceLeave: Boolean = false, onUnfinishedUploads: (() -> Unit)? = null) {
        if (pendingCount > 0 && !forceLeave) {
            onUnfinishedUploads?.invoke()
            return
        }
        val results = buildUploadResult(uploadProgress)
        uploadResultSubject.value = results
    }

    /**
     * Emits the whole URI list as one item, so the service receives the batch in a single call;
     * each result it emits is handled separately in onNext.
     */
    private fun uploadFiles(vararg uri: Uri) {
        val uploadId = generateUploadId()
        val flowable = Flowable.just(uri.toList())
            .doOnSubscribe {
                // Only files newly added to the progress list count as pending
                val currentCount = uploadCount.value ?: 0
                // The predicate both registers each URI and counts only those that addFileAndPost
                // reports as newly added.
                val added = uri.count { uri ->
                    uploadProgress.addFileAndPost(uploadId, uri)
                }
                uploadCount.postValue(currentCount + added)
            }
            .flatMap { uri ->
                repository.uploadFiles(uri, createProgressListener(uploadId)).toFlowable(BackpressureStrategy.BUFFER)
            }

        flowable.applyFlowableSchedulers()
            .subscribeBy(
                onNext = { results ->
                    uploadProgress.postUploadResult(results, uploadId)
                    publishUploadedFiles(results)
                    uploadCount.value = pendingCount - (results.successfulFiles.size + results.failedFiles.size)
                },
                onError = { error ->
                    Logger.d(error)
                    uploadProgress.update(uploadId, UploadProgress.State.ERROR)
                    uploadCount.value = pendingCount - uri.size
                }
            )
            .also { addDisposable(it) }
    }

    private fun uploadAndMerge(vararg uri: Uri) {
        val uploadId = generateUploadId()
        // Written in doOnSubscribe and read in both handlers, so the single pending unit is
        // removed only if this batch added it.
        var counted = false
        val single = Single.just(uri.toList())
            .doOnSubscribe {
                // A merged upload counts as a single pending upload
                val currentCount: Int = uploadCount.value ?: 0
                // Registers all the URIs under one ID, and one Boolean decides whether the whole
                // batch counts as pending.
                val added = uploadProgress.addFilesAndPost(uploadId, *uri)
                counted = added
                uploadCount.postValue(currentCount + if (added) 1 else 0)
            }
            .flatMap { list -> repository.mergeFiles(list, createMergeListener(uploadId)) }

        // Success and error each remove the one pending upload that this merge added, if any.
        single.applySingleSchedulers()
            .subscribeBy(
                onSuccess = { result ->
                    val names = uri.combinedFileNames(uriUtils)
                    uploadProgress.postMergeResult(result, names, uploadId)
                    publishMergedFiles(result)
                    uploadCount.value = pendingCount - if (counted) 1 else 0
                },
                onError = { error ->
                    Logger.d(error)
                    uploadProgress.update(uploadId, UploadProgress.State.ERROR)
                    uploadCount.value = pendingCount - if (counted) 1 else 0
                }
            )
            .also { addDisposable(it) }
    }

    private fun publishMergedFiles(mergeResult: MergeResult) {
        val uploadOption = uploadOptionSubject.value
        val uuids: List<List<Uri>> = mergeResult.successfulFiles
            .mapNotNull { item -> item.sourceUris }
        // Items without source URIs are dropped, and the rest are joined into one flat list for
        // the option.
        val mergedUuid = uuids.flatten()

        uploadOption?.onUploadComplete(mergedUuid)
    }

    private fun publishUploadedFiles(uploadResult: UploadResult) {
        val uploadOption = uploadOptionSubject.value
        val uuids: List<Uri> = uploadResult.successfulFiles
            .mapNotNull { item -> item.sourceUri }

        uploadOption?.onUploadComplete(uuids)
    }

    private fun buildUploadResult(
        progressLiveData: UploadProgressLiveData
    ): UploadResult {
        // Works on a copy of the current progress list; a null value yields an empty result.
        val list: List<UploadProgress> = progressLiveData.value
            ?.toList()
            .orEmpty()
        val uploadedFiles: List<UploadedFile> = list.map {
            UploadedFile(
                it.fileName,
                it.errorMessage,
                sourceUri = it.fileUri[0],
                messageToken = it.messageToken
            )
        }
        return uploadedFiles.toUploadResult()
    }

    private fun createProgressListener(uploadId: String): FileUploadListener {
        return object : FileUploadListener {

            override fun onFileStarted(fileUri: Uri) {
                uploadProgress.postUpdate(uploadId, UploadProgress.State.IN_PROGRESS, 0.0, fileUri)
            }

            override fun onFileProgress(fileUri: Uri, bytesWritten: Long, contentLength: Long) {
                // Example: 512 of 2048 bytes gives 25.0; a contentLength of 0 makes the Double
                // division yield Infinity or NaN instead of throwing.
                val percentDone = (bytesWritten * 100.0) / contentLength
                uploadProgress.postUpdate(uploadId, newProgress = percentDone, fileUris = *arrayOf(fileUri))
            }
        }
    }

    private fun createMergeListener(uploadId: String): FilesUploadListener {
        return object : FilesUploadListener {

            override fun onMergeStarted(fileUris: List<Uri>) {
                // Keeps the interface's default behaviour before posting the in-progress state for
                // every file in the merge.
                super.onMergeStarted(fileUris)
                uploadProgress.postUpdate(uploadId, UploadProgress.State.IN_PROGRESS, 0.0, *fileUris.toTypedArray())
            }

            override fun onMergeProgress(fileUris: List<Uri>, bytesWritten: Long, contentLength: Long) {
                super.onMergeProgress(fileUris, bytesWritten, contentLength)
                val percentDone = (bytesWritten * 100.0) / contentLength
                uploadProgress.postUpdate(uploadId, newProgress = percentDone, fileUris = *fileUris.toTypedArray())
            }
        }
    }

    private fun generateUploadId() = UUID.randomUUID().toString()

    /**
     * Treats a null count as zero, so the subtractions above start from 0.
     */
    private val pendingCount: Int
        get() = uploadCount.value ?: 0
}
