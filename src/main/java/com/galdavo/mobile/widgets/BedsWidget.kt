/*
 * Shows bed-count checkboxes that allow several choices and keeps the shared filter's beds
 * collection in step with them. "Any" and "4+" are tagged with lists of Bed values, and the
 * single-bed boxes are tagged with one value each. onCheckChanged surrounds each change with the
 * listener's pre and post hooks. It routes single-bed boxes through updateBedSelection and handles
 * "4+" inline, and both paths finish with syncBedsFromCheckboxes. setInitialUIState maps an
 * existing beds collection back onto the boxes. The filter must be set before the first change.
 */
package com.galdavo.mobile.widgets

import android.content.Context
import android.util.AttributeSet
import com.galdavo.mobile.customui.CheckboxGridLayout
import com.galdavo.mobile.customui.CustomFontCheckbox
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.filter.MobileListingFilter

class BedsWidget(
    context: Context?,
    attrs: AttributeSet?
) : CheckboxGridLayout(context, attrs), CheckboxGridLayout.OnCheckChangedListener {

    private var listener: BedsWidgetListener? = null
    lateinit var mobileListingFilter: MobileListingFilter

    interface BedsWidgetListener {
        fun onAnyBedsButtonClicked()

        fun onOtherBedsButtonClicked()

        fun onFourPlusBedsButtonClicked()

        fun onBedsPreClicked()

        fun onBedsPostClicked()
    }

    init {
        setTexts("Any", "Studio", "1", "2", "3", "4+")
        setTags(Bed.ALL_BEDROOMS, Bed.STUDIO, Bed.ONE, Bed.TWO, Bed.THREE, Bed.FOUR_PLUS)
        setOnCheckedChangeListener(this)
    }

    /**
     * A checked box replaces the beds when isAnyOtherChecked reports false; otherwise it adds to
     * them. Unchecking removes the box's bed, or restores the ALL_BEDROOMS list when no other box
     * is checked. The sync pass then reconciles the beds with every box state.
     */
    private fun updateBedSelection(view: CustomFontCheckbox) {
        if (view.isChecked) {
            if (!isAnyOtherChecked(view)) {
                mobileListingFilter.beds.clear()
            }

            mobileListingFilter.beds.add(view.tag as Bed)
        } else {
            if (isAnyOtherChecked(view)) {
                mobileListingFilter.beds.remove(view.tag as Bed)
            } else {
                mobileListingFilter.beds.clear()
                mobileListingFilter.beds.addAll(Bed.ALL_BEDROOMS)
            }
        }

        syncBedsFromCheckboxes()

        listener?.onOtherBedsButtonClicked()
    }

    // Single-bed checkboxes sit between the "Any" box and the "4+" box, which is tagged with a list of beds.
    private fun syncBedsFromCheckboxes() {
        val size = viewList.size

        // With six boxes this loop visits indices 1 to 4, skipping "Any" at 0 and the list-tagged
        // "4+" at 5.
        for (i in 1 until size - 1) {
            val checkbox = viewList[i]
            if (checkbox.isChecked) {
                mobileListingFilter.addBed(checkbox.tag as Bed)
            } else {
                mobileListingFilter.beds.remove(checkbox.tag as Bed)
            }
        }

        // Adds the "4+" list only when some of its members are missing. When that box is
        // unchecked, all of its members are removed.
        if (size > 1 && viewList[size - 1].isChecked) {
            if (!mobileListingFilter.beds.containsAll(viewList[size - 1].tag as List<Bed>)) {
                mobileListingFilter.beds.addAll(viewList[size - 1].tag as List<Bed>)
            }
        } else {
            mobileListingFilter.beds.removeAll(viewList[size - 1].tag as List<Bed>)
        }
    }

    /**
     * The pre and post hooks fire for every change, including a tag that matches no branch.
     */
    override fun onCheckChanged(layout: CheckboxGridLayout, viewList: ArrayList<CustomFontCheckbox>, view: CustomFontCheckbox, checkedTag: Any?, isChecked: Boolean) {
        listener?.onBedsPreClicked()
        // List tags are compared with ==, and single Bed tags with ===.
        if (checkedTag == Bed.ALL_BEDROOMS) {
            mobileListingFilter.beds.clear()
            mobileListingFilter.beds.addAll(checkedTag as List<Bed>)
            listener?.onAnyBedsButtonClicked()
        } else if (checkedTag === Bed.STUDIO) {
            updateBedSelection(view)
        } else if (checkedTag === Bed.ONE) {
            updateBedSelection(view)
        } else if (checkedTag === Bed.TWO) {
            updateBedSelection(view)
        } else if (checkedTag === Bed.THREE) {
            updateBedSelection(view)
        } else if (checkedTag == Bed.FOUR_PLUS) {
            // This follows the same rules as updateBedSelection, but applied to the whole "4+"
            // list instead of one bed.
            if (isChecked) {
                if (!isAnyOtherChecked(view)) {
                    mobileListingFilter.beds.clear()
                }

                mobileListingFilter.beds.addAll(checkedTag as List<Bed>)
            } else {
                if (isAnyOtherChecked(view)) {
                    mobileListingFilter.beds.removeAll(checkedTag as List<Bed>)
                } else {
                    mobileListingFilter.beds.clear()
                    mobileListingFilter.beds.addAll(checkedTag as List<Bed>)
                }
            }

            syncBedsFromCheckboxes()

            listener?.onFourPlusBedsButtonClicked()
        }
        listener?.onBedsPostClicked()
    }

    val updatedListingFilter: MobileListingFilter
        get() = mobileListingFilter

    fun setInitialUIState(mobileListingFilter: MobileListingFilter) {
        // An empty collection, or one holding all of ALL_BUTTONS_SELECTED, resets the boxes.
        // Otherwise "Any" is unchecked and each contained bed checks its box. For example, beds
        // {ONE, FIVE} checks "1" at index 2 and "4+" at index 5.
        if (!mobileListingFilter.beds.isEmpty() && !mobileListingFilter.beds.containsAll(Bed.ALL_BUTTONS_SELECTED)) {
            viewList[0].isChecked = false

            if (mobileListingFilter.beds.contains(Bed.STUDIO)) {
                viewList[1].isChecked = true
            }

            if (mobileListingFilter.beds.contains(Bed.ONE)) {
                viewList[2].isChecked = true
            }

            if (mobileListingFilter.beds.contains(Bed.TWO)) {
                viewList[3].isChecked = true
            }

            if (mobileListingFilter.beds.contains(Bed.THREE)) {
                viewList[4].isChecked = true
            }

            // Any bed count from FOUR upward is shown by the single "4+" box.
            if (mobileListingFilter.beds.contains(Bed.FOUR) ||
                    mobileListingFilter.beds.contains(Bed.FIVE) ||
                    mobileListingFilter.beds.contains(Bed.SIX) ||
                    mobileListingFilter.beds.contains(Bed.SEVEN) ||
                    mobileListingFilter.beds.contains(Bed.EIGHT_PLUS)) {
                viewList[5].isChecked = true
            }
        } else {
            resetSelection()
        }
    }

    fun setOnWidgetButtonClickListener(onWidgetButtonClickListener: BedsWidgetListener) {
        this.listener = onWidgetButtonClickListener
    }

    fun setUpdatedMobileListingFilter(mobileListingFilter: MobileListingFilter) {
        this.mobileListingFilter = mobileListingFilter
    }

}
