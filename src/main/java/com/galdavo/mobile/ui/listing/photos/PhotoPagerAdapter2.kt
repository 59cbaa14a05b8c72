/*
 * Pages through a list of images, one ImageFragment per image URL, using the host fragment's child
 * FragmentManager; a null list gives zero pages.
 */
package com.galdavo.mobile.ui.listing.photos

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.fragment.ImageFragment

class PhotoPagerAdapter2(
    fragment: Fragment,
    private val dataSet: List<ImageInfo>?
) : FragmentStatePagerAdapter(fragment.childFragmentManager) {

    override fun getCount() = dataSet?.size ?: 0

    /**
     * Each requested entry must have a non-null imageUrl, because otherwise the !! throws a
     * NullPointerException.
     */
    override fun getItem(position: Int) = dataSet?.get(position)?.imageUrl?.let {
        ImageFragment.newInstance(it)
    }!!
}
