/*
 * Edits a listing search filter through a long scrolling form and keeps a live count of the
 * listings that match it. The filter arrives as a fragment argument. Each control's listener
 * writes its change into that MobileListingFilter and then calls makeSearchApiCall, which sends a
 * map search tagged with TAG and shows the returned count against the largest total seen.
 * syncUIWithFilter works the other way, pushing the filter back into every control; it runs at
 * view creation and after a reset. The beds, baths, rental property type and commute time widgets
 * edit the filter through Pre/Post callbacks that hand the filter out and take an updated one
 * back, and commute choices are also written to the galdavoPrefsFile preferences.
 */
package com.galdavo.mobile.fragment;

import androidx.core.content.res.ResourcesCompat;

import widget.listener.FinalValueListener;
import widget.listener.ValueChangeListener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.CreateSavedSearchActivity;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.data.GaldaVoPlace;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontCheckbox;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontRadioButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.RadioGroupDialog;
import com.galdavo.mobile.dialog.RadioGroupDialog.DialogRadioListener;
import com.galdavo.mobile.enums.AmenityFilter;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.enums.CommuteTime;
import com.galdavo.mobile.enums.CommuteTimeOfDay;
import com.galdavo.mobile.enums.HousingRestrictionType;
import com.galdavo.mobile.enums.LaundryFilter;
import com.galdavo.mobile.enums.ListingFreshness;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.PropertyType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.BooleanTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.ui.view.CheckableRelativeLayout;
import com.galdavo.mobile.util.ui.view.HousingRestrictionExcludeLayout;
import com.galdavo.mobile.util.ui.view.HousingRestrictionShowOnlyLayout;
import com.galdavo.mobile.widgets.BathsWidget;
import com.galdavo.mobile.widgets.BedsWidget;
import com.galdavo.mobile.widgets.CommuteTimeWidget;
import com.galdavo.mobile.widgets.PropertyTypeWidget;
import com.callano.networking.ZillowNetworkingClient;

import app.res.ViewIds;
import app.res.LayoutIds;
import resources.ResourceIds;

import logging.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources4.CommonDrawables;
import app.resources4.StringRes;
import app.callback.SearchCallback;

/**
 * Implements the widget listener interfaces itself, so every widget's Pre/Post callbacks land on
 * this fragment. The hosting activity must implement FilterListingsListener, which onAttach
 * checks.
 */
