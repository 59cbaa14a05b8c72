/*
 * Shows saved-search cards in a RecyclerView. Each card binds a search's name, an optional
 * last-run line and an image. It also fills several summary lines built from the search's
 * MobileListingFilter through formatted string resources. The adapter works directly on the list
 * passed to its constructor, so addAll and clear change the caller's list and then refresh every
 * row.
 */
package com.galdavo.mobile.adapter;

import appres.AppLayouts;
import resources.AppStrings;
import appres.AppViewIds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources4.CommonDrawables;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.UIUtils;

import java.util.Collection;
import java.util.List;

public class SavedSearchAdapter extends RecyclerView.Adapter<SavedSearchAdapter.SavedSearchHolder> {
    private final Activity activity;
    /**
     * This is the caller's list itself, so changes the caller makes show up at the next notify.
     */
    private final List<SavedSearch> searches;

    public SavedSearchAdapter(Activity activity, List<SavedSearch> searches) {
        this.activity = activity;
        this.searches = searches;
    }

    @Override
    public void onBindViewHolder(SavedSearchHolder holder, int position) {
        SavedSearch savedSearch = searches.get(position);
        final MobileListingFilter mobileListingFilter = savedSearch.getMobileListingFilter();

        // The title is the same fixed string on every row, and it is made visible each time.
        holder.title.setText(activity.getString(AppStrings.savedSearchTitle));
        holder.title.setVisibility(View.VISIBLE);

        // Rows are recycled, so visibility is set on both branches. That stops a row without a
        // last-run value from showing an earlier row's text.
        if (savedSearch.getLastRunFormatted() == null) {
            holder.lastRun.setVisibility(View.GONE);
        } else {
            holder.lastRun.setVisibility(View.VISIBLE);
            holder.lastRun.setText(activity.getString(AppStrings.savedSearchLastRun,
                    savedSearch.getLastRunFormatted()));
        }

        // The placeholder drawable is passed as the fallback image for this URL.
        ImageLoadingTool.loadImageWithErrorFallback(
                GaldaVoApplication.getInstance().getApplicationContext(),
                holder.image,
                savedSearch.getImageUrl(),
                CommonDrawables.savedSearchPlaceholder);

        holder.name.setText(savedSearch.getName());

        // Each summary line is a format string with one argument. The argument comes from the
        // filter, through the filter itself or UIUtils, or from the saved search.
        holder.filterSummary.setText(activity.getString(AppStrings.savedSearchFilterSummary, mobileListingFilter.getFilterSummaryWithExcludingExtraFilters()));
        holder.petsSummary.setText(activity.getString(AppStrings.savedSearchPets, UIUtils.getPetsSummary(mobileListingFilter)));
        holder.propertyType.setText(activity.getString(AppStrings.savedSearchPropertyType, UIUtils.getPropertyTypeSummary(mobileListingFilter)));
        holder.listingType.setText(activity.getString(AppStrings.savedSearchListingType, UIUtils.getListingTypeSummary(mobileListingFilter)));
        holder.emailFrequency.setText(activity.getString(AppStrings.savedSearchEmailFrequency, savedSearch.getFormattedEmailFrequency()));
    }

    /**
     * notifyDataSetChanged rebinds all rows, not only the ones just appended.
     */
    public void addAll(Collection<SavedSearch> results) {
        searches.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public SavedSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppLayouts.savedSearchItem, parent, false);

        return new SavedSearchHolder(itemView);
    }

    public void clear() {
        searches.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    /**
     * The views are looked up once per inflated item and reused on every bind.
     */
    class SavedSearchHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView title;
        private final CustomFontTextView lastRun;
        private final ImageView image;
        private final CustomFontTextView name;
        private final CustomFontTextView filterSummary;
        private final CustomFontTextView petsSummary;
        private final CustomFontTextView propertyType;
        private final CustomFontTextView listingType;
        private final CustomFontTextView emailFrequency;

        SavedSearchHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(AppViewIds.savedSearchTitle);
            lastRun = itemView.findViewById(AppViewIds.savedSearchLastRun);
            image = itemView.findViewById(AppViewIds.savedSearchImage);
            name = itemView.findViewById(AppViewIds.savedSearchName);
            filterSummary = itemView.findViewById(AppViewIds.savedSearchFilterSummary);
            petsSummary = itemView.findViewById(AppViewIds.savedSearchPets);
            propertyType = itemView.findViewById(AppViewIds.savedSearchPropertyType);
            listingType = itemView.findViewById(AppViewIds.savedSearchListingType);
            emailFrequency = itemView.findViewById(AppViewIds.savedSearchEmailFrequency);
        }
    }
}
