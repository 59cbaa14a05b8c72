/*
 * Binds the widgets of a listing filter form, each found by id under one root view, to a
 * MobileListingFilter in both directions. updateListingFilter reads the checkboxes, price fields
 * and keyword field into a filter, and buildListingFilter runs it on a new filter. sync pushes a
 * filter's values back into the widgets. The selected tab is kept in currentTab, which switchTab
 * sets from tab clicks or from sync; it decides the pricing frequency written out, and each tab
 * switch clears both price fields. Reading the form also changes it, because fillFilterGaps checks
 * the bedroom and bathroom boxes lying between checked ones before their values are copied.
 */
package com.galdavo.mobile.filter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.galdavo.mobile.R;
import com.galdavo.mobile.util.WidgetTool;
import com.galdavo.mobile.util.enums.ListingType;
import com.galdavo.mobile.util.enums.PricingFrequency;
import com.galdavo.mobile.util.enums.PropertyType;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontCheckbox;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;

import java.util.ArrayList;
import java.util.List;

public class ListingFilterView {

	/**
	 * Labels ordered from shortest to longest distance, filled once by the static block below.
	 */
	public static final List<String> DISTANCE_VALUES = new ArrayList<String>();
	static {
		DISTANCE_VALUES.add(".5 miles");
		DISTANCE_VALUES.add("1 mile");
		DISTANCE_VALUES.add("2 miles");
		DISTANCE_VALUES.add("3 miles");
		DISTANCE_VALUES.add("5 miles");
		DISTANCE_VALUES.add("10 miles");
		DISTANCE_VALUES.add("15 miles");
		DISTANCE_VALUES.add("20 miles");
		DISTANCE_VALUES.add("25 miles");
		DISTANCE_VALUES.add("50 miles");
	}
	
	/**
	 * Bedroom labels from studio upward; the last entry is open-ended.
	 */
	public static final List<String> BED_VALUES = new ArrayList<String>();
	static {
		BED_VALUES.add("studio");
		BED_VALUES.add("1 bed");
		BED_VALUES.add("2 beds");
		BED_VALUES.add("3 beds");
		BED_VALUES.add("4 beds");
		BED_VALUES.add("5+ beds");
	}
	
	/**
	 * Ids of the two price fields that get a touch listener in the constructor to request focus
	 * from touch.
	 */
	static final int[] VIEWS_WITH_TOUCH_GLITCH = {R.id.minPrice, R.id.maxPrice};
	
