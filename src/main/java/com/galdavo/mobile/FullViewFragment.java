/*
 * Displays one listing's detail page: the listing is fetched by the alias in the fragment
 * arguments, or restored with its BAL from saved state, and renderListing then fills the sections,
 * wires the click handlers through bind and hands the image metadata to the photo pager, whose
 * timer advances the photos. The flag services.registry.isHDPCollapsible() picks between two
 * layouts: either each section header toggles its body and the bodies start collapsed, or long
 * sections are folded behind show-all buttons. The contact actions depend on whether the listing
 * requires a BAL, which is fetched before the contact box fragment is added. As the scroller
 * moves, the bottom navigation bar is translated to follow the contact box. App indexing is
 * started during rendering and ended in onStop, and the options menu is rebuilt once the listing
 * is known.
 */
package com.galdavo.mobile;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fiksu.asotracking.FiksuTrackingManager.PurchaseEvent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.galdavo.mobile.activity.ContactDialogController;
import com.galdavo.mobile.api.data.BAL;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler.ApiCallback;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler.UserItemType;
import com.galdavo.mobile.listing.FloorplanView;
import com.galdavo.mobile.listing.InquiryRequirements;
import com.galdavo.mobile.listing.ListingView;
import com.galdavo.mobile.listing.ListingView.StatDTO;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.ui.listing.ContactBoxFragment;
import com.galdavo.mobile.ui.listing.ReportListingDialogFragment;
import com.galdavo.mobile.ui.listing.photos.FullScreenPhotoDialog;
import com.galdavo.mobile.ui.listing.photos.ListingImagePagerAdapter;
import com.galdavo.mobile.ui.xmlFragment.FloorplanSummaryXmlFragmentTool;
import com.galdavo.mobile.ui.xmlFragment.FloorplanSummaryXmlFragmentTool.FloorplanDetailsDTO;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.FiksuTool;
import com.galdavo.mobile.util.NumberTool;
import com.galdavo.mobile.util.PixelDensityTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ViewTool;
import com.galdavo.mobile.util.enums.ListingType;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;
import com.galdavo.mobile.util.ui.view.scroll.AttentiveScrollView;
import com.galdavo.mobile.util.ui.view.scroll.OnScrollListener;
import com.galdavo.mobile.work.listing.ListingImageMetadata;
import com.galdavo.mobile.work.listing.ListingMetadataConsumer;
import com.galvedex.android.maps.streetview.GoogleStreetView;
import com.galvedex.android.maps.streetview.GoogleStreetViewJavascriptInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Acts as the ContactDialogController, answering for inquiry requirements, inquiry button text and
 * the BAL, scrolling to the contact box on request and reacting to submitted inquiries, and as the
 * ListingMetadataConsumer that receives image metadata for the photo pager.
 */
public class FullViewFragment extends RoboFragment implements ContactDialogController, ListingMetadataConsumer{

	public static final String INTENT_EXTRA_KEY_BEDS = "beds";
	public static final String INTENT_EXTRA_KEY_LISTING = "listing";
	public static final String INTENT_EXTRA_KEY_LISTING_ALIAS = "listingAlias";
	/**
	 * Uses the same key as the intent extra, so newInstance and the floorplan intent store the
	 * alias under one name.
	 */
	public static final String ARG_KEY_LISTING_ALIAS = INTENT_EXTRA_KEY_LISTING_ALIAS;
	protected static final int SCROLL_OVERRIDE_HAX_DELAY_MS = 500;

	/**
	 * Keys under which onSaveInstanceState stores the listing and BAL and onCreateView reads them
	 * back.
	 */
	public static final String BUNDLE_LISTING = "listing";
	public static final String BUNDLE_BAL = "bal";

	/**
	 * The photo timer first fires after 5000 ms and then every 4000 ms.
	 */
	private final static int INITIAL_PHOTO_ADVANCE_DELAY = 1000 * 5;
	private final static int PHOTO_ADVANCE_DELAY = 1000 * 4;

	/**
	 * The listing's URL path is concatenated directly onto this prefix to form the app-indexing
	 * URI; concat adds no separator.
	 */
	private final static String BASE_APP_URI = "android-app://com.galdavo.mobile/http/galdavo.com";

	/**
	 * In the non-collapsible layout, amenity and stat rows past these counts are hidden until the
	 * matching show-all button is pressed.
	 */
	private final static int NUM_AMENITIES_SHOWN_BEFORE_FOLD = 6;
	private final static int NUM_STATS_SHOWN_BEFORE_FOLD = 6;
	/**
	 * Filled in the static block at the end of the class; createStatsLayout only builds rows for
	 * stats whose area type is in this set.
	 */
	private final static Set<String> MOBILE_FRIENDLY_AREA_TYPES;
	
	private static final String TAG = FullViewFragment.class.getSimpleName();

	private static final String MULTI_PAGE_TAG = "multiPage"; // the value of the tag in XML configuration

	/**
	 * Root view returned from onCreateView; the inflater is kept because later steps inflate rows,
	 * badges and boxes into it.
	 */
	private View view;
	private LayoutInflater inflater;
	/**
	 * Set by populateListingData when any bed-count group has a layout URL or more than one plan,
	 * and read by bind, so populateListingData has to run first.
	 */
	private boolean shouldOpenFloorplans = false;
	/**
	 * Stays null until addContactBoxFragment runs; repositionBottomNav and showContactDialog do
	 * nothing while it is null.
	 */
	private ContactBoxFragment contactBoxFragment;
	/**
	 * Built in onCreate, connected in startAppIndexing and disconnected in stopAppIndexing.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Null until the API call returns or saved state restores it; onViewCreated uses this null
	 * check to choose between fetching and rendering.
	 */
	ListingView listing;
	/**
	 * Created in populateListingData; the photo click listener and the advance timer read its
	 * selected page.
	 */
	ListingImagePagerAdapter.CountingOnPageChangeListener photoPageCounter;
	/**
	 * Null when the host activity does not implement UserItemListener, in which case favorite
	 * changes are not reported back.
	 */
	private UserItemListener userItemListener;

	@InjectView(R.id.full_view_card_location_map_image)
	HPNetworkImageView mapImageCombo;
	@InjectView(R.id.full_view_card_header_image_pager)
	ViewPager photoPager;
	@InjectView(R.id.full_view_card_header_photos_label)
	TextView photosLabel;
	@InjectView(R.id.full_view_card_header_photos_label_background)
	View photosLabelBackground;
	@InjectView(R.id.full_view_card_header_verified_badge)
	TextView verifiedBadge;
	@InjectView(R.id.full_view_card_description_description_text)
	TextView descriptionText;
	@InjectView(R.id.full_view_card_description_preview_text)
	TextView previewText;
	@InjectView(R.id.full_view_card_pricing_floorplan_holder)
	ViewGroup pricingHolder;
	@InjectView(R.id.full_view_card_location_holder)
	ViewGroup locationHolder;
	@InjectView(R.id.full_view_card_preview_holder)
	ViewGroup previewHolder;
	@InjectView(R.id.full_view_card_description_holder)
	ViewGroup descriptionHolder;
	@InjectView(R.id.full_view_card_amenities_holder)
	ViewGroup amenitiesHolder;
	@InjectView(R.id.full_view_card_terms_holder)
	ViewGroup termsHolder;
	@InjectView(R.id.full_view_card_contact_times_holder)
	ViewGroup contactTimesHolder;
	@InjectView(R.id.full_view_card_stats_holder)
	ViewGroup statsHolder;
	@InjectView(R.id.full_view_header_listing_title)
	TextView listingTitleText;
	@InjectView(R.id.full_view_header_listing_address_summary)
	TextView addressSummary;
	@InjectView(R.id.full_view_header_price_summary)
	TextView priceSummary;
	@InjectView(R.id.full_view_header_dollar_sign)
	TextView dollarSignView;
	@InjectView(R.id.full_view_header_bed_summary)
	TextView bedsSummary;
	@InjectView(R.id.date_available)
	TextView dateAvailableText;
	@InjectView(R.id.updated_ago_text)
	TextView updatedAgoText;
	@InjectView(R.id.full_view_header_bedroom_pricing_summary_container)
	LinearLayout bedPriceSummaryContainer;
	@InjectView(R.id.full_view_card_all_amenities_button)
	TextView allAmenitiesButton;
	@InjectView(R.id.full_view_card_all_stats_button)
	TextView allStatsButton;
	@InjectView(R.id.full_view_card_description_show_all_button)
	TextView showFullDescriptionButton;
	@InjectView(R.id.full_view_card_terms_show_all_button)
	TextView showFullTermsButton;
	@InjectView(R.id.full_view_card_amenities_container)
	ViewGroup amenitiesContainer;
	@InjectView(R.id.full_view_card_stats_container)
	GridLayout statsContainer;
	@InjectView(R.id.full_view_card_pricing_table)
	GridLayout pricingTable;

