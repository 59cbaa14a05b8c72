package com.callano.networking.retrofit.calladapter.utils.logger

/** Receives the failures the call adapters and the send extensions meet. */
interface CallAdapterLogger {
    fun onEvent(event: CallAdapterLoggerEvent)
}
