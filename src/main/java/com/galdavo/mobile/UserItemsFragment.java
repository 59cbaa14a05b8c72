/*
 * Shows the user's own listings of one kind (favorites, viewed, hidden or contacted) in a grid,
 * with the kind chosen from a list spinner in the action bar. Choosing a spinner entry clears the
 * grid, swaps in a fresh API callback and requests the first page from offset 0. Scrolling near
 * the end requests the next page, using the number of items already loaded as the offset, while
 * the server's reported total is larger than that number. The requestInFlight flag and the check
 * that a response comes from the current callback keep overlapping requests and late responses
 * from mixing results. Item clicks go to MainActivity, and the grid width is recalculated whenever
 * the full view may have opened or closed.
 */
package com.galdavo.mobile;

import android.app.ActionBar;
import android.app.ActionBar.OnNavigationListener;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.galdavo.mobile.api.adapter.MicroListingListArrayAdapter;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler.ApiCallback;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler.UserItemType;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler.UserItemsRequestHandlerResult;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.data.adapter.TwoLineArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class UserItemsFragment extends RoboFragment {
	private static final String TAG = UserItemsFragment.class.getSimpleName();

	/**
	 * Loading starts once the last visible position is within this many items of the end; for
	 * example, 30 loaded with positions 15 to 20 visible gives 15 + 6 = 21 >= 30 - 10, so a load
	 * is tried.
	 */
	protected static final int LOAD_MORE_LISTINGS_BUFFER = 10;
	private static final String FAVORITE_REMOVAL_PROMPT = "Would you like to remove this favorite listing?";
	private static final String VIEWED_REMOVAL_PROMPT = "Would you like to mark this listing as unseen?";
	private static final String CONTACTED_REMOVAL_PROMPT = "Would you like to remove this contacted listing?";
	private static final String HIDDEN_REMOVAL_PROMPT = "Would you like to remove this hidden listing?";
	/**
	 * Maps each of the four item types to its removal prompt; INQUIRY uses the "contacted"
	 * wording, matching the spinner label.
	 */
	protected static final Map<UserItemType, String> MESSAGE_BY_TYPE = new HashMap<UserItemsRequestHandler.UserItemType, String>();
    static {
    	MESSAGE_BY_TYPE.put(UserItemType.FAVORITE, FAVORITE_REMOVAL_PROMPT);
    	MESSAGE_BY_TYPE.put(UserItemType.VIEWED, VIEWED_REMOVAL_PROMPT);
    	MESSAGE_BY_TYPE.put(UserItemType.INQUIRY, CONTACTED_REMOVAL_PROMPT);
    	MESSAGE_BY_TYPE.put(UserItemType.HIDDEN, HIDDEN_REMOVAL_PROMPT);
    }
	
	private GaldaVoServices services;
	private ActionBar actionBar;
	private MicroListingListArrayAdapter userItemsAdapter;
	/**
	 * Only the callback stored here acts on responses, so replacing it on a spinner change makes
	 * any response still pending for the old kind a no-op.
	 */
	private UserItemApiCallback callback;
	/**
	 * Holds the server's total per kind, filled by successful responses; until a kind has an
	 * entry, scrolling never loads more of it.
	 */
	private Map<UserItemType, Integer> itemCountsByType = new HashMap<UserItemType, Integer>();

	private UserItemsMenuNavigationListener spinnerListener;
	private UserItemMenuSpinnerAdapter spinnerAdapter;
	private GridView userItemsList;
	private View loadingSplash;
	private View noListingsMessage;
	private View view;
	/**
	 * Set before each request and cleared only by the current callback, so scroll events can't
	 * start a second page request for the same offset.
	 */
	private boolean requestInFlight = false;
	private int fullViewSize;
	private int columnSize;
	
	public static UserItemsFragment newInstance() {
		return new UserItemsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate()");

		setHasOptionsMenu(true);

		// The hosting activity must implement GaldaVoServiceProvider, or this cast throws.
		services = ((GaldaVoServiceProvider) getActivity()).getServices();
		callback = new UserItemApiCallback();
		// Pixel sizes are read once here and reused by every adjustGrid call, including after
		// configuration changes.
		fullViewSize = getResources().getDimensionPixelSize(R.dimen.right_fragment_width);
		columnSize = getResources().getDimensionPixelSize(R.dimen.user_item_column_width);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		
		view = inflater.inflate(R.layout.user_items, container, false);
		noListingsMessage = view.findViewById(R.id.user_item_no_listings_message);
		loadingSplash = view.findViewById(R.id.user_item_loading_splash);
		userItemsList = (GridView) view.findViewById(R.id.user_item_listview);
		// The adapter starts empty and is filled only by UserItemApiCallback.handleSuccess.
		userItemsAdapter = new MicroListingListArrayAdapter(getActivity(), services, new ArrayList<MicroListing>());
		showLoadingSplash();
		userItemsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		userItemsList.setAdapter(userItemsAdapter);
		userItemsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MicroListing selectedItem = (MicroListing)adapterView.getItemAtPosition(position);
				if (selectedItem != null) {
					handleItemClick(selectedItem);
				}
			}
		});
		userItemsList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Requiring more than one visible item skips the calls made before the grid shows
				// real content.
				if (visibleItemCount > 1 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - LOAD_MORE_LISTINGS_BUFFER)) {
					loadNextBatchIfNecessary();
				}
			}

		});
		setupActionBar();
		adjustGrid();
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume()");
		CritterTool.leaveBreadcrumb("resuming user items fragment");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
		EasyTracker.getInstance().setContext(getActivity());
		EasyTracker.getTracker().sendView(TAG);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		Log.v(TAG, "onCreateOptionsMenu");
		if (actionBar != null) {
			// List navigation is switched on here; setupActionBar only installs the spinner
			// adapter and listener.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean handledHome = false;
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			handledHome = true;
		}
		return handledHome || super.onOptionsItemSelected(item);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Redraws the spinner rows after the configuration change, then refits the grid for the
		// new width.
		spinnerAdapter.notifyDataSetChanged();
		adjustGrid();
	}
	
	protected MicroListingListArrayAdapter getUserItemsAdapter() {
		return userItemsAdapter;
	}
	
	private boolean isFullViewOpen() {
		return ((MainActivity)getActivity()).isFullViewOpen();
	}

	private void handleItemClick(MicroListing selectedItem) {
		((MainActivity)getActivity()).markerClick(selectedItem);
		// Refits the grid because the click may have opened the full view beside it.
		adjustGrid();
	}
	
	private void setupActionBar() {
		spinnerAdapter = new UserItemMenuSpinnerAdapter(getActivity());
		spinnerListener = new UserItemsMenuNavigationListener();
		
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setListNavigationCallbacks(spinnerAdapter, spinnerListener);
	}
	
	private void resetAdapter() {
		userItemsAdapter.clear();
		userItemsAdapter.notifyDataSetChanged();
	}
	
	private void loadNextBatchIfNecessary() {
		if (shouldLoadNextBatch()) {
			showLoadingSplash();
			requestInFlight = true;
			// The current count is the offset; with 20 loaded and a total of 45, this asks for
			// items from offset 20.
			services.api.getUserItems(userItemsAdapter.getCount(), getUserItemTypeFromSelector(), callback);
		}
	}
	
	private boolean shouldLoadNextBatch() {
		boolean shouldLoadNextBatch = false;
		
		if (!requestInFlight) {
			// No entry yet for the selected kind leaves the result false, so nothing loads until
			// the first page answers.
			Integer relevantItemCount = itemCountsByType.get(getUserItemTypeFromSelector());
			
			if (relevantItemCount != null) {
				shouldLoadNextBatch = relevantItemCount.intValue() > userItemsAdapter.getCount();
			}
		}
		
		return shouldLoadNextBatch;
	}
	
	private void hideNoListingsMessage() {
		noListingsMessage.setVisibility(View.GONE);
	}
	
	private void showNoListingsMessage() {
		noListingsMessage.setVisibility(View.VISIBLE);
	}
	
	private void hideLoadingSplash() {
		loadingSplash.setVisibility(View.GONE);
	}
	
	private void showLoadingSplash() {
		hideNoListingsMessage();
		loadingSplash.setVisibility(View.VISIBLE);
	}
	
	private UserItemType getUserItemTypeFromSelector() {
		UserItemType userItemType = null;
		// Positions follow the order the spinner adapter adds its tabs (Favorites, Viewed, Hidden,
		// Contacted); any other index yields null.
		switch (actionBar.getSelectedNavigationIndex()) {
			case 0 :
				userItemType = UserItemType.FAVORITE;
				break;
			case 1 :
				userItemType = UserItemType.VIEWED;
				break;
			case 2 :
				userItemType = UserItemType.HIDDEN;
				break;
			case 3 :
				userItemType = UserItemType.INQUIRY;
				break;
		}
		
		return userItemType;
	}
	
	/**
	 * Starting at -1 lets the first selection, even position 0, differ from it and trigger a load.
	 */
	private int selectedNavigatorIndex = -1;
	
	private class UserItemsMenuNavigationListener implements OnNavigationListener {
		@Override
		public boolean onNavigationItemSelected(int itemPosition, long itemId) {
			Log.v(TAG, "onNavigationItemSelected()");
			Log.d(TAG, "onNavigationItemSelected - selectedNavigatorIndex value = " + String.valueOf(selectedNavigatorIndex));
			Log.d(TAG, "onNavigationItemSelected - itemPosition value = " + String.valueOf(itemPosition));
			// Reselecting the current entry does nothing and returns false.
			if(itemPosition != selectedNavigatorIndex){
				
				selectedNavigatorIndex = itemPosition;
				resetAdapter();
				// A new callback makes responses to the previous kind's request be ignored.
				callback = new UserItemApiCallback();
				UserItemType userItemType = getUserItemTypeFromSelector();
				MainActivity main = (MainActivity) getActivity();
				// The full view is closed first so adjustGrid sizes the grid for the closed state.
				main.closeFullViewFragment();
				adjustGrid();
				showLoadingSplash();
				
				// With no matching kind the splash stays visible and no request is made.
				if (userItemType != null) {
					requestInFlight = true;
					services.api.getUserItems(0, userItemType, callback);
					return true;
				}
			}
			
			return false;
		}
    };
	
	private class UserItemApiCallback implements ApiCallback<UserItemsRequestHandlerResult> {
		private boolean showingDialog = false;

		@Override
		public void handleSuccess(UserItemsRequestHandlerResult result) {
			// Late responses to a replaced callback leave all fragment state untouched.
			if (this != callback) {
				return;
			}
			requestInFlight = false;
			if (result != null) {
				// Stored under the currently selected kind, which is the kind this callback was
				// made for because any change replaces the callback.
				itemCountsByType.put(getUserItemTypeFromSelector(), result.userItemsInfo.numTotal);
				for (MicroListing item : result.listings) {
					userItemsAdapter.add(item);
				}
			}
			// Checked after adding, so the message shows only when the kind has no items at all.
			if (userItemsAdapter.isEmpty()) {
				showNoListingsMessage();
			}
			userItemsAdapter.notifyDataSetChanged();
			hideLoadingSplash();
		}

		@Override
		public void handleErrors(Map<String, String> errors) {
			if (this != callback) {
				return;
			}
			requestInFlight = false;
			showNoListingsMessage();
			
			// Stops errors from stacking dialogs; both the Ok button (through cancel) and a
			// back-press cancel reset the flag.
			if (!showingDialog) {
				showingDialog = true;
				if (getActivity() != null && !getActivity().isFinishing()) {
					new AlertDialog.Builder(getActivity())
					.setMessage("There was an error loading your listings. Please check your internet connection.")
					.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							showingDialog = false;
						}
					})
					.setCancelable(true)
					.create()
					.show();
					hideLoadingSplash();
				}
			}
		}
	}
	
	/**
	 * Spinner rows show the tab name on line one and the current contents of the paired
	 * StringBuilder on line two.
	 */
	private class UserItemMenuSpinnerAdapter extends TwoLineArrayAdapter<Pair<String, StringBuilder>> {
		private Map<UserItemType, Pair<String, StringBuilder>> tabsByType = new HashMap<UserItemType, Pair<String, StringBuilder>>();

		public UserItemMenuSpinnerAdapter(Context context) {
			super(context, R.layout.two_line_spinner);
			Pair<String, StringBuilder> favoriteTab = Pair.create("Favorites", new StringBuilder());
			Pair<String, StringBuilder> viewedTab = Pair.create("Viewed", new StringBuilder());
			Pair<String, StringBuilder> hiddenTab = Pair.create("Hidden", new StringBuilder());
			Pair<String, StringBuilder> contactedTab = Pair.create("Contacted", new StringBuilder());
			
			tabsByType.put(UserItemType.FAVORITE, favoriteTab);
			tabsByType.put(UserItemType.VIEWED, viewedTab);
			tabsByType.put(UserItemType.HIDDEN, hiddenTab);
			tabsByType.put(UserItemType.INQUIRY, contactedTab);
			
			// Add order sets the navigation positions that getUserItemTypeFromSelector maps back
			// to item kinds.
			add(favoriteTab);
			add(viewedTab);
			add(hiddenTab);
			add(contactedTab);
		}
		
		@Override
		public String lineOneText(Pair<String, StringBuilder> abstractPair) {
			return abstractPair.first;
		}

		@Override
		public String lineTwoText(Pair<String, StringBuilder> abstractPair) {
			return abstractPair.second.toString();
		}
	}
	
	protected void adjustGrid() {
		// Passes the current full-view state and stored pixel sizes so DeviceTool can size the
		// grid within the view.
		DeviceTool.adjustGridWidth(getActivity(), isFullViewOpen(), view, userItemsList, fullViewSize, columnSize);
	}
}
