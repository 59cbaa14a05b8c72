/*
 * Holds whether something has been submitted as LiveData, which has no value until setSubmitted is
 * first called.
 */
package com.galdavo.mobile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubmittedViewModel() : ViewModel() {

    private val submitted: MutableLiveData<Boolean> = MutableLiveData()

    fun getSubmitted(): LiveData<Boolean> {
        return submitted
    }

    fun setSubmitted(isSubmitted: Boolean) {
        // Setting value directly requires the caller to be on the main thread.
        submitted.value = isSubmitted
    }
}
