/*
 * Binds a list of SavedSearch objects to RecyclerView rows and reports row taps back through a
 * listener. The constructor keeps the given list itself with no copy, so addAll, clear, removeItem
 * and undoRemove change the caller's list and then send the matching notify call. RecyclerView
 * calls onCreateViewHolder to inflate a row and look up its views once, then onBindViewHolder for
 * each position to fill in the texts and attach click handlers. removeItem keeps one removed entry
 * so that undoRemove can insert it again at index 0.
 */
package com.galdavo.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.ImageLoadingTool;

import java.util.Collection;
import java.util.List;

import app.resources.ErrorCodesDelta;
import app.resources.ErrorCodesGamma;
import app.resources.ErrorCodesZeta;
import app.resources4.CommonDrawables;

/**
 * Adapter used to display a list of SavedSearch
 * <p/>
 * Shows the thumbnail, name, number of new results, the summary of the filter and the email frequency
 * Provides 2 actions to the user: resume the search and edit properties of the SavedSearch
 * actions are notified through the OnSavedSearchActionListener
 */
public class SavedSearchAdapter2 extends RecyclerView.Adapter<SavedSearchAdapter2.SavedSearchViewHolder> {

    /**
     * Callbacks fired from row clicks; each receives the SavedSearch that was bound to that row
     * when its handlers were attached.
     */
    public interface OnSavedSearchActionListener {

        void onResumeSearch(SavedSearch savedSearch);

        void onEdit(SavedSearch savedSearch);

    }

    /**
     * Used only to resolve formatted strings with getString during binding.
     */
    private final Activity activity;
    /**
     * getItemCount reads this list's size, so every change to it must be followed by a notify
     * call, or RecyclerView can bind positions that no longer exist.
     */
    private final List<SavedSearch> savedSearches;
    private final OnSavedSearchActionListener listener;

    /**
     * Holds only the most recent removal; a second removeItem before undoRemove replaces it, so
     * only the last removed entry can be restored.
     */
    private SavedSearch lastRemovedSearch; // needed for undo

    public SavedSearchAdapter2(Activity activity, List<SavedSearch> savedSearches,
            OnSavedSearchActionListener listener) {
        this.activity = activity;
        this.savedSearches = savedSearches;
        this.listener = listener;
        lastRemovedSearch = null;
    }

    /**
     * index must be in the range 0 to getItemCount() - 1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public SavedSearch getItem(int index) {
        return savedSearches.get(index);
    }

    /**
     * Appends without filtering duplicates; notifyDataSetChanged rebinds every row because the
     * inserted range is not reported.
     */
    public void addAll(Collection<SavedSearch> allSavedSearches) {
        savedSearches.addAll(allSavedSearches);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SavedSearchViewHolder holder, int position) {
        // Captured as final so the click handlers created below refer to this row's item; binding
        // the holder again replaces all three handlers.
        final SavedSearch savedSearch = savedSearches.get(position);
        final MobileListingFilter filter = savedSearch.getMobileListingFilter();

        // set the number of new results (only if we have any)
        if (savedSearch.getNumberOfNewResults() != null && savedSearch.getNumberOfNewResults() > 0) {
            // Both branches set visibility because holders are recycled: without GONE, a row with
            // null or 0 new results could keep a count left from an earlier item, while a value of
            // 3 is shown formatted with 3.
            holder.newResultsText
                    .setText(activity.getString(ErrorCodesZeta.saved_search_new_results,
                            savedSearch.getNumberOfNewResults()));
            holder.newResultsText.setVisibility(View.VISIBLE);
        } else {
            holder.newResultsText.setVisibility(View.GONE);
        }

        // set the thumbnail, name and filter (aka "criteria") summary
        ImageLoadingTool.loadImageWithErrorFallback(
                GaldaVoApplication.getInstance().getApplicationContext(),
                holder.thumbnail,
                savedSearch.getImageUrl(),
                CommonDrawables.image_fallback);
        holder.nameText.setText(savedSearch.getName());
        // Each SavedSearch must carry a non-null filter, since getFilterSummary is called on it
        // with no check.
        holder.filterSummaryText.setText(activity.getString(ErrorCodesZeta.saved_search_criteria,
                filter.getFilterSummary()));
        holder.emailFrequencyText
                .setText(activity.getString(ErrorCodesZeta.saved_search_email_frequency,
                        savedSearch.getFormattedEmailFrequency()));


        // notify clicks on the resume button, thumbnail and edit button
        holder.resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResumeSearch(savedSearch);
            }
        });

        // The thumbnail triggers the same resume callback as the resume button.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResumeSearch(savedSearch);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(savedSearch);
            }
        });

    }

    @Override
    public SavedSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ErrorCodesDelta.item_saved_search2, parent, false);
        return new SavedSearchViewHolder(itemView);
    }

    /**
     * lastRemovedSearch is left as is, so undoRemove after clear still inserts that entry.
     */
    public void clear() {
        savedSearches.clear();
        notifyDataSetChanged();
    }

    /**
     * removes a certain item from the list, keeping it for a later undo
     */
    public void removeItem(int position) {
        // Read before removing so the reference is kept; an invalid position throws here, before
        // the list or the undo slot changes.
        this.lastRemovedSearch = savedSearches.get(position);
        savedSearches.remove(position);
        // Reports only the one row, so RecyclerView can animate its removal instead of rebinding
        // all rows.
        notifyItemRemoved(position);
    }

    /**
     * puts the last removed saved search back at the top of the list
     */
    public void undoRemove() {
        if (lastRemovedSearch != null) {
            // Always inserts at index 0, whatever the original position; an item removed from
            // position 4 comes back at the top.
            savedSearches.add(0, lastRemovedSearch);
            notifyItemInserted(0);
            // Cleared so that a second undoRemove call does nothing.
            lastRemovedSearch = null;
        }
    }

    @Override
    public int getItemCount() {
        return savedSearches.size();
    }

    public boolean isEmpty() {
        // Also returns true for a null list, where getItemCount would throw.
        return savedSearches == null || savedSearches.size() == 0;
    }

    /**
     * Viewholder for SavedSearches used to display the thumbnail, name, filter (aka "criteria") and new results
     */
    class SavedSearchViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView newResultsText;
        private final ImageView thumbnail;
        private final CustomFontTextView nameText;
        private final CustomFontTextView filterSummaryText;
        private final CustomFontTextView emailFrequencyText;
        private final ImageView resumeButton;
        private final ImageView editButton;

        /**
         * Views are looked up once per holder; each cast must match the view type in the inflated
         * layout, or a ClassCastException is thrown.
         */
        SavedSearchViewHolder(View itemView) {
            super(itemView);
            newResultsText = (CustomFontTextView) itemView.findViewById(ErrorCodesGamma.new_results_value);
            thumbnail = (ImageView) itemView.findViewById(ErrorCodesGamma.thumbnail);
            nameText = (CustomFontTextView) itemView.findViewById(ErrorCodesGamma.name);
            filterSummaryText = (CustomFontTextView) itemView.findViewById(ErrorCodesGamma.filter_summary);
            emailFrequencyText = (CustomFontTextView) itemView.findViewById(ErrorCodesGamma.email_frequency);
            resumeButton = (ImageView) itemView.findViewById(ErrorCodesGamma.resume_btn);
            editButton = (ImageView) itemView.findViewById(ErrorCodesGamma.edit_btn);
        }

    }

}
