/*
 * Shows six bath-count checkboxes, "Any" through "4+", each tagged with the Bath value at the same
 * position. A change calls the listener's pre hook, writes the tag into the shared filter's baths,
 * then calls the post hook. The filter must be supplied through setUpdatedMobileListingFilter
 * before any box changes. setInitialUIState checks the box that matches a given filter.
 */
package com.galdavo.mobile.widgets

import android.content.Context
import android.util.AttributeSet
import com.galdavo.mobile.customui.CheckboxGridLayout
import com.galdavo.mobile.customui.CustomFontCheckbox
import com.galdavo.mobile.enums.Bath
import com.galdavo.mobile.filter.MobileListingFilter

class BathsWidget(
    context: Context?,
    attrs: AttributeSet?
) : CheckboxGridLayout(context, attrs), CheckboxGridLayout.OnCheckChangedListener {

    private var listener: BathsWidgetListener? = null
    /**
     * Because it is lateinit, reading it before setUpdatedMobileListingFilter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mobileListingFilter: MobileListingFilter

    interface BathsWidgetListener {
        fun onBathsPreClicked()

        fun onBathsPostClicked()
    }

    init {
        setTexts("Any", "1+", "1.5+", "2+", "3+", "4+")
        setTags(Bath.ANY, Bath.ONE_PLUS, Bath.ONE_AND_ONE_HALF_PLUS, Bath.TWO_PLUS, Bath.THREE_PLUS, Bath.FOUR_PLUS)
        setOnCheckedChangeListener(this)
    }

    override fun onCheckChanged(layout: CheckboxGridLayout, viewList: ArrayList<CustomFontCheckbox>, view: CustomFontCheckbox, checkedTag: Any?, isChecked: Boolean) {
        listener?.onBathsPreClicked()

        mobileListingFilter.baths = checkedTag as Bath

        listener?.onBathsPostClicked()
    }

    val updatedListingFilter: MobileListingFilter
        get() = mobileListingFilter

    /**
     * Reads baths from the argument but does not store it; the field keeps whatever
     * setUpdatedMobileListingFilter last set.
     */
    fun setInitialUIState(mobileListingFilter: MobileListingFilter) {
        uncheckAll()

        // Indices follow the setTags order, so TWO_PLUS checks index 3, the "2+" box; ANY and any
        // other value select "Any" at index 0.
        when (mobileListingFilter.baths) {
            Bath.ONE_PLUS -> viewList[1].isChecked = true
            Bath.ONE_AND_ONE_HALF_PLUS -> viewList[2].isChecked = true
            Bath.TWO_PLUS -> viewList[3].isChecked = true
            Bath.THREE_PLUS -> viewList[4].isChecked = true
            Bath.FOUR_PLUS -> viewList[5].isChecked = true
            else -> viewList[0].isChecked = true
        }
    }

    fun setOnWidgetButtonClickListener(onWidgetButtonClickListener: BathsWidgetListener) {
        this.listener = onWidgetButtonClickListener
    }

    fun setUpdatedMobileListingFilter(mobileListingFilter: MobileListingFilter) {
        this.mobileListingFilter = mobileListingFilter
    }
}
