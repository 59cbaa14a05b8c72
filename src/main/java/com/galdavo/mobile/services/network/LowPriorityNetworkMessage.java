/*
 * Wraps a server and a path, plus optional request parameters, as a web request that can be queued
 * for background sending. Its JSON responses and its failures are only logged. The sent flag only
 * changes through setSent, and no code here calls it.
 */
package com.galdavo.mobile.services.network;

import android.util.Log;

import com.galdavo.mobile.util.net.SimpleWebRequest;

import java.util.Map;

public class LowPriorityNetworkMessage extends SimpleWebRequest
{
	boolean sent = false;
	protected String path;
	protected String server;
	
	public LowPriorityNetworkMessage(String server, String path)
	{
		this.server = server;
		this.path = path;
	}
	
	public LowPriorityNetworkMessage(String server, String path, Map<String,String> params)
	{
		this.server = server;
		this.path = path;
		// params is inherited from SimpleWebRequest, so the two-argument constructor leaves it at
		// whatever value the base class gives it.
		this.params = params;
	}

	@Override
	public String getServer()
	{
		return server;
	}

	@Override
	public String getPath()
	{
		return path;
	}

	public boolean isSent() 
	{
		return sent;
	}

	public void setSent(boolean sent)
	{
		this.sent = sent;
	}

	@Override
	protected void handleResponse(String jsonResponse)
	{
		Log.i(getClass().getSimpleName(), "Recieved response: " + jsonResponse);
		
	}

	@Override
	protected void handleFailedRequest(Exception e)
	{
		Log.e(getClass().getName(), "Error:", e);		
	}

	
}
