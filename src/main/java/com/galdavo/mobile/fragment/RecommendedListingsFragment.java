/*
 * Shows a paged grid of recommended listings that loads more as the user scrolls, and reports
 * their count in a footer. onCreateView builds the grid and calls refreshSearch for the first
 * batch. Each scroll event goes to loadNextBatchIfNecessary, which uses shouldLoadNextBatch to
 * decide whether to request the next page. Every request reports to a RecommendedListingsCallback,
 * which appends results, updates the empty view and footer, and on failure offers a retry
 * snackbar. The requestInFlight, offsetParam and loadedAllItems fields are shared across these
 * steps and keep at most one page request running. When impersonation mode is set, the session is
 * logged out in onPause.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager;
import com.galdavo.mobile.util.ui.view.adapter.ListingPreviewRecyclerViewAdapter;

import app.res.ViewIds;
import app.res.LayoutIds;
import resources.ResourceIds;

import logging.Logger;

import java.util.List;
import java.util.Map;

import app.resources4.CommonDimens;
import app.resources4.IdRes;
import app.resources4.StringRes;

/**
 * The fragment passes itself to the adapter as its click handler, so taps on a listing tile come
 * back through onContainer.
 */
public class RecommendedListingsFragment extends BaseFragment implements ListingPreviewRecyclerViewAdapter.ListingPreviewContainerClick {
    private final static String TAG = RecommendedListingsFragment.class.getSimpleName();
    private int paddingFromResource;
    private RecyclerView recyclerView;
    private ListingPreviewRecyclerViewAdapter recyclerViewAdapter;
    private GridAutoFitLayoutManager recyclerViewLayoutManager;
    private LinearLayout noRecommendedListingsView;
    /**
     * True from the moment a page request is sent until a success reply arrives. While it is true,
     * scrolling never starts another request.
     */
    private boolean requestInFlight;
    /**
     * Offset of the most recently requested page. It is 0 for the first page and grows by
     * LIMIT_PARAM for each scroll-triggered page.
     */
    private int offsetParam;
    /**
     * Set once a page comes back empty; after that, scrolling stops asking for pages until
     * refreshSearch resets it.
     */
    private boolean loadedAllItems;
    /**
     * Passed to the adapter in refreshSearch, and read in onPause to decide whether to log out the
     * session.
     */
    private boolean impersonator;
    /**
     * Page size sent with every request, and also the step by which offsetParam advances.
     */
    private static final int LIMIT_PARAM = 30;
    private CustomFontTextView footerTextView;
    private ProgressBar footerProgressBar;

