/*
 * Inflates and fills floorplan summary views and pricing-table rows from FloorplanView data.
 * Single-plan views read one FloorplanView directly. The list-based builders first fold the plans
 * into a FloorplanSummary, whose sorted, de-duplicated sets of prices, bath counts and square
 * footages are turned into text by FloorplanView's readable-format helpers. Each built view, or
 * every cell of a table row, is tagged with a FloorplanDetailsDTO so later code can get the data
 * behind it through getTag. Spacer helpers build grey bars one density-adjusted unit high.
 */
package com.galdavo.mobile.ui.xmlFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.listing.FloorplanView;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.PixelDensityTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FloorplanSummaryXmlFragmentTool {
	
	/**
	 * Payload stored as a view tag. The single-plan path sets floorplan, while the list-based
	 * builders set only floorplans, so the other field stays null.
	 */
	public static class FloorplanDetailsDTO {
		public FloorplanView floorplan;
		public List<FloorplanView> floorplans;
	}
	
	/**
	 * Builds the View object for a floorplan summary layout
	 */
	public static View buildFloorplanSummaryView(LayoutInflater inflater,
			FloorplanDetailsDTO dto) {
		View floorplanDisplayView = inflater.inflate(R.layout.floorplan_summary_fragment, null);
		populateFloorplanSummaryView(floorplanDisplayView, dto);
		return floorplanDisplayView;
	}
		
	/**
	 * Given a view and some floorplan data populate the view accordingly
	 */
	public static void populateFloorplanSummaryView(View view, FloorplanDetailsDTO dto) {
		// TreeSet sorts and drops duplicates, so a plan whose low and high price are both 1200
		// yields the one-element set {1200} rather than two entries.
		TreeSet<Integer> prices = new TreeSet<Integer>();
		if (dto.floorplan.getLowPrice() != null) {
			prices.add(dto.floorplan.getLowPrice());
		}
		if (dto.floorplan.getHighPrice() != null) {
			prices.add(dto.floorplan.getHighPrice());
		}

		// Baths and sqft are written only when non-null, so otherwise they keep the layout's
		// default text; beds always goes through toReadableNumBeds, even when null.
		setNameText(view, dto.floorplan.getName());
		setBedsText(view, dto.floorplan.getBeds());
		setBathsText(view, dto.floorplan.getBaths());
		setPriceText(view, prices);
		setSqftText(view, dto.floorplan.getSqft());
		setLayoutImage(view, dto.floorplan.getLayoutUrl());
		// This String overload only hides the footer when the URL is empty; it never sets footer
		// text itself.
		setFooterText(view, dto.floorplan.getLayoutUrl());
		view.setTag(dto);
	}
	
	public static View addRowToHeaderBedroomPricingContainer(LayoutInflater inflater, List<FloorplanView> floorplans) {
		// Rolls the plans into one summary, which merges and sorts their prices, bath counts and
		// square footages.
		FloorplanSummary floorplanSummary = new FloorplanSummary(floorplans);
		String beds = FloorplanView.toReadableNumBeds(floorplanSummary.getBeds());
		String prices = FloorplanView.toReadablePriceForHeader(floorplanSummary.getPrices());

		// Inflated with no parent, so the row is attached nowhere until the caller adds the
		// returned view.
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.full_view_header_listing_price, null, false);

		CustomFontTextView bedsView = (CustomFontTextView) row.findViewById(R.id.apt_bedroom_count);
		CustomFontTextView pricesView = (CustomFontTextView) row.findViewById(R.id.apt_bedroom_price);
		bedsView.setText(beds);
		pricesView.setText(prices);
		
		return row;
	}
	
	/**
	 * Builds five cells (chevron, beds, baths, sqft, price) and appends them to pricingTable in
	 * that order. It returns them so the caller still holds the cells it added.
	 */
	public static List<View> addRowToPricingTable(LayoutInflater inflater, GridLayout pricingTable, List<FloorplanView> floorplans, int color) {
		FloorplanSummary floorplanSummary = new FloorplanSummary(floorplans);
		String beds = FloorplanView.toReadableNumBeds(floorplanSummary.getBeds());
		String baths = FloorplanView.toReadableNumBaths(floorplanSummary.getBathCounts(), false);
		String sqft = FloorplanView.toReadableSqft(floorplanSummary.getSquareFootage(), false);
		String prices = FloorplanView.toReadablePrice(floorplanSummary.getPrices());
		
		// Inflating against pricingTable with attachToRoot false gives each cell the grid's layout
		// params without adding it; the loop below does the adding.
		TextView bedsTextView = (TextView)inflater.inflate(R.layout.table_text_field, pricingTable, false);
		bedsTextView.setText(beds);
		TextView bathsTextView = (TextView)inflater.inflate(R.layout.table_text_field, pricingTable, false);
		bathsTextView.setText(baths);
		TextView sqftTextView = (TextView)inflater.inflate(R.layout.table_text_field, pricingTable, false);
		sqftTextView.setText(sqft);
		TextView pricesTextView = (TextView)inflater.inflate(R.layout.table_text_field, pricingTable, false);
		pricesTextView.setText(prices);
		List<View> addedViews = new ArrayList<View>();
		// Hide the chevron for a single plan without a layout url
		RelativeLayout chevron = (RelativeLayout) inflater.inflate(R.layout.chevron_cell, pricingTable,false);
		ImageView chevronView = (ImageView) chevron.findViewById(R.id.chevron_image);
		// INVISIBLE, unlike GONE, keeps the chevron cell's space in the grid row. With an empty
		// list, hasMultiplePlans is false and layoutUrl is null, so the chevron is hidden.
		if (floorplanSummary.getLayoutUrl() == null && !floorplanSummary.hasMultiplePlans()) {
			chevronView.setVisibility(View.INVISIBLE);
		}
		addedViews.add(chevron);
		addedViews.add(bedsTextView);
		addedViews.add(bathsTextView);
		addedViews.add(sqftTextView);
		addedViews.add(pricesTextView);
		
		// All five cells share one DTO carrying only the list, so getTag on any cell returns the
		// same plans.
		FloorplanDetailsDTO detailsDto = new FloorplanDetailsDTO();
		detailsDto.floorplans = floorplans;
		for (View v : addedViews) {
			v.setTag(detailsDto);
			// color is applied as a background resource ID, not as a raw color value.
			v.setBackgroundResource(color);
			pricingTable.addView(v);
		}
		
		return addedViews;
	}
	
	/**
	 * List counterpart of buildFloorplanSummaryView, which sets no name header. For example, plans
	 * priced 1200–1500 and 1200–1400 give prices {1200, 1400, 1500}, and baths 1.0, 1.0, 2.0 give
	 * {1.0, 2.0}.
	 */
	public static View buildFloorplanSummaryView(LayoutInflater inflater, List<FloorplanView> floorplans) {
		FloorplanSummary floorplanSummary = new FloorplanSummary(floorplans);
		View floorplanDisplayView = inflater.inflate(R.layout.floorplan_summary_fragment, null);
		
		FloorplanDetailsDTO dto = new FloorplanDetailsDTO();
		dto.floorplans = floorplans;
		
		setBedsText(floorplanDisplayView, floorplanSummary.getBeds());
		setBathsText(floorplanDisplayView, floorplanSummary.getBathCounts());
		setPriceText(floorplanDisplayView, floorplanSummary.getPrices());
		setSqftText(floorplanDisplayView, floorplanSummary.getSquareFootage());
		setFooterText(floorplanDisplayView, floorplans);
		setLayoutImage(floorplanDisplayView, floorplanSummary.getLayoutUrl());
		floorplanDisplayView.setTag(dto);
		
		return floorplanDisplayView;
	}

	private static void setLayoutImage(View floorplanDisplayView, String layoutUrl) {
		HPNetworkImageView floorplanNetworkImageView = (HPNetworkImageView)floorplanDisplayView.findViewById(R.id.floorplan_fragment_layout_image);
		// When there is no URL, GONE removes the image's space entirely; otherwise the image
		// loader from GaldaVoServices fetches it.
		if (layoutUrl == null) {
			floorplanNetworkImageView.setVisibility(View.GONE);
		} else {
			floorplanNetworkImageView.setImageUrl(layoutUrl, GaldaVoServices.getImageLoader());
		}
	}
	
	private static void setFooterText(View floorplanView, List<FloorplanView> floorplans) {
		// A lone plan gets either the details text or a hidden footer. Any other count, including
		// zero, shows "view all N floorplans", for example "view all 3 floorplans".
		if (floorplans.size() == 1) {
			if (isFloorplanFullOfDetails(floorplans.get(0))) {
				TextView floorplanFooter = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_footer);
				floorplanFooter.setText("view floorplan details");
			}
			else {
				TextView floorplanFooter = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_footer);
				floorplanFooter.setVisibility(View.GONE);
			}
		}
		else {
			TextView floorplanFooter = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_footer);
			floorplanFooter.setText("view all " + floorplans.size() + " floorplans");
		}
	}

	/**
	 * A plan counts as full of details only when its layout URL is non-empty; no other field is
	 * checked.
	 */
	private static boolean isFloorplanFullOfDetails(FloorplanView floorplanView) {
		return !StringTool.isEmpty(floorplanView.getLayoutUrl());
	}

	private static void setNameText(View floorplanView, String floorplanName) {
		if (!StringTool.isEmpty(floorplanName)) {
			// Visibility is set only on this branch, so an empty or null name leaves the header as
			// the layout declares it.
			View floorplanFooter = floorplanView.findViewById(R.id.floorplan_fragment_header);
			floorplanFooter.setVisibility(View.VISIBLE);
			TextView nameText = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_header);
			nameText.setText(floorplanName);
		}
	}

	private static void setSqftText(View floorplanView, Integer squareFootage) {
		if (squareFootage != null) {
			TextView sqftText = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_sqft);
			// For example, 850 becomes "850 Sqft"; null leaves the field untouched.
			sqftText.setText(squareFootage + " Sqft");
		}
	}
	
	private static void setSqftText(View floorplanView, TreeSet<Integer> squareFootage) {
		// Turning the sorted set into text is left to FloorplanView; this view passes true where
		// the pricing table passes false.
		String sqftString = FloorplanView.toReadableSqft(squareFootage, true);
		TextView sqftText = (TextView)floorplanView.findViewById(R.id.floorplan_fragment_sqft);
		sqftText.setText(sqftString);
	}

	private static void setPriceText(View floorplanView, TreeSet<Integer> prices) {
		String priceString = FloorplanView.toReadablePrice(prices);
		TextView pricesText = (TextView)floorplanView.findViewById(R.id.floorplan_fragment_price);
		pricesText.setText(priceString);
	}

	private static void setBathsText(View floorplanView, Double bathCount) {
		// Double.equals compares bit patterns, so equals(Double.NaN) is true for NaN (unlike ==)
		// and the check excludes it. For example, 1.5 prints as "1.5 ba" and 2.0 as "2.0 ba".
		if (bathCount != null && bathCount.equals(Double.NaN) == false) {
			TextView bathText = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_baths);
			bathText.setText(bathCount + " ba");
		}
	}
	
	private static void setBathsText(View floorplanView, TreeSet<Double> bathCounts) {
		String bathString = FloorplanView.toReadableNumBaths(bathCounts, true);
		TextView bathText = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_baths);
		bathText.setText(bathString);
	}
	
	private static void setBedsText(View floorplanView, Integer beds) {
		// Always sets the text, even for a null count; what null becomes is decided by
		// toReadableNumBeds.
		String bedsString = FloorplanView.toReadableNumBeds(beds);
		TextView bedsText = (TextView) floorplanView.findViewById(R.id.floorplan_fragment_beds);
		bedsText.setText(bedsString);
	}

	/**
	 * Builds a grey spacer bar
	 */
	public static View buildSpacer(LayoutInflater inflater, ViewGroup container) {
		View spacer = inflater.inflate(R.layout.spacer_bar_grey, container, false);
		// With attachToRoot false, the spacer only gets layout params when a container was given,
		// hence the guard. The height is then 1, scaled by PixelDensityTool for the screen.
		if (container != null) {
			spacer.getLayoutParams().height = PixelDensityTool.adjustForScreenDensity(
					inflater.getContext(), 1);
		}
		return spacer;
	}

	private static void setFooterText(View view, String layoutUrl) {
		// When a URL exists, the footer keeps the layout's own text.
		if(StringTool.isEmpty(layoutUrl)) {
			View v = view.findViewById(R.id.floorplan_fragment_footer);
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a fragment spacer and adds it to its parent
	 */
	public static View buildSpacerAndAddToParent(LayoutInflater inflater, ViewGroup container) {
		// container must be non-null here, since addView is called on it; a non-null container
		// also makes buildSpacer set the height.
		View spacer = buildSpacer(inflater, container);
		container.addView(spacer);
		return spacer;
	}
		
	public static class FloorplanSummary {
		Integer beds = null;
		String layoutUrl = null;
		TreeSet<Double> bathCounts = new TreeSet<Double>();
		TreeSet<Integer> prices = new TreeSet<Integer>();
		TreeSet<Integer> squareFootage = new TreeSet<Integer>();
		boolean hasMultiplePlans;
		
		public FloorplanSummary(List<FloorplanView> floorplans) {
			// Set from the list size alone, so two identical plans still count as multiple.
			hasMultiplePlans = floorplans.size() > 1;
			for(FloorplanView floorplan : floorplans) {				
				// Because the test is on null, a plan with no bed count leaves the slot open, so
				// beds ends up as the first non-null value; layoutUrl below works the same way.
				if (beds == null) {
					// Just set beds the first time
					beds = floorplan.getBeds();
				}
				if (layoutUrl == null) {
					// Just set layoutUrl the first time
					layoutUrl = floorplan.getLayoutUrl();
				}
				Double bathCount = floorplan.getBaths();
				// Same NaN filter as setBathsText, keeping NaN out of the sorted set.
				if (bathCount != null && bathCount.equals(Double.NaN) == false) {
					bathCounts.add(bathCount);
				}
				// Low and high prices share one set, so the summary keeps no pairing of each
				// plan's low price with its high price.
				if (floorplan.getLowPrice() != null) {
					prices.add(floorplan.getLowPrice());
				}
				if (floorplan.getHighPrice() != null) {
					prices.add(floorplan.getHighPrice());
				}
				if (floorplan.getSqft() != null) {
					squareFootage.add(floorplan.getSqft());
				}	
			}
		}
		
		public boolean hasMultiplePlans() {
			return hasMultiplePlans;
		}
		public Integer getBeds() {
			return beds;
		}
		
		public String getLayoutUrl() {
			return layoutUrl;
		}

		/**
		 * Getters return the live sets rather than copies, so a caller that changes one changes
		 * the summary.
		 */
		public TreeSet<Double> getBathCounts() {
			return bathCounts;
		}

		public TreeSet<Integer> getPrices() {
			return prices;
		}

		public TreeSet<Integer> getSquareFootage() {
			return squareFootage;
		}
	}
}
