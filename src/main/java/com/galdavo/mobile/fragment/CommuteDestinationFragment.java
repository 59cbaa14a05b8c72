/*
 * Lets the user pick a commute destination and hands it back to the calling activity. The view
 * model loads the user's saved commute points, which become recent rows. Typing more than two
 * characters switches the list to Places autocomplete. A tapped row becomes selectedPlace, either
 * copied directly for a recent row or fetched through the Places client, and updateCommuteInfo
 * returns it as Gson JSON and finishes. When fromCommuteHDP is set and the filter already holds
 * commute coordinates, a confirmation dialog first resets that filter and persists it. The hosting
 * activity must be a CommuteDestinationActivity, which supplies the Places client, the toolbar
 * views and the saved commute address.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.callback.FilterHolder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.galdavo.mobile.activity.CommuteDestinationActivity;
import com.galdavo.mobile.adapter.PlaceAutocompleteAdapter;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.data.GaldaVoPlace;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.ConfirmationDialog;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.enums.CommuteTime;
import com.galdavo.mobile.enums.CommuteTimeOfDay;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.SharedPrefsUtil;
import com.galdavo.mobile.util.StringTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resources4.StringRes;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ConstantConditions")
public class CommuteDestinationFragment extends BaseFragment implements FilterHolder {

    /**
     * Passed as the key argument to pullFilterFromSharedPreferences in getFilter, so it also names
     * where the filter is read from.
     */
    private static final String TAG = "CommuteDestinationFragment";
    private static final String GEO_ADDRESS_REQUEST_TAG = "geoAddress";
    /**
     * Written by newInstance and read back in onCreate.
     */
    private static final String ARG_KEY_FROM_COMMUTE_HDP = "fromCommuteHDP";

    // Bounds encompassing the United States.
    private static final RectangularBounds BOUNDS_USA = RectangularBounds.newInstance(new LatLng(24.9493, -125.0011),
            new LatLng(49.5904, -66.9326));

    private CommuteDestinationViewModel mViewModel;
    private PlaceAutocompleteAdapter autoCompletePlaceAdapter;
    private EditText locationSearchBox;
    private ImageView toolbarSearchClearTextBtn;
    private View commuteFooterView;
    private LinearLayout currentLocationRow;
    private CustomFontTextView recentSearchesTextHeader;
    private ImageView toolbarCloseSearchBtn;
    /**
     * Filled by updateUserPointsToPlaces, newest point first and capped at
     * RECENT_COMMUTE_LOCATIONS_SIZE; shown whenever the search box is empty.
     */
    private final ArrayList<GaldaVoPlace> recentCommuteLocationsList = new ArrayList<>();
    private boolean fromCommuteHDP;
    /**
     * Null until getFilter loads it lazily or updateFilter replaces it.
     */
    private MobileListingFilter mobileListingFilter;
    private InputMethodManager inputMethodManager;
    private PlacesClient placesClient;

    /**
     * Assigned on both selection paths just before updateCommuteInfo serializes it.
     */
    private GaldaVoPlace selectedPlace;

    /**
     * Puts the list into recent mode: hides the autocomplete footer, shows the current-location
     * row and replaces the adapter contents with the recent points; the header appears only when
     * there is at least one recent point.
     */
    private void addRecentCommuteLocationsToAdapter() {
        commuteFooterView.setVisibility(View.GONE);
        currentLocationRow.setVisibility(View.VISIBLE);
        autoCompletePlaceAdapter.clear();
        autoCompletePlaceAdapter.setPlaces(recentCommuteLocationsList);
        if (recentCommuteLocationsList.size() == 0) {
            recentSearchesTextHeader.setVisibility(View.GONE);
        } else {
            recentSearchesTextHeader.setVisibility(View.VISIBLE);
        }
        autoCompletePlaceAdapter.notifyDataSetChanged();
    }

    /**
     * A filter counts as having a destination when either coordinate is non-null and non-zero, so
     * null or 0.0 in both skips the dialog. Proceed resets and stores the filter before using the
     * tapped row, and Cancel leaves everything unchanged.
     */
    private final AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
            if (fromCommuteHDP) {
                // Called for its side effect of loading mobileListingFilter, which the next line
                // reads.
                getFilter();
                if ((mobileListingFilter.getCommuteLats() != null && mobileListingFilter.getCommuteLats() != 0.0)
                        || (mobileListingFilter.getCommuteLons() != null
                        && mobileListingFilter.getCommuteLons() != 0.0)) {
                    final ConfirmationDialog.ConfirmationDialogListener listener = new ConfirmationDialog.ConfirmationDialogListener() {
                        @Override
                        public void onDialogPositiveClick() {
                            // Reset comes before updateFilter so the stored request string no
                            // longer carries the old commute settings.
                            resetCommuteFilter();
                            updateFilter(mobileListingFilter);
                            updateCommuteLocation(view);
                        }

                        @Override
                        public void onDialogNegativeClick() {
                        }
                    };
                    final String message = "You can re-select commute options for your new address from the filters menu.";
                    new ConfirmationDialog(getActivity(), listener, "Changing destination will reset your commute " +
                            "filter", message, "Proceed", "Cancel").show();
                } else {
                    updateCommuteLocation(view);
                }
            } else {
                updateCommuteLocation(view);
            }

        }
    };

    public static CommuteDestinationFragment newInstance(final boolean fromCommuteHDP) {
        final CommuteDestinationFragment fragment = new CommuteDestinationFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_KEY_FROM_COMMUTE_HDP, fromCommuteHDP);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The observer uses the fragment as lifecycle owner, and LiveData delivers only once the owner
     * is started, which is after onCreateView has bound the header and list views that
     * updateUserPointsToPlaces touches.
     */
    private void performGetUserPointList() {
        mViewModel.getUserPointList();
        mViewModel.getCommuteUserPoint().observe(this, this::updateUserPointsToPlaces);
    }

    /**
     * Lookup order is the cached field, then shared preferences, then a new empty filter, so the
     * result is never null.
     */
    @Override
    public MobileListingFilter getFilter() {
        if (mobileListingFilter == null) {
            if ((mobileListingFilter = SharedPrefsUtil.INSTANCE.pullFilterFromSharedPreferences(getActivity(), TAG)) ==
                    null) {
                mobileListingFilter = new MobileListingFilter();
            }
        }
        return mobileListingFilter;
    }

    /**
     * Clears the destination and restores the default mode, time-of-day and time; it does nothing
     * if the filter was never loaded.
     */
    private void resetCommuteFilter() {
        if (mobileListingFilter != null) {
            mobileListingFilter.setCommuteLats(null);
            mobileListingFilter.setCommuteLons(null);
            mobileListingFilter.setCommuteMode(CommuteModeType.DRIVING);
            mobileListingFilter.setCommuteTimeMode(CommuteTimeOfDay.NOW);
            mobileListingFilter.setCommuteTime(CommuteTime.ANY);
        }
    }


    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Relies on the views bound in onCreateView, so it runs as that method's last step.
     */
    private void setupActionBar() {
        //Filter autocomplete results as the user types
        locationSearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, before the branches below, so it hides the header first and
                // addRecentCommuteLocationsToAdapter can show it again.
                updateClearButton(editable.toString());
                // Three or more characters query autocomplete, e.g. "Mai" filters while "Ma"
                // leaves the list as it was; only an empty box restores the recent rows.
                if (editable.length() > 2) {
                    if (commuteFooterView.getVisibility() != View.VISIBLE) {
                        commuteFooterView.setVisibility(View.VISIBLE);
                    }
                    autoCompletePlaceAdapter.getFilter().filter(editable.toString());
                } else if (editable.length() == 0) {
                    addRecentCommuteLocationsToAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(locationSearchBox, InputMethodManager.SHOW_IMPLICIT);

        // The search key only dismisses the keyboard and warns when there are no recent locations;
        // returning true consumes that action, and other actions pass through.
        locationSearchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final IBinder token = locationSearchBox.getWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
                if (recentCommuteLocationsList.size() == 0) {
                    Toast.makeText(requireActivity(), getString(StringRes.no_recent_commute_locations), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        });

        // Clearing the text fires afterTextChanged with length 0, which brings back the recent
        // rows.
        toolbarSearchClearTextBtn.setOnClickListener(view -> locationSearchBox.setText(""));

        // The close button exists only in some toolbar layouts, hence the null check.
        if (toolbarCloseSearchBtn != null) {
            toolbarCloseSearchBtn.setOnClickListener(v -> getActivity().finish());
        }
        locationSearchBox.requestFocus();
    }


    /**
     * Empty text shows the current-location row and hides the clear button; any text does the
     * reverse. The header is hidden in both cases, and callers re-show it through
     * addRecentCommuteLocationsToAdapter.
     */
    private void updateClearButton(final String adapterAddressQuery) {
        if (StringTool.isEmpty(adapterAddressQuery)) {
            toolbarSearchClearTextBtn.setVisibility(View.GONE);
            currentLocationRow.setVisibility(View.VISIBLE);
            recentSearchesTextHeader.setVisibility(View.GONE);
        } else {
            toolbarSearchClearTextBtn.setVisibility(View.VISIBLE);
            currentLocationRow.setVisibility(View.GONE);
            recentSearchesTextHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CommuteDestinationActivity, or this cast throws.
        placesClient = ((CommuteDestinationActivity) getActivity()).getPlacesClient();
        inputMethodManager = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Arguments exist only when the fragment was built through newInstance; without them
        // getArguments() returns null here.
        fromCommuteHDP = getArguments().getBoolean(ARG_KEY_FROM_COMMUTE_HDP);
        mViewModel = new ViewModelProvider(this).get(CommuteDestinationViewModel.class);
        performGetUserPointList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutIds.fragment_commute_destination, container, false);
        recentSearchesTextHeader = rootView.findViewById(ViewIds.recent_searches_text_header);
        currentLocationRow = rootView.findViewById(ViewIds.current_location_row);
        // Picking the current location hides the keyboard and leaves the lookup to the activity's
        // requestLocation(true).
        currentLocationRow.setOnClickListener(view -> {
            inputMethodManager.hideSoftInputFromWindow(locationSearchBox.getWindowToken(), 0);
            final CommuteDestinationActivity commuteDestinationActivity =
                    (CommuteDestinationActivity) getActivity();
            commuteDestinationActivity.requestLocation(true);
        });


        final CommuteDestinationActivity activity = (CommuteDestinationActivity) getActivity();
        // The search box, clear button and close button live in the activity's toolbar, not in
        // this fragment's layout.
        final View actionBar = activity.getToolbar();
        locationSearchBox = actionBar.findViewById(ViewIds.location_search_box);
        toolbarSearchClearTextBtn = actionBar.findViewById(ViewIds.toolbar_search_clear_text_btn);
        commuteFooterView = rootView.findViewById(ViewIds.commute_footer_view);

        if (actionBar.findViewById(ViewIds.toolbar_close_search_btn) != null) {
            toolbarCloseSearchBtn = actionBar.findViewById(ViewIds.toolbar_close_search_btn);
        }

        // Autocomplete predictions are restricted to the continental US rectangle defined in
        // BOUNDS_USA.
        autoCompletePlaceAdapter = new PlaceAutocompleteAdapter(this.getActivity(), placesClient, BOUNDS_USA);

        final ListView listView = rootView.findViewById(ViewIds.places_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(autocompleteClickListener);
        listView.setFooterDividersEnabled(true);
        listView.setAdapter(autoCompletePlaceAdapter);

        String savedCommuteAddress = activity.getCommuteAddress();

        // Uses the unpadded address, so the clear button and current-location row already match
        // the prefilled text.
        updateClearButton(savedCommuteAddress);
        if (!StringTool.isEmpty(savedCommuteAddress)) {
            // The text watcher is added later in setupActionBar, so this prefill starts no
            // autocomplete query. For "12 Elm St" the box holds " 12 Elm St" with the cursor at
            // index 1, after the space.
            savedCommuteAddress = " " + savedCommuteAddress;
            locationSearchBox.setText(savedCommuteAddress, TextView.BufferType.EDITABLE);
            locationSearchBox.setSelection(1);
        }
        setupActionBar();
        return rootView;
    }


    /**
     * The place comes from the tapped row's tag. Type 1 marks a recent user point built in
     * updateUserPointsToPlaces: its stored address and coordinates are copied without a network
     * call. Other rows are fetched by place id, and a null id does nothing.
     */
    private void updateCommuteLocation(final View view) {
        final GaldaVoPlace galdaVoPlace = (GaldaVoPlace) view.getTag();
        final String placeId = galdaVoPlace.getPlaceId();
        final String primaryText = galdaVoPlace.getPrimaryText();
        final String secondaryText = galdaVoPlace.getSecondaryText();
        if (galdaVoPlace.getPlaceType() == 1) {
            selectedPlace = new GaldaVoPlace();
            selectedPlace.setAddress(galdaVoPlace.getAddress().toString());
            selectedPlace.setLatitude(galdaVoPlace.getLatitude());
            selectedPlace.setLongitude(galdaVoPlace.getLongitude());
            selectedPlace.setUserPointCommuteId(galdaVoPlace.getUserPointCommuteId());
            updateCommuteInfo();
            return;
        }

        if (placeId != null) {
            // Requests only id, display name, location and formatted address, so other fields of
            // the fetched place are not populated.
            final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS);
            final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();
            mViewModel.getPlaces(placesClient, request);
            // Null emissions are skipped; the fetched place keeps the row's primary and secondary
            // texts, which the fetch does not supply.
            mViewModel.getSelectedGaldaVoPlace().observe(getViewLifecycleOwner(), galdaVoPlace1 -> {
                if (galdaVoPlace1 == null) {
                    return;
                }
                galdaVoPlace1.setPrimaryText(primaryText);
                galdaVoPlace1.setSecondaryText(secondaryText);
                selectedPlace = galdaVoPlace1;
                updateCommuteInfo();
            });

        }
    }

    /**
     * Shared end point of both selection paths: hands selectedPlace back as the activity result
     * and closes the activity.
     */
    private void updateCommuteInfo() {
        final Intent returnIntent = new Intent();
        // The caller reads the chosen place as Gson JSON under the "galdavoPlace" extra. The
        // result must be set before finish.
        returnIntent.putExtra("galdavoPlace", new Gson().toJson(selectedPlace));
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void updateFilter(final MobileListingFilter mobileListingFilter) {
        // A null filter is ignored, so the cached filter and stored last search stay as they were.
        if (mobileListingFilter == null) {
            return;
        }
        this.mobileListingFilter = mobileListingFilter;
        //Store the updated filter as the last search
        final SharedPreferences sharedPref = getActivity().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
        // The filter is stored as its request string under "lastSearch" in the "galdavoPrefsFile"
        // preferences.
        sharedPref.edit().putString("lastSearch", this.mobileListingFilter.toRequestString()).apply();
    }

    /**
     * Null or empty input only hides the header and keeps any previous recent list. Otherwise the
     * incoming list is reversed in place and the first RECENT_COMMUTE_LOCATIONS_SIZE entries are
     * taken: with points A, B, C, D and a cap of 3 the rows are D, C, B.
     */
    private void updateUserPointsToPlaces(final List<CommuteUserPoint> commuteUserPoints) {
        if (commuteUserPoints == null || commuteUserPoints.size() == 0) {
            recentSearchesTextHeader.setVisibility(View.GONE);
            return;
        }
        recentCommuteLocationsList.clear();
        Collections.reverse(commuteUserPoints);
        for (final CommuteUserPoint commuteUserPoint : commuteUserPoints) {
            if (recentCommuteLocationsList.size() == GaldaVoGlobalConstants.RECENT_COMMUTE_LOCATIONS_SIZE) {
                break;
            }
            final GaldaVoPlace newPlace = new GaldaVoPlace();
            newPlace.setAddress(commuteUserPoint.getAddress());
            newPlace.setLatitude(commuteUserPoint.getLatitude());
            newPlace.setLongitude(commuteUserPoint.getLongitude());
            newPlace.setUserPointCommuteId(commuteUserPoint.getId());
            // Type 1 tells updateCommuteLocation to use these coordinates directly instead of a
            // Places fetch.
            newPlace.setPlaceType(1);
            recentCommuteLocationsList.add(newPlace);
        }
        final String savedCommuteAddress = ((CommuteDestinationActivity) requireActivity()).getCommuteAddress();
        // With a saved address already in the search box the adapter is left alone, so the recent
        // rows do not replace that text's list; they appear once the box is cleared.
        if (StringTool.isEmpty(savedCommuteAddress)) {
            addRecentCommuteLocationsToAdapter();
        }
    }
}
