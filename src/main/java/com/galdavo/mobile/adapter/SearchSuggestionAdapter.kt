/*
 * Feeds a RecyclerView with search autocomplete rows: recent searches, a status message, type
 * headers and area results. updateSuggestions captures the search box text, stores the list and
 * the recent flag, and rebuilds items with buildSuggestionList. That list mixes String entries for
 * messages and headers with AutoCompleteItem entries. getItemViewType maps each position to one of
 * four view types, and onBindViewHolder casts the entry by holder class. Those view-type rules
 * must therefore stay in step with what buildSuggestionList puts at each position.
 */
package com.galdavo.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.util.StringTool
import app.res.LayoutIds
import app.res.ViewIds

class SearchSuggestionAdapter(
    private val context: Context,
    private val toolbarSearchBox: EditText?,
    private val listener: (AutoCompleteItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private var searchType = ""
    }

    /**
     * Mixed list: String for message and header rows, AutoCompleteItem for all other rows.
     */
    private var items = ArrayList<Any>()
    private var notRecentList = true
    private var suggestions = ArrayList<AutoCompleteItem>()
    /**
     * Search text captured at the last update. It drives both the view-type choice and match
     * highlighting, rather than the live box text.
     */
    private var query = ""

    private fun onItemClick(item: AutoCompleteItem, view: View) {
        listener(item)
    }

    private fun onAreaItemClick(item: AutoCompleteItem, view: View) {
        listener(item)
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a refresh after updating.
     */
    fun updateSuggestions(
        notRecentList: Boolean,
        suggestionsList: ArrayList<AutoCompleteItem>
    ) {
        searchType = ""
        query = toolbarSearchBox?.text.toString()
        this.notRecentList = notRecentList
        suggestions = suggestionsList
        items = suggestionsList.buildSuggestionList(context, notRecentList, query)
    }

    override fun getItemCount(): Int = items.size

    // 0: recent item, 1: status message, 2: search type header, 3: area item
    override fun getItemViewType(position: Int): Int {
        // Message mode: an empty suggestion list or a 1-2 character query makes every row a status
        // message. This matches the single message entry buildSuggestionList returns in those
        // cases. With an empty list and an empty query, items is empty, so no row is requested.
        if (suggestions.isEmpty() || query.length in 1..2) {
            return 1
        }
        // Recent lists get no headers, so every row is an AutoCompleteItem.
        if (!notRecentList) {
            return 0
        }
        // Example: types City, City, Address give items "City", c1, c2, "Address", a1. Positions 0
        // and 3 are then headers (2), and the rest are areas (3).
        return if (items[position] is String) {
            2
        } else {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts items[position] to the type its view type implies. A mismatch would
        // throw a ClassCastException.
        when (holder) {
            is RecentViewHolder -> {
                val recentItem = items[position] as AutoCompleteItem
                holder.bindRecent(recentItem)
                holder.itemView.setOnClickListener { view ->
                    onItemClick(recentItem, view)
                }
            }

            is TextHeaderViewHolder -> {
                holder.bindMessage(items[position] as String)
            }

            is SearchTypeViewHolder -> {
                holder.bindType(items[position] as String)
            }

            is AreaViewHolder -> {
                val areaItem = items[position] as AutoCompleteItem
                holder.bindArea(context, query, areaItem)
                holder.itemView.setOnClickListener { view ->
                    onAreaItemClick(areaItem, view)
                }
            }
        }
    }

    /**
     * Any view type other than 0, 1 or 2 falls through to the area layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.recentSearchItem, parent, false)
                RecentViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.searchMessageItem, parent, false)
                TextHeaderViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.searchTypeHeaderItem, parent, false)
                SearchTypeViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.searchAreaItem, parent, false)
                AreaViewHolder(view)
            }
        }
    }

    class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at construction if the inflated layout lacks this view.
         */
        private val nameView = itemView.findViewById<CustomFontTextView>(ViewIds.recentSearchName)!!
        fun bindRecent(recentItem: AutoCompleteItem) {
            nameView.text = recentItem.name
        }
    }

    class TextHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView = itemView.findViewById<CustomFontTextView>(ViewIds.searchMessageText)!!
        fun bindMessage(message: String) {
            messageView.text = message
        }
    }

    class SearchTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeView = itemView.findViewById<CustomFontTextView>(ViewIds.searchTypeText)!!
        fun bindType(type: String) {
            // A header string that matches no SearchType value is shown as it is.
            val searchType = SearchType.fromValue(type)
            typeView.text = searchType?.getDisplayName() ?: type
        }
    }

    class AreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<CustomFontTextView>(ViewIds.searchAreaTitle)!!
        private val subtitleView = itemView.findViewById<CustomFontTextView>(ViewIds.searchAreaSubtitle)!!
        fun bindArea(context: Context, searchText: String, area: AutoCompleteItem?) {
            // City results keep only the part before the first comma, so "Springfield, IL" becomes
            // "Springfield".
            val name = if (area?.type == SearchType.CITY.getValue()) {
                area.name?.let {
                    if (it.contains(",")) {
                        it.split(",")[0]
                    } else {
                        it
                    }
                }
            } else {
                area?.name
            }
            titleView.text = name?.highlightMatches(context, searchText)
            // County is preferred for the subtitle. If county or state is empty, city is shown
            // with state instead.
            subtitleView.text = if (!StringTool.isEmpty(area?.county) &&
                !StringTool.isEmpty(area?.state)
            ) {
                "${area?.county}, ${area?.state}"
            } else {
                "${area?.city}, ${area?.state}"
            }
        }
    }
}
