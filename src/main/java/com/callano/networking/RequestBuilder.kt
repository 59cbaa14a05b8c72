/*
 * Turns values gathered through setters into an OkHttp Request in one build() call. build() first
 * picks a body, then checks and applies the method, then parses the URL and appends query
 * parameters, and last sets the tag. Setters may be called in any order and only the last value of
 * each is kept, but build() throws unless a method and a URL were set first.
 */
package com.callano.networking

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBuilder {

    /**
     * The clock-based boundary ends up only inside the MULTIPART media type string.
     */
    private val boundary = "apiclient-" + System.currentTimeMillis()
    private val MULTIPART = "multipart/form-data;boundary=$boundary".toMediaTypeOrNull()
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    private var url: String? = null
    private var method: HttpMethod? = null
    /**
     * Maps start empty rather than null, so leaving a field unset and passing null to its setter
     * both make build() skip that part.
     */
    private var headers: Map<String, String>? = HashMap()
    private var queryParams: Map<String, String>? = HashMap()
    private var formBodyParams: Map<String, String>? = HashMap()
    private var multipartFormParams: Map<String, String>? = HashMap()
    private var multipartData: Map<String, DataPart>? = HashMap()
    private var requestBodyString: String? = null
    private var requestTag: String? = null

    fun build(): Request {
        val requestBuilder = Request.Builder()
        val headers = this.headers
        // Entries with a null value are skipped; if headers were set to null, no headers are
        // applied at all.
        headers?.let {
            val headerBuilder = Headers.Builder()
            for (key in headers.keys) {
                val value = headers!![key]
                value?.let {
                    headerBuilder.add(key, value)
                }
            }
            requestBuilder.headers(headerBuilder.build())
        }

        // Only one body kind is used, checked in this order: a non-empty JSON string, then
        // non-empty form fields, then non-empty multipart data. For example, with a body string of
        // {} and form fields a=1, the JSON body is sent and a=1 is dropped.
        val requestBody: RequestBody? = if (!requestBodyString.isNullOrEmpty()) {
            RequestBody.create(JSON, requestBodyString!!)
        } else if (formBodyParams != null && formBodyParams!!.isNotEmpty()) {
            val builder = FormBody.Builder()
            for (param in formBodyParams!!.entries) {
                builder.add(param.key, param.value)
            }
            builder.build()
        } else if (multipartData != null && !multipartData!!.isEmpty()) {
            val multipartBuilder = MultipartBody.Builder()
            multipartBuilder.setType(MultipartBody.FORM)
            for (key in multipartData!!.keys) {
                val dataPart = multipartData!![key]
                // Parts whose DataPart or content is null are left out; each remaining part
                // carries its whole byte array, typed with MULTIPART.
                if (dataPart != null && dataPart.content != null) {
                    multipartBuilder.addFormDataPart(
                        key,
                        dataPart.fileName,
                        dataPart.content!!.toRequestBody(MULTIPART, 0, dataPart.content!!.size)
                    )
                }
            }
            // Plain multipart fields are added only here, so they are ignored unless multipartData
            // is non-empty.
            if (multipartFormParams != null) {
                for ((key, value) in multipartFormParams!!) {
                    multipartBuilder.addFormDataPart(key, value)
                }
            }
            multipartBuilder.build()
        } else {
            null
        }


        // set the request method
        val httpMethod: HttpMethod = method ?: throw IllegalArgumentException("no http method set")
        // The body is built before this check, so POST and PUT throw when no body source supplied
        // anything, while GET, DELETE and HEAD ignore any body that was built.
        if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && requestBody == null)
            throw IllegalArgumentException("request body can't be null for POST and PUT request")
        when (httpMethod) {
            HttpMethod.GET -> {
                requestBuilder.get()
            }
            HttpMethod.POST -> {
                requestBuilder.post(requestBody!!)
            }
            HttpMethod.PUT -> {
                requestBuilder.put(requestBody!!)
            }
            HttpMethod.DELETE -> {
                requestBuilder.delete()
            }
            HttpMethod.HEAD -> {
                requestBuilder.head()
            }
            else -> {
            }
        }

        // set the url to the builder
        if (url.isNullOrEmpty()){
            throw IllegalArgumentException("no url set")
        } else {
            // A URL that OkHttp cannot parse makes this throw a NullPointerException rather than
            // an IllegalArgumentException.
            val httpUrl = url!!.toHttpUrlOrNull()!!
            val urlBuilder = httpUrl.newBuilder()
            // Parameters are appended after any query already in the URL.
            queryParams?.let { queryParams ->
                for (key in queryParams.keys) {
                    val value = queryParams[key]
                    value?.let {
                        urlBuilder.addQueryParameter(key, value)
                    }
                }
            }
            requestBuilder.url(urlBuilder.build())
        }

        // tag the request
        requestBuilder.tag(requestTag)

        return requestBuilder.build()
    }

    /**
     * Each setter stores the given reference as is, so passing null or an empty map turns that
     * part off for later build() calls.
     */
    fun setFormBodyParams(formBodyParams: Map<String, String>?) {
        this.formBodyParams = formBodyParams
    }

    fun setHeaders(headers: Map<String, String>?) {
        this.headers = headers
    }

    fun setHttpMethod(method: HttpMethod?) {
        this.method = method
    }

    fun setMultipartData(multipartData: Map<String, DataPart>?) {
        this.multipartData = multipartData
    }

    fun setMultipartFormParams(multipartFormParams: Map<String, String>?) {
        this.multipartFormParams = multipartFormParams
    }

    fun setQueryParams(queryParams: Map<String, String>?) {
        this.queryParams = queryParams
    }

    fun setRequestBodyString(requestBodyString: String?) {
        this.requestBodyString = requestBodyString
    }

    fun setRequestTag(requestTag: String?) {
        this.requestTag = requestTag
    }

    fun setUrl(url: String?) {
        this.url = url
    }
}
