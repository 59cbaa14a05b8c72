/*
 * Gives a ViewPager one inflated page per captured image, showing the image name and, when an
 * output URI exists, a bitmap loaded on the io scheduler and set on the ui scheduler. Assigning
 * images calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, every
 * existing page is then destroyed and rebuilt. Each page's view is itself the key object returned
 * from instantiateItem, which is why isViewFromObject compares by equality and destroyItem casts
 * the key back to a View. A click on a preview passes that page's image to the listener.
 */
package com.galvedex.zdocs.capture.camera.review

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.galvedex.zdocs.capture.LayoutIds
import com.galvedex.zdocs.capture.ViewIds
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.inflate
import com.galvedex.zdocs.common.utils.loadBitmap
import com.galvedex.zdocs.common.utils.setBitmapAsynchronously
import io.reactivex.rxjava3.core.Scheduler
import app.crop.CapturedImage

class ImagePagerAdapter(
  private val imageClickListener: ImageClickListener,
  internal val uriUtils: UriResolver,
  private val ioScheduler: Scheduler,
  private val uiScheduler: Scheduler
) : PagerAdapter() {
  var images: List<CapturedImage> = emptyList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun destroyItem(
    container: ViewGroup,
    position: Int,
    obj: Any
  ) {
    val view = obj as View
    container.removeView(view)
  }

  override fun getCount(): Int {
    return images.size
  }

  override fun getItemPosition(obj: Any): Int {
    return POSITION_NONE
  }

  override fun instantiateItem(
    container: ViewGroup,
    position: Int
  ): Any {
    // The position must lie within images, or the lookup throws.
    val capturedImage = images[position]
    val view = container.inflate(LayoutIds.layoutId9)
    val fileName = view.requireViewById<TextView>(ViewIds.viewId5)
    val preview = view.requireViewById<ImageView>(ViewIds.viewId4)
    fileName.text = capturedImage.name
    val outputUri = capturedImage.outputUri
    // Without an output URI the preview keeps whatever the layout gives it.
    if (outputUri != null) {
      preview.setBitmapAsynchronously({
        outputUri.loadBitmap(uriUtils)
      }, ioScheduler, uiScheduler)
    }
    preview.setOnClickListener { notifyImageClicked(capturedImage, it) }
    container.addView(view)
    return view
  }

  override fun isViewFromObject(
    view: View,
    obj: Any
  ): Boolean {
    return view == obj
  }

  /**
   * Returns -1 when no element equals the image, since the match uses CapturedImage's equals.
   */
  internal fun indexOfImage(image: CapturedImage): Int {
    return images.indexOf(image)
  }

  internal fun getImageAt(index: Int): CapturedImage {
    return images[index]
  }

  private fun notifyImageClicked(
    capturedImage: CapturedImage,
    view: View
  ) {
    imageClickListener.onImageClick(capturedImage)
  }

  interface ImageClickListener {
    fun onImageClick(capturedImage: CapturedImage)
  }

  companion object
}