	/**
	 * Keeps the floorplan row views so their click listeners can be attached
	 * once the listing has been bound.
	 */
	ViewHolder viewHolder = new ViewHolder();
	/**
	 * Read from the arguments in onCreate and used for every API call, event and analytics label.
	 */
	private String listingAlias;
	private GaldaVoServices services;
	/**
	 * Created in offerListingImageMetadata, cancelled in onPause or on the first touch of the
	 * pager.
	 */
	private Timer photoAdvancer;
	/**
	 * The Handler binds to the looper of the thread that creates it, so the TimerTask posts
	 * through it and the page change runs there instead of on the Timer's own thread.
	 */
	private Handler timerHandler;
	/**
	 * These stay null until onCreateOptionsMenu runs, so every method that touches them checks for
	 * null first.
	 */
	private MenuItem callMenuItem;
	private MenuItem emailMenuItem;
	private MenuItem favoriteMenuItem;
	/**
	 * Set in onCreateOptionsMenu from the canonical URL or a fallback path, then used by the share
	 * and tell-a-friend actions.
	 */
	private String listingShareUrl;
	/**
	 * Fetched only for listings that require a BAL; kept across recreation through the saved-state
	 * bundle.
	 */
	private BAL bal;

	/**
	 * Street view heading cached after the first successful lookup; null means the lookup still
	 * has to run.
	 */
	private Double yaw = null; 
	/**
	 * Set when the user cancels the street view progress dialog, so a late lookup callback is
	 * ignored; cleared before each new lookup.
	 */
	private boolean streetViewCanceled = false;

	@InjectView(R.id.full_view_container)
	View fullViewContainer;
	@InjectView(R.id.full_view_loading_splash)
	View loadingSplash;
	@InjectView(R.id.full_view_listing_error)
	View listingErrorSplash;
	
	@InjectView(R.id.full_view_scroller)
	AttentiveScrollView fullviewScroller;

	@InjectView(R.id.full_view_col)
	LinearLayout fullviewCol;
	
	@InjectView(R.id.full_view_contact_box_insert_point)
	FrameLayout contactBoxInsertPoint;
	
	@InjectView(R.id.full_view_bottom_nav)
	View bottomNav;
	@InjectView(R.id.full_view_bottom_nav_contact_button)
	View contactButton;
	@InjectView(R.id.full_view_bottom_nav_favorite_button)
	View favoriteButton;
	@InjectView(R.id.full_view_bottom_nav_report_button)
	View reportButton;
	@InjectView(R.id.full_view_favorite_toggler)
	TextView favoriteToggler;
	@InjectView(R.id.location_container)
	GridLayout locationContainer;
	@InjectView(R.id.full_view_card_contact_times_times_text)
	TextView contactTimesText;
	@InjectView(R.id.full_view_card_terms_terms_text)
	TextView termsText;

	@InjectView(R.id.full_view_network_error)
	View networkErrorSplash;
	
	@InjectView(R.id.full_view_card_location_address)
	TextView address;
	@InjectView(R.id.full_view_card_location_streetview_button)
	Button streetViewButton;
	@InjectView(R.id.full_view_card_location_navigate_button)
	Button navigateButton;

	@InjectView(R.id.amenities_arrow)
	ImageView amenitiesArrow;
	@InjectView(R.id.stats_arrow)
	ImageView statsArrow;
	@InjectView(R.id.description_arrow)
	ImageView descriptionArrow;
	@InjectView(R.id.terms_arrow)
	ImageView termsArrow;
	@InjectView(R.id.contact_times_arrow)
	ImageView contactTimesArrow;
	@InjectView(R.id.location_arrow)
	ImageView locationArrow;
	@InjectView(R.id.preview_arrow)
	ImageView previewArrow;

	@InjectView(R.id.pricing_section_divider)
	View pricingCollapsibleDivider;
	@InjectView(R.id.location_title_divider)
	View locationNonCollapsibleDivider;
	@InjectView(R.id.location_section_divider)
	View locationCollapsibleDivider;
	@InjectView(R.id.preview_title_divider)
	View previewNonCollapsibleDivider;
	@InjectView(R.id.preview_section_divider)
	View previewCollapsibleDivider;
	@InjectView(R.id.description_title_divider)
	View descriptionNonCollapsibleDivider;
	@InjectView(R.id.description_section_divider)
	View descriptionCollapsibleDivider;
	@InjectView(R.id.amenities_section_divider)
	View amenitiesCollapsibleDivider;
	@InjectView(R.id.amenities_title_divider)
	View amenitiesNonCollapsibleDivider;
	@InjectView(R.id.terms_section_divider)
	View termsCollapsibleDivider;
	@InjectView(R.id.terms_title_divider)
	View termsNonCollapsibleDivider;
	@InjectView(R.id.contact_times_section_divider)
	View contactTimesCollapsibleDivider;
	@InjectView(R.id.contact_times_title_divider)
	View contactTimesNonCollapsibleDivider;
	@InjectView(R.id.stats_title_divider)
	View statsNonCollapsibleDivider;
	
	@InjectView(R.id.full_view_card_location_section_title)
	TextView locationSectionTitle;
	/**
	 * Opened in onCreate and ended by a phone call or the first email inquiry; onDestroy marks it
	 * failed if neither happened.
	 */
	private CritterTool.CritterTransactionToken critterTransactionToken;

