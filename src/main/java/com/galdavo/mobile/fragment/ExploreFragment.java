/*
 * Shows an overview page for one area: a static map, a review summary, demographic figures and two
 * lists of related areas, and hands off to search when the user picks an area. When no area is
 * held yet, the filter's bounding box is sent to the API to find a best-fit area, which is stored
 * here and also written back to the filter as its related area. Once an area is known, the map,
 * the two area lists, the reviews and the demographics each report completion through
 * hideLoadingShowContentIfApplicable, which counts down from five. Only when that count reaches
 * zero does the loading view give way to either the content or the error text, depending on
 * whether any section stayed visible. The host activity must implement FilterHolder, and reloads
 * and navigation go through a parent SearchModeFragment.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.ReviewsActivity;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.GoogleMapsUrl;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.galdavo.mobile.api.data.area.AreaFacts;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.AreaType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseSearchFragment;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.map.MapTool;
import com.galdavo.mobile.util.ui.view.adapter.ReviewListAdapter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import qa.AreaListAdapter;

import app.callback.FilterHolder;

import logging.Logger;

import xa.c_2;
import xa.d_2;
import xa.f_2;

/**
 * Implements the area-list listener so that an AreaListAdapter built here calls back into
 * exploreArea.
 */
public class ExploreFragment extends BaseSearchFragment implements AreaListAdapter.ExploreAreaListener {
	private static final String TAG = "ExploreFragment";

	/**
	 * Sent as the limit on both the sub-area and the nearby-area requests; only the first
	 * AREAS_TO_SHOW results are displayed until the user expands a list.
	 */
	private static final int FETCH_AREAS_LIST_LIMIT = 20;
	/**
	 * Number of rows shown per related-area list before "View More". With 12 results, rows 0 to 4
	 * show first.
	 */
	private static final int AREAS_TO_SHOW = 5;
	/**
	 * Passed to ReviewListAdapter. The "View More Reviews" link appears only when the review count
	 * is greater than this.
	 */
	private static final int REVIEW_LIST_SHOW_AMOUNT = 2;

	/**
	 * Kept on the fragment instance rather than the view, so when the view is re-created
	 * onViewCreated skips the best-fit lookup and rebuilds the sections from this area.
	 */
	private Area area;

	/**
	 * The host activity cast in onAttach. It supplies the shared search filter that is read for
	 * the best-fit lookup and updated in exploreArea.
	 */
	private FilterHolder filterHandler;

	private View loadingView;
	private CustomFontTextView errorText;
	private LinearLayout contentContainer;

	private ImageView areaMapImage;
	private RelativeLayout areaMapSection;
	private CustomFontButton viewAreaOnMapBtn;

	private int mapImageWidth;
	private int mapImageHeight;

	private NestedScrollView areaReviewsSection;
	private RatingBar areaRatingBar;
	private CustomFontTextView areaNumReviewsText;
	private RecyclerView reviewListView;
	private CustomFontTextView viewMoreReviewsBtn;

	private LinearLayout areaDemographicsSection;
	private CustomFontTextView perCapitaIncomeHeader;
	private CustomFontTextView perCapitaIncomeText;
	private CustomFontTextView medianHouseholdIncomeHeader;
	private CustomFontTextView medianHouseholdIncomeText;
	private CustomFontTextView medianAgeHeader;
	private CustomFontTextView medianAgeText;
	private CustomFontTextView percentRentersHeader;
	private CustomFontTextView percentRentersText;
	private CustomFontTextView populationDensityHeader;
	private CustomFontTextView populationDensityText;
	private CustomFontTextView totalPopulationHeader;
	private CustomFontTextView totalPopulationText;
	private CustomFontTextView squareMilesHeader;
	private CustomFontTextView squareMilesText;

	private LinearLayout areasNearSection1;
	private LinearLayout areasNearSection2;

	/**
	 * Chooses which API call fills a list, and whether its title reads "in" (SUB) or "near"
	 * (NEARBY).
	 */
	private enum AreaRelationship {
		SUB,
		NEARBY
	}

