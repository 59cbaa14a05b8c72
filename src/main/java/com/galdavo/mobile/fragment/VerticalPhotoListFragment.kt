/*
 * Shows a listing's photos in a vertical scrolling list. newInstance packs the inputs into the
 * arguments Bundle, onCreate unpacks them, and onCreateView builds a RecyclerView with a
 * LinearLayoutManager around a wrapped VerticalPhotoAdapter, then postpones the enter transition.
 * onViewCreated may show a 3D tour link, scrolls the list and sends a page-view analytics event.
 * The static VerticalPhotosActivity.currentPosition is shared state: it picks both the scroll
 * target and the item whose view becomes the exit shared element.
 */
package com.galdavo.mobile.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterWrapper
import app.resources4.IdRes
import app.ui.binding.ListScreenBinding
import app.res.ViewIds
import listingresources.TransitionIds
import com.galdavo.mobile.activity.VerticalPhotosActivity
import com.galdavo.mobile.adapter.VerticalPhotoAdapter
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.HPAnalytics

class VerticalPhotoListFragment : BaseFragment() {
    companion object {
        private const val ARG_KEY_LISTING_ALIAS = "listingAlias"
        private const val ARG_KEY_CONTACT_MODEL = "contactModel"
        private const val ARG_KEY_LISTING_PHOTOS = "listingPhotos"
        private const val ARG_KEY_IMAGE_INDEX = "imageIndex"

        /**
         * The keys used here must match the ones onCreate reads, or the values come back null or
         * 0.
         */
        @JvmStatic
        fun newInstance(
            listingAliasEncoded: String,
            listingPhotos: List<ImageInfo>?,
            contactViewModel: ContactViewModel?,
            imageIndex: Int
        ): VerticalPhotoListFragment {
            val args = Bundle().apply {
                putString(ARG_KEY_LISTING_ALIAS, listingAliasEncoded)
                putParcelable(ARG_KEY_CONTACT_MODEL, contactViewModel)
                // The photos are copied into an ArrayList; a null list is stored as null.
                putParcelableArrayList(ARG_KEY_LISTING_PHOTOS, listingPhotos?.let { ArrayList<Parcelable>(it) })
                putInt(ARG_KEY_IMAGE_INDEX, imageIndex)
            }

            return VerticalPhotoListFragment().apply { arguments = args }
        }
    }

    private lateinit var recyclerView: RecyclerView
    private var listingAlias: String? = null
    private var listingPhotos: List<ImageInfo>? = null
    private var contactViewModel: ContactViewModel? = null
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var imageIndex = 0

    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!

