/*
 * Exposes the app's conversation, attachment, listing and user endpoints through two Retrofit
 * interfaces created from one Retrofit instance. Calls through the nested ConversationApi return
 * an unexecuted Retrofit Call, which the caller must execute or enqueue. The conversation-message
 * operations go through the imported MessagingApi, whose results are returned directly as response
 * objects. Between caller and interface the service only builds query maps from named arguments
 * and fixes the page size of the two paged message requests at 20.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.model.moshi.addMessage.AddMessageResponse
import com.galvedex.satellite.model.moshi.addMessage.ApiResponse
import com.galvedex.satellite.model.moshi.addMessage.GetAllResponse
import com.galvedex.satellite.model.moshi.addMessage.GetAttachmentsResponse
import com.galvedex.satellite.model.moshi.addMessage.GetLatestResponse
import com.galvedex.satellite.model.moshi.addMessage.MessageTokenRequestDto
import com.galvedex.satellite.model.moshi.addMessage.MultiBrandSupportConversationAttachmentRequest
import com.galvedex.satellite.model.moshi.addMessage.UpdateStatusResponse
import com.galvedex.satellite.model.moshi.addMessage.UploadTokenResponse
import com.galvedex.satellite.model.moshi.addMessage.ZDocsIdsResponse
import com.galvedex.satellite.model.moshi.getUserInfo.UserInfo
import com.galvedex.satellite.model.moshi.listingConversation.ListingConversation
import com.galvedex.satellite.model.moshi.requestToApply.RequestToApply
import com.galvedex.satellite.model.moshi.syndicationUrls.SyndicationUrls
import satellite.ConversationApi as MessagingApi
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

class ConversationService(retrofit: Retrofit) {

    /**
     * Paths are relative to the base URL of the Retrofit instance passed to the service, and each
     * method only builds a Call; no request is sent until that Call is executed or enqueued.
     */
    interface ConversationApi {
        @GET("v1/users/get")
        fun getUserInfo(): Call<UserInfo>

        @GET("v1/users/listingConversation/getDocumentUploadToken")
        fun getUploadToken(): Call<UploadTokenResponse>

        @POST("v1/users/listingConversation/getZdocIdsForMessageTokens")
        fun getZdocIdsForMessageTokens(@Body tokenRequestDto: MessageTokenRequestDto): Call<ZDocsIdsResponse>

        @GET("v1/users/listingConversation/requestToApply")
        fun requestToApply(@QueryMap queryMap: Map<String, String>): Call<RequestToApply>

        @GET("v1/users/listing/syndication/getUrls")
        fun getSyndicationUrls(@QueryMap queryMap: Map<String, String>): Call<SyndicationUrls>

        @GET("v1/users/listingConversation/getAttachmentsMetadata")
        fun getAttachmentsMetadata(@Query("conversationId") conversationId: String): Call<GetAttachmentsResponse>

        @POST("v1/users/listingConversation/deleteAttachments")
        fun deleteAttachments(@Body attachmentsRequestDto: MultiBrandSupportConversationAttachmentRequest): Call<ApiResponse>

        @GET("v1/users/listingConversation/updateStatus")
        fun updateStatus(@QueryMap queryMap: Map<String, String>): Call<ListingConversation>
    }

    /**
     * Each interface is created once per service instance and reused for every call.
     */
    private val api =
        retrofit.create(ConversationApi::class.java)

    /**
     * The imported interface is aliased because it has the same simple name as the nested
     * ConversationApi above.
     */
    private val messagingApi =
        retrofit.create(MessagingApi::class.java)

    fun getUserInfo(): Call<UserInfo> = api.getUserInfo()

    fun getUploadToken(): Call<UploadTokenResponse> = api.getUploadToken()

    fun getZdocIdsForMessageTokens(tokenRequestDto: MessageTokenRequestDto): Call<ZDocsIdsResponse> = api.getZdocIdsForMessageTokens(
        tokenRequestDto,
    )

    /**
     * Builds the query map from named arguments, so callers never handle key names. For example,
     * ("Ann", "abc") with no phone sends renterName=Ann and listingAlias=abc and nothing else.
     */
    fun requestToApply(
        renterName: String,
        listingAlias: String,
        renterPhoneNumber: String? = null,
    ): Call<RequestToApply> {
        val params = mutableMapOf<String, String>()
        params["renterName"] = renterName
        params["listingAlias"] = listingAlias
        // A null phone number adds no key at all, rather than an empty value.
        renterPhoneNumber?.let { params["renterPhoneNumber"] = it }
        return api.requestToApply(params)
    }

    /**
     * A single-entry map is used, so the request carries only listingAlias.
     */
    fun getSyndicationUrls(listingAlias: String): Call<SyndicationUrls> {
        val params = mapOf("listingAlias" to listingAlias)
        return api.getSyndicationUrls(params)
    }


    fun getAttachmentsMetadata(conversationId: String): Call<GetAttachmentsResponse> = api.getAttachmentsMetadata(conversationId)

    /**
     * The start value passes through unchanged, while the limit is fixed at 20. Callers choose
     * start for each page, and every request asks for the same page size.
     */
    suspend fun getLatestConversations(start: Int): GetLatestResponse =
        messagingApi.getLatestConversations(
            start = start,
            limit = 20
        )

    /**
     * The nullable arguments are forwarded as given, and beforeMessageId defaults to null when
     * omitted. The limit is fixed at 20, as for the latest-conversations request.
     */
    suspend fun getAllForConversation(
        conversationId: String?,
        start: Int?,
        beforeMessageId: String? = null
    ): GetAllResponse = messagingApi.getAllForConversation(
        start = start,
        limit = 20,
        conversationId = conversationId,
        beforeMessageId = beforeMessageId
    )

    /**
     * The attachment ids are a single optional string forwarded unchanged, and they default to
     * null for text-only messages.
     */
    suspend fun addMessage(conversationId: String?,
                           message: String?,
                           uploadedDocumentsZDocsIds: String? = null): AddMessageResponse =
        messagingApi.addMessage(conversationId = conversationId, message = message, uploadedDocumentsZDocsIds = uploadedDocumentsZDocsIds)

    fun deleteAttachments(attachmentsRequestDto: MultiBrandSupportConversationAttachmentRequest): Call<ApiResponse> = api.deleteAttachments(
        attachmentsRequestDto,
    )

    /**
     * The caller's map is sent as the query unchanged, so callers supply every key themselves.
     */
    fun updateStatus(
        queryMap: Map<String, String>
    ): Call<ListingConversation> = api.updateStatus(queryMap)

    /**
     * Despite its name, this calls the messaging interface's updateStatus, which is not the
     * map-based updateStatus above. It sends only the conversation id and the last-read time,
     * given as a string.
     */
    suspend fun updateLastRead(
        conversationId: String?,
        lastReadMs: String?,
    ): UpdateStatusResponse =
        messagingApi.updateStatus(
            conversationId = conversationId,
            lastReadMs = lastReadMs,
        )

}
