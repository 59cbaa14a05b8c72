/*
 * Wraps a ViewPager from an inflated layout and adds a label that shows the page number and page
 * count from a string resource. One page-change listener drives the label: it hides the label for
 * zero or one page and otherwise shows the 1-based position. The listener is added on attach and
 * cleared on detach. setAdapter also calls it directly, so the label matches the new adapter's
 * opening page, which is the last page.
 */
package com.galvedex.zdocs.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.galvedex.zdocs.capture.R
import com.galvedex.zdocs.capture.camera.review.ImagePagerAdapter
import com.galvedex.zdocs.common.utils.hide
import com.galvedex.zdocs.common.utils.show
import viewbinding.PagedContentBinding

class ProgressViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
  private var _binding: PagedContentBinding? = null
  /**
   * This is non-null from init onward, since init inflates the layout before anything reads it.
   */
  private val binding: PagedContentBinding
    get() = _binding!!

  private val viewPager: ViewPager

  private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      val count = itemCount
      // A single page needs no progress label, and neither does an empty adapter.
      if (count in 0..1) {
        binding.pageTitleText.hide()
      } else {
        updateProgressText(position + 1, count)
        binding.pageTitleText.show()
      }
    }
  }

  init {
    _binding = PagedContentBinding.inflate(LayoutInflater.from(context), this, true)
    viewPager = binding.viewPager
    // The label shows 0 and 0 until an adapter is set.
    updateProgressText(0, 0)
  }

  private fun updateProgressText(pageNumber: Int, pageCount: Int) {
    binding.pageTitleText.text = context.getString(R.string.progress_view_pager_text, pageNumber, pageCount)
  }

  private val itemCount: Int
    get() = viewPager.adapter?.count ?: 0

  fun setPage(page: Int) {
    // an empty adapter leaves no valid page, so fall back to the first one
    viewPager.currentItem = page.coerceIn(0, maxOf(itemCount - 1, 0))
  }

  fun getCurrentPosition(): Int = viewPager.currentItem

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewPager.addOnPageChangeListener(pageChangeListener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // This removes every listener on the inner pager, not only this class's own.
    viewPager.clearOnPageChangeListeners()
  }

  fun setAdapter(adapter: ImagePagerAdapter) {
    viewPager.adapter = adapter
    // Opens on the last page; with an empty adapter, setPage clamps -1 to 0.
    setPage(itemCount - 1)
    // Runs the listener by hand, so the label updates even when the index did not change or the
    // listener is not registered yet.
    pageChangeListener.onPageSelected(viewPager.currentItem)
  }
}
