package com.galdavo.mobile.api.web

import com.google.gson.JsonSyntaxException
import com.callano.networking.ResponseHandler
import com.callano.networking.utils.RequestBuilder

import org.json.JSONException
import org.json.JSONObject

abstract class RequestHandler<K> : ResponseHandler {
    /**
     * Stays null until a subclass's parseResponse result is stored by the response handling.
     */
    var result: K? = null


    /**
     * May stay null. GaldaVoApiRequestHandler passes it to the builder as is, and its test builder
     * skips it when it is empty.
     */
    var requestTag: String? = null




    /**
     * This method defines how the http request will be built, it must be overriden
     * by each request handler defining the needed url parameters to be defined
     * when making the request
     */
    abstract fun getRequestBuilder(): RequestBuilder

    /**
     * Each class must define how the json response object will parse into the generic data object.
     *
     * @param response Json response from the API call
     * @return Entity Object or Collection of Entity Objects parsed from Response
     */
    @Throws(JSONException::class, JsonSyntaxException::class)
    protected abstract fun parseResponse(response: JSONObject): K?


}
