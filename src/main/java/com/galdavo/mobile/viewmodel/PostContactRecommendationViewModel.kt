package com.galdavo.mobile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Inquiry
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.composeui.postcontact.PostContactResult
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool
import logging.Logger
import app.resources4.StringRes
import resources.ResourceIds
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume

/**
 * ViewModel for the Post-Contact Property Recommendation Modal.
 *
 * Handles all state management including:
 * - Fetching similar properties from the API
 * - Managing selection and favorites state
 * - Bulk submission to multiple properties
 */
class PostContactRecommendationViewModel : ViewModel() {

    // UI State
    private val _uiState = MutableStateFlow<PostContactResult>(PostContactResult.DismissedResult)
    val uiState: StateFlow<PostContactResult> = _uiState.asStateFlow()

    // Submission state for tracking bulk submission progress
    sealed class SubmissionState {
        object Idle : SubmissionState()
        object Submitting : SubmissionState()
        data class Success(val count: Int) : SubmissionState()
        data class Error(val message: String) : SubmissionState()
    }

    private val _submissionState = MutableStateFlow<SubmissionState>(SubmissionState.Idle)
    val submissionState: StateFlow<SubmissionState> = _submissionState.asStateFlow()

    // Track if we're currently fetching to prevent duplicate requests (thread-safe)
    private val isFetchingSimilar = AtomicBoolean(false)

    // Synchronization lock for submission state access
    private val submitLock = Any()

    /**
     * Fetch similar listings for a given property alias.
     * Automatically prevents duplicate requests if already fetching.
     *
     * @param listingAlias The unique identifier for the property to find similar listings for
     */
    fun fetchSimilarListings(listingAlias: String?) {
        // Input validation
        if (listingAlias.isNullOrEmpty()) {
            // A missing alias leaves the fetch flag untouched and shows the same state as an empty
            // result.
            Logger.info(TAG, "Cannot fetch similar listings: listingAlias is null or empty")
            _uiState.value = PostContactResult.LoadingResult
            return
        }

        // Prevent duplicate requests
        if (!isFetchingSimilar.compareAndSet(false, true)) {
            Logger.debug(TAG, "Already fetching similar listings, skipping duplicate request")
            return
        }

        Logger.debug(TAG, "Fetching similar listings for alias: $listingAlias")
        // The modal stays dismissed while the request is in flight.
        _uiState.value = PostContactResult.DismissedResult

        val apiService = GaldaVoApplication.getInstance().apiService
        apiService.getSimilarListingsByAlias(listingAlias, TAG, object : ApiCallback<List<ListingPreview>> {
            override fun handleSuccess(result: List<ListingPreview>) {
                // Cleared in both callbacks so a later fetch can run. If neither callback is
                // called, the flag stays set and every later fetch is skipped.
                isFetchingSimilar.set(false)

                // Limit to 5 items
                val listingsList = result.take(GaldaVoGlobalConstants.SIMILAR_LISTINGS_LIMIT)

                Logger.debug(TAG, "Similar listings fetched successfully: ${listingsList.size} items")

                // An empty response maps to LoadingResult rather than an error.
                if (listingsList.isEmpty()) {
                    // Handle empty results gracefully
                    _uiState.value = PostContactResult.LoadingResult
                } else {
                    // Listings without an alias can be neither favorited nor selected.
                    val favoritesSet = listingsList.filter { it.isFavorite }.mapNotNull { it.alias }.toSet()
                    // Every returned listing with an alias starts out selected.
                    val selectedSet = listingsList.mapNotNull { it.alias }.toSet()

                    _uiState.value = PostContactResult.SuccessResult(
                        listings = listingsList,
                        selectedAliases = selectedSet,
                        favorites = favoritesSet
                    )
                }
            }

            override fun handleErrors(errors: Map<String, String>) {
                isFetchingSimilar.set(false)
                Logger.warning(TAG, "Error fetching similar listings: $errors")

                // Only the "error" key is shown; any other keys are only logged.
                val errorMessage = errors.getOrDefault("error", "Failed to load similar properties")

                _uiState.value = PostContactResult.ErrorResult(errorMessage)
            }
        })
    }

