/*
 * Shows a list of listing previews as cards in a RecyclerView. Each card gets its photo, text,
 * badges and button icons from its preview. Card taps go to the SimilarListingsContainerClick
 * callback, and so do favorite and hide taps from logged-in users; logged-out users are sent to
 * the login screen instead. The adapter keeps the caller's list by reference and changes it in
 * place when a listing is hidden, added or cleared. It also sends a listing impression each time a
 * card is attached to the window.
 */
package com.galdavo.mobile.util.ui.view.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.TmpLabelHandler;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;

import java.util.Collection;
import java.util.List;

import app.resources4.CommonDrawables;
import app.resources4.IdRes;
import app.res.LayoutIds;
import app.resources4.StringRes;

public class SimilarListingsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SimilarListingsRecyclerViewAdapter";
    private final Context context;
    private final List<ListingPreview> listingPreviewList;
    private final SimilarListingsContainerClick similarListingsContainerClick;
    /**
     * Every impression this adapter sends uses this one fixed display location, whatever screen
     * hosts the list.
     */
    private final ListingImpressionValues.ListingImpressionDisplayLocation listingImpressionDisplayLocation = ListingImpressionValues.ListingImpressionDisplayLocation.HDP_SIMILAR;

    /**
     * The list is stored without copying, so it must be mutable: hide, addAll and clear all change
     * it in place. The context is later cast to Activity, so it must be one.
     */
    public SimilarListingsRecyclerViewAdapter(final Context context, final List<ListingPreview> listingPreviewList,
                                              final SimilarListingsContainerClick similarListingsContainerClick) {
        this.context = context;
        this.listingPreviewList = listingPreviewList;
        this.similarListingsContainerClick = similarListingsContainerClick;
    }

    /**
     * The adapter calls favoriteSimilarListing before it flips the preview's favorite flag. It
     * calls hideSimilarListing before it marks the preview hidden and removes it from the list.
     */
    public interface SimilarListingsContainerClick {
        void favoriteSimilarListing(ListingPreview listingPreview);

        void hideSimilarListing(ListingPreview listingPreview);

        void viewSimilarListing(ListingPreview listingPreview);
    }

    /**
     * Looks up every child view once per inflated card, so binding a recycled card does not search
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final CustomFontTextView title;
        private final CustomFontTextView cityStateZip;
        private final CustomFontTextView price;
        private final CustomFontTextView beds;
        private final ImageView listingImage;
        private final ImageView hideButton;
        private final ImageView favoriteButton;
        private final CustomFontTextView promoButton;
        private final CustomFontTextView newUnitButton;
        private final CustomFontTextView brokerageTextView;
        private final CustomFontTextView totaMonthlyPriceTextView;

        ViewHolder(final View view) {
            super(view);
            this.container = view;
            this.title = view.findViewById(IdRes.similar_listing_title);
            this.cityStateZip = view.findViewById(IdRes.similar_listing_city_state_zip);
            this.price = view.findViewById(IdRes.similar_listing_price);
            this.beds = view.findViewById(IdRes.similar_listing_beds);
            this.listingImage = view.findViewById(IdRes.similar_listing_image);
            this.hideButton = view.findViewById(IdRes.similar_listing_hide_button);
            this.favoriteButton = view.findViewById(IdRes.similar_listing_favorite_button);
            this.promoButton = view.findViewById(IdRes.similar_listing_promo);
            this.newUnitButton = view.findViewById(IdRes.similar_listing_new_units);
            this.brokerageTextView = view.findViewById(IdRes.similar_listing_brokerage);
            this.totaMonthlyPriceTextView = view.findViewById(IdRes.similar_listing_total_monthly_price);
        }
    }

    @Override
    public int getItemCount() {
        return listingPreviewList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // This cast holds because onCreateViewHolder only ever returns this inner ViewHolder type.
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ListingPreview listingPreview = listingPreviewList.get(i);
        // A null entry returns before anything is set, so the holder keeps whatever it showed and
        // listened to when last bound.
        if (listingPreview == null) {
            return;
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                similarListingsContainerClick.viewSimilarListing(listingPreview);
            }
        });

        // An empty photo URL shows the placeholder without any network load. Otherwise the loader
        // uses the error drawable if the image cannot be loaded.
        if (StringTool.isEmpty(listingPreview.getMedPhotoUrl())) {
            holder.listingImage.setImageResource(CommonDrawables.no_photo_placeholder);
        } else {
            ImageLoadingTool.loadImageWithErrorFallback(GaldaVoApplication.getInstance().getApplicationContext(), holder.listingImage,
                    listingPreview.getMedPhotoUrl(), CommonDrawables.photo_error_fallback);
        }

        holder.title.setText(listingPreview.getTitle());
        holder.cityStateZip.setText(listingPreview.getCityStateZip());
        holder.price.setText(listingPreview.getSimplePricing());

        // Room listings show the room-in-property-type text with the property type's display name
        // instead of a bed count. For these, getPropertyType must not return null.
        if (listingPreview.getListingType() == ListingType.ROOM) {
            holder.beds.setText(context.getString(StringRes.room_in_property_type, listingPreview.getPropertyType().getDisplayName()));
        } else {
            holder.beds.setText(listingPreview.getSimpleBeds());
        }

        if (listingPreview.isFavorite()) {
            holder.favoriteButton.setImageResource(CommonDrawables.favorite_active);
        } else {
            holder.favoriteButton.setImageResource(CommonDrawables.favorite_inactive);
        }

        if (listingPreview.isHidden()) {
            holder.hideButton.setImageResource(CommonDrawables.hide_active);
        } else {
            holder.hideButton.setImageResource(CommonDrawables.hide_inactive);
        }

        if (listingPreview.isHasSpecialOffers()) {
            holder.promoButton.setVisibility(View.VISIBLE);
        } else {
            holder.promoButton.setVisibility(View.GONE);
        }


        // The badge is shown only for a positive count. For example, a count of 1 uses the
        // singular string, and 3 formats new_units_count with 3. A count of 0 or less hides it.
        if (listingPreview.getNewUnitCount() > 0) {
            holder.newUnitButton.setVisibility(View.VISIBLE);

            if (listingPreview.getNewUnitCount() == 1) {
                holder.newUnitButton.setText(context.getString(StringRes.one_new_unit));
            } else {
                holder.newUnitButton.setText(context.getString(StringRes.new_units_count, listingPreview.getNewUnitCount()));
            }
        } else {
            holder.newUnitButton.setVisibility(View.GONE);
        }

        // The brokerage line appears only when a listing is broker-exclusive and also has a
        // non-empty single-line broker info; every other case hides it.
        if (listingPreview.isBrokerExclusiveListing()) {
            if (StringTool.isEmpty(listingPreview.getBrokerInfoSingleLine())) {
                holder.brokerageTextView.setVisibility(View.GONE);
            } else {
                holder.brokerageTextView.setText(listingPreview.getBrokerInfoSingleLine());
                holder.brokerageTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.brokerageTextView.setVisibility(View.GONE);
        }

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Not logged in: open the login screen instead
                if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                    // The login screen is opened by explicit component name. Because
                    // startActivityForResult is used, the hosting activity receives the result
                    // under LOGIN_ACTIVITY_REQUEST_CODE.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));

                    ((Activity) context).startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
                    return;
                }

                // The callback gets the preview in its pre-toggle state. The flag is then flipped
                // locally and the icon redrawn, so the card updates without a rebind. For example,
                // isFavorite false leads to the callback, then true, then the active icon.
                similarListingsContainerClick.favoriteSimilarListing(listingPreview);

                listingPreview.setFavorite(!listingPreview.isFavorite());
                if (listingPreview.isFavorite()) {
                    holder.favoriteButton.setImageResource(CommonDrawables.favorite_active);
                } else {
                    holder.favoriteButton.setImageResource(CommonDrawables.favorite_inactive);
                }
            }
        });

        // Hiding uses the same login gate as favoriting. Once it passes, the listing is reported
        // and then dropped from this list.
        holder.hideButton.setOnClickListener((view) -> {
            if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));

                ((Activity) context).startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
                return;
            }

            similarListingsContainerClick.hideSimilarListing(listingPreview);

            // Both icons are reset because this holder will be recycled for another listing, and
            // the local flags must match: a hidden listing is never shown as a favorite.
            holder.favoriteButton.setImageResource(CommonDrawables.favorite_inactive);
            holder.hideButton.setImageResource(CommonDrawables.hide_inactive);
            listingPreview.setHidden(true);
            listingPreview.setFavorite(false);
            // Removing the entry makes the card disappear through notifyItemRemoved, and all later
            // positions shift down by one.
            remove(listingPreview);
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Records the listing as viewed through the API service, passing null as the last
                // argument, before handing the tap to the callback.
                GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.VIEWED, null);

                similarListingsContainerClick.viewSimilarListing(listingPreview);
            }
        });

        // Sets the visibility of the total monthly price label for this listing. The context is
        // again cast to Activity here.
        TmpLabelHandler.INSTANCE.handleTmpLabelVisibility((Activity) context, holder.totaMonthlyPriceTextView, listingPreview, true, 14, 14);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing the parent
        // still gives the inflated root its layout params.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.similar_listing_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder can be attached while it has no adapter position, for example during a pending
        // update or removal. No impression is sent then.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final ListingPreview listingPreview = listingPreviewList.get(position);
        // A new analytics object is created on each attach, so scrolling a card off screen and
        // back sends another impression.
        final HPAnalytics analytics = new HPAnalytics();
        analytics.sendListingImpression(listingImpressionDisplayLocation, listingPreview);
    }

    /**
     * The preview is found by indexOf, so equals decides the match and only the first equal entry
     * is removed. The removal is announced at that index so RecyclerView can animate it.
     */
    private void remove(final ListingPreview preview) {
        if (preview == null || listingPreviewList.isEmpty())
            return;

        final int indexOf = listingPreviewList.indexOf(preview);
        if (indexOf != -1 && indexOf < listingPreviewList.size()) {
            listingPreviewList.remove(indexOf);
            notifyItemRemoved(indexOf);
        }
    }

    /**
     * Appends to the shared list and refreshes every row, since the list may have changed
     * anywhere.
     */
    public void addAll(final Collection<ListingPreview> listingPreviews) {
        this.listingPreviewList.addAll(listingPreviews);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list itself, not a copy, then refreshes every row.
     */
    public void clear() {
        listingPreviewList.clear();
        notifyDataSetChanged();
    }
}
