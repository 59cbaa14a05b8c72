/*
 * Retrofit gets this adapter from the factory. responseType tells the converter what to decode the
 * body as, and adapt wraps each call in a NetworkResponseCall that shares one logger.
 */
package com.callano.networking.retrofit.calladapter.networkresponse

import com.callano.networking.models.NetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

open class NetworkResponseCallAdapter<S : Any>(
    private val successType: Type,
    private val logger: CallAdapterLogger
) : CallAdapter<S?, Call<NetworkResponse<S?>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S?>): Call<NetworkResponse<S?>> =
        NetworkResponseCall(call, logger)
}
