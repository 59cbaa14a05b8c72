/*
 * Binds MicroListing items into recycled list rows, caching each row's child views in a ViewHolder
 * kept in the row's tag. Each bind fills in the photo, name, price, beds and address, and wires
 * favorite and hide toggles for that item. Price and beds come from the filter-based MicroListing
 * getters when minimumBeds holds a single digit, and from the unfiltered getters otherwise. A
 * toggle sends an add or remove user-item call through services.api, flips the item's local flag
 * and icon at once, and tells the hosting activity when it implements UserItemListener.
 * toggleFavoriteAdapterItem sets the favorite flag of a listing found by alias and redraws the
 * list.
 */
package com.galdavo.mobile.api.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.UserItemListener;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;

import java.util.List;

public class MicroListingListArrayAdapter extends ArrayAdapter<MicroListing> {
	private static final String TAG = MicroListingListArrayAdapter.class.getSimpleName();

	/**
	 * Row layout resource, the same one passed to the superclass constructor.
	 */
	private int layout; 
	/**
	 * The list given to the constructor, which getItems returns and toggleFavoriteAdapterItem
	 * searches.
	 */
	private List<MicroListing> items;
	/**
	 * Null until setMinimumBeds is called; only a one-digit string switches rows to filter-based
	 * pricing.
	 */
	private String minimumBeds;

    private GaldaVoServices services;
	
	/**
	 * Stays null when the activity does not implement UserItemListener, so every callback below is
	 * guarded by a null check.
	 */
	private UserItemListener userItemListener;
    
	public MicroListingListArrayAdapter(Activity activity, GaldaVoServices services, List<MicroListing> items) {
		super(activity, R.layout.list_element_view_microlisting, items);
		this.services = services;
		layout = R.layout.list_element_view_microlisting;
		this.items = items;

		// A failed cast only logs a warning; the adapter still works, just without activity
		// callbacks.
		try {
			userItemListener = (UserItemListener) activity;
		} catch (ClassCastException e) {
			Log.w(TAG, "activity does not implement UserItemListener");
		}
	}
	
