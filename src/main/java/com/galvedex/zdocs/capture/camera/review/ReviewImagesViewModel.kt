/*
 * Deletes captured images from storage and decodes their source bitmaps on the IO scheduler, then
 * reports each success on one of two observable event streams for the review screen. Callers
 * trigger removeImage or createAdjustableImage and observe getRemovedImages or getAdjustedImages.
 * Failures are only logged and post nothing.
 */
package com.galvedex.zdocs.capture.camera.review

import com.galvedex.zdocs.capture.camera.Source
import com.galvedex.zdocs.capture.service.StorageService
import com.galvedex.zdocs.common.utils.SingleEventLiveData
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.loadBitmap
import app.crop.CapturedImage
import app.crop.CropResult
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import viewmodel.SchedulingViewModel

class ReviewImagesViewModel(
    private val storageService: StorageService,
    private val uriUtils: UriResolver,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : SchedulingViewModel(ioScheduler, uiScheduler) {

    /**
     * Receives each image whose output and source files were both deleted.
     */
    private val removedImages = SingleEventLiveData<CapturedImage>()
    /**
     * Receives the crop inputs built by createAdjustableImage.
     */
    private val adjustedImages = SingleEventLiveData<CropResult>()

    fun getAdjustedImages(): SingleEventLiveData<CropResult> = adjustedImages

    fun getRemovedImages(): SingleEventLiveData<CapturedImage> = removedImages

    fun removeImage(capturedImage: CapturedImage) {
        // andThen deletes the source only after the output deletion completes. If either step
        // fails, the chain stops, the error is logged and no removal event is posted, so the
        // output file may already be gone.
        addDisposable(
            storageService.deleteImage(capturedImage.outputUri)
                .andThen(storageService.deleteImage(capturedImage.sourceUri))
                .applyIoSchedulers()
                .subscribeBy(
                    onError = { Logger.e(it, "Failed to remove images from the local storage") },
                    onComplete = { removedImages.postValue(capturedImage) }
                )
        )
    }

    fun createAdjustableImage(
        image: CapturedImage,
        source: Source = Source.REVIEW
    ) {
        // A null source URI skips the whole call silently, with no load, no log and no event.
        image.sourceUri?.let { uri ->
            addDisposable(
                Single.fromCallable { uri.loadBitmap(uriUtils) }
                    .applyIoSchedulers()
                    .subscribeBy(
                        onError = { Logger.e(it, "Failed to load bitmap from uri") },
                        onSuccess = { bitmap ->
                            adjustedImages.postValue(
                                CropResult(
                                    bitmap = bitmap,
                                    source = source,
                                    rotation = image.rotationDegrees,
                                    capturedImage = image
                                )
                            )
                        }
                    )
            )
        }
    }
}
