/*
 * Shows listing previews as small cards in a RecyclerView, optionally followed by one "see all"
 * footer cell. The adapter keeps the list handed to its constructor and changes it directly
 * through addAll and clear. getItemCount and getItemViewType together place the footer just after
 * the last listing. onCreateViewHolder inflates a layout for each view type, and onBindViewHolder
 * fills it in and wires up its clicks. Favorite toggling, login redirects, analytics events and
 * listing impressions are all triggered from the bound card views, and screen changes go back to
 * the caller through SmallListingCardContainerClick.
 */
package com.galdavo.mobile.util.ui.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.TmpLabelHandler;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;

import java.util.Collection;
import java.util.List;

import app.resources4.CommonDrawables;
import app.resources4.IdRes;
import app.res.LayoutIds;
import app.resources4.StringRes;

public class SmallListingCardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SmallListingCardRecyclerViewAdapter.class.getSimpleName();

    /**
     * View type ids returned by getItemViewType and checked by onCreateViewHolder; these are the
     * only two types this adapter produces.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The same list object the caller passed in, so any change made through addAll or clear is
     * also seen by the caller.
     */
    private final List<ListingPreview> listingPreviewList;
    private int numAdditionalListings = 0;
    /**
     * When true, one extra footer position is counted after the listings. Changing it with
     * useFooter does not notify the RecyclerView, so the new count only appears on the next
     * refresh, such as from addAll or clear.
     */
    private boolean useFooter = true;
    private final SmallListingCardContainerClick smallListingCardContainerClick;

    private final Context context;
    private final ListingImpressionValues.ListingImpressionDisplayLocation listingImpressionDisplayLocation;

    public SmallListingCardRecyclerViewAdapter(Context context, List<ListingPreview> listingPreviewList, SmallListingCardContainerClick smallListingCardContainerClick, ListingImpressionValues.ListingImpressionDisplayLocation listingImpressionDisplayLocation) {
        this.context = context;
        this.listingPreviewList = listingPreviewList;
        this.smallListingCardContainerClick = smallListingCardContainerClick;
        this.listingImpressionDisplayLocation = listingImpressionDisplayLocation;
    }


    /**
     * The footer is the position just past the last listing; with 5 listings, position 5 is the
     * footer. When the footer is off, getItemCount never reaches that position.
     */
    private boolean isPositionFooter (int position) {
        return position == listingPreviewList.size();
    }

    /**
     * Appends to the shared list and redraws every row, including the footer position.
     */
    public void addAll(Collection<ListingPreview> listingsToAdd) {
        listingPreviewList.addAll(listingsToAdd);
        notifyDataSetChanged();
    }

    public void clear() {
        listingPreviewList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 listings and the footer on, this reports 6 rows, and positions 0 to 4 are cards.
        if (useFooter) {
            return listingPreviewList.size() + 1;
        }

        return listingPreviewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public boolean isEmpty() {
        // Treats a null list the same as an empty one.
        return listingPreviewList == null || listingPreviewList.size() == 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Footer cells hold no data, so their only binding is the click that asks the caller to
        // show all listings.
        if (viewHolder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;

            footerViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    smallListingCardContainerClick.seeAll();
                }
            });

            return;
        }

        if (!(viewHolder instanceof ItemViewHolder)) {
            return;
        }

        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Reads the listing at the holder's current adapter position rather than at the position
        // argument.
        final ListingPreview listingPreview = listingPreviewList.get(viewHolder.getAdapterPosition());

        if (listingPreview == null) {
            return;
        }

        // Listings with no medium photo URL show a fixed placeholder; a URL that fails to load
        // falls back to a separate error drawable.
        if (StringTool.isEmpty(listingPreview.getMedPhotoUrl())) {
            holder.listingImage.setImageResource(CommonDrawables.NO_PHOTO_PLACEHOLDER);
        } else {
            ImageLoadingTool.loadImageWithErrorFallback(GaldaVoApplication.getInstance().getApplicationContext(), holder.listingImage, listingPreview.getMedPhotoUrl(), CommonDrawables.PHOTO_ERROR_FALLBACK);
        }

        holder.listingName.setText(listingPreview.getTitle());
        holder.listingAddress.setText(listingPreview.getCityStateZip());
        holder.listingPrice.setText(listingPreview.getSimplePricing());

        // Room listings show a formatted string built from the property type's display name
        // instead of the bed summary used for other listing types.
        if (listingPreview.getListingType() == ListingType.ROOM) {
            holder.listingBeds.setText(context.getString(StringRes.BEDS_FORMAT, listingPreview.getPropertyType().getDisplayName()));
        } else {
            holder.listingBeds.setText(listingPreview.getSimpleBeds());
        }

        // A null trusted flag counts as not trusted and hides the icon.
        if (Boolean.TRUE.equals(listingPreview.getTrusted())) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        if (listingPreview.isFavorite()) {
            holder.favoriteIcon.setImageResource(CommonDrawables.FAVORITE_FILLED);
        } else {
            holder.favoriteIcon.setImageResource(CommonDrawables.FAVORITE_OUTLINE);
        }
        // The listener closes over this holder and listing, so rebinding a recycled holder sets a
        // new listener for the new listing.
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // if not logged in, bring to login screen
                if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                    // Logged-out users go to the login screen by explicit component name, and
                    // nothing is saved. The context is cast to Activity, so the adapter must be
                    // built with an Activity context for this click to work.
                    Intent loginIntent = new Intent();
                    loginIntent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));
                    ((Activity)context).startActivityForResult(loginIntent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
                    return;
                }

                int adapterPosition = viewHolder.getAdapterPosition();

                // The holder may have been detached or its item removed since binding; in that
                // case nothing is changed.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                Long eventValue = 0l;

                // Each branch makes the server-side change, sends a matching save or unsave
                // analytics event with value 0, then flips the local flag and icon so the card
                // updates right away.
                if (listingPreview.isFavorite()) {

                    GaldaVoApplication.getInstance().getApiService().removeUserItem(listingPreview.getAlias(), UserItemType.FAVORITE, null);

                    EventData eventData = new EventData.EventDataBuilder()
                            .setEventCategory(context.getString(StringRes.EVENT_CATEGORY_HOME))
                            .setEventAction(context.getString(StringRes.EVENT_ACTION_UNSAVE))
                            .setEventLabel(listingPreview.getAlias())
                            .setEventValue(eventValue)
                            .setEventTypeId(AnalyticsEvent.UNSAVE_HOME)
                            .build();
                    AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData, context.getString(StringRes.SCREEN_NAME), listingImpressionDisplayLocation.getNewlaneName(), context.getString(StringRes.SOURCE_LABEL), context.getString(StringRes.REFERRER_LABEL));
                    analyticsDataHolder.setPropertyInfo(listingPreview);
                    HPAnalytics.Companion.sendEvent(analyticsDataHolder);

                    // Changing the in-memory preview makes later rebinds of this position show the
                    // new state.
                    listingPreview.setFavorite(false);
                    holder.favoriteIcon.setImageResource(CommonDrawables.FAVORITE_OUTLINE);

                } else {

                    GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.FAVORITE, null);

                    EventData eventData = new EventData.EventDataBuilder()
                            .setEventCategory(context.getString(StringRes.EVENT_CATEGORY_HOME))
                            .setEventAction(context.getString(StringRes.EVENT_ACTION_SAVE))
                            .setEventLabel(listingPreview.getAlias())
                            .setEventValue(eventValue)
                            .setEventTypeId(AnalyticsEvent.SAVE_HOME)
                            .build();
                    AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData, context.getString(StringRes.SCREEN_NAME), listingImpressionDisplayLocation.getNewlaneName(), context.getString(StringRes.SOURCE_LABEL), context.getString(StringRes.REFERRER_LABEL));
                    analyticsDataHolder.setPropertyInfo(listingPreview);
                    HPAnalytics.Companion.sendEvent(analyticsDataHolder);

                    listingPreview.setFavorite(true);
                    holder.favoriteIcon.setImageResource(CommonDrawables.FAVORITE_FILLED);
                }

                // Rebinds the card, which reads the just-updated favorite flag again.
                notifyItemChanged(adapterPosition);
            }
        });

        // Broker text appears only for broker-exclusive listings that have non-empty multi-line
        // broker info; otherwise it is hidden, so a recycled card never keeps the previous
        // listing's text.
        if (listingPreview.isBrokerExclusiveListing()) {

            if (StringTool.isEmpty(listingPreview.getBrokerInfoMultiLine())) {
                holder.brokerage.setVisibility(View.GONE);
            } else {
                holder.brokerage.setText(listingPreview.getBrokerInfoMultiLine());
                holder.brokerage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.brokerage.setVisibility(View.GONE);
        }

        // Tapping the card records the listing as viewed on the server before handing the listing
        // to the caller to open it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.VIEWED, null);
                smallListingCardContainerClick.viewListing(listingPreview);
            }
        });

        // Also casts the context to Activity, so binding any card needs an Activity context.
        TmpLabelHandler.INSTANCE.handleTmpLabelVisibility((Activity) context, holder.totalMonthlyPrice, listingPreview, false, 12, 12);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(LayoutIds.FOOTER_LAYOUT, viewGroup, false);
            return new FooterViewHolder(view);
        }

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(LayoutIds.ITEM_LAYOUT, viewGroup, false);
            return new ItemViewHolder(view);
        }

        // Only reached for an unknown view type, which getItemViewType never returns.
        return null;
    }


    /**
     * Sends a listing impression every time a card comes on screen, including when the same card
     * is scrolled back into view.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ItemViewHolder) {
            // The bounds check skips stale holders and any position at or past the list size, such
            // as the footer position.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.getAdapterPosition() < listingPreviewList.size()) {
                ListingPreview listingPreview = listingPreviewList.get(holder.getAdapterPosition());
                new HPAnalytics().sendListingImpression(listingImpressionDisplayLocation, listingPreview);
            }
        }
    }

    /**
     * Only stores the count; nothing in this adapter reads it.
     */
    public void setNumAdditionalListings(int numAdditionalListings) {
        this.numAdditionalListings = numAdditionalListings;
    }

    public void useFooter(boolean useFooter) {
        this.useFooter = useFooter;
    }

    /**
     * Callback the hosting screen implements: viewListing opens one listing from a card tap, and
     * seeAll handles the footer tap.
     */
    public interface SmallListingCardContainerClick {
        void viewListing(ListingPreview listingPreview);
        void seeAll();
    }

    /**
     * Holds the footer's clickable container, which receives the see-all listener in
     * onBindViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout container;

        FooterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(IdRes.FOOTER_CONTAINER);
        }

    }

    /**
     * Looks up every card view once when the holder is created, so binding only sets content on
     * them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final GridLayout container;
        private final ImageView listingImage;
        private final CustomFontTextView listingPrice;
        private final CustomFontTextView listingName;
        private final CustomFontTextView listingAddress;
        private final CustomFontTextView listingBeds;
        private final ImageView verifiedIcon;
        private final ImageView favoriteIcon;
        private final CustomFontTextView brokerage;
        private final CustomFontTextView totalMonthlyPrice;

        ItemViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(IdRes.ITEM_CONTAINER);
            listingImage = itemView.findViewById(IdRes.LISTING_IMAGE);
            listingPrice = itemView.findViewById(IdRes.LISTING_PRICE);
            listingName = itemView.findViewById(IdRes.LISTING_NAME);
            listingAddress = itemView.findViewById(IdRes.LISTING_ADDRESS);
            listingBeds = itemView.findViewById(IdRes.LISTING_BEDS);
            verifiedIcon = itemView.findViewById(IdRes.VERIFIED_ICON);
            favoriteIcon = itemView.findViewById(IdRes.FAVORITE_ICON);
            brokerage = itemView.findViewById(IdRes.BROKERAGE);
            totalMonthlyPrice = itemView.findViewById(IdRes.TOTAL_MONTHLY_PRICE);
        }

    }

}
