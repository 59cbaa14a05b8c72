/*
 * Shows one listing's details. onCreate reads the arguments from either newInstance. onViewCreated
 * binds views and handlers, subscribes to the view model, and loads only when no listing is held
 * yet. Each delivered listing goes through showListing, which fills the views, stores the listing
 * for the click handlers, requests similar listings and may open the contact form once. Favorite
 * taps change the listing and button before the request, and the failure observers undo them.
 * Submitted inquiries and sign-in changes reload the listing.
 */
package com.galdavo.mobile.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.FilterHolder
import app.callback.LoginStatusCallback
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import app.resources4.StringRes

import com.galdavo.mobile.adapter.HighlightedAmenityAdapter
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.ListingMapViewActivity
import com.galdavo.mobile.activity.MediaCenterActivity
import com.galdavo.mobile.activity.ReportListingActivity
import com.galdavo.mobile.activity.VerticalPhotosActivity
import com.galdavo.mobile.activity.NeighborhoodDetailsActivity
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.MaloneIdInfo
import com.galdavo.mobile.composeui.FloorPlansContainerComposeFragment
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.ui.view.adapter.SimilarListingsRecyclerViewAdapter

import logging.Logger

/**
 * The listing details page. Loads the listing by its encoded alias, or by malone lot id and listing
 * type, through [FullViewViewModel] and shows its name, price, address, highlighted amenities and
 * description, the favorite toggle, the floor plans, similar listings and the contact button. The
 * host activity passes on favorite changes made on other screens, submitted inquiries and sign-ins.
 */
