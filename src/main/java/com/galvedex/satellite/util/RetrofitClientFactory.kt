/*
 * Builds the Retrofit client for the renter hub API, reusing the caller's OkHttp client and
 * decoding JSON with Moshi.
 */
package com.galvedex.satellite.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.galvedex.satellite.model.moshi.listingConversation.LinkID
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

fun createRetrofit(okHttpClient: OkHttpClient, hostUrl: String): Retrofit {
    // hostUrl should have no trailing slash, or the path gets a double slash. Retrofit requires
    // the closing slash.
    val baseUrl = "$hostUrl/renter-hub-api/api/"
    // Unknown LinkID strings decode to LinkID.UNKNOWN instead of failing the whole response.
    val moshi = Moshi.Builder()
        .add(
            LinkID::class.java,
            EnumJsonAdapter.create(LinkID::class.java).withUnknownFallback(LinkID.UNKNOWN)
        )
        .build()

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
