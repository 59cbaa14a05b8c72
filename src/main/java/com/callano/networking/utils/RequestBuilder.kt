/*
 * Turns mutable fields into an OkHttp Request when build() is called. Callers set the URL, the
 * HTTP method via setHttpMethod, and optional headers, query parameters, a tag and at most one
 * kind of body. build() adds headers first, then picks a body, checks the method against that
 * body, and then adds the URL and query parameters. Required values that are missing make build()
 * throw instead of returning a partial request.
 */
package com.callano.networking.utils

import com.callano.networking.models.DataPart
import com.callano.networking.models.HttpMethod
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
     * A single timestamp-based boundary is created per builder and used by both the multipart
     * media type and MultipartBody.Builder, so the two always agree.
     */
    private val boundary = "apiclient-" + System.currentTimeMillis()
    private val MULTIPART = """multipart/form-data;boundary=$boundary""".toMediaTypeOrNull()
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    var url: String? = null
    var queryParams: Map<String, String?>? = HashMap()
    private var method: HttpMethod? = null
    var headers: Map<String, String>? = HashMap()
    var requestBodyString: String? = null
    var formBodyParams: Map<String, String>? = HashMap()
    var multipartData: Map<String, DataPart>? = HashMap()
    var multipartFormParams: Map<String, String?>? = HashMap()
    var requestTag: String? = null

    fun setHttpMethod(method: HttpMethod?) {
        this.method = method
    }

    fun build(): Request {
        val requestBuilder = Request.Builder()
        // A null headers map sets no headers at all, and null values inside the map are skipped.
        if (headers != null) {
            val headerBuilder = Headers.Builder()
            for (key in headers!!.keys) {
                if (headers!![key] != null) {
                    headerBuilder.add(key, headers!![key]!!)
                }
            }
            requestBuilder.headers(headerBuilder.build())
        }

        // Only one body kind is used, chosen in this order: JSON string, form fields, multipart.
        // For example, if requestBodyString is "" and formBodyParams is {a=1}, the result is a
        // form body.
        val requestBody: RequestBody? = if (requestBodyString?.isNotEmpty() == true) {
            requestBodyString!!.toRequestBody(JSON)
        } else if (formBodyParams?.isNotEmpty() == true) {
            val builder = FormBody.Builder()
            for ((key, value) in formBodyParams!!) {
                builder.add(key, value)
            }
            builder.build()
        } else if (multipartData?.isNotEmpty() == true) {
            val mBuilder = MultipartBody.Builder(boundary)
            mBuilder.setType(MULTIPART!!)
            for (key in multipartData!!.keys) {
                if (multipartData!![key] != null) {
                    // Parts whose content is null are skipped, and each part is sent with the
                    // multipart media type.
                    multipartData!![key]!!.content?.let {
                        mBuilder.addFormDataPart(
                            key,
                            multipartData!![key]!!.fileName,
                            it.toRequestBody(MULTIPART, 0, it.size)
                        )
                    }
                }
            }

            // Plain form fields are added only when there is at least one multipart file part; a
            // null value in this map throws.
            multipartFormParams?.let {
                for (item in it) {
                    mBuilder.addFormDataPart(item.key, item.value!!)
                }
            }

            mBuilder.build()
        } else {
            null
        }

        val httpMethod = requireNotNull(method) { "no http method set" }
        // POST or PUT without a body fails here, so the later non-null assertions on requestBody
        // hold.
        require(!(httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) || requestBody != null) { "request body can't be null for POST and PUT request" }
        when (httpMethod) {
            HttpMethod.POST -> requestBuilder.post(requestBody!!)
            HttpMethod.GET -> requestBuilder.get()
            HttpMethod.DELETE -> requestBuilder.delete()
            HttpMethod.HEAD -> requestBuilder.head()
            HttpMethod.PUT -> requestBuilder.put(requestBody!!)
            else -> {}
        }

        require(!(url == null || url!!.isEmpty())) { "no url set" }
        // Throws if the string is not a valid HTTP or HTTPS URL.
        val httpUrl = url!!.toHttpUrlOrNull()!!
        val urlBuilder = httpUrl.newBuilder()

        //add query parameters
        queryParams?.let {
            for (key in it.keys) {
                if (it[key] != null) {
                    // Query parameters with null values are left out.
                    urlBuilder.addQueryParameter(key, it[key])
                }
            }
        }

        requestBuilder.url(urlBuilder.build())
        requestBuilder.tag(requestTag)
        return requestBuilder.build()
    }
}
