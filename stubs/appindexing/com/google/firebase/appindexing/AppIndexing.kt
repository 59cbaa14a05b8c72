// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which the registry does not serve: only the members this app calls. It keeps the index and the running actions on the device, in memory.
package com.google.firebase.appindexing

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A page that can be put in the on-device index: its name and its URL. */
class Indexable private constructor(val name: String?, val url: String?) {
    class Builder {
        private var name: String? = null
        private var url: String? = null
        fun setName(name: String) = apply { this.name = name }
        fun setUrl(url: String) = apply { this.url = url }
        fun build() = Indexable(name, url)
    }
}

/** A user action on a page (for example a view), identified by its type, name and URL. */
data class Action(val type: String, val name: String, val url: String)

/** The on-device index of the app's pages, keyed by URL. */
class FirebaseAppIndex private constructor() {
    private val index = LinkedHashMap<String, Indexable>()

    fun update(vararg indexables: Indexable): Task<Void> {
        for (indexable in indexables) {
            val url = indexable.url ?: return Tasks.forException(IllegalArgumentException("Indexable without a URL"))
            synchronized(index) { index[url] = indexable }
        }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseAppIndex()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAppIndex = instance
    }
}

/** The actions that have been started and not yet ended. */
class FirebaseUserActions private constructor() {
    private val running = HashSet<Action>()

    fun start(action: Action): Task<Void> {
        synchronized(running) { running.add(action) }
        return Tasks.forResult(null)
    }

    fun end(action: Action): Task<Void> {
        val wasRunning = synchronized(running) { running.remove(action) }
        return if (wasRunning) Tasks.forResult(null)
        else Tasks.forException(IllegalStateException("Action was not started: $action"))
    }

    companion object {
        private val instance = FirebaseUserActions()

        @JvmStatic
        fun getInstance(context: Context): FirebaseUserActions = instance
    }
}
