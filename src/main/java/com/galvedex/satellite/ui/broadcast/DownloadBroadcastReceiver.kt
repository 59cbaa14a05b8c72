/*
 * Listens for download-complete broadcasts and shows a short toast saying whether that download
 * succeeded or failed. A caller registers it on a context and later unregisters it from that same
 * context. onReceive looks up the finished download's status in DownloadManager by the id carried
 * in the intent.
 */
package com.galvedex.satellite.ui.broadcast

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.Toast
import satellite.StringResources

class DownloadBroadcastReceiver : BroadcastReceiver() {

    fun register(context: Context) {
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        // From API 33 an export flag can be given. Exported lets the completion broadcast arrive
        // from the download provider, which runs in a separate process.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return

        // If the intent has no id extra, -1 is used and the query is still run with it.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // A null context, or a service that is not a DownloadManager, ends handling through the
        // safe calls without a toast.
        val downloadManager = context?.applicationContext
            ?.getSystemService(Context.DOWNLOAD_SERVICE)

        (downloadManager as? DownloadManager)
            ?.query(DownloadManager.Query().setFilterById(downloadId))
            ?.use { cursor ->
                val statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // The column index is -1 when there is no status column, and moveToFirst is false
                // on an empty result. In either case no toast is shown.
                if (cursor.moveToFirst() && statusColumn >= 0) {
                    // Any status other than STATUS_SUCCESSFUL, such as pending or running, gets
                    // the failure message.
                    val toastMessage = if (cursor.getInt(statusColumn) == DownloadManager.STATUS_SUCCESSFUL) {
                        context?.getString(StringResources.downloadSuccessful)
                    } else {
                        context?.getString(StringResources.downloadFailed)
                    }

                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                }
            }
    }
}
