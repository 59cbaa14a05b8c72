/*
 * Shows a scrolling list of listing preview cards, each with a photo, tags, pricing, commute time,
 * and favorite and hide buttons, followed by one loading footer row from the base adapter. Callers
 * fill the list through add, addAll, updateListPreviewListItems and clear. The adapter's own
 * mutable list is the only source used for binding and counting. Binding fills a card and wires
 * click handlers that call the API and send analytics events, then remove or redraw the card
 * depending on which saved-items screen (selectedItemType) is showing. Impression events fire as
 * cards attach to the window, and while isImpersonator is true every card click does nothing.
 */
package com.galdavo.mobile.util.ui.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.util.ImageLoadingTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.TmpLabelHandler
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.analytics.ListingImpressionValues.ListingImpressionDisplayLocation

import logging.Logger

import app.resources4.CommonDrawables
import app.resources4.IdRes
import app.res.LayoutIds
import app.resources4.StringRes

/**
 * Adapter for listing preview cards; the primary constructor takes the impression location
 * directly, while the secondary one derives it from a saved-items type.
 */
class ListingPreviewRecyclerViewAdapter(
        private val context: Context,
        microListingContainerClick: ListingPreviewContainerClick,
        private var listingImpressionDisplayLocation: ListingImpressionDisplayLocation?
) : FooterLoaderAdapter<ListingPreview>(context) {

    /**
     * Receives the card-container tap after the item has been recorded as viewed; the adapter
     * always passes gallery index 0.
     */
    private val listingPreviewContainerClick: ListingPreviewContainerClick = microListingContainerClick

    /**
     * Backing list owned by this adapter; positions 0 to size-1 are cards, and position size is
     * the footer row.
     */
    private var listingPreviewList: MutableList<ListingPreview> = mutableListOf()
    private val api: GaldaVoApiService = GaldaVoApplication.getInstance().apiService

    /**
     * Which saved-items screen the list shows; it decides whether favorites drop hidden listings,
     * how the favorite icon is drawn, and whether a toggled card is removed or redrawn. Null means
     * none of those screen rules apply.
     */
    private var selectedItemType: UserItemType? = null

    constructor(context: Context,
                microListingContainerClick: ListingPreviewContainerClick,
                selectedItemType: UserItemType) :
            this(context, microListingContainerClick,
                    when (selectedItemType) {
                        UserItemType.HIDDEN -> ListingImpressionDisplayLocation.HIDDEN
                        UserItemType.VIEWED -> ListingImpressionDisplayLocation.VIEWED
                        UserItemType.FAVORITE -> ListingImpressionDisplayLocation.FAVORITES
                        UserItemType.INQUIRY -> ListingImpressionDisplayLocation.CONTACTED
                        else -> null
                    }
            ){
        // Set after delegation because the primary constructor does not take the item type.
        this.selectedItemType = selectedItemType
    }

    /**
     * Bed filter bounds used only for multi-family cards; both must pass isValidFilterBedsValue,
     * otherwise the card falls back to its unfiltered beds and price.
     */
    var minBeds: String? = null
    var maxBeds: String? = null
    /**
     * When true, the container, favorite and hide clicks return without calling the API, sending
     * analytics or changing state.
     */
    var isImpersonator = false

    /**
     * Accepts only a single character 0 to 9: "3" passes, while "10", "" and null fail, because
     * matches() must cover the whole string.
     */
    private fun isValidFilterBedsValue(bedString: String?): Boolean {
        return bedString != null && !bedString.isEmpty() && bedString.matches("[0-9]".toRegex())
    }

    /**
     * Inserts at a card position and animates only that row; the position must lie within 0 to
     * size or the list add throws.
     */
    fun add(position: Int, listingPreview: ListingPreview) {
        listingPreviewList.add(position, listingPreview)
        notifyItemInserted(position)
    }

    /**
     * Appends a page of listings and redraws everything; a null page is ignored. The
     * favorites-screen check compares labels case-insensitively, and a null selectedItemType never
     * matches.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addAll(listingPreviews: List<ListingPreview>?) {
        if (listingPreviews == null) {
            return
        }
        if (selectedItemType?.label.equals(UserItemType.FAVORITE.label, ignoreCase = true)) {
            // the favorites list leaves out hidden listings
            for (listingPreview in listingPreviews) {
                if (listingPreview.isHidden) {
                    continue
                }
                listingPreviewList.add(listingPreview)
            }
        } else {
            listingPreviewList.addAll(listingPreviews)
        }
        notifyDataSetChanged()
    }

    /**
     * Fills one card and sets its click handlers; the handlers capture this position's listing
     * object, so later taps act on that object even if rows shift.
     */
    override fun bindYourViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder !is ListingPreviewViewHolder) {
            return
        }

        // Positions at or past the list size belong to the footer, so there is nothing to bind.
        if (position >= listingPreviewList.size) {
            return
        }

        val listingPreview = listingPreviewList[position]
        val holder = viewHolder

        // A card tap records the listing as viewed on the server before handing it to the screen's
        // callback.
        holder.container.setOnClickListener {
            if (!isImpersonator) {
                api.addUserItemWithPreview(listingPreview, UserItemType.VIEWED, null)
                listingPreviewContainerClick.onContainer(listingPreview,0)

                // Only the recently-viewed screen sends the extra click analytics event.
                if (listingImpressionDisplayLocation != ListingImpressionDisplayLocation.VIEWED) {
                    return@setOnClickListener
                }

                val eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.RECENTLY_VIEWED_LISTING_CLICK).build()
                val data = AnalyticsUtil.getAnalyticsData(
                        eventData,
                        context.getString(StringRes.analytics_screen_name),
                        context.getString(StringRes.analytics_recently_viewed),
                        context.getString(StringRes.analytics_listing_card),
                        context.getString(StringRes.analytics_listing_click)
                )
                data.setPropertyInfo(listingPreview)
                HPAnalytics.sendEvent(data)
            }
        }

        // With no photo URL the placeholder drawable is shown; otherwise the image loads with an
        // error drawable as fallback.
        if (StringTool.isEmpty(listingPreview.medPhotoUrl)) {
            holder.listingImageView.setImageResource(CommonDrawables.listing_image_placeholder)
        } else {
            ImageLoadingTool.loadImageWithErrorFallback(
                GaldaVoApplication.getInstance().getApplicationContext(),
                holder.listingImageView,
                listingPreview.medPhotoUrl,
                CommonDrawables.listing_image_error
            )
        }

        if (listingPreview.isHasSpecialOffers) {
            holder.promoTagView.visibility = View.VISIBLE
        } else {
            holder.promoTagView.visibility = View.GONE
        }

        // Shows the new-unit tag only for a positive count: 1 uses the singular string, and for
        // example 4 uses the counted string with 4.
        if (listingPreview.newUnitCount > 0) {
            holder.newUnitTagView.visibility = View.VISIBLE
            if (listingPreview.newUnitCount == 1) {
                holder.newUnitTagView.text = context.getString(StringRes.new_unit_single)
            } else {
                holder.newUnitTagView.text = context.getString(StringRes.new_units_count, listingPreview.newUnitCount)
            }
        } else {
            holder.newUnitTagView.visibility = View.GONE
        }

        if (listingPreview.hasZillow3dTourUrls()) {
            holder.tourTagView.visibility = View.VISIBLE
        } else {
            holder.tourTagView.visibility = View.GONE
        }

        // A set commute mode means a commute time is expected, so a shimmering skeleton replaces
        // the tag until a time arrives; the block below hides the skeleton again once a time is
        // present.
        if (listingPreview.commuteMode != null) {
            holder.commuteTimeTagView.visibility = View.GONE
            holder.commuteTimeSkeletonView.visibility = View.VISIBLE
            holder.commuteTimeSkeletonView.startShimmer()
        } else {
            holder.commuteTimeSkeletonView.stopShimmer()
            holder.commuteTimeSkeletonView.visibility = View.GONE
        }

        // A time of "0" or an empty time keeps the tag hidden. For example, "12" with TRANSIT
        // shows "12 min" with the transit icon at the start, and a null mode uses the walking
        // icon.
        if (!StringTool.isEmpty(listingPreview.commuteTime) && listingPreview.commuteTime != "0") {

            val commuteIcon: Int = when (listingPreview.commuteMode) {
                null, CommuteModeType.WALKING -> CommonDrawables.ic_commute_walking
                CommuteModeType.TRANSIT -> CommonDrawables.ic_commute_transit
                CommuteModeType.CYCLING -> CommonDrawables.ic_commute_cycling
                CommuteModeType.DRIVING -> CommonDrawables.ic_commute_driving
            }

            // The skeleton is stopped and hidden here because the earlier block may have just
            // started it for this same card.
            holder.commuteTimeSkeletonView.stopShimmer()
            holder.commuteTimeSkeletonView.visibility = View.GONE
            holder.commuteTimeTagView.visibility = View.VISIBLE
            holder.commuteTimeTagView.setCompoundDrawablesWithIntrinsicBounds(
                commuteIcon,
                0,
                0,
                0
            )
            holder.commuteTimeTagView.text = "%s min".format(listingPreview.commuteTime)
        } else {
            holder.commuteTimeTagView.visibility = View.GONE
        }

        // Title text is stripped of HTML markup before display.
        holder.title.text = StringTool.removeHTML(listingPreview.title)

        // Chooses the beds/price layout in order: a room listing first, then multi-family, then
        // the simple three-part line.
        when {
            listingPreview.listingType === ListingType.ROOM -> {
                holder.bedsBath.text = context.getString(StringRes.room_in_property_type, listingPreview.propertyType.displayName)
                holder.price.text = listingPreview.detailedPrice
            }
            listingPreview.isMultiFamily -> {
                // The filtered beds and price are used only when both bounds are single digits, so
                // the !! on the next lines cannot meet null.
                if (isValidFilterBedsValue(minBeds) && isValidFilterBedsValue(maxBeds)) {
                    holder.bedsBath.text = listingPreview.getDetailedBeds(minBeds!!, maxBeds!!)
                    holder.price.text = listingPreview.getDetailedPrice(minBeds!!, maxBeds!!)
                } else {
                    holder.bedsBath.text = listingPreview.detailedBeds
                    holder.price.text = listingPreview.detailedPrice
                }
            }
            else -> {
                // Joins beds, baths and square footage with middle dots on one line.
                holder.bedsBath.text = "%s \u00b7 %s \u00b7 %s".format(
                    listingPreview.simpleBeds,
                    listingPreview.formattedBaths,
                    listingPreview.formattedSqft
                )
                holder.price.text = listingPreview.simplePricing
            }
        }

        holder.listingAddress.text = listingPreview.cityStateZip

        // On the hidden screen the favorite icon is drawn off even if the listing is still flagged
        // as a favorite.
        if (listingPreview.isFavorite) {
            if (!selectedItemType?.label.equals(UserItemType.HIDDEN.label, ignoreCase = true)) {
                holder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_on)
            } else {
                holder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_off)
            }
        } else {
            holder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_off)
        }

        // The favorite toggle asks a logged-out user to log in when the context is an Activity;
        // otherwise it flips the state based on the listing's current isFavorite flag.
        holder.favoriteButton.setOnClickListener {
            if (isImpersonator) {
                return@setOnClickListener
            }

            if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn && context is Activity) {
                // Builds an explicit intent by component name, and the result returns to the
                // hosting Activity under LOGIN_ACTIVITY_REQUEST_CODE.
                val loginIntent = Intent()
                loginIntent.component = ComponentName(
                    "com.galdavo.mobile",
                    "com.galdavo.mobile.activity.LoginActivity"
                )
                context.startActivityForResult(loginIntent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
            } else {
                // Unsave: the server call, the local flag and the icon are all updated before
                // analytics, so the card does not wait on the network.
                if (listingPreview.isFavorite) {
                    api.removeUserItem(listingPreview.alias, UserItemType.FAVORITE, null)
                    listingPreview.isFavorite = false
                    viewHolder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_off)
                    val eventData = EventData.EventDataBuilder().setEventCategory(context.getString(StringRes.analytics_event_category))
                            .setEventAction(context.getString(StringRes.analytics_action_unsave))
                            .setEventLabel(listingPreview.alias)
                            .setEventValue(0)
                            .setEventTypeId(AnalyticsEvent.UNSAVE_HOME).build()
                    val data = AnalyticsUtil.getAnalyticsData(
                            eventData,
                            context.getString(StringRes.analytics_screen_name),
                            listingImpressionDisplayLocation?.newlaneName,
                            context.getString(StringRes.analytics_favorite_element),
                            context.getString(StringRes.analytics_listing_card)
                    )
                    data.setPropertyInfo(listingPreview)
                    HPAnalytics.sendEvent(data)

                    // On the favorites screen an unsaved card leaves the list; elsewhere it is
                    // only redrawn in place.
                    if (selectedItemType === UserItemType.FAVORITE) {
                        remove(listingPreview)
                    } else {
                        notifyPreviewChanged(listingPreview)
                    }
                } else {
                    // Save: saving also clears the hidden flag and hide icon, because a listing
                    // cannot be both favorited and hidden here.
                    api.addUserItemWithPreview(listingPreview, UserItemType.FAVORITE, null)
                    val eventData = EventData.EventDataBuilder().setEventCategory(context.getString(StringRes.analytics_event_category))
                            .setEventAction(context.getString(StringRes.analytics_action_save))
                            .setEventLabel(listingPreview.alias)
                            .setEventValue(0)
                            .setEventTypeId(AnalyticsEvent.SAVE_HOME).build()
                    val data = AnalyticsUtil.getAnalyticsData(
                            eventData,
                            context.getString(StringRes.analytics_screen_name),
                            listingImpressionDisplayLocation?.newlaneName,
                            context.getString(StringRes.analytics_favorite_element),
                            context.getString(StringRes.analytics_listing_card)
                    )
                    data.setPropertyInfo(listingPreview)
                    HPAnalytics.sendEvent(data)

                    listingPreview.isFavorite = true
                    listingPreview.isHidden = false
                    holder.hiddenButton.setImageResource(CommonDrawables.ic_hide_off)
                    holder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_on)
                    // On the hidden screen, saving a card moves it out of that list.
                    if (selectedItemType === UserItemType.HIDDEN) {
                        remove(listingPreview)
                    } else {
                        notifyPreviewChanged(listingPreview)
                    }
                }
            }
        }

        // The hide icon mirrors the listing's isHidden flag at bind time.
        if (listingPreview.isHidden) {
            holder.hiddenButton.setImageResource(CommonDrawables.ic_hide_on)
        } else {
            holder.hiddenButton.setImageResource(CommonDrawables.ic_hide_off)
        }

        // The hide toggle uses the same login gate as the favorite button.
        holder.hiddenButton.setOnClickListener {
            if (isImpersonator) {
                return@setOnClickListener
            }

            if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn && context is Activity) {
                val loginIntent = Intent()
                loginIntent.component = ComponentName(
                    "com.galdavo.mobile",
                    "com.galdavo.mobile.activity.LoginActivity"
                )
                context.startActivityForResult(loginIntent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
            } else {
                // The branch depends on the screen, not on the listing's isHidden flag: on the
                // hidden screen a tap always unhides, and on any other screen it always hides.
                if (selectedItemType == UserItemType.HIDDEN) {
                    api.removeUserItem(listingPreview.alias, UserItemType.HIDDEN, null)
                    val eventData = EventData.EventDataBuilder().setEventCategory(context.getString(StringRes.analytics_event_category))
                            .setEventAction(context.getString(StringRes.analytics_action_unhide))
                            .setEventLabel(listingPreview.alias)
                            .setEventValue(0)
                            .setEventTypeId(AnalyticsEvent.UNHIDE_HOME).build()
                    val data = AnalyticsUtil.getAnalyticsData(
                            eventData,
                            context.getString(StringRes.analytics_screen_name),
                            listingImpressionDisplayLocation?.newlaneName,
                            context.getString(StringRes.analytics_hide_element),
                            context.getString(StringRes.analytics_listing_card)
                    )
                    data.setPropertyInfo(listingPreview)
                    HPAnalytics.sendEvent(data)

                    listingPreview.isHidden = false
                    viewHolder.hiddenButton.setImageResource(CommonDrawables.ic_hide_off)
                    // This is always true inside this branch, so an unhidden card leaves the
                    // hidden list.
                    if (selectedItemType === UserItemType.HIDDEN) {
                        remove(listingPreview)
                    } else {
                        notifyPreviewChanged(listingPreview)
                    }
                } else {
                    api.addUserItemWithPreview(listingPreview, UserItemType.HIDDEN, null)
                    val eventData = EventData.EventDataBuilder().setEventCategory(context.getString(StringRes.analytics_event_category))
                            .setEventAction(context.getString(StringRes.analytics_action_hide))
                            .setEventLabel(listingPreview.alias)
                            .setEventValue(0)
                            .setEventTypeId(AnalyticsEvent.HIDE_HOME).build()
                    val data = AnalyticsUtil.getAnalyticsData(
                            eventData,
                            context.getString(StringRes.analytics_screen_name),
                            listingImpressionDisplayLocation?.newlaneName,
                            context.getString(StringRes.analytics_hide_element),
                            context.getString(StringRes.analytics_listing_card)
                    )
                    data.setPropertyInfo(listingPreview)
                    HPAnalytics.sendEvent(data)

                    // Hiding also drops the favorite flag, the reverse of what saving does.
                    listingPreview.isHidden = true
                    listingPreview.isFavorite = false
                    viewHolder.favoriteButton.setImageResource(CommonDrawables.ic_favorite_off)
                    viewHolder.hiddenButton.setImageResource(CommonDrawables.ic_hide_on)
                    // Viewed and contacted lists keep the hidden card and redraw it with the hide
                    // icon on; every other screen, including favorites and a null type, removes
                    // it.
                    if (selectedItemType === UserItemType.VIEWED || selectedItemType === UserItemType.INQUIRY) {
                        notifyPreviewChanged(listingPreview)
                    } else {
                        remove(listingPreview)
                    }
                }
            }
        }

        // Visibility of the total-price label is decided per listing by TmpLabelHandler; this call
        // requires the context to be an Activity.
        TmpLabelHandler.handleTmpLabelVisibility(context as Activity,holder.totalPriceLabel,listingPreview)

        // The broker line appears only for broker-exclusive listings that have non-empty broker
        // text.
        if (listingPreview.isBrokerExclusiveListing) {
            if (StringTool.isEmpty(listingPreview.brokerInfoSingleLine)) {
                holder.brokerage.visibility = View.GONE
            } else {
                holder.brokerage.text = listingPreview.brokerInfoSingleLine
                holder.brokerage.visibility = View.VISIBLE
            }
        } else {
            holder.brokerage.visibility = View.GONE
        }
    }

    /**
     * Empties the list and notifies count + 1 rows because the footer disappears as well: with 3
     * cards the count goes from 4 to 0, so the range (0, 4) is removed.
     */
    fun clear() {
        Logger.log(TAG, "clear()")
        val count = listingPreviewList.size
        if (count > 0) {
            for (positionStart in 0 until count) {
                listingPreviewList.removeAt(0)
            }
            notifyItemRangeRemoved(0, count + 1)
        }
    }

    /**
     * An empty list reports 0 rows so no lone footer is shown; 3 cards report 4.
     */
    override fun getItemCount(): Int {
        // one extra row for the footer loader
        return if (listingPreviewList.size == 0) {
            0
        } else {
            1 + listingPreviewList.size
        }
    }

    /**
     * Card rows are inflated here; the footer row comes from the base adapter.
     */
    override fun getYourItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflater.inflate(LayoutIds.listing_preview_item, parent, false)
        return ListingPreviewViewHolder(itemView)
    }

    /**
     * Counts only cards, so the footer row never makes the list non-empty.
     */
    val isEmpty: Boolean
        get() {
            return listingPreviewList.size == 0
        }

    /**
     * Sends one impression each time a card row attaches, so a card scrolled away and back is
     * reported again; footer and stale positions fail the bounds check and are skipped.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)

        if (viewHolder is ListingPreviewViewHolder) {
            if (viewHolder.absoluteAdapterPosition >= 0 && viewHolder.absoluteAdapterPosition < listingPreviewList.size) {
                val listingPreview = listingPreviewList[viewHolder.absoluteAdapterPosition]
                HPAnalytics().sendListingImpression(listingImpressionDisplayLocation, listingPreview)
            }
        }
    }

    /**
     * Removes by object identity through indexOf. When the last card goes, the footer row goes
     * too, so two rows are removed: the count drops from 2 to 0.
     */
    fun remove(listingPreview: ListingPreview) {
        val itemPosition = listingPreviewList.indexOf(listingPreview)
        listingPreviewList.removeAt(itemPosition)
        if (listingPreviewList.isEmpty()) {
            notifyItemRangeRemoved(itemPosition, 2)
        } else {
            notifyItemRemoved(itemPosition)
        }
    }

    /**
     * Redraws the card if it is still in the list; a listing no longer present is ignored.
     */
    private fun notifyPreviewChanged(listingPreview: ListingPreview) {
        val itemPosition = listingPreviewList.indexOf(listingPreview)
        if (itemPosition >= 0) {
            notifyItemChanged(itemPosition)
        }
    }

    /**
     * Changes screen rules for later binds and clicks, but neither the impression location nor
     * rows already on screen are updated.
     */
    fun setSelectedItemType(itemType: UserItemType) {
        selectedItemType = itemType
    }

    /**
     * Looks up every card view once per holder; each id must exist in the inflated layout, or the
     * !! throws while the holder is created.
     */
    inner class ListingPreviewViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val container: RelativeLayout = v.findViewById<RelativeLayout>(IdRes.listing_preview_container)!!
        val title: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_title)!!
        val price: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_price)!!
        val totalPriceLabel: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_total_price_label)!!
        val bedsBath: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_beds_baths)!!
        val listingAddress: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_listing_address)!!
        val listingImageView: ImageView = v.findViewById<ImageView>(IdRes.listing_preview_image_view)!!
        val hiddenButton: ImageView = v.findViewById<ImageView>(IdRes.listing_preview_hand_button)!!
        val favoriteButton: ImageView = v.findViewById<ImageView>(IdRes.listing_preview_favorite_button)!!
        val promoTagView: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_promo_tag)!!
        val newUnitTagView: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_new_unit_tag)!!
        val tourTagView: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_tour_tag)!!
        val commuteTimeTagView: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_commute_time_tag)!!
        val commuteTimeSkeletonView: ShimmerFrameLayout = v.findViewById<ShimmerFrameLayout>(IdRes.listing_preview_commute_time_tag_skeleton)!!
        val brokerage: CustomFontTextView = v.findViewById<CustomFontTextView>(IdRes.listing_preview_brokerage)!!
    }

    /**
     * Callback for a card tap; galleryIndex is the photo to open, which this adapter always sends
     * as 0.
     */
    interface ListingPreviewContainerClick {
        fun onContainer(listingPreview: ListingPreview?, galleryIndex: Int?)
    }

    /**
     * Replaces the list with new listings, for example after commute times change. calculateDiff
     * runs fully here, comparing the old contents before the clear below replaces them; a null
     * input leaves the list empty.
     */
    fun updateListPreviewListItems(newListings: List<ListingPreview>?) {
        val diffResult = DiffUtil.calculateDiff(
            ListingCommuteDiffCallback(
                listingPreviewList,
                newListings
            )
        )
        listingPreviewList.clear()
        if (newListings != null) {
            listingPreviewList.addAll(newListings)
        }
        // Diff updates are dispatched after the backing list already holds the new contents, so
        // the rebinds they trigger read the new data.
        diffResult.dispatchUpdatesTo(this)
        // Also redraws the first five positions regardless of what the diff reported.
        notifyItemRangeChanged(0, 5)
    }

    /**
     * Sets the favorite flag on the first listing whose alias matches, ignoring case, and redraws
     * that card; a null or empty alias changes nothing.
     */
    fun toggleFavoriteAdapterItem(isFavorited: Boolean, listingAlias: String?) {
        if (!StringTool.isEmpty(listingAlias)) {
            for ((currentPosition, currentItem) in listingPreviewList.withIndex()) {
                if (currentItem.alias.equals(listingAlias, ignoreCase = true)) {
                    currentItem.isFavorite = isFavorited
                    notifyItemChanged(currentPosition)
                    break
                }
            }
        }
    }

    companion object {

        /**
         * Log tag used by clear().
         */
        private val TAG = ListingPreviewRecyclerViewAdapter::class.java.simpleName
    }
}
