/*
 * Shows a signed-in user's saved searches as a swipe-to-delete grid, together with a horizontal
 * strip of recommended listings; both are filled from the application's API service. onCreate
 * builds the adapters and layout managers, and onCreateView wires them to the inflated views and
 * starts both loads. Every API callback checks that the host activity is still alive before it
 * touches views. A delete is applied to the adapter first and undone by a reload if the server
 * refuses it; undo re-creates the search as a new one. Results from the create and edit screens,
 * and login changes, each end in a fresh load of the list.
 */
package com.galdavo.mobile.fragment;

import app.callback.LoginStatusCallback;
import app.callback.SwipeDeleteCallback;
import app.resources.ErrorCodesDelta;
import app.resources.ErrorCodesGamma;
import app.resources.ErrorCodesAlpha;
import app.resources.ErrorCodesZeta;
import app.resources4.ColorRes;
import app.resources4.CommonDimens;
import app.resources4.CommonDrawables;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.CreateSavedSearchActivity;
import com.galdavo.mobile.activity.EditSavedSearchActivity;
import com.galdavo.mobile.activity.LoginActivity;
import com.galdavo.mobile.activity.RecommendedListingsActivity;
import com.galdavo.mobile.activity.ResumeSavedSearchActivity;
import com.galdavo.mobile.adapter.SavedSearchAdapter2;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.ListingImpressionValues;
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager;
import com.galdavo.mobile.util.ui.view.adapter.SmallListingCardRecyclerViewAdapter;
import com.callano.networking.ZillowNetworkingClient;

import resources.ResourceIds;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Listens to three sources: login status changes, actions from the saved-search adapter, and
 * clicks on the recommendation cards. Each of them routes back into the loaders below.
 */
public class UserSavedSearchesFragment extends BaseFragment implements LoginStatusCallback, SavedSearchAdapter2.OnSavedSearchActionListener, SmallListingCardRecyclerViewAdapter.SmallListingCardContainerClick {

    /**
     * Simple class name, used for log lines and as the request tag passed with both GET calls.
     */
    private static final String TAG = UserSavedSearchesFragment.class.getSimpleName();

    //region Private variables

    private CustomFontTextView myAlertsText;
    private LinearLayout noSearchesView;
    private CustomFontTextView noSearchesSignInButton;
    @SuppressWarnings("FieldCanBeLocal")
    private CustomFontTextView todaysRecommendationsText;
    private View recommendationsSearchAlertDivider;

    /**
     * Shown only by loads started with isLoadingScreenEnabled set to true. Background reloads
     * after a create, a failed delete or an undo leave it hidden.
     */
    private View loadingSplash;
    /**
     * Built in onCreate from the device width. Its span count also decides which cards get a top
     * margin in the grid decoration, and onConfigurationChanged updates its available width.
     */
    private GridAutoFitLayoutManager savedSearchLayoutManager;
    private LinearLayoutManager recommendationsLayoutManager;
    /**
     * Created once in onCreate with an empty list, so it outlives view re-creation. Swipe removal,
     * undo and reloads all change this one instance.
     */
    private SavedSearchAdapter2 savedSearchAdapter;
    private SmallListingCardRecyclerViewAdapter recommendationsAdapter;

    private RecyclerView savedSearchesRecyclerView;
    private RecyclerView todaysRecommendationsRecyclerView;

    /**
     * Set and cleared within a single onSwiped call. deleteAlert's callbacks keep their own
     * reference, so clearing this field afterwards does not affect undo.
     */
    private SavedSearch swipedSearch;    //Holds the item temporarily deleted as a result of swipe.
    /**
     * Pixel size of the 16dp spacing, read once in onCreate and shared by the grid layout manager
     * and the grid item decoration.
     */
    private int spacing_16dp;

    //endregion

    //region Private interface