    /**
     * Toggle the favorite status of a property.
     *
     * @param alias The unique identifier of the property
     */
    fun toggleFavorite(alias: String) {
        Logger.debug(TAG, "toggleFavorite called with alias: $alias")
        val context = GaldaVoApplication.getInstance()
        val currentState = _uiState.value

        if (currentState !is PostContactResult.SuccessResult) {
            Logger.info(TAG, "Cannot toggle favorite: current state is not Success")
            return
        }

        val listing = currentState.listings.firstOrNull { it.alias == alias }
        if (listing == null) {
            Logger.info(TAG, "Cannot toggle favorite: listing not found for alias: $alias")
            return
        }

        // Whether to save or unsave is decided from the favorites set, not from the fetched
        // listing's isFavorite. The listings in state are carried over unchanged.
        val isFavorite = alias in currentState.favorites
        val newFavorites = if (!isFavorite) {
            currentState.favorites + (listing.alias ?: "")
        } else {
            currentState.favorites - (listing.alias ?: "")
        }

        val nowFavorited = !isFavorite

        if (!isFavorite) {
            // Currently NOT favorited → saving
            GaldaVoApplication.getInstance().apiService.addUserItemWithPreview(
                listing,
                UserItemType.FAVORITE,
                null
            )

            val eventData = EventData.EventDataBuilder()
                .setEventTypeId(AnalyticsEvent.SAVE_HOME)
                .build()

            val analyticsData = AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(ResourceIds.favoriteScreenName),
                context.getString(ResourceIds.favoriteSectionName),
                context.getString(ResourceIds.favoriteBlockName),
                context.getString(ResourceIds.favoriteElementName)
            )
            analyticsData.setPropertyInfo(listing)
            HPAnalytics.sendEvent(analyticsData)

        } else {
            // Currently favorited → unsaving
            GaldaVoApplication.getInstance().apiService.removeUserItem(
                listing.alias,
                UserItemType.FAVORITE,
                null
            )

            val eventData = EventData.EventDataBuilder()
                .setEventTypeId(AnalyticsEvent.UNSAVE_HOME)
                .build()

            val analyticsData = AnalyticsUtil.getAnalyticsData(
                eventData,
                context.getString(ResourceIds.favoriteScreenName),
                context.getString(ResourceIds.favoriteSectionName),
                context.getString(ResourceIds.favoriteBlockName),
                context.getString(ResourceIds.favoriteElementName)
            )
            analyticsData.setPropertyInfo(listing)
            HPAnalytics.sendEvent(analyticsData)
        }

        // Update UI state
        _uiState.value = PostContactResult.SuccessResult(
            listings = currentState.listings,
            selectedAliases = currentState.selectedAliases,
            favorites = newFavorites
        )

