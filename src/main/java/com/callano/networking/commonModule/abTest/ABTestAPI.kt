/*
 * Builds GET requests against two fixed experiment endpoints and sends them through
 * ZillowNetworkingClient, returning each reply as a string NetworkResponse. Both public calls go
 * through getHttpRequest, which sets the method, URL and tag, and then append their parameters to
 * the URL as a query string.
 */
package com.callano.networking.commonModule.abTest

import com.callano.networking.ZillowNetworkingClient
import com.callano.networking.models.HttpMethod
import com.callano.networking.models.NetworkResponse
import com.callano.networking.utils.RequestBuilder

/**
 * Class to perform AB-test API calls
 */
class ABTestAPI {
    private val enrollInAllURL = "https://ab-test-host.example/labster/api/v1/experiments/variations/enrollInAll"
    private val forceEnrollURL = "https://ab-test-host.example/labster/api/v1/experiments/variations/forceEnroll"

    /**
     * Every request gets TAG as its request tag, so all calls from this class share one tag.
     */
    private fun getHttpRequest(url: String): RequestBuilder {
        val networkRequest = RequestBuilder()
        networkRequest.setHttpMethod(HttpMethod.GET)
        networkRequest.url = url
        networkRequest.requestTag = TAG
        return networkRequest
    }

    /**
     * Makes API call to enroll in all AB tests
     */
    suspend fun enrollInAll(appName: String): NetworkResponse<String> {
        return ZillowNetworkingClient.send(getHttpRequest("$enrollInAllURL?appName=$appName").build())
    }

    /**
     * Makes API call to force enroll in selected AB test
     */
    suspend fun forceEnroll(appName: String, abTest: ABTest): NetworkResponse<String> {
        // A null experimentName or variation is concatenated into the query as the text null.
        return ZillowNetworkingClient.send(getHttpRequest("$forceEnrollURL?appName=$appName&experimentName=" +
                abTest.experimentName + "&variation=" + abTest.variation).build())
    }

    companion object {
        private val TAG = "ABTestAPI"
        private val AB_TEST_HOST = "ab-test-host.example"
    }
}
