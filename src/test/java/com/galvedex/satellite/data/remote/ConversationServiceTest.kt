/*
 * Checks that the conversation service builds the right renter-hub requests and parses their
 * replies, with no network. Each test builds a service whose OkHttp interceptor records the
 * request URL into a shared list and answers 200 with a given JSON body. Tests then read the
 * recorded URL for its path and query and inspect the parsed result. The last test expects parsing
 * to throw when the success flag is missing.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.util.createRetrofit
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The renter-hub calls the library makes, answered in-process by an interceptor that records each request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationServiceTest {
    /**
     * The interceptor adds one entry per request; the tests that read it use single(), so each of
     * them must make exactly one call.
     */
    private val requests = mutableListOf<HttpUrl>()

    private fun service(body: String): ConversationService {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests += chain.request().url
            // The interceptor never calls proceed, so no connection is opened and every call gets
            // this 200 reply whatever its path.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return ConversationService(createRetrofit(client, "https://api.test"))
    }

    @Test
    fun latestConversationsPageIsRequestedAndParsed() = runBlocking {
        val json = """{"success":true,"httpStatus":200,"error":null,"response":{"hasNextPage":false,"conversations":[
            {"conversationId":"c1","listingAlias":"a1","address":"1 Main St","isApplicationEnabledByLandlord":false,
             "conversation":[],"lastReadTimestampMs":5,"isActive":true,"hasUnreadMessage":true,
             "status":{"isArchived":false,"isSpam":true},"isMultifamily":false,"acceptsReplies":true,
             "isConversationBlockedByZillow":false,"mostRecentMessageTimestampMs":9}]}}"""
        // Only start is passed, yet the assertions require limit=20 too, so start=20 asks for the
        // second page of twenty.
        val result = service(json).getLatestConversations(start = 20)

        val url = requests.single()
        assertEquals("/renter-hub-api/api/v1/users/listingConversation/getLatestConversations", url.encodedPath)
        assertEquals("20", url.queryParameter("start"))
        assertEquals("20", url.queryParameter("limit"))
        assertTrue(result.success)
        val conversation = result.response.conversations.single()
        assertEquals("c1", conversation.conversationId)
        assertTrue(conversation.status.isSpam)
        assertFalse(result.response.hasNextPage)
    }

    @Test
    fun markReadLeavesOutAMissingTimestamp() = runBlocking {
        // An empty object is not a full reply, so any parse failure is swallowed. Only the request
        // matters here: a null timestamp must leave lastReadMs out of the query.
        runCatching { service("{}").updateLastRead("c1", null) }
        val url = requests.single()
        assertEquals("c1", url.queryParameter("conversationId"))
        assertNull(url.queryParameter("lastReadMs"))
    }

    @Test
    fun folderMoveReplyWithANullStatusIsRead() {
        // updateStatus returns a Call, run synchronously with execute. The reply has no response
        // field and a null httpStatus, yet must still parse with success true.
        val reply = service("""{"success":true,"httpStatus":null}""").updateStatus(mapOf("conversationId" to "c1")).execute().body()
        assertEquals(true, reply?.success)
    }

    @Test(expected = JsonDataException::class)
    fun responseWithoutSuccessFlagIsRejected(): Unit = runBlocking {
        // The body lacks success, so parsing throws the JsonDataException the annotation expects;
        // the trailing Unit keeps the block's type Unit.
        service("""{"httpStatus":200,"response":{"hasNextPage":false,"conversations":[]}}""").getLatestConversations(0)
        Unit
    }
}
