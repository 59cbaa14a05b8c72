/*
 * Covers captured pages from saving to removal: capture() writes each page and its original
 * through LocalStorageService under ScanFileNamer names, ReviewViewModel holds and lists them, and
 * ReviewImagesViewModel deletes a removed page's files and reports it. Two further tests check
 * that a dragged crop corner stays within the canvas bounds, and that the more button on a review
 * row still selects that row's own page after the rows are reordered. View models and the adapter
 * all get trampoline schedulers, so their Rx work completes inside each call.
 */
package com.galvedex.zdocs.capture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.net.toFile
import org.robolectric.RuntimeEnvironment
import app.crop.CanvasBounds
import app.crop.CapturedImage
import app.crop.Point
import app.scan.ScanFileNamer
import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvedex.zdocs.capture.camera.review.ImageRecyclerViewAdapter
import com.galvedex.zdocs.capture.camera.review.ReviewImagesViewModel
import com.galvedex.zdocs.capture.camera.review.ReviewItemListener
import com.galvedex.zdocs.capture.service.LocalStorageService
import com.galvedex.zdocs.common.utils.FileUriResolver
import com.galvedex.zdocs.common.utils.ResourceStrings
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Captured pages: saved under scan names, listed for review, deleted from storage on removal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewImagesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val storage = LocalStorageService(app)
    private val namer = ScanFileNamer(ResourceStrings(app))

    /**
     * Saves one 4 by 4 bitmap twice: under the original name derived from the scan name into
     * sourceUri, and under the scan name itself into outputUri. blockingGet waits for each save,
     * so both files exist when capture() returns.
     */
    private fun capture(): CapturedImage {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val name = namer.jpegName
        return CapturedImage(name, name).apply {
            sourceUri = storage.saveBitmap(namer.originalNameFrom(name), bitmap).blockingGet()
            outputUri = storage.saveBitmap(name, bitmap).blockingGet()
        }
    }

    @Test
    fun reviewListsPagesAndRemovalDeletesTheirFiles() {
        val review = ReviewViewModel(namer, storage, Schedulers.trampoline(), Schedulers.trampoline())
        val first = capture()
        // The second page carries only an output file taken from a fresh capture and has no
        // sourceUri, so it differs from the first in what removal has to delete.
        val second = CapturedImage("second", "second").apply { outputUri = capture().outputUri }
        review.addImage(first)
        review.addImage(second)
        // Names from ScanFileNamer.jpegName begin with "Scan ", and capture() uses that name for
        // the page.
        assertTrue(first.name.startsWith("Scan "))
        assertTrue(first.outputUri!!.toFile().exists())

        // A separate ReviewImagesViewModel performs the deletion; it and the ReviewViewModel are
        // not connected in this test, so the page is removed from each one in turn.
        val images = ReviewImagesViewModel(storage, FileUriResolver(), Schedulers.trampoline(), Schedulers.trampoline())
        var removed: CapturedImage? = null
        images.getRemovedImages().observeForever { removed = it }
        images.removeImage(first)
        // Idling the main looper lets anything the removal queued there run, including the update
        // observed through getRemovedImages, before the assertions.
        ShadowLooper.idleMainLooper()
        review.removeImage(first)

        assertEquals(first, removed)
        assertFalse(first.outputUri!!.toFile().exists())
        assertFalse(first.sourceUri!!.toFile().exists())
        // After removal, only the second page's output Uri is still collected for the result.
        assertEquals(listOf(second.outputUri), review.collectImageUris())
    }

    @Test
    fun draggedCornerStaysOnTheImage() {
        val corner = Point(10.0, 10.0)
        // Starting at (10, 10) and moved by (50, 50) with no other points inside 100 by 100
        // bounds, the corner is expected to end at (0, 0).
        corner.movePoint(50f, 50f, emptyList(), CanvasBounds(RectF(0f, 0f, 100f, 100f)))
        assertEquals(0.0, corner.x, 0.0)
        assertEquals(0.0, corner.y, 0.0)
    }

    @Test
    fun moreOnAMovedRowSelectsThatRowsPage() {
        val pages = listOf(CapturedImage("first", "first"), CapturedImage("second", "second"))
        val actions = object : ImageRecyclerViewAdapter.ImageActionListener {
            override fun onMoreClicked(captureImage: CapturedImage) {}
            override fun onImageSelected(captureImage: CapturedImage) {}
        }
        val drag = object : ReviewItemListener { override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder) {} }
        val adapter = ImageRecyclerViewAdapter(app, FileUriResolver(), drag, actions, Schedulers.trampoline(), Schedulers.trampoline())
        // The row layout uses Material buttons, so the list is given a Material theme through a
        // ContextThemeWrapper.
        val list = RecyclerView(ContextThemeWrapper(app, com.galdavo.mobile.R.style.Theme_MaterialComponents_Light))
        list.layoutManager = LinearLayoutManager(app)
        list.adapter = adapter
        adapter.setImages(pages)
        val exactly = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        // Measuring and laying out at a fixed 400 by 800 makes the list create its row view
        // holders; before layout, findViewHolderForAdapterPosition returns null.
        list.measure(exactly(400), exactly(800))
        list.layout(0, 0, 400, 800)
        val firstRow = list.findViewHolderForAdapterPosition(0) as ImageRecyclerViewAdapter.ViewHolder

        // After the first row moves to position 1, its more button must still select pages[0], the
        // page that row shows, rather than the page now at position 0.
        adapter.moveItem(0, 1)
        firstRow.moreButton.performClick()
        assertEquals(pages[0], adapter.getSelectedImage())
    }
}
