/*
 * Drives the image adjust screen: loadImage takes a CropResult, keeps its untouched bitmap and a
 * CapturedImage, publishes a preview and then, asynchronously, the crop quadrangle to show.
 * Toggling the colour filter swaps the preview between the original and a
 * grayscale-then-black-and-white copy built from it. cropImage corrects perspective and applies
 * rotation to the current preview off the UI thread, saves the original once and the cropped
 * result, then writes the URIs, edits and rotation back onto the shared CapturedImage. Once that
 * succeeds, it emits the image and a navigation target. loadImage must run first, because the
 * quadrangle and crop steps fail while no preview exists.
 */
package com.galvedex.zdocs.capture.camera.adjust

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.crop.CapturedImage
import app.crop.CropResult
import app.crop.Point
import app.crop.geometry.Quadrangle
import logging.Logger
import app.scan.ScanFileNamer
import app.scan.fixPerspective
import app.scan.toBlackAndWhite
import app.scan.toGrayscale
import viewmodel.SchedulingViewModel
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.camera.Source
import com.galvedex.zdocs.capture.service.StorageService
import com.galvedex.zdocs.common.utils.SingleEventLiveData
import com.galvedex.zdocs.common.utils.rotateBitmap
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.UUID

internal class AdjustImageViewModel(
    private val imageNameGenerator: ScanFileNamer,
    private val storageService: StorageService,
    private val configuration: CaptureConfiguration,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : SchedulingViewModel(ioScheduler, uiScheduler) {

    /**
     * Kept unfiltered so the filtered preview can always be rebuilt from it.
     */
    private var originalBitmap: Bitmap? = null
    private val selectedImage = MutableLiveData<CapturedImage>()
    private val currentImage = MutableLiveData<CapturedImage>()
    private val brightness = SingleEventLiveData<Int>()
    /**
     * Degrees added by rotateRight with no wrap-around: starting from null, four calls give 360.
     * Only processBitmap reads it, at crop time, not the preview.
     */
    private val rotation = SingleEventLiveData<Int>()
    private val previewBitmap = SingleEventLiveData<Bitmap>()
    private val quadrangle = MutableLiveData<Quadrangle>()
    private val navigate = SingleEventLiveData<Source>()
    private val source = MutableLiveData<Source>()

    fun getBrightness(): LiveData<Int> = brightness
    fun getNavigationSource(): LiveData<Source> = navigate
    fun getPreviewBitmap(): LiveData<Bitmap> = previewBitmap
    fun getRotation(): LiveData<Int> = rotation
    fun getQuadrangle(): LiveData<Quadrangle> = quadrangle
    fun getSelectedImage(): LiveData<CapturedImage> = selectedImage

    companion object {
        const val DEGREES_90 = 90
    }

    /**
     * isSelected is the filter flag. If the chosen bitmap is null, the previous preview stays in
     * place.
     */
    private fun updatePreview() {
        val bitmap = if (currentImage.value?.isSelected == true) {
            loadOriginalCopy()
        } else {
            originalBitmap
        }
        bitmap?.let { previewBitmap.value = it }
    }

    private fun createCapturedImage(name: String): CapturedImage {
        val id = UUID.randomUUID().toString()
        return CapturedImage(id, name)
    }

    fun loadImage(image: CropResult) {
        val defaultName = image.defaultName ?: imageNameGenerator.baseName()
        brightness.value = image.rotation
        source.value = image.source
        // An existing CapturedImage is reused, so earlier edits and URIs carry over. Otherwise a
        // new one gets a random UUID id.
        currentImage.value = image.capturedImage ?: createCapturedImage(defaultName)
        originalBitmap = image.bitmap
        // Runs before loadQuadrangle because that step reads the preview, and the default inset is
        // sized from it.
        updatePreview()
        loadQuadrangle()
    }

    // Default crop area is inset by 10% on every side of the preview.
    private fun defaultQuadrangle(): Quadrangle {
        // A 1000x800 preview gives corners (100,80), (900,80), (900,720) and (100,720). With no
        // preview, an empty Quadrangle() is returned.
        return previewBitmap.value?.let {
            Quadrangle(
                Point(0.1 * it.width, 0.1 * it.height),
                Point(0.9 * it.width, 0.1 * it.height),
                Point(0.9 * it.width, 0.9 * it.height),
                Point(0.1 * it.width, 0.9 * it.height)
            )
        } ?: Quadrangle()
    }

    private fun processBitmap(originalBitmap: Bitmap, quad: Quadrangle?): Bitmap {
        // Perspective is fixed first, then the result is rotated. A rotation that was never set
        // counts as 0.
        val transformedBitmap = originalBitmap.fixPerspective(quad)
        return transformedBitmap.rotateBitmap(rotation.value?.toFloat() ?: 0f)
    }

    fun resetQuadrangle() {
        // Clears the stored edits, so loadQuadrangle publishes its default unless an empty
        // Quadrangle counts as valid.
        currentImage.value?.edits = Quadrangle()
        loadQuadrangle()
    }

    fun setRotation(rotation: Int) {
        this.rotation.value = rotation
    }

    fun emitCurrentSource() {
        source.value?.let { navigate.value = it }
    }

    fun rotateRight() {
        rotation.value = (rotation.value ?: 0) + DEGREES_90
    }

    fun toggleColorFilter() {
        currentImage.value?.apply { isSelected = !isSelected }
        updatePreview()
    }

    private fun loadOriginalCopy(): Bitmap? {
        originalBitmap?.let {
            // If toGrayscale returns null, this returns null and updatePreview keeps the old
            // preview.
            return it.toGrayscale()?.toBlackAndWhite()
        }
        return null
    }

    private fun loadQuadrangle() {
        val loadedQuadrangle = Single.fromCallable {
            previewBitmap.value ?: throw IllegalStateException("Cannot load Quadrangle for a null bitmap")
        }.map {
            currentImage.value?.let { image ->
                if (image.edits.isValid()) {
                    image.edits
                } else {
                    defaultQuadrangle()
                }
            } ?: throw Exception("Captured image not found")
        }

        // A missing preview or missing current image only reaches Logger.d, and the quadrangle
        // LiveData keeps its last value.
        addDisposable(applySingleSchedulers(loadedQuadrangle)
            .subscribeBy(
                onError = {
                    Logger.d(it)
                }, onSuccess = {
                    quadrangle.value = it
                }
            ))
    }

    // Saves the original bitmap once, then the cropped one, and records the edits on the current image.
    fun cropImage(quad: Quadrangle?) {
        // Works from the preview, so a black-and-white filter shown at the time ends up in the
        // cropped output.
        val croppedBitmapInput = Single.fromCallable {
            val unwrappedPreviewBitmap =
                previewBitmap.value ?: throw IllegalStateException("Preview bitmap is null")
            processBitmap(unwrappedPreviewBitmap, quad)
        }
        val imageToSave = croppedBitmapInput.flatMapCompletable { croppedBitmap ->
            val outputUri = currentImage.value?.sourceUri?.let { Single.just(it) }
                ?: run {
                    val name = imageNameGenerator.originalNameFrom(currentImage.value?.name)
                    originalBitmap?.let {
                        storageService.saveBitmap(name, it)
                    } ?: storageService.saveBitmap(name, croppedBitmap)
                }

            outputUri.flatMapCompletable { original ->
                val name = imageNameGenerator.jpegNameFrom(currentImage.value?.name)
                // The image fields below change only after both saves succeed.
                storageService.saveBitmap(name, croppedBitmap)
                    .flatMapCompletable {
                        currentImage.value?.sourceUri = original
                        currentImage.value?.outputUri = it

                        // A null quad is recorded as an empty Quadrangle.
                        currentImage.value?.edits = quad ?: Quadrangle()
                        currentImage.value?.rotationDegrees = rotation.value ?: 0

                        Completable.complete()
                    }
            }
        }
        // On failure the error is only logged: selectedImage and navigate are not emitted, so the
        // screen stays put.
        addDisposable(imageToSave.applyIoSchedulers().subscribeBy(onError = {
            Logger.e(it, "Failed to save bitmap to local storage")
        }, onComplete = {
            currentImage.value?.let {
                selectedImage.value = it
            }
            if (configuration.allowMultipleDocument) {
                navigate.value = Source.REVIEW
            } else {
                navigate.value = Source.SINGLE_CAPTURE
            }

        }))
    }
}
