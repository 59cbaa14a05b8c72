/*
 * Shows a vertical list of building groups, where each row is a title over a horizontal
 * RecyclerView of cards fed by a BuildingGroupAdapter. Each bind gives the row a new horizontal
 * LinearLayoutManager and a new child adapter, so nothing from the row's earlier group is kept.
 * All child lists share one RecycledViewPool held by this adapter, so card views can be reused
 * across rows. Card clicks reach the listener passed in through each child adapter. Card spacing
 * comes from ItemSpacingDecoration, which is replaced on every bind so a child list carries at
 * most one.
 */
package com.galdavo.mobile.ui

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resources.ErrorCodesDelta
import app.resources.ErrorCodesGamma
import app.resources4.CommonDimens

import com.galdavo.mobile.api.data.BuildingGroup
import com.galdavo.mobile.customui.CustomFontTextView

class HomeHubAdapter(
    private val activity: Activity?,
    private val buildingGroupList: List<BuildingGroup>,
    private val homeHubChildCardAdapterClick: BuildingGroupAdapter.ChildCardClickListener
) : RecyclerView.Adapter<HomeHubAdapter.GroupViewHolder>() {

    /**
     * Handed to every row's child RecyclerView in onBindViewHolder, so all rows draw card views
     * from this one pool for as long as this adapter lives.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    inner class GroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: CustomFontTextView = v.findViewById(ErrorCodesGamma.title)
        val childRecycler: RecyclerView = v.findViewById(ErrorCodesGamma.child_recycler)
    }

    /**
     * Puts item_spacing on the right of every card except the last. It reads the item count from
     * the child adapter it was built with, so it is rebuilt whenever a row gets a new adapter.
     */
    class ItemSpacingDecoration(
        private val holder: GroupViewHolder,
        private val adapter: BuildingGroupAdapter
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val dimensionPixelSize = holder.childRecycler.context.resources.getDimensionPixelSize(CommonDimens.item_spacing)
            val index = parent.getChildAdapterPosition(view)
            // With 5 cards, positions 0 to 3 get item_spacing on the right and position 4 gets 0.
            if (index == adapter.itemCount - 1) {
                outRect.right = 0 // No spacing after the last item
            } else {
                outRect.right = dimensionPixelSize
            }
        }
    }

    override fun onBindViewHolder(
        holder: GroupViewHolder,
        position: Int
    ) {
        val buildingGroup = buildingGroupList[position]
        holder.titleView.text = buildingGroup.title

        // Despite the name, this is the row's layout manager; initialPrefetchItemCount asks for 4
        // inner cards to be prefetched when the nested row is about to scroll into view.
        val adapter = LinearLayoutManager(holder.childRecycler.context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 4
        }
        holder.childRecycler.layoutManager = adapter

        val listingAdapter = BuildingGroupAdapter(activity, buildingGroup, homeHubChildCardAdapterClick)
        holder.childRecycler.adapter = listingAdapter
        holder.childRecycler.setRecycledViewPool(recycledViewPool)
        // A recycled holder still has the decoration from its last bind, and without this loop the
        // spacing would stack up. The loop walks backwards so removing an index does not shift the
        // ones not yet checked.
        for (i in holder.childRecycler.itemDecorationCount - 1 downTo 0) {
            if (holder.childRecycler.getItemDecorationAt(i) is ItemSpacingDecoration) {
                holder.childRecycler.removeItemDecorationAt(i)
            }
        }
        // Bound to this bind's listingAdapter so the last-card check uses the current group's
        // count.
        holder.childRecycler.addItemDecoration(ItemSpacingDecoration(holder, listingAdapter))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupViewHolder = GroupViewHolder(
        LayoutInflater.from(parent.context).inflate(
            ErrorCodesDelta.custom_building_hub_listing_group,
            parent,
            false
        )
    )

    override fun getItemCount(): Int = buildingGroupList.size

    companion object {
        private val TAG = HomeHubAdapter::class.java.simpleName
    }
}
