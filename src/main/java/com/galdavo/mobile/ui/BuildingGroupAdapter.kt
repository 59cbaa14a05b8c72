/*
 * Flattens the listings of every building in a BuildingGroup into one list and shows them as up to
 * three card kinds: an optional saved-search card at position 0, one card per listing, and an
 * optional footer at the last position. The constructor sets the flags isSavedSearch and
 * showFooter, and getItemCount and getItemViewType build the layout from them. onBindViewHolder
 * and onViewAttachedToWindow subtract one from the adapter position when the saved-search card is
 * present. Card taps go to ChildCardClickListener, and a favorite tap from a logged-out user opens
 * LoginActivity instead.
 */
package com.galdavo.mobile.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.api.data.BuildingGroup
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.SavedSearch
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.ImageLoadingTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.TmpLabelHandler
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.analytics.ListingImpressionValues

import logging.Logger

import resources.R

public class BuildingGroupAdapter(
  private val activity: Activity?,
  buildingGroup: BuildingGroup,
  private val homeHubChildCardAdapterClick: ChildCardClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Listings of all buildings, kept in building order; a listing card reads listings[position]
   * after the saved-search offset is removed.
   */
  private val listings: ArrayList<ListingPreview> = ArrayList()
  private val isSavedSearch: Boolean
  private val isLastViewed: Boolean
  /**
   * Built for every group from the group's filter, name and new-result count, but only shown as a
   * card when isSavedSearch is true.
   */
  private val savedSearch: SavedSearch
  /**
   * Stays true unless the constructor finds no filter and the group is not a last-viewed
   * collection.
   */
  private var showFooter: Boolean = true
  private var listingFilter: MobileListingFilter? = null
  private var title: String? = null
  private var collectionType: String? = null

  init {
    // Throws if buildingsInfo is null; a null building list or a building with null listings adds
    // nothing.
    val buildingsInfo = buildingGroup.buildingsInfo!!

    buildingsInfo.buildings?.forEach { building ->
      building.listings?.let { listings.addAll(it) }
    }

    this.isSavedSearch = buildingGroup.isSavedSearchCollection()
    this.isLastViewed = buildingGroup.isLastViewedCollection()

    savedSearch = SavedSearch()
    savedSearch.filter = buildingGroup.filter
    savedSearch.name = buildingGroup.savedSearchName
    savedSearch.numberOfNewResults = buildingGroup.numOfNewResults

    // listingFilter stays null when the group has no filter, and that null is what can hide the
    // footer below.
    if (buildingGroup.filter != null) {
      listingFilter = buildingGroup.filter!!.convertToMobileListingFilter()
    }

    this.title = buildingGroup.title
    this.collectionType = buildingGroup.collectionType

    // For example, a saved-search group with a filter keeps the footer, while a plain group
    // without a filter loses it.
    if (listingFilter == null && !isLastViewed) {
      showFooter = false
    }
  }

  private fun isFirstPosition(position: Int): Boolean {
    return position == 0
  }

  private fun onResumeSavedSearchClick(view: View) {
    homeHubChildCardAdapterClick?.resumeSavedSearch(savedSearch)
  }

  private fun onListingClick(listingPreview: ListingPreview, view: View) {
    homeHubChildCardAdapterClick?.viewListing(listingPreview)
  }

  /**
   * A logged-out user is sent to LoginActivity for a result and nothing changes; with no listener
   * nothing happens. Otherwise the flag is flipped, the icon is set at once, and notifyItemChanged
   * rebinds the card from the new flag. position is the adapter position captured at bind time.
   */
  private fun onFavoriteClick(listingPreview: ListingPreview, holder: RecyclerView.ViewHolder, position: Int, view: View) {
    if (!GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
      val intent = Intent(activity, LoginActivity::class.java)
      activity?.startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
    } else if (this.homeHubChildCardAdapterClick != null) {
      if (listingPreview.isFavorite) {
        homeHubChildCardAdapterClick?.favoriteListing(listingPreview, false)
        listingPreview.isFavorite = false
        (holder as ListingViewHolder).favoriteButton.setImageResource(R.drawable.icn_unfavorited)
        notifyItemChanged(position)
      } else {
        homeHubChildCardAdapterClick?.favoriteListing(listingPreview, true)
        listingPreview.isFavorite = true
        (holder as ListingViewHolder).favoriteButton.setImageResource(R.drawable.icn_favorited)
        notifyItemChanged(position)
      }
    }
  }

  /**
   * The order of checks gives a saved search priority over last-viewed, and last-viewed priority
   * over the generic see-all call.
   */
  private fun onFooterClick(view: View) {
    if (homeHubChildCardAdapterClick != null) {
      if (isSavedSearch) {
        homeHubChildCardAdapterClick.resumeSavedSearch(savedSearch)
      } else if (isLastViewed) {
        homeHubChildCardAdapterClick.seeLastViewedListings()
      } else {
        homeHubChildCardAdapterClick.seeAll(collectionType, title, listingFilter)
      }
    }
  }

  /**
   * True for the last position whether or not a footer exists, so callers must also check
   * showFooter.
   */
  private fun isPositionFooter(position: Int): Boolean {
    return position == itemCount - 1
  }

  /**
   * Example: 3 listings plus a saved search and a footer give 5 positions: 0 is the saved search,
   * 1 to 3 are listings and 4 is the footer.
   */
  override fun getItemCount(): Int {
    var count = listings.size

    if (showFooter) { count ++ }
    if (isSavedSearch) { count ++ }

    return count
  }

  /**
   * The saved-search check runs first, so with a saved search, a footer and no listings, position
   * 0 is SAVED_SEARCH and position 1 is FOOTER.
   */
  override fun getItemViewType(position: Int): Int {
    if (isFirstPosition(position) && isSavedSearch) {
      return SAVED_SEARCH
    } else if (isPositionFooter(position) && showFooter) {
      return FOOTER
    }

    return LISTING
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is SavedSearchViewHolder && savedSearch != null) {
      // The new-results text appears only for a nonzero count; INVISIBLE keeps its layout space.
      if (savedSearch.numberOfNewResults != null && savedSearch.numberOfNewResults != 0) {
        holder.newResultsText.text = holder.newResultsText.context.getString(R.string.saved_search_new_results, savedSearch.numberOfNewResults)
        holder.newResultsText.visibility = View.VISIBLE
      } else {
        holder.newResultsText.visibility = View.INVISIBLE
      }

      holder.nameText.text = savedSearch.name
      holder.filterSummary.text = savedSearch.mobileListingFilter.filterSummary
      holder.container.setOnClickListener { view -> onResumeSavedSearchClick(view) }
    } else if (holder is ListingViewHolder) {
      // The saved search card takes the first position when present
      val positionToUse = if (isSavedSearch) {
        position - 1
      } else {
        position
      }

      // With a saved search, adapter position 1 reads listings[0].
      val listingPreview = listings[positionToUse]
      holder.container.setOnClickListener { view -> onListingClick(listingPreview, view) }

      if (listingPreview.isFavorite) {
        holder.favoriteButton.setImageResource(R.drawable.icn_favorited)
      } else {
        holder.favoriteButton.setImageResource(R.drawable.icn_unfavorited)
      }

      // The listener captures this holder and bind-time position so that onFavoriteClick can
      // update the icon and notify that exact item.
      holder.favoriteButton.setOnClickListener { view -> onFavoriteClick(listingPreview, holder, position, view) }

      // An empty photo URL shows the no-photo drawable; otherwise ImageLoadingTool loads the URL
      // with loading_listing_icon passed as its fallback.
      if (StringTool.isEmpty(listingPreview.medPhotoUrl)) {
        holder.photo.setImageResource(R.drawable.no_photo_card)
      } else {
        ImageLoadingTool.loadImageWithErrorFallback(GaldaVoApplication.getInstance().applicationContext, holder.photo, listingPreview.medPhotoUrl, R.drawable.loading_listing_icon)
      }

      holder.title.text = listingPreview.title
      holder.listingAddress.text = listingPreview.cityStateZip
      holder.pricing.text = listingPreview.simplePricing

      // Room listings show the rooms text formatted with the property type's display name instead
      // of the bed summary.
      if (listingPreview.listingType === ListingType.ROOM) {
        holder.beds.text = holder.beds.context.getString(R.string.tile_rooms_per, listingPreview.propertyType.displayName)
      } else {
        holder.beds.text = listingPreview.simpleBeds
      }

      // A null trusted value is treated like false.
      if (listingPreview.trusted == true) {
        holder.trustedIcon.visibility = View.VISIBLE
      } else {
        holder.trustedIcon.visibility = View.INVISIBLE
      }

      // Brokerage text shows only for broker-exclusive listings that have non-empty multi-line
      // broker info.
      if (listingPreview.isBrokerExclusiveListing) {
        if (StringTool.isEmpty(listingPreview.brokerInfoMultiLine)) {
          holder.brokerage.visibility = View.INVISIBLE
        } else {
          holder.brokerage.text = listingPreview.brokerInfoMultiLine
          holder.brokerage.visibility = View.VISIBLE

          Logger.log(TAG, "Show brokerage info for: " + listingPreview.title)
        }
      } else {
        holder.brokerage.visibility = View.INVISIBLE
      }

      // Throws if the adapter was created with a null activity and a listing card is bound.
      TmpLabelHandler.handleTmpLabelVisibility(activity!!, holder.totalPriceLabel, listingPreview, false, 12.toFloat(), 12.toFloat())
    } else if (holder is FooterViewHolder) {
      holder.container.setOnClickListener { view -> onFooterClick(view) }
    }
  }

  /**
   * Any view type other than SAVED_SEARCH or FOOTER gets a listing card.
   */
  override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      SAVED_SEARCH -> {
        val savedSearchView = LayoutInflater.from(parentView.context).inflate(R.layout.saved_search_building_card, parentView, false)
        SavedSearchViewHolder(savedSearchView)
      }
      FOOTER -> {
        val footerView = LayoutInflater.from(parentView.context).inflate(R.layout.home_hub_footer, parentView, false)
        FooterViewHolder(footerView)
      }
      else -> {
        val listingView = LayoutInflater.from(parentView.context).inflate(R.layout.filter_tile, parentView, false)
        ListingViewHolder(listingView)
      }
    }
  }

  /**
   * Sends a home-hub impression each time a listing card is attached, so a card that scrolls back
   * into view is reported again. Other card kinds and holders without a position are skipped.
   */
  public override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)

    if (holder !is ListingViewHolder || holder.adapterPosition == RecyclerView.NO_POSITION) {
      return
    }

    // Uses the same saved-search offset as onBindViewHolder.
    val listingIndex: Int = if (isSavedSearch) {
      holder.adapterPosition - 1
    } else {
      holder.adapterPosition
    }

    val listing: ListingPreview = listings[listingIndex]

    HPAnalytics().sendListingImpression(ListingImpressionValues.ListingImpressionDisplayLocation.HOME_HUB, listing)
  }

  public inner class ListingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val container: GridLayout = v.findViewById(R.id.filter_results)
    val photo: ImageView = v.findViewById(R.id.listingImage)
    val favoriteButton: ImageView = v.findViewById(R.id.favoriteButton)
    val pricing: CustomFontTextView = v.findViewById(R.id.listingPrice)
    val beds: CustomFontTextView = v.findViewById(R.id.listingDesc)
    val title: CustomFontTextView = v.findViewById(R.id.listingName)
    val listingAddress: CustomFontTextView = v.findViewById(R.id.listingAddress)
    val trustedIcon: ImageView = v.findViewById(R.id.trusted)
    val brokerage: CustomFontTextView = v.findViewById(R.id.brokerage)
    val totalPriceLabel: CustomFontTextView = v.findViewById(R.id.listingTempStatus)
  }

  public inner class SavedSearchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val container: RelativeLayout = v.findViewById(R.id.saved_search)
    val newResultsText: CustomFontTextView = v.findViewById(R.id.number_of_new_results)
    val filterSummary: CustomFontTextView = v.findViewById(R.id.filter_summary)
    val nameText: CustomFontTextView = v.findViewById(R.id.name)
  }

  public inner class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val container: RelativeLayout = v.findViewById(R.id.see_all)
  }

  /**
   * Host callbacks for the card taps; every call in this adapter is skipped when no listener was
   * given.
   */
  public interface ChildCardClickListener {
    public fun viewListing(listingPreview: ListingPreview?)

    public fun favoriteListing(listingPreview: ListingPreview?, addToFavorite: Boolean)

    public fun seeAll(collectionType: String?, collectionName: String?, collectionFilter: MobileListingFilter?)

    public fun resumeSavedSearch(savedSearch: SavedSearch?)

    public fun seeLastViewedListings()
  }

  public companion object {
    private val TAG: String = BuildingGroupAdapter::class.java.simpleName

    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val SAVED_SEARCH: Int = 0
    private val LISTING: Int = 1
    private val FOOTER: Int = 2
  }
}
