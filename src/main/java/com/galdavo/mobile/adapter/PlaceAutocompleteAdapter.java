/*
 * Feeds an autocomplete text field with US address suggestions from the Places SDK. The Filter's
 * performFiltering builds a request from the typed text, blocks on the predictions task and turns
 * each prediction into a GaldaVoPlace with placeType 0. publishResults then swaps that new list
 * into places and notifies the view. getView draws type-0 entries as two lines with the
 * autocomplete icon, and any other type as one address line with the app's place icon. getItem and
 * getCount read places, not ArrayAdapter's own item list.
 */
package com.galdavo.mobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.galdavo.mobile.api.data.GaldaVoPlace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter<GaldaVoPlace> implements Filterable { // NOSONAR
    /**
     * One shared bold span is passed for the prediction text. The toString calls below drop spans,
     * so only plain text is stored.
     */
    private static final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
    private final PlacesClient placesClient;
    private final RectangularBounds bounds;
    /**
     * publishResults swaps this list out for a new one, while setPlaces refills it in place.
     */
    private ArrayList<GaldaVoPlace> places;
    private FindAutocompletePredictionsRequest lastRequest;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient, RectangularBounds bounds) {
        // The layout and the primary text view id let ArrayAdapter.getView inflate and recycle
        // rows. The other views are bound in getView.
        super(context, LayoutIds.placeAutocompleteItem, ViewIds.placePrimaryText);
        this.placesClient = placesClient;
        this.bounds = bounds;
        places = new ArrayList<>();
    }

    @Override
    public GaldaVoPlace getItem(int position) {
        return places.get(position);
    }

    /**
     * The list is refilled without a notify call, so the view changes only on the next notify.
     */
    public void setPlaces(ArrayList<GaldaVoPlace> places) {
        this.places.clear();
        this.places.addAll(places);
    }

    @Override
    public int getCount() {
        return places.size();
    }

    // Filter
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof GaldaVoPlace) {
                    String str = ((GaldaVoPlace) resultValue).getAddress();
                    return new StringBuilder(str);
                }
                return super.convertResultToString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Without a client, results stays empty with count 0 and null values.
                // publishResults then keeps the old places and invalidates the data set.
                if (placesClient != null) {
                    // Each filtering pass builds a request with a fresh session token. It limits
                    // results to US addresses and biases them toward bounds.
                    lastRequest = FindAutocompletePredictionsRequest.builder()
                            .setCountries("us")
                            .setLocationBias(bounds)
                            .setTypesFilter(java.util.Collections.singletonList(PlaceTypes.ADDRESS))
                            .setSessionToken(AutocompleteSessionToken.newInstance())
                            .setQuery(constraint.toString())
                            .build();


                    final Task<FindAutocompletePredictionsResponse> predictionsResponse = placesClient.findAutocompletePredictions(lastRequest);

                    // This method should have been called off the main UI thread. Block and wait for at most 60s
                    // for a result from the API.
                    try {
                        // Errors are printed and execution continues. A failed or unfinished task
                        // reports isSuccessful as false, and results stays empty.
                        Tasks.await(predictionsResponse, 60, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        e.printStackTrace();
                    }

                    if (predictionsResponse.isSuccessful()) {
                        // New suggestions go into a fresh list that replaces places once published.
                        ArrayList<GaldaVoPlace> newPlaces = new ArrayList<>();
                        FindAutocompletePredictionsResponse findAutocompletePredictionsResponse =
                                predictionsResponse.getResult();
                        if (findAutocompletePredictionsResponse != null) {
                            List<AutocompletePrediction> predictions =
                                    findAutocompletePredictionsResponse.getAutocompletePredictions();

                            for (AutocompletePrediction prediction : predictions) {
                                // Simple address display and data provider. If more fields are
                                // necessary, modify this section to parse the Prediction object
                                // and return the fields necessary.
                                GaldaVoPlace place = new GaldaVoPlace();
                                String primaryText = prediction.getPrimaryText(boldStyle).toString();
                                String secondaryText = prediction.getSecondaryText(boldStyle).toString();
                                place.setPrimaryText(primaryText);
                                place.setSecondaryText(secondaryText);
                                // The address is the primary and secondary text joined by one
                                // space. For example, "12 Oak St" and "Springfield, IL, USA"
                                // become "12 Oak St Springfield, IL, USA".
                                place.setAddress(String.format("%s %s", primaryText, secondaryText));
                                place.setPlaceId(prediction.getPlaceId());
                                // Type 0 marks an SDK prediction, and getView uses it to choose
                                // the two-line row.
                                place.setPlaceType(0);
                                newPlaces.add(place);
                            }
                            // results.values is the new list, which publishResults assigns to
                            // places on the UI thread.
                            results.values = newPlaces;
                            results.count = newPlaces.size();
                        } else {
                            // A null response still publishes an empty list, which clears the old
                            // suggestions.
                            results.values = newPlaces;
                            results.count = 0;
                        }
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // The unchecked cast holds because performFiltering only ever stores an
                    // ArrayList<GaldaVoPlace> in values.
                    places = (ArrayList<GaldaVoPlace>) results.values;
                }
                // When values is an empty list, places is replaced by it and the data set is
                // invalidated.
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    notifyDataSetChanged();
                } else {
                    // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Get the Place that needs to be displayed
        View view = super.getView(position, convertView, parent);
        final GaldaVoPlace place = getItem(position);

        //Get the views to bind the data to
        ImageView ivIcon = view.findViewById(ViewIds.placeIcon);
        TextView mainText = view.findViewById(ViewIds.placePrimaryText);
        TextView subText = view.findViewById(ViewIds.placeSecondaryText);

        if (place.getPlaceType() == 0) {
            // display data from place autocomplete API in search suggestion
            mainText.setVisibility(View.VISIBLE);
            subText.setVisibility(View.VISIBLE);
            mainText.setText(place.getPrimaryText());
            subText.setText(place.getSecondaryText());
            ivIcon.setImageResource(DrawableIds.autocompletePlaceIcon);
        } else {
            // display data from GaldaVo place in search suggestion
            mainText.setVisibility(View.VISIBLE);
            // A non-zero type hides the secondary line and shows the stored address alone.
            subText.setVisibility(View.GONE);
            mainText.setText(place.getAddress());
            ivIcon.setImageResource(DrawableIds.galdaVoPlaceIcon);
        }

        // The tag lets click handlers read the place straight from the row view.
        view.setTag(place);

        return view;
    }
}
