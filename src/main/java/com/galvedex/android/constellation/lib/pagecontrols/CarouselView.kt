/*
 * A ConstraintLayout that inflates a pager and a page indicator, then rebuilds the pager's
 * CaptureNavGraph adapter each time one of its public properties is set. Every setter calls
 * updateAdapter, which picks one of two modes: it binds the drawable ids in images itself, or it
 * shows pageCount pages that the caller binds through carouselImageBindListener. XML attributes
 * may set pageCount and images before setupViews inflates the layout. During that time viewPager
 * and rootView are null, so those early rebuilds reach neither view. Each rebuild also sets the
 * indicator to the same page count as the adapter.
 */
package com.galvedex.android.constellation.lib.pagecontrols

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.res.LayoutIds
import res.Styleables
import app.res.ViewIds
import carousel.CaptureNavGraph
import carousel.CarouselImageBindListener
import carousel.CarouselImageClickListener
import carousel.CarouselVerticalSwipeListener

class CarouselView : ConstraintLayout {
    /**
     * The three fields below stay null until setupViews inflates the layout.
     */
    private var viewPager: ViewPager2? = null
    private var adapter: CaptureNavGraph? = null
    private var rootView: View? = null

    /**
     * The number of page image in the carousel
     */
    var pageCount: Int = 1
        set(value) {
            // This value is used only when images is empty or a bind listener is set.
            field = value
            updateAdapter()
        }

    /**
     * List of images to be displayed in the carousel.
     */
    var images: List<Int> = listOf()
        set(value) {
            field = value
            updateAdapter()
        }

    /**
     * Bind image listener will allow users to bind their own images instead of using [images] list
     */
    var carouselImageBindListener: CarouselImageBindListener? = null
        set(value) {
            // A non-null bind listener takes precedence over images, even when images is
            // non-empty.
            field = value
            updateAdapter()
        }

    /**
     * Click listener for the carousel images.
     */
    var carouselImageClickListener: CarouselImageClickListener? = null
        set(value) {
            field = value
            updateAdapter()
        }

    /**
     * Vertical swipe listener.
     */
    var carouselVerticalSwipeListener: CarouselVerticalSwipeListener? = null
        set(value) {
            field = value
            updateAdapter()
        }

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Attributes are read only when attrs is non-null, but setupViews runs either way.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                Styleables.CarouselView,
                defStyleAttr,
                defStyleRes
            )
            pageCount = typedArray.getInt(Styleables.CarouselView_pageCount, 1)
            // Get the list of images
            val imagesResId = typedArray.getResourceId(Styleables.CarouselView_images, 0)
            // A zero id means the images attribute was not given.
            if (imagesResId != 0) {
                val imagesArray = resources.obtainTypedArray(imagesResId)
                // Entries with no resource id are skipped, so an array of 4 items with one
                // non-resource entry yields 3 pages. toList runs the lazy sequence before recycle
                // below, which it must do to read the array.
                this.images = sequence {
                    for (i in 0..<imagesArray.length()) {
                        val resId = imagesArray.getResourceId(i, 0)
                        if (resId != 0) {
                            yield(resId)
                        }
                    }
                }.toList()
                imagesArray.recycle()
            }
            typedArray.recycle()
        }
        setupViews()
    }

    /**
     * Setup the adapter and pager indicator
     */
    private fun setupViews() {
        // inflate the layout to bind pager indicator and viewpager2
        rootView = inflate(context, LayoutIds.carouselView, this)
        // bind the view with view pager
        viewPager = rootView?.findViewById(ViewIds.viewPager)

        // Give the first RecyclerView inside the pager its own id.
        for (child in viewPager?.children ?: emptySequence()) {
            if (child is RecyclerView) {
                child.id = Int.MAX_VALUE
                break
            }
        }
        // Rebuild again now that the pager and indicator exist, because setter calls during
        // attribute parsing found them null.
        updateAdapter()
    }

    private fun updateAdapter() {
        // This takes a snapshot of the ids for the bind lambda. Reassigning images triggers a new
        // rebuild rather than changing this array.
        val imageIds = images.toIntArray()
        // For example, images of 3 ids with no bind listener give 3 pages bound by id. The same
        // images with a listener set give pageCount pages bound by the caller.
        val isUniversal: Boolean = images.isNotEmpty() && carouselImageBindListener == null
        adapter = if (isUniversal) {
            updateIndicator(images.size)
            CaptureNavGraph(
                images.size,
                bindListener = { imageView, position ->
                    bindImage(this@CarouselView, imageIds, imageView, position)
                },
                imageClickListener = carouselImageClickListener,
                verticalSwipeListener = carouselVerticalSwipeListener
            )
        } else {
            updateIndicator(pageCount)
            CaptureNavGraph(
                pageCount,
                bindListener = carouselImageBindListener,
                imageClickListener = carouselImageClickListener,
                verticalSwipeListener = carouselVerticalSwipeListener
            )
        }
        // Before setupViews this does nothing, though the adapter field is still replaced.
        viewPager?.adapter = adapter
    }

    private fun bindImage(
        view: CarouselView,
        imageIds: IntArray,
        imageView: AppCompatImageView,
        position: Int
    ) {
        // position must be below imageIds.size, which holds because this mode builds the adapter
        // with images.size pages.
        imageView.setImageDrawable(ContextCompat.getDrawable(view.context, imageIds[position]))
    }

    /**
     * Updates the page count of the pager indicator and attaches it to the view pager.
     */
    private fun updateIndicator(pageCount: Int) {
        // The indicator is looked up on every rebuild. When rootView is null nothing is updated.
        val pagerIndicator = rootView?.findViewById<PagerIndicatorView>(ViewIds.pagerIndicator)
        pagerIndicator?.let {
            it.pagerCount = pageCount
            it.attachToPager(this.viewPager)
        }
    }
}
