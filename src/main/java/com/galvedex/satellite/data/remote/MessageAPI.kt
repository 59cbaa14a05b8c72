/*
 * Wraps a Retrofit service for the listing-conversation endpoints. Each method either passes
 * caller data through unchanged or builds a query map, then returns a Call that has not run yet;
 * the caller executes or enqueues it. getMessages picks the latest-conversations endpoint or the
 * per-conversation endpoint depending on whether a conversation id is given. updateStatus,
 * updateStatusByQuery, updateStatusByMap and markConversationRead all reach the same updateStatus
 * path.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.util.AppLog
import conversation.ConversationResponse
import message.AddMessageResponse
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

class MessageAPI(retrofit: Retrofit) : KoinComponent {
	/**
	 * Retrofit generates the MessageService implementation from its annotations, and the base URL
	 * comes from the Retrofit instance passed in.
	 */
	private val service: MessageService = retrofit.create(MessageService::class.java)
	private val database: SatelliteDatabase by inject()

	fun addMessage(conversationId: String, message: String): Call<AddMessageResponse> {
		// A blank id only writes a log entry; the request is still built and returned.
		if(conversationId.isBlank()) AppLog.log(AppLog.getTag(), "X-User-Token " +SatelliteLibrary.appName)
		return service.addMessage(conversationId, message)
	}

	fun updateStatus(queryMap: HashMap<String, String>): Call<ConversationResponse> {
		return service.updateStatus(queryMap)
	}

	fun getMessages(
		conversationId: String?,
		beforeMessageId: Long? = null,
		includeArchived: Boolean? = null,
		start: Int,
		limit: Int,
	): Call<ConversationResponse> {
		// Fixed flags plus the paging values, with start and limit sent as strings.
		val params = mapOf(
			"includeInquiryInfo" to "true",
			"includeUserLeadAttributes" to "true",
			"start" to start.toString(),
			"limit" to limit.toString()
		) as MutableMap<String, String>
		// A null includeArchived counts as true, so archived conversations are included unless
		// false is passed.
		params["includeArchived"] = (includeArchived ?: true).toString()
		params["includeSpam"] = "true"
		if(!conversationId.isNullOrBlank())
			params["conversationId"] = conversationId
		beforeMessageId?.run {
			params["beforeMessageId"] = this.toString()
		}

		// For example, getMessages(null, start = 0, limit = 20) sends start=0, limit=20 and
		// includeArchived=true to getLatestConversations. A non-blank id also adds conversationId
		// and sends the request to getAllForConversation.
		return if (conversationId.isNullOrBlank()) {
			service.getLatestConversations(params)
		} else {
			service.getAllForConversation(params)
		}
	}

	fun getLatestConversations(queryMap: Map<String, String>): Call<ConversationResponse> {
		return service.getLatestConversations(queryMap)
	}

	fun updateStatusByQuery(queryMap: HashMap<String, String>): Call<ConversationResponse> {
		return service.updateStatus(queryMap)
	}
	/**
	 * lastReadAtMs is sent under the key lastReadMs.
	 */
	fun markConversationRead(conversationId: String, lastReadAtMs: Long): Call<ConversationResponse> {
		val params = mapOf("conversationId" to conversationId,
			"lastReadMs" to lastReadAtMs.toString())
		if(conversationId.isBlank()) AppLog.log(AppLog.getTag(), "X-User-Token " +SatelliteLibrary.appName)
		return service.updateReadStatus(params)
	}

	fun updateStatusByMap(queryMap: Map<String, String>): Call<ConversationResponse> {
		return service.updateStatus(queryMap)
	}


	interface MessageService {

		@POST("v1/users/listingConversation/addMessage")
		fun addMessage(@Query("conversationId") conversationId: String, @Query("message") message: String): Call<AddMessageResponse>

		@GET("v1/users/listingConversation/getAllForConversation")
		fun getAllForConversation(@QueryMap queryMap: Map<String, String>): Call<ConversationResponse>

		/**
		 * Uses the same path as updateStatus below; the two differ only in name.
		 */
		@GET("v1/users/listingConversation/updateStatus")
		fun updateReadStatus(@QueryMap queryMap: Map<String, String>): Call<ConversationResponse>


		@GET("v1/users/listingConversation/getLatestConversations")
		fun getLatestConversations(@QueryMap queryMap: Map<String, String>): Call<ConversationResponse>

		@GET("v1/users/listingConversation/updateStatus")
		fun updateStatus(@QueryMap queryMap: Map<String, String>): Call<ConversationResponse>
	}
}
