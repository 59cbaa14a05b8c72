package com.galvedex.zdocs.upload.service

import android.net.Uri
import api.UploadApi
import api.UploadConfigApi
import app.auth.TokenProvider
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.common.error.ZdocsClientError
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.friendlyErrorMessage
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
import fg.a_2
import fg.d_2
import fg.m_2
import fg.n_2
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
    private val ioScheduler: m_2,
    private val uiScheduler: m_2,
    private val moshi: Moshi,
    private val i18n: ResourceStrings,
    private val cachedTokenProvider: TokenProvider,
) : UploadService {

    companion object {
        private const val FORM_DATA_FIELD_NAME = "file"
        /**
         * Fallback per-file limit in bytes, used when the limit request fails; shown to users as
         * "100" after division by MB.
         */
        private const val DEFAULT_MAX_UPLOAD_FILE_SIZE = 100_000_000L
        private const val RETRY_DELAY_TIME = 1500L
        /**
         * Decimal divisor for the size-limit message; integer division truncates, e.g. 25_900_000
         * / MB gives 25.
         */
        private const val MB = 1_000_000
    }

    private var cachedUploadLimit: UploadLimit? = null

    /** Holds the original request body along with its source URI and file name for reference. */
    private class UploadWrapper(
        val uri: Uri,
        val fileName: String,
        val requestBodyPart: MultipartBody.Part,
    )

    /**
     * The token is obtained and the upload limit fetched before any file is wrapped, so the size
     * checks can reuse the cached limit.
     */
    override fun uploadFiles(
        fileUris: List<Uri>,
        listener: FileUploadListener?,
    ): d_2<UploadResult> = a_2
        .i { cachedTokenProvider.getToken() }
        .b(a_2.g { fetchUploadLimit().m() })
        .c(kg.b_2.a(fileUris))
        .s { fileUri -> createUploadWrapper(fileUri, listener) }
        .t(uploadFilesRespectingConfigurationMapper, false, configuration.maxConcurrentUploads)
        .attachUploadListener(listener, *fileUris.toTypedArray())

    override fun uploadAndMerge(
        fileUris: List<Uri>,
        listener: FilesUploadListener?,
    ): n_2<MergeResult> {
        val progressTracker = UploadProgressTracker(fileUris, listener)
        // The merge runs only when no upload reported a failed file; the single-file case skips
        // the server merge entirely.
        val mergeResult = uploadFiles(fileUris, progressTracker).N()
            .waitForPDFConversionToBeComplete()
            .j { uploadResults ->
                if (uploadResults.size == 1) {
                    // No files to merge, as only one file was uploaded.
                    n_2.n(uploadResults.first().toMergeResult())
                } else {
                    // Results are ordered to match fileUris, and only message tokens from
                    // successful files are sent; a failed merge is retried 3 times, 1500 ms apart.
                    n_2.d { uploadApi.mergeFiles(MergeConfig(uploadResults.orderedBy(fileUris).collectErrorMessages())) }
                        .o { it.toMergeResultFromServer { fileUris } }
                        .e { Logger.error(it) }
                        .retryWithDelay(retries = 3, delayMillis = RETRY_DELAY_TIME)
                }
            }
        return mergeResult.attachMergeListener(MergeListenerAdapter(listener), fileUris)
    }

    private fun fetchUploadLimit(): n_2<UploadLimit> {
        val cached = cachedUploadLimit
        // The cached limit is reused only while present and not expired; otherwise it is fetched
        // again.
        return if (cached != null && !cached.isExpired) {
            n_2.n(cached)
        } else {
            uploadConfigApi.getUploadLimit()
                .g { cachedUploadLimit = it }
                .q {
                    // A failed limit request does not fail the upload; the 100 MB default is used
                    // instead.
                    n_2.n(UploadLimit(DEFAULT_MAX_UPLOAD_FILE_SIZE))
                }
        }
    }

    private fun createUploadWrapper(
        fileUri: Uri,
        listener: FileUploadListener?,
    ): n_2<UploadWrapper> {
        val fileName = uriUtils.getMimeType(fileUri)
        return n_2.l { UriRequestBody(fileUri, uriUtils, listener) }
            .o { requestBody ->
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

    private fun n_2<MergeResult>.attachMergeListener(
        listener: MergeListener?,
        fileUris: List<Uri>,
    ): n_2<MergeResult> = g { mergeResult ->
        repeat(mergeResult.successfulFiles.plus(mergeResult.failedFiles).size) {
            listener?.onMergeSuccess(fileUris, mergeResult)
        }
    }.e {
        Logger.error(it)
        listener?.onError(it)
    }

    private fun d_2<UploadResult>.attachUploadListener(
        listener: FileUploadListener?,
        vararg fileUris: Uri,
    ): d_2<UploadResult> {
        // onFileStarted fires for every URI before the upload source is chained in; on error,
        // every URI receives onUploadError, not only the failing one.
        return g { source ->
            a_2.i { Logger.info("Uploading starting...") }
                .o(uiScheduler)
                .b(
                    a_2.i { fileUris.forEach { uri -> listener?.onFileStarted(uri) } },
                )
                .c(
                    source
                        .K(ioScheduler)
                        .y(uiScheduler),
                )
        }.k { Logger.error(it) }
            .k { error -> fileUris.forEach { uri -> listener?.onUploadError(error, uri) } }
            .m { result ->
                result.successfulFiles.plus(result.failedFiles).forEach {
                    // Files without a sourceUri only produce a log line, so the listener never
                    // hears about them.
                    it.sourceUri?.let { uri -> listener?.onFileUploaded(uri, result) } ?: Logger.info(
                        "SourceURI not found, so unable to post onComplete event",
                    )
                }
            }
    }

    /**
     * Fails on the first part over the limit. OkHttp reports an unknown length as -1, which never
     * exceeds the limit.
     */
    private fun validateFileSizes(fileArray: Array<MultipartBody.Part>): a_2 =
        fetchUploadLimit()
            .k { uploadLimit ->
                fileArray.forEach { part ->
                    if (part.body.contentLength() > uploadLimit.maxSingleFileUploadSize) {
                        // A limit of 25_000_000 bytes yields "25" for the error message.
                        val limitText = (uploadLimit.maxSingleFileUploadSize / MB).toString()
                        return@k a_2.h(
                            ZdocsClientError("file.upload.size.exceeded.custom", false, limitText),
                        )
                    }
                }
                a_2.f()
            }

    private fun n_2<List<UploadResult>>.waitForPDFConversionToBeComplete(): n_2<List<UploadResult>> =
        j { uploadResults ->
            val inProgressFiles = uploadResults
                .flatMap { it.failedFiles }

            // Any failed file in any result blocks the merge; the message lists each as "\nname:
            // error".
            if (inProgressFiles.isNotEmpty()) {
                n_2.i(
                    ZdocsClientError(
                        "uploads.all.not.complete",
                        false,
                        inProgressFiles.joinToString(
                            transform = { "\n${it.fileName}: ${it.errorMessage}" },
                        ),
                    ),
                )
            } else {
                n_2.n(uploadResults)
            }
        }

    private interface MergeListener {
        fun onMergeSuccess(fileUris: List<Uri>, result: MergeResult)

        fun onError(throwable: Throwable)
    }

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
     * Each file is size-checked, uploaded and retried up to configuration.maxRetries; a final
     * error becomes a failed UploadResult rather than an error, so one file cannot stop the
     * others.
     */
    private val uploadFilesRespectingConfigurationMapper: (UploadWrapper) -> n_2<UploadResult> = { uploadWrapper ->
        listOf(uploadWrapper.requestBodyPart).toTypedArray().let { fileArray ->
            validateFileSizes(fileArray)
                .d(n_2.d { uploadApi.uploadFiles(fileArray) })
                .e { Logger.error(it) }
                .retryTimes(configuration.maxRetries)
                .e { Logger.info("Exceeded max retry attempts, emitting latest error") }
                .o { it.toUploadResultFromServer { uploadWrapper.uri } }
                .r {
                    // The source URI is kept so the upload listener can route this failure to its
                    // file.
                    UploadResult(
                        failedFiles = listOf(
                            UploadedFile(
                                fileName = uploadWrapper.fileName,
                                errorMessage = it.friendlyErrorMessage(i18n, moshi),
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

    private fun ZDocFile.toFailedUploadedFile(fileUri: Uri, customErrorMessage: String? = null, retryEnable: Boolean = true) =
        UploadedFile(fileName, customErrorMessage ?: errorMessage, retryEnable, fileUri)

    /**
     * A missing sourceUri gives an empty URI list rather than a null entry.
     */
    private fun UploadedFile.toMergedFile() = MergedFile(fileName, errorMessage, listOfNotNull(sourceUri), messageToken, isRetriable)

    private fun UploadResult.toMergeResult() =
        MergeResult(
            successfulFiles = successfulFiles.map { it.toMergedFile() },
            failedFiles = failedFiles.map { it.toMergedFile() },
        )

    /**
     * A null or empty errorMessage counts as success, but a success without a messageToken still
     * becomes a failure carrying the generic error text.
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
     * Only successful files contribute tokens, and files without a token are skipped, so the list
     * may be shorter than the file count.
     */
    private fun List<UploadResult>.collectErrorMessages() = flatMap {
        it.successfulFiles.mapNotNull { file -> file.messageToken }
    }

    /**
     * The merge needs a messageToken; without one the file is reported as a retriable failure.
     */
    private fun ZDocFile.toMergedFileOrFail(fileUris: List<Uri>) = when (messageToken) {
        null -> toFailedMergedFile(fileUris, i18n.getString(UploadStrings.genericUploadError))
        else -> MergedFile(fileName, errorMessage, fileUris, messageToken)
    }

    private fun ZDocFile.toUploadedFileOrFail(fileUri: Uri) = when (messageToken) {
        null -> toFailedUploadedFile(fileUri, i18n.getString(UploadStrings.genericUploadError))
        else -> UploadedFile(fileName, errorMessage, sourceUri = fileUri, messageToken = messageToken)
    }

    /**
     * Every file the server returns is mapped to the same URI, the one supplied by
     * fileUriProvider.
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
