/*
 * Sends a client error report through a new CollectorClient when invoked as a suspend function,
 * with the payload as a JSON string; any exception from sending is logged, not rethrown.
 */
package com.dalvitro.mobile_sdk.logger

import security.appinfo.AppInfo
import app.session2.CollectorClient
import deviceinfo.DeviceInfo
import org.json.JSONObject

class FailureReportLambda(
    val message : String,
    val payload : JSONObject,
    val source  : DeviceInfo,
    val sink    : AppInfo,
)
{

    suspend operator fun invoke()
    {
        try
        {
            CollectorClient().sendClientError(message, payload.toString(), false, source, sink)
        }
        catch (exception: Exception)
        {
            "failed to report failure. exception: $exception".logMessage(level = LogLevel.ERROR)
        }
    }
}
