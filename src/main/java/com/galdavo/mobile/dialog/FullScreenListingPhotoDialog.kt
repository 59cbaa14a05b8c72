/*
 * Shows a listing's photos full screen in a ViewPager, with an "n of m" counter and a caption that
 * follow the selected page, and an action button that logs a contact event and opens a contact
 * screen. newInstance packs the photos, contact model and alias into the arguments. onCreate
 * unpacks them, builds the adapter, counts the images and sends the screen-view event, and
 * onCreateView then wires the pager to that adapter. The selected index is shared with
 * VerticalPhotosActivity through its static currentPosition: the pager starts there, page changes
 * write it, and the shared-element callback reads it to pick the view that the transition name
 * maps to.
 */
package com.galdavo.mobile.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galdavo.mobile.activity.VerticalPhotosActivity
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.ui.listing.photos.PhotoPagerAdapter2
import com.galdavo.mobile.util.PixelDensityTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics

import app.res.StringIds
import listingresources.TransitionIds
import app.res.ViewIds
import app.resources4.AnimRes
import app.ui.binding.PhotoViewerBinding

/**
 * A [BaseFragment] that shows the listing photos full screen in a pager.
 */
class FullScreenListingPhotoDialog : BaseFragment(), View.OnClickListener {
    /**
     * Read from the arguments in onCreate; it feeds both the screen-view event and the contact
     * intent, and may be null.
     */
    private var contactViewModel: ContactViewModel? = null
    private var listingPhotos: List<ImageInfo>? = null
    private var listingAlias: String? = null
    /**
     * Assigned in onAttach, which runs before onCreate, so it is ready when onCreate loads the
     * fade animations.
     */
    private lateinit var context: Application
    private var quickFadeIn: Animation? = null
    private var slowFadeOut: Animation? = null
    /**
     * Stays 0 when no photo list was passed, so the subtitle reads "1 of 0" and the page listener
     * ignores every selection.
     */
    private var imageCount: Int = 0
    private var photoAdapter: PhotoPagerAdapter2? = null
    private var _binding: PhotoViewerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws at
     * the non-null assertion.
     */
    private val binding get() = _binding!!

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.context = activity.applicationContext as Application
    }

    override fun onClick(v: View) {
        // Only the action button registers this listener, so every click here sends the contact
        // event and opens the contact screen.
        showCustomContactDialog(contactViewModel)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PhotoViewerBinding.inflate(inflater)
        // Assumes the first page; the listener added below rewrites this text when the pager
        // selects another page.
        binding.subtitleText.text = "1 of $imageCount"
        binding.titleText.text = listingPhotos?.firstOrNull()?.caption

        binding.actionButton.setOnClickListener(this)
        binding.photoPager.adapter = photoAdapter
        // A gap of 10 is scaled for screen density and placed between neighbouring pages.
        binding.photoPager.pageMargin = PixelDensityTool.adjustForScreenDensity(context, 10)

        binding.photoPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(newPosition: Int) {
                super.onPageSelected(newPosition)
                // Keeps the modulo below from dividing by zero when there are no photos.
                if (imageCount <= 0) return

                // Folds the position into the photo range: with 5 photos, position 7 gives index 2
                // and subtitle "3 of 5". That index is also stored for the shared-element mapping.
                with(newPosition % imageCount) {

                    VerticalPhotosActivity.currentPosition = this
                    binding.subtitleText.text = "${this + 1} of $imageCount"
                    binding.titleText.text = listingPhotos?.getOrNull(this)?.caption
                }
            }
        })

        // The listener is registered before this line, so a change of page here also updates the
        // counter and the caption.
        binding.photoPager.currentItem = VerticalPhotosActivity.currentPosition
        // The pager keeps up to four pages on each side of the current one, so nearby photos stay
        // loaded.
        binding.photoPager.offscreenPageLimit = 4

        prepareSharedElementTransition()
        // The enter transition is postponed only on first creation; after recreation from saved
        // state it is not postponed.
        if (savedInstanceState == null) {
            postponeEnterTransition()
        }

        return binding.root
    }

    private fun prepareSharedElementTransition() {

        // Uses the fragment's own getContext(), not the application-level field named context.
        sharedElementEnterTransition = TransitionInflater.from(getContext()).inflateTransition(TransitionIds.photoTransition)

        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String?>?,
                sharedElements: MutableMap<String?, View?>?
            ) {
                // Map the shared element name to the image view of the page fragment at the
                // current position; clear the mapping when that view can't be found.
                val name = names?.firstOrNull()

                // With no transition name there is nothing to map, and the map is left unchanged.
                if (name.isNullOrEmpty()) return

                if (sharedElements == null) return
                // Gives up when the pager has no adapter yet.
                val adapter: PagerAdapter = binding.photoPager.adapter ?: return


                val selectedPosition = VerticalPhotosActivity.currentPosition

                // A stored position outside the adapter, such as 6 with 5 pages, clears the map so
                // that no shared element is used.
                if (selectedPosition !in 0..<adapter.count) {
                    sharedElements.clear()
                    return
                }
                // Each page is expected to be a Fragment; any other page object clears the
                // mapping.
                val currentFragment: Fragment =
                    adapter.instantiateItem(binding.photoPager, selectedPosition) as? Fragment
                        ?: run {
                            sharedElements.clear()
                            return
                        }

                // The page fragment may not have built its view yet, and in that case the mapping
                // is cleared.
                val view: View = currentFragment.view ?: run {
                    sharedElements.clear()
                    return
                }

                val imageView: View = view.findViewById<View>(ViewIds.photo_view) ?: run {
                    sharedElements.clear()
                    return
                }
                // Points the first transition name at the photo view of the page at the current
                // position.
                sharedElements[name] = imageView
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listingAlias = arguments?.getString(ARG_KEY_LISTING_ALIAS)
        // API 33 and later use the typed getters; older versions fall back to the deprecated
        // untyped ones.
        contactViewModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_KEY_CONTACT_MODEL, ContactViewModel::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable(ARG_KEY_CONTACT_MODEL)
        }
        listingPhotos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(ARG_KEY_LISTING_PHOTOS, ImageInfo::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelableArrayList<ImageInfo>(
                ARG_KEY_LISTING_PHOTOS
            )
        }
        // The adapter is created even when the photo list is null.
        photoAdapter = PhotoPagerAdapter2(this, listingPhotos)

        // With no photo list, onCreate returns here, so the animations are not loaded and no
        // screen-view event is sent.
        imageCount = listingPhotos?.size ?: return
        slowFadeOut = AnimationUtils.loadAnimation(context, AnimRes.slowFadeOut)
        quickFadeIn = AnimationUtils.loadAnimation(context, AnimRes.quickFadeIn)

        sendScreenViewEvent()

    }


    private fun sendScreenViewEvent() {
        val data = PageViewEventDataHolder()
        // The screen name comes from getScreenName below.
        data.screenName = screenName
        data.setPropertyInfo(contactViewModel)
        HPAnalytics.sendEvent(data)
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.FullScreenListingPhotoDialog.value
    }

    /**
     * Sends the contact analytics event and opens [ContactListingActivity] as a modal.
     *
     * @param contactViewModel [ContactViewModel] Contact details of the listing.
     *
     */
    private fun showCustomContactDialog(contactViewModel: ContactViewModel?) {

        val eventData: EventData? = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.CONTACT_HDP).build()
        // Combines the CONTACT_HDP event type with the category, action, label and screen strings,
        // and the listing alias is attached next.
        val data = AnalyticsUtil.getAnalyticsData(eventData, getString(StringIds.contactCategory), getString(StringIds.contactAction), getString(StringIds.contactLabel), getString(StringIds.contactScreen))

        data.listingAlias = listingAlias
        HPAnalytics.sendEvent(data)
        // Targets the activity by class name inside this app's package rather than by a class
        // reference.
        val intent = Intent().setComponent(ComponentName(requireContext().packageName, "com.galdavo.mobile.activity.ContactListingActivity"))
        // The contact model goes as a Parcelable extra and may be null.
        intent.putExtra("contact", contactViewModel)
        intent.putExtra("isModal", true)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; binding must not be read
        // after this point.
        _binding = null
    }

    companion object {

        private const val ARG_KEY_CONTACT_MODEL = "contactModel"
        private const val ARG_KEY_LISTING_PHOTOS = "listingPhotos"
        private const val ARG_KEY_LISTING_ALIAS = "listingAlias"

        val TAG: String = FullScreenListingPhotoDialog::class.java.simpleName


        /**
         * Every parameter may be null. A non-null photo list is copied into an ArrayList, because
         * the Bundle stores parcelable lists only in that form.
         */
        fun newInstance(
            listingPhotos: List<ImageInfo?>?,
            contactViewModel: ContactViewModel?,
            listingAlias: String?
        ): FullScreenListingPhotoDialog {

            val fullScreenVerticalPhotosDialog = FullScreenListingPhotoDialog()
            val args = Bundle()
            args.putParcelable(ARG_KEY_CONTACT_MODEL, contactViewModel)
            args.putParcelableArrayList(
                ARG_KEY_LISTING_PHOTOS, listingPhotos?.let { java.util.ArrayList<Parcelable?>(it) }
            )
            args.putString(ARG_KEY_LISTING_ALIAS, listingAlias)
            fullScreenVerticalPhotosDialog.arguments = args
            return fullScreenVerticalPhotosDialog
        }
    }
}
