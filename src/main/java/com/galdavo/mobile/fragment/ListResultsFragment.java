/*
 * Shows listing search results in a grid and loads them from the API service in pages of 30 as the
 * user scrolls. filterHasChanged starts a fresh search: it resets the offset and paging flags,
 * clears the adapter and requests offset 0. The scroll listener calls loadNextBatchIfNecessary,
 * which moves the offset forward and requests the next page, and SearchListingApiCallback adds the
 * returned listings or shows an empty or error state. requestInFlight, fetchedAllItems and
 * listSearchResultsOffset are shared by these paths. The host activity must implement FilterHolder
 * and DisplayMapListener, and onAttach must run before onCreate, which reads the filter and builds
 * the adapter that onCreateView later attaches to the list.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.FilterChangeCallback;
import app.callback.FilterHolder;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.Sort;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.NetworkUtil;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager;
import com.galdavo.mobile.util.ui.view.adapter.ListingPreviewRecyclerViewAdapter;

import app.res.LayoutIds;
import app.res.MenuIds;
import resources.ResourceIds;
import app.res.ViewIds;

import logging.Logger;

import java.util.List;
import java.util.Map;

import app.resources4.ColorRes;
import app.resources4.CommonDimens;
import shared.CommonLayoutIds;
import app.resources4.IdRes;
import app.resources4.StringRes;

/**
 * Receives filter changes from the host activity and listing taps from the adapter, and shows one
 * of four layouts: progress, results, no properties, or error.
 */
