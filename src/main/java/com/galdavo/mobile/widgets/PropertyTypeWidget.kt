/*
 * Keeps a six-box property-type grid and a MobileListingFilter in step. The init block gives each
 * box a label and a tag in matching order, so a viewList index and its tag line up. onCheckChanged
 * reads the tapped box's tag and edits the filter, and the listener's pre and post callbacks run
 * around that edit. setInitialUIState goes the other way, checking boxes from a filter's types.
 * The mobileListingFilter field is lateinit, so it must be assigned before any box changes.
 */
package com.galdavo.mobile.widgets

import android.content.Context
import android.util.AttributeSet
import com.galdavo.mobile.customui.CheckboxGridLayout
import com.galdavo.mobile.customui.CustomFontCheckbox
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.filter.MobileListingFilter

class PropertyTypeWidget(context: Context, attrs: AttributeSet) : CheckboxGridLayout(context, attrs), CheckboxGridLayout.OnCheckChangedListener {

    /**
     * Assigned through setUpdatedMobileListingFilter or directly; setInitialUIState reads its
     * parameter and does not assign this field.
     */
    lateinit var mobileListingFilter: MobileListingFilter
    private var listener: PropertyTypeListener? = null

    interface PropertyTypeListener {
        fun onPropertyTypePreClicked()
        fun onPropertyTypePostClicked()
    }

    fun setInitialUIState(mobileListingFilter: MobileListingFilter) {
        // An empty type set, or one holding every rental type, counts as "Any", so the grid is
        // reset. Otherwise box 0 is unchecked and boxes 1 to 5 follow the types present. Box 1 is
        // checked if any one of GARDEN, LARGE or MEDIUM is present.
        if (mobileListingFilter.propertyTypes.isNotEmpty() && !mobileListingFilter.propertyTypes.containsAll(PropertyType.RENTAL_PROPERTY_TYPES)) {
            viewList[0].isChecked = false
            if (mobileListingFilter.propertyTypes.contains(PropertyType.GARDEN) ||
                    mobileListingFilter.propertyTypes.contains(PropertyType.LARGE) ||
                    mobileListingFilter.propertyTypes.contains(PropertyType.MEDIUM)) viewList[1].isChecked = true
            if (mobileListingFilter.propertyTypes.contains(PropertyType.CONDO)) viewList[2].isChecked = true
            if (mobileListingFilter.propertyTypes.contains(PropertyType.DIVIDED)) viewList[3].isChecked = true
            if (mobileListingFilter.propertyTypes.contains(PropertyType.HOUSE)) viewList[4].isChecked = true
            if (mobileListingFilter.propertyTypes.contains(PropertyType.TOWNHOUSE)) viewList[5].isChecked = true
        } else resetSelection()
    }

    init {
        // Labels and tags must stay in the same order. Index 0 ("Any") and index 1 (Apartment)
        // carry lists as tags, while indexes 2 to 5 carry single PropertyType values.
        val types = arrayOf("Any", "Apartment", "Condo", "Duplex", "House", "Townhouse")
        this.setTexts(*types)
        val typesTag = arrayOf(PropertyType.RENTAL_PROPERTY_TYPES,
                PropertyType.APARTMENT_VALUES,
                PropertyType.CONDO,
                PropertyType.DIVIDED,
                PropertyType.HOUSE,
                PropertyType.TOWNHOUSE)
        this.setTags(*typesTag)
        setOnCheckedChangeListener(this)
    }

    // Falls back to the "Any" selection when no other box remains checked.
    private fun updatePropertyTypes(v: CustomFontCheckbox) {
        // Example: checking Condo while no other box is checked clears the filter first, so the
        // filter holds only CONDO and not CONDO plus the earlier types. Unchecking the last
        // checked box puts back the whole list tagged on box 0.
        if (v.isChecked) {
            if (!isAnyOtherCheckedIn(v, viewList)) {
                mobileListingFilter.removeAllPropertyTypes()
            }
            mobileListingFilter.addPropertyType(v.tag as PropertyType)
        } else {
            if (isAnyOtherCheckedIn(v, viewList)) {
                mobileListingFilter.removePropertyType(v.tag as PropertyType)
            } else {
                mobileListingFilter.removeAllPropertyTypes()
                mobileListingFilter.addPropertyTypeList(viewList[0].tag as List<PropertyType>)
            }
        }
    }

    fun setOnWidgetButtonClickListener(onWidgetButtonClickListener: PropertyTypeListener) {
        listener = onWidgetButtonClickListener
    }

    override fun onCheckChanged(layout: CheckboxGridLayout, viewList: ArrayList<CustomFontCheckbox>, view: CustomFontCheckbox, checkedTag: Any?, isChecked: Boolean) {
        listener?.onPropertyTypePreClicked()
        when (checkedTag) {
            // Replaces the filter with the full list whether the box was checked or unchecked.
            PropertyType.RENTAL_PROPERTY_TYPES -> {
                mobileListingFilter.removeAllPropertyTypes()
                mobileListingFilter.addPropertyTypeList(checkedTag as List<PropertyType>)
            }
            PropertyType.APARTMENT_VALUES -> {
                // Works like updatePropertyTypes, but adds or removes the whole Apartment list
                // instead of a single value.
                if (isChecked) {
                    if (!isAnyOtherCheckedIn(view, viewList)) {
                        mobileListingFilter.removeAllPropertyTypes()
                    }
                    mobileListingFilter.addPropertyTypeList(checkedTag as List<PropertyType>)
                } else {
                    if (isAnyOtherCheckedIn(view, viewList)) {
                        // Edits the filter's set directly, so every Apartment value is dropped and
                        // the other selected types stay.
                        mobileListingFilter.propertyTypes.removeAll(checkedTag as List<PropertyType>);
                    } else {
                        mobileListingFilter.removeAllPropertyTypes()
                        mobileListingFilter.addPropertyTypeList(viewList[0].tag as List<PropertyType>)
                    }
                }
            }
            // Single-value tags share updatePropertyTypes. A tag that matches no branch changes
            // nothing, but both listener callbacks still fire.
            PropertyType.CONDO -> updatePropertyTypes(view)
            PropertyType.DIVIDED -> updatePropertyTypes(view)
            PropertyType.HOUSE -> updatePropertyTypes(view)
            PropertyType.TOWNHOUSE -> updatePropertyTypes(view)
            else -> {
            }
        }
        listener?.onPropertyTypePostClicked()
    }

    fun setUpdatedMobileListingFilter(mobileListingFilter: MobileListingFilter) {
        this.mobileListingFilter = mobileListingFilter
    }

    fun getUpdatedListingFilter(): MobileListingFilter {
        return mobileListingFilter
    }
}