	/**
	 * Puts the alias in the arguments bundle so it survives fragment recreation; onCreate reads it
	 * back from there.
	 */
	public static FullViewFragment newInstance(String listingAlias) {
		FullViewFragment fragment = new FullViewFragment();
		
		Bundle args = new Bundle();
		args.putString(ARG_KEY_LISTING_ALIAS, listingAlias);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate()");

		setHasOptionsMenu(true);

		googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(AppIndex.APP_INDEX_API).build();

		listingAlias = getArguments().getString(ARG_KEY_LISTING_ALIAS);
		services = ((GaldaVoServiceProvider) getActivity()).getServices();

		// Created here so the adapter exists before renderListing binds to it and
		// offerListingImageMetadata feeds it.
		photoPagerAdapter = new ListingImagePagerAdapter(getActivity());

		try {
			this.userItemListener = (UserItemListener) getActivity();
		} catch (ClassCastException cce) {
			Log.w(TAG, "activity does not implement UserItemListener");
		}

		// Ended in callListing or onInquirySubmitted when the user contacts the listing.
		critterTransactionToken = CritterTool.startTransaction("Listing Full View");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		
		if (savedInstanceState != null) {
			if (savedInstanceState.getParcelable(BUNDLE_LISTING) != null) {
				listing = savedInstanceState.getParcelable(BUNDLE_LISTING);
			}
			if (savedInstanceState.getParcelable(BUNDLE_BAL) != null) {
				bal = savedInstanceState.getParcelable(BUNDLE_BAL);
			}
		}

		this.inflater = inflater;
		view = inflater.inflate(R.layout.full_view, container, false);

	    // The hosting activity is already attached here, which enableHardwareAcceleration relies
	    // on through getActivity().
	    enableHardwareAcceleration();
	    
	    // Each relayout of the root view, such as a section opening or a row appearing, moves the
	    // bottom bar again to match the contact box position.
	    view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
	        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	            repositionBottomNav();
	          }
	    });

	    return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.v(TAG, "onViewCreated()");

		if (listing == null) {
			loadListingAsyncAndRender();
		} else {
			renderListing();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Log.v(TAG, "onStart()");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.v(TAG, "onSaveInstanceState()");

		outState.putParcelable(BUNDLE_LISTING, listing);
		outState.putParcelable(BUNDLE_BAL, bal);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume()");
		CritterTool.leaveBreadcrumb("resuming full view fragment");
	}

	@Override
	public void onPause() {
		// A cancelled Timer cannot be scheduled again; only offerListingImageMetadata creates a
		// new one.
		Log.v(TAG, "onPause()");
		if (photoAdvancer != null) {
			photoAdvancer.cancel();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.v(TAG, "onStop()");
		stopAppIndexing();
	}
	
	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		CritterTool.leaveBreadcrumb("destroying full view fragment");
		CritterTool.failTransactionIfStillOpen(critterTransactionToken);
		super.onDestroy();
	}

	/**
	 * Needs a loaded listing. Dimension 2 is set only for rentals and dimension 3 only for
	 * for-sale listings, so a listing of another type sets neither; then the screen view is sent
	 * under the class name.
	 */
	private void sendAnalytics() {
		Log.d(TAG, "sendAnalytics()");
		
		EasyTracker.getInstance().setContext(getActivity());
	    EasyTracker.getTracker().setCustomDimension(1, listing.getListingType().toString());
	    if (listing.isRentalListing()) {
	    	EasyTracker.getTracker().setCustomDimension(2, "true");
	    } else if (listing.isForSaleListing()) {
	    	EasyTracker.getTracker().setCustomDimension(3, "true");
	    }
	    EasyTracker.getTracker().setCustomDimension(4, listing.getPropertyType().toString());
	    EasyTracker.getTracker().setCustomDimension(5, listing.getZip());
	    EasyTracker.getTracker().setCustomDimension(6, listingAlias);
	    	    
	    EasyTracker.getTracker().sendView(TAG);
	}
	
	/**
	 * Connects the client and records a view of the listing's app URI with its title and canonical
	 * web URL. The result callback only logs; nothing happens when the listing is still null.
	 */
	private void startAppIndexing() {
		Log.d(TAG, "startAppIndexing()");
		
		if (listing != null) {
			googleApiClient.connect();
	
			Uri APP_URI = Uri.parse(BASE_APP_URI.concat(listing.getUrlNoPrefixes()));
			Uri WEB_URL = Uri.parse(listing.getCanonicalUrl());
			
			PendingResult<Status> result = AppIndex.AppIndexApi.view(googleApiClient, this.getActivity(), APP_URI, listing.getPreferredListingTitle(), WEB_URL, null);
			
			result.setResultCallback(new ResultCallback<Status>() {
	            @Override
	            public void onResult(Status status) {
	                if (status.isSuccess()) {
	                    Log.d(TAG, "startAppIndexing - App Indexing API: Recorded listing " + listing.getPreferredListingTitle() + " view successfully");
	                } else {
	                    Log.e(TAG, "startAppIndexing - App Indexing API: There was an error recording the listing view " + status.toString());
	                }            
	            }
	        });
		}
	}
	
	/**
	 * Sends viewEnd for the same URI that startAppIndexing built, so the two calls refer to one
	 * view, then disconnects the client.
	 */
	private void stopAppIndexing() {
		Log.d(TAG, "stopAppIndexing()");
		
		if (listing != null) {
			Uri APP_URI = Uri.parse(BASE_APP_URI.concat(listing.getUrlNoPrefixes()));
			PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(googleApiClient, this.getActivity(), APP_URI);

			result.setResultCallback(new ResultCallback<Status>() {
				@Override
				public void onResult(Status status) {
					if (status.isSuccess()) {
						Log.d(TAG, "stopAppIndexing - App Indexing API: Recorded listing " + listing.getPreferredListingTitle() + " view end successfully");
					} else {
						Log.e(TAG, "stopAppIndexing - App Indexing API: There was an error recording the listing view " + status.toString());
					}
				}
			});
			googleApiClient.disconnect();
		}
	}

	@Override
	public InquiryRequirements getInquiryRequirements() {
		return listing == null ? null : listing.getInquiryRequirements();
	}
	
	@Override
	public String getInquiryButtonText() {
		return listing.getInquiryButtonText();
	}

	/**
	 * The order of steps matters here. The menu is invalidated once the listing exists, so
	 * onCreateOptionsMenu can show its items. populateListingData runs before bind because it sets
	 * shouldOpenFloorplans, fills viewHolder and creates photoPageCounter. The image metadata
	 * comes after both, so the pager already has its click listener and page counter when the
	 * timer starts.
	 */
	private void renderListing() {
		Log.v(TAG, "renderListing()");

		if (getActivity() == null) {
			// the fragment is not attached to an activity, nothing to render into
			return;
		}

		sendAnalytics();
		startAppIndexing();

		// Four cases: a BAL listing without a BAL fetches it and shows contact inputs only once it
		// arrives; a BAL listing with a BAL renders at once; a non-BAL listing that is active with
		// an email gets the contact box; any other listing has its contact inputs hidden.
		if (listing.getInquiryRequirements().getRequiresBAL() && bal == null) {
			// go display received BAL if applicable
			loadBALAsync();
		} else {
			if (listing.getInquiryRequirements().getRequiresBAL()) {
				// we already have a BAL, render it
				renderBAL();
			} else if (listing.isEmailProvided() && listing.isActive()) {
				// not a BAL listing, email box is active
				addContactBoxFragment();
			} else {
				// not a BAL listing, email box is inactive
				hideContactInputs();
			}
		}
		
		// Rebuilds the options menu, whose items were all hidden while the listing was still null.
		getActivity().invalidateOptionsMenu();
		
		populateListingData();
		bind();

		// The adapter gets its images only after bind has designated the click listener on it.
		offerListingImageMetadata(listing.getImageMetadata());

		loadingSplash.setVisibility(View.GONE);
		// Each collapse method toggles, so a body that is visible at this point is hidden, and one
		// already hidden would be opened instead.
		if (services.registry.isHDPCollapsible()) {
			collapseEverything();
		}
		fullViewContainer.setVisibility(View.VISIBLE);

		// Sends EVENT3 for for-sale types and EVENT4 for rental types; a listing in neither set
		// sends nothing.
		if (ListingType.FOR_SALE_TYPES.contains(listing.getListingType())) {
			FiksuTool.uploadPurchase(getActivity(), PurchaseEvent.EVENT3);
		} else if (ListingType.RENTAL_TYPES.contains(listing.getListingType())) {
			FiksuTool.uploadPurchase(getActivity(), PurchaseEvent.EVENT4);
		}
	}

	/**
	 * Fetches the listing by alias. An errors map holding the key error shows the listing-error
	 * splash, and any other failure, including a null map or a null result, shows the
	 * network-error splash. An inactive listing marked hide-inactive is routed to the
	 * listing-error path with its own message.
	 */
	private void loadListingAsyncAndRender() {
		Log.v(TAG, "loadListingAsyncAndRender()");
		
		ApiCallback<ListingView> callback = new ApiCallback<ListingView>() {
			@Override
			public void handleErrors(Map<String, String> errors) {
				if (errors != null && errors.containsKey("error")) {
					loadingSplash.setVisibility(View.GONE);
					listingErrorSplash.setVisibility(View.VISIBLE);
					fullViewContainer.setVisibility(View.GONE);
				} else {
					loadingSplash.setVisibility(View.GONE);
					networkErrorSplash.setVisibility(View.VISIBLE);
					fullViewContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void handleSuccess(ListingView result) {
				listing = result;
				if (listing == null) {
					// A null map fails the key check in handleErrors, so a missing listing lands
					// on the network-error splash.
					handleErrors(null);
				} else if (!listing.isActive() && listing.isHideInactive()) {
					Map<String, String> errors = new HashMap<String, String>();
					errors.put("error", "This listing is no longer available.");

					handleErrors(errors);
					// The expired-view event is recorded only for an inactive listing that is
					// hidden; a normal render records the mobile-viewed event instead.
					services.api.registerListingEvent(GaldaVoEventService.EventType.expiredListingReallyViewed, listingAlias);
				} else {
					renderListing();
					services.api.registerListingEvent(GaldaVoEventService.EventType.mobileListingViewed, listingAlias);
				}
			}
		};
		
		services.api.getListing(listingAlias, callback);
	}

	/**
	 * Looks the contact box up by its tag in the child fragment manager, so recreation reuses the
	 * existing fragment instead of adding a second one. commitAllowingStateLoss lets the commit
	 * happen after the state has been saved without throwing for that reason, and the activity
	 * checks skip the commit when the activity is absent or finishing.
	 */
	private void addContactBoxFragment() {
		Log.v(TAG, "addContactBoxFragment()");
		
		FragmentManager fragmentManager = this.getChildFragmentManager();
		if (fragmentManager.findFragmentByTag("contactBox") == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			contactBoxFragment = ContactBoxFragment.newInstance(listing.getDefaultInquiryMessage(), listingAlias, listing.getContactName(), listing.getContactPhone(), listing.isTrusted());
			fragmentTransaction.add(R.id.full_view_contact_box_insert_point, contactBoxFragment, "contactBox");
			
			if (getActivity() != null && !getActivity().isFinishing()) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
				} catch (IllegalStateException ise) {
					// the activity may already be going away
					Log.e(this.getClass().getSimpleName(), ise.toString());
				}
			}
		} else {
			// the contact box fragment was already added, just keep a reference to it
			contactBoxFragment = (ContactBoxFragment) fragmentManager.findFragmentByTag("contactBox");
		}
	}

	/**
	 * Fills the header, the text sections, the amenities, the stats, the photo label, the pricing
	 * table and the warning boxes, and records which floorplan views bind must wire.
	 */
	private void populateListingData() {
		if (listing.isTrusted()) {
			addTrustedListingBadge();
		}

		address.setText(listing.getPrintableAddress());
		// The first tap turns on text selection, so after that the address can be selected and
		// copied.
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!address.isTextSelectable()) {
					address.setTextIsSelectable(true);
				}
			}
		});
		
		// Any count other than exactly one bed-count group, zero included, uses per-group summary
		// rows in place of the single price and beds fields. For example, studio and two-bedroom
		// groups give two rows and hide priceSummary.
		if (listing.getFloorplansByBedCount().values().size() != 1) {
			for (List<FloorplanView> floorplans : listing.getFloorplansByBedCount().values()) {
				View numberOfBedroomsPriceView = FloorplanSummaryXmlFragmentTool.addRowToHeaderBedroomPricingContainer(inflater, floorplans);
				bedPriceSummaryContainer.addView(numberOfBedroomsPriceView);
			}
			priceSummary.setVisibility(View.GONE);
			dollarSignView.setVisibility(View.GONE);
			bedsSummary.setVisibility(View.GONE);
			bedPriceSummaryContainer.setVisibility(View.VISIBLE);
		} else {
			Spanned price = listing.getPriceSummary(false);
			priceSummary.setText(price);
			// A price text of call, in any case, hides the dollar sign with INVISIBLE, which keeps
			// its space in the layout instead of collapsing it.
			if ("call".equalsIgnoreCase(price.toString())) {
				dollarSignView.setVisibility(View.INVISIBLE);
			} else {
				dollarSignView.setVisibility(View.VISIBLE);
			}
			bedsSummary.setText(listing.getBedsSummary());

			priceSummary.setVisibility(View.VISIBLE);
			bedsSummary.setVisibility(View.VISIBLE);
			bedPriceSummaryContainer.setVisibility(View.GONE);
		}

		listingTitleText.setText(StringTool.removeHTML(listing.getPreferredListingTitle()));
		addressSummary.setText(listing.getPrintableAddress());

		// The date rows are shown only when the value is non-empty and is not the literal text
		// null; otherwise the row is removed with GONE.
		if (!StringTool.isEmpty(listing.getDateUpdated()) && !"null".equals(listing.getDateUpdated())) {
			updatedAgoText.setText(String.format(getString(R.string.last_update_time, listing.getDateUpdated())));
		} else {
			updatedAgoText.setVisibility(View.GONE);
		}

		if(!StringTool.isEmpty(listing.getDateAvailable()) && !"null".equals(listing.getDateAvailable())) {
			dateAvailableText.setText(String.format(getString(R.string.date_available, listing.getDateAvailable() )));
		} else {
			dateAvailableText.setVisibility(View.GONE);
		}

		// set preview text or hide
		// if the preview contents are at the beginning of the description, just use the description
		if (StringTool.isEmpty(listing.getPreviewText()) || listing.getDescriptionText().startsWith(listing.getPreviewText())) {
			// Example: a preview of Sunny loft and a description of Sunny loft with views hides
			// the preview card. When the preview is non-empty, the description has to be non-null
			// for startsWith to run.
			previewHolder.setVisibility(View.GONE);
		} else {
			previewText.setText(StringTool.removeHTMLKeepNewLine(listing.getPreviewText()));
		}

		// set description text or hide
		if (StringTool.isEmpty(listing.getDescriptionText())) {
			descriptionHolder.setVisibility(View.GONE);
		} else {
			descriptionText.setText(StringTool.removeHTMLKeepNewLine(listing.getDescriptionText()));
		}
		
		if (StringTool.isEmpty(listing.getLeaseTermsText())) {
			termsHolder.setVisibility(View.GONE);
		} else {
			termsText.setText(StringTool.removeHTMLKeepNewLine(listing.getLeaseTermsText()));
		}

		// set contact times text or hide
		if (StringTool.isEmpty(listing.getContactTimesText())) {
			contactTimesHolder.setVisibility(View.GONE);
		} else {
			contactTimesText.setText(StringTool.removeHTMLKeepNewLine(listing.getContactTimesText()));
		}

		// In the collapsible layout each header toggles its whole body, so the texts get unlimited
		// lines and the show-all buttons are removed. The other layout hides the arrows and keeps
		// the line-limited texts with their show-all buttons.
		if (services.registry.isHDPCollapsible()) {
			pricingCollapsibleDivider.setVisibility(View.VISIBLE);

			locationNonCollapsibleDivider.setVisibility(View.GONE);
			locationCollapsibleDivider.setVisibility(View.VISIBLE);

			previewNonCollapsibleDivider.setVisibility(View.GONE);
			previewCollapsibleDivider.setVisibility(View.VISIBLE);

			descriptionText.setMaxLines(Integer.MAX_VALUE);
			showFullDescriptionButton.setVisibility(View.GONE);
			descriptionNonCollapsibleDivider.setVisibility(View.GONE);
			descriptionCollapsibleDivider.setVisibility(View.VISIBLE);

			termsText.setMaxLines(Integer.MAX_VALUE);
			showFullTermsButton.setVisibility(View.GONE);
			termsNonCollapsibleDivider.setVisibility(View.GONE);
			termsCollapsibleDivider.setVisibility(View.VISIBLE);

			contactTimesNonCollapsibleDivider.setVisibility(View.GONE);
			contactTimesCollapsibleDivider.setVisibility(View.VISIBLE);
		} else {
			pricingCollapsibleDivider.setVisibility(View.GONE);
			
			locationArrow.setVisibility(View.GONE);
			locationNonCollapsibleDivider.setVisibility(View.VISIBLE);
			locationCollapsibleDivider.setVisibility(View.GONE);

			previewArrow.setVisibility(View.GONE);
			previewNonCollapsibleDivider.setVisibility(View.VISIBLE);
			previewCollapsibleDivider.setVisibility(View.GONE);

			descriptionArrow.setVisibility(View.GONE);
			// Runs on every layout of the description and hides the show-full button once the text
			// fits without ellipsis; nothing here shows the button again.
			descriptionText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			    	if (!ViewTool.isTextViewEllipsized(descriptionText)) {
						showFullDescriptionButton.setVisibility(View.GONE);
					}
			    }
			});
			descriptionNonCollapsibleDivider.setVisibility(View.VISIBLE);
			descriptionCollapsibleDivider.setVisibility(View.GONE);
			
			termsArrow.setVisibility(View.GONE);
			termsText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			    	if (!ViewTool.isTextViewEllipsized(termsText)) {
						showFullTermsButton.setVisibility(View.GONE);
					}
			    }
			});
			termsNonCollapsibleDivider.setVisibility(View.VISIBLE);
			termsCollapsibleDivider.setVisibility(View.GONE);

			contactTimesArrow.setVisibility(View.GONE);
			contactTimesNonCollapsibleDivider.setVisibility(View.VISIBLE);
			contactTimesCollapsibleDivider.setVisibility(View.GONE);
		}

		// Both builders read services.registry.isHDPCollapsible() to decide which rows start
		// hidden and which dividers show.
		createAmenitiesLayout();
		createStatsLayout();

		// set up the horizontal scrolling of pictures, set the overlay for photo count
		final int imageCount = listing.getImageMetadata().size();
		if (imageCount == 0) {
			photosLabel.setText("no photos");
		} else {
			photosLabel.setText("1 of " + imageCount);
		}
		photoPageCounter = new ListingImagePagerAdapter.CountingOnPageChangeListener() {
			@Override
			public void onPageSelected(int pageSelected) {
				super.onPageSelected(pageSelected);
				// The pager position can be far past the image count, so the modulo maps it into
				// 1..N. Example: with 5 images, page 12 gives 12 % 5 + 1 = 3, shown as 3 of 5.
				photosLabel.setText((getPageSelected() % imageCount + 1) + " of " + imageCount);
			}
		};
		photoPager.setAdapter(photoPagerAdapter);
		// A 10 dp gap between pages, converted to pixels for the screen density.
		photoPager.setPageMargin(PixelDensityTool.adjustForScreenDensity(getActivity(), 10));
		photoPager.setOnPageChangeListener(photoPageCounter);
		// A pager tagged multiPage in its layout keeps four pages on each side of the current one
		// loaded.
		if (MULTI_PAGE_TAG.equals(photoPager.getTag())) {
			photoPager.setOffscreenPageLimit(4);
		}

		loadMapImage();
		// rowCount counts bed-count groups: even rows are light grey and odd rows white, so group
		// 0 is grey, group 1 white, group 2 grey. Every added view goes into viewHolder so bind
		// can attach the floorplan click handler.
		int rowCount = 0;
		for (List<FloorplanView> floorplans : listing.getFloorplansByBedCount().values()) {
			List<View> addedViews = FloorplanSummaryXmlFragmentTool
					.addRowToPricingTable(inflater, pricingTable, floorplans,
							(rowCount % 2 == 0 ? R.color.light_grey : android.R.color.white));
			viewHolder.floorplanViews.addAll(addedViews);
			rowCount++;

			FloorplanSummaryXmlFragmentTool.FloorplanSummary summary = new FloorplanSummaryXmlFragmentTool.FloorplanSummary(
					floorplans);
			if (summary.getLayoutUrl() != null || summary.hasMultiplePlans()) {
				shouldOpenFloorplans = true;
			}
		}

		// The mortgage button appears only for for-sale listings with more than one bed-count
		// group, and only if buildMortgageButton returns a view.
		if (rowCount > 1 && ListingType.FOR_SALE_TYPES.contains(listing.getListingType())) {
			View view = buildMortgageButton();
			if (view != null) {
				pricingHolder.addView(view);
			}
		}

		// An inactive listing gets a notice box above pricing and loses the bottom bar, so no
		// contact actions are offered from there.
		if (!listing.isActive()) {
			showYellowBox(listing.getStreet() + " is <b>no longer listed</b>, but it is shown here for comparison. This listing will be removed from future search results.");
			bottomNav.setVisibility(View.GONE);
		}

		if (listing.hasBeenContacted()) {
			showLastInquiredMessage();
		}

		// Every box is inserted at the current index of pricingHolder, so each new one lands
		// directly above pricing and below any boxes added earlier. The order is inactive notice,
		// contacted notice, fraud warning, pricing.
		int injectAt = fullviewCol.indexOfChild(pricingHolder);
		if (listing.shouldShowFraudWarning()) {
			View view = inflater.inflate(R.layout.fraud_warning, fullviewCol, false);
			((TextView) view.findViewById(R.id.fraud_warning_title)).setText(Html.fromHtml(services.registry
					.getFraudWarningTitle()));
			((TextView) view.findViewById(R.id.fraud_warning_text)).setText(Html.fromHtml(services.registry.getFraudWarningText()));
			fullviewCol.addView(view, injectAt);
		}

		// With the address hidden, the map drops its marker in loadMapImage, and navigation and
		// street view are removed here as well as refused in their handlers.
		if (listing.isAddressHidden()) {
			locationSectionTitle.setText("Location");
			streetViewButton.setVisibility(View.GONE);
			navigateButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Each amenity is inserted before the container's last existing child, which stays at the end.
	 * Example: if the container starts with one child, the seventh amenity brings the count to 8,
	 * and 8 - 1 = 7 is over six, so that amenity starts hidden unless the layout is collapsible.
	 */
	private void createAmenitiesLayout() {
		Set<String> amenities = listing.getPrintableAmenities();

		if (!amenities.isEmpty()) {
			for (String amenity : amenities) {
				TextView amenityTextView = (TextView) inflater.inflate(R.layout.table_text_field, null);
				amenityTextView.setText(amenity);
				amenitiesContainer.addView(amenityTextView, amenitiesContainer.getChildCount() - 1);

				if (amenitiesContainer.getChildCount() - 1 > NUM_AMENITIES_SHOWN_BEFORE_FOLD
						&& !services.registry.isHDPCollapsible()) {
					amenityTextView.setVisibility(View.GONE);
				}
			}

			// The show-all button is needed only when some amenity was hidden, which means more
			// than six amenities in the non-collapsible layout.
			if (amenities.size() <= NUM_AMENITIES_SHOWN_BEFORE_FOLD || services.registry.isHDPCollapsible()) {
				allAmenitiesButton.setVisibility(View.GONE);
			}

			if (services.registry.isHDPCollapsible()) {
				amenitiesNonCollapsibleDivider.setVisibility(View.GONE);
				amenitiesCollapsibleDivider.setVisibility(View.VISIBLE);
			} else {
				amenitiesArrow.setVisibility(View.GONE);
				amenitiesNonCollapsibleDivider.setVisibility(View.VISIBLE);
				amenitiesCollapsibleDivider.setVisibility(View.GONE);
			}
		} else {
			// No amenities means the whole section is removed.
			amenitiesHolder.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds three cells per stat, for area type, area name and price difference, and only for the
	 * allowed area types. Each stat goes in the next free grid row, and rows past the sixth are
	 * hidden in the non-collapsible layout.
	 */
	private void createStatsLayout() {
		int rowCount = 0;
		for (StatDTO stat : listing.getStats()) {
			int color;
			// rowCount only grows for rows that were actually added, so skipped stats do not break
			// the grey/white alternation.
			if (rowCount % 2 == 0) {
				color = R.color.light_grey;
			} else {
				color = android.R.color.white;
			}

			if (MOBILE_FRIENDLY_AREA_TYPES.contains(stat.areaType)) {
				TextView statType = (TextView) inflater.inflate(R.layout.table_text_field, statsContainer, false);
				statType.setText(stat.getAreaTypeShort());
				statType.setBackgroundResource(color);

				TextView statName = (TextView) inflater.inflate(R.layout.table_text_field, statsContainer, false);
				statName.setText(stat.areaName);
				statName.setBackgroundResource(color);

				TextView statPrice = (TextView) inflater.inflate(R.layout.table_text_field, statsContainer, false);
				StringBuilder statText = new StringBuilder();
				// areaPrice is a signed fraction: -0.125 gives Math.round(-12.5) = -12, shown as
				// 12% less inside a font colour tag, while 0.3 gives 30% more. Zero is shown as 0%
				// more.
				if (stat.areaPrice < 0) {
					statText.append("<font color=\"#7cbc3e\">");
				}
				statText.append(Math.abs(Math.round(stat.areaPrice * 100)));
				if (stat.areaPrice < 0) {
					statText.append("% less</font>");
				} else {
					statText.append("% more");
				}

				statPrice.setText(Html.fromHtml(statText.toString()));
				statPrice.setBackgroundResource(color);

				// The grid's current row count is used as the new row index, so all three cells of
				// one stat share a row.
				GridLayout.Spec rowSpec = GridLayout.spec(statsContainer.getRowCount());
				GridLayout.LayoutParams paramsZero = new GridLayout.LayoutParams(rowSpec, GridLayout.spec(0));
				paramsZero.setGravity(Gravity.FILL_HORIZONTAL);
				GridLayout.LayoutParams paramsOne = new GridLayout.LayoutParams(rowSpec, GridLayout.spec(1));
				paramsOne.setGravity(Gravity.FILL_HORIZONTAL);
				GridLayout.LayoutParams paramsTwo = new GridLayout.LayoutParams(rowSpec, GridLayout.spec(2));
				paramsTwo.setGravity(Gravity.FILL_HORIZONTAL);
				statsContainer.addView(statType, paramsZero);
				statsContainer.addView(statName, paramsOne);
				statsContainer.addView(statPrice, paramsTwo);

				// Checked after the row is added, so the seventh row and the rows after it start
				// hidden.
				if (statsContainer.getRowCount() > NUM_STATS_SHOWN_BEFORE_FOLD
						&& !services.registry.isHDPCollapsible()) {
					statType.setVisibility(View.GONE);
					statName.setVisibility(View.GONE);
					statPrice.setVisibility(View.GONE);
				}

				rowCount++;
			}
		}
		// A container with no rows means no stat was shown, and the whole stats section is
		// removed.
		if (statsContainer.getRowCount() == 0) {
			statsHolder.setVisibility(View.GONE);
		} else {
			if (statsContainer.getRowCount() <= NUM_STATS_SHOWN_BEFORE_FOLD
					|| services.registry.isHDPCollapsible()) {
				allStatsButton.setVisibility(View.GONE);
			}

			if (services.registry.isHDPCollapsible()) {
				statsNonCollapsibleDivider.setVisibility(View.GONE);
			} else {
				statsArrow.setVisibility(View.GONE);
				statsNonCollapsibleDivider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Parses the message as HTML and inserts the box directly above the pricing section.
	 */
	private void showYellowBox(String message) {
		int injectAt = fullviewCol.indexOfChild(pricingHolder);
		View view = inflater.inflate(R.layout.full_view_yellow_box, fullviewCol, false);
		((TextView) view.findViewById(R.id.inactive_text)).setText(Html.fromHtml(message));
		fullviewCol.addView(view, injectAt);
	}

	private void showLastInquiredMessage() {
		// The ago text comes from the listing; onInquirySubmitted sets it to just now before
		// calling this.
		showYellowBox("<b>You contacted this listing</b> " + listing.getLastContactedAgo() + ".");
	}

	/**
	 * Returns null when the registry has no button text, and the caller then adds nothing.
	 */
	private View buildMortgageButton() {
		Button button;
		if (StringTool.isEmpty(services.registry.getMortgageButtonText())) {
			button = null;
		} else {
			button = (Button) inflater.inflate(R.layout.mortgage_button, pricingHolder, false);
			button.setText(services.registry.getMortgageButtonText());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Builds the mortgage URL at click time. Example: a lowest price of 250000 and
					// zip 12345 give the base URL followed by ?value=250000&zip=12345. With no
					// price the value part is left out, and with no zip the URL ends after the
					// separator.
					StringBuilder url = new StringBuilder(services.registry.getMortgageButtonUrl());

					url.append("?");
					Integer lowest = null;
					// Folds every floorplan's low and high prices into the running minimum through
					// NumberTool.minPreferNonNull.
					for (FloorplanView floorplan : listing.getFloorplans()) {
						lowest = NumberTool.minPreferNonNull(lowest, floorplan.getLowPrice(),
								floorplan.getHighPrice());
					}
					if (lowest != null) {
						url.append("value=");
						url.append(lowest);
						url.append("&");
					}

					if (!StringTool.isEmpty(listing.getZip())) {
						url.append("zip=");
						url.append(listing.getZip());
					}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
					startActivity(intent);
				}
			});
		}
		return button;
	}

	private void addTrustedListingBadge() {
		verifiedBadge.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a static map request centred on the listing at zoom 14, 400 by 400 at scale 2. The
	 * marker parameter is left out when the address is hidden. The transparent placeholder uses
	 * CENTER and the final image uses CENTER_CROP.
	 */
	private void loadMapImage() {
		String s = listing.isAddressHidden() ? "" : "&markers=color:red%7C" + listing.getLat() 
				+ "," + listing.getLon();
		String mapUrl = "http://maps.google.com/maps/api/staticmap?center=" + listing.getLat()
				+ "," + listing.getLon() + "&zoom=14&size=400x400&v=3.2&sensor=true" + s + "&scale=2";

		mapImageCombo.setPlaceholderImageResource(R.drawable.transparent_drawable);
		mapImageCombo.setScaleType(ScaleType.CENTER);
		mapImageCombo.setFinalScaleType(ScaleType.CENTER_CROP);

		mapImageCombo.setImageUrl(mapUrl, GaldaVoServices.getImageLoader());
	}

	/**
	 * Attaches all click, scroll and touch-free handlers once the views are filled. It depends on
	 * populateListingData for viewHolder, shouldOpenFloorplans and photoPageCounter, and it sets
	 * the favorite toggle from the listing's current flag.
	 */
	private void bind() {
		View.OnClickListener showFullScreenImageClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full-screen dialog on the page the pager currently shows and records a
				// photo-viewed event.
				photoDialog = FullScreenPhotoDialog.newInstance(listing, photoPageCounter.getPageSelected());
				photoDialog.show(getFragmentManager(), "photoDialog");
				services.api.registerListingEvent(GaldaVoEventService.EventType.mobileListingPhotoViewed, listingAlias);
			}
		};

		photoPagerAdapter.designateOnClickListener(showFullScreenImageClickListener);

		// The contact button gets a handler only when a phone or email action would be shown.
		if (shouldShowPhoneButton() || shouldShowEmailButton()) {
			contactButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showContactDialog();
				}
			});
		}

		navigateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToListingAddress();
			}
		});

		streetViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				streetViewAtListingAddress();
			}
		});

		if (services.registry.isHDPCollapsible()) {
			setupCollapsibleHDP();
		} else {
			allAmenitiesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After every row is revealed, fixBottomNav nudges the scroller so the bottom
					// bar is placed again for the longer content.
					for (int i = 0; i < amenitiesContainer.getChildCount(); i++) {
						amenitiesContainer.getChildAt(i).setVisibility(View.VISIBLE);
					}
					allAmenitiesButton.setVisibility(View.GONE);
					fixBottomNav();
				}
			});

			allStatsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < statsContainer.getChildCount(); i++) {
						statsContainer.getChildAt(i).setVisibility(View.VISIBLE);
					}
					allStatsButton.setVisibility(View.GONE);
					fixBottomNav();
				}
			});

			showFullDescriptionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFullDescriptionButton.setVisibility(View.GONE);
					descriptionText.setMaxLines(Integer.MAX_VALUE);
					fixBottomNav();
				}
			});

			showFullTermsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFullTermsButton.setVisibility(View.GONE);
					termsText.setMaxLines(Integer.MAX_VALUE);
					fixBottomNav();
				}
			});
		}

		// Floorplan rows become clickable only when at least one group has a layout image or
		// several plans to show.
		if (shouldOpenFloorplans) {
			// hook all these floorplan views up the floorplan activity
			for (final View view : viewHolder.floorplanViews) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFloorplans(view);
					}
				});
			}
		}

		// Every scroll step places the bottom bar again against the contact box position.
		fullviewScroller.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
				repositionBottomNav();
			}
			
		});
		
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});

		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportListing();
			}
		});

		if (listing.isFavorite()) {
			setFavoriteButtonState(true);
		} else {
			setFavoriteButtonState(false);
		}
	}

	/**
	 * A one-pixel scroll fires the scroll listener, which calls repositionBottomNav with the new
	 * layout after content has grown.
	 */
	private void fixBottomNav() {
		fullviewScroller.smoothScrollBy(0, 1);
	}
	
	/**
	 * Sums the Y offsets of the insert point's parent, the insert point and the contact title to
	 * get the title's position in the scrolled content, then subtracts it from the bottom of the
	 * visible area. Example: scrollY 1000 and height 800 give a visible bottom of 1800; with the
	 * title at 1500 the bar moves up by 300 px, and below zero it stays at 0.
	 */
	private void repositionBottomNav() {
		if (contactBoxFragment != null && contactBoxFragment.getFirstTextInput() != null) {
			float y = contactBoxFragment.getContactTitleView().getY();
			float f = (contactBoxInsertPoint.getY() + y);
			View parentView = (View) contactBoxInsertPoint.getParent();
			int maxScroll = (int) ((int) parentView.getY() + f);
				
			int scrollPosition = fullviewScroller.getScrollY() + fullviewScroller.getMeasuredHeight() - maxScroll;
			scrollPosition = Math.max(0, scrollPosition);
			
			// slide the bottom nav up once the contact box scrolls into view
			bottomNav.setTranslationY(-scrollPosition);
		}
	}
	
	/**
	 * Updates the button and the listing flag before the request, then adds or removes the
	 * favorite. Errors show a toast only if the activity is still present, and success notifies
	 * userItemListener. The analytics event is sent only when adding.
	 */
	protected void toggleFavorite() {
		if (!listing.isFavorite()) {
			setFavoriteButtonState(true);
			listing.setFavorite(true);
			services.api.addUserItem(listingAlias, UserItemType.FAVORITE,
					new ApiCallback<Void>() {

						@Override
						public void handleErrors(Map<String, String> errors) {
							StringTool.errorLogMap(errors, TAG);
							if (getActivity() != null && !getActivity().isFinishing()) {
								Toast.makeText(getActivity(),
										"There was a problem adding this listing to your"
												+ "favorites!", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void handleSuccess(Void result) {
							Log.i(TAG, "Favorite added");
							EasyTracker.getTracker().sendEvent("UserItem", "favorite",
									listing.getAlias(), 0l);
							if (userItemListener != null) {
								userItemListener.clickedFavoriteInFullView(true, listingAlias);
							}
						}
					});
		} else {
			setFavoriteButtonState(false);
			listing.setFavorite(false);
			services.api.removeUserItem(listingAlias, UserItemType.FAVORITE,
					new ApiCallback<Void>() {

						@Override
						public void handleErrors(Map<String, String> errors) {
							StringTool.errorLogMap(errors, TAG);
							if (getActivity() != null && !getActivity().isFinishing()) {
								Toast.makeText(
										getActivity(),
										"There was a problem removing this listing from your favorites!",
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void handleSuccess(Void result) {
							Log.i(TAG, "Favorite removed");
							if (userItemListener != null) {
								userItemListener.clickedFavoriteInFullView(false, listingAlias);
							}
						}
					});
		}
	}

	public String getListingAlias() {
		return listingAlias;
	}
	
	/**
	 * Syncs the favorite state when another view changes it; aliases are compared ignoring case,
	 * and the listing must already be loaded.
	 */
	protected void handleUserItemListenerFavorite(boolean isFavorited, String alias){
		if(alias.equalsIgnoreCase(listingAlias)){
			setFavoriteButtonState(isFavorited);
			listing.setFavorite(isFavorited);
		}
	}

	/**
	 * Changes the star icon and text of the toggle, and of the menu item when the menu exists.
	 */
	private void setFavoriteButtonState(boolean favorite) {
		if (favorite) {
			favoriteToggler.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.listing_button_star_filled, 0, 0);
			favoriteToggler.setText("unfavorite");
			if(favoriteMenuItem != null){
				favoriteMenuItem.setTitle("Unfavorite");
				favoriteMenuItem.setIcon(R.drawable.ic_action_important_dark);
			}
		} else {
			favoriteToggler.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.listing_button_star_outline, 0, 0);
			favoriteToggler.setText("favorite");
			if(favoriteMenuItem != null){
				favoriteMenuItem.setTitle("Favorite");
				favoriteMenuItem.setIcon(R.drawable.ic_action_not_important_dark);
			}
		}

	}

	/**
	 * Reads the FloorplanDetailsDTO stored as the clicked row's tag. It passes the first
	 * floorplan's bed count, the alias and the whole listing, so the floorplans screen can open on
	 * that group without fetching again.
	 */
	private void showFloorplans(View view) {
		FloorplanDetailsDTO dto = (FloorplanDetailsDTO) view.getTag();
		List<FloorplanView> floorplans = dto.floorplans;
		if (floorplans == null || floorplans.isEmpty()) {
			// this should never happen
			Log.e(TAG,"This shouldn't happen");
		} else {
			FloorplanView firstFloorplan = floorplans.get(0);
			Intent floorplanActivityIntent = new Intent(getActivity(), FloorplansActivity.class);
			floorplanActivityIntent.putExtra(INTENT_EXTRA_KEY_BEDS, firstFloorplan.getBeds());
			floorplanActivityIntent.putExtra(INTENT_EXTRA_KEY_LISTING_ALIAS, listing.getAlias());
			floorplanActivityIntent.putExtra(INTENT_EXTRA_KEY_LISTING, listing);

			startActivity(floorplanActivityIntent);
		}
	}

	@Override
	public void showContactDialog() {
		if (contactBoxFragment != null) {
			int top = ViewTool.getTopFromAncestor(contactBoxFragment.getView(), fullviewScroller);
			int height = 5;
			if (bottomNav.getVisibility() == View.VISIBLE) {
				height = bottomNav.getHeight();
			}
			fullviewScroller.smoothScrollTo(0, top - height);
		}
	}

	/**
	 * In the collapsible layout, a tap anywhere on a section holder toggles that section's body.
	 */
	private void setupCollapsibleHDP() {
		locationHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseLocation();
			}
		});

		previewHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapsePreview();
			}
		});

		descriptionHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseDescription();
			}
		});

		amenitiesHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseAmenities();
			}
		});

		termsHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseTerms();
			}
		});

		contactTimesHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseContactTimes();
			}
		});

		statsHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseStats();
			}
		});
	}

	/**
	 * Compares the view's on-screen top with the top of the bottom bar when the bar is visible, or
	 * with the scroller's bottom otherwise. Only the top edge is checked, so a view whose top is
	 * visible counts as visible.
	 */
	private boolean isViewVisible(View view) {
		int bottomOffsetY;
		if (bottomNav != null && bottomNav.getVisibility() == View.VISIBLE) {
			int[] loc = new int[2];
			bottomNav.getLocationOnScreen(loc);
			bottomOffsetY = loc[1];
		} else {
			bottomOffsetY = fullviewScroller.getBottom();
		}

		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		int viewOffsetY = loc[1];

		return viewOffsetY <= bottomOffsetY;
	}

	/**
	 * Called once from renderListing in the collapsible layout, toggling each section from its
	 * starting visibility.
	 */
	private void collapseEverything() {
		collapseLocation();
		collapsePreview();
		collapseDescription();
		collapseAmenities();
		collapseTerms();
		collapseContactTimes();
		collapseStats();
	}

	/**
	 * Toggles the map block and its arrow. When opening it, a block whose top lies below the
	 * cut-off makes the scroller advance by the block's measured height.
	 */
	private void collapseLocation() {
		if (locationContainer.getVisibility() == View.VISIBLE) {
			locationContainer.setVisibility(View.GONE);
			locationArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			locationContainer.setVisibility(View.VISIBLE);
			locationArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(locationContainer)) {
				fullviewScroller.smoothScrollBy(0, locationContainer.getMeasuredHeight());
			}
		}
	}

	/**
	 * The text sections scroll two line heights when they open out of view, so the start of the
	 * text shows.
	 */
	private void collapsePreview() {
		if (previewText.getVisibility() == View.VISIBLE) {
			previewText.setVisibility(View.GONE);
			previewArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			previewText.setVisibility(View.VISIBLE);
			previewArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(previewText)) {
				fullviewScroller.smoothScrollBy(0, previewText.getLineHeight() * 2);
			}
		}
	}

	private void collapseDescription() {
		if (descriptionText.getVisibility() == View.VISIBLE) {
			descriptionText.setVisibility(View.GONE);
			descriptionArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			descriptionText.setVisibility(View.VISIBLE);
			descriptionArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(descriptionText)) {
				fullviewScroller.smoothScrollBy(0, descriptionText.getLineHeight() * 2);
			}
		}
	}

	/**
	 * Scrolls twice the first row's height on opening, so the container needs at least one child,
	 * which only happens when amenities exist.
	 */
	private void collapseAmenities() {
		if (amenitiesContainer.getVisibility() == View.VISIBLE) {
			amenitiesContainer.setVisibility(View.GONE);
			amenitiesArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			amenitiesContainer.setVisibility(View.VISIBLE);
			amenitiesArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(amenitiesContainer)) {
				fullviewScroller.smoothScrollBy(0, amenitiesContainer.getChildAt(0).getHeight() * 2);
			}
		}
	}

	private void collapseTerms() {
		if (termsText.getVisibility() == View.VISIBLE) {
			termsText.setVisibility(View.GONE);
			termsArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			termsText.setVisibility(View.VISIBLE);
			termsArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(termsText)) {
				fullviewScroller.smoothScrollBy(0, termsText.getLineHeight() * 2);
			}
		}
	}

	private void collapseContactTimes() {
		if (contactTimesText.getVisibility() == View.VISIBLE) {
			contactTimesText.setVisibility(View.GONE);
			contactTimesArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			contactTimesText.setVisibility(View.VISIBLE);
			contactTimesArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(contactTimesText)) {
				fullviewScroller.smoothScrollBy(0, contactTimesText.getLineHeight() * 2);
			}
		}
	}

	/**
	 * Scrolls twice the first cell's height on opening, so at least one stat row is needed, which
	 * only happens when the section is shown.
	 */
	private void collapseStats() {
		if (statsContainer.getVisibility() == View.VISIBLE) {
			statsContainer.setVisibility(View.GONE);
			statsArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
		} else {
			statsContainer.setVisibility(View.VISIBLE);
			statsArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));

			if (!isViewVisible(statsContainer)) {
				fullviewScroller.smoothScrollBy(0, statsContainer.getChildAt(0).getHeight() * 2);
			}
		}
	}

	/**
	 * Hidden addresses get a toast. Otherwise a navigation intent is sent only if some app can
	 * handle it, so startActivity does not throw ActivityNotFoundException.
	 */
	private void navigateToListingAddress() {
		if (listing.isAddressHidden()) {
			Toast.makeText(getActivity(), "Navigation is not available for this location",
					Toast.LENGTH_LONG).show();
		} else {		
			Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
					+ listing.getNavigableAddress()));
			if (canIntentBeStarted(navIntent)) {
				startActivity(navIntent);
			} else {
				Log.w(TAG, "No available app for navigation");
				Toast.makeText(getActivity(), "No available app for navigation", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, which is
	 * what an implicit startActivity requires.
	 */
	private boolean canIntentBeStarted(Intent intent) {
		List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * A cached yaw launches at once. Otherwise a cancellable progress dialog is shown while
	 * GoogleStreetView looks up the heading and reports back through the JavaScript interface. A
	 * result arriving after a cancel is dropped; a successful one caches the yaw and launches
	 * street view.
	 */
	private void streetViewAtListingAddress() {
		if (listing.isAddressHidden()) {
			Toast.makeText(getActivity(), "Street view is not available at this location",
					Toast.LENGTH_LONG).show();
		} else {
			if (yaw != null) { // if we've cached the yaw, then fire the intent
				launchStreetViewIntent();
			} else { // Else calculate the yaw, then fire the intent
				final ProgressDialog streetviewProgressDialog = new ProgressDialog(getActivity());

				GoogleStreetViewJavascriptInterface handler = new GoogleStreetViewJavascriptInterface(){
					@Override
					@JavascriptInterface
					public void onStreetViewAvailable(boolean status, double yaw) {
						if (!streetViewCanceled) {
							streetviewProgressDialog.dismiss();
							if (!status) {
								Toast.makeText(getActivity(),
										"Street view is not available at this location",
										Toast.LENGTH_LONG).show();
							} else {
								FullViewFragment.this.yaw = yaw;
								launchStreetViewIntent();

							}
						}
					}
				};


				streetviewProgressDialog.setMessage("Loading Street View...");
				streetviewProgressDialog.setIndeterminate(true);
				streetviewProgressDialog.show();
				// onCancel listener
				streetviewProgressDialog.setCancelable(true);
				streetviewProgressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								streetViewCanceled = true;
							}
						});

				GoogleStreetView streetView = new GoogleStreetView(getActivity(), handler);
				streetView.setCoord(listing.getLat(), listing.getLon());

				// fire this async task, calls onStreetViewAvailable when it's
				// done
				streetViewCanceled = false; // just in case we were previously
											// canceled
				streetView.run();
				// Recorded each time a lookup starts, not when the cached yaw is reused.
				services.api.registerListingEvent(GaldaVoEventService.EventType.streetViewTabViewed, listingAlias);
			}
		}
	}

	/**
	 * Needs yaw to be set. Example: yaw 90.0 gives a cbp value of 1,90.0,,0,1.0 next to the
	 * listing's coordinates; with no app to handle the intent a toast is shown.
	 */
	private void launchStreetViewIntent() {
		Intent streetViewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("google.streetview:cbll="+ listing.getLat() 
		+ "," + listing.getLon() + "&cbp=1,"
				+ yaw + ",,0,1.0&mz=5.0"));
		if (canIntentBeStarted(streetViewIntent)) {
			startActivity(streetViewIntent);
		} else {
			Log.w(TAG, "No available app to show street view");
			Toast.makeText(getActivity(), "No available app to show street view", Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        if (item.getItemId()  == android.R.id.home) {
            // Similar to Up button on Activity bar
        	getActivity().onBackPressed();
        } else if (item.getItemId() == R.id.menu_full_view_email) {
        	showContactDialog();
        } else if (item.getItemId() == R.id.menu_full_view_visit_webpage) {
        	// The listing's own website value only decides whether the item works; the page opened
        	// is a redirect built from the listing alias.
        	if (StringTool.isEmpty(listing.getWebsite())) {
        		Toast.makeText(getActivity(), "This listing did not specify a webpage", Toast.LENGTH_LONG).show();
        	} else {
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://galdavo.com/redirect/listingWebSite?listingId=" + listing.getAlias()));
				startActivity(intent);
				EasyTracker.getTracker().sendEvent("UserAction", "VisitWebpage", listingAlias, 0l);
        	}
        } else if (item.getItemId() == R.id.menu_full_view_share_link) {
        	// Relies on listingShareUrl from onCreateOptionsMenu, which sets it whenever the
        	// listing is loaded.
        	Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, listingShareUrl);
			intent.setType("text/plain");
			startActivity(intent);
			EasyTracker.getTracker().sendEvent("UserAction", "ShareLink", listingAlias, 0l);
        } else if (item.getItemId() == R.id.menu_full_view_favorite) {
			toggleFavorite();
        } else if (item.getItemId() == R.id.menu_full_view_call) {
            callListing();
        } else if (item.getItemId() == R.id.menu_full_view_report) {
            reportListing();
		} else if (item.getItemId() == R.id.menu_full_view_tell_friend) {
			tellAFriend();
		} else {
        	returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
    
    /**
     * BAL listings and listings without a phone are both sent to the contact box, the second after
     * an alert. A phone number records two lead events and an inquiry event, dials through
     * services.nav and closes the transaction.
     */
    private void callListing() {
        if (listing.getInquiryRequirements().getRequiresBAL()) {
        	showContactDialog();
        } else {
	        if (StringTool.isEmpty(listing.getContactPhone())) {
	        	new AlertDialog.Builder(getActivity())
				.setMessage("This listing has not provided a phone number. Please contact the manager via e-mail")
				.setCancelable(true)
				.setNeutralButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showContactDialog();
					}
				})
				.create()
				.show();
	        } else {
	        	EasyTracker.getTracker().sendEvent("Lead", "Phone", listingAlias, 0l);
	            EasyTracker.getTracker().sendEvent("LeadClass", "Phone", listing.isPaid() ? "paid" : "unpaid", 0l);
	            FiksuTool.registerInquiryEvent(getActivity(), listing);
	            services.nav.dialPhoneNumber(listing.getContactPhone(), listingAlias);
	            CritterTool.leaveBreadcrumb("user called phone number");
	            CritterTool.endTransaction(critterTransactionToken);
	        }
        }
	}

	@Override
	public void onInquirySubmitted() {
		if (!listing.hasBeenContacted()) {
			listing.setLastContactedAgo("just now");
			showLastInquiredMessage();
			EasyTracker.getTracker().sendEvent("Lead", "Email", listing.getAlias(), 0l);
			EasyTracker.getTracker().sendEvent("LeadClass", "Email", listing.isPaid() ? "paid" : "unpaid", 0l);
			FiksuTool.registerInquiryEvent(getActivity(), listing);
			CritterTool.leaveBreadcrumb("user submitted email inquiry");
			CritterTool.endTransaction(critterTransactionToken);
		}
	}

	
    /**
     * Sends an HTML email through a chooser. The subject is the registry subject plus the plain
     * title, and the body is the registry body, a link to the share URL and a footer. A missing
     * mail app gives a toast, and the analytics event is sent in either case.
     */
    private void tellAFriend() {
		String tellAFriendBody = services.registry.getTellAFriendBody();
		String listingShareUrl = this.listingShareUrl;
		String listingName = StringTool.removeHTML(listing.getPreferredListingTitle());

		Intent i = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		i.setType("text/html");
		i.putExtra(Intent.EXTRA_SUBJECT, services.registry.getTellAFriendSubject()
				+ StringTool.removeHTML(listing.getPreferredListingTitle()));
		i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(tellAFriendBody + "<a href=\"" + listingShareUrl + "\">" + listingName
						+ "</a>\n<br/>\n<br/>from <a href=\"http://galdavo.com/\">GaldaVo</a>"));

		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
			services.api.registerListingEvent(GaldaVoEventService.EventType.mobileEmailedToFriend, listing.getAlias());
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_LONG).show();
		}

		EasyTracker.getTracker().sendEvent("UserAction", "TellAFriend", listingAlias, 0l);
	}
    
    /**
     * The dialog fragment gets only the alias and is shown through the parent fragment manager.
     */
    private void reportListing() {
		ReportListingDialogFragment newFragment = ReportListingDialogFragment.newInstance(listingAlias);
		newFragment.show(getFragmentManager(), "reportListingDialog");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		if (!((MainActivity)getActivity()).doesSupportDualPaneLayout()){
			// To make sure multiple menus don't show up
			menu.clear();
		}
	    menuInflater.inflate(R.menu.full_view_action_bar, menu);
	    
	    if (!((MainActivity)getActivity()).doesSupportDualPaneLayout()){
		    ActionBar actionBar  = getActivity().getActionBar();
		    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    }
	    
	    if (listing == null) {
	    	menu.findItem(R.id.menu_full_view_call).setVisible(false);
	    	menu.findItem(R.id.menu_full_view_email).setVisible(false);
	    	menu.findItem(R.id.menu_full_view_tell_friend).setVisible(false);
	    	menu.findItem(R.id.menu_full_view_share_link).setVisible(false);
	    	menu.findItem(R.id.menu_full_view_visit_webpage).setVisible(false);
    		menu.findItem(R.id.menu_full_view_report).setVisible(false);
    		menu.findItem(R.id.menu_full_view_favorite).setVisible(false);
	    } else {
	    	if (!StringTool.isEmpty(listing.getCanonicalUrl())) {
	    		listingShareUrl = listing.getCanonicalUrl();
	    	} else {
				// Fallback share URL built from the alias when the listing has no canonical URL.
				listingShareUrl = "http://galdavo.com/search/listing/" + listing.getAlias();
			}
	    	callMenuItem = menu.findItem(R.id.menu_full_view_call);
	    	emailMenuItem = menu.findItem(R.id.menu_full_view_email);
            callMenuItem.setVisible(shouldShowPhoneButton());
            emailMenuItem.setVisible(shouldShowEmailButton());
            favoriteMenuItem = menu.findItem(R.id.menu_full_view_favorite);
            if (listing.isFavorite() && (favoriteMenuItem != null)) {
    			favoriteMenuItem.setTitle("UnFavorite");
    			favoriteMenuItem.setIcon(R.drawable.ic_action_important_dark);
    		} else if (!listing.isFavorite() && (favoriteMenuItem != null)) {
    			favoriteMenuItem.setTitle("Favorite");
    			favoriteMenuItem.setIcon(R.drawable.ic_action_not_important_dark);
    		}
	    }
	}

	/**
	 * Email needs an active listing that either requires a BAL or provides an email. Example: an
	 * active listing with no email and no BAL hides it, while an inactive one always hides it.
	 */
	private boolean shouldShowEmailButton() {
		return listing.isActive() &&
				(listing.getInquiryRequirements().getRequiresBAL() 
				|| listing.isEmailProvided());
	}

	/**
	 * Phone needs an active listing with a phone number or a BAL requirement; the BAL case is
	 * handled by callListing, which scrolls to the contact box.
	 */
	private boolean shouldShowPhoneButton() {
		return listing.isActive() &&
				(!StringTool.isEmpty(listing.getContactPhone()) 
				|| listing.getInquiryRequirements().getRequiresBAL());
	}

	@Override
	public void offerListingImageMetadata(List<ListingImageMetadata> imageMetadata) {
		photoPagerAdapter.offerImageMetadata(imageMetadata);
		if (photoPagerAdapter.getCount() == 0) {
			photosLabelBackground.setVisibility(View.GONE);
			photosLabel.setVisibility(View.GONE);
			verifiedBadge.setVisibility(View.GONE);
			photoPager.setVisibility(View.GONE);
		}
		// set the pager starting from the middle, so swiping is possible in
		// both directions
		photoPager.setCurrentItem(photoPagerAdapter.getCount() / 2, false);
		
		// Start timer to advance photos
		photoAdvancer = new Timer();
		timerHandler = new Handler();
		photoAdvancer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				timerHandler.post(new Runnable() {
					@Override
					public void run() {
						if (photoPagerAdapter.isItemReady(photoPageCounter.getPageSelected() + 1)) {
							photoPager.setCurrentItem(photoPageCounter.getPageSelected() + 1, true);
						} else {
							// If the next one isn't ready, wait till next cycle to try again
							Log.d(this.getClass().getName(), "Next image is NOT ready");
						}
					}
				});
			}
		}, INITIAL_PHOTO_ADVANCE_DELAY, PHOTO_ADVANCE_DELAY);
		// Any touch stops the automatic advance for good; returning false leaves the event to the
		// pager, so swiping still works.
		photoPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// any touch on the pager stops the automatic advance
				photoAdvancer.cancel();
				event.getActionMasked();
				return false;
			}
		});
	}
	
	/**
	 * Contact inputs stay hidden until the BAL arrives. On success it is stored and rendered;
	 * errors are only logged, so the inputs remain hidden.
	 */
	private void loadBALAsync() {
		hideContactInputs();
		ApiCallback<BAL> callback = new ApiCallback<BAL>() {

			@Override
			public void handleSuccess(BAL result) {
				bal = result;
				renderBAL();
			}

			@Override
			public void handleErrors(Map<String, String> errors) {
				StringTool.errorLogMap(errors, getClass().getName());
			}
		};
		services.api.getBAL(listingAlias, callback); 
	}

	/**
	 * Adds the contact box only for active listings but shows the bottom bar and the call and
	 * email items either way.
	 */
	private void renderBAL() {
		if (listing.isActive()) {
			addContactBoxFragment();
		}
		showContactInputs();
	}

	/**
	 * The menu items are changed only when both exist, that is, after onCreateOptionsMenu has run.
	 */
	private void hideContactInputs() {
		bottomNav.setVisibility(View.GONE);
		if (emailMenuItem != null && callMenuItem != null) {
			emailMenuItem.setVisible(false);
			callMenuItem.setVisible(false);
		}

	}

	private void showContactInputs() {
		bottomNav.setVisibility(View.VISIBLE);
		if (emailMenuItem != null && callMenuItem != null) {
			callMenuItem.setVisible(true);
			emailMenuItem.setVisible(true);
		}
	}

	@Override
	public BAL getBAL() {
		return bal;
	}

	/**
	 * Holds the pricing-table views that populateListingData collects, so bind can attach the
	 * floorplan handler to each one.
	 */
	private class ViewHolder {
		List<View> floorplanViews = new ArrayList<View>();
	}

	/**
	 * Created in onCreate and fed in offerListingImageMetadata; the pager, the timer and the photo
	 * click listener all share it.
	 */
	ListingImagePagerAdapter photoPagerAdapter;
	private FullScreenPhotoDialog photoDialog;

    // turns on hardware acceleration for the hosting activity's window
    private void enableHardwareAcceleration()
    {
    	// The flag and mask are the same value, so only that bit of the window flags is changed,
    	// and it is turned on.
    	getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
	
	static {
		// The area types whose stats get rows in createStatsLayout; the match is exact and
		// case-sensitive.
		MOBILE_FRIENDLY_AREA_TYPES = new HashSet<String>();
		MOBILE_FRIENDLY_AREA_TYPES.add("State");
		MOBILE_FRIENDLY_AREA_TYPES.add("City");
		MOBILE_FRIENDLY_AREA_TYPES.add("Neighborhood");
		MOBILE_FRIENDLY_AREA_TYPES.add("Zip Code");
	}

}
