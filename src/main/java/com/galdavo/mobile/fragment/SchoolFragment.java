/*
 * Shows the schools for a location as swipeable pages, one page per non-empty category, with
 * optional tabs above them. newInstance serializes the location and five school lists to JSON
 * strings in the argument bundle. onCreateView parses them back using the shared list Type, builds
 * one page fragment per non-empty list in a fixed order, and hands those pages to the pager
 * through the tab adapter. Tabs are linked to the pager only when the combined list is large
 * enough, and a selection listener switches each tab's label between the bold and regular
 * typefaces loaded in onCreateView.
 */
package com.galdavo.mobile.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavo.mobile.adapter.TabFragmentAdapter;
import com.galdavo.mobile.api.data.Geo;
import com.galdavo.mobile.api.data.School;
import com.galdavo.mobile.customui.CustomFontTabLayout;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.ui.view.DynamicHeightViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class SchoolFragment extends BaseFragment {
    /**
     * These defaults are replaced in onCreateView by values parsed from the arguments, so they
     * only matter before the view is created.
     */
    private Geo geo = new Geo();
    private List<School> allSchoolsList = new ArrayList<>();
    private List<School> primarySchoolsList = new ArrayList<>();
    private List<School> middleSchoolList = new ArrayList<>();
    private List<School> highSchoolList = new ArrayList<>();
    private List<School> mixedSchoolList = new ArrayList<>();
    /**
     * Page fragments are set only for categories whose list is non-empty; the others stay null.
     */
    private GreatSchoolsPageFragment allSchoolFragment;
    private GreatSchoolsPageFragment primarySchoolFragment;
    private GreatSchoolsPageFragment middleSchoolFragment;
    private GreatSchoolsPageFragment highSchoolFragment;
    private GreatSchoolsPageFragment mixedSchoolFragment;
    private CustomFontTabLayout schoolsTabs;
    private DynamicHeightViewPager schoolsViewPager;

    /**
     * Loaded from assets on every onCreateView and read by the tab listener, which makes the
     * selected tab's label bold and the unselected ones regular.
     */
    private Typeface boldFont;
    private Typeface regularFont;
    private TabFragmentAdapter greatSchoolsAdapter;
    private static final String ALLSCHOOLSLIST = "ALLSCHOOLSLIST";
    private static final String PRIMARYSCHOOLSLIST = "PRIMARYSCHOOLSLIST";
    private static final String MIDDLESCHOOLLIST = "MIDDLESCHOOLLIST";
    private static final String HIGHSCHOOLLIST = "HIGHSCHOOLLIST";
    private static final String MIXEDSCHOOLLIST = "MIXEDSCHOOLLIST";
    private static final String GEO = "GEO";
    /**
     * The runtime generic type of List<School>, which Gson needs because it cannot recover element
     * types from a raw List class; newInstance uses it to serialize and onCreateView uses it to
     * parse.
     */
    private static final Type type = new TypeToken<List<School>>() {
    }.getType();

    /**
     * Lists are stored as JSON strings, so the bundle holds only string values, and each key must
     * match the one read back in onCreateView. The location is serialized by its own class,
     * without the list Type.
     */
    public static SchoolFragment newInstance(Geo geo, List<School> allSchoolsList, List<School> primarySchoolList, List<School> middleSchoolList, List<School> highSchoolList, List<School> mixedSchoolList) {
        SchoolFragment fragment = new SchoolFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        String json1 = gson.toJson(allSchoolsList, type);
        String json2 = gson.toJson(primarySchoolList, type);
        String json3 = gson.toJson(middleSchoolList, type);
        String json4 = gson.toJson(highSchoolList, type);
        String json5 = gson.toJson(mixedSchoolList, type);
        args.putString(ALLSCHOOLSLIST, json1);
        args.putString(PRIMARYSCHOOLSLIST, json2);
        args.putString(MIDDLESCHOOLLIST, json3);
        args.putString(HIGHSCHOOLLIST, json4);
        args.putString(MIXEDSCHOOLLIST, json5);
        String jsonArgs = new Gson().toJson(geo);
        args.putString(GEO, jsonArgs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.SchoolFragment.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Bold.otf");
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Regular.otf");
        Gson gson = new Gson();
        // getArguments() is assumed non-null here, so the fragment has to be created through
        // newInstance.
        this.geo = gson.fromJson(getArguments().getString(GEO), Geo.class);
        this.allSchoolsList = gson.fromJson(getArguments().getString(ALLSCHOOLSLIST), type);
        this.primarySchoolsList = gson.fromJson(getArguments().getString(PRIMARYSCHOOLSLIST), type);
        this.middleSchoolList = gson.fromJson(getArguments().getString(MIDDLESCHOOLLIST), type);
        this.highSchoolList = gson.fromJson(getArguments().getString(HIGHSCHOOLLIST), type);
        this.mixedSchoolList = gson.fromJson(getArguments().getString(MIXEDSCHOOLLIST), type);
        this.mixedSchoolList = gson.fromJson(getArguments().getString(MIXEDSCHOOLLIST), type);

        View v = inflater.inflate(LayoutIds.r, container, false);
        greatSchoolsAdapter = new TabFragmentAdapter(getActivity(), getChildFragmentManager());

        // Pages are added in the order all, primary, middle, high, mixed, and empty lists are
        // skipped, so page indices depend on the data. For example, with the combined list plus
        // schools only in the primary and high lists, the pager has three pages: all, primary,
        // high.
        if (allSchoolsList.size() > 0) {
            allSchoolFragment = GreatSchoolsPageFragment.newInstance(geo, allSchoolsList);
            greatSchoolsAdapter.addFragment(allSchoolFragment, getContext().getResources().getString(StringIds.d));
        }

        if (primarySchoolsList.size() > 0) {
            primarySchoolFragment = GreatSchoolsPageFragment.newInstance(geo, primarySchoolsList);
            greatSchoolsAdapter.addFragment(primarySchoolFragment, getContext().getResources().getString(StringIds.W0));
        }

        if (middleSchoolList.size() > 0) {
            middleSchoolFragment = GreatSchoolsPageFragment.newInstance(geo, middleSchoolList);
            greatSchoolsAdapter.addFragment(middleSchoolFragment, getContext().getResources().getString(StringIds.z0));
        }

        if (highSchoolList.size() > 0) {
            highSchoolFragment = GreatSchoolsPageFragment.newInstance(geo, highSchoolList);
            greatSchoolsAdapter.addFragment(highSchoolFragment, getContext().getResources().getString(StringIds.i0));
        }

        if (mixedSchoolList.size() > 0) {
            mixedSchoolFragment = GreatSchoolsPageFragment.newInstance(geo, mixedSchoolList);
            greatSchoolsAdapter.addFragment(mixedSchoolFragment, getContext().getResources().getString(StringIds.A0));

        }
        // The adapter is filled before setAdapter, so the pager, and later the tabs, see every
        // page.
        schoolsViewPager = (DynamicHeightViewPager) v.findViewById(ViewIds.Z3);
        schoolsViewPager.setAdapter(greatSchoolsAdapter);

        schoolsTabs = (CustomFontTabLayout) v.findViewById(ViewIds.g4);

        // Tabs are only shown when there are more than three schools in total
        if (allSchoolsList.size() <= 3) {
            // The test uses the size of the combined list, not the number of pages, so a single
            // page can still get a tab.
            schoolsTabs.setVisibility(View.GONE);
        } else {
            // setupWithViewPager creates one tab per adapter page. The loop then gives each tab
            // the custom layout and sets its text from the same page title the adapter reports.
            schoolsTabs.setupWithViewPager(schoolsViewPager);
            for (int i = 0; i < schoolsTabs.getTabCount(); i++) {
                TabLayout.Tab tab = schoolsTabs.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(LayoutIds.G);
                    tab.setText(greatSchoolsAdapter.getPageTitle(i));
                }
            }
            // The listener finds the label through android.R.id.text1 inside each tab's custom
            // view, so the custom tab layout must contain a TextView with that id.
            schoolsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        TextView tv = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
                        tv.setTypeface(boldFont);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        TextView tv = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
                        tv.setTypeface(regularFont);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        TextView tv = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
                        tv.setTypeface(boldFont);
                    }
                }
            });
            // The listener is added after setupWithViewPager has already selected the first tab.
            // Selecting tab 1 and then tab 0 therefore makes the listener run for tab 0 and give
            // it the bold font, and the pager ends on the first page. With only one tab,
            // getTabAt(1) is null, and selecting tab 0 again fires onTabReselected, which also
            // applies bold.
            if (schoolsTabs.getTabAt(1) != null) {
                schoolsTabs.getTabAt(1).select();
            }
            // Tab 0 exists here because the combined list holds more than three entries, so its
            // page was added.
            schoolsTabs.getTabAt(0).select();
        }

        return v;
    }

}
