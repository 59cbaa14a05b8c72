/*
 * Shows paged listing search results for the current filter and, when a search returns nothing,
 * one of several fallback panels. filterHasChanged starts every search: it resets the paging
 * fields, increments searchGeneration, clears the adapter and requests offset 0 with a
 * SearchListingApiCallback. Scrolling then calls loadNextBatchIfNecessary, which asks for further
 * pages of LIMIT_PARAM while requestInFlight and fetchedAllItems allow it. The callback appends
 * each page and picks the results, too-restrictive-filters, widen-area or sparse-area panel; when
 * a commute filter is set it also fetches commute times in batches and matches them to listings
 * through listingsMap. The progress bar, results, error and three fallback panels share the
 * screen, and each visibility helper shows one and hides the other five.
 */
package com.galdavo.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.CommuteModeTime;
import com.galdavo.mobile.api.data.CommuteRequest;
import com.galdavo.mobile.api.data.CommuteTimes;
import com.galdavo.mobile.api.data.LatLong;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.enums.Sort;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseSearchFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.NetworkUtil;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager;
import com.galdavo.mobile.util.ui.view.adapter.ListingPreviewRecyclerViewAdapter;
import com.galdavo.mobile.util.ui.view.adapter.SmallListingCardRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import app.resources4.ColorRes;
import resources.DimenRes;
import resources.DrawableRes;
import resources.ListItemRes;
import resources.PluralRes;
import app.resources4.StringRes;
import app.res.ViewIds;

import app.resources4.IdRes;
import res.LayoutRes;
import appresources.TextRes;

