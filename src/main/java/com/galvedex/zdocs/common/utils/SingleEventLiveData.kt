package com.galvedex.zdocs.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * Live data that does not hand the value it holds at registration time to a newly added observer.
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {
    /**
     * Shared by all wrappers; each wrapper compares it with the value it held when created.
     */
    private val versionCounter = AtomicInteger(0)
    /**
     * Keyed by the caller's observer so removal reaches the wrapper actually registered with the
     * superclass; registering the same observer again replaces its entry.
     */
    private val observerWrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Notify the observer only for the latest event
        val versionedObserver = ObserverWrapper(versionCounter, observer)

        // Keep track of the registered observers so that they can be removed
        observerWrappers[observer] = versionedObserver
        super.observe(owner, versionedObserver)
    }

    override fun observeForever(observer: Observer<in T>) {
        // Notify the observer only for the latest event
        val versionedObserver = ObserverWrapper(versionCounter, observer)

        // Keep track of the registered observers so that they can be removed
        observerWrappers[observer] = versionedObserver
        super.observeForever(versionedObserver)
    }

    /**
     * The counter moves before the value is handed on, so every wrapper created earlier forwards
     * it.
     */
    override fun postValue(value: T?) {
        // Every new value bumps the version seen by the wrappers
        versionCounter.incrementAndGet()
        super.postValue(value)
    }

    /**
     * Observers not registered through this class have no entry and are ignored.
     */
    override fun removeObserver(observer: Observer<in T>) {
        val versionedObserver = observerWrappers[observer]
        versionedObserver?.let {
            observerWrappers.remove(observer)
            super.removeObserver(versionedObserver)
        }
    }

    /**
     * Same bump as above, so values passed here also count as new.
     */
    override fun setValue(value: T?) {
        versionCounter.incrementAndGet()
        super.setValue(value)
    }

    private class ObserverWrapper<T>(
        private var sequence: AtomicInteger,
        private val observer: Observer<in T>
    ) : Observer<T> {
        /**
         * Captured once, so a value delivered before the counter changes is dropped.
         */
        private val version = sequence.get()
        private var delegate: Observer<in T> = Observer<T> { dispatch(this, it) }

        override fun onChanged(t: T) = delegate.onChanged(t)

        // Forwards once the version has moved on and from then on hands every value straight to the observer
        private fun dispatch(observer: ObserverWrapper<T>, t: T) {
            // After the first forward the delegate is the plain observer and this check never runs
            // again.
            if (observer.sequence.get() != observer.version) {
                observer.delegate = observer.observer
                observer.delegate.onChanged(t)
            }
        }
    }
}
