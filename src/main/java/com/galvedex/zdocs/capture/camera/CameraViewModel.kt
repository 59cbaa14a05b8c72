/*
 * Holds camera screen state as one-shot LiveData events fed by capture, gallery loading, edge
 * detection and orientation changes. Gallery bitmaps load through subscribeOnIO, and the results
 * are posted back. Frame edge detection subscribes directly to the processor's Single. Each
 * subscription is registered through addToComposite from SchedulingViewModel.
 */
package com.galvedex.zdocs.capture.camera

import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import com.otaliastudios.cameraview.frame.Frame
import com.galvedex.zdocs.capture.StyleIds
import com.galvedex.zdocs.capture.camera.processing.FrameProcessor
import com.galvedex.zdocs.capture.exceptions.NoEdgeDetectedException
import com.galvedex.zdocs.common.utils.ResourceStrings
import com.galvedex.zdocs.common.utils.SingleEventLiveData
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.loadBitmap
import app.crop.CropResult
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import viewmodel.SchedulingViewModel

internal class CameraViewModel(
    private val previewFrameProcessor: FrameProcessor,
    private val uriUtils: UriResolver,
    private val i18n: ResourceStrings,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler,
) : SchedulingViewModel(ioScheduler, uiScheduler) {
    val loading = SingleEventLiveData<Boolean>()
    val errorMessage = SingleEventLiveData<String>()
    val rotation = SingleEventLiveData<Int>()
    val edgePath = SingleEventLiveData<Path>()
    val capturedImage = SingleEventLiveData<CropResult>()

    /**
     * Emits the bitmap tagged CAMERA and clears the loading flag that startLoading set.
     */
    fun onImageCaptured(bitmap: Bitmap) {
        capturedImage.postValue(CropResult(bitmap, Source.CAMERA))
        loading.postValue(false)
    }

    fun loadGalleryImage(uri: Uri) {
        // Any failure while loading is logged and reported to the user as the localized image-load
        // message.
        Single.fromCallable { uri.loadBitmap(uriUtils) }
            .subscribeOnIO()
            .subscribeBy(
                onError = {
                    Logger.e(it, "Failed to load bitmap from uri")
                    errorMessage.postValue(i18n.getString(StyleIds.imageLoadErrorMessage))
                },
                onSuccess = { bitmap ->
                    capturedImage.postValue(CropResult(bitmap!!, Source.GALLERY, defaultName = uriUtils.getMimeType(uri)))
                }
            )
            .addToComposite()
    }

    fun detectEdges(frame: Frame, viewWidth: Int) {
        val byteArray = frame.getData<ByteArray>()
        val size = frame.size.width to frame.size.height
        val time = frame.time
        // edgePath is set through value rather than postValue, which LiveData allows only on the
        // main thread, so the processor's Single must deliver its result there.
        previewFrameProcessor.process(byteArray!!, size, viewWidth, time)
            .subscribeBy(
                onError = {
                    if (it !is NoEdgeDetectedException) Logger.e(it, "Failed to detect edges")
                    edgePath.value = null
                },
                onSuccess = { edgePath.value = it }
            )
            .addToComposite()
    }

    fun showErrorForReason(reasonCode: Int) {
        errorMessage.postValue(i18n.getString(messageIdForReason(reasonCode)))
    }

    // Picks the message resource for an error reason code
    private fun messageIdForReason(reasonCode: Int): Int {
        // Codes 4 and 6 have their own messages; every other code, including zero and negatives,
        // gets the default message.
        return when (reasonCode) {
            4 -> StyleIds.reasonFourErrorMessage
            6 -> StyleIds.reasonSixErrorMessage
            else -> StyleIds.defaultErrorMessage
        }
    }

    fun startLoading() {
        loading.postValue(true)
    }

    fun onOrientationChanged(orientation: Int) {
        rotation.postValue(normalizeRotation(orientation))
    }

    private fun normalizeRotation(orientation: Int): Int {
        return when (orientation) {
            // Example: 90 and -270 both give -90, while 180 and -180 both give 180. Any unlisted
            // value, such as 270 or -90, falls through to 90.
            0 -> 0
            90 -> -90
            180 -> 180
            -180 -> 180
            -270 -> -90
            else -> 90
        }
    }
}