public class FilterFragment extends BaseFragment implements SearchCallback,
		PropertyTypeWidget.PropertyTypeListener, BedsWidget.BedsWidgetListener, BathsWidget.BathsWidgetListener,
		CommuteTimeWidget.CommuteTimeWidgetListener {

	/**
	 * Also serves as the request tag: every search this fragment sends is tagged with it, so
	 * cancelRequest(TAG) in makeSearchApiCall, makeInitialSearchCall and onStop reaches any of
	 * them still pending.
	 */
	private static final String TAG = FilterFragment.class.getSimpleName();

	private static final String GA_LABEL_FILTER_SCREEN = "FilterScreen";
	private static final String GA_CATEGORY_SEARCH_BY_COMMUTE = "SearchByCommute";

	/**
	 * Length of the scroll animation that moves the advanced-filters button up when that section
	 * is expanded.
	 */
	private static final long ADVANCE_FILTER_OPEN_DURATION_MILLISECONDS = 750;

	/**
	 * Argument keys read back in onCreate; the filter key is reused as the Intent extra name when
	 * the saved-search screen is opened.
	 */
	private static final String ARG_KEY_EDITING_ALERT_FILTER = "editingAlertFilter";
	private static final String ARG_KEY_MOBILE_LISTING_FILTER = "mobileListingFilter";

	/**
	 * Price bounds are seekbar notches, not money; priceForNotch maps a notch to a price. At the
	 * rental top notch 61 the formula gives (61 - 50) * 500 + 5000 = 10,500, and at the sale top
	 * notch 147 it gives (147 - 70) * 250,000 + 1,000,000 = 20,250,000, but a thumb left at the
	 * top stores no high price at all.
	 */
	private static final float MIN_PRICE = 0f;
	private static final float MAX_PRICE_SALE = 147.00f;
	private static final float MAX_PRICE_RENTAL = 61.00f;
	/**
	 * Static and mutable, so its value is shared by every instance of the fragment. onViewCreated
	 * sets it from the current filter's rental flag before the price bar, both price listeners and
	 * syncUIWithFilter read it.
	 */
	private static float MAX_PRICE = MAX_PRICE_RENTAL;

	/**
	 * Square-footage bar bounds in notches of 200 square feet each, so the top notch 51 would read
	 * 10,200 but is stored as no maximum.
	 */
	private static final float MIN_SQFT = 0f;
	private static final float MAX_SQFT = 51f;

	/**
	 * Kept from onCreateView for building the housing-restriction rows in createExcludeLayout and
	 * createShowOnlyLayout, so those must run after onCreateView.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * Largest listing total known since the view was created. makeInitialSearchCall sets it from
	 * the baseline search and makeSearchApiCall only ever raises it; it is the denominator of the
	 * result text and the count shown when nothing has changed.
	 */
	private int totalNumberOfListings;

	/**
	 * Last low-price notch reported to analytics; finalValue compares against it so a low-price
	 * event is sent only when that thumb actually moved.
	 */
	private float currentLowPrice = 0F;
	/**
	 * This starts from MAX_PRICE and is set again once onViewCreated picks the rental or sale
	 * top notch.
	 */
	private float currentHighPrice = MAX_PRICE;

	/**
	 * The filter being edited, shared by every listener. The widget Post callbacks and
	 * makeSearchApiCall(MobileListingFilter) replace this reference, so code must read the field
	 * afresh rather than hold on to an older instance.
	 */
	private MobileListingFilter mobileListingFilter;
	private boolean editingAlertFilter;
	/**
	 * True while syncUIWithFilter pushes amenity and furnished states into their checkboxes; those
	 * two check-change listeners return early so the sync is not taken as user input and does not
	 * send analytics.
	 */
	private boolean syncingUI;

	private LinearLayout filterCommuteSection;
	private CustomFontTextView addCommuteButton;
	private RelativeLayout detailedCommuteFilterView;
	private CustomFontTextView editCommuteTextView;
	private CustomFontTextView commuteAddressTextView;
	private CustomFontTextView commuteModeTextView;
	private RelativeLayout commuteModeDropDownBox;
	private CustomFontTextView commuteTimeDayTextView;
	private RelativeLayout commuteTimeDropDownBox;
	private CustomFontTextView filterResultDesc;
	private CustomFontTextView filterResultSubDesc;
	private CustomFontTextView alertMessage;
	private CustomFontTextView alertSavedMessage;
	private RelativeLayout getAlertsContainer;
	private CustomFontTextView clearFilterButton;
	private CrystalRangeSeekbar priceRangeBar;
	private CustomFontTextView priceRangeText;
	private BedsWidget bedsContainer;
	private BathsWidget bathsContainer;
	private CustomFontCheckbox noPetsButton;
	private CustomFontCheckbox dogButton;
	private CustomFontCheckbox catButton;
	private PropertyTypeWidget rentalPropertyTypeContainer;
	private LinearLayout salePropertyTypeContainer;
	/**
	 * Every individual sale property type box, without the any box;
	 * areAnyPropertyTypeOptionsSelected scans this list and the any click unchecks all of it.
	 */
	private final List<CustomFontCheckbox> propertyTypeCheckboxesSale = new ArrayList<CustomFontCheckbox>();
	private CustomFontCheckbox anyPropertyButtonSale;
	private CustomFontCheckbox apartmentPropertyButtonSale;
	private CustomFontCheckbox condoPropertyButtonSale;
	private CustomFontCheckbox duplexPropertyButtonSale;
	private CustomFontCheckbox housePropertyButtonSale;
	private CustomFontCheckbox townhousePropertyButtonSale;
	private CustomFontCheckbox landPropertyButtonSale;
	private CrystalRangeSeekbar sqftRangeBar;
	private CustomFontTextView sqftRangeText;
	private LinearLayout advanceFilterLayout;
	private LinearLayout advanceFiltersButton;
	private ImageView advanceFiltersArrowImage;
	private TextView advanceFiltersTextView;
	private LinearLayout featuredFiltersLayout;
	private CheckableRelativeLayout seeOnlyOpenHousesLayout;
	private CustomFontCheckbox seeOnlyOpenHousesCheckbox;
	private CustomFontEditText keywordsEditText;
	private LinearLayout getAlertsButton;
	private CommuteTimeWidget commuteTimeContainer;

	private ScrollView scrollView;

	private OnlyPromosCheckChangeListener onlyPromosCheckChangeListener;
	private CustomFontCheckbox onlyPromosCheckbox;
	private AcceptsGaldaVoApplicationsCheckChangeListener acceptsGaldaVoApplicationsCheckChangeListener;
	private CustomFontCheckbox acceptsOnlineApplicationsCheckbox;
	private ForRentByOwnerCheckChangeListener forRentByOwnerCheckChangeListener;
	private CustomFontCheckbox forRentByOwnerCheckbox;

	private PetsClickListener petsClickListener;
	private CommuteClickListener commuteClickListener;
	private LaundryClickListener laundryClickListener;
	private AmenityCheckChangeListener amenityCheckChangeListener;
	private FurnishedCheckChangeListener furnishedCheckChangeListener;

	private RequiresPhotosCheckChangeListener requiresPhotosCheckChangeListener;
	private RequiresPriceCheckChangeListener requiresPriceCheckChangeListener;
	private CustomFontCheckbox requiresPhotoCheckbox;
	private CustomFontCheckbox requiresPriceCheckbox;
	private ListingFreshnessClickListener listingFreshnessClickListener;
	private CustomFontRadioButton anyListingFreshnessButton;
	private CustomFontRadioButton oneHourListingFreshnessButton;
	private CustomFontRadioButton oneDayListingFreshnessButton;
	private CustomFontRadioButton sevenDaysListingFreshnessButton;
	private CustomFontRadioButton thirtyDaysListingFreshnessButton;
	private PropertyTypeSaleClickListener propertyTypeSaleClickListener;
	private CustomFontCheckbox anyLaundryCheckbox;
	private CustomFontCheckbox inUnitLaundryCheckbox;
	private CustomFontCheckbox sharedLaundryCheckbox;
	private CustomFontCheckbox airConditionCheckbox;
	private CustomFontCheckbox heatingCheckbox;
	private CustomFontCheckbox parkingCheckbox;
	private CustomFontCheckbox gatedEntryCheckbox;
	private CustomFontCheckbox doormanCheckbox;
	private CustomFontCheckbox gymCheckbox;
	private CustomFontCheckbox poolCheckbox;
	private CustomFontCheckbox dishwasherCheckbox;
	private CustomFontCheckbox furnishedCheckbox;

	private AcceptsSection8CheckChangeListener acceptsSection8CheckChangeListener;
	private CustomFontCheckbox acceptsSection8Checkbox;

	private CustomFontRadioButton excludeHousingRestrictionsButton;
	private CustomFontRadioButton showOnlyHousingRestrictionsButton;
	private LinearLayout excludeLayout;
	private LinearLayout showOnlyLayout;
	private CustomFontTextView housingRestrictionsHeaderText;
	private CustomFontTextView housingRestrictionMessageToUser;

	private FilterListingsListener filterListingsListener;

	/**
	 * Row objects for the two housing restriction modes, rebuilt by createExcludeLayout and
	 * createShowOnlyLayout. Each mode's radio button unchecks every row of the other list, so
	 * selections are only held in one mode at a time.
	 */
	private final List<HousingRestrictionExcludeLayout> excludedRestrictionsList = new ArrayList<>();
	private final List<HousingRestrictionShowOnlyLayout> showOnlyRestrictionsList = new ArrayList<>();
	/**
	 * Restriction types for the current listing kind; onViewCreated replaces it with a copy of the
	 * rental or sale set, and both row lists are built from it.
	 */
	private List<HousingRestrictionType> housingRestrictionTypes = new ArrayList<>();

	/**
	 * Stores the filter and the editing flag as arguments, so onCreate can read them back even
	 * when the system recreates the fragment.
	 */
	public static FilterFragment newInstance(MobileListingFilter mobileListingFilter, boolean isEditingAlertFilter) {
		Bundle arguments = new Bundle();
		arguments.putParcelable(ARG_KEY_MOBILE_LISTING_FILTER, mobileListingFilter);
		arguments.putBoolean(ARG_KEY_EDITING_ALERT_FILTER, isEditingAlertFilter);
		FilterFragment fragment = new FilterFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Host contract: performSearch receives the current filter when the user leaves with the back
	 * key or applyFilter is called, and getFilteredArea supplies the label of the detailed
	 * analytics events.
	 */
	public interface FilterListingsListener {
		void performSearch(MobileListingFilter mobileListingFilter);

		String getFilteredArea();
	}

	@Override
	public void onAttach(Activity activity) {
		// Fails at once with a ClassCastException naming the activity if it does not implement
		// FilterListingsListener, since the back key and applyFilter call the listener without a
		// null check.
		super.onAttach(activity);
		try {
			filterListingsListener = (FilterListingsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement FilterListingsListener");
		}
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the arguments, falls back to an empty filter when none was passed, makes sure the
		// filter has a search area, and builds the listener objects; those must exist before
		// onViewCreated attaches them.
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mobileListingFilter = getArguments().getParcelable(ARG_KEY_MOBILE_LISTING_FILTER);
			editingAlertFilter =  getArguments().getBoolean(ARG_KEY_EDITING_ALERT_FILTER);
		}

		if (mobileListingFilter == null) {
			mobileListingFilter = new MobileListingFilter();
		}

		// if there isn't a lat/lon or bounding box already set so that we have
		// some area to search, then default the bounding box to the whole US
		if (mobileListingFilter.getLat() == null
				&& mobileListingFilter.getLon() == null
				&& mobileListingFilter.getMaxLat() == null
				&& mobileListingFilter.getMinLat() == null
				&& mobileListingFilter.getMaxLon() == null
				&& mobileListingFilter.getMinLon() == null) {
			// Applied only when all six coordinates are null; a filter with even one of them set
			// keeps its area unchanged.
			mobileListingFilter.setMaxLon(-66.94);
			mobileListingFilter.setMinLon(-124.39);
			mobileListingFilter.setMaxLat(49.38);
			mobileListingFilter.setMinLat(25.82);
		}

		// initialize all listeners
		petsClickListener = new PetsClickListener();
		commuteClickListener = new CommuteClickListener();
		laundryClickListener = new LaundryClickListener();
		amenityCheckChangeListener = new AmenityCheckChangeListener();
		requiresPhotosCheckChangeListener = new RequiresPhotosCheckChangeListener();
		requiresPriceCheckChangeListener = new RequiresPriceCheckChangeListener();
		forRentByOwnerCheckChangeListener = new ForRentByOwnerCheckChangeListener();
		onlyPromosCheckChangeListener = new OnlyPromosCheckChangeListener();
		acceptsGaldaVoApplicationsCheckChangeListener = new AcceptsGaldaVoApplicationsCheckChangeListener();
		listingFreshnessClickListener = new ListingFreshnessClickListener();
		propertyTypeSaleClickListener = new PropertyTypeSaleClickListener();
		furnishedCheckChangeListener = new FurnishedCheckChangeListener();
		acceptsSection8CheckChangeListener = new AcceptsSection8CheckChangeListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");

		this.layoutInflater = inflater;

		// Only inflates the layout; every control is looked up and wired in onViewCreated.
		return inflater.inflate(LayoutIds.fragment_filter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Finds and wires every control, then ends with syncUIWithFilter and makeInitialSearchCall
		// in that order; both touch controls assigned earlier in this method, so new controls must
		// be set up before them.
		super.onViewCreated(view, savedInstanceState);

		Logger.info(TAG, "onViewCreated()");

		// Cleared so the result text waits for a fresh baseline total from makeInitialSearchCall
		// instead of a count from an earlier view.
		totalNumberOfListings = 0;

		scrollView = (ScrollView) view.findViewById(ViewIds.filter_scroll_view);

		filterResultDesc = (CustomFontTextView) view.findViewById(ViewIds.filter_result_desc);
		filterResultSubDesc = (CustomFontTextView) view.findViewById(ViewIds.filter_result_sub_desc);
		alertMessage = (CustomFontTextView) view.findViewById(ViewIds.alert_message);
		alertSavedMessage = (CustomFontTextView) view.findViewById(ViewIds.alert_saved_message);
		getAlertsContainer = (RelativeLayout) view.findViewById(ViewIds.get_alerts_container);
		// The alerts entry point is hidden in an instant app and while an existing alert's filter
		// is being edited; only a new filter outside an instant app shows it.
		if (InstantAppTool.isInstantApp(getActivity())) {
			getAlertsContainer.setVisibility(View.GONE);
		} else {
			// if we're in EditingAlertFilter, we don't allow to get new alert on edited-filter
			if (editingAlertFilter) {
				getAlertsContainer.setVisibility(View.GONE);
			} else {
				//show getAlertsContainer for NEW filter
				getAlertsContainer.setVisibility(View.VISIBLE);
			}
		}

		clearFilterButton = (CustomFontTextView) view.findViewById(ViewIds.clear_filter_button);
		clearFilterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reset is logged first, then resetFilter rewrites both the filter and every
				// control.
				EventData eventData = new EventData.EventDataBuilder()
						.setEventTypeId(AnalyticsEvent.RESET_FILTER)
						.build();
				AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
						getString(ResourceIds.analytics_filter_screen), getString(ResourceIds.analytics_reset_filter_action),
						getString(ResourceIds.analytics_reset_filter_label), getString(ResourceIds.analytics_reset_filter_detail));
				HPAnalytics.Companion.sendEvent(analyticsData);

				resetFilter();
			}
		});

		// The root view is made focusable and given focus so that its key listener receives the
		// back key.
		if (getView() != null) {
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back hands the current filter to the activity and returns true, consuming
					// the key so the default back handling does not also run; every other key is
					// passed on.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Logger.verbose(TAG, "MobileListingFilter: " + mobileListingFilter.toRequestString());
						filterListingsListener.performSearch(mobileListingFilter);
						return true;
					}
					return false;
				}
			});
		}

		getAlertsButton = (LinearLayout) view.findViewById(ViewIds.get_alerts_button);
		// Opens the saved-search screen with the current filter; a RESULT_OK reply is handled in
		// onActivityResult, which swaps this button for the saved message.
		getAlertsButton.setOnClickListener(view1 -> {

			EventData eventData = new EventData.EventDataBuilder()
					.setEventCategory("UserAction")
					.setEventAction("GetAlerts")
					.setEventLabel(getTagName())
					.setEventValue(0L)
					.setEventTypeId(AnalyticsEvent.OPEN_SEARCH_ALERT_MODAL).build();
			AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
					getString(ResourceIds.analytics_filter_screen), getString(ResourceIds.analytics_filter_action),
					getString(ResourceIds.analytics_get_alerts_label), getString(ResourceIds.analytics_filter_detail));
			HPAnalytics.Companion.sendEvent(analyticsData);

			Intent intent = new Intent(getActivity(), CreateSavedSearchActivity.class);
			intent.putExtra("fromFilterScreen", true);
			intent.putExtra(ARG_KEY_MOBILE_LISTING_FILTER, mobileListingFilter);
			startActivityForResult(intent, GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE);
		});


		// Must run before the bar is configured, since MAX_PRICE sets the bar's top and the
		// end-of-bar cases in both price listeners and in syncUIWithFilter.
		if (mobileListingFilter.isRental()) {
			FilterFragment.MAX_PRICE = FilterFragment.MAX_PRICE_RENTAL;
		} else {
			FilterFragment.MAX_PRICE = FilterFragment.MAX_PRICE_SALE;
		}
		currentHighPrice = MAX_PRICE;
		priceRangeText = (CustomFontTextView) view.findViewById(ViewIds.price_range_text);
		priceRangeBar = (CrystalRangeSeekbar) view.findViewById(ViewIds.price_range_bar);
		priceRangeBar.setMinValue(MIN_PRICE);
		priceRangeBar.setMaxValue(MAX_PRICE);
		final NumberFormat priceNumberFormat = NumberFormat.getIntegerInstance(Locale.US);
		priceRangeBar.setOnRangeSeekbarChangeListener(new ValueChangeListener() {
			@Override
			public void valueChanged(Number minValue, Number maxValue) {
				// Runs while the thumbs move and only changes the text. With a rental filter,
				// thumbs at 30 and 61 give 30 > 0 and 61 >= 61, so the min-and-up text with 3,000;
				// thumbs at 0 and 61 fall through to the any text.
				float minNotch = minValue.floatValue();
				float maxNotch = maxValue.floatValue();

				if (minNotch == maxNotch) {
					// Equal thumbs are tested first, so a pair at 0 and 0 shows a single value of
					// 0 instead of the any text.
					priceRangeText.setText(getString(ResourceIds.price_single_value, priceNumberFormat.format(priceForNotch(minNotch))));
				} else if (minNotch > MIN_PRICE && maxNotch < MAX_PRICE) {
					priceRangeText.setText(getString(ResourceIds.price_range_values, priceNumberFormat.format(priceForNotch(minNotch)),
							priceNumberFormat.format(priceForNotch(maxNotch))));
				} else if (minNotch > MIN_PRICE && maxNotch >= MAX_PRICE) {
					priceRangeText.setText(getString(ResourceIds.price_min_and_up, priceNumberFormat.format(priceForNotch(minNotch))));
				} else if (minNotch == MIN_PRICE && maxNotch < MAX_PRICE) {
					priceRangeText.setText(getString(ResourceIds.price_up_to_max, priceNumberFormat.format(priceForNotch(maxNotch))));
				} else {
					priceRangeText.setText(getString(ResourceIds.price_any));
				}
			}
		});
		// after price is finalized, update the mobilelisting filter
		priceRangeBar.setOnRangeSeekbarFinalValueListener(new FinalValueListener() {
			@Override
			public void finalValue(Number minValue, Number maxValue) {
				// Runs when a thumb is released. A thumb at either end of the bar clears that
				// bound to null, so the bar's full range means no price limit; otherwise the notch
				// is converted. For a sale filter a low thumb released at 60 stores (60 - 50) *
				// 25,000 + 500,000 = 750,000.
				float minNotch = minValue.floatValue();
				float maxNotch = maxValue.floatValue();

				if (minNotch == MIN_PRICE) {
					mobileListingFilter.setLowPrice(null);
				} else {
					Double price = priceForNotch(minValue.doubleValue());
					mobileListingFilter.setLowPrice(price);
				}

				if (maxNotch >= MAX_PRICE) {
					mobileListingFilter.setHighPrice(null);
				} else {
					Double price = priceForNotch(maxValue.doubleValue());
					mobileListingFilter.setHighPrice(price);
				}

				// Each end fires its own analytics event, and only when its notch differs from the
				// last released one; the action text reuses what valueChanged has already written.
				if (currentLowPrice != minNotch) {
					currentLowPrice = minNotch;
					sendNewlaneEvent(AnalyticsEvent.LOW_PRICE_FILTER, getString(ResourceIds.analytics_low_price_label),
							("Price-" + priceRangeText.getText().toString()), 0L);
				}

				if (currentHighPrice != maxNotch) {
					currentHighPrice = maxNotch;
					sendNewlaneEvent(AnalyticsEvent.HIGH_PRICE_FILTER, getString(ResourceIds.analytics_high_price_label),
							("Price-" + priceRangeText.getText().toString()), 0L);
				}

				// Searches after both bounds are written, so the request carries the new range.
				makeSearchApiCall();
			}
		});

		bedsContainer = (BedsWidget) view.findViewById(ViewIds.beds_container);
		// The beds and baths widgets report through onBedsPreClicked/onBedsPostClicked and the
		// bath pair on this fragment.
		bedsContainer.setOnWidgetButtonClickListener(this);

		bathsContainer = (BathsWidget) view.findViewById(ViewIds.baths_container);
		bathsContainer.setOnWidgetButtonClickListener(this);

		noPetsButton = (CustomFontCheckbox) view.findViewById(ViewIds.no_pets_button);
		// All three pet boxes share one click listener, which tells them apart by identity.
		noPetsButton.setOnClickListener(petsClickListener);
		dogButton = (CustomFontCheckbox) view.findViewById(ViewIds.dog_button);
		dogButton.setOnClickListener(petsClickListener);
		catButton = (CustomFontCheckbox) view.findViewById(ViewIds.cat_button);
		catButton.setOnClickListener(petsClickListener);

		//Commute Section Views
		filterCommuteSection = (LinearLayout) view.findViewById(ViewIds.filter_commute_section);
		addCommuteButton = (CustomFontTextView) view.findViewById(ViewIds.add_commute_button);
		detailedCommuteFilterView = (RelativeLayout) view.findViewById(ViewIds.detailed_commute_filter_view);
		editCommuteTextView = (CustomFontTextView) view.findViewById(ViewIds.edit_commute_text);
		commuteAddressTextView = (CustomFontTextView) view.findViewById(ViewIds.commute_address_text);
		commuteModeTextView = (CustomFontTextView) view.findViewById(ViewIds.commute_mode_text);
		commuteModeDropDownBox = (RelativeLayout) view.findViewById(ViewIds.commute_mode_drop_down_box);
		commuteTimeDayTextView = (CustomFontTextView) view.findViewById(ViewIds.commute_time_day_text);
		commuteTimeDropDownBox = (RelativeLayout) view.findViewById(ViewIds.commute_time_drop_down_box);
		commuteTimeContainer = (CommuteTimeWidget) view.findViewById(ViewIds.commute_time_container);

		addCommuteButton.setOnClickListener(commuteClickListener);
		editCommuteTextView.setOnClickListener(commuteClickListener);
		commuteAddressTextView.setOnClickListener(commuteClickListener);
		commuteModeDropDownBox.setOnClickListener(commuteClickListener);
		commuteTimeDropDownBox.setOnClickListener(commuteClickListener);

		commuteTimeContainer.setOnWidgetButtonClickListener(this);

		// A filter with commute coordinates opens the detailed commute view. Without them the
		// stored commute address is removed (a null value removes the key), so syncUIWithFilter
		// later reads the empty default.
		if (mobileListingFilter.getCommuteLats() != null
				&& mobileListingFilter.getCommuteLons() != null) {
			expandCommuteFilterView();
		} else {
			GaldaVoApplication
					.getInstance()
					.getSharedPreferences("galdavoPrefsFile",
							Context.MODE_PRIVATE).edit()
					.putString("commuteAddress", null).apply();
		}

		// Set the default HDP commute onto the filter
		updateHDPCommuteMode();
		// end Commute section

		anyLaundryCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.any_laundry_checkbox);
		// Each laundry box carries its LaundryFilter as a tag, which syncUIWithFilter looks up in
		// the filter. These boxes use click listeners, so setChecked calls made in code never
		// reach LaundryClickListener.
		anyLaundryCheckbox.setTag(LaundryFilter.ANY);
		anyLaundryCheckbox.setOnClickListener(laundryClickListener);
		inUnitLaundryCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.in_unit_laundry_checkbox);
		inUnitLaundryCheckbox.setTag(LaundryFilter.IN_UNIT);
		inUnitLaundryCheckbox.setOnClickListener(laundryClickListener);
		sharedLaundryCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.shared_laundry_checkbox);
		sharedLaundryCheckbox.setTag(LaundryFilter.SHARED);
		sharedLaundryCheckbox.setOnClickListener(laundryClickListener);
		// Amenity boxes carry their AmenityFilter as a tag; one shared listener adds or removes
		// that tag in the filter and picks the analytics event from it.
		airConditionCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.air_condition_checkbox);
		airConditionCheckbox.setTag(AmenityFilter.AIR_CONDITION);
		// This is a check-change listener; the setChecked calls in syncUIWithFilter reach it but
		// are ignored.
		airConditionCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		heatingCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.heating_checkbox);
		heatingCheckbox.setTag(AmenityFilter.HEATING);
		heatingCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		parkingCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.parking_checkbox);
		parkingCheckbox.setTag(AmenityFilter.PARKING);
		parkingCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		gatedEntryCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.gated_entry_checkbox);
		gatedEntryCheckbox.setTag(AmenityFilter.GATED_ENTRY);
		gatedEntryCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		doormanCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.doorman_checkbox);
		doormanCheckbox.setTag(AmenityFilter.DOORMAN);
		doormanCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		gymCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.gym_checkbox);
		gymCheckbox.setTag(AmenityFilter.GYM);
		gymCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		poolCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.pool_checkbox);
		poolCheckbox.setTag(AmenityFilter.POOL);
		poolCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		dishwasherCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.dishwasher_checkbox);
		dishwasherCheckbox.setTag(AmenityFilter.DISHWASHER);
		dishwasherCheckbox.setOnCheckedChangeListener(amenityCheckChangeListener);
		furnishedCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.furnished_checkbox);
		// Furnished has no tag and its own listener, because it sets a single boolean on the
		// filter rather than an amenity entry.
		furnishedCheckbox.setOnCheckedChangeListener(furnishedCheckChangeListener);

		//property type rent
		rentalPropertyTypeContainer = (PropertyTypeWidget) view.findViewById(ViewIds.rental_property_type_container);
		// The rental type widget reports through onPropertyTypePreClicked and
		// onPropertyTypePostClicked on this fragment.
		rentalPropertyTypeContainer.setOnWidgetButtonClickListener(this);

		//property type sale
		salePropertyTypeContainer = (LinearLayout) view.findViewById(ViewIds.sale_property_type_container);
		anyPropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.any_property_button_sale);
		anyPropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		// The any box's tag is the full sale type list and the apartment box's tag is a list too,
		// while the other boxes carry one PropertyType; PropertyTypeSaleClickListener casts by
		// these tag types.
		anyPropertyButtonSale.setTag(PropertyType.SALE_PROPERTY_TYPES);
		apartmentPropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.apartment_property_button_sale);
		apartmentPropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		apartmentPropertyButtonSale.setTag(PropertyType.APARTMENT_VALUES);
		condoPropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.condo_property_button_sale);
		condoPropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		condoPropertyButtonSale.setTag(PropertyType.CONDO);
		duplexPropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.duplex_property_button_sale);
		duplexPropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		duplexPropertyButtonSale.setTag(PropertyType.DIVIDED);
		housePropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.house_property_button_sale);
		housePropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		housePropertyButtonSale.setTag(PropertyType.HOUSE);
		townhousePropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.townhouse_property_button_sale);
		townhousePropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		townhousePropertyButtonSale.setTag(PropertyType.TOWNHOUSE);
		landPropertyButtonSale = (CustomFontCheckbox) view.findViewById(ViewIds.land_property_button_sale);
		landPropertyButtonSale.setOnClickListener(propertyTypeSaleClickListener);
		landPropertyButtonSale.setTag(PropertyType.LAND);

		// The any box is left out on purpose, so the list holds only boxes that stand for specific
		// types.
		propertyTypeCheckboxesSale.add(apartmentPropertyButtonSale);
		propertyTypeCheckboxesSale.add(condoPropertyButtonSale);
		propertyTypeCheckboxesSale.add(duplexPropertyButtonSale);
		propertyTypeCheckboxesSale.add(housePropertyButtonSale);
		propertyTypeCheckboxesSale.add(townhousePropertyButtonSale);
		propertyTypeCheckboxesSale.add(landPropertyButtonSale);

		// Only one property type section is shown: the sale boxes for sale filters, the rental
		// widget for rental ones.
		if (mobileListingFilter.isRental()) {
			salePropertyTypeContainer.setVisibility(View.GONE);
			rentalPropertyTypeContainer.setVisibility(View.VISIBLE);
		} else {
			salePropertyTypeContainer.setVisibility(View.VISIBLE);
			rentalPropertyTypeContainer.setVisibility(View.GONE);
		}

		sqftRangeText = (CustomFontTextView) view.findViewById(ViewIds.sqft_range_text);
		sqftRangeBar = (CrystalRangeSeekbar) view.findViewById(ViewIds.sqft_range_bar);
		sqftRangeBar.setMinValue(MIN_SQFT);
		sqftRangeBar.setMaxValue(MAX_SQFT);
		final NumberFormat sqftNumberFormat = NumberFormat.getIntegerInstance(Locale.US);
		sqftRangeBar.setOnRangeSeekbarChangeListener(new ValueChangeListener() {
			@Override
			public void valueChanged(Number minValue, Number maxValue) {
				// Same case order as the price text. Thumbs at 5 and 51 give 5 > 0 and 51 >= 51,
				// so the min-and-up text with 5 * 200 = 1,000; thumbs at 0 and 51 show the any
				// text.
				float minNotch = minValue.floatValue();
				float maxNotch = maxValue.floatValue();

				if (minNotch == maxNotch) {
					sqftRangeText.setText(getString(ResourceIds.sqft_single_value, sqftNumberFormat.format(squareFootageForNotch(minNotch))));
				} else if (minNotch > MIN_SQFT && maxNotch < MAX_SQFT) {
					sqftRangeText.setText(getString(ResourceIds.sqft_range_values, sqftNumberFormat.format(squareFootageForNotch(minNotch)),
							sqftNumberFormat.format(squareFootageForNotch(maxNotch))));
				} else if (minNotch > MIN_SQFT && maxNotch >= MAX_SQFT) {
					sqftRangeText.setText(getString(ResourceIds.sqft_min_and_up, sqftNumberFormat.format(squareFootageForNotch(minNotch))));
				} else if (minNotch == MIN_SQFT && maxNotch < MAX_SQFT) {
					sqftRangeText.setText(getString(ResourceIds.sqft_up_to_max, sqftNumberFormat.format(squareFootageForNotch(maxNotch))));
				} else {
					sqftRangeText.setText(getString(ResourceIds.sqft_any));
				}
			}
		});
		// after square footage is finalized, update the mobilelisting filter
		sqftRangeBar.setOnRangeSeekbarFinalValueListener(new FinalValueListener() {
			@Override
			public void finalValue(Number minValue, Number maxValue) {
				// A thumb at 0 or at the top clears that bound; otherwise notch times 200 is
				// stored, so a max thumb at 10 stores 2,000. Unlike price, no analytics events are
				// sent here.
				float minNotch = minValue.floatValue();
				float maxNotch = maxValue.floatValue();

				if (minNotch == MIN_SQFT) {
					mobileListingFilter.setMinSqft(null);
				} else {
					Double squareFootage = squareFootageForNotch(minValue.doubleValue());
					mobileListingFilter.setMinSqft(squareFootage);
				}

				if (maxNotch >= MAX_SQFT) {
					mobileListingFilter.setMaxSqft(null);
				} else {
					Double squareFootage = squareFootageForNotch(maxValue.doubleValue());
					mobileListingFilter.setMaxSqft(squareFootage);
				}

				makeSearchApiCall();

			}
		});

		advanceFilterLayout = (LinearLayout) view.findViewById(ViewIds.advance_filter_layout);
		advanceFiltersTextView = (TextView) view.findViewById(ViewIds.advance_filters_text);
		advanceFiltersArrowImage = (ImageView) view.findViewById(ViewIds.advance_filters_arrow_image);
		advanceFiltersButton = (LinearLayout) view.findViewById(ViewIds.advance_filters_button);
		advanceFiltersButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapse the advanced filters if they are showing
				if (advanceFilterLayout.getVisibility() == View.VISIBLE) {
					// The toggle uses the section's visibility as its state; the prompt text and
					// the arrow image follow it in both directions.
					advanceFilterLayout.setVisibility(View.GONE);
					advanceFiltersTextView.setText(getString(ResourceIds.more_filters_prompt));

					advanceFiltersArrowImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), CommonDrawables.ic_arrow_more, null));
				} else {
					// Expand the advanced filters
					advanceFilterLayout.setVisibility(View.VISIBLE);
					advanceFiltersTextView.setText(getString(ResourceIds.less_filters_prompt));
					// After expanding, the button asks its parent to treat it as the focused
					// child, which lets an enclosing scroll container bring it into view before
					// the animation runs.
					advanceFiltersArrowImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), CommonDrawables.ic_arrow_less, null));
					// Find the parent (container) view
					advanceFiltersButton.getParent()
                            .requestChildFocus(advanceFiltersButton, advanceFiltersButton);
					// Post a message to do the scrolling
					scrollView.post(new Runnable() {
						// Posted to the scroll view so it runs later on the UI thread; it animates
						// scrollY to the button's top position within its parent over
						// ADVANCE_FILTER_OPEN_DURATION_MILLISECONDS.
						@Override
						public void run() {
							// Animate the scroll
							ObjectAnimator
									.ofInt(scrollView,
											"scrollY",
											new int[] { advanceFiltersButton
													.getTop() })
									.setDuration(
											FilterFragment.ADVANCE_FILTER_OPEN_DURATION_MILLISECONDS)
									.start();
						}
					});
				}
			}
		});

		// When the filter already uses an advanced option, the section is shown open and the
		// toggle button is hidden, so the section cannot be collapsed on this view.
		if (shouldShowAdvanceFilterLayout()) {
			advanceFiltersButton.setVisibility(View.GONE);
			advanceFilterLayout.setVisibility(View.VISIBLE);
		} else {
			advanceFiltersButton.setVisibility(View.VISIBLE);
			advanceFilterLayout.setVisibility(View.GONE);
		}

		requiresPhotoCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.requires_photo_checkbox);
		requiresPhotoCheckbox.setOnCheckedChangeListener(requiresPhotosCheckChangeListener);
		requiresPriceCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.requires_price_checkbox);
		requiresPriceCheckbox.setOnCheckedChangeListener(requiresPriceCheckChangeListener);
		forRentByOwnerCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.for_rent_by_owner_checkbox);
		forRentByOwnerCheckbox.setOnCheckedChangeListener(forRentByOwnerCheckChangeListener);

		acceptsSection8Checkbox = (CustomFontCheckbox) view.findViewById(ViewIds.accepts_section8_checkbox);
		acceptsSection8Checkbox.setOnCheckedChangeListener(acceptsSection8CheckChangeListener);
		// The Section 8 box is shown only when the session manager reports support; its listener
		// is attached either way.
		if (!GaldaVoApplication.getInstance().getSessionManager().isSection8Supported()) {
			acceptsSection8Checkbox.setVisibility(View.GONE);
		} else {
			acceptsSection8Checkbox.setVisibility(View.VISIBLE);
		}

		onlyPromosCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.only_promos_checkbox);
		onlyPromosCheckbox.setOnCheckedChangeListener(onlyPromosCheckChangeListener);

		acceptsOnlineApplicationsCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.accepts_online_applications_checkbox);
		acceptsOnlineApplicationsCheckbox.setOnCheckedChangeListener(acceptsGaldaVoApplicationsCheckChangeListener);

		featuredFiltersLayout = (LinearLayout) view.findViewById(ViewIds.featured_filters_layout);
		seeOnlyOpenHousesLayout = (CheckableRelativeLayout) view.findViewById(ViewIds.see_only_open_houses_layout);
		seeOnlyOpenHousesCheckbox = (CustomFontCheckbox) view.findViewById(ViewIds.see_only_open_houses_checkbox);
		// The box and the row mirror each other: tapping the row toggles the box, the box's change
		// checks the row, and the row's change writes openHouse and searches.
		seeOnlyOpenHousesCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				seeOnlyOpenHousesLayout.setChecked(isChecked);
			}
		});
		seeOnlyOpenHousesLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				seeOnlyOpenHousesCheckbox.toggle();
			}
		});
		seeOnlyOpenHousesLayout.setOnCheckedChangeListener(new CheckableRelativeLayout.LayoutOnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(View view, boolean isChecked) {
				// Unchecking stores null rather than false, so the open-house condition drops out
				// of the filter entirely.
				if (isChecked) {
					mobileListingFilter.setOpenHouse(Boolean.TRUE);
				} else {
					mobileListingFilter.setOpenHouse(null);
				}
				makeSearchApiCall();
			}
		});

		// Rental filters hide the featured section and show the online applications box; sale
		// filters do the reverse.
		if (mobileListingFilter.isRental()) {
			featuredFiltersLayout.setVisibility(View.GONE);
			acceptsOnlineApplicationsCheckbox.setVisibility(View.VISIBLE);
		} else {
			featuredFiltersLayout.setVisibility(View.VISIBLE);
			acceptsOnlineApplicationsCheckbox.setVisibility(View.GONE);
		}

		anyListingFreshnessButton = (CustomFontRadioButton) view.findViewById(ViewIds.any_listing_freshness_button);
		anyListingFreshnessButton.setOnClickListener(listingFreshnessClickListener);
		// Each freshness button carries its ListingFreshness as a tag, which
		// ListingFreshnessClickListener stores in the filter.
		anyListingFreshnessButton.setTag(ListingFreshness.ALL);
		oneHourListingFreshnessButton = (CustomFontRadioButton) view.findViewById(ViewIds.one_hour_listing_freshness_button);
		oneHourListingFreshnessButton.setOnClickListener(listingFreshnessClickListener);
		oneHourListingFreshnessButton.setTag(ListingFreshness.ONE_HOUR);
		oneDayListingFreshnessButton = (CustomFontRadioButton) view.findViewById(ViewIds.one_day_listing_freshness_button);
		oneDayListingFreshnessButton.setOnClickListener(listingFreshnessClickListener);
		oneDayListingFreshnessButton.setTag(ListingFreshness.ONE_DAY);
		sevenDaysListingFreshnessButton = (CustomFontRadioButton) view.findViewById(ViewIds.seven_days_listing_freshness_button);
		sevenDaysListingFreshnessButton.setOnClickListener(listingFreshnessClickListener);
		sevenDaysListingFreshnessButton.setTag(ListingFreshness.SEVEN_DAYS);
		thirtyDaysListingFreshnessButton = (CustomFontRadioButton) view.findViewById(ViewIds.thirty_days_listing_freshness_button);
		thirtyDaysListingFreshnessButton.setOnClickListener(listingFreshnessClickListener);
		thirtyDaysListingFreshnessButton.setTag(ListingFreshness.THIRTY_DAYS);

		housingRestrictionsHeaderText = (CustomFontTextView)view.findViewById(ViewIds.housing_restrictions_header_text);
		housingRestrictionMessageToUser = (CustomFontTextView)view.findViewById(ViewIds.housing_restriction_message);

		excludeHousingRestrictionsButton = (CustomFontRadioButton)view.findViewById(ViewIds.exclude_housing_restrictions_button);
		excludeHousingRestrictionsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener reads excludeLayout and showOnlyLayout at click time, so it is
				// enough that those fields are assigned further down before any click can happen.
				excludeLayout.setVisibility(View.VISIBLE);
				showOnlyLayout.setVisibility(View.GONE);
				//Always clear one option when user clicks another. This prevents both options from being set.
				for (HousingRestrictionShowOnlyLayout layout : showOnlyRestrictionsList) {
					layout.setChecked(false);
				}
				housingRestrictionMessageToUser.setText(getString(ResourceIds.housing_restriction_exclude_message));
			}
		});

		showOnlyHousingRestrictionsButton = (CustomFontRadioButton)view.findViewById(ViewIds.show_only_housing_restrictions_button);
		showOnlyHousingRestrictionsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				excludeLayout.setVisibility(View.GONE);
				showOnlyLayout.setVisibility(View.VISIBLE);
				//Always clear one option when user clicks another. This prevents both options from being set.
				for (HousingRestrictionExcludeLayout layout : excludedRestrictionsList) {
					layout.setChecked(false);
				}
				housingRestrictionMessageToUser.setText(getString(ResourceIds.housing_restriction_show_only_message));
			}
		});

		// Must be set before createExcludeLayout and createShowOnlyLayout below, which add their
		// rows to these containers.
		excludeLayout = (LinearLayout)view.findViewById(ViewIds.exclude_layout);
		showOnlyLayout = (LinearLayout)view.findViewById(ViewIds.show_only_layout);

		// The list is replaced by a copy of the rental or sale set, so later changes to it cannot
		// alter the shared set itself.
		if (mobileListingFilter.isRental()) {
			housingRestrictionsHeaderText.setText(getString(ResourceIds.housing_restrictions_header_rent));
			housingRestrictionTypes.clear();
			housingRestrictionTypes = new ArrayList<>(HousingRestrictionType.FOR_RENT_VALUES);
		} else {
			housingRestrictionsHeaderText.setText(getString(ResourceIds.housing_restrictions_header_sale));
			housingRestrictionTypes.clear();
			housingRestrictionTypes = new ArrayList<>(HousingRestrictionType.FOR_SALE_VALUES);
		}

		createExcludeLayout();
		createShowOnlyLayout();

		keywordsEditText = (CustomFontEditText) view.findViewById(ViewIds.keywords_edit_text);
		// Filled before the watcher is attached, so this first setText does not start a search.
		keywordsEditText.setText(mobileListingFilter.getKeywords());
		keywordsEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit stores the text and searches; since makeSearchApiCall cancels
				// whatever is pending under TAG first, typing leaves only the search for the
				// newest text pending.
				mobileListingFilter.setKeywords(s.toString());
				makeSearchApiCall();
			}
		});
		keywordsEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// Pushes the filter into every control; many of the setChecked and setText calls in it
		// reach listeners attached above.
		syncUIWithFilter();

		makeInitialSearchCall();
	}

	/**
	 * Resets the filter
	 */
	private void resetFilter() {
		Logger.verbose(TAG, "resetFilter()");
		// The filter resets its own criteria; the sync then rewrites every control from it and,
		// because it ends in makeSearchApiCall, refreshes the count.
		mobileListingFilter.resetFilter();
		syncUIWithFilter();
	}

	/**
	 * Removes all the current views from the Exclude Layout
	 * Current View will differ between Rentals and Sales
	 */
	private void removeExcludeLayoutViews() {
		// Guarded because the container field is only assigned in onViewCreated.
		if (excludeLayout != null) {
			excludeLayout.removeAllViews();
		}
	}

	/**
	 * Remove all excluded checkboxes from the list
	 */
	private void removeExcludeCheckboxesFromArray() {
		excludedRestrictionsList.clear();
	}

	/**
	 * Creates a Housing Restriction Exclude Layout
	 * This Layout will contain a CheckBox and a short message
	 */
	private void createExcludeLayout() {
		//Remove current Layout before adding new Layout to the container
		removeExcludeLayoutViews();
		//Remove Checkboxes from the array before adding new Checkboxes to containers
		removeExcludeCheckboxesFromArray();
		// Returns right after clearing when the activity is gone or finishing, leaving the exclude
		// section empty, since each row needs the activity as its context.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// One row per restriction type, in the list's order; each row gets the fragment, the
		// inflater and the shared filter so it can edit the filter itself.
		for (HousingRestrictionType restrictionType : housingRestrictionTypes) {
			HousingRestrictionExcludeLayout restrictionExcludeLayout = new HousingRestrictionExcludeLayout(getActivity(),
					this, layoutInflater, restrictionType, mobileListingFilter);
			excludedRestrictionsList.add(restrictionExcludeLayout);
			excludeLayout.addView(restrictionExcludeLayout.getLayout());
		}
	}

	/**
	 * Removes all Views from the Show Only Layout
	 * Views will differ between Rentals and Sales
	 */
	private void removeShowOnlyLayoutViews() {
		if (showOnlyLayout != null) {
			showOnlyLayout.removeAllViews();
		}
	}

	/**
	 * Removes all Show Only Layout CheckBoxes from the list
	 */
	private void removeShowOnlyCheckboxesFromArray() {
		if (showOnlyRestrictionsList != null) {
			showOnlyRestrictionsList.clear();
		}
	}

	/**
	 * Creates a Show Only Layout View
	 * This Layout will contain the Icon the CheckBox and a short description
	 */
	private void createShowOnlyLayout() {
		//Make sure every Layout View is removed before adding Views to the container
		removeShowOnlyLayoutViews();
		//Make sure all current checkboxes are removed from the list before filling containers with Checkboxes
		removeShowOnlyCheckboxesFromArray();
		// Each row also receives the whole show-only list, which is still growing while this loop
		// runs.
		for (HousingRestrictionType housingRestrictionType : housingRestrictionTypes) {
			HousingRestrictionShowOnlyLayout showOnlyLayout = new HousingRestrictionShowOnlyLayout(getActivity(), this,
					layoutInflater, housingRestrictionType, mobileListingFilter, showOnlyRestrictionsList);
			showOnlyRestrictionsList.add(showOnlyLayout);
			this.showOnlyLayout.addView(showOnlyLayout.getLayout());
		}
	}

	/**
	 * Sync all UI Components with what's contained in the mobileListingFilter
	 */
	private void syncUIWithFilter() {
		// No pets is checked only when neither dogs nor cats is true in the filter; otherwise the
		// dog and cat boxes follow the filter and no pets is cleared.
		if (BooleanTool.isTrue(mobileListingFilter.getDogs()) || BooleanTool.isTrue(mobileListingFilter.getCats())) {
			noPetsButton.setChecked(false);
			dogButton.setChecked(BooleanTool.isTrue(mobileListingFilter.getDogs()));
			catButton.setChecked(BooleanTool.isTrue(mobileListingFilter.getCats()));
		} else {
			noPetsButton.setChecked(true);
			dogButton.setChecked(false);
			catButton.setChecked(false);
		}

		inUnitLaundryCheckbox.setChecked(mobileListingFilter.getLaundry().contains(
				(LaundryFilter) inUnitLaundryCheckbox.getTag()));
		sharedLaundryCheckbox.setChecked(mobileListingFilter.getLaundry().contains(
				(LaundryFilter) sharedLaundryCheckbox.getTag()));
		// The any laundry box is derived: checked only when both in-unit and shared are in the
		// filter, the same rule LaundryClickListener applies on clicks.
		anyLaundryCheckbox.setChecked(inUnitLaundryCheckbox.isChecked()
				&& sharedLaundryCheckbox.isChecked());

		syncingUI = true;
		airConditionCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) airConditionCheckbox.getTag()));
		heatingCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) heatingCheckbox.getTag()));
		parkingCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) parkingCheckbox.getTag()));
		gatedEntryCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) gatedEntryCheckbox.getTag()));
		doormanCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) doormanCheckbox.getTag()));
		gymCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) gymCheckbox.getTag()));
		poolCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) poolCheckbox.getTag()));
		dishwasherCheckbox.setChecked(mobileListingFilter.getAmenities().contains(
				(AmenityFilter) dishwasherCheckbox.getTag()));
		furnishedCheckbox.setChecked(mobileListingFilter.isFurnished());
		syncingUI = false;

		// A null bound puts the thumb at the bar's end; otherwise the footage is divided by 200,
		// so 2,000 goes to notch 10. apply() makes the new start values take effect on the bar.
		if (mobileListingFilter.getMinSqft() == null) {
			sqftRangeBar.setMinStartValue(FilterFragment.MIN_SQFT);
		} else {
			float minNotch = notchForSquareFootage(mobileListingFilter.getMinSqft().floatValue());
			sqftRangeBar.setMinStartValue(minNotch);
		}
		if (mobileListingFilter.getMaxSqft() == null) {
			sqftRangeBar.setMaxStartValue(FilterFragment.MAX_SQFT);
		} else {
			float maxNotch = notchForSquareFootage(mobileListingFilter.getMaxSqft());
			sqftRangeBar.setMaxStartValue(maxNotch);
		}
		sqftRangeBar.apply();


		// Open house is synced only for sale filters, the only kind for which its section is
		// shown.
		if (!mobileListingFilter.isRental()) {
			seeOnlyOpenHousesLayout.setChecked(BooleanTool.isTrue(mobileListingFilter.getOpenHouse()));
		}

		// Each case checks one radio button; ALL and any value not listed go to the any button.
		switch (mobileListingFilter.getListingFreshness()) {
		case ONE_HOUR:
			oneHourListingFreshnessButton.setChecked(true);
			break;
		case ONE_DAY:
			oneDayListingFreshnessButton.setChecked(true);
			break;
		case SEVEN_DAYS:
			sevenDaysListingFreshnessButton.setChecked(true);
			break;
		case THIRTY_DAYS:
			thirtyDaysListingFreshnessButton.setChecked(true);
			break;
		case ALL:
		default:
			anyListingFreshnessButton.setChecked(true);
			break;
		}

		// These setChecked calls reach the simple check listeners whenever the state changes, and
		// each of them writes the same value back to the filter and starts a search.
		requiresPhotoCheckbox.setChecked(mobileListingFilter.requiresPhotos());
		requiresPriceCheckbox.setChecked(mobileListingFilter.requiresPrice());
		forRentByOwnerCheckbox.setChecked(mobileListingFilter.isListedByOwner());

		acceptsSection8Checkbox.setChecked(mobileListingFilter.isAcceptsSection8());

		onlyPromosCheckbox.setChecked(mobileListingFilter.onlyPromos());

		acceptsOnlineApplicationsCheckbox.setChecked(mobileListingFilter.acceptsApplications());

		// This setText runs the keyword watcher, which stores the text and starts a search.
		keywordsEditText.setText(mobileListingFilter.getKeywords());

		// Rental filters let the widget set itself up. For sale, a type list that is empty or
		// holds every sale type shows the any box alone; otherwise each specific box is checked
		// for its types, with the apartment box standing for any of GARDEN, LARGE or MEDIUM.
		if(mobileListingFilter.isRental()) {
			rentalPropertyTypeContainer.setInitialUIState(mobileListingFilter);
		} else if (!mobileListingFilter.getPropertyTypes().isEmpty()
                && !mobileListingFilter.getPropertyTypes().containsAll(PropertyType.SALE_PROPERTY_TYPES)) {
            anyPropertyButtonSale.setChecked(false);
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.GARDEN)
                    || mobileListingFilter.getPropertyTypes().contains(PropertyType.LARGE)
                    || mobileListingFilter.getPropertyTypes().contains(PropertyType.MEDIUM)) {
                apartmentPropertyButtonSale.setChecked(true);
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.CONDO)) {
                condoPropertyButtonSale.setChecked(true);
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.DIVIDED)) {
                duplexPropertyButtonSale.setChecked(true);
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.HOUSE)) {
                housePropertyButtonSale.setChecked(true);
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.TOWNHOUSE)) {
                townhousePropertyButtonSale.setChecked(true);
            }
            if (mobileListingFilter.getPropertyTypes().contains(PropertyType.LAND)) {
                landPropertyButtonSale.setChecked(true);
            }
        } else {
            anyPropertyButtonSale.setChecked(true);
            apartmentPropertyButtonSale.setChecked(false);
            condoPropertyButtonSale.setChecked(false);
            duplexPropertyButtonSale.setChecked(false);
            housePropertyButtonSale.setChecked(false);
            townhousePropertyButtonSale.setChecked(false);
            landPropertyButtonSale.setChecked(false);
        }

		//Shows Exclude or ShowOnly Layout based on the mobileListingFilter
		if (mobileListingFilter.showOurShowOnlyLayout()) {
			showOnlyHousingRestrictionsButton.setChecked(true);
			housingRestrictionMessageToUser.setText(getString(ResourceIds.housing_restriction_show_only_message));
			excludeLayout.setVisibility(View.GONE);
			showOnlyLayout.setVisibility(View.VISIBLE);
			for (HousingRestrictionShowOnlyLayout layout : showOnlyRestrictionsList) {
				layout.syncLayout();
			}
		} else {
			excludeHousingRestrictionsButton.setChecked(true);
			housingRestrictionMessageToUser.setText(getString(ResourceIds.housing_restriction_exclude_message));
			excludeLayout.setVisibility(View.VISIBLE);
			showOnlyLayout.setVisibility(View.GONE);
			for (HousingRestrictionExcludeLayout layout : excludedRestrictionsList) {
				layout.syncLayout();
			}
		}

		// Price thumbs are placed like the square-footage ones but through notchForPrice; with a
		// rental filter a high price of 7,500 lands at 50 + 2,500 / 500 = 55. MAX_PRICE must
		// already match the filter's kind.
		if (mobileListingFilter.getLowPrice() == null) {
			priceRangeBar.setMinStartValue(FilterFragment.MIN_PRICE);
		} else {
			float minNotch = notchForPrice(mobileListingFilter.getLowPrice().floatValue());
			priceRangeBar.setMinStartValue(minNotch);
		}
		if (mobileListingFilter.getHighPrice() == null) {
			priceRangeBar.setMaxStartValue(MAX_PRICE);
		} else {
			float maxNotch = notchForPrice(mobileListingFilter.getHighPrice().floatValue());
			priceRangeBar.setMaxStartValue(maxNotch);
		}
		priceRangeBar.apply();

		// The widgets read their own state from the filter rather than being set control by
		// control here.
		bedsContainer.setInitialUIState(mobileListingFilter);
		bathsContainer.setInitialUIState(mobileListingFilter);

		// The commute address comes from preferences, not the filter: onActivityResult stores it
		// and onViewCreated removes it when the filter has no commute coordinates, in which case
		// the empty default is shown.
		SharedPreferences prefs = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
		String routeName = prefs.getString("commuteAddress", "");
		commuteAddressTextView.setText(routeName);
		commuteModeTextView.setText(mobileListingFilter.getCommuteMode().getDisplayName());
		commuteTimeDayTextView.setText(mobileListingFilter.getCommuteTimeMode().getDisplayName());
		commuteTimeContainer.setInitialUIState(mobileListingFilter);
		// Ends with a search so the result text matches the filter that was just synced.
		makeSearchApiCall();
	}

	/**
	 * Converts a price seekbar notch into a price
	 */
	private double priceForNotch(double notch) {
		Logger.verbose(TAG, "notch value: " + notch);
		double price;

		if (mobileListingFilter.isRental()) {
			// Rental: 100 per notch up to notch 50, which is 5,000, then 500 per notch, so notch
			// 55 gives 7,500.
			price = (notch <= 50 ? notch * 100D : (notch - 50) * 500D + 5000);
		} else {
			// Sale has three tiers: 10,000 per notch up to 50 (500,000), 25,000 per notch up to 70
			// (1,000,000), then 250,000 per notch, so notch 80 gives 3,500,000.
			price = (notch <= 50 ? notch * 10000D : notch <= 70 ? (notch - 50) * 25000D + 500000
					: (notch - 70) * 250000D + 1000000);
		}
		Logger.verbose(TAG, "priceForNotch() - price: " + price);
		return price;
	}

	/**
	 * Float version of priceForNotch(double), used for the displayed price text
	 */
	private float priceForNotch(float notch) {
		// Same tiers in float arithmetic for the displayed text; both versions must keep the same
		// break points or the text would disagree with the stored price.
		Logger.verbose(TAG, "notch value: " + notch);
		float price;

		if (mobileListingFilter.isRental()) {
			price = (notch <= 50 ? notch * 100F : (notch - 50) * 500F + 5000F);
		} else {
			price = (notch <= 50 ? notch * 10000F : notch <= 70 ? (notch - 50) * 25000F + 500000F
					: (notch - 70) * 250000F + 1000000F);
		}
		Logger.verbose(TAG, "priceForNotch() - price: " + price);
		return price;
	}

	/** Reverse of priceForNotch(double) */
	private float notchForPrice(double price) {
		if (mobileListingFilter.isRental()) {
			// Inverts the rental tiers at 5,000: a price of 3,000 gives notch 30 and 7,500 gives
			// 50 + 2,500 / 500 = 55.
			return (float) (price <= 5000 ? price / 100D : 50D + (price - 5000) / 500D);
		}
		// Inverts the sale tiers at the same break points: 750,000 gives 50 + 250,000 / 25,000 =
		// 60 and 3,500,000 gives 2,500,000 / 250,000 + 70 = 80. A price between notches gives a
		// fractional notch.
		return price <= 500000 ? (float) price / 10000F
				: price <= 1000000 ? (float) (50D + (price - 500000) / 25000D)
						: (float) (price - 1000000) / 250000F + 20F + 50F;
	}

	/**
	 * Notch 0 was 0 square Notch 1 was 200 square Each notch was increased by
	 * 200
	 */
	private double squareFootageForNotch(double notch) {
		return (notch * 200D);
	}

	/** Float version of squareFootageForNotch(double) */
	private float squareFootageForNotch(float notch) {
		return (notch * 200F);
	}

	/**
	 * Convert square footage into its notch; each notch is 200 square feet
	 */
	private float notchForSquareFootage(double squareFootage) {
		// Inverse of squareFootageForNotch: 1,000 gives notch 5, and a value off a 200 step gives
		// a fraction.
		return (float) squareFootage / 200F;
	}

	public void applyFilter() {
		// Same hand-off as the back key: the current filter goes to the activity's performSearch.
		Logger.verbose(TAG, "MobileListingFilter: " + mobileListingFilter.toRequestString());
		filterListingsListener.performSearch(mobileListingFilter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the two screens this fragment starts; any other request code and any result
		// other than RESULT_OK are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
		if (requestCode == GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// After an alert is saved, the prompt and the button are replaced by the saved message
			// for the rest of this view's life.
			alertMessage.setVisibility(View.GONE);
			getAlertsButton.setVisibility(View.GONE);
			alertSavedMessage.setVisibility(View.VISIBLE);
		} else if (requestCode == GaldaVoGlobalConstants.COMMUTE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// The chosen place arrives as JSON in the galdavoPlace extra. A missing or empty extra
			// leaves the commute section unchanged.
			if (data != null && data.getStringExtra("galdavoPlace") != null) {
				String selectedGaldavoPlaceJSON = data.getStringExtra("galdavoPlace");
				if (!StringTool.isEmpty(selectedGaldavoPlaceJSON)) {
					Gson gson = new Gson();
					GaldaVoPlace selectedGaldavoPlace = gson.fromJson(selectedGaldavoPlaceJSON, GaldaVoPlace.class);

					// The detailed view opens, the coordinates go into the filter, the address is
					// shown underlined and stored, then the place is saved as the active user
					// point and a search runs.
					expandCommuteFilterView();
					mobileListingFilter.setCommuteLats(selectedGaldavoPlace.getLatitude());
					mobileListingFilter.setCommuteLons(selectedGaldavoPlace.getLongitude());
					String address = selectedGaldavoPlace.getAddress();
					// A null or empty address leaves the label's earlier text in place, and that
					// address is still written to preferences below.
					if (address != null && address.length() > 0) {
						SpannableString spanText = new SpannableString(selectedGaldavoPlace.getAddress());
						spanText.setSpan(new UnderlineSpan(), 0, address.length(), 0);
						commuteAddressTextView.setText(spanText);
					}

					SharedPreferences prefs = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("commuteAddress", selectedGaldavoPlace.getAddress());
					editor.apply();

					updateCommuteHDP(selectedGaldavoPlace);
					makeSearchApiCall();
				}
			}
		}
	}

	/**
	 * Keeps no pets exclusive of dog and cat: choosing none clears both, checking a pet clears
	 * none, and unchecking the last pet re-checks none with both stored as false. Every click ends
	 * in a search.
	 */
	private class PetsClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			if (view == noPetsButton) {
				// A click has already toggled the box, so none is re-checked here; clicking it
				// while checked leaves it checked.
				noPetsButton.setChecked(true);
				dogButton.setChecked(false);
				catButton.setChecked(false);
				mobileListingFilter.setCats(false);
				mobileListingFilter.setDogs(false);
				sendNewlaneEvent(AnalyticsEvent.PETS_FILTER, getString(ResourceIds.analytics_pets_label), "Pets-None", 1);
			} else if (view == dogButton) {
				if (dogButton.isChecked()) {
					noPetsButton.setChecked(false);
					mobileListingFilter.setDogs(true);
					sendNewlaneEvent(AnalyticsEvent.PETS_FILTER, getString(ResourceIds.analytics_pets_label), "Pets-Dog", 1);
				} else {
					// Reads the boxes after the click, so with dog just unchecked this only asks
					// whether cat is still checked.
					if (!areAnyPetOptionsSelected()) {
						noPetsButton.setChecked(true);
						mobileListingFilter.setCats(false);
						mobileListingFilter.setDogs(false);
					} else {
						mobileListingFilter.setDogs(false);
					}
					sendNewlaneEvent(AnalyticsEvent.PETS_FILTER, getString(ResourceIds.analytics_pets_label), "Pets-Dog", 1);
				}
			} else if (view == catButton) {
				if (catButton.isChecked()) {
					noPetsButton.setChecked(false);
					mobileListingFilter.setCats(true);
					sendNewlaneEvent(AnalyticsEvent.PETS_FILTER, getString(ResourceIds.analytics_pets_label), "Pets-Cat", 1);
				} else {
					if (!areAnyPetOptionsSelected()) {
						noPetsButton.setChecked(true);
						mobileListingFilter.setCats(false);
						mobileListingFilter.setDogs(false);
					} else {
						mobileListingFilter.setCats(false);
					}
					sendNewlaneEvent(AnalyticsEvent.PETS_FILTER, getString(ResourceIds.analytics_pets_label), "Pets-Cat", 1);
				}
			}
			makeSearchApiCall();
		}
	}

	private class CommuteClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Add, edit and the address label all open the same destination screen; its result
			// arrives in onActivityResult under COMMUTE_ACTIVITY_REQUEST_CODE.
			if (view == addCommuteButton) {
				Intent commuteAddressInputActivity = new Intent();
				commuteAddressInputActivity.setComponent(new ComponentName("com.galdavo.mobile",
						"com.galdavo.mobile.activity.CommuteDestinationActivity"));
				startActivityForResult(commuteAddressInputActivity, GaldaVoGlobalConstants.COMMUTE_ACTIVITY_REQUEST_CODE);
			} else if (view == editCommuteTextView || view == commuteAddressTextView) {
				Intent commuteAddressInputActivity = new Intent();
				commuteAddressInputActivity.setComponent(new ComponentName("com.galdavo.mobile",
						"com.galdavo.mobile.activity.CommuteDestinationActivity"));
				startActivityForResult(commuteAddressInputActivity, GaldaVoGlobalConstants.COMMUTE_ACTIVITY_REQUEST_CODE);
			} else if (view == commuteModeDropDownBox) {
				// Dialog indexes are one-based: the current mode is passed as its ordinal plus
				// one, and the reply maps 1 to 4 back to the modes in this list's order before
				// showing items[selectedIndex - 1].
				final CharSequence[] items = {"Driving", "Public transit", "Walking", "Biking"};
				final RadioGroupDialog omegaDialog = new RadioGroupDialog(getActivity(), items,
						mobileListingFilter.getCommuteMode().ordinal() + 1, null, null);
				omegaDialog.setDialogRadioListener(new DialogRadioListener() {
					@Override
					public void onClick(int selectedIndex) {
						CommuteModeType selectedCommuteModeType = null;
						if (selectedIndex == 1) {
							selectedCommuteModeType = CommuteModeType.DRIVING;
						} else if (selectedIndex == 2) {
							selectedCommuteModeType = CommuteModeType.TRANSIT;
						} else if (selectedIndex == 3) {
							selectedCommuteModeType = CommuteModeType.WALKING;
						} else if (selectedIndex == 4) {
							selectedCommuteModeType = CommuteModeType.CYCLING;
						}

						// An index that maps to no mode leaves the filter's mode and the stored
						// mode unchanged.
						if (selectedCommuteModeType != null) {
							mobileListingFilter.setCommuteMode(selectedCommuteModeType);
							setSelectedCommuteMode(selectedCommuteModeType);
						}
						omegaDialog.dismiss();
						commuteModeTextView.setText(items[selectedIndex - 1]);
						makeSearchApiCall();
					}
				});
				omegaDialog.show();
			} else if (view == commuteTimeDropDownBox) {
				// Same one-based scheme for time of day, 1 now, 2 rush hour, 3 off peak; unlike
				// the mode, the time of day is not written to preferences.
				final CharSequence[] items = {"Now", "Rush hour", "Off Peak"};
				final RadioGroupDialog omegaDialog = new RadioGroupDialog(getActivity(), items,
						mobileListingFilter.getCommuteTimeMode().ordinal() + 1, null, null);
				omegaDialog.setDialogRadioListener(new DialogRadioListener() {
					@Override
					public void onClick(int selectedIndex) {
						if (selectedIndex == 1) {
							mobileListingFilter.setCommuteTimeMode(CommuteTimeOfDay.NOW);
						} else if (selectedIndex == 2) {
							mobileListingFilter.setCommuteTimeMode(CommuteTimeOfDay.RUSHHOUR);
						} else if (selectedIndex == 3) {
							mobileListingFilter.setCommuteTimeMode(CommuteTimeOfDay.OFFTIME);
						}

						omegaDialog.dismiss();
						commuteTimeDayTextView.setText(items[selectedIndex - 1]);
						makeSearchApiCall();
					}
				});
				omegaDialog.show();
			}
		}
	}

	/**
	 * Keeps the any box consistent with the two specific boxes: any checks or clears both; a
	 * specific box checks any when the other is already checked; unchecking either clears any.
	 */
	private class LaundryClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Only checkbox clicks do anything, and only they send analytics and search.
			if (view instanceof CustomFontCheckbox) {
				if (view == anyLaundryCheckbox) {
					if (((CustomFontCheckbox) view).isChecked()) {
						inUnitLaundryCheckbox.setChecked(true);
						sharedLaundryCheckbox.setChecked(true);
						// Checking any stores ANY itself in the filter, while unchecking it
						// removes every laundry entry.
						mobileListingFilter.addLaundryFilter(LaundryFilter.ANY);
					} else {
						inUnitLaundryCheckbox.setChecked(false);
						sharedLaundryCheckbox.setChecked(false);
						mobileListingFilter.removeAllLaundryFilters();
					}
				} else if (view == inUnitLaundryCheckbox) {
					if (((CustomFontCheckbox) view).isChecked()) {
						mobileListingFilter.addLaundryFilter(LaundryFilter.IN_UNIT);
						if (sharedLaundryCheckbox.isChecked()) {
							anyLaundryCheckbox.setChecked(true);
						}
					} else {
						anyLaundryCheckbox.setChecked(false);
						mobileListingFilter.removeLaundryFilter(LaundryFilter.IN_UNIT);
					}
				} else if (view == sharedLaundryCheckbox) {
					if (((CustomFontCheckbox) view).isChecked()) {
						mobileListingFilter.addLaundryFilter(LaundryFilter.SHARED);
						if (inUnitLaundryCheckbox.isChecked()) {
							anyLaundryCheckbox.setChecked(true);
						}
					} else {
						anyLaundryCheckbox.setChecked(false);
						mobileListingFilter.removeLaundryFilter(LaundryFilter.SHARED);
					}
				}
				// The analytics action is the box text plus -yes or -no for its state after the
				// click.
				sendNewlaneEvent(AnalyticsEvent.LAUNDRY_FILTER, getString(ResourceIds.analytics_laundry_label),
						((CustomFontCheckbox) view).getText() + (((CustomFontCheckbox) view).isChecked() ? "-yes" : "-no"), 1);
				makeSearchApiCall();
			}
		}
	}

	private class AmenityCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (syncingUI) {
				return;
			}
			if (isChecked) {
				// Adds or removes the box's tag in the filter, then maps the tag to an analytics
				// event; a tag with no mapping skips analytics but still searches.
				mobileListingFilter.addAmenityFilter((AmenityFilter) buttonView.getTag());
			} else {
				mobileListingFilter.removeAmenityFilter((AmenityFilter) buttonView.getTag());
			}
			AnalyticsEvent eventId = null;
			String label = null;
			if (buttonView.getTag().equals(AmenityFilter.AIR_CONDITION)) {
				eventId = AnalyticsEvent.AC_FILTER;
				label = getString(ResourceIds.analytics_ac_label);
			} else if (buttonView.getTag().equals(AmenityFilter.HEATING)) {
				eventId = AnalyticsEvent.HEATING_FILTER;
				label = getString(ResourceIds.analytics_heating_label);
			} else if (buttonView.getTag().equals(AmenityFilter.PARKING)) {
				eventId = AnalyticsEvent.PARKING_FILTER;
				label = getString(ResourceIds.analytics_parking_label);
			} else if (buttonView.getTag().equals(AmenityFilter.GATED_ENTRY)) {
				eventId = AnalyticsEvent.GATED_ENTRY_FILTER;
				label = getString(ResourceIds.analytics_gated_entry_label);
			} else if (buttonView.getTag().equals(AmenityFilter.DOORMAN)) {
				eventId = AnalyticsEvent.DOORMAN_FILTER;
				label = getString(ResourceIds.analytics_doorman_label);
			} else if (buttonView.getTag().equals(AmenityFilter.GYM)) {
				eventId = AnalyticsEvent.GYM_FILTER;
				label = getString(ResourceIds.analytics_gym_label);
			} else if (buttonView.getTag().equals(AmenityFilter.POOL)) {
				eventId = AnalyticsEvent.POOL_FILTER;
				label = getString(ResourceIds.analytics_pool_label);
			} else if (buttonView.getTag().equals(AmenityFilter.DISHWASHER)) {
				eventId = AnalyticsEvent.DISHWASHER_FILTER;
				label = getString(ResourceIds.analytics_dishwasher_label);
			}

			if (eventId != null && label != null) {
				sendNewlaneEvent(eventId, label, buttonView.getText() + (isChecked ? "-yes" : "-no"), 1);
			}
			makeSearchApiCall();
		}
	}

	@Override
	public void onBedsPreClicked() {
		// Pre/Post pair: before a widget click the fragment's filter is handed to the widget, and
		// after it the widget's updated filter replaces the field.
		bedsContainer.setUpdatedMobileListingFilter(mobileListingFilter);
	}

	@Override
	public void onBedsPostClicked() {
		// The field is replaced, not merged, so the returned filter becomes the one every other
		// listener edits from now on.
		mobileListingFilter = bedsContainer.getUpdatedListingFilter();
		sendNewlaneEvent(AnalyticsEvent.BEDROOM_FILTER, getString(ResourceIds.analytics_bedroom_label));
		makeSearchApiCall();
	}

	@Override
	public void onBathsPreClicked() {
		bathsContainer.setUpdatedMobileListingFilter(mobileListingFilter);
	}

	@Override
	public void onBathsPostClicked() {
		mobileListingFilter = bathsContainer.getUpdatedListingFilter();
		sendNewlaneEvent(AnalyticsEvent.BATHROOM_FILTER, getString(ResourceIds.analytics_bathroom_label));
		makeSearchApiCall();
	}

	@Override
	public void onAnyBedsButtonClicked() {

	}

	@Override
	public void onOtherBedsButtonClicked() {

	}

	@Override
	public void onPropertyTypePreClicked() {
		rentalPropertyTypeContainer.setUpdatedMobileListingFilter(mobileListingFilter);
	}

	@Override
	public void onPropertyTypePostClicked() {
		// Unlike beds and baths, a rental type change sends no analytics event.
		mobileListingFilter = rentalPropertyTypeContainer.getUpdatedListingFilter();

		makeSearchApiCall();
	}

	private class RequiresPhotosCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Like the other simple check listeners below, this copies the state into the filter
			// and searches without checking syncingUI, so syncUIWithFilter's setChecked calls go
			// through it.
			mobileListingFilter.setRequiresPhotos(isChecked);
			makeSearchApiCall();
		}
	}

	private class RequiresPriceCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mobileListingFilter.setRequiresPrice(isChecked);
			makeSearchApiCall();
		}
	}

	private class ForRentByOwnerCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mobileListingFilter.setListedByOwner(isChecked);
			makeSearchApiCall();
		}
	}

	private class OnlyPromosCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mobileListingFilter.setOnlyPromos(isChecked);
			makeSearchApiCall();
		}
	}

	private class AcceptsGaldaVoApplicationsCheckChangeListener implements
			OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Logger.debug(TAG, "AcceptsGaldaVoApplicationsCheckChangeListener(): isChecked: " + isChecked);
			mobileListingFilter.setAcceptsApplications(isChecked);
			makeSearchApiCall();
		}
	}

	private class ListingFreshnessClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			if (view instanceof CustomFontRadioButton) {
				((CustomFontRadioButton) view).setChecked(true);
				mobileListingFilter.setListingFreshness((ListingFreshness) ((CustomFontRadioButton) view).getTag());
				makeSearchApiCall();
			}
		}
	}

	private class PropertyTypeSaleClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			if (view instanceof CustomFontCheckbox) {
				if (view == anyPropertyButtonSale) {
					// Any checks itself, clears every specific box and replaces the filter's types
					// with the full sale list from its tag.
					anyPropertyButtonSale.setChecked(true);
					for (CustomFontCheckbox propertyTypeCheckbox : propertyTypeCheckboxesSale) {
						propertyTypeCheckbox.setChecked(false);
					}
					mobileListingFilter.removeAllPropertyTypes();
					mobileListingFilter.addPropertyTypeList(((List<PropertyType>) anyPropertyButtonSale.getTag()));
				} else if (view == apartmentPropertyButtonSale) {
					// Apartment is handled on its own because its tag is a list of types rather
					// than one.
					if (apartmentPropertyButtonSale.isChecked()) {
						anyPropertyButtonSale.setChecked(false);
						// With no other specific box checked, the filter still holds the full list
						// from any, so it is cleared before adding; checking apartment from any
						// leaves only the apartment values.
						if (!areAnyPropertyTypeOptionsSelected(apartmentPropertyButtonSale, propertyTypeCheckboxesSale)) {
							mobileListingFilter.removeAllPropertyTypes();
						}
						mobileListingFilter.addPropertyTypeList(((List<PropertyType>) apartmentPropertyButtonSale.getTag()));
					} else {
						if (areAnyPropertyTypeOptionsSelected(apartmentPropertyButtonSale, propertyTypeCheckboxesSale)) {
							// Removes the apartment values straight from the filter's list; when
							// apartment was the last specific box, the filter falls back to the
							// full any list instead.
							mobileListingFilter.getPropertyTypes().removeAll((List<PropertyType>) apartmentPropertyButtonSale.getTag());
						} else {
							anyPropertyButtonSale.setChecked(true);
							mobileListingFilter.removeAllPropertyTypes();
							mobileListingFilter.addPropertyTypeList((List<PropertyType>) anyPropertyButtonSale.getTag());
						}
					}
				}  else {
					if (((CustomFontCheckbox) view).isChecked()) {
						anyPropertyButtonSale.setChecked(false);
						// Same rule for single-type boxes: from any, checking house leaves only
						// HOUSE; unchecking the last specific box restores any.
						if (!areAnyPropertyTypeOptionsSelected((CustomFontCheckbox) view, propertyTypeCheckboxesSale)) {
							mobileListingFilter.removeAllPropertyTypes();
						}
						mobileListingFilter.addPropertyType((PropertyType) ((CustomFontCheckbox) view).getTag());
					} else {
						if (areAnyPropertyTypeOptionsSelected((CustomFontCheckbox) view, propertyTypeCheckboxesSale)) {
							mobileListingFilter.removePropertyType((PropertyType) ((CustomFontCheckbox) view).getTag());
						} else {
							anyPropertyButtonSale.setChecked(true);
							mobileListingFilter.removeAllPropertyTypes();
							mobileListingFilter.addPropertyTypeList(((List<PropertyType>) anyPropertyButtonSale.getTag()));
						}
					}
				}
			}
			makeSearchApiCall();
		}
	}

	private class FurnishedCheckChangeListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Like the amenity listener, it ignores changes made during syncUIWithFilter.
			if (syncingUI) {
				return;
			}
			mobileListingFilter.setFurnished(isChecked);
			sendNewlaneEvent(AnalyticsEvent.FURNISHED_FILTER, getString(ResourceIds.analytics_furnished_label), ("Furnished-" + (isChecked ? "yes" : "no")), 1);
			makeSearchApiCall();
		}
	}

	/** Runs a search with the current filter and updates the result summary. */
	private void makeSearchApiCall() {
		Logger.debug(TAG, "makeSearchApiCall()");

		// With no change from the baseline no request is sent: the clear button is hidden and,
		// once the baseline total is above 0, the unfiltered count is shown; with a total of 0 the
		// text stays as it was.
		if (mobileListingFilter.getNumberOfFilterChanges() == 0) {
			Logger.debug(TAG, "makeSearchApiCall(): no filter changes!");
			if (totalNumberOfListings > 0) {
				Logger.debug(TAG, "makeSearchApiCall(): we have listings!");
				clearFilterButton.setVisibility(View.GONE);
				filterResultDesc.setText(getString(ResourceIds.total_listings_count, Integer.valueOf(totalNumberOfListings)));
				filterResultSubDesc.setText(getString(ResourceIds.filter_no_changes_summary));
			}
			return;
		}

		// Cancelling first keeps at most one search from this fragment pending under TAG while the
		// user keeps editing.
		ZillowNetworkingClient.cancelRequest(TAG);

		clearFilterButton.setVisibility(View.VISIBLE);

		filterResultDesc.setText(getString(StringRes.loading));

		// search for searchedBuildingsCache with the new filter
		mobileListingFilter.setKeywords(keywordsEditText.getText().toString());
		
		GaldaVoApplication
				.getInstance()
				.getApiService()
				.listingMapSearch(
						mobileListingFilter,
						TAG,
						new ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult>() {
							@Override
							public void handleErrors(Map<String, String> requestErrors) {
								Logger.error(TAG, "makeSearchApiCall() - handleError() " + requestErrors);
							}

							@Override
							public void handleSuccess(final SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
								Logger.verbose(TAG, "makeSearchApiCall() - handleSuccess()");

								// A reply after the fragment has lost its activity or context is
								// dropped, since getString and the views need them.
								if (getActivity() == null
										|| getActivity().isFinishing()
										|| getContext() == null) {
									return;
								}

								if (result != null
										&& result.buildingsInfo != null
										&& result.buildingsInfo.numTotal != null
										&& result.buildingsInfo.numTotal.intValue() > 0) {

									// Keeps the largest total seen, so the denominator is never
									// below the shown count; with a baseline of 500 and a filtered
									// reply of 120, the prompt shows 120 and 500.
									if (result.buildingsInfo.numTotal > totalNumberOfListings) {
										totalNumberOfListings = result.buildingsInfo.numTotal;
									}

									filterResultDesc.setText(Html
											.fromHtml(String.format(
													getString(ResourceIds.filter_results_prompt),
													result.buildingsInfo.numTotal,
													totalNumberOfListings)));
								} else {
									// A missing or zero count shows the no-results text; the
									// summary line below is updated either way.
									filterResultDesc.setText(ResourceIds.filter_no_results);
								}

								filterResultSubDesc.setText(mobileListingFilter.getFilterSummary());
							}
						}
				);
	}

	private void makeInitialSearchCall() {
		// This cancels whatever is pending under TAG, including the filtered search that
		// syncUIWithFilter has just started. The filtered search is sent again below once this
		// request completes.
		ZillowNetworkingClient.cancelRequest(TAG);


		// A reset copy of the filter gives the unfiltered total for the same area, while the
		// filter being edited stays untouched.
		MobileListingFilter basicMobileListingFilter = mobileListingFilter
				.copy();

		basicMobileListingFilter.resetFilter();

		GaldaVoApplication
				.getInstance()
				.getApiService()
				.listingMapSearch(
						basicMobileListingFilter,
						TAG,
						new ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult>() {
							@Override
							public void handleErrors(Map<String, String> requestErrors) {
								Logger.verbose(TAG, "makeInitialSearchApiCall() - handleError() " + requestErrors);
								// onStop cancels this request too; a stopped screen sends nothing more.
								if (isResumed()) {
									makeSearchApiCall();
								}
							}

							@Override
							public void handleSuccess(final SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
								Logger.verbose(TAG, "makeInitialSearchApiCall() - handleSuccess()");
								if (result == null
										|| result.buildingsInfo == null
										|| result.buildingsInfo.numTotal == null) {
									// A reply without a total still leads to the filtered search,
									// with the total left at 0.
									makeSearchApiCall();
									return;
								}

								totalNumberOfListings = result.buildingsInfo.numTotal;

								// makeSearchApiCall shows the unfiltered count only once this
								// total is above 0.
								makeSearchApiCall();
							}
						});
	}

	private boolean areAnyPetOptionsSelected() {
		// Reads the boxes' current state, which callers see after the click has toggled them.
		return (dogButton.isChecked() || catButton.isChecked());
	}

	private boolean areAnyPropertyTypeOptionsSelected(CustomFontCheckbox propertyTypeCheckboxToCheck,
			List<CustomFontCheckbox> propertyTypeCheckboxes) {
		for (CustomFontCheckbox propertyTypeCheckbox : propertyTypeCheckboxes) {
			if (propertyTypeCheckbox == propertyTypeCheckboxToCheck) {
				continue;
			} else if (propertyTypeCheckbox.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determine if the questions button will be displayed or advance filter
	 * layout should be shown. 1. If keyword, student housing, income restricted,
	 * senior housing, military housing, open house, has been modified 2. If
	 * listing type has been modified 3. If freshness option has been modified
	 * 
	 * @return true if the advance filter layout should be shown
	 */
	private boolean shouldShowAdvanceFilterLayout() {
		if(!StringTool.isEmpty(mobileListingFilter.getKeywords())){
			return true;
		}
		else if(mobileListingFilter.getStudentHousing() != null
				|| mobileListingFilter.getIncomeRestricted() != null
				|| mobileListingFilter.getSeniorHousing() != null
				|| mobileListingFilter.getMilitaryHousing() != null
				|| mobileListingFilter.getOpenHouse() != null) {
			return true;
		}
		else if (mobileListingFilter.isRental()
				&& !mobileListingFilter.getListingTypes().containsAll(ListingType.RENTAL_LISTING_TYPES)) {
			// Listing types count as changed when they no longer include every default type for
			// the filter's kind, rental or sale.
			return true;
		}
		else if (!mobileListingFilter.isRental()
				&& !mobileListingFilter.getListingTypes().containsAll(ListingType.SALE_LISTING_TYPES)) {
			return true;
		}
		else if (mobileListingFilter.getListingFreshness() != ListingFreshness.ALL) {
			return true;
		}
		return false;
	}

	private void updateHDPCommuteMode() {
		// Writes the filter's commute mode to preferences only when a commute time limit is set;
		// with CommuteTime.ANY the stored mode is left as it was.
		if (mobileListingFilter != null
				&& mobileListingFilter.getCommuteTime() != CommuteTime.ANY) {
			setSelectedCommuteMode(mobileListingFilter.getCommuteMode());
		}
	}

	private void setSelectedCommuteMode(CommuteModeType selectedCommuteModeType) {
		// Stored as the enum's string form under selectedCommuteMode; nothing is written when the
		// fragment has no activity.
		if (getActivity() != null) {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					"galdavoPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();

			prefsEditor.putString("selectedCommuteMode", String.valueOf(selectedCommuteModeType));
			prefsEditor.apply();
		}
	}

	private void updateCommuteHDP(GaldaVoPlace selectedNewCommute) {
		// Saves the chosen place as a CommuteUserPoint in JSON under activeUserPointValue,
		// carrying its coordinates, address and commute id.
		CommuteUserPoint activeUserPoint = new CommuteUserPoint();
		activeUserPoint.setLatitude(selectedNewCommute.getLatitude());
		activeUserPoint.setLongitude(selectedNewCommute.getLongitude());
		activeUserPoint.setAddress(selectedNewCommute.getAddress());
		activeUserPoint.setId(selectedNewCommute.getUserPointCommuteId());

		SharedPreferences prefs = getActivity().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		Gson gson = new Gson();
		String activeUserPointJSON = gson.toJson(activeUserPoint);

		prefsEditor.putString("activeUserPointValue", activeUserPointJSON).apply();
	}

	private void expandCommuteFilterView() {
		// Only opens the view: nothing in this fragment shows the add button again once the
		// detailed view is visible.
		addCommuteButton.setVisibility(View.GONE);
		detailedCommuteFilterView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onCommuteTimePreClicked() {
		// Same Pre/Post pattern as beds and baths for the commute time widget.
		commuteTimeContainer.setUpdatedMobileListingFilter(mobileListingFilter);
	}

	@Override
	public void onCommuteTime15MinClicked() {

	}

	@Override
	public void onCommuteTime30MinClicked() {

	}

	@Override
	public void onCommuteTime45MinClicked() {

	}

	@Override
	public void onCommuteTime60MinClicked() {

	}

	@Override
	public void onCommuteTimeAnyClicked() {

	}

	@Override
	public void onCommuteTimePostClicked() {
		// After a time change the mode is written to preferences again, since the ANY check in
		// updateHDPCommuteMode depends on the new time.
		mobileListingFilter = commuteTimeContainer.getUpdatedListingFilter();
		updateHDPCommuteMode();
		makeSearchApiCall();
	}

	@Override
	public void onFourPlusBedsButtonClicked() {

	}

	private class AcceptsSection8CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mobileListingFilter.setAcceptsSection8(isChecked);
			makeSearchApiCall();
		}
	}

	@Override
	public void onStop() {
		// Cancels every search tagged TAG before the fragment stops, so no reply is awaited for a
		// stopped screen.
		ZillowNetworkingClient.cancelRequest(TAG);
		super.onStop();
	}

	public void sendNewlaneEvent(AnalyticsEvent eventTypeId , String label){
		// Short form used by the bed and bath callbacks: only the event id is set, with the fixed
		// filter screen, action and detail strings.
		EventData eventData = new EventData.EventDataBuilder()
				.setEventTypeId(eventTypeId)
				.build();
		AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
				getString(ResourceIds.analytics_filter_screen), getString(ResourceIds.analytics_filter_action),
				label, getString(ResourceIds.analytics_filter_detail));
		HPAnalytics.Companion.sendEvent(analyticsData);
	}

	public void sendNewlaneEvent(AnalyticsEvent eventTypeId , String label, String eventName, long eventValue){
		// The event label is the activity's filtered area, or an empty string when the listener or
		// its area is missing; eventName becomes the action and eventValue the value.
		String eventLabel = "";
		if(filterListingsListener != null && filterListingsListener.getFilteredArea() != null ){
			eventLabel = filterListingsListener.getFilteredArea();
		}
		EventData eventData = new EventData.EventDataBuilder()
				.setEventCategory("FilterEvents")
				.setEventAction(eventName)
				.setEventLabel(eventLabel)
				.setEventValue(eventValue)
				.setEventTypeId(eventTypeId)
				.build();
		AnalyticsDataHolder analyticsData = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
				getString(ResourceIds.analytics_filter_screen), getString(ResourceIds.analytics_filter_action),
				label, getString(ResourceIds.analytics_filter_detail));
		HPAnalytics.Companion.sendEvent(analyticsData);
	}

	public MobileListingFilter getMobileListingFilter() {
		// Returns the live reference, which later edits keep changing.
		return mobileListingFilter;
	}

	@Override
	public void makeSearchApiCall(MobileListingFilter mobileListingFilter) {
		// From SearchCallback: adopts the given filter as the one being edited and searches with
		// it; the controls are not re-synced to it.
		this.mobileListingFilter = mobileListingFilter;
		makeSearchApiCall();

	}
}