    override fun getScreenName() = AnalyticsScreen.VerticalPhotoListFragment.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listingAlias = arguments?.getString(ARG_KEY_LISTING_ALIAS)
        // On API 33 (TIRAMISU) and later the class-typed overload is used, and older versions fall
        // back to the untyped one.
        contactViewModel =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ARG_KEY_CONTACT_MODEL, ContactViewModel::class.java)
            } else {
                arguments?.getParcelable<ContactViewModel>(ARG_KEY_CONTACT_MODEL)
            }
        listingPhotos =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList(ARG_KEY_LISTING_PHOTOS, ImageInfo::class.java)
            } else {
                arguments?.getParcelableArrayList<ImageInfo>(ARG_KEY_LISTING_PHOTOS)
            }
        // getInt already gives 0 for a missing key, so the elvis operator only covers a null
        // arguments Bundle.
        imageIndex = arguments?.getInt(ARG_KEY_IMAGE_INDEX) ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the old view
        // hierarchy.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        _binding = ListScreenBinding.inflate(inflater)
        val rootView = binding.rootLayout

        recyclerView = rootView.findViewById(ViewIds.listRecyclerView)
        setRecyclerViewLayout()
        recyclerView.setHasFixedSize(true)
        // Up to 20 off-screen item views are kept bound, so scrolling back to them needs no
        // rebind.
        recyclerView.setItemViewCacheSize(20)
        recyclerView.setDrawingCacheEnabled(true)
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)

        // listingPhotos and contactViewModel may be null here if they were absent from the
        // arguments.
        recyclerView.adapter = AdapterWrapper(VerticalPhotoAdapter(this, listingPhotos, contactViewModel, listingAlias))

        // The exit transition and shared element callback are registered before the enter
        // transition is postponed.
        prepareTransitions()
        postponeEnterTransition()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (contactViewModel?.zillow3DTourUrls != null) {
            // Entries whose url StringTool.isEmpty rejects are dropped, and the rest are mapped to
            // plain strings; for example, three tours with one blank url give a size of 2.
            val zillow3DTourUrls = contactViewModel?.zillow3DTourUrls?.filter { !StringTool.isEmpty(it?.url) }?.map { it?.url!! }?.toTypedArray()
            if (zillow3DTourUrls != null) {
                when {
                    // With exactly one URL a single web view opens. With two or more, the
                    // unfiltered contactViewModel list is passed instead. With none, emptyText
                    // keeps its layout visibility and gets no listener.
                    zillow3DTourUrls.size == 1 -> {
                        binding.emptyText.visibility = View.VISIBLE
                        binding.emptyText.setOnClickListener {
                            ActivityLaunchHelper.openWebView(activity, "3D Tour", zillow3DTourUrls.first())
                        }
                    }
                    zillow3DTourUrls.isNotEmpty() -> {
                        binding.emptyText.visibility = View.VISIBLE
                        binding.emptyText.setOnClickListener {
                            ActivityLaunchHelper.openMultipleWebView(activity, "3D Tours", contactViewModel?.zillow3DTourUrls)
                        }
                    }
                }
            }
        }

        // The listener set up here acts on the first layout, and the direct scroll below asks for
        // the same position right away.
        scrollToLastIndex()
        recyclerView.scrollToPosition(VerticalPhotosActivity.currentPosition)
        sendScreenViewEvent()
    }

    private fun prepareTransitions() {
        val transition =
            TransitionInflater.from(context).inflateTransition(TransitionIds.exitTransition)
        exitTransition = transition

        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>, sharedElements: MutableMap<String, View>
            ) {
                // If the item at currentPosition has no bound view holder, for example because it
                // is scrolled off-screen, the mapping is left as the framework built it.
                val previewImage = recyclerView.findViewHolderForAdapterPosition(
                    VerticalPhotosActivity.currentPosition
                )?.itemView ?: return

                // Only the first transition name is mapped, to the child view with
                // IdRes.sharedElement inside the item.
                sharedElements.put(names[0], previewImage.findViewById<View>(IdRes.sharedElement))
            }
        })
    }

    private fun scrollToLastIndex() {
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself first, so it reacts to one layout change only.
                recyclerView.removeOnLayoutChangeListener(this)
                val layoutManager = recyclerView.layoutManager
                val imageView = layoutManager?.findViewByPosition(VerticalPhotosActivity.currentPosition)
                // The scroll is queued unless the item's view exists and isViewPartiallyVisible
                // returns exactly false. A missing view, a true result or a null layout manager
                // all lead to a scroll.
                if (imageView == null || layoutManager?.isViewPartiallyVisible(imageView, false, true) != false) {
                    // Posting defers the scroll until after the current layout pass completes.
                    recyclerView.post {
                        layoutManager?.apply {
                            scrollToPosition(VerticalPhotosActivity.currentPosition)
                        }
                    }
                }
            }
        })
    }

    private fun sendScreenViewEvent() {
        // setPropertyInfo receives contactViewModel even when it is null.
        HPAnalytics.sendEvent(
            PageViewEventDataHolder().apply {
                screenName = AnalyticsScreen.VerticalPhotoListFragment.value
                setPropertyInfo(contactViewModel)
            }
        )
    }

    private fun setRecyclerViewLayout() {
        // The layout manager uses the default vertical orientation, and the field holds the same
        // instance the RecyclerView uses.
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
    }
}