public class ListSearchFragment extends BaseSearchFragment
    implements ListingPreviewRecyclerViewAdapter.ListingPreviewContainerClick
{
    /**
     * Used both as the log tag and as the tag passed with every API request made here.
     */
    private static final String TAG = "ListSearchFragment";
    // Page size of a listing search; also used to decide whether another page should be requested.
    private static final int LIMIT_PARAM = 30;

    private LinearLayout filterButton;
    private CustomFontTextView filterButtonText;
    private LinearLayout getAlertsButton;
    private ProgressBar listSearchProgressBar;
    private ViewGroup listSearchResultsLayout;
    private RecyclerView listingsRecyclerView;
    private ListingPreviewRecyclerViewAdapter listingsRecyclerViewAdapter;
    private CustomFontTextView mapToggleButton;
    private CustomFontTextView numFiltersText;
    private CustomFontTextView numResultsText;
    /**
     * Pixel size of list_search_item_padding, read in onCreate; it is passed to the grid layout
     * manager and used for every item offset in the main list.
     */
    private int paddingFromResource;
    private CustomFontTextView selectedSortText;
    private LinearLayout sortButton;
    /**
     * Built lazily by the first showSortDialog call and then reused, so the dialog and its adapter
     * are created once per fragment instance.
     */
    private AlertDialog sortDialog;
    /**
     * The full-screen error panel; its retry button is wired once in setupErrorUi and reruns the
     * search through refreshSearch.
     */
    private ViewGroup listSearchErrorLayout;
    private ViewGroup listSearchTooRestrictiveFiltersLayout;
    private ViewGroup listSearchWidenAreaLayout;
    /**
     * Holds one inflated row per nearby area; showSparseAreaLayout empties it before adding rows,
     * so repeated sparse results do not stack.
     */
    private LinearLayout sparseAreaNearbyAreasContainer;
    private ViewGroup listSearchSparseAreaLayout;

    /**
     * Set in onCreate from the filter and changed by the sort dialog; its label is what
     * selectedSortText shows.
     */
    private Sort selectedSort;

    /**
     * Column width in pixels from list_search_column_size, passed to GridAutoFitLayoutManager
     * together with the device width.
     */
    private int columnSize;
    /**
     * Offset of the most recently requested page; filterHasChanged resets it to 0 and each
     * next-page request first adds LIMIT_PARAM, so the third page is requested at 60.
     */
    private int listSearchResultsOffset;

    /**
     * Total count reported by the latest page (buildingsInfo.numTotal), not the number of listings
     * loaded so far; it feeds the results summary text.
     */
    private int numListings;

    /**
     * Maps coordinates to listings so commute times, which come back keyed by coordinates, can be
     * written onto the right listing; putting an equal key replaces the earlier entry.
     */
    private final Map<LatLong, ListingPreview> listingsMap = new HashMap<>();
    /**
     * Collects each page's listings while a commute filter is set; the adapter is refreshed from
     * this list whenever a commute response arrives, and resetAdapter clears it.
     */
    private final List<ListingPreview> totalListings = new ArrayList<>();

    /**
     * While true, shouldLoadNextBatch refuses to request another page; set before each request and
     * cleared by a successful current-generation response or by onNetworkConnected.
     */
    private boolean requestInFlight = false;
    /**
     * Set once a page comes back empty, which stops further paging until filterHasChanged clears
     * it for a new search.
     */
    private boolean fetchedAllItems = false;
    /**
     * Incremented each time a new search starts, so page results of an earlier search are ignored.
     */
    private int searchGeneration = 0;
    /**
     * The sort dialog lists these values in this order, so the dialog's clicked index maps
     * straight back into this list.
     */
    private final List<Sort> sortValues = Sort.SEARCH_SORT_VALUES;

    /**
     * Adds one row for a nearby area: it copies the filter bounded to that area, inflates the row,
     * wires the area name and the adapter's see-all action to apply that filter, and requests up
     * to five listings for the row's horizontal strip. Called for each qualifying area from the
     * nearby-areas callback in showSparseAreaLayout.
     */
    private void addNearbyArea( final MobileListingFilter filter, Area area )
    {
        // Inflation and the adapters below need the activity, so nothing is added once it is gone
        // or finishing.
        if ( getActivity() == null || getActivity().isFinishing() )
        {
            return;
        }

        // Working on a copy keeps the fragment's current filter unchanged until the user taps this
        // area's name or see-all.
        final MobileListingFilter filter2 = filter.copy();
        filter2.setBoundingBoxBasedOnArea( area );

        // Container
        final View nearbyAreaContainer =
            LayoutInflater.from( getActivity() ).inflate( LayoutRes.item_list_search_sparse_area_nearby_area,
                sparseAreaNearbyAreasContainer,
                false );

        // Add area name button
        CustomFontTextView nearbyAreaNameTextView =
            (CustomFontTextView)nearbyAreaContainer.findViewById( IdRes.tv_nearbyAreaNameTextView );
        // The formatted string is rendered through Html.fromHtml, so markup in the resource shows
        // as styling around the area name.
        nearbyAreaNameTextView.setText( Html.fromHtml( getString( StringRes.view_all_in, area.getName() ) ) );
        nearbyAreaNameTextView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Applying the area filter and calling filterHasChanged starts a fresh search for
                // that area in this list.
                filterHandler.updateFilter( filter2 );
                filterHasChanged();
            }
        } );

        final CustomFontTextView nearbyAreaNumProperties =
            (CustomFontTextView)nearbyAreaContainer.findViewById( IdRes.tv_nearbyAreaNumProperties );

        // Add recycler view to horizontally list the preview listings
        RecyclerView nearbyAreaResultsView = (RecyclerView)nearbyAreaContainer.findViewById( IdRes.rv_nearbyAreaResultsView );

        // The nearby listings scroll sideways within the row, separate from the vertical main
        // list.
        RecyclerView.LayoutManager nearbyAreaResultsLayoutManager =
            new LinearLayoutManager( getActivity(), LinearLayoutManager.HORIZONTAL, false );

        // Starts with an empty list; the search callback below fills it, sets the count text and
        // decides on the footer.
        final SmallListingCardRecyclerViewAdapter nearbyAreaResultsAdapter =
            new SmallListingCardRecyclerViewAdapter( getActivity(),
                new ArrayList<ListingPreview>(),
                new SmallListingCardRecyclerViewAdapter.SmallListingCardContainerClick()
                {
                    @Override
                    public void viewListing( ListingPreview listing )
                    {
                        ActivityLaunchHelper.openFullView( ListSearchFragment.this, listing );
                    }


                    @Override
                    public void seeAll()
                    {
                        filterHandler.updateFilter( filter2 );
                        filterHasChanged();
                    }
                },
                ListingImpressionValues.ListingImpressionDisplayLocation.AREA_PAGE );

        // Nested scrolling is turned off so the horizontal strip does not take part in nested
        // scrolling with the enclosing layout.
        nearbyAreaResultsView.setLayoutManager( nearbyAreaResultsLayoutManager );
        nearbyAreaResultsView.setAdapter( nearbyAreaResultsAdapter );
        nearbyAreaResultsView.setHasFixedSize( true );
        nearbyAreaResultsView.setNestedScrollingEnabled( false );

        // The outer edges of the row get the default padding, everything else the half padding
        nearbyAreaResultsView.addItemDecoration( new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state )
            {
                // Both paddings are read from resources on every offset call rather than cached.
                int largePadding = getResources().getDimensionPixelSize( DimenRes.list_search_padding_default );
                int smallPadding = getResources().getDimensionPixelSize( DimenRes.list_search_padding_half );

                outRect.bottom = smallPadding;
                outRect.top = smallPadding;

                // With three items, position 0 gets large left and small right padding, position 2
                // small left and large right, and position 1 small on both sides; a single item
                // only matches the first branch, so its right edge gets the small padding.
                if ( parent.getChildAdapterPosition( view ) == 0 )
                {
                    // Is the first item view
                    outRect.left = largePadding;
                    outRect.right = smallPadding;
                }
                else if ( parent.getChildAdapterPosition( view ) == nearbyAreaResultsAdapter.getItemCount() - 1 )
                {
                    // If it is the last item view
                    outRect.left = smallPadding;
                    outRect.right = largePadding;
                }
                else
                {
                    outRect.left = smallPadding;
                    outRect.right = smallPadding;
                }
            }
        } );

        // Perform search
        final ApiCallback<SearchListingsRequestHandlerResult> callback =
            new ApiCallback<SearchListingsRequestHandlerResult>()
            {
                @SuppressLint("StringFormatInvalid")
                @SuppressWarnings("ConstantConditions")
                @Override
                public void handleSuccess( SearchListingsRequestHandlerResult result )
                {
                    // The fragment may have been detached while the request ran, and the resources
                    // below need a context.
                    if ( getContext() == null )
                    {
                        return;
                    }

                    // An empty page or a missing total is routed to handleErrors, which only logs,
                    // so the row keeps its empty strip and no count text.
                    if ( result == null || result.listings == null || result.listings.isEmpty() ||
                        result.buildingsInfo.numTotal == null )
                    {
                        handleErrors( null );
                        return;
                    }

                    // Update content
                    nearbyAreaNumProperties.setText( getContext().getResources()
                        .getQuantityString( PluralRes.num_properties,
                            result.buildingsInfo.numTotal,
                            result.buildingsInfo.numTotal ) );
                    // The footer appears only when the area has more than the five listings
                    // requested; for a total of 12 the footer reports 7 more, while totals of five
                    // or fewer leave the footer off.
                    nearbyAreaResultsAdapter.useFooter( result.buildingsInfo.numTotal > 5 );
                    nearbyAreaResultsAdapter.setNumAdditionalListings( result.buildingsInfo.numTotal - 5 );
                    nearbyAreaResultsAdapter.addAll( result.listings );
                }

                @Override
                public void handleErrors( Map<String, String> errors )
                {
                    // Failures are only logged; the row stays in place without listings.
                    Logger.error( TAG,
                        "error loading listings for area name: " + area.getName() + ", id: " + area.getId() );
                }
            };
        // Offset 0 and limit 5 match the five-item threshold used for the footer above.
        GaldaVoApplication.getInstance()
            .getApi()
            .listingSearchByCoordsWithOffsetAndLimit( filter2,
                0,
                5,
                TAG,
                callback );

        // Add to parent
        sparseAreaNearbyAreasContainer.addView( nearbyAreaContainer );

        // Set correct visibility
        listSearchProgressBar.setVisibility( View.GONE );
        // The sparse panel with its description and nearby-area list is made visible on every
        // added row; repeating this per area changes nothing after the first.
        listSearchResultsLayout.setVisibility( View.GONE );
        listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
        listSearchSparseAreaLayout.findViewById( IdRes.tv_listSearchSparseAreaDescription )
            .setVisibility( View.VISIBLE );
        listSearchSparseAreaLayout.findViewById( IdRes.ll_listSearchSparseAreaNearbyAreasLayout )
            .setVisibility( View.VISIBLE );
        listSearchSparseAreaLayout.setVisibility( View.VISIBLE );
        listSearchWidenAreaLayout.setVisibility( View.GONE );
        listSearchErrorLayout.setVisibility( View.GONE );
    }

    /**
     * If the user is almost at the end of the adapter items, fetch the next batch.
     */
    private void loadNextBatchIfNecessary()
    {
        Logger.verbose( TAG, "loadNextBatchIfNecessary()" );
        // Runs on every scroll callback, so shouldLoadNextBatch must reject duplicates; it does so
        // through requestInFlight.
        if ( shouldLoadNextBatch() )
        {
            Logger.verbose( TAG, "shouldLoadNextBatch() - true" );

            // Shows the adapter's loading indicator while the next page is fetched; the callback
            // turns it off.
            listingsRecyclerViewAdapter.showLoading( true );
            listingsRecyclerViewAdapter.notifyDataSetChanged();

            // Marking the request before it starts stops the next scroll events from firing a
            // second request for the same page.
            requestInFlight = true;
            // The offset moves before the call, so after the first page at 0 the next request asks
            // for 30, then 60.
            listSearchResultsOffset += LIMIT_PARAM;

            // Uses the live filter; the new callback captures the current searchGeneration, so its
            // result is dropped if a new search starts meanwhile.
            GaldaVoApplication.getInstance()
                .getApi()
                .listingSearchByCoordsWithOffset( filterHandler.getFilter(),
                    listSearchResultsOffset,
                    TAG,
                    new SearchListingApiCallback() );
        }
        else
        {
            Logger.verbose( TAG, "shouldLoadNextBatch() - false" );
        }
    }

    /**
     * Takes no arguments; the filter comes from filterHandler supplied by the base class.
     */
    public static ListSearchFragment newInstance()
    {
        return new ListSearchFragment();
    }

    /**
     * Reruns the current filter through filterHasChanged; used by the error panel's retry button
     * and by onViewCreated for the first search.
     */
    private void refreshSearch()
    {
        Logger.verbose( TAG, "refreshSearch()" );
        filterHasChanged();
    }

    /**
     * Clears both the adapter and totalListings but does not notify the adapter, so callers must
     * call notifyDataSetChanged themselves.
     */
    private void resetAdapter()
    {
        Logger.verbose( TAG, "resetAdapter()" );
        listingsRecyclerViewAdapter.clear();
        totalListings.clear();
    }

    /**
     * Wires the header buttons; must run after onCreateView has bound them. The alerts listener
     * set here is later replaced by showSparseAreaLayout.
     */
    private void setOnClickListeners()
    {
        Logger.debug( TAG, "setOnClickListeners()" );

        sortButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                showSortDialog();
            }
        } );

        getAlertsButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The filter is read at tap time, so the saved search reflects any changes made
                // since this listener was set.
                openSavedSearchDialog( filterHandler.getFilter() );
            }
        } );

        mapToggleButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // The map preference is stored before the view checks, so it is recorded even when
                // the fragment swap is skipped.
                GaldaVoApplication.getInstance().getSearchSettings().setListSearchSelected( false );

                if ( getView() == null || getFragmentManager() == null )
                {
                    return;
                }

                // The parent view's id serves as the container id, so this fragment's container is
                // replaced by a new MapSearchFragment.
                int containerID = ( (ViewGroup)getView().getParent() ).getId();
                getFragmentManager().beginTransaction()
                    .setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN )
                    .replace( containerID, MapSearchFragment.newInstance(), MapSearchFragment.class.getSimpleName() )
                    .commit();
            }
        } );

        filterButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                openFilterDialog( filterHandler.getFilter() );
            }
        } );
    }

    private void setupErrorUi()
    {
        CustomFontTextView error = listSearchErrorLayout.findViewById( ViewIds.tv_listSearchErrorTitle );
        // The title always shows the generic request-failed text, whichever error led here.
        error.setText( getString( StringRes.error_request_failed ) );

        listSearchErrorLayout.findViewById( ViewIds.btn_listSearchErrorRefresh )
            .setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    refreshSearch();
                }
            } );
    }

    /**
     * Updates the filter badge: with 3 filter changes the badge shows "3" and the chevron is
     * removed; with 0 the badge hides and the chevron is drawn at the left of the text.
     */
    private void setupFilterButtonUI()
    {
        if ( filterHandler == null || filterHandler.getFilter() == null )
        {
            return;
        }

        // A missing handler or filter returns early above, so this count is read only when a
        // filter exists.
        int numFilters = filterHandler.getFilter().getNumberOfFilterChanges();

        if ( numFilters == 0 )
        {
            numFiltersText.setVisibility( View.GONE );
            filterButtonText.setCompoundDrawablesWithIntrinsicBounds( DrawableRes.ic_chevron_right_dark_gray,
                0,
                0,
                0 );
        }
        else
        {
            numFiltersText.setText( String.valueOf( numFilters ) );
            numFiltersText.setVisibility( View.VISIBLE );
            filterButtonText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        }
    }

    /**
     * Sets up the main grid: layout manager, adapter, scroll-driven paging, an analytics event
     * when scrolling stops, and item spacing. Uses columnSize and paddingFromResource, so it must
     * run after onCreate.
     */
    private void setupRecyclerViewUI()
    {
        Logger.debug( TAG, "setupRecyclerViewUI()" );

        // The layout manager gets the current device width, column size and padding;
        // onConfigurationChanged later passes it a new width.
        final GridAutoFitLayoutManager recyclerViewLayoutManager =
            new GridAutoFitLayoutManager( GaldaVoApplication.getInstance(),
                DeviceTool.getDeviceWidth( GaldaVoApplication.getInstance() ),
                columnSize,
                paddingFromResource );
        listingsRecyclerView.setLayoutManager( recyclerViewLayoutManager );

        listingsRecyclerView.setAdapter( listingsRecyclerViewAdapter );
        listingsRecyclerView.setHasFixedSize( true );
        // Both callbacks stay for the view's lifetime; paging and analytics are driven entirely
        // from here.
        listingsRecyclerView.addOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy )
            {
                super.onScrolled( recyclerView, dx, dy );
                // Called on every scroll step; the guards in shouldLoadNextBatch keep this from
                // flooding requests.
                loadNextBatchIfNecessary();
            }


            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState )
            {
                super.onScrollStateChanged( recyclerView, newState );
                // The next-page analytics event is sent whenever scrolling settles, whether or not
                // a page was loaded.
                if ( newState == RecyclerView.SCROLL_STATE_IDLE )
                {
                    EventData altDataEvent =
                        new EventData.EventDataBuilder().setEventTypeId( AnalyticsEvent.EXPLORE_NEXT_PAGE )
                            .setNoGASendClickstream( Boolean.TRUE )
                            .build();
                    AnalyticsDataHolder dataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData( altDataEvent,
                        getString( TextRes.category_explore ),
                        getString( TextRes.action_explore_list ),
                        getString(
                            TextRes.
                                label_next_page ),
                        getString( TextRes.
                            screen_list ) );
                    HPAnalytics.Companion.sendEvent( dataHolder );
                }
            }
        } );

        // Pad every item on the left, right and bottom; only the first row also gets top padding.
        listingsRecyclerView.addItemDecoration( new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets( Rect outRect,
                View view,
                RecyclerView parent,
                RecyclerView.State state )
            {
                // Left, right and bottom padding apply to every item, so the vertical gap between
                // rows equals one bottom padding.
                outRect.left = paddingFromResource;
                outRect.right = paddingFromResource;
                outRect.bottom = paddingFromResource;

                // With a span count of 2, positions 0 and 1 form the first row and get top
                // padding; position 2 onward gets 0.
                if ( parent.getChildLayoutPosition( view ) < recyclerViewLayoutManager.getSpanCount() )
                {
                    outRect.top = paddingFromResource;
                }
                else
                {
                    outRect.top = 0;
                }
            }
        } );
    }

    /**
     * Paging rule for scroll events; the cast below relies on setupRecyclerViewUI having installed
     * a GridAutoFitLayoutManager.
     */
    private boolean shouldLoadNextBatch()
    {
        /**
         *  If we should load next batch.  The conditions are as follows
         *      1.  Next request is not in flight
         *      2.  There are more items to be loaded
         *      3.  The user has reached the end of a list holding at least one full page
         */
        if ( requestInFlight )
        {
            // A pending request for this or another page blocks paging.
            return false;
        }
        if ( fetchedAllItems )
        {
            return false;
        }

        // Child count is the number of attached item views, and findFirstVisibleItemPosition gives
        // the adapter position of the first one on screen.
        GridAutoFitLayoutManager currentLayoutManager =
            (GridAutoFitLayoutManager)listingsRecyclerView.getLayoutManager();
        int childCount = currentLayoutManager.getChildCount();
        int totalItemCount = currentLayoutManager.getItemCount();
        int pastVisibleItems = currentLayoutManager.findFirstVisibleItemPosition();

        // With 6 children showing, the first visible at 24 and 30 items, 6 + 24 = 30 reaches the
        // total, so the next page loads.
        int endHasBeenReached = childCount + pastVisibleItems;
        // Requiring at least LIMIT_PARAM items means a first page shorter than 30 never triggers
        // paging, since that search already returned everything.
        return endHasBeenReached >= totalItemCount && totalItemCount >= LIMIT_PARAM;
    }

    /**
     * Full-screen error state: everything else hidden, including the progress bar.
     */
    private void showErrorLayout()
    {
        listSearchProgressBar.setVisibility( View.GONE );
        listSearchResultsLayout.setVisibility( View.GONE );
        listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
        listSearchSparseAreaLayout.setVisibility( View.GONE );
        listSearchWidenAreaLayout.setVisibility( View.GONE );
        listSearchErrorLayout.setVisibility( View.VISIBLE );
    }

    /**
     * Shown at the start of every search by filterHasChanged; the callback later replaces it with
     * results or a fallback panel.
     */
    private void showLoadingView()
    {
        listSearchProgressBar.setVisibility( View.VISIBLE );
        listSearchResultsLayout.setVisibility( View.GONE );
        listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
        listSearchSparseAreaLayout.setVisibility( View.GONE );
        listSearchWidenAreaLayout.setVisibility( View.GONE );
        listSearchErrorLayout.setVisibility( View.GONE );
    }

    /**
     * Results state; the callers set the summary text themselves.
     */
    private void showSearchResults()
    {
        listSearchProgressBar.setVisibility( View.GONE );
        listSearchResultsLayout.setVisibility( View.VISIBLE );
        listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
        listSearchSparseAreaLayout.setVisibility( View.GONE );
        listSearchWidenAreaLayout.setVisibility( View.GONE );
        listSearchErrorLayout.setVisibility( View.GONE );
    }

    /**
     * Opens the sort chooser. Picking an option logs analytics, updates the label, writes the sort
     * into the filter and starts a new search.
     */
    private void showSortDialog()
    {
        Logger.debug( TAG, "showSortDialog()" );

        if ( getActivity() == null )
        {
            return;
        }

        // The dialog and adapter are built only once; later calls just show the cached dialog.
        if ( sortDialog == null )
        {
            ArrayAdapter<Sort> adapter =
                new ArrayAdapter<>( getActivity(),
                    ListItemRes.list_item_sort_option,
                    sortValues );

            AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
            builder.setAdapter( adapter, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    EventData altDataEvent =
                        new EventData.EventDataBuilder().setEventTypeId( AnalyticsEvent.SORT_ORDER_CHANGED )
                            .setNoGASendClickstream( Boolean.TRUE )
                            .build();
                    AnalyticsDataHolder dataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData( altDataEvent,
                        getString( TextRes.category_explore ),
                        getString( TextRes.action_explore_list ),
                        getString( TextRes.
                            category_sort ),
                        getString( TextRes.
                            label_sort ) );
                    HPAnalytics.Companion.sendEvent( dataHolder );

                    // The clicked index maps into sortValues because the adapter was built from
                    // that same list.
                    selectedSort = sortValues.get( which );
                    selectedSortText.setText( selectedSort.getLabel() );

                    // The filter object is changed in place and then passed back through
                    // updateFilter before the search reruns.
                    MobileListingFilter listingFilter = filterHandler.getFilter();
                    listingFilter.setSort( selectedSort );
                    filterHandler.updateFilter( listingFilter );

                    filterHasChanged();
                }
            } );
            sortDialog = builder.create();

            // The adapter is set again on the dialog's list view, and a 2-pixel light gray divider
            // is applied between options.
            ListView listView = sortDialog.getListView();
            listView.setAdapter( adapter );
            listView.setDivider( new ColorDrawable( getResources().getColor( ColorRes.light_gray ) ) );
            listView.setDividerHeight( 2 );
        }
        sortDialog.show();
    }

    /**
     * Fallback for an empty search with no filter changes and no area id. Fetches areas near the
     * filter's related area and adds rows for up to three with listings of the searched type.
     * Without a related area there is nothing to search around, so the error panel appears.
     */
    private void showSparseAreaLayout()
    {
        Logger.debug( TAG, "showSparseAreaLayout()" );

        if ( filterHandler == null || filterHandler.getFilter() == null ||
            filterHandler.getFilter().getRelatedArea() == null )
        {
            showErrorLayout();
            return;
        }

        // Copied so the nearby-area filters work from this snapshot, not from later filter edits.
        final MobileListingFilter filter = filterHandler.getFilter().copy();
        // The related area comes from the copy, so later filter edits do not change the nearby
        // lookup or description.
        Area relatedArea = filter.getRelatedArea();
        LinearLayout alertContainerLayout =
            (LinearLayout)listSearchSparseAreaLayout.findViewById( IdRes.ll_listSearchSparseAreaAlertContainer );
        // Alerts are hidden in instant app mode, matching the header alerts button in
        // onCreateView.
        if ( InstantAppTool.isInstantApp( getActivity() ) )
        {
            alertContainerLayout.setVisibility( View.GONE );
        }
        else
        {
            alertContainerLayout.setVisibility( View.VISIBLE );
        }

        // Replaces the listener set in setOnClickListeners. "Get alerts" still uses the current
        // filter at the time of the tap.
        getAlertsButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                openSavedSearchDialog( filterHandler.getFilter() );
            }
        } );

        // The description names the related area; addNearbyArea makes it visible, and the empty
        // case below hides it.
        CustomFontTextView sparseAreaDescriptionTextView =
            (CustomFontTextView)listSearchSparseAreaLayout.findViewById( IdRes.tv_listSearchSparseAreaDescription );
        sparseAreaDescriptionTextView.setText( Html.fromHtml( getString( StringRes.no_results_across_area_time,
            relatedArea.getName() ) ) );

        // Errors and an empty area list both fall back to the full-screen error panel.
        ApiCallback<List<Area>> callback = new ApiCallback<List<Area>>()
        {
            @Override
            public void handleErrors( Map<String, String> errors )
            {
                showErrorLayout();
            }


            @Override
            public void handleSuccess( List<Area> result )
            {
                if ( result == null || result.isEmpty() )
                {
                    showErrorLayout();
                    return;
                }

                // Rows from an earlier sparse result are removed before the new ones are added.
                sparseAreaNearbyAreasContainer.removeAllViews();
                int numNearbyAreas = 0;
                for ( Area area : result )
                {
                    // && binds tighter than ||, so a rental search counts an area's rentals and
                    // any other search counts its for-sale listings.
                    if ( filter.isRental() && area.getNumberOfRentals() > 0 ||
                        !filter.isRental() && area.getNumberOfForSale() > 0 )
                    {
                        addNearbyArea( filter, area );
                        numNearbyAreas++;
                    }
                    // The loop stops right after the third qualifying area; for areas A with no
                    // listings and B, C, D, E with listings, rows are added for B, C and D.
                    if ( numNearbyAreas > 2 )
                    {
                        break;
                    }
                }

                // When no area qualifies, the sparse panel stays visible with the description and
                // nearby list hidden, leaving only its alert container.
                if ( numNearbyAreas == 0 )
                {
                    listSearchProgressBar.setVisibility( View.GONE );
                    listSearchResultsLayout.setVisibility( View.GONE );
                    listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
                    listSearchSparseAreaLayout.findViewById( IdRes.tv_listSearchSparseAreaDescription )
                        .setVisibility( View.GONE );
                    listSearchSparseAreaLayout.findViewById( IdRes.ll_listSearchSparseAreaNearbyAreasLayout )
                        .setVisibility( View.GONE );
                    listSearchSparseAreaLayout.setVisibility( View.VISIBLE );
                    listSearchWidenAreaLayout.setVisibility( View.GONE );
                    listSearchErrorLayout.setVisibility( View.GONE );
                }
            }
        };

        // Asks for up to LIMIT_PARAM areas, though at most three become rows.
        GaldaVoApplication.getInstance().getApiService().getNearbyAreas( relatedArea.getId(),
            relatedArea.getType(),
            LIMIT_PARAM,
            TAG,
            callback );
    }

    /**
     * Fallback when filter changes leave no results: builds a copy of the filter with its filters
     * reset, wires the retry button to apply it, and runs that reset search only to count the
     * listings it would return. The progress bar stays until that count arrives.
     */
    private void showTooRestrictiveFiltersLayout()
    {
        // The copy is made before resetting, so the current filter stays as it is until the user
        // taps retry.
        final MobileListingFilter filter2 = filterHandler.getFilter().copy();
        filter2.resetFilter();
        listSearchTooRestrictiveFiltersLayout.findViewById( IdRes.btn_listSearchTooRestrivtiveFiltersRetry )
            .setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    filterHandler.updateFilter( filter2 );
                    filterHasChanged();
                }
            } );

        final CustomFontTextView tooRestrictiveFiltersNumExcludedPropertiesTextView =
            (CustomFontTextView)listSearchTooRestrictiveFiltersLayout.findViewById( IdRes.tv_listTooRestrictiveFiltersNumExcludedPropertiesTextView );

        // Fire off a request with the reset filter to figure out how many properties were out there.
        GaldaVoApplication.getInstance()
            .getApi()
            .listingSearchByCoordsWithOffset( filter2,
                0,
                TAG,
                new ApiCallback<SearchListingsRequestHandlerResult>()
                {
                    @Override
                    public void handleErrors( Map<String, String> errors )
                    {
                        showErrorLayout();
                    }


                    @Override
                    @SuppressWarnings("ConstantConditions")
                    public void handleSuccess( SearchListingsRequestHandlerResult result )
                    {
                        if ( getContext() == null )
                        {
                            return;
                        }

                        // A null result is treated as a failure and shows the error panel.
                        if ( result == null )
                        {
                            handleErrors( null );
                            return;
                        }

                        // numBuildingsAvailable from the reset search is the figure shown in the
                        // panel's text.
                        tooRestrictiveFiltersNumExcludedPropertiesTextView.setText( Html.fromHtml( getContext()
                            .getString(
                                StringRes.properties_outside_results,
                                result.buildingsInfo.numBuildingsAvailable ) ) );

                        // The panel is revealed only after the count is filled in.
                        listSearchProgressBar.setVisibility( View.GONE );
                        listSearchResultsLayout.setVisibility( View.GONE );
                        listSearchTooRestrictiveFiltersLayout.setVisibility( View.VISIBLE );
                        listSearchSparseAreaLayout.setVisibility( View.GONE );
                        listSearchWidenAreaLayout.setVisibility( View.GONE );
                        listSearchErrorLayout.setVisibility( View.GONE );
                    }
                } );
    }

    /**
     * Fallback when an area search returns nothing: the same filter without the area id is run to
     * count what a wider search holds, and the widen button applies that filter. The copy keeps
     * the current filter unchanged until the tap.
     */
    @SuppressWarnings("ConstantConditions")
    private void showWidenAreaLayout()
    {
        // Search again without the area id to show how many properties the narrow search excludes.
        // The widen button applies that filter.
        final MobileListingFilter filter = filterHandler.getFilter().copy();
        // Clearing the area id is the only change from the current filter.
        filter.setAreaId( null );

        final CustomFontTextView widenSearchNumExcludedPropertiesTextView =
            (CustomFontTextView)listSearchWidenAreaLayout.findViewById( IdRes.tv_listSearchWidenSearchNumExcludedPropertiesTextView );
        final CustomFontTextView widenSearchButtonText =
            (CustomFontTextView)listSearchWidenAreaLayout.findViewById( IdRes.tv_listSearchWidenSearchButtonTextView );

        // The button applies the filter without an area id and starts a new search.
        listSearchWidenAreaLayout.findViewById( IdRes.btn_listSearchWidenSearchButton )
            .setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    filterHandler.updateFilter( filter );
                    filterHasChanged();
                }
            } );

        // This request only fills the count and button text; the panel stays hidden until it
        // succeeds.
        GaldaVoApplication.getInstance()
            .getApi()
            .listingSearchByCoordsWithOffset( filter,
                0,
                TAG,
                new ApiCallback<SearchListingsRequestHandlerResult>()
                {
                    @Override
                    public void handleErrors( Map<String, String> errors )
                    {
                        showErrorLayout();
                    }


                    @Override
                    public void handleSuccess( SearchListingsRequestHandlerResult result )
                    {
                        // The activity is needed for getString below, so a detached or finishing
                        // fragment stops here.
                        if ( getActivity() == null || getActivity().isFinishing() )
                        {
                            return;
                        }

                        if ( result == null )
                        {
                            handleErrors( null );
                            return;
                        }

                        // numBuildingsAvailable from the wider search fills the count text.
                        widenSearchNumExcludedPropertiesTextView.setText( Html.fromHtml( getString(
                            StringRes.properties_outside_results, result.buildingsInfo.numBuildingsAvailable ) ) );

                        widenSearchButtonText.setText( Html.fromHtml( getString( StringRes.see_all_properties_in_search,
                            filter.getAreaName() ) ) );

                        // The panel is made visible only after both texts are set.
                        listSearchProgressBar.setVisibility( View.GONE );
                        listSearchResultsLayout.setVisibility( View.GONE );
                        listSearchTooRestrictiveFiltersLayout.setVisibility( View.GONE );
                        listSearchSparseAreaLayout.setVisibility( View.GONE );
                        listSearchWidenAreaLayout.setVisibility( View.VISIBLE );
                        listSearchErrorLayout.setVisibility( View.GONE );
                    }
                } );
    }

    /**
     * Starts a new search for the current filter; every filter, sort or fallback action ends here.
     * It refreshes the title, shows the loading state, resets paging, clears the adapter, requests
     * offset 0 and updates the filter badge.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void filterHasChanged()
    {
        performUpdateRecentSearch();

        // Update action bar to use new filtering title/subtitle
        if ( StringTool.isEmpty( filterHandler.getFilter().getAreaId() ) )
        {
            // No area id is set, so determine an area to take these values from
            if ( filterHandler.getFilter().getRelatedArea() == null )
            {
                // Neither an area id nor a related area exists, so the title is left to the
                // best-fit area lookup.
                fetchAreaThatBestFitsSearch();
            }
            else
            {
                // The related area supplies the title and subtitle directly, without a request.
                Area relatedArea = filterHandler.getFilter().getRelatedArea();
                String title = relatedArea.getNameFormattedWithAreaText();
                String subTitle = relatedArea.getSecondaryName();

                setActionBarTitle( title );
                setActionBarSubTitle( subTitle );
            }
        }
        else
        {
            // An area id is set, so the title comes from a lookup of that area.
            fetchAreaById();
        }

        // Loading is shown before the reset so old results are hidden while the new search runs.
        showLoadingView();

        // requestInFlight blocks scroll paging until the first page arrives; fetchedAllItems and
        // the offset start fresh.
        requestInFlight = true;
        fetchedAllItems = false;
        listSearchResultsOffset = 0;
        // Callbacks created before this point now carry an older generation, so their success
        // results are ignored.
        searchGeneration++;

        // Inform the adapter of the bed range of the new filter.
        listingsRecyclerViewAdapter.setMinBeds( filterHandler.getFilter().getMinBedsString() );
        // The bed range is set before items are re-added, so new items use the new range.
        listingsRecyclerViewAdapter.setMaxBeds( filterHandler.getFilter().getMaxBedsString() );

        // Reset the items
        resetAdapter();
        // resetAdapter does not notify, so the cleared list is pushed to the RecyclerView here.
        listingsRecyclerViewAdapter.notifyDataSetChanged();

        // The first page uses offset 0 and a new callback tied to the new generation.
        GaldaVoApplication.getInstance()
            .getApi()
            .listingSearchByCoordsWithOffset( filterHandler.getFilter(),
                0,
                TAG,
                new SearchListingApiCallback() );

        // The badge is refreshed for the new filter's number of changes.
        setupFilterButtonUI();
    }

    @Override
    public String getScreenName()
    {
        // The screen name comes from the AnalyticsScreen enum value for this fragment.
        return AnalyticsScreen.ListSearchFragment.getValue();
    }

    @Override
    public void handleFullViewFavoriteClick( boolean isFavorite, String listingKey )
    {
        // A favorite changed in the full view is mirrored onto the matching item in this list by
        // listing key.
        listingsRecyclerViewAdapter.toggleFavoriteAdapterItem( isFavorite, listingKey );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // The width changes on rotation, so the layout manager gets the new device width.
        super.onConfigurationChanged( newConfig );

        ( (GridAutoFitLayoutManager)listingsRecyclerView.getLayoutManager() ).setAvailableSpace(
            DeviceTool.getDeviceWidth( GaldaVoApplication.getInstance() ) );
    }

    @Override
    public void onContainer( ListingPreview listingPreview )
    {
        // A null preview is ignored; otherwise the full view opens for that listing.
        if ( listingPreview == null )
        {
            return;
        }

        ActivityLaunchHelper.openFullView( this, listingPreview );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Normalizes the sort, reads sizes and creates the list adapter once per fragment
        // instance. The adapter lives with the fragment, not the view.
        super.onCreate( savedInstanceState );

        // Keep the filter's sort order, falling back to "Recommended" when this list does not offer it.
        selectedSort = filterHandler.getFilter().getSort();
        // A sort not offered by this list falls back to RECOMMENDED, and the result is written
        // back to the filter either way.
        if ( ! sortValues.contains( selectedSort ) )
        {
            selectedSort = Sort.RECOMMENDED;
        }

        MobileListingFilter listingFilter = filterHandler.getFilter();
        listingFilter.setSort( selectedSort );
        filterHandler.updateFilter( listingFilter );

        // Both sizes are pixel values read once here and used by setupRecyclerViewUI.
        paddingFromResource = getResources().getDimensionPixelSize( DimenRes.list_search_item_padding );
        columnSize = getResources().getDimensionPixelSize( DimenRes.list_search_column_size );

        listSearchResultsOffset = 0;

        // The fragment is the click handler for list items through onContainer.
        listingsRecyclerViewAdapter = new ListingPreviewRecyclerViewAdapter( getActivity(),
            this,
            ListingImpressionValues.ListingImpressionDisplayLocation.AREA_PAGE );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        Logger.info( TAG, "onCreateView()" );

        // Binds every view field; all later setup calls read these fields, so binding must finish
        // first.
        View view = inflater.inflate( LayoutRes.fragment_list_search, container, false );
        listSearchProgressBar = view.findViewById( IdRes.pb_listSearchProgressBar );
        listSearchTooRestrictiveFiltersLayout =
            (ViewGroup)view.findViewById( IdRes.ll_listSearchTooRestrictiveFiltersLayout );
        listSearchWidenAreaLayout = (ViewGroup)view.findViewById( IdRes.ll_listSearchWidenSearchLayout );

        // Header list search results
        listSearchResultsLayout = (ViewGroup)view.findViewById( IdRes.ll_listSearchRecyclerViewLayout );
        listingsRecyclerView = (RecyclerView)view.findViewById( IdRes.rv_listSearchRecyclerView );
        numResultsText = (CustomFontTextView)view.findViewById( IdRes.btn_numResultsText );
        sortButton = (LinearLayout)view.findViewById( IdRes.btn_sortButton );
        selectedSortText = (CustomFontTextView)view.findViewById( IdRes.tv_selectedSortText );
        // selectedSort was set in onCreate, so the label is available on first bind.
        selectedSortText.setText( selectedSort.getLabel() );
        getAlertsButton = (LinearLayout)view.findViewById( IdRes.btn_getAlertsButton );

        // Alerts are hidden in instant app mode.
        if ( InstantAppTool.isInstantApp( getActivity() ) )
        {
            getAlertsButton.setVisibility( View.GONE );
        }
        else
        {
            getAlertsButton.setVisibility( View.VISIBLE );
        }

        // Toggle button container
        ViewGroup toggleLayout = (ViewGroup)view.findViewById( IdRes.ll_mapListToggleLayout );
        // The toggle button switches to the map search; its text and icon are set below.
        mapToggleButton = (CustomFontTextView)view.findViewById( IdRes.btn_mapListSearchToggleButton );

        // Filter menu
        filterButton = (LinearLayout)view.findViewById( IdRes.btn_listMapSearchFilter );
        numFiltersText = (CustomFontTextView)view.findViewById( IdRes.tv_mapListSearchNumFilters );
        filterButtonText = (CustomFontTextView)view.findViewById( IdRes.tv_mapListSearchFilterText );

        listSearchSparseAreaLayout = (ViewGroup)view.findViewById( IdRes.ll_listSearchSparseAreaLayout );
        sparseAreaNearbyAreasContainer =
            (LinearLayout)view.findViewById( IdRes.ll_listSearchSparseAreaNearbyAreasContainer );
        listSearchErrorLayout = (ViewGroup)view.findViewById( IdRes.ll_listSearchErrorLayout );

        // Error view
        setupErrorUi();

        // The toggle is labelled and iconed as a map button, since this fragment is the list.
        mapToggleButton.setText( getString( TextRes.title_map ) );
        mapToggleButton.setCompoundDrawablesWithIntrinsicBounds( DrawableRes.ic_map_marker,
            0,
            0,
            0 );
        // The toggle container is always visible in the list view.
        toggleLayout.setVisibility( View.VISIBLE );

        // These calls use the bound fields and the adapter from onCreate, so they come last.
        setupFilterButtonUI();
        setOnClickListeners();
        setupRecyclerViewUI();

        return view;
    }

    /**
     * Called externally when the network returns; clearing the flag lets the next scroll event
     * request a page again.
     */
    public void onNetworkConnected()
    {
        if ( requestInFlight )
        {
            requestInFlight = false;
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        Logger.info( TAG, "onViewCreated()" );

        // The first search runs once the view exists, because filterHasChanged changes view
        // visibility and the adapter.
        refreshSearch();
    }

    /**
     * Handles one page of the main search. Its field initializer runs when the instance is
     * created, so each callback remembers the search it belongs to.
     */
    private class SearchListingApiCallback implements ApiCallback<SearchListingsRequestHandlerResult>
    {
        /**
         * Compared with searchGeneration on success to drop pages from earlier searches.
         */
        private final int requestGeneration = searchGeneration;

        @Override
        public void handleErrors( Map<String, String> errors )
        {
            Logger.verbose( TAG, "SearchListingApiCallback.handleErrors()" );

            // The offset is captured here so the snackbar retry asks for this same page even if
            // the field changes later.
            int originalRequestOffset = listSearchResultsOffset;
            // Kept true so scroll paging stays blocked until a retry succeeds or
            // onNetworkConnected clears it.
            requestInFlight = true;

            // Without an activity there is nothing to show, so the error is dropped.
            if ( getActivity() == null || getActivity().isFinishing() )
            {
                return;
            }

            // The loading indicator is removed before the error state or snackbar is shown.
            listingsRecyclerViewAdapter.showLoading( false );
            listingsRecyclerViewAdapter.notifyDataSetChanged();

            // If we failed our first request, show fullscreen error.
            if ( listingsRecyclerViewAdapter.isEmpty() )
            {
                showErrorLayout();
            }
            else
            {
                // With listings already shown, they stay on screen and the summary uses the loaded
                // item count while a snackbar offers retry.
                showSearchResults();
                numResultsText.setText( UIUtils.getMapSearchResultsSummaryText( listingsRecyclerViewAdapter.getItemCount(),
                    filterHandler.getFilter() ) );

                // The message tells a lost connection apart from a failed request.
                String message = !NetworkUtil.isConnected( getActivity() ) ?
                    getActivity().getString( StringRes.snackbar_network_unavailable ) :
                    getActivity().getString( StringRes.snackbar_request_failed );

                // An indefinite snackbar stays until the user retries or dismisses it.
                UIUtils.showSnackBar( getActivity(),
                    getSnackBarParentView(),
                    message,
                    getString( TextRes.retry ),
                    Snackbar.LENGTH_INDEFINITE,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            // Retry shows the loading indicator again and uses a new callback
                            // carrying the current generation.
                            listingsRecyclerViewAdapter.showLoading( true );
                            listingsRecyclerViewAdapter.notifyDataSetChanged();

                            GaldaVoApplication.getInstance()
                                .getApi()
                                .listingSearchByCoordsWithOffset( filterHandler.getFilter(),
                                    originalRequestOffset,
                                    TAG,
                                    new SearchListingApiCallback() );
                        }
                    } );
            }
        }


        @Override
        public void handleSuccess( SearchListingsRequestHandlerResult result )
        {
            Logger.verbose( TAG, "SearchListingApiCallback.handleSuccess()" );
            // A page from an earlier search is dropped without touching requestInFlight, which the
            // newer search set itself.
            if ( requestGeneration != searchGeneration )
            {
                return;
            }
            // Cleared before the activity check, so paging is not left blocked when the fragment
            // is detached.
            requestInFlight = false;

            if ( getActivity() == null || getActivity().isFinishing() || result == null )
            {
                return;
            }

            List<ListingPreview> listings = result.listings;

            // The adapter and panel update first; commute times are fetched afterwards and applied
            // when they arrive.
            updateAdapter( result, listings );

            // Commute work runs only for a commute filter and a page with listings.
            if ( filterHandler.getFilter().isCommuteFilterSet() )
            {
                if ( listings != null && !listings.isEmpty() )
                {
                    // One commute mode from the filter is used for every listing and request on
                    // this page.
                    CommuteModeType modeType = filterHandler.getFilter().getCommuteMode();
                    ArrayList<LatLong> commuteLatLongs = new ArrayList<>();

                    // For 25 listings that all have coordinates, requests go out at indexes 9, 19
                    // and 24 with 10, 10 and 5 points; a listing without coordinates still uses an
                    // index but adds no point, so that batch is smaller.
                    for ( int i = 0; i < listings.size(); i++ )
                    {
                        /**
                         * Commute times are requested in batches of 10 listings. The results are matched back
                         * to their listings by coordinates through listingsMap.
                         */
                        Double lat = listings.get( i ).getLat();
                        // Listings missing either coordinate are skipped for commute times and get
                        // no commute mode.
                        Double lon = listings.get( i ).getLon();
                        if ( lat != null && lon != null )
                        {
                            commuteLatLongs.add( new LatLong( lat, lon ) );
                            listingsMap.put( new LatLong( lat, lon ), listings.get( i ) );
                            // The mode is set on the listing now; its time is filled in when a
                            // response arrives.
                            listings.get( i ).setCommuteMode( modeType );
                        }

                        //make the api call after 10 listings gets collected
                        if ( commuteLatLongs.size() == 10 || i == listings.size() - 1 )
                        {
                            // Each request carries the filter's commute origin coordinates, one
                            // commute mode and the batch's listing points.
                            CommuteRequest request = new CommuteRequest();
                            request.setOriginLat( filterHandler.getFilter().getCommuteLats() );
                            request.setOriginLong( filterHandler.getFilter().getCommuteLons() );
                            // Only the single filter mode is requested.
                            request.setCommuteModes( new CommuteModeType[] { modeType } );
                            // The batch list is handed to the request and then cleared for the
                            // next batch.
                            request.setListingLatLong( commuteLatLongs );

                            //add all the listings together with the last batch
                            if ( i == listings.size() - 1 )
                            {
                                // The whole page is added to totalListings once, while the last
                                // batch's request is built.
                                totalListings.addAll( listings );
                            }

                            // Each batch response runs its own callback; several may be pending
                            // for one page.
                            GaldaVoApplication.getInstance().getApiService().getCommuteTimeInfo( request,
                                new ApiCallback<CommuteTimes>()
                                {
                                    @Override
                                    public void handleSuccess( CommuteTimes commuteTimes )
                                    {
                                        // Times and coordinates come back as two lists matched by
                                        // position.
                                        ArrayList<CommuteModeTime> commuteTimesList =
                                            commuteTimes.getCommuteTimes();
                                        ArrayList<LatLong> latLongs = commuteTimes.getCommuteLatLongs();
                                        // Times are applied only when both lists are non-empty and
                                        // the same length, so index j pairs a time with its
                                        // coordinates.
                                        if ( commuteTimesList.size() > 0 && latLongs.size() > 0 &&
                                            commuteTimesList.size() == latLongs.size() )
                                        {
                                            for ( int j = 0; j < commuteTimesList.size(); j++ )
                                            {
                                                // The listing is found by its coordinates through
                                                // listingsMap.
                                                listingsMap.get( latLongs.get( j ) )
                                                    .setCommuteTime(
                                                        commuteTimesList.get( j ).getDurationTime() );
                                            }
                                        }
                                        // The adapter is refreshed from totalListings after every
                                        // batch response, whether or not times were applied.
                                        listingsRecyclerViewAdapter.updateListPreviewListItems( totalListings );
                                    }


                                    // Commute errors are ignored; those listings keep no commute
                                    // time.
                                    @Override
                                    public void handleErrors( Map<String, String> errors )
                                    {
                                    }
                                } );
                            //reset the commuteLatLongs to be used in the next batch processing call
                            commuteLatLongs.clear();
                        }
                    }
                }
            }
        }


        /**
         * Appends a page and chooses what to show. An empty adapter after appending leads to
         * error, too-restrictive-filters, widen-area or sparse-area in that order of checks;
         * otherwise results are shown.
         */
        private void updateAdapter( SearchListingsRequestHandlerResult result, List<ListingPreview> listings )
        {
            // Add the listings
            listingsRecyclerViewAdapter.showLoading( false );
            // Listings are appended, so each page extends the earlier ones.
            listingsRecyclerViewAdapter.addAll( listings );

            // An empty page marks the end: with 60 total, pages at 0 and 30 are full, and the
            // request at 60 returns nothing and stops paging.
            if ( result.listings.isEmpty() )
            {
                fetchedAllItems = true;
            }

            // The total count from the server, not the loaded count, drives the summary.
            numListings = result.buildingsInfo.numTotal;
            numResultsText.setText( UIUtils.getMapSearchResultsSummaryText( numListings,
                filterHandler.getFilter() ) );

            // The adapter is empty only when every page of this search returned nothing.
            if ( listingsRecyclerViewAdapter.isEmpty() )
            {
                // Without a filter none of the fallback panels can be built, so the error panel is
                // used.
                if ( filterHandler == null || filterHandler.getFilter() == null )
                {
                    showErrorLayout();
                }
                else if ( filterHandler.getFilter().getNumberOfFilterChanges() > 0 )
                {
                    // Filter changes are checked first, so a filtered area search shows the
                    // too-restrictive panel rather than the widen-area panel.
                    Logger.debug( TAG,
                        "no listings. number of filter changes == " +
                            filterHandler.getFilter().getNumberOfFilterChanges() );
                    // Any filter change leads to the panel that offers to reset filters.
                    showTooRestrictiveFiltersLayout();
                }
                else if ( !StringTool.isEmpty( filterHandler.getFilter().getAreaId() ) )
                {
                    // An area search without filter changes offers to widen to the search without
                    // the area id.
                    showWidenAreaLayout();
                }
                else
                {
                    // Neither filters nor an area id are set, so nearby areas are suggested.
                    showSparseAreaLayout();
                }
            }
            else
            {
                // The summary is set again with the same total before the results panel is shown.
                numResultsText.setText( UIUtils.getMapSearchResultsSummaryText( numListings,
                    filterHandler.getFilter() ) );
                showSearchResults();
            }
        }
    }
}
