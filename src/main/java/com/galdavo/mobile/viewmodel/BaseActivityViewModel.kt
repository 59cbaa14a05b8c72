/*
 * Asks the treatment repository for a fixed set of feature-flag treatments in the view model's
 * coroutine scope. It turns each returned treatment into a boolean on the application's analytics
 * manager, then sets a LiveData flag to true. Activities call loadTreatments and observe
 * getFeatureFlagsLoaded to learn when the analytics manager holds the fetched values. The flag is
 * only ever set to true, even when the request returns nothing, so later loads update the manager
 * but send observers no new signal.
 */
package com.galdavo.mobile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.treatments.GetTreatmentsRequest
import com.galdavo.mobile.api.repository.GetTreatmentRepository

import kotlinx.coroutines.launch

class BaseActivityViewModel(): ViewModel() {

    /**
     * Starts at false so observers get a value straight away. It becomes true after the first load
     * finishes, whether or not any treatments came back.
     */
    private val featureFlagsLoaded : MutableLiveData<Boolean> = MutableLiveData(false)

    // Fetches the feature-flag treatments and stores each one on the analytics manager
    fun loadTreatments(){
        viewModelScope.launch {
            // Only these names are requested. A returned treatment under any other name matches no
            // branch of the when below and is ignored.
            val flagList = ArrayList<String>().apply {
                this.add("GALDAVO_ANDROID_CONTACT_FORM_CHANGES_1")
                this.add("GALDAVO_ANDROID_DUAL_CTA_CHANGES_1")
                this.add("GALDAVO_ANDROID_ENABLE_INSTANT_TOUR_FLAG")
                this.add("GALDAVO_ANDROID_ENABLE_COSTS_AND_FEES_FLAG")
                this.add("GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI")
                this.add("GALDAVO_ANDROID_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS")
                this.add("GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION")
            }
            val requestData = GetTreatmentsRequest(false, flagList)
            val getTreatmentRepository = GetTreatmentRepository(requestData)
            // A null response, a null data list or an empty list skips every setter, but control
            // still reaches the loaded flag below.
            val data = getTreatmentRepository.getTreatments()
            data?.data?.apply {
                if (this.isNotEmpty()){
                    for (item in this){
                        // A flag the response leaves out keeps whatever value the analytics
                        // manager already held, because only returned items reach a setter.
                        when(item.featureName){
                            "GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION" -> {
                                // The comparison ignores case, so "on", "ON" and "On" enable the
                                // feature, and any other treatment string sets it to false. Every
                                // branch below follows this same rule.
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setPostContactRecommendation(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setPostContactRecommendation(false)
                                }
                            }
                            "GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableFilterComposeUi(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableFilterComposeUi(false)
                                }
                            }
                            "GALDAVO_ANDROID_ENABLE_INSTANT_TOUR_FLAG" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableInstantTourFlag(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableInstantTourFlag(false)
                                }
                            }
                            "GALDAVO_ANDROID_ENABLE_COSTS_AND_FEES_FLAG" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableCostsAndFeesFlag(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setEnableCostsAndFeesFlag(false)
                                }
                            }
                            "GALDAVO_ANDROID_CONTACT_FORM_CHANGES_1" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setContactFormChanges(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setContactFormChanges(false)
                                }
                            }
                            "GALDAVO_ANDROID_DUAL_CTA_CHANGES_1" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setDualCtaChanges(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setDualCtaChanges(false)
                                }
                            }
                            "GALDAVO_ANDROID_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS" -> {
                                if (item.treatment.equals("on", ignoreCase = true)) {
                                    GaldaVoApplication.getInstance().analyticsManager.setElevatedPhoneNumberToMultifamilyListings(true)
                                } else {
                                    GaldaVoApplication.getInstance().analyticsManager.setElevatedPhoneNumberToMultifamilyListings(false)
                                }
                            }
                        }
                    }
                }
            }
            // On the first load the value is false, so true is posted; on later loads it is
            // already true and nothing is posted. postValue hands the change to the main thread,
            // so code that reads the value right after this line may still see false.
            if (featureFlagsLoaded.value == false) {
                featureFlagsLoaded.postValue(true)
            }
        }
    }

    /**
     * Returned as read-only LiveData, so only this view model can change the flag.
     */
    fun getFeatureFlagsLoaded(): LiveData<Boolean> {
        return featureFlagsLoaded
    }
}
