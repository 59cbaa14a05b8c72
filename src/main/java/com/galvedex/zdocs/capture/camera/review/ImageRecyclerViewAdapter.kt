/*
 * Binds captured images into cards that show the name, a thumbnail, the size in thousands of bytes
 * and a more button. Clicks go to an ImageActionListener, and presses on the drag indicator go to
 * a ReviewItemListener. The list is replaced through setImages or updateImages, which rebind only
 * when the new list differs. moveItem swaps two entries for reordering. Pressing more records the
 * holder's current position, so getSelectedImage can later return that image.
 */
package com.galvedex.zdocs.capture.camera.review

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvedex.zdocs.capture.StringIds
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.loadBitmap
import com.galvedex.zdocs.common.utils.loadSquareThumbnail
import com.galvedex.zdocs.common.utils.setBitmapAsynchronously
import io.reactivex.rxjava3.core.Scheduler
import app.crop.CapturedImage
import viewbinding.ItemCardBinding

internal class ImageRecyclerViewAdapter(
  private val context: Context,
  private val uriUtils: UriResolver,
  private val draggable: ReviewItemListener,
  private val listener: ImageActionListener,
  private val ioScheduler: Scheduler,
  private val uiScheduler: Scheduler
) : RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder>() {
  private var selectedPosition: Int? = null
  private var images: MutableList<CapturedImage> = mutableListOf()

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    val image = images[position]
    holder.fileNameView.text = image.name
    val preview = holder.previewView
    val uri = image.outputUri
    if (uri != null) {
      preview.setBitmapAsynchronously({
        // Tries an 80.0 square thumbnail first and falls back to the full bitmap when that call
        // returns null.
        uri.loadSquareThumbnail(uriUtils, 80.0)
            ?: uri.loadBitmap(uriUtils)
      }, ioScheduler, uiScheduler)
    } else {
      // Clears the image left by this holder's earlier binding, so a card without a URI shows no
      // other item's picture.
      preview.setImageDrawable(null)
    }
    val moreButton = holder.moreButton
    moreButton.setOnClickListener { view ->
      val current = holder.adapterPosition
      if (current != RecyclerView.NO_POSITION) notifyMoreClicked(current, image, view)
    }
    val fileSizeView = holder.fileSizeView
    fileSizeView.text = (uri?.let {
      // The size is divided by 1000 and truncated by toInt, so 2,499 shows as 2.
      context.getString(StringIds.stringId9, (uriUtils.getSize(it) / 1000).toInt())
    }) ?: context.getString(StringIds.stringId10)
    holder.itemView.setOnClickListener {
      notifyImageClicked(image, it)
    }
  }

  override fun getItemCount(): Int {
    return images.size
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding).also { holder ->
      holder.dragIndicatorView.setOnTouchListener { v, event ->
        handleTouch(holder, v, event)
      }
    }
  }

  private fun notifyMoreClicked(
    position: Int,
    captureImage: CapturedImage,
    view: View
  ) {
    selectedPosition = position
    listener.onMoreClicked(captureImage)
  }

  private fun notifyImageClicked(
    captureImage: CapturedImage,
    view: View
  ) {
    listener.onImageSelected(captureImage)
  }

  private fun handleTouch(
    holder: ViewHolder,
    v: View?,
    event: MotionEvent?
  ): Boolean {
    when (event?.action) {
      // A press hands the holder to the drag listener. Because every event is consumed by
      // returning true, the release triggers the click explicitly.
      MotionEvent.ACTION_DOWN -> draggable.onViewHolderBound(holder)
      MotionEvent.ACTION_UP -> v?.performClick()
    }
    return true
  }

  internal fun getSelectedImage(): CapturedImage? {
    // Returns null until a more button has been pressed, and whenever the list is empty.
    return if (images.isNotEmpty()) selectedPosition?.let { images[it] } else null
  }

  internal fun getImages(): List<CapturedImage> {
    return images
  }

  internal fun moveItem(
    from: Int,
    to: Int
  ) {
    // Out-of-range indices are ignored. The two entries are swapped, so moving 0 to 2 in [A,B,C]
    // gives [C,B,A].
    if (from >= 0 && from < images.size && to >= 0 && to < images.size) {
      val tmp = images[from]
      images[from] = images[to]
      images[to] = tmp
      notifyItemMoved(from, to)
    }
  }

  internal fun setImages(images: List<CapturedImage>) {
    // Copies into a new mutable list, so later moveItem swaps leave the caller's list unchanged.
    updateImages(images.toMutableList())
  }

  internal fun updateImages(value: MutableList<CapturedImage>) {
    // List equality compares elements, so an equal list replaces the reference without rebinding.
    val notify = images != value
    images = value
    if (notify) {
      notifyDataSetChanged()
    }
  }

  internal class ViewHolder(
    binding: ItemCardBinding
  ) : RecyclerView.ViewHolder(binding.root) {
    val fileNameView: TextView = binding.titleText
    val previewView: ImageView = binding.thumbnailImage
    val fileSizeView: TextView = binding.subtitleText
    val dragIndicatorView: ImageView = binding.statusImage
    val moreButton: Button = binding.actionButton
  }

  interface ImageActionListener {
    fun onMoreClicked(captureImage: CapturedImage)
    fun onImageSelected(captureImage: CapturedImage)
  }

  companion object
}
