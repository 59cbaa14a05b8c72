/*
 * Builds one row of a housing filter and links it to a shared MobileListingFilter that it changes
 * in place. A checked row means "exclude". For listing-type restrictions, checking removes that
 * type from the filter's listing types and unchecking adds it back. For the four boolean
 * restrictions, checking sets the flag to false and unchecking sets it to null. Taps on the row
 * and on the checkbox both end up changing the layout's checked state. CheckListener then updates
 * the label, edits the filter, re-adds the base RENTAL or SALE type and asks the callback to
 * search. syncLayout goes the other way, copying the filter's current state back onto the row.
 */
package com.galdavo.mobile.util.ui.view;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SearchCallback;

import com.galdavo.mobile.enums.HousingRestrictionType;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.filter.MobileListingFilter;

import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

/**
 * Wraps an inflated CheckableRelativeLayout with an icon, label and checkbox
 * that excludes one housing restriction type from the listing filter.
 */
public class HousingRestrictionExcludeLayout {

    @SuppressWarnings("unused")
	private static final String TAG = "HousingRestrictionExcludeLayout";

    private final Context context;
    /**
     * May be null; in that case filter changes are still made but no search is requested.
     */
    private final SearchCallback searchApiListener;
    private final CheckableRelativeLayout layout;
    private final TextView includeExcludeTextView;
    private final CheckBox checkbox;
    private final HousingRestrictionType housingRestrictionType;
    /**
     * Held by reference and changed in place, so every edit here is visible to whoever else holds
     * this filter.
     */
    private final MobileListingFilter mobileListingFilter;