public class ListResultsFragment extends BaseFragment implements FilterChangeCallback,
  ListingPreviewRecyclerViewAdapter.ListingPreviewContainerClick {

  private static final String TAG = "ListResultsFragment";

  /**
   * Page size. It is the step added to the offset for each new page and also the minimum item
   * count before paging is allowed.
   */
  private static final int LIMIT_PARAM = 30;

  private static final String ARG_KEY_RESUMING_SAVED_SEARCH = "resumingSavedSearch";

  private RecyclerView listingsRecyclerView;
  private int paddingFromResource;
  private ViewGroup listSearchErrorLayout;
  private ProgressBar listSearchProgressBar;
  private ViewGroup listSearchResultsLayout;
  private ViewGroup resumeSavedSearchNoPropertiesLayout;
  private CustomFontTextView numResultsText;
  /**
   * Result count from the last successful response, read from either numUnits or numTotal
   * depending on the analytics manager.
   */
  private int numListings;
  private LinearLayout sortButton;
  private ListingPreviewRecyclerViewAdapter listingsRecyclerViewAdapter;

  /**
   * Set in onCreate from resumingSavedSearch and passed to the adapter when it is built.
   */
  private ListingImpressionValues.ListingImpressionDisplayLocation listingImpressionDisplayLocation;

  private boolean resumingSavedSearch = false;

  /**
   * While true, shouldLoadNextBatch refuses to start another page request.
   */
  private boolean requestInFlight = false;
  /**
   * Set when a response's listings list is empty, which stops any further paging until
   * filterHasChanged resets it.
   */
  private boolean fetchedAllItems = false;
  /**
   * Offset of the most recently requested page: 0, 30, 60 and so on.
   */
  private int listSearchResultsOffset;

  /**
   * Built on the first click of the sort button and reused after that, so the list adapter is
   * created only once.
   */
  private AlertDialog sortDialog;
  private CustomFontTextView selectedSortText;
  private Sort selectedSort;

  /**
   * The dialog's click index is an index into this same list, so the order of the two must stay in
   * step.
   */
  private final List<Sort> sortValues = Sort.SEARCH_SORT_VALUES;

  protected FilterHolder filterHandler;
  private DisplayMapListener displayMapListener;
  /**
   * Pixel width of one column. The layout manager uses it together with the device width to decide
   * the span count.
   */
  private int columnSize;

  /**
   * Implemented by the host activity; the map menu item calls it.
   */
  public interface DisplayMapListener {
    void displayMap();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    Logger.info(TAG, "onCreateView()");

    // Inflated with attachToRoot false because the fragment framework adds the returned view
    // itself.
    View rootView = inflater.inflate(LayoutIds.l, container, false);

    listSearchProgressBar = (ProgressBar) rootView.findViewById(ViewIds.C1);
    resumeSavedSearchNoPropertiesLayout = (ViewGroup) rootView.findViewById(ViewIds.E1);
    listSearchResultsLayout = (ViewGroup) rootView.findViewById(ViewIds.D1);
    listingsRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.t0);
    numResultsText = (CustomFontTextView) rootView.findViewById(ViewIds.r0);

    sortButton = (LinearLayout) rootView.findViewById(ViewIds.s0);
    sortButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSortDialog();
      }
    });

    selectedSortText = (CustomFontTextView) rootView.findViewById(ViewIds.e2);
    // Relies on onCreate having already set selectedSort; if it were null here, this line would
    // throw.
    selectedSortText.setText(selectedSort.getLabel());

    rootView.findViewById(ViewIds.q0).setVisibility(View.GONE);

    listSearchErrorLayout = (ViewGroup) rootView.findViewById(ViewIds.B1);

    // Both setup methods need the views found above, and setupRecyclerViewUI also needs the
    // adapter that onCreate built.
    setupErrorUi();
    setupRecyclerViewUI();

    return rootView;
  }

  @Override
  public String getScreenName() {
    return null;
  }

  /**
   * The refresh button in the error layout runs a full search again from offset 0, not a retry of
   * a single page.
   */
  private void setupErrorUi() {
    CustomFontTextView messageText = (CustomFontTextView) listSearchErrorLayout
      .findViewById(IdRes.p);
    messageText.setText(getString(StringRes.o));

    View refreshSearchButton = listSearchErrorLayout
      .findViewById(IdRes.v0);

    refreshSearchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshSearch();
      }
    });
  }

  /**
   * Initialize recyclerView and apply different behaviours.
   */
  private void setupRecyclerViewUI() {
    Logger.debug(TAG, "setupRecyclerViewUI()");

    // Gets the device width, the column width and the padding so it can fit as many columns as the
    // screen allows.
    final GridAutoFitLayoutManager recyclerViewLayoutManager =
        new GridAutoFitLayoutManager(GaldaVoApplication.getInstance(),
            DeviceTool.getDeviceWidth(GaldaVoApplication.getInstance()), columnSize, paddingFromResource);

    listingsRecyclerView.setLayoutManager(recyclerViewLayoutManager);
    listingsRecyclerView.setAdapter(listingsRecyclerViewAdapter);
    listingsRecyclerView.setHasFixedSize(true);

    listingsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll event, so shouldLoadNextBatch must cheaply reject calls while a
        // request is pending or once paging has ended.
        loadNextBatchIfNecessary();
      }
    });

    // Only first-row items get top padding, so the gap between rows is one bottom padding. With a
    // span count of 2, positions 0 and 1 get top padding and position 2 gets 0.
    listingsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        outRect.left = paddingFromResource;
        outRect.right = paddingFromResource;
        outRect.bottom = paddingFromResource;

        //Set top padding if view belongs in the first row
        if (parent.getChildAdapterPosition(view) < recyclerViewLayoutManager.getSpanCount()) {
          outRect.top = paddingFromResource;
        } else {
          outRect.top = 0;
        }
      }
    });
  }

  /**
   * The flag is passed in the arguments Bundle so onCreate can read it back when the fragment is
   * recreated.
   */
  public static ListResultsFragment newInstance(boolean resumingSavedSearch) {
    Bundle args = new Bundle();
    args.putBoolean(ARG_KEY_RESUMING_SAVED_SEARCH, resumingSavedSearch);
    ListResultsFragment fragmentInstance = new ListResultsFragment();
    fragmentInstance.setArguments(args);

    return fragmentInstance;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,
                               Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Handles only an OK result from the full view that carries data, and updates the favorite
    // state of the matching item by alias so the list shows a change made there.
    if (requestCode == GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE
            && resultCode == Activity.RESULT_OK && data != null) {
      boolean isFavorite = data.getBooleanExtra("isFavorite", false);
      String listingAlias = data.getStringExtra("listingAlias");

      if (!StringTool.isEmpty(listingAlias)) {
        listingsRecyclerViewAdapter.toggleFavoriteAdapterItem(isFavorite, listingAlias);
      }
    }
  }

  @Override
  public void onContainer(ListingPreview listingPreview, Integer index) {
    if (listingPreview == null) {
      return;
    }

    // A null index is passed on as 0.
    ActivityLaunchHelper.openFullView(this, listingPreview, index == null? 0 : index);
  }

  /**
   * Starts the process to apply new filters and refresh the search results.
   */
  @Override
  public void filterHasChanged() {
    // Shows the loading view and marks a request in flight before the adapter is cleared, so
    // scroll events during the reset cannot start a page request.
    showLoadingView();
    requestInFlight = true;
    fetchedAllItems = false;
    listSearchResultsOffset = 0;
    // Passes the filter's bed range to the adapter before the new results arrive.
    listingsRecyclerViewAdapter.setMinBeds(filterHandler.getFilter().getMinBedsString());
    listingsRecyclerViewAdapter.setMaxBeds(filterHandler.getFilter().getMaxBedsString());

    resetAdapter();
    listingsRecyclerViewAdapter.notifyDataSetChanged();

    // The first page always uses offset 0, matching the reset above.
    GaldaVoApplication.getInstance().getApiService()
        .listingSearchByCoordsWithOffset(filterHandler.getFilter(), 0, TAG, new SearchListingApiCallback());
  }

  /**
   * Refresh the search results.
   */
  private void refreshSearch() {
    Logger.verbose(TAG, "refreshSearch()");
    filterHasChanged();
  }

  private void showSortDialog() {
    Logger.debug(TAG, "showSortDialog()");
    // The dialog builder needs the activity as its context, so nothing happens while the fragment
    // is detached.
    if (getActivity() == null) {
      return;
    }

    if (sortDialog == null) {
      final ArrayAdapter<Sort> sortArrayAdapter = new ArrayAdapter<Sort>(getActivity(),
        CommonLayoutIds.s, sortValues);
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setAdapter(sortArrayAdapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // which is a position in sortValues, because the adapter was built from that same list.
          selectedSort = sortValues.get(which);
          selectedSortText.setText(selectedSort.getLabel());

          // Writes the sort into the filter and stores it back in the host. It also saves the sort
          // in the analytics manager, which onCreate uses later, and then reloads from the first
          // page.
          MobileListingFilter filter = filterHandler.getFilter();
          filter.setSort(selectedSort);
          filterHandler.updateFilter(filter);
          GaldaVoApplication.getInstance().getAnalyticsManager().setSrpSortOrder(selectedSort);
          filterHasChanged();
        }
      });
      sortDialog = builder.create();
      ListView listView = sortDialog.getListView();
      listView.setAdapter(sortArrayAdapter);
      listView.setDivider(new ColorDrawable(getResources().getColor(ColorRes.h)));
      // Divider height is in pixels.
      listView.setDividerHeight(2);
    }
    sortDialog.show();
  }

  /**
   * Resets the recyclerView adapter
   */
  private void resetAdapter() {
    Logger.verbose(TAG, "resetAdapter()");
    listingsRecyclerViewAdapter.clear();
  }

  /**
   * A new instance is created for each request. Both handlers return early if the activity is gone
   * or finishing, so no views are touched after teardown.
   */
  private class SearchListingApiCallback implements
      ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {

    @Override
    public void handleErrors(Map<String, String> errors) {
      Logger.verbose(TAG, "SearchListingApiCallback.handleErrors()");
      // Captured so the snackbar's retry asks again for exactly the page that failed.
      final int listOffset = listSearchResultsOffset;
      // requestInFlight is left true on failure, so scrolling starts no new page requests; only
      // the retry action or a new search sends one.
      requestInFlight = true;
      if (getActivity() == null || getActivity().isFinishing()) {
        // We're no longer in a place where we can operate on this fragment. Just bail.
        return;
      }

      listingsRecyclerViewAdapter.showLoading(false);
      listingsRecyclerViewAdapter.notifyDataSetChanged();

      // An empty adapter means the first page failed, so the full error layout with its refresh
      // button is shown. Otherwise the loaded results stay visible and a snackbar offers a retry.
      if (listingsRecyclerViewAdapter.isEmpty()) {
        showErrorLayout();
      } else {
        showSearchResults();

        numResultsText.setText(UIUtils.getListSearchResultsSummaryText(getActivity(),
            listingsRecyclerViewAdapter.getItemCount()));

        final String errorMessage;
        // The message depends on whether the device has a network connection.
        if (!NetworkUtil.isConnected(getActivity())) {
          errorMessage = getActivity().getString(StringRes.D1);
        } else {
          errorMessage = getActivity().getString(StringRes.C1);
        }

        // -2: indefinite snackbar duration
        UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), errorMessage,
          getString(ResourceIds.i1), -2,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listingsRecyclerViewAdapter.showLoading(true);
              listingsRecyclerViewAdapter.notifyDataSetChanged();

              // User is retrying loading this batch of listings at the index it originally
              // failed at
              GaldaVoApplication.getInstance().getApiService()
                  .listingSearchByCoordsWithOffset(filterHandler.getFilter(), listOffset,
                      TAG, new SearchListingApiCallback());
            }
          });
      }
    }

    @Override
    public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
      Logger.verbose(TAG, "SearchListingApiCallback.handleSuccess()");
      // Cleared before the activity check so the flag is reset even when the response arrives
      // after teardown.
      requestInFlight = false;
      if (getActivity() == null || getActivity().isFinishing()) {
        // We're no longer in a place where we can operate on this fragment. Just bail.
        return;
      }

      // A null result adds nothing, but the code still falls through to the empty or non-empty
      // check below.
      if (result != null) {
        listingsRecyclerViewAdapter.showLoading(false);
        listingsRecyclerViewAdapter.addAll(result.allListingsFromAllBuildings);
        // Paging stops when the listings list is empty, even though the adapter receives
        // allListingsFromAllBuildings.
        if (result.listings.isEmpty()) {
          fetchedAllItems = true;
        }

        // The shown count comes from buildingsInfo, not from the number of items loaded into the
        // adapter.
        if(GaldaVoApplication.getInstance().getAnalyticsManager().shouldCountUnits()){
          numListings = result.buildingsInfo.numUnits;
        } else {
          numListings = result.buildingsInfo.numTotal;
        }

        numResultsText.setText(UIUtils.getListSearchResultsSummaryText(getActivity(),
            numListings));
      }

      // With nothing loaded, a filter that is present leads to the no-properties layout; without a
      // filter, the error layout is shown.
      if (listingsRecyclerViewAdapter.isEmpty()) {
        if (filterHandler != null && filterHandler.getFilter() != null) {
          showNoPropertiesInSavedSearchLayout();
        } else {
          showErrorLayout();
        }
      } else {
        numResultsText.setText(UIUtils.getListSearchResultsSummaryText(getActivity(), numListings));

        showSearchResults();
      }
    }
  }

  /**
   * The offset is moved forward before the request is sent. For example, after the first page 0 it
   * becomes 30, then 60.
   */
  private void loadNextBatchIfNecessary() {
    Logger.verbose(TAG, "loadNextBatchIfNecessary()");

    if (shouldLoadNextBatch()) {
      Logger.verbose(TAG, "shouldLoadNextBatch() - true");

      // The adapter shows its loading indicator while the next page is fetched; a successful
      // response turns it off.
      listingsRecyclerViewAdapter.showLoading(true);
      listingsRecyclerViewAdapter.notifyDataSetChanged();

      requestInFlight = true;
      listSearchResultsOffset += LIMIT_PARAM;
      GaldaVoApplication.getInstance().getApiService()
          .listingSearchByCoordsWithOffset(filterHandler.getFilter(), listSearchResultsOffset, TAG,
              new SearchListingApiCallback());
    } else {
      Logger.verbose(TAG, "shouldLoadNextBatch() - false");
    }
  }

  /**
   * Determine if we should load the next batch of listings depending on multiple factors such as
   * a pending request, whether all the data has been fetched or if it's the last item that can
   * be presented to the user.
   *
   * @return whether the next batch of items should be requested
   */
  private boolean shouldLoadNextBatch() {
    if (requestInFlight) {
      //no need to request more data or load more list items if we are waiting on previously
      // requested data for the time being
      return false;
    }

    if (fetchedAllItems) {
      //there is no more data to be fetched, do nothing
      return false;
    }

    // The layout manager is always a GridAutoFitLayoutManager because setupRecyclerViewUI sets
    // one.
    GridAutoFitLayoutManager gridLayoutManager =
        (GridAutoFitLayoutManager) listingsRecyclerView.getLayoutManager();

    if (gridLayoutManager == null) {
      //if not set yet, do not deal with data updates
      return false;
    }

    final int visibleItemCount = gridLayoutManager.getChildCount();
    final int totalItemCount = gridLayoutManager.getItemCount();
    final int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

    // Loads when the last item is on screen and at least one full page exists. Example: 30 items,
    // first visible 24, 6 visible gives 30 >= 30 and 30 >= 30, so it loads. A first page of 12
    // items never pages.
    return visibleItemCount + firstVisibleItemPosition >= totalItemCount
        && totalItemCount >= LIMIT_PARAM;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Sort precedence: a resumed saved search gets UPDATED if it is offered. Otherwise the
    // filter's sort is used, falling back to RECOMMENDED if that sort is not in sortValues. Then a
    // sort saved in the analytics manager overrides both.
    super.onCreate(savedInstanceState);

    // When showing results for a resumed saved search, default the sort order to Sort.UPDATED
    // instead of the current filter's sort.
    if (getArguments() != null && getArguments().containsKey(ARG_KEY_RESUMING_SAVED_SEARCH)) {
      resumingSavedSearch = getArguments().getBoolean(ARG_KEY_RESUMING_SAVED_SEARCH);
    }

    if (resumingSavedSearch && sortValues.contains(Sort.UPDATED)) {
      selectedSort = Sort.UPDATED;
    } else {
      // filterHandler was set in onAttach, which runs before onCreate.
      selectedSort = filterHandler.getFilter().getSort();

      if (!sortValues.contains(selectedSort)) {
        selectedSort = Sort.RECOMMENDED;
      }
    }

    //prefer the last sort value the user selected, if any
    Sort selectedSortValue = GaldaVoApplication.getInstance().getAnalyticsManager().getSrpSortOrder();
    if (selectedSortValue != null && sortValues.contains(selectedSortValue)) {
      selectedSort = selectedSortValue;
    }

    if (resumingSavedSearch) {
      listingImpressionDisplayLocation = ListingImpressionValues.ListingImpressionDisplayLocation
          .SAVED_SEARCH;
    } else {
      listingImpressionDisplayLocation = ListingImpressionValues.ListingImpressionDisplayLocation
          .HOME_HUB;
    }

    // The filter gets the chosen sort before onViewCreated runs the first search.
    MobileListingFilter currentFilter = filterHandler.getFilter();
    currentFilter.setSort(selectedSort);
    filterHandler.updateFilter(currentFilter);

    // Both dimensions are converted to pixels and read later by setupRecyclerViewUI and the item
    // decoration.
    paddingFromResource = getResources().getDimensionPixelSize(CommonDimens.j);

    columnSize = getResources().getDimensionPixelSize(CommonDimens.l);

    listSearchResultsOffset = 0;

    // Created here so onCreateView can attach it to the list and the callbacks have it available.
    listingsRecyclerViewAdapter =
        new ListingPreviewRecyclerViewAdapter(getActivity(), this, listingImpressionDisplayLocation);
  }

  @Override
  public void onAttach(Activity activity) {
    // Each cast failure is thrown again with a message naming the interface the activity must
    // implement.
    super.onAttach(activity);

    try {
      filterHandler = (FilterHolder) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity + " must implement FilterHandler");
    }

    try {
      displayMapListener = (DisplayMapListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity + " must implement DisplayMapListener");
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Gives the layout manager the current device width so the column count can change after
    // rotation; it is skipped if no layout manager is set yet.
    if (listingsRecyclerView.getLayoutManager() != null) {
      ((GridAutoFitLayoutManager) listingsRecyclerView.getLayoutManager()).setAvailableSpace(
          DeviceTool.getDeviceWidth(GaldaVoApplication.getInstance()));
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Logger.info(TAG, "onCreateOptionsMenu");
    // Cleared first so only this fragment's menu items appear.
    menu.clear();
    // inflate the menu xml into the menu
    inflater.inflate(MenuIds.c, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      if (getActivity() != null && !getActivity().isFinishing()) {
        // Check whether user has launched directly to this activity while resuming a saved
        // search. In that case, take them to the main app instead of going back
        if (getActivity().isTaskRoot() && resumingSavedSearch) {
          if (InstantAppTool.isInstantApp(getActivity())) {
            Bundle extrasBundle = new Bundle();
            // showDownloadApp is true unless the "downloadMainApp" preference has been set to
            // true.
            extrasBundle.putBoolean("showDownloadApp",
                    !getActivity().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                        .getBoolean("downloadMainApp", false));
            ActivityLaunchHelper.openAreaPage(getActivity(), extrasBundle);
          } else {
            ActivityLaunchHelper.openMainApp(getActivity());
          }
        } else {
          onBackPressed();
        }
      }
      // Returns true in every branch, even when the activity is gone, so the home event is always
      // treated as handled.
      return true;
    } else if (itemId == ViewIds.t) {
      // The item with id ViewIds.t asks the host to show the map.
      displayMapListener.displayMap();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.info(TAG, "onViewCreated()");

    // The first search runs here because filterHasChanged changes the visibility of views that
    // exist only after onCreateView.
    refreshSearch();
  }

  /**
   * Each of the four show methods makes exactly one of the four layouts visible and hides the
   * other three.
   */
  private void showSearchResults() {
    listSearchProgressBar.setVisibility(View.GONE);
    listSearchResultsLayout.setVisibility(View.VISIBLE);
    resumeSavedSearchNoPropertiesLayout.setVisibility(View.GONE);
    listSearchErrorLayout.setVisibility(View.GONE);
  }

  private void showErrorLayout() {
    listSearchProgressBar.setVisibility(View.GONE);
    listSearchResultsLayout.setVisibility(View.GONE);
    resumeSavedSearchNoPropertiesLayout.setVisibility(View.GONE);
    listSearchErrorLayout.setVisibility(View.VISIBLE);
  }

  private void showLoadingView() {
    listSearchProgressBar.setVisibility(View.VISIBLE);
    listSearchResultsLayout.setVisibility(View.GONE);
    resumeSavedSearchNoPropertiesLayout.setVisibility(View.GONE);
    listSearchErrorLayout.setVisibility(View.GONE);
  }

  private void showNoPropertiesInSavedSearchLayout() {
    listSearchProgressBar.setVisibility(View.GONE);
    listSearchResultsLayout.setVisibility(View.GONE);
    resumeSavedSearchNoPropertiesLayout.setVisibility(View.VISIBLE);
    listSearchErrorLayout.setVisibility(View.GONE);
  }
}
