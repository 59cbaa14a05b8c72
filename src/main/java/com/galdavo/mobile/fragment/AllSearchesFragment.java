/*
 * Shows an admin a customer's searches in three sections: a recent-search card, a
 * recommended-search card and a grid of saved searches. Every resume resets those views and first
 * fetches the signed-in user's profile. Only a non-null profile whose roles contain "admin" leads
 * on: the session is logged out, the customer token from the arguments is handed to the session
 * manager, and the three section fetches are issued. Other users see an error panel with either a
 * login prompt or a not-privileged message. Each callback that fills views first checks that the
 * activity is still alive, and both cards load their map preview by getting a static map URL
 * signed before downloading it.
 */
package com.galdavo.mobile.fragment;

import admin.AdminDimens;
import admin.AdminIds;
import admin.AdminLayouts;
import admin.AdminMenus;
import admin.AdminStrings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.AdminActivity;
import com.galdavo.mobile.activity.LoginActivity;
import com.galdavo.mobile.activity.RecommendedListingsActivity;
import com.galdavo.mobile.adapter.SavedSearchAdapter;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.GoogleMapsUrl;
import com.galdavo.mobile.api.data.RecentSearch;
import com.galdavo.mobile.api.data.RecommendedSearch;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.ui.map.MapTool;
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources4.CommonDimens;
import app.resources4.CommonDrawables;
import common.CommonStrings;
import resources.ResourceIds;

/**
 * The view fields below are bound in onCreateView and filled by the fetch callbacks, so onResume
 * relies on onCreateView having run first.
 */
public class AllSearchesFragment extends BaseFragment {
	private static final String TAG = UserSavedSearchesFragment.class.getSimpleName();
	/**
	 * Passed as the tag argument of the recent and recommended requests, while the profile, map
	 * and saved-search requests pass TAG.
	 */
	private static final String RECENT_SEARCH_TAG = "RecentSearch";
	private static final String RECOMMENDED_SEARCH_TAG = "RecommendedSearch";
	/**
	 * Saved searches are requested once, from index 0 with a page size of 100; no later page is
	 * asked for anywhere here.
	 */
	private static final int SAVED_SEARCH_FROM_INDEX_PARAM = 0;
	private static final int SAVED_SEARCH_PAGE_SIZE_PARAM = 100;
	/**
	 * Bundle key written by newInstance(String) and read back in onCreate.
	 */
	private static final String ARG_KEY_CC_USER_TOKEN = "customerUserToken";

	/**
	 * Stays null when the fragment is built without arguments, and that null is then what the
	 * admin branch of onResume passes to setCustomerUserToken.
	 */
	private String customerUserToken;
	private LinearLayout errorLayout;
	private CustomFontTextView privilegeTextView;
	private CustomFontTextView loginButton;
	private View loadingSplash;

	private CardView recentCardView;
	private CustomFontTextView recentSearchTitle;
	private ImageView recentSearchImageView;
	private CustomFontTextView recentSearchArea;
	private CustomFontTextView recentSearchFilterPets;
	private CustomFontTextView recentSearchFilterBedBathPrice;
	private CustomFontTextView recentSearchFilterListingType;
	private CustomFontTextView recentSearchFilterPropertyType;

	private CardView recommendedCardView;
	private CustomFontTextView recommendedSearchTitle;
	private ImageView recommendedImageView;
	private CustomFontTextView recommendedFilterBedBathPrice;
	private CustomFontTextView recommendedFilterPets;
	private CustomFontTextView recommendedFilterPropertyType;
	private CustomFontTextView recommendedFilterListingType;
	private CustomFontTextView recommendedFilterShowNotifications;
	private CustomFontTextView recommendedFilterEmailfrequency;

	private GridAutoFitLayoutManager savedSearchLayoutManager;
	private SavedSearchAdapter savedSearchAdapter;
	private RecyclerView savedSearchesRecyclerView;

	private int spacing_16dp;
	/**
	 * Pixel size of a preview, used both as the grid's column width and as the size requested for
	 * each card's static map image.
	 */
	private int previewImageWidth;
	private int previewImageHeight;
	