	/**
	 * Completion slots for one load: the map URL, two related-area lists, reviews and
	 * demographics. onViewCreated resets it to 5 before any request starts.
	 */
	private int apiCallCounter = 5;


	public ExploreFragment() {
	}

	public static ExploreFragment newInstance() {
		return new ExploreFragment();
	}


	/*
	 * Activity Lifecycle
	 */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the filter interface so we can make sure it has a FilterHandler for
        // this fragment to delegate to.
        try {
            filterHandler = (FilterHolder) activity;
        } catch (ClassCastException e) {
        	throw new ClassCastException(activity.toString()
        			+ " must implement FilterHandler");
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pixel sizes are read once here and reused when the static map URL is built in
		// updateAreaMapImage.
		mapImageWidth = getResources().getDimensionPixelSize(c_2.h);

		mapImageHeight = getResources().getDimensionPixelSize(c_2.g);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		Logger.info(getTagName(), "onCreateView()");

		View v = inflater.inflate(f_2.h,
				container, false);

		// Every helper below writes to these view fields, so none of them may run before this
		// method has assigned them.
		loadingView = v.findViewById(xa.e_2.U);
		errorText = (CustomFontTextView) v.findViewById(xa.e_2.T);

		contentContainer = (LinearLayout) v.findViewById(xa.e_2.R);

		areaMapSection = (RelativeLayout) v.findViewById(xa.e_2.V);
		areaMapImage = (ImageView) v.findViewById(xa.e_2.M);
		viewAreaOnMapBtn = (CustomFontButton) v.findViewById(xa.e_2.q0);

		areaReviewsSection = (NestedScrollView) v.findViewById(xa.e_2.j0);
		areaRatingBar = (RatingBar) v.findViewById(xa.e_2.i0);
		areaNumReviewsText = (CustomFontTextView) v.findViewById(xa.e_2.a0);
		reviewListView = (RecyclerView) v.findViewById(xa.e_2.h0);
		viewMoreReviewsBtn = (CustomFontTextView) v.findViewById(xa.e_2.k0);

		areaDemographicsSection = (LinearLayout) v.findViewById(xa.e_2.S);
		perCapitaIncomeHeader = (CustomFontTextView) v.findViewById(xa.e_2.b0);
		perCapitaIncomeText = (CustomFontTextView) v.findViewById(xa.e_2.c0);
		medianHouseholdIncomeHeader = (CustomFontTextView) v.findViewById(xa.e_2.Y);
		medianHouseholdIncomeText = (CustomFontTextView) v.findViewById(xa.e_2.Z);
		medianAgeHeader = (CustomFontTextView) v.findViewById(xa.e_2.W);
		medianAgeText = (CustomFontTextView) v.findViewById(xa.e_2.X);
		percentRentersHeader = (CustomFontTextView) v.findViewById(xa.e_2.d0);
		percentRentersText = (CustomFontTextView) v.findViewById(xa.e_2.e0);
		populationDensityHeader = (CustomFontTextView) v.findViewById(xa.e_2.f0);
		populationDensityText = (CustomFontTextView) v.findViewById(xa.e_2.g0);
		totalPopulationHeader = (CustomFontTextView) v.findViewById(xa.e_2.n0);
		totalPopulationText = (CustomFontTextView) v.findViewById(xa.e_2.o0);
		squareMilesHeader = (CustomFontTextView) v.findViewById(xa.e_2.l0);
		squareMilesText = (CustomFontTextView) v.findViewById(xa.e_2.m0);

		// Both containers are reused for any list type; handleAreaObject decides which list each
		// one holds.
		areasNearSection1 = (LinearLayout) v.findViewById(xa.e_2.O);
		areasNearSection2 = (LinearLayout) v.findViewById(xa.e_2.P);


		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Logger.info(getTagName(), "onViewCreated()");

		// Show loading UI
		showLoadingView();

		// every load waits on the same five requests, so start the count afresh
		apiCallCounter = 5;

		if (area == null) {
			// don't have any area so just fetch area using filter location
			fetchAreaByFilterLocation();
		} else {
			// already have area so setup ui based on area
			handleAreaObject();

			// update reviews and demographics section since we already have the area id
			fetchAreaReviews();
			fetchAreaDemographics();
		}
	}


