/*
 * Tells DiffUtil how two listing lists differ when commute times are refreshed. A null list counts
 * as empty, rows are matched by their coordinates, and a matched row is redrawn only when its
 * commute time changes.
 */
package com.galdavo.mobile.util.ui.view.adapter

import androidx.recyclerview.widget.DiffUtil

import com.galdavo.mobile.api.data.ListingPreview

class ListingCommuteDiffCallback(var oldListingsList: List<ListingPreview>? , var newListingsList: List<ListingPreview>?) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldListingsList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newListingsList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two listings at the same lat and lon count as the same item, so two listings sharing one
        // spot are treated as one row when DiffUtil detects moves.
        return oldListingsList?.get(oldItemPosition)?.lat ==  newListingsList?.get(newItemPosition)?.lat &&
                oldListingsList?.get(oldItemPosition)?.lon ==  newListingsList?.get(newItemPosition)?.lon

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only commuteTime is compared, so changes to other fields of a matched row do not trigger
        // a rebind.
        return oldListingsList?.get(oldItemPosition)?.commuteTime ==  newListingsList?.get(newItemPosition)?.commuteTime
    }
}
