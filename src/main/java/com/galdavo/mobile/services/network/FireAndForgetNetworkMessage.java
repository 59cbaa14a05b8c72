/*
 * Handles the outcome of a queued low-priority request by logging it and nothing more. A failure
 * is logged as an error along with its exception. Both response variants log only the request path
 * and leave the response stream unread.
 */
package com.galdavo.mobile.services.network;

import android.util.Log;

import java.io.InputStream;
import java.util.Map;

public class FireAndForgetNetworkMessage extends LowPriorityNetworkMessage
{

	public FireAndForgetNetworkMessage(String server, String path) 
	{
		super(server, path);
	}

	public FireAndForgetNetworkMessage(String server, String path, Map<String,String> params) 
	{
		super(server, path, params);
	}

	@Override
	protected void handleFailedRequest(Exception e)
	{
		Log.e(getClass().getName(), "Error!", e);
		
	}

	@Override
	protected void handleResponse(InputStream responseStream)
	{
		Log.i(getClass().getSimpleName(), "Recieved response for " + getPath());
	}

	@Override
	protected void handleResponse(InputStream responseStream, int nBytes)
	{
		Log.i(getClass().getSimpleName(), "Recieved response for " + getPath());
	}
	
}