	/*
	 * Events
	 */

	@Override
	public void filterHasChanged() {
		// Nothing happens without a parent fragment. If the parent installs a fresh instance, that
		// instance's area is null, so its onViewCreated starts again from
		// fetchAreaByFilterLocation with the new location.
		Logger.debug(TAG, "filterHasChanged()");

		// Reload whole fragment since we have a new filter location
		if (getParentFragment() != null) {
			((SearchModeFragment)getParentFragment()).replaceExploreFragment();
		}
	}


	/*
	 * Private Helper Methods
	 */

	private void handleAreaObject() {
		// update title bar ui
		setActionBarTitle(area.getNameFormatted());
		setActionBarSubTitle(area.getSecondaryName());

		// get map image and setup button listener
		updateAreaMapImage();

		// find other nearby or sub areas based on the area type
		switch (area.getAreaType()) {
			// Each branch starts two list requests, matching the two counter slots set aside for
			// area lists. For example, a COUNTY lists the cities in it and the counties near it.
			case NEIGHBORHOOD:
				// Neighborhoods nearby, Cities nearby
				findNearbyAreas(areasNearSection1, AreaType.NEIGHBORHOOD);
				findNearbyAreas(areasNearSection2, AreaType.CITY);
				break;
			case CITY:
				// Neighborhoods in, Cities nearby
				findSubAreas(areasNearSection1, AreaType.NEIGHBORHOOD);
				findNearbyAreas(areasNearSection2, AreaType.CITY);
				break;
			case COUNTY:
				// Cities in, Counties nearby
				findSubAreas(areasNearSection1, AreaType.CITY);
				findNearbyAreas(areasNearSection2, AreaType.COUNTY);
				break;
			case STATE:
				// Cities in, Counties in
				findSubAreas(areasNearSection1, AreaType.CITY);
				findSubAreas(areasNearSection2, AreaType.COUNTY);
				break;
			// The explicit decrement and the one inside hideLoadingShowContentIfApplicable use up
			// both list slots together, so the countdown can still reach zero.
			default:
				// neither area list call is made here, so account for both of them
				apiCallCounter--;
				hideLoadingShowContentIfApplicable();
				areasNearSection1.setVisibility(View.GONE);
				areasNearSection2.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * The callback is tagged SUB, so if results arrive the container title reads "<type> in <area
	 * name>".
	 */
	private void findSubAreas(LinearLayout uiContainer, AreaType subAreaType) {
		Logger.debug(getTagName(), "findSubAreas()");

		GaldaVoApplication.getInstance().getApiService().getSubAreas(area.getId(), subAreaType.getValue(),
				FETCH_AREAS_LIST_LIMIT, this.getTagName(),
				new ListOfAreasCallback(AreaRelationship.SUB, uiContainer, subAreaType));
	}

	/**
	 * Same as findSubAreas, except the NEARBY tag makes the title read "near" instead of "in".
	 */
	private void findNearbyAreas(LinearLayout uiContainer, AreaType subAreaType) {
		Logger.debug(getTagName(), "findNearbyAreas()");

		GaldaVoApplication.getInstance().getApiService().getNearbyAreas(area.getId(), subAreaType.getValue(),
				FETCH_AREAS_LIST_LIMIT, this.getTagName(),
				new ListOfAreasCallback(AreaRelationship.NEARBY, uiContainer, subAreaType));
	}

	/**
	 * One instance per list request. It remembers the container and title wording for its results,
	 * and each path through it (non-empty success, empty success or error) consumes exactly one
	 * counter slot.
	 */
	private class ListOfAreasCallback implements ApiCallback<List<Area>> {
		AreaRelationship areaRelationship;
		LinearLayout uiContainer;
		AreaType areaType;

		ListOfAreasCallback(AreaRelationship areaRelationship, LinearLayout uiContainer, AreaType areaType) {
			this.areaRelationship = areaRelationship;
			this.uiContainer = uiContainer;
			this.areaType = areaType;
		}

		@Override
		public void handleSuccess(List<Area> rlist) {
			// A null or empty result goes through the error path, so the container is hidden
			// rather than shown with a title and no rows.
			if (rlist == null || rlist.isEmpty()) {
				handleErrors(null);
			} else {

				hideLoadingShowContentIfApplicable();

				addListOfAreas(areaRelationship, uiContainer, areaType, rlist);
			}
		}

		@Override
		public void handleErrors(Map<String, String> rmap) {

			hideLoadingShowContentIfApplicable();

			uiContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Used only when no area could be resolved. It bypasses the counter because no section
	 * requests have been made at that point.
	 */
	private void showErrorView() {
		loadingView.setVisibility(View.GONE);

		errorText.setVisibility(View.VISIBLE);

		contentContainer.setVisibility(View.GONE);
	}

	/**
	 * Hides both the error text and the content until the countdown in
	 * hideLoadingShowContentIfApplicable finishes.
	 */
	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);

		errorText.setVisibility(View.GONE);

		contentContainer.setVisibility(View.GONE);
	}

	private void hideLoadingShowContentIfApplicable() {
		// Each call consumes one slot. Starting from 5, only the fifth call gets past the check
		// below; for example, after the map, both lists and the reviews report in, the counter is
		// 1 and the method returns early.
		this.apiCallCounter--;

		if (this.apiCallCounter > 0) {
			// still waiting on other api requests so don't check yet
			return;
		}

		loadingView.setVisibility(View.GONE);

		// Failed sections hide themselves, so the content is shown if any single section is still
		// visible. If all five hid, the error text appears instead.
		if (areaMapSection.getVisibility() == View.VISIBLE
				|| areaReviewsSection.getVisibility() == View.VISIBLE
				|| areaDemographicsSection.getVisibility() == View.VISIBLE
				|| areasNearSection1.getVisibility() == View.VISIBLE
				|| areasNearSection2.getVisibility() == View.VISIBLE) {

			errorText.setVisibility(View.GONE);

			contentContainer.setVisibility(View.VISIBLE);

		} else {
			// no sections to show so show error
			errorText.setVisibility(View.VISIBLE);

			contentContainer.setVisibility(View.GONE);
		}
	}

	private void fetchAreaByFilterLocation() {
		// Without a filter carrying a bounding box there is nothing to fit an area to, so the
		// error view is shown right away.
		if (filterHandler != null && filterHandler.getFilter() != null
				&& filterHandler.getFilter().hasBoundingBox()) {

			GaldaVoApplication.getInstance().getApiService().getAreaByBestFit(filterHandler.getFilter(), this.getTagName(),
					new ApiCallback<Area>() {

				@Override
				public void handleSuccess(Area area) {
					// A null area is routed to handleErrors, which shows the full-page error,
					// because none of the sections can be built without an area.
					if (area == null) {
						handleErrors(null);
					} else {

						// fetched area data so store our area instance for later
						ExploreFragment.this.area = area;

						// update ActionBar ui
						setActionBarTitle(ExploreFragment.this.area.getNameFormatted());
						setActionBarSubTitle(ExploreFragment.this.area.getSecondaryName());

						// do the rest of ui setup that depends on area being set
						handleAreaObject();

						// Update reviews and demographics section since we have the area
						fetchAreaReviews();
						fetchAreaDemographics();

						// store related area in the filter object
						filterHandler.getFilter().setRelatedArea(area);
					}
				}

				@Override
				public void handleErrors(Map<String, String> messages) {
					showErrorView();
				}
			});

		} else {
			showErrorView();
		}
	}

	private void fetchAreaReviews() {
		Logger.debug(getTagName(), "fetchAreaReviews()");

		// A null wrapper is treated like a failed call, so the slot is still consumed and the
		// reviews section is hidden.
		GaldaVoApplication.getInstance().getApiService().getReviewsForArea(area.getId(), getTagName(), new ApiCallback<ReviewWrapper>() {

			@Override
			public void handleSuccess(ReviewWrapper reviewWrapper) {
				if (reviewWrapper == null) {
					handleErrors(null);
				} else {

					hideLoadingShowContentIfApplicable();

					setupReviewsUi(reviewWrapper);
				}
			}

			@Override
			public void handleErrors(Map<String, String> messages) {
				hideLoadingShowContentIfApplicable();

				areaReviewsSection.setVisibility(View.GONE);
			}
		});
	}

	private void fetchAreaDemographics() {
		Logger.debug(getTagName(), "fetchAreaDemographics()");

		GaldaVoApplication.getInstance().getApiService().getAreaFacts(area.getId(), getTagName(), new ApiCallback<AreaFacts>() {

			@Override
			public void handleSuccess(AreaFacts areaFacts) {
				if (areaFacts == null) {
					handleErrors(null);
				} else {

					// The rows are filled before the slot is released, so if this is the last
					// callback, the visibility check sees the final state of the demographics
					// section.
					setupAreaDemographicsUi(areaFacts);

					hideLoadingShowContentIfApplicable();
				}
			}

			@Override
			public void handleErrors(Map<String, String> messages) {

				hideLoadingShowContentIfApplicable();

				areaDemographicsSection.setVisibility(View.GONE);
			}
		});
	}

	private void setupAreaDemographicsUi(AreaFacts areaFacts) {
		Logger.debug(getTagName(), "setupAreaDemographicsUi()");

		// check if the fragment is still added to the activity
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Counts the statistics shown. If it stays 0, the whole demographics section is hidden
		// below.
		int sectionStatus = 0;

		// Zero is treated the same as a missing value, so a figure of 0 hides both its header and
		// its value.
		if (areaFacts.getPerCapitaIncome() != null && areaFacts.getPerCapitaIncome() != 0) {
			perCapitaIncomeHeader.setVisibility(View.VISIBLE);
			perCapitaIncomeText.setVisibility(View.VISIBLE);

			perCapitaIncomeText.setText(StringTool.getPrintableDollarsNoCents(
					areaFacts.getPerCapitaIncome()));

			sectionStatus++;
		} else {
			perCapitaIncomeHeader.setVisibility(View.GONE);
			perCapitaIncomeText.setVisibility(View.GONE);
		}

		if (areaFacts.getMedianHouseholdIncome() != null && areaFacts.getMedianHouseholdIncome() != 0) {
			medianHouseholdIncomeHeader.setVisibility(View.VISIBLE);
			medianHouseholdIncomeText.setVisibility(View.VISIBLE);

			medianHouseholdIncomeText.setText(StringTool.getPrintableDollarsNoCents(
					areaFacts.getMedianHouseholdIncome()));

			sectionStatus++;
		} else {
			medianHouseholdIncomeHeader.setVisibility(View.GONE);
			medianHouseholdIncomeText.setVisibility(View.GONE);
		}

		if (areaFacts.getMedianAge() != null && areaFacts.getMedianAge() != 0) {
			medianAgeHeader.setVisibility(View.VISIBLE);
			medianAgeText.setVisibility(View.VISIBLE);

			medianAgeText.setText(getString(xa.i_2.m1, areaFacts.getMedianAge()));

			sectionStatus++;
		} else {
			medianAgeHeader.setVisibility(View.GONE);
			medianAgeText.setVisibility(View.GONE);
		}

		if (areaFacts.getPercentRenters() != null && areaFacts.getPercentRenters() != 0) {
			percentRentersHeader.setVisibility(View.VISIBLE);
			percentRentersText.setVisibility(View.VISIBLE);

			percentRentersText.setText(getString(xa.i_2.j1, areaFacts.getPercentRenters()));

			sectionStatus++;
		} else {
			percentRentersHeader.setVisibility(View.GONE);
			percentRentersText.setVisibility(View.GONE);
		}

		if (areaFacts.getPopulationDensity() != null && areaFacts.getPopulationDensity() != 0) {
			populationDensityHeader.setVisibility(View.VISIBLE);
			populationDensityText.setVisibility(View.VISIBLE);

			// Locale.US fixes the grouping and decimal marks regardless of the device locale; for
			// example, 1234.5 becomes "1,234.50".
			populationDensityText.setText(getString(xa.i_2.i1,
					String.format(Locale.US, "%1$,.2f", areaFacts.getPopulationDensity())));

			sectionStatus++;
		} else {
			populationDensityHeader.setVisibility(View.GONE);
			populationDensityText.setVisibility(View.GONE);
		}

		if (areaFacts.getPopulation() != null && areaFacts.getPopulation() != 0) {
			totalPopulationHeader.setVisibility(View.VISIBLE);
			totalPopulationText.setVisibility(View.VISIBLE);

			// Grouped with commas; for example, 1234567 becomes "1,234,567".
			totalPopulationText.setText(getString(xa.i_2.h1,
					String.format(Locale.US, "%,d", areaFacts.getPopulation())));

			sectionStatus++;
		} else {
			totalPopulationHeader.setVisibility(View.GONE);
			totalPopulationText.setVisibility(View.GONE);
		}

		if (areaFacts.getSquareMiles() != null && areaFacts.getSquareMiles() != 0) {
			squareMilesHeader.setVisibility(View.VISIBLE);
			squareMilesText.setVisibility(View.VISIBLE);

			squareMilesText.setText(getString(xa.i_2.l1,
					String.format(Locale.US, "%1$,.2f", areaFacts.getSquareMiles())));

			sectionStatus++;
		} else {
			squareMilesHeader.setVisibility(View.GONE);
			squareMilesText.setVisibility(View.GONE);
		}

		if (sectionStatus > 0) {
			areaDemographicsSection.setVisibility(View.VISIBLE);
		} else {
			areaDemographicsSection.setVisibility(View.GONE);
		}
	}

	private void setupReviewsUi(final ReviewWrapper reviewWrapper) {
		Logger.debug(getTagName(), "setupReviewsUi()");

		// check if the fragment is still added to the activity
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}


		if (reviewWrapper.getReviewsSummary() != null) {
			// The section shows when an average rating or a review count is present. A null
			// average with a count of 4 still shows it, both null hide it, and a null summary
			// hides it outright.
			boolean hideSection = false;

			if (reviewWrapper.getReviewsSummary().getAverageStarLevel() != null) {
				areaRatingBar.setRating(reviewWrapper.getReviewsSummary().getAverageStarLevel());
			} else {
				hideSection = true;
			}

			// a known review count is enough to show the section
			if (reviewWrapper.getReviewsSummary().getNumReviews() != null) {
				areaNumReviewsText.setText(getString(xa.i_2.a0,
						reviewWrapper.getReviewsSummary().getNumReviews()));
				hideSection = false;
			}

			if (reviewWrapper.getReviews() != null && !reviewWrapper.getReviews().isEmpty()) {
				final ReviewListAdapter adapter = new ReviewListAdapter(getActivity(),
						reviewWrapper.getReviews(), REVIEW_LIST_SHOW_AMOUNT, getSnackBarParentView());

				reviewListView.setAdapter(adapter);
				reviewListView.setLayoutManager(new LinearLayoutManager(getActivity()));
				reviewListView.addItemDecoration(new RecyclerView.ItemDecoration() {

					@Override
					public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							RecyclerView.State state) {
						// With a margin m, each item gets m at the sides and bottom, but only the
						// first also gets m on top, so neighbouring items are separated by a
						// single m rather than 2m.
						int margin = getResources().getDimensionPixelSize(c_2.j);
						outRect.left = margin;
						outRect.right = margin;
						outRect.bottom = margin;

						// Add top margin only for the first item
						if (parent.getChildAdapterPosition(view) == 0) {
							outRect.top = margin;
						} else {
							outRect.top = 0;
						}

					}

				});

				// tells adaptor & associated list view to update with current data set to reflect
				// data changes.
				adapter.notifyDataSetChanged();

				// Scrolling is left to the enclosing NestedScrollView, so the list does not scroll
				// separately inside it.
				reviewListView.setNestedScrollingEnabled(false);
				reviewListView.setVisibility(View.VISIBLE);

				// Display "View More Reviews" button after set of top reviews
				if (reviewWrapper.getReviews().size() > REVIEW_LIST_SHOW_AMOUNT) {
					viewMoreReviewsBtn.setVisibility(View.VISIBLE);
					viewMoreReviewsBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								Intent reviewsIntent = new Intent(getActivity(), ReviewsActivity.class);
								// The whole wrapper goes to ReviewsActivity under the
								// "reviewWrapper" key, so that screen can list every review
								// without another request.
								reviewsIntent.putExtra("reviewWrapper", reviewWrapper);
								startActivity(reviewsIntent);
							}
						}
					});

				} else {
					viewMoreReviewsBtn.setVisibility(View.GONE);
				}

			} else {
				reviewListView.setVisibility(View.GONE);
				viewMoreReviewsBtn.setVisibility(View.GONE);
			}

			if (!hideSection) {
				areaReviewsSection.setVisibility(View.VISIBLE);
				return;
			}
		}

		areaReviewsSection.setVisibility(View.GONE);
	}

	private void updateAreaMapImage() {
		Logger.debug(getTagName(), "updateAreaMapImage()");

		// check if the fragment is still added to the activity
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// The section is shown even when no image can be fetched, because a fallback drawable is
		// set in that case.
		areaMapSection.setVisibility(View.VISIBLE);

		viewAreaOnMapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Records a map-over-list preference before the area is explored, but only when
				// the parent is the search-mode fragment.
				if (getParentFragment() != null &&
						getParentFragment() instanceof SearchModeFragment) {
					GaldaVoApplication.getInstance().getAnalyticsManager().setUserPrefersListSearchUi(false);
				}

				ExploreFragment.this.exploreArea(area);
			}
		});

		// Without coordinates no URL is built, so the slot is released right away and the
		// countdown can still reach zero.
		if (area != null && area.getCoordinates() != null) {
			// The URL is built locally, then sent to the API service to be signed, and only the
			// signed URL is loaded into the image.
			String staticMapUrl = MapTool.getStaticMapImageUrl(getActivity(), area,
					mapImageWidth, mapImageHeight);

			Logger.debug(getTagName(), "mapUrl: " + staticMapUrl);
			GaldaVoApplication.getInstance().getApiService().getSignedGoogleUrl(staticMapUrl,
					this.getTagName(), new ApiCallback<GoogleMapsUrl>() {

				@Override
				public void handleSuccess(GoogleMapsUrl googleMapsUrl) {
					if (googleMapsUrl == null) {
						handleErrors(null);
						return;
					}

					// The slot is released before the image load starts; the map section is
					// already visible, so the final check still counts it.
					hideLoadingShowContentIfApplicable();

					ImageLoadingTool.loadImageWithErrorFallback(
							GaldaVoApplication.getInstance().getApplicationContext(), areaMapImage,
							googleMapsUrl.getSignedUrl(), d_2.c);
				}

				@Override
				public void handleErrors(Map<String, String> messages) {

					hideLoadingShowContentIfApplicable();

					// Shows the same fallback drawable that the image loader uses for its own
					// errors.
					areaMapImage.setImageResource(d_2.c);
				}
			});
		} else {
			// area is null or doesn't have coordinates so no image for you
			areaMapImage.setImageResource(d_2.c);

			// no map url request is made, so count it as finished
			hideLoadingShowContentIfApplicable();
		}
	}

	private void addListOfAreas(AreaRelationship areaRelationship, LinearLayout uiContainer,
			AreaType areaType, List<Area> areas) {
		Logger.debug(getTagName(), "addListOfAreas()");

		// check if the fragment is still added to the activity
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Callers already filter out empty lists, but if one gets through, the container is hidden
		// so no title appears without rows.
		if (areas == null || areas.size() == 0) {
			// no areas to add so return without adding anything
			uiContainer.setVisibility(View.GONE);
			return;
		}

		TextView uiTitle = (CustomFontTextView) uiContainer.findViewById(xa.e_2.Q);

		// based on area type set title of container
		StringBuilder titleBuilder = new StringBuilder();

		// Builds the title from the type plus the relationship; for example, CITY with NEARBY
		// gives "Cities near " followed by the area's formatted name.
		switch (areaType) {
			case NEIGHBORHOOD: {
				titleBuilder.append("Neighborhoods");
				break;
			}
			case CITY: {
				titleBuilder.append("Cities");
				break;
			}
			case COUNTY: {
				titleBuilder.append("Counties");
				break;
			}
			case STATE: {
				titleBuilder.append("States");
				break;
			}
			default: {
				titleBuilder.append("Areas");
				break;
			}
		}

		if (areaRelationship == AreaRelationship.NEARBY) {
			titleBuilder.append(" near ");
		} else {
			titleBuilder.append(" in ");
		}

		titleBuilder.append(area.getNameFormatted());

		uiTitle.setText(titleBuilder.toString());

		final CustomFontTextView viewMoreAreasBtn = (CustomFontTextView)
				uiContainer.findViewById(xa.e_2.p0);

		// Rows in this adapter report back through the ExploreAreaListener this fragment
		// implements.
		final AreaListAdapter recyclerViewAdapter = new AreaListAdapter(ExploreFragment.this);

		RecyclerView rv = (RecyclerView) uiContainer.findViewById(xa.e_2.N);
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv.setAdapter(recyclerViewAdapter);
		rv.setHasFixedSize(true);
		rv.setNestedScrollingEnabled(false);

		// Add just top x areas to start with
		if (areas.size() > AREAS_TO_SHOW) {
			recyclerViewAdapter.addAll(areas.subList(0, AREAS_TO_SHOW));
			viewMoreAreasBtn.setVisibility(View.VISIBLE);
			viewMoreAreasBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Add rest of areas
					recyclerViewAdapter.addAll(areas.subList(AREAS_TO_SHOW, areas.size()));
					viewMoreAreasBtn.setVisibility(View.GONE);
				}
			});
		} else {
			// Not showing "View More Areas" button, show all areas here
			recyclerViewAdapter.addAll(areas);
			viewMoreAreasBtn.setVisibility(View.GONE);
		}

		// data is already filled so just set container visibility
		uiContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void exploreArea(Area area) {
		Logger.debug(getTagName(), "exploreArea()");

		// Update filter and switch mode over to search mode
		if (area != null && filterHandler != null) {
			if (getParentFragment() != null && getParentFragment() instanceof SearchModeFragment) {
				MobileListingFilter filter = filterHandler.getFilter();
				// The filter is changed in place and then passed back through updateFilter, so
				// other components see the new bounding box.
				filter.setBoundingBoxBasedOnArea(area);

				// update filter handler so all other components update as necessary
				filterHandler.updateFilter(filter);

				// open up search since parent fragment is within search mode
				((SearchModeFragment)getParentFragment()).openSearch();
			}
		}
	}

	@Override
	public void handleFullViewFavoriteClick(boolean favorite, String listingKey) {
		// nothing to do here since there are no favorites on this page
	}

	/*
	 * Analytics
	 */

	@Override
	public String getScreenName() {
		// Supplies the analytics screen name for this page.
		return AnalyticsScreen.ExploreFragment.getValue();
	}
	
}
