/*
 * Does the same as ContactHdpClickListenerA: a click opens the fragment's custom contact dialog
 * with the "contactHDP" key.
 */
package com.galdavo.mobile.fragment

import android.view.View

import com.galdavo.mobile.util.SingleOnClickListener

class ContactHdpClickListenerB(private val fragment: FullViewFragment) : SingleOnClickListener() {
    override fun doClick(v: View) {
        fragment.showCustomContactDialog("contactHDP")
    }
}
