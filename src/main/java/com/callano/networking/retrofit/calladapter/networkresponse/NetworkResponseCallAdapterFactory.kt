/*
 * Claims service methods whose return type is Call of NetworkResponse and builds their adapter. It
 * returns null for any other shape so that Retrofit can offer that method to its other factories.
 */
package com.callano.networking.retrofit.calladapter.networkresponse

import com.callano.networking.models.NetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.DefaultCallAdapterLogger
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class NetworkResponseCallAdapterFactory(
    private val logger: CallAdapterLogger = DefaultCallAdapterLogger()
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        returnType as? ParameterizedType ?: return null
        // For Call<NetworkResponse<List<Item>>>, responseType is NetworkResponse<List<Item>>, and
        // successType becomes List<Item>.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) {
            return null
        }
        // A raw NetworkResponse without a type argument is declined.
        responseType as? ParameterizedType ?: return null
        val successType = getParameterUpperBound(0, responseType)

        // Any only satisfies the compiler; the body type the converter uses is carried in
        // successType.
        return NetworkResponseCallAdapter<Any>(successType, logger)
    }
}