class FullViewFragment : BaseFragment(), LoginStatusCallback,
    HighlightedAmenityAdapter.OnHighlightedAmenityClickListener,
    SimilarListingsRecyclerViewAdapter.SimilarListingsContainerClick {

    /**
     * Scoped to this fragment, so its listing LiveData outlives a recreated view and spares a
     * second load.
     */
    private lateinit var viewModel: FullViewViewModel

    /**
     * Replaced by the loaded listing's encoded alias; a reload still goes by maloneIdInfo whenever
     * that was given.
     */
    private var listingAlias: String? = null
    private var maloneIdInfo: MaloneIdInfo? = null
    private var listingType: String? = null
    /**
     * When true, the contact form opens once after the first listing arrives.
     */
    private var contactModal = false
    /**
     * Passed to the photo screens as their starting "position".
     */
    private var galleryIndex = 0
    /**
     * Null until the first listing arrives; until then the click handlers do nothing.
     */
    private var listing: Listing? = null

    private var nameText: TextView? = null
    private var priceText: TextView? = null
    private var addressText: TextView? = null
    private var descriptionText: TextView? = null
    private var amenitiesList: RecyclerView? = null
    private var similarHeader: View? = null
    private var similarList: RecyclerView? = null
    private var favoriteButton: Button? = null
    private var contactButton: Button? = null
    private var progress: View? = null

    companion object {
        private val TAG = FullViewFragment::class.java.simpleName
        private const val ARG_LISTING_ALIAS = "listingAlias"
        private const val ARG_MALONE_ID_INFO = "maloneIdInfo"
        private const val ARG_LISTING_TYPE = "listingType"
        private const val ARG_CONTACT_MODAL = "contactModal"
        private const val ARG_GALLERY_INDEX = "currentGalleryIndex"
        /**
         * The host activity, not this fragment, receives this result, because the activity starts
         * the form.
         */
        private const val ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG = 19

        /**
         * Keys of the other factory stay unset, so onCreate reads maloneIdInfo as null and loads
         * by alias.
         */
        @JvmStatic
        fun newInstance(listingAlias: String?, contactModal: Boolean, galleryIndex: Int) =
            FullViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LISTING_ALIAS, listingAlias)
                    putBoolean(ARG_CONTACT_MODAL, contactModal)
                    putInt(ARG_GALLERY_INDEX, galleryIndex)
                }
            }

        /**
         * loadListing takes this path over the alias whenever maloneIdInfo is not null.
         */
        @JvmStatic
        fun newInstance(maloneIdInfo: MaloneIdInfo?, listingType: String?, contactModal: Boolean, galleryIndex: Int) =
            FullViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_MALONE_ID_INFO, maloneIdInfo)
                    putString(ARG_LISTING_TYPE, listingType)
                    putBoolean(ARG_CONTACT_MODAL, contactModal)
                    putInt(ARG_GALLERY_INDEX, galleryIndex)
                }
            }
    }

    override fun getScreenName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default, and the load goes by a null alias.
        arguments?.let {
            listingAlias = it.getString(ARG_LISTING_ALIAS)
            maloneIdInfo = it.getParcelable(ARG_MALONE_ID_INFO)
            listingType = it.getString(ARG_LISTING_TYPE)
            contactModal = it.getBoolean(ARG_CONTACT_MODAL)
            galleryIndex = it.getInt(ARG_GALLERY_INDEX)
        }
        viewModel = ViewModelProvider(this)[FullViewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.fragment_full_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameText = view.findViewById(ViewIds.full_view_listing_name)
        priceText = view.findViewById(ViewIds.full_view_listing_price)
        addressText = view.findViewById(ViewIds.full_view_listing_address)
        descriptionText = view.findViewById(ViewIds.full_view_listing_description)
        amenitiesList = view.findViewById(ViewIds.full_view_amenities)
        similarHeader = view.findViewById(ViewIds.full_view_similar_header)
        similarList = view.findViewById(ViewIds.full_view_similar_listings)
        favoriteButton = view.findViewById(ViewIds.full_view_favorite_button)
        contactButton = view.findViewById(ViewIds.full_view_contact_button)
        progress = view.findViewById(ViewIds.full_view_progress)

        favoriteButton?.setOnClickListener { toggleFavorite() }
        contactButton?.setOnClickListener(ContactHdpClickListenerA(this))
        view.findViewById<View>(ViewIds.full_view_photos_button).setOnClickListener { openPhotos(VerticalPhotosActivity::class.java) }
        view.findViewById<View>(ViewIds.full_view_media_button).setOnClickListener { openPhotos(MediaCenterActivity::class.java) }
        addressText?.setOnClickListener { openNeighborhoodDetails() }
        // The details page's report button, as on the earlier details page: the report form for this listing.
        view.findViewById<View>(ViewIds.full_view_report_button).setOnClickListener {
            // Before the listing has loaded the tap does nothing.
            listing?.let { startActivity(Intent(requireContext(), ReportListingActivity::class.java).putExtra("listingAlias", it.aliasEncoded)) }
        }
        // The listing on its own map, with the extras ListingMapViewActivity reads.
        view.findViewById<View>(ViewIds.full_view_map_button).setOnClickListener {
            val listing = listing ?: return@setOnClickListener
            // Missing coordinates are sent as 0.0. The title falls back to the name when it is
            // null or empty, as in showListing.
            startActivity(Intent(requireContext(), ListingMapViewActivity::class.java).putExtra("lat", listing.lat ?: 0.0)
                .putExtra("lon", listing.lon ?: 0.0).putExtra("alias", listing.aliasEncoded).putExtra("listingTitle", listing.title?.takeIf { it.isNotEmpty() } ?: listing.name)
                .putExtra("navigationAddress", listing.printableAddress).putExtra("streetHidden", listing.isStreetHidden))
        }

        // On subscribing, LiveData hands over any listing it already holds, so a recreated view is
        // filled again without a load.
        viewModel.listing.observe(viewLifecycleOwner, FullViewObserver { showListing(it as Listing?) })
        // A failed add or remove puts the listing and the button back as they were.
        viewModel.addUserItemFailure.observe(viewLifecycleOwner, FullViewObserver { if (it == true) favoriteFailed(false) })
        // A failed add restores false and a failed remove restores true, the state before the tap.
        viewModel.removeUserItemFailure.observe(viewLifecycleOwner, FullViewObserver { if (it == true) favoriteFailed(true) })
        @Suppress("UNCHECKED_CAST")
        viewModel.similarListings.observe(viewLifecycleOwner, FullViewObserver { showSimilarListings(it as List<ListingPreview>?) })

        // The view model still holds a listing after the view is recreated, and observing delivers
        // it, so no request is made.
        if (viewModel.listing.value == null) loadListing()
    }

    private fun loadListing() {
        // showListing hides the spinner again on both success and failure.
        progress?.visibility = View.VISIBLE
        if (maloneIdInfo != null) {
            viewModel.getListingBasedOnMaloneId(maloneIdInfo, listingType)
        } else {
            viewModel.getListingBasedOnListingAlias(listingAlias)
        }
    }

    private fun showListing(listing: Listing?) {
        progress?.visibility = View.GONE
        // On a failed load the host activity finishes, closing the whole screen, not just this
        // fragment.
        if (listing == null) {
            Logger.error(TAG, "listing could not be loaded: $listingAlias")
            activity?.let {
                Toast.makeText(it, getString(StringRes.error_listing_not_found), Toast.LENGTH_SHORT).show()
                it.finish()
            }
            return
        }
        this.listing = listing
        // Keeps the alias that logging and alias-based reloads use in step with the listing shown.
        listingAlias = listing.aliasEncoded
        val title = listing.title?.takeIf { it.isNotEmpty() } ?: listing.name
        setActionBarTitle(title)
        nameText?.text = title
        // A null price empties the price text.
        priceText?.text = listing.price?.let { StringTool.getPrintableDollarsNoCents(it) }
        addressText?.text = listing.printableAddress
        descriptionText?.text = listing.description
        // A new layout manager and adapter are set on each delivery, reloads included.
        amenitiesList?.layoutManager = LinearLayoutManager(context)
        amenitiesList?.adapter = HighlightedAmenityAdapter(context, listing, listing.highlightedAmenities, this)
        setFavoriteButtonState(listing.isFavorite)
        updateContactBox()
        showFloorPlans(listing)
        // Similar listings are requested again on each delivery, reloads included.
        listing.aliasEncoded?.let { viewModel.getSimilarListingsByAlias(it) }

        // The flag is cleared in the arguments as well, because onCreate reads them again when the
        // fragment is recreated; without that the form would open a second time.
        if (contactModal) {
            contactModal = false
            arguments?.putBoolean(ARG_CONTACT_MODAL, false)
            showCustomContactDialog("contactModal")
        }
    }

    /**
     * Opens the listing's photos with the floor plan images that match the host's filter, at the
     * gallery index this screen was opened with: as a vertical list, or in the media center, whose
     * payload (videos and floor plans too) goes through its in-memory store.
     */
    private fun openPhotos(screen: Class<*>) {
        val listing = listing ?: return
        // Hosts that are not a FilterHolder pass a null filter.
        val photos = listing.getListingPhotosPlusMatchingFloorPlans((activity as? FilterHolder)?.filter)
        val contact = ContactViewModel(listing)
        val intent = Intent(requireContext(), screen)
            .putParcelableArrayListExtra("listingImages", ArrayList(photos))
            .putExtra("contact", contact)
            .putExtra("listingAlias", listing.aliasEncoded)
            .putExtra("listingTitle", listing.title)
            .putExtra("position", galleryIndex)
        if (screen == MediaCenterActivity::class.java) {
            // The launch token that the media center's store returns stands in for the larger
            // payload in the intent.
            intent.putExtra("com.galdavo.mobile.intent.extra.MEDIA_CENTER_LAUNCH_TOKEN", MediaCenterActivity.store(
                MediaCenterActivity.PendingMediaCenterPayload(photos, listing.listingVideos, listing.floorplans?.floorplans, contact, listing.aliasEncoded)))
        }
        startActivity(intent)
    }

    private fun showFloorPlans(listing: Listing) {
        // With no floor plans the container is left untouched.
        if (listing.floorplans?.floorplans.isNullOrEmpty()) return
        // replace, not add, so each delivery swaps the floor-plan fragment instead of stacking
        // another. commitAllowingStateLoss commits even after state is saved, where commit would
        // throw; the change may then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(
                ViewIds.full_view_floor_plans_container,
                FloorPlansContainerComposeFragment.newInstance(listing, 0, null, false)
            )
            .commitAllowingStateLoss()
    }

    private fun showSimilarListings(previews: List<ListingPreview>?) {
        // A null or empty list hides both the header and the row.
        val visibility = if (previews.isNullOrEmpty()) View.GONE else View.VISIBLE
        similarHeader?.visibility = visibility
        similarList?.visibility = visibility
        if (previews.isNullOrEmpty()) return
        similarList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets a mutable copy of the previews.
        similarList?.adapter = SimilarListingsRecyclerViewAdapter(requireActivity(), previews.toMutableList(), this)
    }

    /**
     * Called before the card flips its own state: a favorite is removed, else added.
     */
    override fun favoriteSimilarListing(listingPreview: ListingPreview) {
        // These calls go straight to the application's API service, not the view model, so this
        // screen's failure observers never see them.
        val apiService = GaldaVoApplication.getInstance().apiService
        if (listingPreview.isFavorite) {
            apiService.removeUserItem(listingPreview.alias, UserItemType.FAVORITE, null)
        } else {
            apiService.addUserItemWithPreview(listingPreview, UserItemType.FAVORITE, null)
        }
    }

    override fun hideSimilarListing(listingPreview: ListingPreview) {
        // Hiding is stored as a HIDDEN user item for the preview.
        GaldaVoApplication.getInstance().apiService.addUserItemWithPreview(listingPreview, UserItemType.HIDDEN, null)
    }

    override fun viewSimilarListing(listingPreview: ListingPreview) {
        // The tap opens a new details page for that preview.
        ActivityLaunchHelper.openFullView(this, listingPreview)
    }

    /**
     * Example: isFavorite false sets the listing and button to favorited first, then sends the
     * add; a failure reverts through favoriteFailed.
     */
    private fun toggleFavorite() {
        val listing = listing ?: return
        val favorite = !listing.isFavorite
        listing.setFavorite(favorite)
        setFavoriteButtonState(favorite)
        if (favorite) {
            viewModel.addUserItem(listing, UserItemType.FAVORITE)
        } else {
            viewModel.removeUserItem(listing.aliasEncoded ?: return, UserItemType.FAVORITE)
        }
    }

    private fun favoriteFailed(favorite: Boolean) {
        // favorite is the state to restore, not the one that failed.
        listing?.setFavorite(favorite)
        setFavoriteButtonState(favorite)
        context?.let { Toast.makeText(it, getString(StringIds.full_view_favorite_error), Toast.LENGTH_LONG).show() }
    }

    private fun setFavoriteButtonState(favorite: Boolean) {
        favoriteButton?.setText(if (favorite) StringIds.full_view_favorited else StringIds.full_view_favorite)
    }

    /**
     * Another screen changed the favorite state of a listing; aliases match case-insensitively.
     */
    fun listingFavoriteStatusChanged(isFavorite: Boolean, alias: String?) {
        val listing = listing ?: return
        // A null alias or another listing's alias changes nothing.
        if (alias != null && alias.equals(listing.aliasEncoded, ignoreCase = true)) {
            listing.setFavorite(isFavorite)
            setFavoriteButtonState(isFavorite)
        }
    }

    fun onInquirySubmitted(emailSent: Boolean) {
        Logger.debug(TAG, "onInquirySubmitted() - emailSent: $emailSent")
        // The reload refreshes the contacted state; emailSent is only logged.
        loadListing()
    }

    /**
     * Shows the contact button for an active listing, saying whether this user has contacted it.
     */
    fun updateContactBox() {
        val listing = listing ?: return
        // alpha is reset to 1 to undo a fade from hideContactAnimateFAB.
        contactButton?.visibility = if (listing.isActive) View.VISIBLE else View.GONE
        contactButton?.alpha = 1f
        contactButton?.setText(
            if (listing.wasContactedByCurrentUser()) StringIds.full_view_contacted else StringIds.full_view_contact
        )
    }

    /**
     * Opens the contact form for the listing; the activity receives its result.
     */
    fun showCustomContactDialog(source: String) {
        val listing = listing ?: return
        Logger.debug(TAG, "showCustomContactDialog() - source: $source")
        val intent = Intent().apply {
            // An explicit component by class name in this app's package.
            component = ComponentName(
                requireContext().packageName,
                "com.galdavo.mobile.activity.ContactListingActivity"
            )
            putExtra("contact", ContactViewModel(listing))
        }
        // Started from the activity, so the result code goes to the activity's onActivityResult.
        requireActivity().startActivityForResult(intent, ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG)
    }

    /**
     * The address opens the neighborhood and commute screen; the activity receives its favorite result (16).
     */
    private fun openNeighborhoodDetails() {
        val listing = listing ?: return
        // Coordinates come from geo, unlike the map button, with 0.0 for a missing value. The
        // commute map starts empty.
        val intent = Intent(requireContext(), NeighborhoodDetailsActivity::class.java)
            .putExtra("listingAlias", listing.aliasEncoded).putExtra("listingTitle", listing.title)
            .putExtra("current_listing_lat", listing.geo?.lat ?: 0.0).putExtra("current_listing_long", listing.geo?.lon ?: 0.0)
            .putExtra("markerListingType", listing.listingType).putExtra("markerPropertyType", listing.propertyType)
            .putExtra("isFavorite", listing.isFavorite).putExtra("preFetchCommuteTimesMap", HashMap<CommuteModeType, String?>())
        requireActivity().startActivityForResult(intent, 16)
    }

    /**
     * Fades the contact button out while a floor-plan screen covers this one.
     */
    fun hideContactAnimateFAB() {
        val button = contactButton ?: return
        // GONE once faded, so the button no longer takes space or taps; updateContactBox brings it
        // back.
        button.animate().alpha(0f).withEndAction { button.visibility = View.GONE }.start()
    }

    /**
     * A truncated amenity row was tapped: its whole text is shown.
     */
    override fun onHighlightedAmenityClick(view: View, text: String) {
        AlertDialog.Builder(requireContext()).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restores the contact button after it was faded while hidden.
        if (!hidden) updateContactBox()
    }

    override fun usersLoggedInStatusChanged() {
        // The favorite and contacted states belong to the user: load them again.
        loadListing()
    }
}
