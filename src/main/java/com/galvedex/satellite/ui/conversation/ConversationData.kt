/*
 * Holds a conversation's summary, its latest message and its listing details in one mutable
 * object, which fills itself from the local database through Koin. getConversationData reads the
 * conversation row and the latest message row for one id, copies selected fields from both onto
 * this instance and returns the same instance. Both rows must exist, or nothing changes. Fields it
 * never assigns keep their constructor defaults, so a filled object still mixes stored values with
 * defaults.
 */
package com.galvedex.satellite.ui.conversation

import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.util.MessageStatus
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Data model responsible for storing and populating data associated with a conversation.
 */
data class ConversationData(
    var conversationId: String = "",
    var lastReadTimestampMs: Long? = 0,
    var listingAlias: String = "",
    var inquiryId: String = "",
    var referenceId: String = "",
    var referenceIdType: String = "",
    var address: String? = "",
    var isApplicationEnabledByLandlord: Boolean = false,
    var mostRecentMessageTimestampMs: Long? = 0,
    var hasUnreadMessage: Boolean? = false,
    var referenceEmail: String = "",
    var referenceName: String = "",
    var isActive: Boolean = false,
    var propertyTypeCode: Int = 0,

    // Latest message specific
    var messageId: String = "",
    var senderName: String? = "",
    var senderEmail: String = "",
    var isMessageOwner: Boolean? = false,
    var message: String? = "",
    var messageDate: Long? = 0,
    var messageType: String? = "",
    var status: String? = MessageStatus.Sent.name,
    var dateSaved: String? = "",
    var timestamp: Long? = 0,
    var name: String? = "",
    var email: String? = "",
    var contactEmail: String? = "",
    var ref: String? = "",
    var phone: String? = "",
    var movingDate: String? = "",
    var source: String? = "",
    var isPhoneLead: Boolean? = false,
    var dateObject: String? = "",
    var state: String? = "",
    var zip: String? = "",
    var listingType: String? = "",
    var active: Boolean? = true,
    var isSpam: Boolean? = false,

    // Listing specific
    var photoUrl: String? = "",
    var price: String? = "",
    var beds: String? = "",
    var numBathroomsLow: String? = "",
    var numBathroomsHigh: String? = "",
    var landlordName: String? = "",
    var isMultifamily: Boolean? = false,
    var landlordPhoneNumber: String? = "",
    var encodedAlias: String? = ""
) : KoinComponent {

    /**
     * Retrieves conversation data from the database and populates the object's fields with the retrieved data.
     *
     * @param convId The conversation ID used to fetch data.
     * @return An instance of this class with updated data.
     */
    fun getConversationData(convId: String): ConversationData {
        // inject returns a lazy delegate, and reading db.value is what resolves the database from
        // Koin, so nothing is looked up until the next line.
        val db = inject<SatelliteDatabase>()
        // Both lookups use the same convId, and each may return null when no matching row exists.
        val conversationData = db.value.conversationDao.getConversation(convId)
        val messageData = db.value.messageDao.getLatestMessage(convId)
        // If either row is missing, the method returns without assigning anything, so a
        // conversation with no stored messages comes back with all fields as they were before the
        // call.
        if (conversationData == null || messageData == null) return this

        // The id comes from the argument, not the row, so it is set even though the row's own id
        // field is never read here.
        conversationId = convId
        listingAlias = conversationData.listingAlias
        lastReadTimestampMs = conversationData.lastReadTimestampMs
        address = conversationData.address
        isApplicationEnabledByLandlord = conversationData.isApplicationEnabledByLandlord
        mostRecentMessageTimestampMs = conversationData.mostRecentMessageTimestampMs
        hasUnreadMessage = conversationData.hasUnreadMessage
        referenceEmail = conversationData.referenceEmail
        referenceName = conversationData.referenceName
        // The conversation's active flag goes into the nullable active field, not isActive.
        active = conversationData.active
        propertyTypeCode = conversationData.propertyTypeCode

        // This block copies only a subset of the message fields; fields such as timestamp, phone
        // or zip keep their existing values.
        messageId = messageData.messageId
        senderName = messageData.senderName
        senderEmail = messageData.senderEmail
        isMessageOwner = messageData.isMessageOwner
        message = messageData.message
        messageDate = messageData.messageDate
        messageType = messageData.messageType
        status = messageData.status
        name = messageData.name
        email = messageData.email
        isSpam = messageData.isSpam

        // The listing details come from the conversation row, not from the message.
        photoUrl = conversationData.photoUrl
        price = conversationData.price
        beds = conversationData.beds
        numBathroomsLow = conversationData.numBathroomsLow
        numBathroomsHigh = conversationData.numBathroomsHigh
        landlordName = conversationData.landlordName
        isMultifamily = conversationData.isMultifamily
        landlordPhoneNumber = conversationData.landlordPhoneNumber
        encodedAlias = conversationData.encodedAlias

        // Returning this instead of a copy lets callers chain the call, as in
        // ConversationData().getConversationData(id).
        return this
    }
}
