/*
 * Keeps a FIFO queue of low-priority messages and sends them one at a time, each on its own
 * AsyncTask. When a task finishes, it clears the current-task slot and starts the next queued
 * message, so at most one request from this dispatcher is in flight.
 */
package com.galdavo.mobile.services.network;

import android.os.AsyncTask;
import android.util.Log;

import java.util.LinkedList;

/**
 * Dispatches LowPriorityNetworkMessages one after another, in sequential order.
 */
public class LowPriorityNetworkMessageDispatcher
{
	LinkedList<LowPriorityNetworkMessage> messageQueue = new LinkedList<LowPriorityNetworkMessage>();
	/**
	 * Non-null while a message is being sent, and sendMessages treats it as the busy flag.
	 */
	AsyncTask<LowPriorityNetworkMessage, Void, Void> currentTask = null;
	
	public void offerNetworkMessage(LowPriorityNetworkMessage networkMessage)
	{
		Log.i(getClass().getSimpleName(), "Queueing message");
		messageQueue.offer(networkMessage);
		sendMessages();
	}
	
	private void sendMessages()
	{
		// Returns without sending when nothing is queued or a send is already running. The running
		// task's onPostExecute calls back here later to pick up anything queued in the meantime.
		if (messageQueue.isEmpty() || currentTask != null)
		{
			return;
		}
		else 
		{
			Log.i(getClass().getSimpleName(), "Sending message");
			currentTask = new NetworkMessageJob().execute(messageQueue.poll());
		}
	}
	
	private class NetworkMessageJob extends AsyncTask<LowPriorityNetworkMessage, Void, Void>
	{

		@Override
		protected Void doInBackground(LowPriorityNetworkMessage... params)
		{
			if (params.length != 1)
			{
				Log.i(getClass().getSimpleName(), params.length + " is an invalid number of parameters");
			}
			else
			{
				LowPriorityNetworkMessage netMessage = params[0];
				Log.i(getClass().getSimpleName(), "sending low priority message: " + netMessage.getServer() + netMessage.getPath());
				netMessage.sendRequest();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			Log.i(getClass().getSimpleName(), "Finished message");
			// Must be cleared before sendMessages, or its busy check would stop the queue for
			// good.
			currentTask = null;
			sendMessages();
		}
		

	}
}
