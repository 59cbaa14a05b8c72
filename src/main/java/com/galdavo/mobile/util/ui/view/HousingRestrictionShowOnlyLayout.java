package com.galdavo.mobile.util.ui.view;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.SearchCallback;

import com.galdavo.mobile.enums.HousingRestrictionType;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.BooleanTool;

import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.LayoutIds;
import resources.ResourceIds;

import java.util.List;

import app.resources4.ColorRes;

import logging.Logger;

/**
 * This class manages the display of a "Show Only" row for a housing restriction.
 *
 */
public class HousingRestrictionShowOnlyLayout {

	private static final String TAG = HousingRestrictionShowOnlyLayout.class.getSimpleName();

	private final Context context;
	private final CheckableRelativeLayout layout;
	private final CheckBox checkbox;
	private final TextView includeExcludeTextView;
	
	private final SearchCallback searchApiListener;

	private final HousingRestrictionType housingRestrictionType;
	private final MobileListingFilter mobileListingFilter;
	/**
	 * Shared list of all show-only rows. It is read to decide cross-row effects and to restyle
	 * every row after a change.
	 */
	private final List<HousingRestrictionShowOnlyLayout> showOnlyLayoutList;

	private boolean currentlyInSync = false;

	public HousingRestrictionShowOnlyLayout(Context context, SearchCallback searchApiListener, LayoutInflater layoutInflater, 
			HousingRestrictionType housingRestrictionType, MobileListingFilter mobileListingFilter, List<HousingRestrictionShowOnlyLayout> showOnlyLayoutList) {
		this.context= context;
		this.searchApiListener= searchApiListener;
		this.housingRestrictionType= housingRestrictionType;
		this.mobileListingFilter= mobileListingFilter;
		this.showOnlyLayoutList= showOnlyLayoutList;

		// Inflated with a null root, so the row is detached and its caller must add getLayout() to
		// a parent.
		layout= (CheckableRelativeLayout) layoutInflater.inflate(LayoutIds.housingRestrictionShowOnlyRow, null);
		layout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.showOnlyBackground));
		ImageView iconImageView= (ImageView) layout.findViewById(ViewIds.housingRestrictionIcon);
		iconImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), housingRestrictionType.getIconResourceId(), null));
		iconImageView.setContentDescription(housingRestrictionType.getLabel());
		TextView labelTextView= (TextView) layout.findViewById(ViewIds.housingRestrictionLabel);
		labelTextView.setText(housingRestrictionType.getLabel());
		includeExcludeTextView= (TextView) layout.findViewById(ViewIds.housingRestrictionIncludeExclude);
		checkbox= (CheckBox) layout.findViewById(ViewIds.housingRestrictionCheckbox);

		// The checkbox only mirrors its state into the layout. All filter work happens in the
		// layout's CheckListener, so a row click runs toggle, then layout.setChecked, then
		// CheckListener.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				layout.setChecked(isChecked);
			}

		});

		//A click on the row toggles the checkbox
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkbox.toggle();
			}

		});

		layout.setOnCheckedChangeListener(new CheckListener());
	}

	private class CheckListener implements CheckableRelativeLayout.LayoutOnCheckedChangeListener {

		@Override
		public void onCheckedChanged(View layoutView, boolean isChecked) {
			checkbox.setChecked(isChecked);
			// Set only by syncLayout; the first callback seen while it is set is consumed here,
			// and that callback leaves the filter untouched and makes no search call.
			if (currentlyInSync) {
				currentlyInSync = false;
				return;
			}

			if (isChecked) {
				includeExcludeTextView.setText(context.getString(ResourceIds.includeText));

				switch (housingRestrictionType) {
					// Rental subtypes: if another listing-type row is checked, drop the broad
					// RENTAL entry. Otherwise clear the list so this type is the only one.
					case ROOM:
						//If any of the other listing type rows are selected, remove Rental from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.RENTAL);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.ROOM);
						break;

					case SUBLET:
						//If any of the other listing type rows are selected, remove Rental from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.RENTAL);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.SUBLET);
						break;

					case CORPORATE:
						//If any of the other listing type rows are selected, remove Rental from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.RENTAL);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.CORPORATE);
						break;

					// These rows set a flag rather than a listing type. With no listing-type row
					// checked, the list is reduced to RENTAL alone, so the flag narrows plain
					// rentals.
					case STUDENT_HOUSING:
						//If none of the listing types are selected, then we need to 
						//clear the current listingTypes list and add Rental as the
						//only listing type to the list.
						if (areAnyListingTypeRowsSelected() == false) {
							mobileListingFilter.getListingTypes().clear();
							mobileListingFilter.addListingType(ListingType.RENTAL);
						}
						//Set Student Housing to true
						mobileListingFilter.setStudentHousing(Boolean.TRUE);
						break;

					case INCOME_RESTRICTED:
						//If none of the listing types are selected, then we need to 
						//clear the current listingTypes list and add Rental as the
						//only listing type to the list.
						if (areAnyListingTypeRowsSelected() == false) {
							mobileListingFilter.getListingTypes().clear();
							mobileListingFilter.addListingType(ListingType.RENTAL);
						}
						//Set Income Restricted to true
						mobileListingFilter.setIncomeRestricted(Boolean.TRUE);
						break;

					case SENIOR_HOUSING:
						//If none of the listing types are selected, then we need to 
						//clear the current listingTypes list and add Rental as the
						//only listing type to the list.
						if (areAnyListingTypeRowsSelected() == false) {
							mobileListingFilter.getListingTypes().clear();
							mobileListingFilter.addListingType(ListingType.RENTAL);
						}
						//Set Senior Housing to true
						mobileListingFilter.setSeniorHousing(Boolean.TRUE);
						break;

					case MILITARY_HOUSING:
						//If none of the listing types are selected, then we need to 
						//clear the current listingTypes list and add Rental as the
						//only listing type to the list.
						if (areAnyListingTypeRowsSelected() == false) {
							mobileListingFilter.getListingTypes().clear();
							mobileListingFilter.addListingType(ListingType.RENTAL);
						}
						//Set Military Housing to true
						mobileListingFilter.setMilitaryHousing(Boolean.TRUE);
						break;

					// Sale subtypes, the same as the rental subtypes but with SALE as the broad
					// entry that gets dropped.
					case NEW_HOME:
						//If any of the other listing type rows are selected, remove Sale from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.SALE);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.NEW_HOME);
						break;

					case FORECLOSURE:
						//If any of the other listing type rows are selected, remove Sale from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.SALE);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.FORECLOSURE);
						break;

					case AUCTION:
						//If any of the other listing type rows are selected, remove Sale from the
						//list. If none are selected, clear the current listing types.
						if (areAnyListingTypeRowsSelected() == true) {
							//remove from list, if exists
							mobileListingFilter.getListingTypes().remove(ListingType.SALE);
						} else {
							//clear out all the types
							mobileListingFilter.getListingTypes().clear();
						}

						//Add it to the list
						mobileListingFilter.addListingType(ListingType.AUCTION);
						break;
				}
			} else {
				includeExcludeTextView.setText(context.getString(ResourceIds.excludeText));

				switch (housingRestrictionType) {
					case ROOM:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.ROOM);
						break;

					case SUBLET:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.SUBLET);
						break;

					case CORPORATE:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.CORPORATE);
						break;

					// Unchecking stores FALSE, not null. The flags return to null only when every
					// row is unchecked.
					case STUDENT_HOUSING:
						mobileListingFilter.setStudentHousing(Boolean.FALSE);
						break;

					case INCOME_RESTRICTED:
						mobileListingFilter.setIncomeRestricted(Boolean.FALSE);
						break;

					case SENIOR_HOUSING:
						mobileListingFilter.setSeniorHousing(Boolean.FALSE);
						break;

					case MILITARY_HOUSING:
						mobileListingFilter.setMilitaryHousing(Boolean.FALSE);
						break;

					case NEW_HOME:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.NEW_HOME);
						break;

					case FORECLOSURE:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.FORECLOSURE);
						break;

					case AUCTION:
						//remove from list, if exists
						mobileListingFilter.getListingTypes().remove(ListingType.AUCTION);
						break;
				}
			}

			// While any row stays checked, no flag is left null. The reconciliation that follows
			// then swaps the broad RENTAL or SALE entry: it is dropped when a matching subtype is
			// listed and added back when none is.
			if (mobileListingFilter.getStudentHousing() == null) { mobileListingFilter.setStudentHousing(Boolean.FALSE); }
			if (mobileListingFilter.getIncomeRestricted() == null) { mobileListingFilter.setIncomeRestricted(Boolean.FALSE); }
			if (mobileListingFilter.getMilitaryHousing() == null) { mobileListingFilter.setMilitaryHousing(Boolean.FALSE); }
			if (mobileListingFilter.getSeniorHousing() == null) { mobileListingFilter.setSeniorHousing(Boolean.FALSE); }

			//If a row is selected, the Rental filter is on and a rental listing type row is in the list,
			//remove Rental from the list.
			if (areAnyShowOnlyRowsSelected() == true
					&& mobileListingFilter.isRental() == true
					&& (mobileListingFilter.getListingTypes().contains(ListingType.ROOM)
							|| mobileListingFilter.getListingTypes().contains(ListingType.SUBLET)
							|| mobileListingFilter.getListingTypes().contains(ListingType.CORPORATE) )) {
				//remove from list, if exists
				mobileListingFilter.getListingTypes().remove(ListingType.RENTAL);
			} else if (areAnyShowOnlyRowsSelected() == true
					&& mobileListingFilter.isRental() == true
					&& !mobileListingFilter.getListingTypes().contains(ListingType.ROOM)
					&& !mobileListingFilter.getListingTypes().contains(ListingType.SUBLET)
					&& !mobileListingFilter.getListingTypes().contains(ListingType.CORPORATE)) {
				//If a row is selected, the Rental filter is on and no rental listing type row is in
				//the list, add Rental to the list.
				mobileListingFilter.addListingType(ListingType.RENTAL);
			} else if (areAnyShowOnlyRowsSelected() == true
					&& mobileListingFilter.isRental() == false
					&& (mobileListingFilter.getListingTypes().contains(ListingType.NEW_HOME)
							|| mobileListingFilter.getListingTypes().contains(ListingType.FORECLOSURE)
							|| mobileListingFilter.getListingTypes().contains(ListingType.AUCTION))) {

				//If a row is selected, the Rental filter is off and a sale listing type row is in the list,
				//remove Sale from the list.
				mobileListingFilter.getListingTypes().remove(ListingType.SALE);
			} else if (areAnyShowOnlyRowsSelected() == true
					&& mobileListingFilter.isRental() == false
					&& !mobileListingFilter.getListingTypes().contains(ListingType.NEW_HOME)
					&& !mobileListingFilter.getListingTypes().contains(ListingType.FORECLOSURE)
					&& !mobileListingFilter.getListingTypes().contains(ListingType.AUCTION)) {
				//If a row is selected, the Rental filter is off and no sale listing type row is in
				//the list, add Sale to the list.
				mobileListingFilter.addListingType(ListingType.SALE);
			}

			// With a null or empty list the row visuals and flag reset below are skipped, but the
			// search call still runs.
			if ((showOnlyLayoutList != null) && (!showOnlyLayoutList.isEmpty())) {
				// If any row is checked, every row shows include or exclude according to its own
				// state. If none is checked, every row shows include and the filter returns to its
				// unrestricted state.
				if (areAnyShowOnlyRowsSelected() == true) {

					for (HousingRestrictionShowOnlyLayout layout : showOnlyLayoutList) {
						layout.getLayout().setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.showOnlyRowBackground));
						if (layout.getLayout().isChecked()) {
							layout.getIncludeExcludeTextView().setText(context.getString(ResourceIds.includeText));
						} else {
							layout.getIncludeExcludeTextView().setText(context.getString(ResourceIds.excludeText));
						}
					}
				} else {
					for (HousingRestrictionShowOnlyLayout layout : showOnlyLayoutList) {
						layout.getLayout().setBackgroundColor(ContextCompat.getColor(context, ColorRes.showOnlyBackground));
						layout.getIncludeExcludeTextView().setText(context.getString(ResourceIds.includeText));
					}
					// Null clears these restrictions entirely, as opposed to the FALSE kept while
					// other rows are on.
					mobileListingFilter.setMilitaryHousing(null);
					mobileListingFilter.setSeniorHousing(null);
					mobileListingFilter.setIncomeRestricted(null);
					mobileListingFilter.setStudentHousing(null);
					//Clear all listing types
					mobileListingFilter.getListingTypes().clear();
					//Determine the filter to add back to the listing types list
					if (mobileListingFilter.isRental() == true) {
						// Restores the full set for the current mode, so unchecking the last row
						// leaves no narrowing of listing types.
						mobileListingFilter.addListingTypeList(ListingType.RENTAL_LISTING_TYPES);
					} else {
						mobileListingFilter.addListingTypeList(ListingType.SALE_LISTING_TYPES);
					}
				}
			}

            // Runs after every user-driven change. It is skipped during a sync and when no
            // listener was supplied.
            if (searchApiListener != null) {
                searchApiListener.makeSearchApiCall(mobileListingFilter);
            }

		}

	}

	private boolean areAnyListingTypeRowsSelected() {
		for (HousingRestrictionShowOnlyLayout layout : showOnlyLayoutList) {
			// Rows with this row's own type are skipped, so the row being changed never counts as
			// an "other" selection.
			if (layout.getHousingRestrictionType() == housingRestrictionType) {
				continue;
			}

			// Only rows whose type is in LISTING_TYPES count; flag rows such as STUDENT_HOUSING
			// are ignored.
			if (HousingRestrictionType.LISTING_TYPES.contains(layout.getHousingRestrictionType())) {
				if (layout.isChecked()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Unlike the check above, this counts every row, including any entry for this row's own type.
	 */
	private boolean areAnyShowOnlyRowsSelected() {
		for (HousingRestrictionShowOnlyLayout layout : showOnlyLayoutList) {
			if (layout.isChecked()) {
				return true;
			}
		}

		return false;
	}

	public CheckBox getCheckbox() {
		return checkbox;
	}

	public HousingRestrictionType getHousingRestrictionType() {
		return housingRestrictionType;
	}

	public TextView getIncludeExcludeTextView() {
		return includeExcludeTextView;
	}

	public CheckableRelativeLayout getLayout() {
		return layout;
	}

	public boolean isChecked() {
		return layout.isChecked();
	}

	/**
	 * Any listener on the layout is not suppressed here; only syncLayout raises currentlyInSync.
	 */
	public void setChecked(boolean isChecked) {
		layout.setChecked(isChecked);
	}

	/**
	 * Syncs this layout with the mobileListingFilter
	 */
	public void syncLayout() {
		Logger.debug(TAG, "syncLayout(): " + housingRestrictionType.getLabel());

		// Raised before setChecked so the CheckListener skips its filter edits and search call for
		// this programmatic change. It is lowered again at the end in case no callback fired to
		// consume it.
		currentlyInSync= true;
		// Always uses the drawable background, even if no row ends up checked. The plain colour is
		// set only by the CheckListener when all rows clear.
		layout.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.showOnlyRowBackground));
		
		//Set the check state from the filter
		switch (housingRestrictionType) {
			case ROOM:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.ROOM));
				break;

			case SUBLET:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.SUBLET));
				break;

			case CORPORATE:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.CORPORATE));
				break;

			case STUDENT_HOUSING:
				layout.setChecked(BooleanTool.isTrue(mobileListingFilter.getStudentHousing()));
				break;

			case INCOME_RESTRICTED:
				layout.setChecked(BooleanTool.isTrue(mobileListingFilter.getIncomeRestricted()));
				break;

			case SENIOR_HOUSING:
				layout.setChecked(BooleanTool.isTrue(mobileListingFilter.getSeniorHousing()));
				break;

			case MILITARY_HOUSING:
				layout.setChecked(BooleanTool.isTrue(mobileListingFilter.getMilitaryHousing()));
				break;

			case NEW_HOME:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.NEW_HOME));
				break;

			case FORECLOSURE:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.FORECLOSURE));
				break;

			case AUCTION:
				layout.setChecked(mobileListingFilter.getListingTypes().contains(ListingType.AUCTION));
				break;
		}

		//Update the include/exclude text for the check state
		if (layout.isChecked()) {
			includeExcludeTextView.setText(context.getString(ResourceIds.includeText));
		} else {
			includeExcludeTextView.setText(context.getString(ResourceIds.excludeText));
		}

		currentlyInSync= false;
	}

}