	public static AllSearchesFragment newInstance() {
		return new AllSearchesFragment();
	}
	
	public static AllSearchesFragment newInstance(final String customerUserToken) {
		final AllSearchesFragment fragment = new AllSearchesFragment();
		final Bundle args = new Bundle();
		// Stored with putSerializable but read with getString in onCreate; a String value
		// satisfies both.
		args.putSerializable(ARG_KEY_CC_USER_TOKEN, customerUserToken);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public String getScreenName() {
		return null;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Column width and preview width come from one dimension, so each grid column is sized to
		// a map preview.
		spacing_16dp = getResources().getDimensionPixelSize(CommonDimens.SPACING_16DP);
		previewImageWidth = getActivity().getResources().getDimensionPixelSize(AdminDimens.property_preview_image_width_x2);
		previewImageHeight = getActivity().getResources().getDimensionPixelSize(AdminDimens.property_preview_image_height_x2);
		// The adapter lives as long as the fragment instance: each new RecyclerView from
		// onCreateView gets the same adapter, and onResume empties it.
		savedSearchAdapter = new SavedSearchAdapter(getActivity(), new ArrayList<SavedSearch>());

		if (getArguments() != null && getArguments().containsKey(ARG_KEY_CC_USER_TOKEN)) {
			customerUserToken = getArguments().getString(ARG_KEY_CC_USER_TOKEN);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Clearing first drops items already in the menu, so only the admin menu's entries show.
		menu.clear();
		inflater.inflate(AdminMenus.fragment_base_admin, menu);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
		Logger.debug(TAG, "onCreateView()");
		final View view = inflater.inflate(AdminLayouts.fragment_saved_searches, container, false);

		errorLayout = (LinearLayout) view.findViewById(AdminIds.error_layout);
		privilegeTextView = (CustomFontTextView) view.findViewById(AdminIds.user_privilege_text_view);
		loadingSplash = view.findViewById(AdminIds.loading_splash);
		loginButton = (CustomFontTextView) view.findViewById(AdminIds.login_button);
		
		recentCardView = (CardView) view.findViewById(AdminIds.recent_card_view);
		recentSearchTitle = (CustomFontTextView) view.findViewById(AdminIds.recent_search_title);
		recentSearchImageView = (ImageView) view.findViewById(AdminIds.recent_search_image_view);
		recentSearchArea = (CustomFontTextView) view.findViewById(AdminIds.recent_search_area);
		recentSearchFilterBedBathPrice = (CustomFontTextView) view.findViewById(AdminIds.recent_search_filter_bed_bath_price);
		recentSearchFilterPets = (CustomFontTextView) view.findViewById(AdminIds.recent_search_filter_pets);
		recentSearchFilterPropertyType = (CustomFontTextView) view.findViewById(AdminIds.recent_search_filter_property_type);
		recentSearchFilterListingType = (CustomFontTextView) view.findViewById(AdminIds.recent_search_filter_listing_type);
		
		recommendedCardView = (CardView) view.findViewById(AdminIds.recommended_card_view);
		recommendedSearchTitle = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_title);
		recommendedImageView = (ImageView) view.findViewById(AdminIds.recommended_search_image_view);
		recommendedFilterBedBathPrice = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_bed_bath_price);
		recommendedFilterPets = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_pets);
		recommendedFilterPropertyType = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_property_type);
		recommendedFilterListingType = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_listing_type);
		recommendedFilterEmailfrequency = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_email_frequency);
		recommendedFilterShowNotifications = (CustomFontTextView) view.findViewById(AdminIds.recommended_search_filter_show_notifications);
		
		savedSearchesRecyclerView = (RecyclerView) view.findViewById(AdminIds.saved_searches_card_recycler_view);
		// The layout manager gets the device width, column width and spacing and owns the span
		// count that the item decoration reads back.
		savedSearchLayoutManager = new GridAutoFitLayoutManager(getActivity(), DeviceTool.getDeviceWidth(getActivity()), previewImageWidth, spacing_16dp);
		savedSearchesRecyclerView.setLayoutManager(savedSearchLayoutManager);
		savedSearchesRecyclerView.setAdapter(savedSearchAdapter);
		savedSearchesRecyclerView.setHasFixedSize(true);
		savedSearchesRecyclerView.setNestedScrollingEnabled(false);
		savedSearchesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
					final RecyclerView.State state) {
				// Every item gets 16dp left, right and bottom, so neighbouring columns sit 32dp
				// apart while the outer edges get 16dp.
				outRect.left = spacing_16dp;
				outRect.right = spacing_16dp;
				outRect.bottom = spacing_16dp;
				outRect.top = spacing_16dp;
				// Only items in the first row keep the top spacing
				if (parent.getChildAdapterPosition(view) < savedSearchLayoutManager.getSpanCount()) {
					outRect.top = spacing_16dp;
				} else {
					// Below the first row the top offset is dropped, so rows are 16dp apart from
					// the upper item's bottom offset alone. With a span count of 2, positions 0
					// and 1 get top 16dp and position 2 gets 0. A view with no adapter position
					// reports -1, which is below any positive span count, so it keeps the top
					// offset.
					outRect.top = 0;
				}
			}
		});
		
		return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home logs out before going back, so leaving by the up arrow ends the session first.
		if (item.getItemId() == android.R.id.home) {
			GaldaVoApplication.getInstance().getSessionManager().logout();
			onBackPressed();
			return true;
		}
		// The logout item logs out and then opens the main app through ActivityLaunchHelper
		// instead of going back.
		if (item.getItemId() == AdminIds.logout) {
			GaldaVoApplication.getInstance().getSessionManager().logout();
			ActivityLaunchHelper.openMainApp(getActivity());
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Every pause logs out, the same call made by the admin branch of onResume and by both
		// menu actions; the next resume runs the profile check again regardless.
		GaldaVoApplication.getInstance().getSessionManager().logout();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Cards and the error start hidden and the adapter is emptied on every resume because the
		// fetches below only ever show them and append saved searches. Without this, each return to
		// the screen would duplicate the saved-search list and could leave a card or an error from
		// the last visit showing.
		errorLayout.setVisibility(View.GONE);
		recentCardView.setVisibility(View.GONE);
		recommendedCardView.setVisibility(View.GONE);
		savedSearchAdapter.clear();

		// The splash stays up until the profile call answers, and only the callback branches that
		// call hideLoadingView take it down.
		showLoadingView();
		GaldaVoApplication.getInstance().getApiService().getUserProfileInfo(TAG, new ApiCallback<ApiUser>() {
			
			@Override
			public void handleErrors(final Map<String, String> errors) {
				// A failed check hides the splash and says so; the next resume asks again.
				if (getActivity() != null && !getActivity().isFinishing()) {
					hideLoadingView();
					errorLayout.setVisibility(View.VISIBLE);
					privilegeTextView.setText(getString(ResourceIds.GENERIC_ERROR));
					loginButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void handleSuccess(final ApiUser response) {
				// Results are dropped if the activity is gone or finishing.
				if (getActivity() != null && !getActivity().isFinishing() && response != null) {
					// Roles are matched with contains on the exact string "admin", so a role
					// spelled "Admin" falls to the error branch. A null response runs neither
					// branch and leaves the splash visible.
					if (response.getRoles() != null && response.getRoles().contains("admin")) {
						// Logout runs before the customer token is set, so the token goes onto the
						// session left after logout, and the three fetches below are issued only
						// once it is in place.
						GaldaVoApplication.getInstance().getSessionManager().logout();
						GaldaVoApplication.getInstance().getSessionManager().setCustomerUserToken(customerUserToken);
						
						hideLoadingView();
						// These three requests are independent and may answer in any order; each
						// callback fills only its own section.
						updateRecentSearch();
						updateRecommendedSearch();
						updateSavedSearches();
					} else {
						hideLoadingView();
						errorLayout.setVisibility(View.VISIBLE);
						// Premium or partially logged-in users are told they lack the privilege
						// and get no login button; anyone else sees the login prompt with the
						// button.
						if (GaldaVoApplication.getInstance().getSessionManager().isPremium()
								|| GaldaVoApplication.getInstance().getSessionManager().isPartiallyLoggedIn()) {
							privilegeTextView.setText(getString(CommonStrings.not_privileged));
							loginButton.setVisibility(View.GONE);
						} else {
							privilegeTextView.setText(getString(CommonStrings.please_login_user));
							loginButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.debug(TAG, "onViewCreated()");

		recommendedFilterShowNotifications.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user token is read from the session when the row is tapped, not when the
				// listener is built, so it reflects the session as onResume left it.
				final Intent intent = new Intent(getActivity(), RecommendedListingsActivity.class);
				intent.putExtra("userToken",
						GaldaVoApplication.getInstance().getSessionManager().getUserToken());
				intent.putExtra("impersonator", true);
				startActivity(intent);
			}
		});
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				final Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(loginIntent);
				// Finishing the host activity keeps Back from returning to this screen once login
				// starts.
				getActivity().finish();
			}

		});
	}

	private void hideLoadingView() {
		loadingSplash.setVisibility(View.GONE);
	}

	private void loadMapImage(final ImageView mapImage, final MobileListingFilter filter) {
		// Builds the unsigned static map URL at the preview size, then asks the API to sign it;
		// the image is loaded only when the signed URL arrives.
		final String staticMapUrl = MapTool.getStaticMapImageUrl(getActivity(), filter,
				previewImageWidth, previewImageHeight);
		ApiCallback<GoogleMapsUrl> signedUrlCallback = new ApiCallback<GoogleMapsUrl>() {
				
				@Override
				public void handleErrors(final Map<String, String> errors) {
					// A signing error shows the placeholder in place of the map.
					mapImage.setImageResource(CommonDrawables.PLACEHOLDER);
				}
				
				@Override
				public void handleSuccess(final GoogleMapsUrl googleMapsUrl) {
					// The same placeholder covers a failed download of the signed URL.
					ImageLoadingTool.loadImageWithErrorFallback(GaldaVoApplication.getInstance()
							.getApplicationContext(), mapImage, googleMapsUrl.getSignedUrl(),
									CommonDrawables.PLACEHOLDER);
				}
		};
		GaldaVoApplication.getInstance().getApiService().getSignedGoogleUrl(staticMapUrl, TAG,
				signedUrlCallback);
	}

	private void showLoadingView() {
		loadingSplash.setVisibility(View.VISIBLE);
	}

	private void updateRecentSearch() {
		// The error handler is empty, so a failed request leaves the card hidden.
		GaldaVoApplication.getInstance().getApiService().getRecentSearch(RECENT_SEARCH_TAG, new ApiCallback<RecentSearch>() {

			@Override
			public void handleErrors(final Map<String, String> errors) {
			}

			@Override
			public void handleSuccess(final RecentSearch response) {
				// Results are dropped if the activity is gone or finishing. Without both area info
				// and a filter the card stays hidden, as set in onResume.
				if (getActivity() != null && !getActivity().isFinishing()
						&& response != null && response.getAreaInfo() != null && response.getFilter() != null) {
					recentCardView.setVisibility(View.VISIBLE);
					final MobileListingFilter filter = response.getFilter().convertToMobileListingFilter();
					
					recentSearchTitle.setText(AdminStrings.recent_search);
					loadMapImage(recentSearchImageView, filter);
					
					String formattedArea;
					// With neighborhood Midtown, city Austin and state TX this gives "Midtown,
					// Austin, TX"; with an empty neighborhood it gives "Austin, TX".
					if (!StringTool.isEmpty(response.getAreaInfo().getNeighborhood())) {
						formattedArea = String.format("%s, %s, %s",
								response.getAreaInfo().getNeighborhood(),
								response.getAreaInfo().getCity(),
								response.getAreaInfo().getState());
					} else {
						// A null city or state prints as the text null, since %s formats null that
						// way.
						formattedArea = String.format("%s, %s",
								response.getAreaInfo().getCity(),
								response.getAreaInfo().getState());
					}
					recentSearchArea.setText(formattedArea);
					
					// The recent card reuses the recommended card's format strings, so both cards
					// label their filter rows alike.
					recentSearchFilterBedBathPrice.setText(getString(AdminStrings.recommended_search_filter_bed_bath_price,
									filter.getFilterSummaryWithExcludingExtraFilters()));
					recentSearchFilterPets.setText(getString(AdminStrings.recommended_search_filter_pets,
									UIUtils.getPetsSummary(filter)));
					recentSearchFilterPropertyType.setText(getString(AdminStrings.recommended_search_filter_property_type,
									UIUtils.getPropertyTypeSummary(filter)));
					recentSearchFilterListingType.setText(getString(AdminStrings.recommended_search_filter_listing_type,
									UIUtils.getListingTypeSummary(filter)));
				}
			}
		});
	}
	
	private void updateRecommendedSearch() {
		// As with the recent search, a failed request leaves this card hidden.
		GaldaVoApplication.getInstance().getApiService().getRecommendedSearch(RECOMMENDED_SEARCH_TAG, new ApiCallback<RecommendedSearch>() {
					
			@Override
			public void handleErrors(final Map<String, String> errors) {
			}

			@Override
			public void handleSuccess(final RecommendedSearch response) {
				// Results are dropped if the activity is gone or finishing. Without a filter the
				// card stays hidden, as set in onResume.
				if (getActivity() != null && !getActivity().isFinishing()
						&& response != null && response.getFilter() != null) {
					recommendedCardView.setVisibility(View.VISIBLE);
					// The subtitle is "name - toEmail" when the search has a name and toEmail
					// alone otherwise. The host must be an AdminActivity, or the cast that sets
					// the toolbar titles throws ClassCastException.
					String toolbarSubtitle;
					if (!StringTool.isEmpty(response.getName())) {
						toolbarSubtitle = String.format("%s - %s", response.getName(), response.getToEmail());
					} else {
						toolbarSubtitle = response.getToEmail();
					}
					((AdminActivity) getActivity()).setToolbarTitles("All searches", toolbarSubtitle);
					
					final MobileListingFilter filter = response.getFilter().convertToMobileListingFilter();
					
					recommendedSearchTitle.setText(AdminStrings.recommended_properties);
					loadMapImage(recommendedImageView, filter);
					recommendedFilterBedBathPrice.setText(getString(AdminStrings.recommended_search_filter_bed_bath_price,
									filter.getFilterSummaryWithExcludingExtraFilters()));
					recommendedFilterPets.setText(getString(AdminStrings.recommended_search_filter_pets,
									UIUtils.getPetsSummary(filter)));
					recommendedFilterPropertyType.setText(getString(AdminStrings.recommended_search_filter_property_type,
									UIUtils.getPropertyTypeSummary(filter)));
					recommendedFilterListingType.setText(getString(AdminStrings.recommended_search_filter_listing_type,
									UIUtils.getListingTypeSummary(filter)));
					// The email frequency is passed to the format string as received, with no
					// conversion.
					recommendedFilterEmailfrequency.setText(getString(AdminStrings.recommended_search_filter_email_frequency,
											response.getEmailFrequency()));
				}
			}
		});
	}

	private void updateSavedSearches() {
		final ApiCallback<List<SavedSearch>> savedSearchesCallback = new ApiCallback<List<SavedSearch>>() {
			
			@Override
			public void handleErrors(final Map<String, String> errors) {
				if (getActivity() != null && !getActivity().isFinishing()) {
				}
			}
			
			@Override
			public void handleSuccess(final List<SavedSearch> response) {
				// A null or empty list adds nothing, leaving the grid as onResume cleared it;
				// errors likewise leave it empty.
				if (getActivity() != null && !getActivity().isFinishing()
						&& response != null && !response.isEmpty()) {
					savedSearchAdapter.addAll(response);
				}
			}
		};
		
		// Uses the fixed start index and page size from the constants above.
		GaldaVoApplication.getInstance().getApiService().getSavedSearches(SAVED_SEARCH_FROM_INDEX_PARAM,
				SAVED_SEARCH_PAGE_SIZE_PARAM, TAG, savedSearchesCallback);
	}
}
