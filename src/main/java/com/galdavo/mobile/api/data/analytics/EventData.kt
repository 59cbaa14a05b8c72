/*
 * Builds immutable analytics event records. Callers fill an EventDataBuilder through chained
 * setters and then call build. The init block copies each builder field into the new EventData
 * once, so later changes to the builder do not reach instances that were already built. Any field
 * that was never set stays null.
 */
package com.galdavo.mobile.api.data.analytics

import com.galdavo.mobile.enums.AnalyticsEvent

/**
 * This class is used to encapsulate event data.
 */
class EventData private constructor(builder: EventDataBuilder) {

    val analyticsEvent: AnalyticsEvent?
    val eventCategory: String?
    val eventAction: String?
    val eventLabel: String?
    val eventValue: Long?
    val noGASendClickstream: Boolean?

    init {
        analyticsEvent = builder.analyticsEvent
        eventCategory = builder.eventCategory
        eventAction = builder.eventAction
        eventLabel = builder.eventLabel
        eventValue = builder.eventValue
        noGASendClickstream = builder.noGASendClickstream
    }

    /**
     * This nested class is used to build [EventData] instances.
     */
    class EventDataBuilder {
        // Property setters get other JVM names so they don't clash with the fluent setters below.
        @set:JvmName("_setAnalyticsEvent")
        var analyticsEvent: AnalyticsEvent? = null

        @set:JvmName("_setEventCategory")
        var eventCategory: String? = null

        @set:JvmName("_setEventAction")
        var eventAction: String? = null

        @set:JvmName("_setEventLabel")
        var eventLabel: String? = null

        @set:JvmName("_setEventValue")
        var eventValue: Long? = null

        @set:JvmName("_setNoGASendClickstream")
        var noGASendClickstream: Boolean? = null

        /**
         * Despite its name, this stores into analyticsEvent. Passing null clears a value that was
         * set earlier.
         */
        fun setEventTypeId(analyticsEvent: AnalyticsEvent?): EventDataBuilder {
            this.analyticsEvent = analyticsEvent
            return this
        }

        /**
         * This setter takes a non-null String, unlike the setters for the label and the value. The
         * field is still null if this setter is never called.
         */
        fun setEventCategory(eventCategory: String): EventDataBuilder {
            this.eventCategory = eventCategory
            return this
        }

        fun setEventAction(eventAction: String): EventDataBuilder {
            this.eventAction = eventAction
            return this
        }

        fun setEventLabel(eventLabel: String?): EventDataBuilder {
            this.eventLabel = eventLabel
            return this
        }

        fun setEventValue(eventValue: Long?): EventDataBuilder {
            this.eventValue = eventValue
            return this
        }

        fun setNoGASendClickstream(noGASendClickstream: Boolean?): EventDataBuilder {
            this.noGASendClickstream = noGASendClickstream
            return this
        }

        /**
         * Can be called more than once. Each call returns a separate snapshot of the builder's
         * current values.
         */
        fun build(): EventData {
            return EventData(this)
        }
    }

    /**
     * Each constant carries its lowercase string in value.
     */
    enum class LeadEventAction constructor(val value: String) {
        EMAIL("email"),
        PHONE("phone");
    }
}