    public static RecommendedListingsFragment newInstance() {
        return new RecommendedListingsFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Resources resources = getResources();
        paddingFromResource = resources.getDimensionPixelSize(CommonDimens.itemPadding);

        requestInFlight = false;
        offsetParam = 0;
        loadedAllItems = false;

        // The adapter is created once per fragment instance and reattached to each new
        // RecyclerView in onCreateView, which also gives each new RecyclerView its own layout manager.
        recyclerViewAdapter = new ListingPreviewRecyclerViewAdapter(getActivity(), this, ListingImpressionValues.ListingImpressionDisplayLocation.RECOMMENDED);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        final View rootView = inflater.inflate(LayoutIds.recommendedListings, container, false);

        noRecommendedListingsView = (LinearLayout) rootView.findViewById(ViewIds.noRecommendedListings);
        rootView.findViewById(IdRes.optionalView).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(IdRes.headerText)).setText(getString(StringRes.noRecommendedListings));
        footerProgressBar = (ProgressBar) rootView.findViewById(ViewIds.footerProgressBar);
        footerTextView = (CustomFontTextView) rootView.findViewById(ViewIds.footerTextView);

        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);
        // The grid is sized from the current screen width, the column width and the item padding.
        // onConfigurationChanged later updates the width when it changes.
        recyclerViewLayoutManager = new GridAutoFitLayoutManager(getActivity(), DeviceTool.getDeviceWidth(getActivity()), getResources().getDimensionPixelSize(CommonDimens.columnWidth), paddingFromResource);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // This runs on every scroll event, including tiny ones. Repeated calls are
                // harmless because shouldLoadNextBatch refuses while a request is in flight.
                loadNextBatchIfNecessary();
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = paddingFromResource;
                outRect.right = paddingFromResource;
                outRect.bottom = paddingFromResource;
                // Only the first row gets top padding, so rows below are separated by the bottom
                // padding alone. With a span count of 3, positions 0 to 2 get top padding and
                // position 3 gets 0.
                if (parent.getChildAdapterPosition(view) < recyclerViewLayoutManager.getSpanCount()) {
                    outRect.top = paddingFromResource;
                } else {
                    outRect.top = 0;
                }
            }
        });

        // onCreateView runs again whenever the view is rebuilt, so the adapter is cleared and
        // paging restarts from offset 0 each time.
        refreshSearch();
        return rootView;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        Logger.info(TAG, "onCreateOptionsMenu");
        menu.clear();
        setActionBarTitle(getString(StringRes.recommendedTitle));
        setActionBarSubTitle(getString(StringRes.recommendedSubtitle));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A finishing or detached fragment has nowhere to navigate from, but the event is
                // still reported as handled.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }
                // As the task root, this activity has nothing beneath it to go back to, so a new
                // start screen is opened instead of popping.
                if (getActivity().isTaskRoot()) {
                    if (InstantAppTool.isInstantApp(getActivity())) {
                        final Bundle args = new Bundle();
                        final SharedPreferences galdaVoPreferences = getActivity().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
                        // A missing preference counts as not downloaded, so the area page is asked
                        // to show the download prompt.
                        final boolean hasNotDownloadedMainApp = !galdaVoPreferences.getBoolean("downloadMainApp", false);
                        args.putBoolean("showDownloadApp", hasNotDownloadedMainApp);
                        ActivityLaunchHelper.openAreaPage(getActivity(), args);
                    } else {
                        ActivityLaunchHelper.openMainApp(getActivity());
                    }
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(getTagName(), "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only a successful result from the full listing view, with data, can change favorite
        // state. Other results are ignored.
        if (requestCode == GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final boolean favorited = data.getBooleanExtra("isFavorite", false);
            final String listingAlias = data.getStringExtra("listingAlias");
            if (!StringTool.isEmpty(listingAlias)) {
                recyclerViewAdapter.toggleFavoriteAdapterItem(favorited, listingAlias);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //The screen width may change, so the grid has to be told about the new available space
        recyclerViewLayoutManager.setAvailableSpace(DeviceTool.getDeviceWidth(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // An impersonated session is ended whenever the screen leaves the foreground.
        removeUserCredentials();
    }

    @Override
    public void onContainer(ListingPreview listingPreview, Integer position) {
        if (listingPreview == null) {
            return;
        }

        // A missing position becomes 0, so the full view always receives a number.
        if (position == null) {
            position = 0;
        }

        ActivityLaunchHelper.openFullView(RecommendedListingsFragment.this, listingPreview, position);
    }

    //We use list offset and limit to trigger loading the next batch
    private void loadNextBatchIfNecessary() {
        if (shouldLoadNextBatch()) {
            Logger.debug(TAG, "loadNextBatchIfNecessary() - shouldLoadNextBatch() - true");
            showLoadingView();

            //Set the request in flight to true only after we confirm that we have to make a call
            requestInFlight = true;
            // The offset is advanced before the call, so the request asks for the next page. For
            // example, offset 0 becomes 30, requesting items 30 to 59.
            offsetParam += LIMIT_PARAM;
            GaldaVoApplication.getInstance().getApiService().getRecommendedListings(offsetParam, LIMIT_PARAM, TAG, new RecommendedListingsCallback());
        }
    }

    private boolean shouldLoadNextBatch() {
        if (requestInFlight || loadedAllItems) {
            return false;
        }
        final int visibleItemCount = recyclerViewLayoutManager.getChildCount();
        final int totalItemCount = recyclerViewLayoutManager.getItemCount();
        final int firstVisibleItemPosition = recyclerViewLayoutManager.findFirstVisibleItemPosition();
        // For example, 6 visible rows starting at position 24 in a 30-item list gives 30 >= 30, so
        // the end is reached and a load is allowed because 30 >= LIMIT_PARAM.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
            //A list holding less than one full batch is fully visible and must not trigger another load
            return totalItemCount >= LIMIT_PARAM;
        }

        return false;
    }

    private void showLoadingView() {
        footerProgressBar.setVisibility(View.VISIBLE);
        footerTextView.setText(getString(StringRes.loadingText));
    }

    private void refreshSearch() {
        Logger.debug(TAG, "refreshSearch()");

        // Marked in flight before the call, so scroll events during the first page cannot also
        // request a page.
        requestInFlight = true;
        offsetParam = 0;
        loadedAllItems = false;
        recyclerViewAdapter.clear();
        recyclerViewAdapter.setImpersonator(impersonator);

        showLoadingView();
        GaldaVoApplication.getInstance().getApiService().getRecommendedListings(offsetParam, LIMIT_PARAM, TAG, new RecommendedListingsCallback());
    }

    private class RecommendedListingsCallback implements ApiCallback<List<ListingPreview>> {

        @Override
        public void handleSuccess(final List<ListingPreview> listingPreviews) {
            Logger.debug(TAG, "RecommendedListingsCallback.handleSuccess()");
            // Cleared before the activity check, so a reply that arrives while the screen is
            // closing still unblocks later loads.
            requestInFlight = false;

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A null body is routed through the error path, so it gets the same retry snackbar as
            // a failed request.
            if (listingPreviews == null) {
                handleErrors(null);
                return;
            }

            recyclerViewAdapter.addAll(listingPreviews);
            // An empty page means the server has no more listings, so no later scroll requests
            // another page.
            if (listingPreviews.isEmpty()) {
                Logger.debug(TAG, "***** FETECHED all recommended listings *****");
                loadedAllItems = true;
            }

            if (recyclerViewAdapter.isEmpty()) {
                noRecommendedListingsView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noRecommendedListingsView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            footerProgressBar.setVisibility(View.GONE);
            // The adapter counts its loader row too, so the listings are one fewer than its rows.
            footerTextView.setText(getString(StringRes.listingCountFormat, recyclerViewAdapter.isEmpty() ? 0 : recyclerViewAdapter.getItemCount() - 1));
        }

        @Override
        public void handleErrors(final Map<String, String> errors) {
            Logger.debug(TAG, "RecommendedListingsCallback.handleErrors()");
            // Captures the offset of the page that failed, because offsetParam was already
            // advanced. The retry then asks for the same page, not the next one.
            final int tempOffset = offsetParam;

            //Keeps scrolling from loading more until the failed request is retried
            requestInFlight = true;

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            footerProgressBar.setVisibility(View.GONE);
            // The adapter counts its loader row too, so the listings are one fewer than its rows.
            footerTextView.setText(getString(StringRes.listingCountFormat, recyclerViewAdapter.isEmpty() ? 0 : recyclerViewAdapter.getItemCount() - 1));

            if (recyclerViewAdapter.isEmpty()) {
                //Show the empty view only if nothing has been loaded yet
                noRecommendedListingsView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), getString(StringRes.fetchError), getString(ResourceIds.snackBarAction), Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showLoadingView();
                    // The retry does not touch requestInFlight. It stays true from the failure
                    // until this retry succeeds, so scrolling cannot send a second request
                    // alongside it.
                    GaldaVoApplication.getInstance().getApiService().getRecommendedListings(tempOffset, LIMIT_PARAM, TAG, new RecommendedListingsCallback());
                }
            });
        }
    }

    /**
     * refreshSearch passes the flag to the adapter only when the view is built. A later change
     * therefore affects only the logout in onPause.
     */
    public void setImpersonateMode(boolean impersonate) {
        impersonator = impersonate;
    }

    private void removeUserCredentials() {
        if (impersonator) {
            GaldaVoApplication.getInstance().getSessionManager().logout();
        }
    }
}
