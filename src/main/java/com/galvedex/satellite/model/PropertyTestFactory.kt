/*
 * Builds ConversationMessage fixtures for property-card states. getProperty fills price, photo,
 * bath, sqft, bed and address fields on a new base() message. Each variant calls getProperty and
 * overrides one aspect: the address, or the application flags and id.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.data.local.ConversationMessage

object PropertyTestFactory {
    private fun base() = ConversationMessage(
        messageId = Any().hashCode().toString(),
        senderName = "First Middle Last",
        conversationId = "fakeConversationId",
        listingAlias = "fakeListingAlias",
    )

    /**
     * A null address makes ConversationProperty.Builder produce an empty address and an empty
     * streetName.
     */
    fun getEmptyAddressProperty() = getProperty().apply {
        address = null
    }

    /**
     * The first token "Elm" is not all digits, so extractStreetName returns the whole address
     * string.
     */
    fun getInvalidAddressProperty() = getProperty().apply {
        this.address = "Elm Street, Springfield, IL"
    }

    /**
     * Bath "1.0"/"2.0" and sqft "511"/"1228" differ, so information shows ranges rather than
     * single values.
     */
    fun getProperty() = base().apply {
        rentalPrice = "$1,690+"
        photoUrl =
            "https://photos.example/search/listingPhoto/sample/0000_thumb.jpg"
        numBathroomsHigh = "2.0"
        numBathroomsLow = "1.0"
        squareFeetHigh = "1228"
        squareFeetLow = "511"
        beds = "Studio to 3 beds"
        address = "4521 Maple St, Springfield, OR 97000"
    }

    fun getPropertyWithApplyNow() = getProperty().apply {
        isApplicationEnabledByLandlord = true
        isApplicationsAllowed = true
    }

    fun getPropertyWithHasRequestedToApply() = getProperty().apply {
        hasRequestedToApply = true
    }

    /**
     * Sets the same two application flags as getPropertyWithApplyNow and also adds an
     * applicationId.
     */
    fun getPropertyWithViewApplication() = getProperty().apply {
        isApplicationEnabledByLandlord = true
        isApplicationsAllowed = true
        applicationId = "26654150326008459401718891483723"
    }
}
