/*
 * Exercises AdjustImageViewModel on one camera capture: turning the colour filter on and off
 * again, and cropping, which saves the page and its original and emits the next navigation source.
 * Each test builds its own view model through adjust(), which passes trampoline schedulers, so the
 * Rx work inside loadImage, toggleColorFilter and cropImage has finished when the call returns. A
 * last test draws QuadrangleImageView before it has any image.
 */
package com.galvedex.zdocs.capture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.net.toFile
import app.crop.CropResult
import app.crop.Point
import app.crop.geometry.Quadrangle
import app.scan.ScanFileNamer
import com.galvedex.zdocs.capture.camera.Source
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModel
import com.galvedex.zdocs.capture.service.LocalStorageService
import com.galvedex.zdocs.capture.widget.QuadrangleImageView
import com.galvedex.zdocs.common.utils.ResourceStrings
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** Adjust screen: a cropped single capture is saved with its original and the screen moves on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdjustImageTest {
    /**
     * Passing trampoline schedulers for both scheduler arguments runs Rx work on the calling
     * thread, so each test can assert right after a call without waiting.
     */
    private fun adjust(): AdjustImageViewModel {
        val app: Application = RuntimeEnvironment.getApplication()
        return AdjustImageViewModel(
            ScanFileNamer(ResourceStrings(app)), LocalStorageService(app), CaptureConfiguration(),
            Schedulers.trampoline(), Schedulers.trampoline()
        )
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colorFilterTurnsThePreviewBlackAndWhiteAndBack() {
        val adjust = adjust()
        // A uniform dark grey, rgb(40, 40, 40), which the test expects the colour filter to turn
        // into pure black.
        val dark = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 40, 40)) }
        adjust.loadImage(CropResult(dark, Source.CAMERA))

        adjust.toggleColorFilter()
        assertEquals(Color.BLACK, adjust.getPreviewBitmap().value!!.getPixel(5, 5))
        adjust.toggleColorFilter()
        // Turning the filter off again gives back the very bitmap that was loaded, not a copy, so
        // assertSame holds.
        assertSame(dark, adjust.getPreviewBitmap().value)
    }

    @Test
    fun cropSavesOriginalAndCroppedPage() {
        val adjust = adjust()
        adjust.loadImage(CropResult(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), Source.CAMERA))
        var next: Source? = null
        adjust.getNavigationSource().observeForever { next = it }
        // Corners run top-left, top-right, bottom-right, bottom-left, each inset by 20 px
        // horizontally and 10 px vertically from the 200 by 100 bitmap's edges.
        val quad = Quadrangle(Point(20.0, 10.0), Point(180.0, 10.0), Point(180.0, 90.0), Point(20.0, 90.0))

        adjust.cropImage(quad)

        // After cropImage, the selected page holds the cropped output file, a source file named
        // with an _original.jpg suffix and the quadrangle as its edits, and the navigation source
        // is SINGLE_CAPTURE.
        val page = adjust.getSelectedImage().value!!
        assertEquals(Source.SINGLE_CAPTURE, next)
        assertTrue(page.outputUri!!.toFile().exists())
        assertTrue(page.sourceUri!!.toFile().name.endsWith("_original.jpg"))
        assertEquals(quad, page.edits)
    }

    @Test
    fun cropViewDrawsBeforeItsImageArrives() {
        // The test passes as long as drawing on a bare Canvas with no image set throws nothing.
        QuadrangleImageView(RuntimeEnvironment.getApplication()).draw(android.graphics.Canvas())
    }
}