    private void createAlert(SavedSearch savedSearch) {
        // Does nothing for null. On success the list reloads without the splash, so the re-created
        // search appears with its server data. On failure a centred toast shows the server's
        // "error" entry, or the generic error string when that entry is missing or empty.
        if (savedSearch != null) {
            GaldaVoApplication.getInstance().getApiService().createSavedSearch(savedSearch, getTagName(),
                    new ApiCallback<SavedSearch>() {
                        @Override
                        public void handleErrors(Map<String, String> errors) {
                            // getString and view access need the fragment attached. Callbacks can
                            // arrive after the activity has gone, so both handlers return early in
                            // that case.
                            if (getActivity() != null && !getActivity().isFinishing()) {

                                String error;
                                // Example: a map holding "error" mapped to "Name taken" shows that
                                // text, while an empty map or an empty value falls back to the
                                // generic message.
                                if (errors.containsKey("error") && !StringTool.isEmpty(errors.get("error"))) {
                                    error = errors.get("error");
                                } else {
                                    error = getString(ResourceIds.GENERIC_ERROR);
                                }
                                Toast toast = Toast.makeText(getContext(), error, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }

                        @Override
                        public void handleSuccess(SavedSearch data) {

                            if (getActivity() != null && !getActivity().isFinishing()) {
                                loadSavedSearchesAsync(false);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the server delete for a row that onSwiped has already removed from the adapter. The
     * savedSearch parameter is captured by the callbacks, so it stays usable for undo after
     * onSwiped clears swipedSearch.
     */
    private void deleteAlert(SavedSearch savedSearch) {
        if (savedSearch != null) {

            GaldaVoApplication.getInstance().getApiService().removeSavedSearch(savedSearch, new ApiCallback<Unit>() {
                @Override
                public void handleErrors(Map<String, String> errors) {

                    // This handler also requires resources to be available before it builds the
                    // message.
                    if (getActivity() != null && !getActivity().isFinishing() && getResources() != null) {
                        String error;
                        if (errors.containsKey("error") && !StringTool.isEmpty(errors.get("error"))) {
                            error = errors.get("error");
                        } else {
                            error = getString(ResourceIds.GENERIC_ERROR);
                        }
                        Toast toast = Toast.makeText(getContext(), error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The search is still on the server: reloading puts its swiped row back.
                        loadSavedSearchesAsync(false);
                    }
                }

                @Override
                public void handleSuccess(Unit data) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The snackbar's undo action first restores the row in the adapter with
                    // undoRemove and refreshes the count. It then passes createAlert a fresh
                    // SavedSearch holding only the deleted search's name, email frequency and
                    // filter, because the original no longer exists on the server. createAlert's
                    // success handler then reloads the list.
                    UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), getActivity().getString(ErrorCodesZeta.SAVED_SEARCH_DELETED),
                            getString(ErrorCodesZeta.UNDO), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        savedSearchAdapter.undoRemove();
                                        myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, savedSearchAdapter.getItemCount()));
                                        SavedSearch undoSavedSearch = new SavedSearch();
                                        undoSavedSearch.setName(savedSearch.getName());
                                        undoSavedSearch.setEmailFrequency(savedSearch.getEmailFrequency());
                                        undoSavedSearch.setFilter(savedSearch.getFilter());
                                        createAlert(undoSavedSearch);
                                    }
                                }
                            });
                }
            });

        }
    }

    /**
     * Fetches the first page of saved searches and rebuilds the list and the empty state. The flag
     * controls only the splash, which is shown before the request and hidden again in both
     * handlers when the flag is set.
     */
    private void loadSavedSearchesAsync(final boolean isLoadingScreenEnabled) {

        if (isLoadingScreenEnabled) {
            loadingSplash.setVisibility(View.VISIBLE);
        }
        ApiCallback<List<SavedSearch>> callback = new ApiCallback<List<SavedSearch>>() {
            @Override
            public void handleErrors(Map<String, String> errors) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The retry action has no time limit, and it always reloads with the splash,
                    // whatever the flag was for the failed call.
                    UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), getString(ErrorCodesZeta.SAVED_SEARCHES_LOAD_ERROR),
                            getString(ResourceIds.RETRY), Snackbar.LENGTH_INDEFINITE,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadSavedSearchesAsync(true);
                                }
                            });
                    if (isLoadingScreenEnabled) {
                        loadingSplash.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void handleSuccess(List<SavedSearch> data) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    // Only a non-empty response replaces the adapter's rows; a null or empty
                    // response keeps whatever rows the adapter holds. The empty-state choice below
                    // reads the adapter, not the response. Example: after onActivityResult clears
                    // the adapter, an empty response leaves 0 items and the empty view is shown.
                    boolean isSavedSearchesReturned = data != null && !data.isEmpty();
                    if (isSavedSearchesReturned) {
                        myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, data.size()));
                        savedSearchAdapter.clear();
                        savedSearchAdapter.addAll(data);
                        savedSearchAdapter.notifyDataSetChanged();
                    }

                    if (savedSearchAdapter.isEmpty()) {
                        noSearchesView.setVisibility(View.VISIBLE);
                        noSearchesSignInButton.setVisibility(View.GONE);
                        savedSearchesRecyclerView.setVisibility(View.GONE);
                        myAlertsText.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.EMPTY_STATE_TEXT));
                    } else {
                        noSearchesView.setVisibility(View.GONE);
                        savedSearchesRecyclerView.setVisibility(View.VISIBLE);
                        myAlertsText.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.DEFAULT_TEXT));
                    }

                    if (isLoadingScreenEnabled) {
                        loadingSplash.setVisibility(View.GONE);
                    }
                }
            }
        };
        GaldaVoApplication.getInstance().getApiService().getSavedSearches(SAVED_SEARCH_FROM_INDEX_PARAM, SAVED_SEARCH_PAGE_SIZE_PARAM, TAG, callback);
    }

    /**
     * Loads recommended listings into the horizontal strip. The success handler appends to the
     * adapter, so callers clear it first. The heading, the strip and the divider are shown or
     * hidden together.
     */
    private void loadTodaysRecommendations() {

        ApiCallback<List<ListingPreview>> callback = new ApiCallback<List<ListingPreview>>() {
            @Override
            public void handleErrors(Map<String, String> errors) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    //If there is generic error or fail to fetch recommendations, we just don't show the section with a failure message.
                    todaysRecommendationsText.setVisibility(View.GONE);
                    todaysRecommendationsRecyclerView.setVisibility(View.GONE);
                    recommendationsSearchAlertDivider.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleSuccess(List<ListingPreview> data) {
                if (getActivity() != null && !getActivity().isFinishing()) {

                    // A null list goes to handleErrors with a null map, which that handler does
                    // not read. An empty list hides the section in the same way.
                    if (data != null) {
                        recommendationsAdapter.addAll(data);
                        if (recommendationsAdapter.isEmpty()) {
                            todaysRecommendationsText.setVisibility(View.GONE);
                            todaysRecommendationsRecyclerView.setVisibility(View.GONE);
                            recommendationsSearchAlertDivider.setVisibility(View.GONE);
                        } else {
                            todaysRecommendationsText.setVisibility(View.VISIBLE);
                            todaysRecommendationsRecyclerView.setVisibility(View.VISIBLE);
                            recommendationsSearchAlertDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        handleErrors(null);
                    }
                }
            }
        };

        GaldaVoApplication.getInstance().getApiService().getRecommendedListings(RECOMMENDATIONS_OFFSET_PARAM, RECOMMENDATIONS_LIMIT_PARAM, TAG, callback);
    }

    /**
     * INVISIBLE rather than GONE keeps the strip's space during the reload. The clear stops the
     * append in the success handler from duplicating earlier cards.
     */
    private void refreshTodaysRecommendations() {
        todaysRecommendationsRecyclerView.setVisibility(View.INVISIBLE);
        recommendationsAdapter.clear();
        loadTodaysRecommendations();
    }

    //endregion

    //region Public interface

    public static UserSavedSearchesFragment newInstance() {
        return new UserSavedSearchesFragment();
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.UserSavedSearchesFragment.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);

        // Any successful result from a started screen empties the list and reloads it with the
        // splash, so the grid matches the server after a create, edit or delete.
        if (resultCode == Activity.RESULT_OK) {

            savedSearchAdapter.clear();
            savedSearchAdapter.notifyDataSetChanged();
            loadSavedSearchesAsync(true);

            // Edit results carry a status extra keyed by a string resource. An update shows a
            // success snackbar, and a delete shows the deleted message.
            if (requestCode == GaldaVoGlobalConstants.EDIT_SAVED_SEARCH_ACTIVITY_REQUEST_CODE) {
                String status = data.getStringExtra(getString(ErrorCodesZeta.STATUS_KEY));
                if (status.equalsIgnoreCase(getString(ErrorCodesZeta.ACTION_UPDATE))) {
                    UIUtils.showSuccessSnackBar(getActivity(), getSnackBarParentView(), getString(ErrorCodesZeta.SAVED_SEARCH_UPDATED));
                }
                else if (status.equalsIgnoreCase(getString(ErrorCodesZeta.ACTION_DELETE))) {
                    // This runs after the clear above and before the reload returns, so it reports
                    // the adapter's count at that moment. An adapter with no rows switches to the
                    // empty state until the response arrives.
                    if (savedSearchAdapter != null) {
                        myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, savedSearchAdapter.getItemCount()));
                        if (savedSearchAdapter.getItemCount() <= 0 ) {
                            removedAllSavedSearches();
                        }
                    }
                    UIUtils.showSnackBar(getActivity(), getSnackBarParentView(), getActivity().getString(ErrorCodesZeta.SAVED_SEARCH_DELETED));
                }
            } else if (data.getBooleanExtra("loggedInStatus", false)) {
                refreshTodaysRecommendations();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Refits the grid to the new screen width, for example after rotation. The layout manager
        // survives because it lives in a field set in onCreate.
        savedSearchLayoutManager.setAvailableSpace(DeviceTool.getDeviceWidth(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int savedSearchColumnWidth = getResources().getDimensionPixelSize(ErrorCodesAlpha.SAVED_SEARCH_COLUMN_WIDTH);
        spacing_16dp = getResources().getDimensionPixelSize(CommonDimens.SPACING_16DP);

        // Adapters and layout managers are built here rather than in onCreateView, so the same
        // instances are reattached each time the view is created.
        recommendationsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendationsAdapter = new SmallListingCardRecyclerViewAdapter(getActivity(), new ArrayList<ListingPreview>(), this,
                ListingImpressionValues.ListingImpressionDisplayLocation.RECOMMENDED);

        // Receives the device width, the column width resource and the 16dp spacing. Its span
        // count is read by the grid decoration in onCreateView.
        savedSearchLayoutManager = new GridAutoFitLayoutManager(getActivity(),
            DeviceTool.getDeviceWidth(getActivity()), savedSearchColumnWidth, spacing_16dp);
        savedSearchAdapter = new SavedSearchAdapter2(getActivity(), new ArrayList<SavedSearch>(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.d(TAG, "onCreateOptionsMenu");
        // Clears any items already in the menu, so this screen shows none. Then sets the title and
        // removes any subtitle left by a previous screen.
        menu.clear();
        setActionBarTitle(getString(ResourceIds.SAVED_SEARCHES_TITLE));
        setActionBarSubTitle(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()");

        View result = inflater.inflate(ErrorCodesDelta.FRAGMENT_USER_SAVED_SEARCHES, container, false);

        loadingSplash = result.findViewById(ErrorCodesGamma.LOADING_SPLASH);

        noSearchesView = (LinearLayout) result.findViewById(ErrorCodesGamma.NO_SEARCHES_VIEW);
        CustomFontButton createAlertButton = (CustomFontButton) result.findViewById(ErrorCodesGamma.CREATE_ALERT_BUTTON);

        createAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launched from this fragment, so its result comes back to this fragment's
                // onActivityResult, which reloads the list.
                Intent savedSearchStartIntent = new Intent(getActivity(), CreateSavedSearchActivity.class);
                savedSearchStartIntent.putExtra("editingAlertFilter", true);
                startActivityForResult(savedSearchStartIntent, GaldaVoGlobalConstants.CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE);
            }
        });

        noSearchesSignInButton = (CustomFontTextView) result.findViewById(ErrorCodesGamma.NO_SEARCHES_SIGN_IN_BUTTON);
        noSearchesSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Started through the activity, so the result is delivered to the activity's
                // onActivityResult rather than to this fragment's.
                getActivity().startActivityForResult(intent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
            }
        });

        todaysRecommendationsText = (CustomFontTextView) result.findViewById(ErrorCodesGamma.TODAYS_RECOMMENDATIONS_TEXT);
        todaysRecommendationsRecyclerView = (RecyclerView) result.findViewById(ErrorCodesGamma.TODAYS_RECOMMENDATIONS_LIST);
        todaysRecommendationsRecyclerView.setLayoutManager(recommendationsLayoutManager);
        todaysRecommendationsRecyclerView.setAdapter(recommendationsAdapter);
        todaysRecommendationsRecyclerView.setHasFixedSize(true);
        todaysRecommendationsRecyclerView.setNestedScrollingEnabled(false);
        todaysRecommendationsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the outer margin at the strip's ends and the inner margin between cards.
                // Example with three cards: card 0 gets outer left and inner right, card 1 gets
                // inner on both sides, and card 2 gets inner left and outer right, so neighbouring
                // cards are two inner margins apart. A single card takes the first branch.
                int spacingIntoRecos = getResources().getDimensionPixelSize(CommonDimens.RECOMMENDATION_MARGIN_VERTICAL);
                int spacingBetweenRecos = getResources().getDimensionPixelSize(CommonDimens.RECOMMENDATION_MARGIN_INNER);

                outRect.bottom = spacingIntoRecos;
                outRect.top = spacingIntoRecos;

                if (parent.getChildAdapterPosition(view) == 0) {
                    // The first item in the list
                    outRect.left = spacingIntoRecos;
                    outRect.right = spacingBetweenRecos;
                } else if (parent.getChildAdapterPosition(view) == recommendationsAdapter.getItemCount() - 1) {
                    // The last item in the list
                    outRect.left = spacingBetweenRecos;
                    outRect.right = spacingIntoRecos;
                } else {
                    // A middle item in the list
                    outRect.left = spacingBetweenRecos;
                    outRect.right = spacingBetweenRecos;
                }
            }
        });

        recommendationsSearchAlertDivider = result.findViewById(ErrorCodesGamma.RECOMMENDATIONS_SEARCH_ALERT_DIVIDER);

        myAlertsText = (CustomFontTextView) result.findViewById(ErrorCodesGamma.MY_ALERTS_TEXT);
        savedSearchesRecyclerView = (RecyclerView) result.findViewById(ErrorCodesGamma.SAVED_SEARCHES_LIST);
        savedSearchesRecyclerView.setLayoutManager(savedSearchLayoutManager);
        savedSearchesRecyclerView.setAdapter(savedSearchAdapter);
        savedSearchesRecyclerView.setHasFixedSize(true);
        savedSearchesRecyclerView.setNestedScrollingEnabled(false);
        savedSearchesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every card gets 16dp on all sides, then only the first row keeps its top margin.
                // Example with a span count of 2: positions 0 and 1 keep 16dp on top and position
                // 2 gets 0. Rows are then separated by the upper row's 16dp bottom, while
                // side-by-side cards are 32dp apart.
                outRect.left = spacing_16dp;
                outRect.right = spacing_16dp;
                outRect.bottom = spacing_16dp;
                outRect.top = spacing_16dp;

                if (parent.getChildLayoutPosition(view) < savedSearchLayoutManager.getSpanCount()) {
                    outRect.top = spacing_16dp;
                } else {
                    outRect.top = 0;
                }
            }
        });

        // Allows left swipes only, and passes the delete icon and the swipe background colour to
        // SwipeDeleteCallback.
        SwipeDeleteCallback mySwipeHandler = new SwipeDeleteCallback(getActivity(), CommonDrawables.ICON_DELETE,
                ColorRes.SWIPE_BACKGROUND, 0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means a drag never reorders the list.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int swipedPosition = viewHolder.getAdapterPosition();

                // Removes the row and updates the count before the server call, so the grid reacts
                // at once; deleteAlert brings the row back with a reload if the server refuses. An
                // out-of-range position skips the removal, and swipedSearch then stays null, so
                // deleteAlert does nothing.
                if (savedSearchAdapter != null && swipedPosition >= 0 && swipedPosition < savedSearchAdapter.getItemCount()) {
                    swipedSearch = savedSearchAdapter.getItem(swipedPosition);
                    savedSearchAdapter.removeItem(swipedPosition);
                    myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, savedSearchAdapter.getItemCount()));
                }
                deleteAlert(swipedSearch);
                swipedSearch = null; // Clear the item since it not required to hold this any longer.
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mySwipeHandler);
        itemTouchHelper.attachToRecyclerView(savedSearchesRecyclerView);

        // Recommendations load whatever the session state. Saved searches load only for a full or
        // partial login; otherwise the empty state is shown with the adapter's current count.
        recommendationsAdapter.clear();
        loadTodaysRecommendations();
        if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() || GaldaVoApplication.getInstance().getSessionManager().isPartiallyLoggedIn()) {
            loadSavedSearchesAsync(true);
        } else {
            savedSearchesRecyclerView.setVisibility(View.GONE);
            noSearchesView.setVisibility(View.VISIBLE);
            myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, savedSearchAdapter.getItemCount()));
            myAlertsText.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.EMPTY_STATE_TEXT));
        }

        return result;
    }

    /**
     * Opens the edit screen for the tapped search. Its status extra is handled in onActivityResult
     * under the edit request code.
     */
    @Override
    public void onEdit(SavedSearch savedSearch) {
        Intent editSavedSearchIntent = new Intent(getActivity(), EditSavedSearchActivity.class);
        editSavedSearchIntent.putExtra("savedSearch", savedSearch);
        startActivityForResult(editSavedSearchIntent, GaldaVoGlobalConstants.EDIT_SAVED_SEARCH_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Opens the resume screen without expecting a result, so nothing here is refreshed when it
     * closes.
     */
    @Override
    public void onResumeSearch(SavedSearch savedSearch) {
        Intent intent = new Intent(getActivity(), ResumeSavedSearchActivity.class);
        intent.putExtra("savedSearch", savedSearch);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        Logger.d(getTagName(), "onStop()");
        super.onStop();
        // Cancels pending network requests tagged with SavedSearchAdapter2's simple name when the
        // fragment stops.
        ZillowNetworkingClient.cancelRequest(SavedSearchAdapter2.class.getSimpleName());
    }

    /**
     * Switches to the empty state and hides the sign-in button without changing the count text.
     * onActivityResult calls it when an edit-screen delete leaves the adapter with no rows.
     */
    public void removedAllSavedSearches() {
        myAlertsText.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.EMPTY_STATE_TEXT));
        noSearchesView.setVisibility(View.VISIBLE);
        savedSearchesRecyclerView.setVisibility(View.GONE);
        noSearchesSignInButton.setVisibility(View.GONE);
    }

    /**
     * Called from the recommendation card adapter to open the full recommendations screen.
     */
    @Override
    public void seeAll() {
        Intent intent = new Intent(getActivity(), RecommendedListingsActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads recommendations for the new session. A full or partial login then reloads the saved
     * searches; a signed-out session instead empties the adapter and shows the empty state with
     * the sign-in button and a count of zero.
     */
    @Override
    public void usersLoggedInStatusChanged() {
        Logger.i(TAG, "usersLoggedInStatusChanged()");
        refreshTodaysRecommendations();

        if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn() || GaldaVoApplication.getInstance().getSessionManager().isPartiallyLoggedIn()) {
            savedSearchesRecyclerView.setVisibility(View.VISIBLE);
            noSearchesView.setVisibility(View.GONE);
            loadSavedSearchesAsync(true);
        } else {
            savedSearchAdapter.clear();
            savedSearchesRecyclerView.setVisibility(View.GONE);
            noSearchesView.setVisibility(View.VISIBLE);
            noSearchesSignInButton.setVisibility(View.VISIBLE);
            myAlertsText.setText(getString(ErrorCodesZeta.MY_ALERTS_COUNT, 0));
            myAlertsText.setTextColor(ContextCompat.getColor(getActivity(), ColorRes.EMPTY_STATE_TEXT));
        }
    }

    /**
     * Opens the full view of a tapped recommendation card through ActivityLaunchHelper.
     */
    @Override
    public void viewListing(ListingPreview listing) {
        ActivityLaunchHelper.openFullView(this, listing);
    }

    //endregion

    //region Constants

    private static final int SAVED_SEARCH_FROM_INDEX_PARAM = 0;
    /**
     * Saved searches are requested as one page, starting at index 0, with room for 100 entries.
     */
    private static final int SAVED_SEARCH_PAGE_SIZE_PARAM = 100;

    private static final int RECOMMENDATIONS_OFFSET_PARAM = 0;
    /**
     * The strip requests at most five recommendations, starting at offset 0.
     */
    private static final int RECOMMENDATIONS_LIMIT_PARAM = 5;

    //endregion
}