	/**
	 * Rows are recycled, so every value, icon and listener is set again on each call and nothing
	 * from the previous item's bind is left behind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// Inflate and look up child views only for a new row; a recycled row already carries its
		// ViewHolder in its tag.
		if(convertView == null) {
			convertView = ViewGroup.inflate(getContext(), layout, null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView)convertView.findViewById(R.id.microlisting_title);
			viewHolder.price = (TextView)convertView.findViewById(R.id.microlisting_price_summary);
			viewHolder.dollarSign = (TextView)convertView.findViewById(R.id.microlisting_price_summary_dollar_sign);
			viewHolder.bedsBath = (TextView)convertView.findViewById(R.id.microlisting_bedsbath);
			viewHolder.listingAddress = (TextView)convertView.findViewById(R.id.microlisting_address);
			viewHolder.networkImageView = (HPNetworkImageView)convertView.findViewById(R.id.microlisting_image);
			viewHolder.hiddenButton = (ImageView)convertView.findViewById(R.id.microlisting_hidden);
			viewHolder.favoriteButton = (ImageView)convertView.findViewById(R.id.microlisting_favorites);

			convertView.setTag(viewHolder);
		}
		
		// Both are final because the click listeners below capture them; a new listener is
		// attached on each bind so a recycled row acts on its current item.
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		final MicroListing item = getItem(position);

		// Default values
		holder.networkImageView.setPlaceholderImageResource(R.drawable.galdavo_logo_large);
		// Reset on every bind because a recycled row may still hold another item's image settings.
		holder.networkImageView.setScaleType(ImageView.ScaleType.CENTER);
		holder.networkImageView.setFinalScaleType(ImageView.ScaleType.CENTER_CROP);

		// Set the human readable values
			
		holder.networkImageView.setImageUrl(item.buildLargeImageUrl(), GaldaVoServices.getImageLoader());

		holder.title.setText(item.getName());
		// matches needs the whole string to be one digit, so "2" uses the filter while "10" or
		// "2+" fall back to unfiltered pricing.
		if (minimumBeds != null && !minimumBeds.isEmpty() && minimumBeds.matches("[0-9]")) {
			// Put simple minimum price based on the min beds searched.
			holder.price.setText(item.getSimplePricing(minimumBeds));
			// The pricing getters return "Call" when no price is known; INVISIBLE hides the dollar
			// sign but keeps its space in the layout.
			if ("call".equalsIgnoreCase(item.getSimplePricing(minimumBeds))) {
				holder.dollarSign.setVisibility(View.INVISIBLE);
			} else {
				holder.dollarSign.setVisibility(View.VISIBLE);
			}
			holder.bedsBath.setText(item.getSimpleBeds(minimumBeds));
		} else {
			holder.price.setText(item.getSimplePricing());
			if ("call".equalsIgnoreCase(item.getSimplePricing())) {
				holder.dollarSign.setVisibility(View.INVISIBLE);
			} else {
				holder.dollarSign.setVisibility(View.VISIBLE);
			}
			holder.bedsBath.setText(item.getSimpleBeds());
		}
		holder.listingAddress.setText(item.getFullAddress());
		
		// Favorites
		if (item.isFavorite()) {
			holder.favoriteButton.setImageResource(R.drawable.ic_action_rating_important);
		} else {
			holder.favoriteButton.setImageResource(R.drawable.ic_action_rating_not_important);
		}
		holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The remote call gets null as its third argument, and the local flag and icon
				// change at once without waiting on it.
				if (item.isFavorite()) {
                    services.api.removeUserItem(
                            item.getAlias(),
                            UserItemsRequestHandler.UserItemType.FAVORITE,
                            null);
					item.setFavorite(false);
					holder.favoriteButton.setImageResource(R.drawable.ic_action_rating_not_important);
					// Reports the new favorite state together with the alias.
					if (userItemListener != null) userItemListener.clickedFavoriteInList(false, item.getAlias());
				} else {
                    services.api.addUserItem(
                            item.getAlias(),
                            UserItemsRequestHandler.UserItemType.FAVORITE,
                            null);
					item.setFavorite(true);
					holder.favoriteButton.setImageResource(R.drawable.ic_action_rating_important);
					if (userItemListener != null) userItemListener.clickedFavoriteInList(true, item.getAlias());
				}
			}
		});

		// Hide Button
		if (item.isHidden()) {
			holder.hiddenButton.setImageResource(R.drawable.ic_action_content_show);
		} else {
			holder.hiddenButton.setImageResource(R.drawable.ic_action_content_hide);
		}
		holder.hiddenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (item.isHidden()) {
                    services.api.removeUserItem(
                            item.getAlias(),
                            UserItemsRequestHandler.UserItemType.HIDDEN,
                            null);
					item.setHidden(false);
					holder.hiddenButton.setImageResource(R.drawable.ic_action_content_hide);
				} else {
                    services.api.addUserItem(
                            item.getAlias(),
                            UserItemsRequestHandler.UserItemType.HIDDEN,
                            null);
					item.setHidden(true);
					holder.hiddenButton.setImageResource(R.drawable.ic_action_content_show);
				}
				// Called after both hiding and unhiding, with only the alias.
				if (userItemListener != null) userItemListener.clickedHideInList(item.getAlias());
			}
		});

		return convertView;
	}
	
	/**
	 * Does not redraw; visible rows pick up the new value on their next getView.
	 */
	public void setMinimumBeds(String minimumBeds) {
		this.minimumBeds = minimumBeds;
	}
	
	public String getMinimumBeds() {
		return minimumBeds;
	}
	
	public List<MicroListing> getItems() {
		return items;
	}

	/**
	 * Alias matching ignores case and stops at the first match; notifyDataSetChanged runs only
	 * when a listing was found.
	 */
	public void toggleFavoriteAdapterItem(boolean isFavorited, String listingAlias) {
		for (MicroListing listing : items) {
			if (listing.getAlias().equalsIgnoreCase(listingAlias)) {
				listing.setFavorite(isFavorited);
				notifyDataSetChanged();
				break;
			}
		}
	}
	

	/**
	 * Child views of one row, looked up once when the row is inflated.
	 */
	private static class ViewHolder {
		TextView title;
		TextView price;
		TextView dollarSign;
		TextView bedsBath;
		TextView listingAddress;
		HPNetworkImageView networkImageView;
		ImageView hiddenButton;
		ImageView favoriteButton;
	}
}
