/*
 * Shows a listing's highlighted amenities in a RecyclerView, one icon and one summary line per
 * row. The list starts with a date-updated entry, followed by the caller's amenities. Binding maps
 * each entry's persisted string to a type and builds the summary from its sub-types. It then
 * clears any underline and click handler left on a recycled row and attaches
 * AmenityLayoutListener, which restores them only when the text is truncated. The listener field
 * is package-private so that helper can call it.
 */
package com.galdavo.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.resources4.CommonDrawables;

import com.galdavo.mobile.api.data.HighlightedAmenity;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.HighlightedAmenityType;
import com.galdavo.mobile.util.CrashTool;

import java.util.ArrayList;
import java.util.List;

public class HighlightedAmenityAdapter extends RecyclerView.Adapter<HighlightedAmenityAdapter.AmenityViewHolder> {// NOSONAR
	final OnHighlightedAmenityClickListener listener;
	private final Context context;
	private final Listing listing;
	/**
	 * The adapter keeps its own list, so adding the date row never touches the caller's list.
	 */
	private final List<HighlightedAmenity> amenities = new ArrayList<>();

	public HighlightedAmenityAdapter(Context context,
	                                 Listing listing,
	                                 List<HighlightedAmenity> highlightedAmenities,
	                                 OnHighlightedAmenityClickListener listener) {
		this.context = context;
		this.listing = listing;
		amenities.clear();
		// The date-updated row always sits at position 0, even when no amenities are passed, so
		// getItemCount is at least 1.
		amenities.add(new HighlightedAmenity(HighlightedAmenityType.DATE_UPDATED.getPersistentString(),
		                                     HighlightedAmenityType.DATE_UPDATED.getDisplayName()));

		if (highlightedAmenities != null && !highlightedAmenities.isEmpty()) {
			amenities.addAll(highlightedAmenities);
		}
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(AmenityViewHolder holder, int position) {
		HighlightedAmenity highlightedAmenity = amenities.get(position);
		StringBuilder summary = new StringBuilder();
		final String setDescriptorSeperator = ",";
		int iconResourceId;

		HighlightedAmenityType highlightedAmenityTypeEnum = HighlightedAmenityType
				.fromPersistedString(highlightedAmenity.getPersistentString());
		switch (highlightedAmenityTypeEnum) {
			case DATE_UPDATED:
				summary.append(context.getString(StringIds.dateUpdated, listing.getTruncatedDateUpdated()));
				iconResourceId = CommonDrawables.dateUpdatedIcon;
				break;
			case PETS:
			case PARKING:
			case EV_CHARGER:
			case SECURITY:
			case OUTDOOR_AREAS:
			case APPLIANCES:
			case HVAC:
				// Sub-type names are joined with a leading space and a trailing comma each. For
				// example, sub-types "a" and "b" build " a, b,", and the trims below reduce that
				// to "a, b".
				for (HighlightedAmenity subAmenity : highlightedAmenity.getSubTypes()) {
					summary.append(" ").append(subAmenity.getDisplayName()).append(setDescriptorSeperator);
				}
				iconResourceId = HighlightedAmenityType.fromPersistedString(highlightedAmenity.getPersistentString())
						.getIconResourceId();
				break;
			case LAUNDRY:
			case GYM:
			case POOL:
				// These types put their display name and a colon first. A display name "X" with
				// sub-types "a" and "b" builds "X: a, b,", which ends as "X: a, b". Only the
				// trailing comma trim applies, since the text does not start with a space.
				summary.append(highlightedAmenityTypeEnum.getDisplayName()).append(":");
				for (HighlightedAmenity subAmenity : highlightedAmenity.getSubTypes()) {
					summary.append(" ").append(subAmenity.getDisplayName()).append(setDescriptorSeperator);
				}
				iconResourceId = HighlightedAmenityType.fromPersistedString(highlightedAmenity.getPersistentString())
						.getIconResourceId();
				break;
			default:
				CrashTool
						.logException(new Exception("Unknown highlightedAmenityTypeEnum detected"));
				// An unknown type is logged, and this row gets no new text or icon.
				return;
		}

		// This drops the leading space from the first sub-type. With no sub-types the summary is
		// empty, or just "X:", and neither trim changes it.
		if (summary.length() > 0 && summary.charAt(0) == ' ') {
			summary.deleteCharAt(0);
		}

		if (summary.length() > 0 && summary.charAt(summary.length() - 1) == setDescriptorSeperator.charAt(0)) {
			summary.deleteCharAt(summary.length() - 1);
		}

		String summaryString = summary.toString();
		// Holders are recycled, so the underline and click handler a previous row may have set are
		// cleared here. The layout listener puts them back only if this text is ellipsized.
		holder.summaryView.setPaintFlags(holder.summaryView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		holder.itemView.setOnClickListener(null);
		holder.itemView.setClickable(false);
		holder.summaryView.setText(summaryString);
		holder.iconView.setImageResource(iconResourceId);
		// Whether the text is truncated is only known after layout, so the check is deferred to a
		// layout listener.
		holder.summaryView.getViewTreeObserver().addOnGlobalLayoutListener(new AmenityLayoutListener(this, holder, summaryString));
	}

	@Override
	public AmenityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
		                              .inflate(LayoutIds.highlightedAmenityItem, parent, false);

		return new AmenityViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return amenities.size();
	}

	class AmenityViewHolder extends RecyclerView.ViewHolder {
		final View itemView;
		final CustomFontTextView summaryView;
		private final ImageView iconView;

		AmenityViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			summaryView = itemView.findViewById(ViewIds.amenitySummary);
			iconView = itemView.findViewById(ViewIds.amenityIcon);
		}
	}

	public interface OnHighlightedAmenityClickListener {
		void onHighlightedAmenityClick(View amenityRow, String amenity);
	}
}
