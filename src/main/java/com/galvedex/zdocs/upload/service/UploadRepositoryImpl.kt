/*
 * Uploads files named by URIs as multipart requests and can then ask the server to merge the
 * uploaded files into one result. Each upload first fetches a token, then the upload limit, then
 * builds a request part per URI in input order, checks its size, posts it with retries and turns
 * any final error into a failed-file result instead of an error. Merging waits for every upload,
 * fails if any file failed, and otherwise sends the message tokens in input order to the merge
 * call. The upload limit is shared state cached in the repository, and listener callbacks are
 * delivered on the UI scheduler.
 */
package com.galvedex.zdocs.upload.service

import android.net.Uri
import app.upload.api.UploadApi
import app.upload.api.UploadConfigApi
import app.auth.TokenProvider
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.common.error.ZdocsClientError
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.friendlyError
import com.galvedex.zdocs.common.utils.retryTimes
import com.galvedex.zdocs.common.utils.retryWithDelay
import com.galvedex.zdocs.common.utils.shouldRetry
import com.galvedex.zdocs.upload.models.client.MergeConfig
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.MergedFile
import com.galvedex.zdocs.upload.models.client.UploadLimit
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.models.client.UploadedFile
import com.galvedex.zdocs.upload.models.server.ZDocFile
import com.galvedex.zdocs.upload.models.server.ZDocsFileResult
import com.galvedex.zdocs.upload.utils.FileUploadListener
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import com.galvedex.zdocs.upload.utils.UploadProgressTracker
import com.galvedex.zdocs.upload.utils.UriRequestBody
import com.galvedex.zdocs.upload.utils.toMergeResult
import com.galvedex.zdocs.upload.utils.toUploadResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.toObservable
import logging.Logger
import okhttp3.MultipartBody
import upload.UploadConfiguration
import upload.UploadStrings

/**
 * Implementation of the [UploadService] interface.
 * Manages uploading files to the server and merging the uploaded files.
 *
 * @constructor Creates an instance of [UploadRepositoryImpl].
 * @param uploadApi The API for uploading and merging files.
 * @param uploadConfigApi The API for fetching upload limits.
 * @param configuration Configuration specifying upload parameters.
 * @param uriUtils Utility class for resolving URIs.
 */
