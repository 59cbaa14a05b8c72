/*
 * Shows five commute-time checkboxes, "Any", "1 hour", "45 min", "30 min" and "15 min", each
 * tagged with the CommuteTime value at the same position. A change calls the listener's pre hook,
 * then the specific callback for the tag. It then stores the tag as the filter's commuteTime and
 * finally calls the post hook. The filter is nullable, so the callbacks still fire when no filter
 * has been set; only the store is skipped. setInitialUIState checks the box that matches a
 * filter's commute time.
 */
package com.galdavo.mobile.widgets

import android.content.Context
import android.util.AttributeSet
import com.galdavo.mobile.customui.CheckboxGridLayout
import com.galdavo.mobile.customui.CustomFontCheckbox
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.filter.MobileListingFilter

class CommuteTimeWidget(
    context: Context?,
    attrs: AttributeSet?
) : CheckboxGridLayout(context, attrs), CheckboxGridLayout.OnCheckChangedListener {

    private var listener: CommuteTimeWidgetListener? = null
    /**
     * Unlike the bath and bed widgets, this is nullable rather than lateinit, so a missing filter
     * does not throw here.
     */
    var mobileListingFilter: MobileListingFilter? = null

    interface CommuteTimeWidgetListener {
        fun onCommuteTimeAnyClicked()

        fun onCommuteTime60MinClicked()

        fun onCommuteTime45MinClicked()

        fun onCommuteTime30MinClicked()

        fun onCommuteTime15MinClicked()

        fun onCommuteTimePreClicked()

        fun onCommuteTimePostClicked()
    }

    init {
        setTexts("Any", "1 hour", "45 min", "30 min", "15 min")
        setTags(CommuteTime.ANY, CommuteTime.MIN_60, CommuteTime.MIN_45, CommuteTime.MIN_30, CommuteTime.MIN_15)
        setOnCheckedChangeListener(this)
    }

    /**
     * The specific callback runs before the filter is updated, so it still sees the previous
     * commuteTime.
     */
    override fun onCheckChanged(layout: CheckboxGridLayout, viewList: ArrayList<CustomFontCheckbox>, view: CustomFontCheckbox, checkedTag: Any?, isChecked: Boolean) {
        listener?.onCommuteTimePreClicked()
        if (checkedTag === CommuteTime.ANY) {
            listener?.onCommuteTimeAnyClicked()
        } else if (checkedTag === CommuteTime.MIN_60) {
            listener?.onCommuteTime60MinClicked()
        } else if (checkedTag === CommuteTime.MIN_45) {
            listener?.onCommuteTime45MinClicked()
        } else if (checkedTag === CommuteTime.MIN_30) {
            listener?.onCommuteTime30MinClicked()
        } else if (checkedTag === CommuteTime.MIN_15) {
            listener?.onCommuteTime15MinClicked()
        }
        // The safe call skips the assignment when no filter has been set.
        this.mobileListingFilter?.commuteTime = checkedTag as CommuteTime
        listener?.onCommuteTimePostClicked()
    }

    val updatedListingFilter: MobileListingFilter?
        get() = mobileListingFilter

    /**
     * Reads commuteTime from the argument without storing it; the field is set only through
     * setUpdatedMobileListingFilter.
     */
    fun setInitialUIState(mobileListingFilter: MobileListingFilter?) {
        uncheckAll()

        // A null filter, ANY or an unlisted value checks "Any"; MIN_30, for example, checks index
        // 3, the "30 min" box.
        when (mobileListingFilter?.commuteTime) {
            CommuteTime.MIN_60 -> viewList[1].isChecked = true
            CommuteTime.MIN_45 -> viewList[2].isChecked = true
            CommuteTime.MIN_30 -> viewList[3].isChecked = true
            CommuteTime.MIN_15 -> viewList[4].isChecked = true
            else -> viewList[0].isChecked = true
        }
    }

    fun setOnWidgetButtonClickListener(onWidgetButtonClickListener: CommuteTimeWidgetListener) {
        this.listener = onWidgetButtonClickListener
    }

    fun setUpdatedMobileListingFilter(mobileListingFilter: MobileListingFilter?) {
        this.mobileListingFilter = mobileListingFilter
    }

}
