/*
 * Adds pages to the Firebase App Index and records when a user starts and stops viewing them.
 * startAppIndexing updates the index with an Indexable made from the name and URL, then starts a
 * view action. stopAppIndexing ends a view action built from the same name and URL, so callers
 * pass matching values to both. Both methods return at once, and results arrive later through task
 * listeners that only log. Invalid arguments are logged with the caller's label and nothing else
 * is done.
 */
package com.galdavo.mobile.util

import android.content.Context

import logging.Logger

import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions

object AppIndexingTool {

    private val TAG = AppIndexingTool::class.java.simpleName


    @JvmStatic
    fun startAppIndexing(context: Context?, name: String?, url: String?, callingClass: String?) {
        // check args
        if (context == null || name == null || name.length == 0 || url == null || url.length == 0) {
            Logger.error(TAG, "$callingClass: unable to start app indexing. context, name, and/or url is null")
            return
        }

        Logger.debug(TAG, "Starting app indexing in $callingClass. name: $name, url: $url")

        // Add the page to the app index
        val firebaseAppIndex = FirebaseAppIndex.getInstance(context)
        // The Indexable carries only the name and url.
        val app = Indexable.Builder()
            .setName(name)
            .setUrl(url)
            .build()
        // Runs asynchronously; a failure is only logged and is neither retried nor reported back
        // to the caller.
        val updateTask = firebaseAppIndex.update(app)
        updateTask
            .addOnSuccessListener {
                Logger.debug(
                    TAG,
                    "Successfully added $name to index"
                )
            }
            .addOnFailureListener { e ->
                Logger.error(
                    TAG,
                    "Failed to add $name to index. ${e.message}"
                )
            }

        // Record the view action
        val appIndexClient = FirebaseUserActions.getInstance(context)
        // stopAppIndexing builds an equivalent action from the same name and url to close this
        // one.
        val viewAction = Actions.newView(name, url)
        // Started without waiting for the index update, so the two tasks complete independently
        // and in either order.
        val startTask = appIndexClient.start(viewAction)
        startTask
            .addOnSuccessListener {
                Logger.debug(TAG, "Successfully started view action on $name")
            }
            .addOnFailureListener { e ->
                Logger.error(
                    TAG,
                    "Failed to start view action on $name. ${e.message}"
                )
            }

    }


    @JvmStatic
    fun stopAppIndexing(context: Context?, name: String?, url: String?, callingClass: String?) {
        // check args
        if (context == null || name == null || name.length == 0 || url == null || url.length == 0) {
            Logger.error(TAG, "$callingClass: unable to stop app indexing. context, name, and/or url is null")
            return
        }

        Logger.debug(TAG, "Stopping app indexing in $callingClass. name: $name, url: $url")
        val appIndexClient = FirebaseUserActions.getInstance(context)
        val viewAction = Actions.newView(name, url)
        val endTask = appIndexClient.end(viewAction)
        endTask
            .addOnSuccessListener {
                Logger.debug(TAG, "Successfully stopped view action on $name")
            }.addOnFailureListener { e ->
                Logger.error(
                    TAG,
                    "Failed to stop view action on $name. ${e.message}"
                )
            }

    }
}
