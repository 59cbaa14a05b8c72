/*
 * Keeps the upload progress list as LiveData built from a map keyed by upload id and combined file
 * name, where each key is one row that may cover several URIs. Every public method changes the map
 * through the private helpers and then publishes a new list of its values: postValue for
 * postUpdate and the add methods, and a direct value assignment for update, postUploadResult and
 * postMergeResult, which therefore must run on the main thread. withStateAndProgress decides each
 * row's state and progress, keeping SUCCESS and ERROR unless a new state is given.
 */
package com.galvedex.zdocs.upload.ui.progress

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.combinedFileNames
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.UploadProgress
import com.galvedex.zdocs.upload.models.client.UploadProgress.State
import com.galvedex.zdocs.upload.models.client.UploadProgress.State.ERROR
import com.galvedex.zdocs.upload.models.client.UploadProgress.State.NOT_STARTED
import com.galvedex.zdocs.upload.models.client.UploadProgress.State.PROCESSING
import com.galvedex.zdocs.upload.models.client.UploadProgress.State.SUCCESS
import com.galvedex.zdocs.upload.models.client.UploadResult

internal class UploadProgressLiveData(private val uriUtils: UriResolver) :
    MutableLiveData<List<UploadProgress>>() {

    // Keep a progress map so we can update state easily by (uploadId, fileName) key
    private val progressByKey = mutableMapOf<Pair<String, String>, UploadProgress>()

    fun postUpdate(
        uploadId: String,
        newState: State? = null,
        newProgress: Double? = null,
        vararg fileUris: Uri
    ) {
        addUpdate(uploadId, newState, newProgress, *fileUris)
        // postValue hands the list to the main thread; several posts before it runs deliver only
        // the last list.
        postValue(snapshot())
    }

    fun update(
        uploadId: String,
        newState: State? = null,
        newProgress: Double? = null,
        vararg fileUris: Uri
    ) {
        addUpdate(uploadId, newState, newProgress, *fileUris)
        value = snapshot()
    }

    fun addFilesAndPost(uploadId: String, vararg fileUri: Uri): Boolean {
        // The result is true when this upload id and name were not yet present.
        val isAlreadyPresent = addIfAbsent(uploadId, *fileUri)
        postValue(snapshot())
        return isAlreadyPresent
    }

    fun addFileAndPost(uploadId: String, fileUri: Uri): Boolean {
        val isAlreadyPresent = addIfAbsent(uploadId, fileUri)
        postValue(snapshot())
        return isAlreadyPresent
    }

    fun postUploadResult(uploadResult: UploadResult, uploadId: String) {
        applyUploadResult(uploadResult, uploadId)
        value = snapshot()
    }

    fun postMergeResult(uploadResult: MergeResult, uploadName: String, uploadId: String) {
        applyMergeResult(uploadResult, uploadName, uploadId)
        value = snapshot()
    }

    // Private helpers
    private fun addIfAbsent(uploadId: String, vararg fileUris: Uri): Boolean {
        val name = fileUris.combinedFileNames(uriUtils)
        val key = uploadId to name
        val isAlreadyPresent = syncProgressMap().containsKey(key)
        // The row is written even when present, resetting an existing row, even a SUCCESS one, to
        // NOT_STARTED with progress 0.0.
        upsertFiles(uploadId, NOT_STARTED, 0.0, *fileUris)
        return !isAlreadyPresent
    }

    private fun addUpdate(
        uploadId: String,
        newState: State? = null,
        newProgress: Double? = null,
        vararg fileUris: Uri
    ) {
        // With no URIs the update applies to every entry of this uploadId instead of a single file.
        val isNoSpecificFile = fileUris.isEmpty()
        if (isNoSpecificFile) updateAllForUpload(uploadId, newState, newProgress)
        else upsertFiles(uploadId, newState, newProgress, *fileUris)
    }

    /**
     * Results are matched by file name under this upload id; a name with no row is skipped, not
     * added.
     */
    private fun applyUploadResult(uploadResult: UploadResult, uploadId: String) {
        uploadResult.successfulFiles.forEach { result ->
            val progress = syncProgressMap()[uploadId to result.fileName]
            if (progress != null) syncProgressMap()[uploadId to result.fileName] = progress
                .copy(
                    state = SUCCESS,
                    messageToken = result.messageToken
                )
        }
        uploadResult.failedFiles.forEach { error ->
            val progress = syncProgressMap()[uploadId to error.fileName]
            if (progress != null) syncProgressMap()[uploadId to error.fileName] = progress
                .copy(
                    state = ERROR,
                    errorMessage = error.errorMessage,
                    isRetriable = error.isRetriable
                )
        }
    }

    /**
     * Each successful or failed entry updates the single row named uploadName, so with several
     * entries the last failed one, or else the last successful one, sets the final state.
     */
    private fun applyMergeResult(mergeResult: MergeResult, uploadName: String, uploadId: String) {
        mergeResult.successfulFiles.forEach { result ->
            val progress = syncProgressMap()[uploadId to uploadName]
            if (progress != null) syncProgressMap()[uploadId to progress.fileName] = progress
                .copy(
                    state = SUCCESS,
                    messageToken = result.messageToken
                )
        }
        mergeResult.failedFiles.forEach { error ->
            val progress = syncProgressMap()[uploadId to uploadName]
            if (progress != null) syncProgressMap()[uploadId to progress.fileName] = progress
                .copy(
                    state = ERROR,
                    errorMessage = error.errorMessage,
                    isRetriable = error.isRetriable
                )
        }
    }

    /**
     * Rows are read through snapshot(), which seeds the map from value first; an upload id with no
     * rows changes nothing.
     */
    private fun updateAllForUpload(uploadId: String, newState: State?, newProgress: Double?) {
        // Covers all entries of this uploadId; each is written back under uploadId with its own
        // file name.
        snapshot()
            .filter { it.id == uploadId }
            .map { withStateAndProgress(it, newState, newProgress) }
            .forEach { progress -> syncProgressMap()[uploadId to progress.fileName] = progress }
    }

    private fun upsertFiles(
        uploadId: String,
        newState: State?,
        newProgress: Double?,
        vararg fileUris: Uri
    ) {
        val name = fileUris.combinedFileNames(uriUtils)
        val key = uploadId to name
        // Several URIs collapse into one row under their combined names; a missing row is created
        // with this upload id, name and URI list before the new state and progress are applied.
        val existing = syncProgressMap().getOrCreateProgress(key, uploadId, name, fileUris.toList())
        syncProgressMap()[key] = withStateAndProgress(existing, newState, newProgress)
    }

    private fun MutableMap<Pair<String, String>, UploadProgress>.getOrCreateProgress(
        key: Pair<String, String>,
        uploadId: String,
        name: String,
        uris: List<Uri>
    ): UploadProgress = this[key] ?: UploadProgress(
        id = uploadId,
        fileName = name,
        fileUri = uris
    )

    /**
     * Examples: an ERROR row given newState null and newProgress 50.0 stays ERROR with progress
     * 100.0, since progressFor pins ERROR to 100; a row given PROCESSING and 37.0 becomes
     * PROCESSING with 100.0. A null newProgress keeps the row's current progress.
     */
    private fun withStateAndProgress(
        progress: UploadProgress,
        newState: State?,
        newProgress: Double?
    ): UploadProgress {
        val finalProgress = newProgress ?: progress.progress
        return progress.copy(
            state = if (newState == null && (progress.state == SUCCESS || progress.state == ERROR)) {
                progress.state
            } else {
                stateFor(newState, finalProgress) ?: progress.state
            },
            progress = progressFor(newState ?: progress.state, finalProgress)
        )
    }

    /**
     * A given state always wins; with none, progress of 100.0 or more yields PROCESSING and
     * anything lower yields null, so the caller keeps the row's current state.
     */
    private fun stateFor(state: State?, progress: Double): State? {
        if (state != null) return state
        if (progress >= 100.0) return PROCESSING
        return state
    }

    /**
     * Any other state keeps the given progress.
     */
    private fun progressFor(state: State, progress: Double): Double = when (state) {
        PROCESSING -> 100.0
        ERROR -> 100.0
        SUCCESS -> 100.0
        NOT_STARTED -> 0.0
        else -> progress
    }

    private fun snapshot(): List<UploadProgress> = syncProgressMap().values.toList()

    /**
     * Once filled, the map is what the list is built from; a list assigned from outside is only
     * read while the map is empty, keyed by id and fileName.
     */
    private fun syncProgressMap(): MutableMap<Pair<String, String>, UploadProgress> {
        val currentList = value

        // Initialize from current list if map is empty and list has data
        if (progressByKey.isEmpty() && !currentList.isNullOrEmpty()) {
            progressByKey.clear()
            progressByKey.putAll(currentList.associateBy { it.id to it.fileName })
        }

        return progressByKey
    }
}
