package com.galdavo.mobile.enums

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.api.web.ApiCallback
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Every 500 ms this checks the latest submitted text and makes at most one autocomplete call,
 * skipping text already sent.
 */
class AutoCompleteRateLimitedApiHandler(
    private val api: GaldaVoApiService,
    private val callback: ApiCallback<List<AutoCompleteItem>>
) {
    private val scheduledExecutorService = Executors.newScheduledThreadPool(COREPOOLSIZE)

    private var lastSearchString: String = ""
    private var searchString: String? = null
    private var future: ScheduledFuture<*>? = null
    private var stopRequested = false

    private fun isSearchStringOK(searchString: String?): Boolean {
        if (stopRequested) {
            return false
        }

        if (searchString == null) {
            return false
        }
        // Text under 3 characters never triggers a call.
        if (searchString.length < 3) {
            return false
        }

        // An unchanged query is not resent on each tick.
        return searchString != lastSearchString
    }

    fun enable() {
        stopRequested = false

        // With an initial delay of 0, the first check runs immediately.
        future = scheduledExecutorService.scheduleAtFixedRate({
            if (isSearchStringOK(searchString)) {
                searchString?.let {
                    api.autoComplete(it, callback)
                    lastSearchString = it
                }
            }
        }, 0, MILLISEC_LOOP_TIME.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Clearing lastSearchString lets the next query resend the previous text. An empty
     * searchString fails the length check.
     */
    fun setLastSearchStringEmpty() {
        lastSearchString = ""
        searchString = ""
    }

    fun stopProcess() {
        stopRequested = true
        // This cancels only the schedule, and the executor stays alive, so enable can restart
        // polling.
        future?.cancel(true)
    }

    fun submitRequest(currentSearch: String?) {
        searchString = currentSearch
    }

    companion object {
        private const val COREPOOLSIZE = 1
        private const val MILLISEC_LOOP_TIME = 500
    }
}
