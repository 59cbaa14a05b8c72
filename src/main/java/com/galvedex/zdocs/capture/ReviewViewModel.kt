/*
 * Keeps the review screen's captured images in LiveData and derives the selection, first image,
 * loading flag and output URIs from them on request. Add, remove and select go through an id-keyed
 * map built from the current list, and each change sets a whole new list.
 */
package com.galvedex.zdocs.capture

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.galvedex.zdocs.capture.service.StorageService
import app.crop.CapturedImage
import app.crop.CropResult
import javax.inject.Inject
import app.scan.ScanFileNamer
import io.reactivex.rxjava3.core.Scheduler as Dispatcher
import viewmodel.SchedulingViewModel

class ReviewViewModel @Inject constructor(
    private val imageNameGenerator: ScanFileNamer,
    private val storageService: StorageService,
    ioScheduler: Dispatcher,
    uiScheduler: Dispatcher
) : SchedulingViewModel(ioScheduler, uiScheduler) {

    val editedImage = MutableLiveData<CropResult>()
    val selectedImage = MutableLiveData<CapturedImage>()
    val images = MutableLiveData(emptyList<CapturedImage>())
    val imageUris = MutableLiveData<List<Uri>>()
    val isLoading = MutableLiveData<Boolean>()
    val firstImage = MutableLiveData<CapturedImage>()

    /**
     * associateBy keeps list order and the last image for a repeated id. Adding a new b to [a, b]
     * gives [a, b'], and then adding c gives [a, b', c].
     */
    private fun buildImageMap(): MutableMap<String, CapturedImage> =
        images.value?.associateBy(CapturedImage::id)?.toMutableMap() ?: mutableMapOf()

    fun addImage(image: CapturedImage) {
        val imageMap = buildImageMap()
        imageMap[image.id] = image
        images.setValue(imageMap.values.toList())
    }

    fun setEditedImage(image: CropResult) {
        editedImage.setValue(image)
    }

    fun clearStorage() {
        storageService.ensureDirectory()
    }

    fun collectImageUris(): List<Uri>? =
        images.value?.mapNotNull(CapturedImage::outputUri)?.toList().also(this.imageUris::postValue)

    fun updateFirstImage() {
        images.value?.firstOrNull()?.let { image ->
            firstImage.setValue(image)
        }
    }

    fun toggleLoading() {
        // A null value counts as false, so the first call sets true.
        isLoading.setValue(!(isLoading.value ?: false))
    }

    fun selectImage(id: String) {
        // An unknown id sets selectedImage to null.
        selectedImage.setValue(buildImageMap()[id])
    }

    fun removeImage(image: CapturedImage) {
        val imageMap = buildImageMap()
        imageMap.remove(image.id)
        // Removing an absent id still sets an unchanged list, and observers are notified again.
        images.setValue(imageMap.values.toList())
    }

    fun setImages(images: List<CapturedImage>) {
        this.images.setValue(images)
    }
}
