/*
 * Stores the latest time each activity event happened and reports, for every event type, how many
 * milliseconds ago that was. recordEvent writes the map and collectDurations copies it, both on
 * one single-threaded dispatcher, so the map is never used from two threads at once. saveEvents
 * stands apart: it writes a map the caller supplies and does not read this state.
 */
package app.activityevents

import com.dalvitro.mobile_sdk.detections.activity_events.ActivityEvent
import com.dalvitro.mobile_sdk.local_data.StorageKey
import app.storage.Storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ActivityEventTracker {
    /**
     * Limiting parallelism to 1 runs every coroutine here one at a time, which guards the plain
     * mutable map below.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val lastEventTimes = mutableMapOf<ActivityEvent, Long>()

    private var job: Job? = null
    private var flushing: Boolean = false

    fun recordEvent(type: ActivityEvent) {
        // The time is read on the caller's thread before launching, so a late-running coroutine
        // still stores when the event happened; a repeat event overwrites the older time.
        val now = System.currentTimeMillis()
        scope.launch {
            lastEventTimes[type] = now
        }
    }

    /**
     * Keys are event names; any error during serialising or saving is silently dropped.
     */
    fun saveEvents(eventMap: Map<ActivityEvent, Long>) {
        try {
            val json = JSONObject()
            eventMap.forEach { (type, time) ->
                json.put(type.eventName, time)
            }
            val str = json.toString()
            Storage.storage
                .save(
                    str,
                    StorageKey.SDK_LAST_ACTIVITY_EVENTS,
                    "general_app_id"
                )
        } catch (e: Throwable) {
            // do nothing
        }
    }

    @Throws(JSONException::class)
    suspend fun collectDurations(): JSONArray {
        val (map, now) = withContext(dispatcher) {
            lastEventTimes.toMap() to System.currentTimeMillis()
        }
        return JSONArray().apply {
            ActivityEvent.entries.forEach { type ->
                val time = map[type]
                // An event never recorded gets -1; one recorded at 1000 with now at 1500 gives
                // 500.
                val duration = if (time == null) -1L else now - time
                put(
                    JSONObject()
                        .put(
                            "event",
                            type.eventName
                        )
                        .put(
                            "duration_ms",
                            duration
                        )
                )
            }
        }
    }
}
