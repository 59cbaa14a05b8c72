/*
 * Shows a scrolling list of schools near a listing, each with its type, grade range, rating and
 * distance from the listing in miles. newInstance turns the school list and the listing's location
 * into Gson JSON strings in the arguments. onCreateView decodes them into fields that the inner
 * adapter reads directly when it binds each row.
 */
package com.galdavo.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavo.mobile.api.data.Geo;
import com.galdavo.mobile.api.data.School;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.Distance;
import com.galdavo.mobile.util.UIUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources4.IdRes;
import app.res.LayoutIds;

import app.res.ViewIds;
import app.res.StringIds;

import logging.Logger;

public class GreatSchoolsPageFragment extends Fragment {
    /**
     * Gson needs this full generic type to turn the JSON back into a List of School rather than a
     * list of plain maps.
     */
    private static final Type type = new TypeToken<List<School>>(){}.getType();
    public static final String ARG_SCHOOLS = "ARG_SCHOOLS";
    public static final String ARG_LISTING_GEO = "ARG_LISTING_GEO";

    /**
     * Decoded in onCreateView; it is the fixed point that every school's distance is measured
     * from.
     */
    private Geo listingGEO;

    /**
     * Starts empty, so a fragment created without arguments shows no rows instead of failing on a
     * null list.
     */
    private List<School> schools = new ArrayList<>();

    public GreatSchoolsPageFragment() {
    }

    /**
     * Works out the distance in miles from the listing to the given point, formatted with one
     * decimal. If the calculation throws JSONException, dist keeps its 0.0 and the result is
     * "0.0".
     */
    private String getDistance(Geo geo) {
        Logger.debug(Logger.defaultTag(), "GEO: " + geo.toString());
        JSONObject json = new JSONObject();
        Double dist = 0.0;
        try {
            dist = Distance.distanceMiles(listingGEO, geo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, 2.347 miles gives "2.3".
        return String.format("%.1f", dist);
    }

    public static GreatSchoolsPageFragment newInstance(Geo listingGEO, List<School> schools) {
        GreatSchoolsPageFragment fragment = new GreatSchoolsPageFragment();
        // With a null list no arguments are set, so the fragment keeps its empty list and a null
        // listing location.
        if(schools == null)
            return fragment;
        Bundle args=new Bundle();
        args.putString(ARG_SCHOOLS, new Gson().toJson(schools, type));
        args.putString(ARG_LISTING_GEO, new Gson().toJson(listingGEO));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Decoding happens each time the view is created, so the lists are always rebuilt from the
        // argument strings.
        if (getArguments() != null) {
            schools = gson.fromJson(getArguments().getString(ARG_SCHOOLS), type);
            listingGEO = gson.fromJson(getArguments().getString(ARG_LISTING_GEO), Geo.class);
        }

        Logger.debug(Logger.defaultTag(), "schools: " + schools.toString());

        View v = inflater.inflate(LayoutIds.fragment_great_schools_page, container, false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView mRecyclerView = v.findViewById(IdRes.schools_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new GreatSchoolsAdapter());

        return v;
    }

    class GreatSchoolsAdapter extends RecyclerView.Adapter<GreatSchoolsAdapter.ViewHolder> {

        /**
         * Taken from the parent in onCreateViewHolder; setRatingSpot uses it to colour the rating.
         */
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private CustomFontTextView schoolName = null;
            private CustomFontTextView schoolPublicPrivate = null;
            private CustomFontTextView schoolLevel = null;
            private CustomFontTextView distance = null;

            private TextView ratingSpot = null;
            private CustomFontTextView ratingOutof = null;

            public ViewHolder(View itemView) {
                super(itemView);

                schoolName = itemView.findViewById(ViewIds.school_name);
                schoolPublicPrivate = itemView.findViewById(ViewIds.school_public_private);
                schoolLevel = itemView.findViewById(ViewIds.school_level);
                distance = itemView.findViewById(ViewIds.distance);
                ratingSpot = itemView.findViewById(ViewIds.rating_spot);
                ratingOutof = itemView.findViewById(ViewIds.rating_out_of);
            }

            /**
             * The number is shown as text and its colour is chosen from the same rating by
             * UIUtils.ratingSpotColorSet.
             */
            private void setRatingSpot(int rating) {
                ratingSpot.setText(Integer.toString(rating));
                UIUtils.ratingSpotColorSet(rating, ratingSpot, context);
            }
        }

        @Override
        public GreatSchoolsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            Logger.debug(Logger.defaultTag(), "viewType: " + viewType);
            context = parent.getContext();
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(details.LayoutIds.item_great_school, parent, false);
            return new GreatSchoolsAdapter.ViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(GreatSchoolsAdapter.ViewHolder holder, int position) {
            Logger.debug(Logger.defaultTag(), "schools: " + schools.toString());

            School school = schools.get(position);
            holder.schoolName.setText(school.getName());
            holder.schoolPublicPrivate.setText(school.isPrivate() ? "Private" : "Public");
            // Builds the grade range by joining the two values with a dash, for example 9 and 12
            // give "9-12".
            String level = "" + school.getLowGrade();
            level += "-";
            level += school.getHighGrade();
            holder.schoolLevel.setText(level);
            // The formatted miles value from getDistance goes into the distance_miles string
            // resource.
            holder.distance.setText(getString(StringIds.distance_miles ,getDistance(school.getGeo())));
            holder.setRatingSpot(school.getRating());
            holder.ratingOutof.setText("out of 10");


        }

        @Override
        public int getItemCount() {
            // One row per decoded school.
            return schools.size();
        }
    }
}
