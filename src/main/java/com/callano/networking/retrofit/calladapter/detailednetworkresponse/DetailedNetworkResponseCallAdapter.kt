/*
 * Retrofit gets this adapter from the factory. responseType tells the converter to decode the raw
 * body as successType, and adapt wraps each new call in a DetailedNetworkResponseCall that shares
 * one logger.
 */
package com.callano.networking.retrofit.calladapter.detailednetworkresponse

import com.callano.networking.models.DetailedNetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class DetailedNetworkResponseCallAdapter<S : Any>(
    private val successType: Type,
    private val logger: CallAdapterLogger
) : CallAdapter<S?, Call<DetailedNetworkResponse<S?>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S?>): Call<DetailedNetworkResponse<S?>> =
        DetailedNetworkResponseCall(call, logger)
}