        Logger.debug(TAG, "Toggled favorite for property: $alias, now favorited: $nowFavorited")
    }

    /**
     * Toggle the selection status of a property.
     * The update runs in the viewModelScope.
     *
     * @param alias The unique identifier of the property
     * @param isSelected Whether the property should be selected
     */
    fun togglePropertySelection(alias: String, isSelected: Boolean) {
        val currentState = _uiState.value

        if (currentState !is PostContactResult.SuccessResult) {
            Logger.info(TAG, "Cannot toggle selection: current state is not Success")
            return
        }

        // The new selection is built from the state read before launch, not from the state current
        // when the coroutine runs.
        viewModelScope.launch {
            val newSelection = if (isSelected) {
                currentState.selectedAliases + alias
            } else {
                currentState.selectedAliases - alias
            }

            Logger.debug(TAG, "Updated selection: ${newSelection.size} properties selected")

            _uiState.value = PostContactResult.SuccessResult(
                listings = currentState.listings,
                selectedAliases = newSelection,
                favorites = currentState.favorites
            )
        }
    }

    /**
     * Submit bulk contact requests to selected properties.
     * Validates the user's contact information and collects success and failure counts.
     *
     * @param selectedProperties Map of property aliases to their preview data
     * @param onSuccess Callback when at least one property successfully receives contact
     * @param onError Callback when submission fails or no properties are selected
     */
    fun submitBulkContact(
        selectedProperties: Map<String, ListingPreview>,
        onSuccess: (successCount: Int, totalCount: Int) -> Unit,
        onError: (String) -> Unit
    ) {
        // Input validation
        val currentState = _uiState.value
        // onError is called synchronously on the caller's thread here, while results after
        // submission are delivered from viewModelScope.
        if (currentState !is PostContactResult.SuccessResult) {
            Logger.info(TAG, "Cannot submit bulk contact: current state is not Success")
            onError("Invalid state")
            return
        }

        // Validate user contact information
        val sessionManager = GaldaVoApplication.getInstance().sessionManager
        val userName = sessionManager.contactName
        val userEmail = sessionManager.contactEmail
        val userPhone = sessionManager.contactPhone
        val moveDate = sessionManager.moveDate

        // Check if user information is complete
        val missingFields = mutableListOf<String>()
        // Move date is not required. For example, a missing name and phone give "Please provide
        // your name, phone number".
        if (userName.isNullOrEmpty()) missingFields.add("name")
        if (userEmail.isNullOrEmpty()) missingFields.add("email")
        if (userPhone.isNullOrEmpty()) missingFields.add("phone number")

        if (missingFields.isNotEmpty()) {
            val errorMessage = "Please provide your ${missingFields.joinToString(", ")}"
            Logger.info(TAG, "User contact information is incomplete: $errorMessage")
            _submissionState.value = SubmissionState.Idle
            onError(errorMessage)
            return
        }

        // The check and the set happen under one lock, so two concurrent calls cannot both move
        // into Submitting. The second call returns without calling onSuccess or onError.
        synchronized(submitLock) {
            if (_submissionState.value is SubmissionState.Submitting) {
                Logger.info(TAG, "Already submitting bulk contact, ignoring duplicate request")
                return
            }
            // Signal that submission is in progress
            _submissionState.value = SubmissionState.Submitting
        }

        // Capture selectedAliases from the successful state
        val selectedAliasesSnapshot = currentState.selectedAliases.toList()

        // Validate we have properties to submit to
        if (selectedAliasesSnapshot.isEmpty()) {
            // With nothing selected but properties available, execution continues. The loop runs
            // zero times, successCount stays 0, and the Error path reports the plural "Failed to
            // send messages."
            val totalAvailable = selectedProperties.size
            if (totalAvailable == 0) {
                Logger.info(TAG, "No properties selected for bulk contact")
                // Submitting was already set under the lock, so it has to be cleared here.
                // Otherwise every later submission would be ignored as a duplicate.
                _submissionState.value = SubmissionState.Idle
                onError("No properties selected")
                return
            }
            // User has no selection, but we have properties - this is allowed (will send to 0 properties)
        }

        Logger.debug(TAG, "Submitting bulk contact for ${selectedAliasesSnapshot.size} properties")

        // Launch in viewModelScope
        viewModelScope.launch {
            // Failures include an alias missing from selectedProperties, an API result of false or
            // an error, and any exception thrown while building or sending the inquiry.
            var successCount = 0
            var failCount = 0

            for (alias in selectedAliasesSnapshot) {
                try {
                    // Fetch the actual listing object using the alias
                    val listing = selectedProperties[alias]
                    // A selected alias that has no entry in the passed map counts as a failure and
                    // is never sent.
                    if (listing == null) {
                        failCount++
                        Logger.info(TAG, "Listing not found for alias: $alias, skipping submission")
                        continue
                    }

                    // Get the property title from the listing, or use a fallback
                    val propertyTitle = listing.title ?: "Property at ${listing.address?.street ?: "this location"}"
                    // A null trusted value is treated as untrusted, which selects the free lead
                    // label and event.
                    val isTrusted = listing.trusted ?: false

                    // Create and configure inquiry
                    val inquiry = Inquiry().apply {
                        this.alias = alias
                        this.name = userName
                        this.email = userEmail  // Using user's saved email
                        this.phone = userPhone   // Using user's saved phone
                        this.message = "I'm interested in $propertyTitle. Please contact me with more information!"
                        this.beds = listing.modelSummary?.minBeds?.toInt()
                        this.baths = listing.modelSummary?.minBaths?.toInt()
                        this.zipCode = listing.zip
                        this.moveDate = moveDate
                    }

                    // Returns true if the API call succeeded, false if it failed
                    val isSuccess = submitInquirySynchronously(inquiry, listing, isTrusted)

                    if (isSuccess) {
                        successCount++
                        Logger.debug(TAG, "Contact sent successfully for property: $alias (${propertyTitle}, trusted: $isTrusted)")
                    } else {
                        failCount++
                        Logger.info(TAG, "Contact failed for property: $alias (${propertyTitle})")
                    }
                } catch (e: Exception) {
                    failCount++
                    val listingTitle = selectedProperties[alias]?.title
                    Logger.error(TAG, "Exception submitting contact for property $alias ($listingTitle): ${e.message}", e)
                }
            }

            Logger.debug(TAG, "Bulk contact completed: $successCount successful, $failCount failed out of ${selectedAliasesSnapshot.size} total")

            // A partial result counts as success. For example, 5 selected with 2 delivered gives
            // Success(2) and onSuccess(2, 5).
            if (successCount > 0) {
                // At least one succeeded - notify with statistics
                _submissionState.value = SubmissionState.Success(successCount)
                // totalCount is the number of selected aliases, not selectedProperties.size.
                onSuccess(successCount, selectedAliasesSnapshot.size)
            } else {
                // All failed - provide helpful error message
                val errorMsg = if (selectedAliasesSnapshot.size == 1) {
                    "Failed to send message. Please try again."
                } else {
                    "Failed to send messages. Please try again."
                }
                _submissionState.value = SubmissionState.Error(errorMsg)
                onError(errorMsg)
            }
        }
    }

    /**
     * Internal function to submit inquiry synchronously using suspendCancellableCoroutine.
     *
     * @param inquiry The inquiry to submit
     * @param listing The listing preview for tracking and analytics purposes
     * @param isTrusted Whether the listing is trusted (for analytics)
     * @return true if submission was successful, false otherwise
     */
    private suspend fun submitInquirySynchronously(
        inquiry: Inquiry,
        listing: ListingPreview,
        isTrusted: Boolean
    ): Boolean {
        return try {
            // Suspends the loop until the API answers, so inquiries go out one at a time. The
            // isActive checks ensure the continuation is resumed at most once.
            suspendCancellableCoroutine { continuation ->
                GaldaVoApplication.getInstance().apiService.submitInquiry(
                    inquiry,
                    TAG,
                    object : ApiCallback<Boolean> {
                        override fun handleSuccess(result: Boolean) {
                            if (result) {
                                Logger.debug(TAG, "Inquiry submission successful for: ${inquiry.alias}")

                                // Resumes before the lead analytics are built, so the caller's
                                // result does not depend on the analytics call. Analytics are sent
                                // only when the API returns true.
                                if (continuation.isActive) {
                                    continuation.resume(true)
                                }

                                // Track event and send analytics on success
                                val context = GaldaVoApplication.getInstance()
                                // The event value is always 0. Label and type depend only on
                                // isTrusted.
                                val eventData = EventData.EventDataBuilder()
                                    .setEventCategory(context.getString(StringRes.leadEventCategory))
                                    .setEventAction(EventData.LeadEventAction.EMAIL.value)
                                    .setEventLabel(
                                        if (isTrusted) context.getString(StringRes.leadLabelPaid)
                                        else context.getString(StringRes.leadLabelFree)
                                    )
                                    .setEventValue(0)
                                    .setEventTypeId(
                                        if (isTrusted) AnalyticsEvent.LEAD_EMAIL_PAID
                                        else AnalyticsEvent.LEAD_EMAIL_FREE
                                    )
                                    .build()

                                val analyticsData = AnalyticsUtil.getAnalyticsData(
                                    eventData,
                                    context.getString(StringRes.leadScreenName),
                                    context.getString(StringRes.leadSectionName),
                                    context.getString(StringRes.leadBlockName),
                                    context.getString(StringRes.leadElementName)
                                )
                                analyticsData.setPropertyInfo(listing)
                                ZGAnalyticsTool.sendLeadEvent(analyticsData)

                            } else {
                                Logger.info(TAG, "Inquiry submission returned false for: ${inquiry.alias}")

                                if (continuation.isActive) {
                                    continuation.resume(false)
                                }
                            }
                        }

                        override fun handleErrors(errors: Map<String, String>) {
                            Logger.warning(TAG, "Inquiry submission errors for ${inquiry.alias}: $errors")

                            if (continuation.isActive) {
                                continuation.resume(false)
                            }
                        }
                    }
                )
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Exception during inquiry submission for ${inquiry.alias}: ${e.message}", e)
            false
        }
    }

    /**
     * Reset the submission state to Idle.
     * Call this when dismissing the modal to ensure clean state.
     */
    fun resetSubmissionState() {
        // Clears Success or Error so the next bulk submission starts from Idle.
        _submissionState.value = SubmissionState.Idle
        Logger.debug(TAG, "Submission state reset to Idle")
    }

    companion object {
        private const val TAG = "PostContactRecommendationVM"
    }
}