    public HousingRestrictionExcludeLayout(Context context, SearchCallback searchApiListener, LayoutInflater inflater,
                                       HousingRestrictionType housingRestrictionType,
                                       MobileListingFilter mobileListingFilter) {
        this.context = context;
        this.searchApiListener = searchApiListener;
        this.housingRestrictionType = housingRestrictionType;
        this.mobileListingFilter = mobileListingFilter;
        // Inflated with no parent, so the caller must attach the view returned by getLayout() to a
        // container itself.
        layout = (CheckableRelativeLayout) inflater.inflate(LayoutIds.HOUSING_RESTRICTION_LAYOUT, null);
        ImageView view = (ImageView) layout.findViewById(ViewIds.ICON);
        view.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), housingRestrictionType.getIconResourceId(), null));
        view.setContentDescription(housingRestrictionType.getLabel());
        ((TextView) layout.findViewById(ViewIds.LABEL)).setText(housingRestrictionType.getLabel());
        includeExcludeTextView = (TextView) layout.findViewById(ViewIds.INCLUDE_EXCLUDE);
        checkbox = (CheckBox) layout.findViewById(ViewIds.CHECKBOX);
        // Forwards checkbox changes to the layout. The layout's CheckListener then calls
        // checkbox.setChecked with the same value, and CompoundButton does not notify again for an
        // unchanged value, which ends the round trip.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton seat, boolean isChecked) {
                layout.setChecked(isChecked);
            }
        });
        // A tap anywhere on the row toggles the checkbox, so row and checkbox clicks follow the
        // same path through the listener above.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox.toggle();
            }
        });
        layout.setOnCheckedChangeListener(new CheckListener());
    }

    public CheckableRelativeLayout getLayout() {
        return layout;
    }

    public boolean isChecked() {
        return layout.isChecked();
    }

    /**
     * Sets the layout's state and goes through CheckListener, which also aligns the checkbox.
     */
    public void setChecked(boolean checked) {
        layout.setChecked(checked);
    }

    /**
     * Copies the filter's state onto the row. For example, with listing types {RENTAL, ROOM} and
     * type ROOM, contains is true, so the row is unchecked (ROOM is not excluded). If the layout
     * notifies CheckListener here, that listener writes the same state back into the filter and
     * may trigger a search.
     */
    public void syncLayout() {
        switch (housingRestrictionType) {
            case ROOM:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.ROOM));
                break;
            case SUBLET:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.SUBLET));
                break;
            case CORPORATE:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.CORPORATE));
                break;
            case STUDENT_HOUSING:
                // A null flag means no constraint, so the row is unchecked. Only an explicit false
                // counts as excluded; true also leaves it unchecked.
                layout.setChecked(mobileListingFilter.getStudentHousing() != null &&
                        !mobileListingFilter.getStudentHousing());
                break;
            case INCOME_RESTRICTED:
                layout.setChecked(mobileListingFilter.getIncomeRestricted() != null &&
                        !mobileListingFilter.getIncomeRestricted());
                break;
            case SENIOR_HOUSING:
                layout.setChecked(mobileListingFilter.getSeniorHousing() != null &&
                        !mobileListingFilter.getSeniorHousing());
                break;
            case MILITARY_HOUSING:
                layout.setChecked(mobileListingFilter.getMilitaryHousing() != null &&
                        !mobileListingFilter.getMilitaryHousing() );
                break;
            case NEW_HOME:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.NEW_HOME));
                break;
            case FORECLOSURE:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.FORECLOSURE));
                break;
            case AUCTION:
                layout.setChecked(!mobileListingFilter.getListingTypes().contains(ListingType.AUCTION));
                break;
            // Any other restriction type leaves the row's state unchanged.
            default:
                break;
        }

    }

    /**
     * Runs on every change to the layout's checked state, whether it came from a click, setChecked
     * or syncLayout. It is the only place that writes to the filter or starts a search.
     */
    private class CheckListener implements CheckableRelativeLayout.LayoutOnCheckedChangeListener {

        @Override
        public void onCheckedChanged(View checkableLayout, boolean isChecked) {
            // Keeps the checkbox in line when the layout was changed directly, as setChecked and
            // syncLayout do, rather than through a click.
            checkbox.setChecked(isChecked);
            // Change include/exclude text and perform exclusion
            if (isChecked) {
                includeExcludeTextView.setText(context.getString(ResourceIds.EXCLUDE_TEXT));
                switch (housingRestrictionType) {
                case ROOM:
                    // Removing a type that is not present leaves the collection unchanged, so
                    // checking the row twice in a row is harmless.
                    mobileListingFilter.getListingTypes().remove(ListingType.ROOM);
                    break;
                case SUBLET:
                    mobileListingFilter.getListingTypes().remove(ListingType.SUBLET);
                    break;
                case CORPORATE:
                    mobileListingFilter.getListingTypes().remove(ListingType.CORPORATE);
                    break;
                case STUDENT_HOUSING:
                    // Exclusion for flag types is an explicit false, which differs from the null
                    // written on uncheck below.
                    mobileListingFilter.setStudentHousing(false);
                    break;
                case INCOME_RESTRICTED:
                    mobileListingFilter.setIncomeRestricted(false);
                    break;
                case SENIOR_HOUSING:
                    mobileListingFilter.setSeniorHousing(false);
                    break;
                case MILITARY_HOUSING:
                    mobileListingFilter.setMilitaryHousing(false);
                    break;
                case NEW_HOME:
                    mobileListingFilter.getListingTypes().remove(ListingType.NEW_HOME);
                    break;
                case FORECLOSURE:
                    mobileListingFilter.getListingTypes().remove(ListingType.FORECLOSURE);
                    break;
                case AUCTION:
                    mobileListingFilter.getListingTypes().remove(ListingType.AUCTION);
                    break;
                default:
                    break;
                }
            } else {
                // Unchecking reverses the exclusion: listing types are added back, and flags are
                // reset to null rather than true, so the filter no longer constrains them at all.
                includeExcludeTextView.setText(context.getString(ResourceIds.INCLUDE_TEXT));
                switch (housingRestrictionType) {
                case ROOM:
                    mobileListingFilter.addListingType(ListingType.ROOM);
                    break;
                case SUBLET:
                    mobileListingFilter.addListingType(ListingType.SUBLET);
                    break;
                case CORPORATE:
                    mobileListingFilter.addListingType(ListingType.CORPORATE);
                    break;
                case STUDENT_HOUSING:
                    // Null means "no preference". syncLayout reads it back as unchecked, the same
                    // as it reads true.
                    mobileListingFilter.setStudentHousing(null);
                    break;
                case INCOME_RESTRICTED:
                    mobileListingFilter.setIncomeRestricted(null);
                    break;
                case SENIOR_HOUSING:
                    mobileListingFilter.setSeniorHousing(null);
                    break;
                case MILITARY_HOUSING:
                    mobileListingFilter.setMilitaryHousing(null);
                    break;
                case NEW_HOME:
                    mobileListingFilter.addListingType(ListingType.NEW_HOME);
                    break;
                case FORECLOSURE:
                    mobileListingFilter.addListingType(ListingType.FORECLOSURE);
                    break;
                case AUCTION:
                    mobileListingFilter.addListingType(ListingType.AUCTION);
                    break;
                default:
                    break;
                }
            }

            // Keep the base rental or sale listing type in the filter
            if (mobileListingFilter.isRental()) {
                mobileListingFilter.addListingType(ListingType.RENTAL);
            } else if (!mobileListingFilter.isRental()) {
                mobileListingFilter.addListingType(ListingType.SALE);
            }

            // Sends the whole updated filter, not just this row's change, so one search follows
            // each state change.
            if(searchApiListener != null){
                searchApiListener.makeSearchApiCall(mobileListingFilter);
            }
        }
    }

}