class UploadRepositoryImpl(
    private val uploadApi: UploadApi,
    private val uploadConfigApi: UploadConfigApi,
    private val configuration: UploadConfiguration,
    private val uriUtils: UriResolver,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val moshi: Moshi,
    private val i18n: ResourceStrings,
    private val cachedTokenProvider: TokenProvider,
) : UploadService {

    /**
     * MB turns the byte limit into whole megabytes for the error text; for example, the default
     * 100_000_000 bytes is shown as 100 MB.
     */
    companion object {
        private const val FORM_DATA_FIELD_NAME = "file"
        private const val DEFAULT_MAX_UPLOAD_FILE_SIZE = 100_000_000L
        private const val RETRY_DELAY_TIME = 1500L
        private const val MB = 1_000_000
    }

    /**
     * Written only when the server returns a limit; the default fallback is never stored, so the
     * next fetch asks the server again.
     */
    private var cachedUploadLimit: UploadLimit? = null

    /** Holds the original request body along with its source URI and file name for reference. */
    private class UploadWrapper(
        val uri: Uri,
        val fileName: String,
        val requestBodyPart: MultipartBody.Part,
    )

    /**
     * Wrappers are built one at a time in input order, but up to maxConcurrentUpload uploads run
     * at once, so results can arrive in a different order than fileUris. The limit fetched here is
     * discarded but fills the cache that validateFileSizes reads.
     */
    override fun uploadFiles(
        fileUris: List<Uri>,
        listener: FileUploadListener?,
    ): Observable<UploadResult> = Completable
        .fromAction { cachedTokenProvider.getToken() }
        .andThen(Completable.defer { fetchUploadLimit().ignoreElement() })
        .andThen(fileUris.toObservable())
        .concatMapSingle { fileUri -> createUploadWrapper(fileUri, listener) }
        .flatMap({ uploadFilesRespectingConfigurationMapper(it).toObservable() }, false, configuration.maxConcurrentUpload)
        .attachUploadListener(listener, *fileUris.toTypedArray())

    override fun mergeFiles(
        fileUris: List<Uri>,
        listener: FilesUploadListener?,
    ): Single<MergeResult> {
        // The tracker stands in as the per-file listener, so per-file upload events go through it.
        val progressTracker = UploadProgressTracker(fileUris, listener)
        // toList waits for every upload; any failed file then turns the whole merge into an error
        // before the merge call is made.
        val mergeResult = uploadFiles(fileUris, progressTracker).toList()
            .waitForPDFConversionToBeComplete()
            .flatMap { uploadResults ->
                if (uploadResults.size == 1) {
                    // No files to merge, as only one file was uploaded.
                    Single.just(uploadResults.first().toMergeResult())
                } else {
                    // Results are reordered to match fileUris because concurrent uploads may
                    // finish out of order. The deferred call is rebuilt on each retry (3 retries,
                    // 1500 ms apart), and every merged file is given the full list of requested
                    // URIs.
                    Single.defer { uploadApi.mergeFiles(MergeConfig(uploadResults.orderedBy(fileUris).collectErrorMessages())) }
                        .map { it.toMergeResultFromServer { fileUris } }
                        .doOnError { Logger.error(it) }
                        .retryWithDelay(retries = 3, delayMillis = RETRY_DELAY_TIME)
                }
            }
        // The adapter forwards merge success and errors to the caller's FilesUploadListener, if
        // one was given.
        return mergeResult.attachMergeListener(MergeListenerAdapter(listener), fileUris)
    }

    private fun fetchUploadLimit(): Single<UploadLimit> {
        val cached = cachedUploadLimit
        // The cache is used only while it is set and not expired; otherwise the server is asked
        // again.
        return if (cached != null && !cached.isExpired()) {
            Single.just(cached)
        } else {
            uploadConfigApi.getUploadLimit()
                .doOnSuccess { cachedUploadLimit = it }
                .onErrorResumeNext {
                    // Any error from the limit call falls back to a 100_000_000-byte limit, so
                    // uploads still proceed.
                    Single.just(UploadLimit(DEFAULT_MAX_UPLOAD_FILE_SIZE))
                }
        }
    }

    private fun createUploadWrapper(
        fileUri: Uri,
        listener: FileUploadListener?,
    ): Single<UploadWrapper> {
        // This value is computed when the Single is assembled, not when it is subscribed. It is
        // used as the multipart file name and as the name in failed results.
        val fileName = uriUtils.getMimeType(fileUri)
        // The request body is built lazily on subscription, and the listener is passed in with it.
        return Single.fromCallable { UriRequestBody(fileUri, uriUtils, listener) }
            .map { requestBody ->
                UploadWrapper(
                    uri = fileUri,
                    fileName = fileName,
                    requestBodyPart = MultipartBody.Part.createFormData(
                        FORM_DATA_FIELD_NAME,
                        fileName,
                        requestBody,
                    ),
                )
            }
    }

    /**
     * Errors are logged before they are forwarded, and success reports the URIs the caller asked
     * to merge.
     */
    private fun Single<MergeResult>.attachMergeListener(
        listener: MergeListener?,
        fileUris: List<Uri>,
    ): Single<MergeResult> = doOnSuccess { mergeResult ->
        listener?.onMergeSuccess(fileUris, mergeResult)
    }.doOnError {
        Logger.error(it)
        listener?.onError(it)
    }

    private fun Observable<UploadResult>.attachUploadListener(
        listener: FileUploadListener?,
        vararg fileUris: Uri,
    ): Observable<UploadResult> {
        // Logs, switches to the UI scheduler, sends onFileStarted for every URI, and only then
        // subscribes to the uploads on the IO scheduler. Results are observed back on the UI
        // scheduler, so later callbacks run there.
        return compose { source ->
            Completable.fromAction { Logger.info("Uploading starting...") }
                .observeOn(uiScheduler)
                .andThen(
                    Completable.fromAction { fileUris.forEach { uri -> listener?.onFileStarted(uri) } },
                )
                .andThen(
                    source
                        .subscribeOn(ioScheduler)
                        .observeOn(uiScheduler),
                )
        }.doOnError { Logger.error(it) }
            .doOnError { error -> fileUris.forEach { uri -> listener?.onUploadError(error, uri) } }
            .doOnNext { result ->
                result.successfulFiles.plus(result.failedFiles).forEach {
                    // Each file in a result, successful or failed, fires onFileUploaded with the
                    // whole result. Files without a source URI are only logged.
                    it.sourceUri?.let { uri -> listener?.onFileUploaded(uri, result) } ?: Logger.info(
                        "SourceURI not found, so unable to post onComplete event",
                    )
                }
            }
    }

    /**
     * Every part's content length is compared with the single-file limit, which is usually served
     * from the cache filled in uploadFiles.
     */
    private fun validateFileSizes(fileArray: Array<MultipartBody.Part>): Completable =
        fetchUploadLimit()
            .flatMapCompletable { uploadLimit ->
                fileArray.forEach { part ->
                    if (part.body.contentLength() > uploadLimit.maxSingleFileUploadSize) {
                        val limitText = (uploadLimit.maxSingleFileUploadSize / MB).toString()
                        // The labelled return leaves forEach at the first oversized part with an
                        // error that carries the limit in megabytes.
                        return@flatMapCompletable Completable.error(
                            ZdocsClientError("file.upload.size.exceeded.custom", false, arrayOf(limitText)),
                        )
                    }
                }
                Completable.complete()
            }

    /**
     * No polling happens here. The check is made once on the collected results and passes only
     * when no result has failed files.
     */
    private fun Single<List<UploadResult>>.waitForPDFConversionToBeComplete(): Single<List<UploadResult>> =
        flatMap { uploadResults ->
            val inProgressFiles = uploadResults
                .flatMap { it.failedFiles }

            // The failed files are joined into one message argument, one "name: message" line per
            // file.
            if (inProgressFiles.isNotEmpty()) {
                Single.error(
                    ZdocsClientError(
                        "uploads.all.not.complete",
                        false,
                        arrayOf(inProgressFiles.joinToString(
                            transform = { "\n${it.fileName}: ${it.errorMessage}" },
                        )),
                    ),
                )
            } else {
                Single.just(uploadResults)
            }
        }

    /**
     * This narrow callback set lets attachMergeListener stay independent of FilesUploadListener.
     */
    private interface MergeListener {
        fun onMergeSuccess(fileUris: List<Uri>, result: MergeResult)

        fun onError(throwable: Throwable)
    }

    /**
     * A null listener makes both callbacks do nothing.
     */
    private class MergeListenerAdapter(
        private val listener: FilesUploadListener?,
    ) : MergeListener {
        override fun onMergeSuccess(fileUris: List<Uri>, result: MergeResult) {
            listener?.onMergeComplete(fileUris, result)
        }

        override fun onError(throwable: Throwable) {
            listener?.onError(throwable)
        }
    }

    /**
     * Each wrapper is uploaded as a one-part request. retryTimes resubscribes to both the size
     * check and the upload, and the response is tied back to the wrapper's URI.
     */
    private val uploadFilesRespectingConfigurationMapper: (UploadWrapper) -> Single<UploadResult> = { uploadWrapper ->
        listOf(uploadWrapper.requestBodyPart).toTypedArray().let { fileArray ->
            validateFileSizes(fileArray)
                .andThen(Single.defer { uploadApi.uploadFiles(fileArray) })
                .doOnError { Logger.error(it) }
                .retryTimes(configuration.maxRetries.toLong())
                .doOnError { Logger.info("Exceeded max retry attempts, emitting latest error") }
                .map { it.toUploadResultFromServer { uploadWrapper.uri } }
                .onErrorReturn {
                    // The last error becomes a failed file with a readable message and a retriable
                    // flag, so one bad file does not end the upload stream.
                    UploadResult(
                        failedFiles = listOf(
                            UploadedFile(
                                fileName = uploadWrapper.fileName,
                                errorMessage = it.friendlyError(i18n, moshi),
                                isRetriable = it.shouldRetry(),
                                sourceUri = uploadWrapper.uri,
                            ),
                        ),
                    )
                }
        }
    }

    // Helper Functions for converting the server response to the MergeResult or UploadResult

    private fun ZDocFile.toFailedMergedFile(fileUris: List<Uri>, customErrorMessage: String? = null, retryEnable: Boolean = true) =
        MergedFile(fileName, customErrorMessage ?: errorMessage, fileUris, isRetriable = retryEnable)

    /**
     * A custom message takes precedence over the server's message, and the file stays retriable
     * unless told otherwise.
     */
    private fun ZDocFile.toFailedUploadedFile(fileUri: Uri, customErrorMessage: String? = null, retryEnable: Boolean = true) =
        UploadedFile(fileName, customErrorMessage ?: errorMessage, retryEnable, fileUri)

    /**
     * A null sourceUri gives an empty URI list.
     */
    private fun UploadedFile.toMergedFile() = MergedFile(fileName, errorMessage, listOfNotNull(sourceUri), messageToken, isRetriable)

    private fun UploadResult.toMergeResult() =
        MergeResult(
            successfulFiles = successfulFiles.map { it.toMergedFile() },
            failedFiles = failedFiles.map { it.toMergedFile() },
        )

    /**
     * Files from both server lists are sorted again by whether errorMessage is empty, not by the
     * list they came from.
     */
    private fun ZDocsFileResult.toMergeResultFromServer(fileUriProvider: (ZDocFile) -> List<Uri>) =
        successfulFiles.plus(failedFiles).map { file ->
            if (file.errorMessage.isNullOrEmpty()) {
                file.toMergedFileOrFail(fileUriProvider(file))
            } else {
                file.toFailedMergedFile(fileUriProvider(file))
            }
        }.toMergeResult()

    /**
     * Sorts by the position of the first file's URI in fileUris. With fileUris [a, b, c], results
     * for c and a become [a, c]. Results with no file or no URI go last, while a URI missing from
     * fileUris gets index -1 and goes first.
     */
    private fun List<UploadResult>.orderedBy(fileUris: List<Uri>) = sortedBy { result ->
        result.successfulFiles.plus(result.failedFiles).firstOrNull()?.sourceUri?.let(fileUris::indexOf) ?: Int.MAX_VALUE
    }

    /**
     * Collects the message tokens of successful files in order and skips null tokens; these tokens
     * are what the merge request carries.
     */
    private fun List<UploadResult>.collectErrorMessages() = flatMap {
        it.successfulFiles.mapNotNull { file -> file.messageToken }
    }

    /**
     * A file without an error but with no message token becomes a failure with the generic upload
     * error.
     */
    private fun ZDocFile.toMergedFileOrFail(fileUris: List<Uri>) = when (messageToken) {
        null -> toFailedMergedFile(fileUris, i18n.getString(UploadStrings.genericUploadError))
        else -> MergedFile(fileName, errorMessage, fileUris, messageToken)
    }

    /**
     * Same rule as toMergedFileOrFail, applied to single uploads.
     */
    private fun ZDocFile.toUploadedFileOrFail(fileUri: Uri) = when (messageToken) {
        null -> toFailedUploadedFile(fileUri, i18n.getString(UploadStrings.genericUploadError))
        else -> UploadedFile(fileName, errorMessage, sourceUri = fileUri, messageToken = messageToken)
    }

    /**
     * The provider supplies the URI for each file; here every file maps to the one wrapper URI.
     */
    private fun ZDocsFileResult.toUploadResultFromServer(fileUriProvider: (ZDocFile) -> Uri) =
        successfulFiles.plus(failedFiles).map { file ->
            if (file.errorMessage.isNullOrEmpty()) {
                file.toUploadedFileOrFail(fileUriProvider(file))
            } else {
                file.toFailedUploadedFile(fileUriProvider(file))
            }
        }.toUploadResult()
}