	/**
	 * Every lookup below assumes the id exists under actualView with the cast widget type;
	 * otherwise the cast or the listener call fails. currentTab is not set here, so it stays null
	 * until the first switchTab.
	 */
	public ListingFilterView(Activity activity, View actualView) {
		this.view = actualView;
		this.activity = activity;
		this.closeKeyboardListener = new CloseKeyboardListener();
		
		// request focus on touch for the views listed in VIEWS_WITH_TOUCH_GLITCH
		for (int i : VIEWS_WITH_TOUCH_GLITCH) {
			// This local shadows the view field; the field is the root used for every lookup.
			View view = this.view.findViewById(i);
            view.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the event unconsumed, so the field still
                            // handles the touch itself after focus is requested.
                            v.requestFocusFromTouch();
                            return false;
                        }
            });
        }
		
		studioCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.studioCheckbox);
		oneBedCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.oneBedCheckbox);
		twoBedCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.twoBedCheckbox);
		threeBedCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.threeBedCheckbox);
		fourBedCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.fourBedCheckbox);
		// List order runs from studio to four beds; fillFilterGaps depends on this index order.
		bedroomCheckboxes = new ArrayList<CustomFontCheckbox>();
		bedroomCheckboxes.add(studioCheckbox);
		bedroomCheckboxes.add(oneBedCheckbox);
		bedroomCheckboxes.add(twoBedCheckbox);
		bedroomCheckboxes.add(threeBedCheckbox);
		bedroomCheckboxes.add(fourBedCheckbox);

		// setup closeKeyboard listeners for the bedroom checkboxes
		studioCheckbox.setOnClickListener(closeKeyboardListener);
		oneBedCheckbox.setOnClickListener(closeKeyboardListener);
		twoBedCheckbox.setOnClickListener(closeKeyboardListener);
		threeBedCheckbox.setOnClickListener(closeKeyboardListener);
		fourBedCheckbox.setOnClickListener(closeKeyboardListener);

		oneBathCheckbox = (CustomFontCheckbox) this.view
				.findViewById(R.id.oneBathCheckbox);
		twoBathCheckbox = (CustomFontCheckbox) this.view
				.findViewById(R.id.twoBathCheckbox);
		threeBathCheckbox = (CustomFontCheckbox) this.view
				.findViewById(R.id.threeBathCheckbox);
		fourBathCheckbox = (CustomFontCheckbox) this.view
				.findViewById(R.id.fourBathCheckbox);
		fiveBathCheckbox = (CustomFontCheckbox) this.view
				.findViewById(R.id.fiveBathCheckbox);
		// Same ordering rule as the bedroom list, from one to five baths.
		bathroomCheckboxes = new ArrayList<CustomFontCheckbox>();
		bathroomCheckboxes.add(oneBathCheckbox);
		bathroomCheckboxes.add(twoBathCheckbox);
		bathroomCheckboxes.add(threeBathCheckbox);
		bathroomCheckboxes.add(fourBathCheckbox);
		bathroomCheckboxes.add(fiveBathCheckbox);

		lowPriceView = (CustomFontEditText) this.view.findViewById(R.id.minPrice);
		highPriceView = (CustomFontEditText) this.view.findViewById(R.id.maxPrice);

		keywordsView = (CustomFontEditText) this.view
				.findViewById(R.id.criteria_keywords);
		
		criteriaRequiresPhotosButton = (CustomFontCheckbox) this.view
				.findViewById(R.id.criteriaRequiresPhotosButton);
		
		criteriaRequiresPriceButton = (CustomFontCheckbox) this.view
				.findViewById(R.id.criteriaRequiresPriceButton);

		// These containers are shown or hidden by switchTab.
		rentSpecificFilter = this.view.findViewById(R.id.rentSpecificFilter);
		saleSpecificFilter = this.view.findViewById(R.id.saleSpecificFilter);
		petsContainer = this.view.findViewById(R.id.petsContainer);

		rentTab = (CustomFontButton) this.view.findViewById(R.id.rent_tab_button);
		saleTab = (CustomFontButton) this.view.findViewById(R.id.sale_tab_button);

		rentalCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxRental);
		subletCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxSublet);
		roommateCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxRoommate);
		corporateCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxCorporate);
		saleCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxForSale);
		newHomeCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxNewHome);
		foreclosureCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxForeclosure);
		auctionCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxAuction);
		landCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxLand);
		catsCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxCats);
		dogsCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxDogs);
		homeCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxHome);
		dividedCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxDivided);
		townhouseCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxTownhouse);
		condoCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxCondo);
		mediumCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxMedium);
		largeCheckbox = (CustomFontCheckbox) this.view.findViewById(R.id.criteriaCheckboxLarge);
		
		// Tab clicks go through switchTab, so they also clear the price fields.
		rentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(SearchTab.RENTAL);
            }
        });

		saleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(SearchTab.SALE);
            }
        });

	}

	/**
	 * The rental and sale checks are independent. For HOTEL both else branches run, which
	 * deselects both tabs and hides the rental section, the pets container and the sale section.
	 */
	private void switchTab(SearchTab newTab) {
		if (newTab == SearchTab.RENTAL) {
			rentTab.setSelected(true);
			rentSpecificFilter.setVisibility(View.VISIBLE);
			petsContainer.setVisibility(View.VISIBLE);
		} else {
			rentTab.setSelected(false);
			rentSpecificFilter.setVisibility(View.GONE);
			petsContainer.setVisibility(View.GONE);
		}

        if (newTab == SearchTab.SALE) {
			saleTab.setSelected(true);
			saleSpecificFilter.setVisibility(View.VISIBLE);
		} else {
			saleTab.setSelected(false);
			saleSpecificFilter.setVisibility(View.GONE);
                }
            
		// when switching tabs, also clear out the price
		this.setCurrentTab(newTab);
		setLowPrice(null);
		setHighPrice(null);
            }
        
	/**
	 * A null value empties the field. Otherwise intValue drops the fraction, so 1250.75 is shown
	 * as "1250".
	 */
	private void setLowPrice(Double lowPrice) {
		if (lowPrice == null) {
			lowPriceView.setText("");
		} else {
			lowPriceView.setText(Integer.toString(lowPrice.intValue()));
		}
    }

	/**
	 * Same conversion as setLowPrice, applied to the maximum price field.
	 */
	private void setHighPrice(Double highPrice) {
		if (highPrice == null) {
			highPriceView.setText("");
		} else {
			highPriceView.setText(Integer.toString(highPrice.intValue()));
	}
}

	/**
	 * A new filter passed through updateListingFilter, so fields that method does not write keep
	 * the filter's defaults.
	 */
	public MobileListingFilter buildListingFilter() {
		MobileListingFilter filter = new MobileListingFilter();
		updateListingFilter(filter);
		return filter;
	}

	/**
	 * Writes into the caller's filter in place. The prices are parsed by WidgetTool from the two
	 * price fields, and min photos becomes 1 when its box is checked and 0 when it is not.
	 */
	public void updateListingFilter(MobileListingFilter filter) {
		filter.setLowPrice(WidgetTool.getTextViewValueDouble(R.id.minPrice, view));
		filter.setHighPrice(WidgetTool.getTextViewValueDouble(R.id.maxPrice, view));
		filter.setMinPhotos(criteriaRequiresPhotosButton.isChecked() ? 1 : 0);

		// This runs before the boxes are read. If studio and three beds are checked, one and two
		// beds become checked both on screen and in the filter.
		fillFilterGaps(bedroomCheckboxes);
		filter.setStudio(studioCheckbox.isChecked());
		filter.setOneBed(oneBedCheckbox.isChecked());
		filter.setTwoBed(twoBedCheckbox.isChecked());
		filter.setThreeBed(threeBedCheckbox.isChecked());
		filter.setFourBed(fourBedCheckbox.isChecked());

		fillFilterGaps(bathroomCheckboxes);
		filter.setOneBath(oneBathCheckbox.isChecked());
		filter.setTwoBath(twoBathCheckbox.isChecked());
		filter.setThreeBath(threeBathCheckbox.isChecked());
		filter.setFourBath(fourBathCheckbox.isChecked());
		filter.setFiveBath(fiveBathCheckbox.isChecked());
        
		// For HOTEL or a null tab neither branch runs, so the filter keeps whatever pricing
		// frequency it already had.
		if(SearchTab.RENTAL.equals(getCurrentTab())){
		    filter.setPricingFrequency(PricingFrequency.MONTHLY);
        }
	    if(SearchTab.SALE.equals(getCurrentTab())){
	        filter.setPricingFrequency(PricingFrequency.ONCE);
	    }
		// The listing types are cleared and rebuilt from the boxes, so types from earlier calls do
		// not remain.
		filter.getListingTypes().clear();

		if (this.rentalCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.RENTAL);
			}
		if (this.subletCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.SUBLET);
		}
		if (this.roommateCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.ROOM);
		}
		if (this.corporateCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.CORPORATE);
			}
		if (this.saleCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.SALE);
		}
		if (this.newHomeCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.NEW_HOME);
		}
		if (this.foreclosureCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.FORECLOSURE);
			}
		if (this.auctionCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.AUCTION);
				}
		if (this.landCheckbox.isChecked()) {
			filter.getListingTypes().add(ListingType.LAND);
		}
		
		// HOTEL is added whatever the boxes say, so the list is never empty after this method.
		// sync has no box that reflects it.
		filter.getListingTypes().add(ListingType.HOTEL);

		filter.setCats(this.catsCheckbox.isChecked());
		filter.setDogs(this.dogsCheckbox.isChecked());

		// landCheckbox feeds both this list and the listing types above, so one box sets LAND in
		// both.
		filter.getPropertyTypes().clear();
		if (this.homeCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.HOUSE);
			}
		if (this.dividedCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.DIVIDED);
			}
		if (this.condoCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.CONDO);
		}
		if (this.townhouseCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.TOWNHOUSE);
		}
		if (this.mediumCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.MEDIUM);
		}
		if (this.largeCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.LARGE);
		}
		if (this.landCheckbox.isChecked()) {
			filter.getPropertyTypes().add(PropertyType.LAND);
	}

		// The raw field text is stored, which is an empty string when nothing is typed.
		filter.setKeywords(this.keywordsView.getText().toString());
		
		// Vague pricing is stored as the inverse of the require-price box; sync inverts it back.
		filter.setVaguePricing((criteriaRequiresPriceButton.isChecked() ? false : true));
	}

	/**
	 * Boxes are set first and the tab second, and prices come last. switchTab clears both price
	 * fields, so setting the prices earlier would erase them. If the pricing frequency matches
	 * none of the three, the tab stays as it is.
	 */
	public void sync(MobileListingFilter filter) {
		keywordsView.setText(filter.getKeywords());

		this.criteriaRequiresPriceButton.setChecked(!filter.getVaugePricing());
		// A null min photos value leaves the box unchecked, and so does zero.
		this.criteriaRequiresPhotosButton.setChecked((filter.getMinPhotos() != null && filter.getMinPhotos() > 0) ? true : false);

		studioCheckbox.setChecked(filter.getStudio());
		oneBedCheckbox.setChecked(filter.getOneBed());
		twoBedCheckbox.setChecked(filter.getTwoBed());
		threeBedCheckbox.setChecked(filter.getThreeBed());
		fourBedCheckbox.setChecked(filter.getFourBed());

		oneBathCheckbox.setChecked(filter.getOneBath());
		twoBathCheckbox.setChecked(filter.getTwoBath());
		threeBathCheckbox.setChecked(filter.getThreeBath());
		fourBathCheckbox.setChecked(filter.getFourBath());
		fiveBathCheckbox.setChecked(filter.getFiveBath());

		if (filter.getPricingFrequency() == PricingFrequency.MONTHLY) {
			switchTab(SearchTab.RENTAL);
		}
		if (filter.getPricingFrequency() == PricingFrequency.ONCE) {
			switchTab(SearchTab.SALE);
		}
		// DAILY leads to the HOTEL tab, which hides both the rental and sale sections.
		if (filter.getPricingFrequency() == PricingFrequency.DAILY) {
			switchTab(SearchTab.HOTEL);
		}

		// These must follow the switchTab calls above, which blank both fields.
		setLowPrice(filter.getLowPrice());
		setHighPrice(filter.getHighPrice());

		// Only membership is checked. landCheckbox is restored from the listing types alone, not
		// from the property types.
		rentalCheckbox.setChecked(filter.getListingTypes().contains(ListingType.RENTAL));
		subletCheckbox.setChecked(filter.getListingTypes().contains(ListingType.SUBLET));
		roommateCheckbox.setChecked(filter.getListingTypes().contains(ListingType.ROOM));
		corporateCheckbox.setChecked(filter.getListingTypes().contains(ListingType.CORPORATE));
		saleCheckbox.setChecked(filter.getListingTypes().contains(ListingType.SALE));
		newHomeCheckbox.setChecked(filter.getListingTypes().contains(ListingType.NEW_HOME));
		foreclosureCheckbox.setChecked(filter.getListingTypes().contains(ListingType.FORECLOSURE));
		auctionCheckbox.setChecked(filter.getListingTypes().contains(ListingType.AUCTION));
		landCheckbox.setChecked(filter.getListingTypes().contains(ListingType.LAND));

		catsCheckbox.setChecked(filter.getCats());
		dogsCheckbox.setChecked(filter.getDogs());

		// No LAND line here, since the land box was already set from the listing types.
		homeCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.HOUSE));
		dividedCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.DIVIDED));
		condoCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.CONDO));
		townhouseCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.TOWNHOUSE));
		mediumCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.MEDIUM));
		largeCheckbox.setChecked(filter.getPropertyTypes().contains(PropertyType.LARGE));
	}

	/**
	 * Only stores the value; tab selection and section visibility change only through switchTab.
	 */
	public void setCurrentTab(SearchTab tab) {
		this.currentTab = tab;
	}

	public SearchTab getCurrentTab() {
		return this.currentTab;
	}

	/**
	 * The caller supplies the search action; the cast requires the id to be a Button.
	 */
	public void setSearchButtonCallback(View.OnClickListener onClickListener) {
		((Button) view.findViewById(R.id.search_filter_search_button)).setOnClickListener(onClickListener);
	}

	/**
	 * The caller's listener goes on the button with the reset id.
	 */
	public void setCancelButtonCallback(View.OnClickListener onClickListener) {
		((Button) view.findViewById(R.id.search_filter_reset_button)).setOnClickListener(onClickListener);
	}

	/**
	 * Hides the soft keyboard using the clicked view's window token and the activity given to the
	 * constructor.
	 */
	private class CloseKeyboardListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
		};

	// checks every box lying between the first and the last checked one
	private void fillFilterGaps(List<CustomFontCheckbox> checkboxes) {
		// min becomes the first checked index and max the last, and both stay at -1 when nothing
		// is checked. With boxes 1 and 3 checked, min is 1 and max is 3, so only index 2 is
		// checked.
		int min = -1;
		int max = -1;
		for (int i = 0; i < checkboxes.size(); i++) {
			if (checkboxes.get(i).isChecked() && min == -1) {
				min = i;
			}
			// On the first checked box min has just been set, so max takes that index too; a
			// single checked box leaves min equal to max.
			if (checkboxes.get(i).isChecked() && min != -1) {
				max = i;
			}
		}
		// Covers no box checked (both -1) and exactly one checked. Boxes are only ever checked
		// here, never unchecked.
		if (min == max) {
			return;
		}
		for (int i = 0; i < checkboxes.size(); i++) {
			if (i > min && i < max) {
				checkboxes.get(i).setChecked(true);
			}
		}
	}
	
	/**
	 * HOTEL has no tab button and is reached only when sync sees DAILY pricing.
	 */
	public enum SearchTab {
		RENTAL, SALE, HOTEL
	}

	private View view;
	private Activity activity;

	/**
	 * This stays null until the first switchTab call.
	 */
	private SearchTab currentTab;

	private CustomFontCheckbox studioCheckbox;
	private CustomFontCheckbox oneBedCheckbox;
	private CustomFontCheckbox twoBedCheckbox;
	private CustomFontCheckbox threeBedCheckbox;
	private CustomFontCheckbox fourBedCheckbox;
	/**
	 * Bedroom boxes in ascending order, used only by fillFilterGaps.
	 */
	private List<CustomFontCheckbox> bedroomCheckboxes;

	private CustomFontCheckbox oneBathCheckbox;
	private CustomFontCheckbox twoBathCheckbox;
	private CustomFontCheckbox threeBathCheckbox;
	private CustomFontCheckbox fourBathCheckbox;
	private CustomFontCheckbox fiveBathCheckbox;
	/**
	 * Bathroom boxes in ascending order, used only by fillFilterGaps.
	 */
	private List<CustomFontCheckbox> bathroomCheckboxes;

	private CustomFontEditText lowPriceView;
	private CustomFontEditText highPriceView;
	private CustomFontEditText keywordsView;
	private CustomFontCheckbox criteriaRequiresPhotosButton;
	private CustomFontCheckbox criteriaRequiresPriceButton;

	private View rentSpecificFilter;
	private View saleSpecificFilter;
	private View petsContainer;
	private CustomFontButton rentTab;
	private CustomFontButton saleTab;
	
	private CustomFontCheckbox rentalCheckbox;
	private CustomFontCheckbox subletCheckbox;
	private CustomFontCheckbox roommateCheckbox;
	private CustomFontCheckbox corporateCheckbox;
	private CustomFontCheckbox saleCheckbox;
	private CustomFontCheckbox newHomeCheckbox;
	private CustomFontCheckbox foreclosureCheckbox;
	private CustomFontCheckbox auctionCheckbox;
	private CustomFontCheckbox landCheckbox;
	
	private CustomFontCheckbox catsCheckbox;  
	private CustomFontCheckbox dogsCheckbox;
	
	private CustomFontCheckbox homeCheckbox;
	private CustomFontCheckbox dividedCheckbox;
	private CustomFontCheckbox townhouseCheckbox;
	private CustomFontCheckbox condoCheckbox;
	private CustomFontCheckbox mediumCheckbox;
	private CustomFontCheckbox largeCheckbox;
	
	/**
	 * A single instance is shared by all five bedroom checkboxes.
	 */
	private CloseKeyboardListener closeKeyboardListener;
}
