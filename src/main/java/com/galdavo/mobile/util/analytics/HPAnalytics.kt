/*
 * Builds one clickstream event at a time in a mutable NewlanePayload, turns it into a Gson
 * JsonObject and passes it to ZGAnalyticsTool.trackClickstreamEvent. Each send method first writes
 * the event id and name, the property info and the trigger fields. It then calls
 * getNewlanePayload, which adds device id, UTC timestamp and user token and serializes the result.
 * The companion functions create a fresh instance per call, so values from one event cannot carry
 * into the next. sendListingImpression builds an AnalyticsDataHolder and sends it through the
 * instance sendEvent.
 */
package com.galdavo.mobile.util.analytics

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.ContextualBlockPropertyInfo
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.ListingImpressionValues.ListingImpressionDisplayLocation
import newlane.NewlanePayload
import app.analytics.payload.EventPayloadUtils

class HPAnalytics {

	/**
	 * Shared by every method of this instance: fields the current call does not write keep
	 * whatever an earlier call on the same instance stored.
	 */
	private val newlane = NewlanePayload()

	/**
	 * Copies all four trigger fields as they are, nulls included, overwriting earlier values.
	 */
	private fun setClickstreamTrigger(analyticsDataHolder: AnalyticsDataHolder) {
		newlane.trigger.location = analyticsDataHolder.triggerLocation
		newlane.trigger.objectValue = analyticsDataHolder.triggerObject
		newlane.trigger.source = analyticsDataHolder.triggerSource
		newlane.trigger.type = analyticsDataHolder.triggerType
	}

	/**
	 * Writes only a non-null, non-empty alias, so after setPropertyInfoBlock a blank holder alias
	 * keeps the block's alias; block "abc" with holder "" stays "abc".
	 */
	private fun setListingAliasInPropertyInfo(listingAlias: String?) {
		listingAlias?.let {
			if (listingAlias.isNotEmpty()) {
				newlane.propertyInfo.listingAlias = listingAlias
			}
		}
	}

	/**
	 * Writes all six fields unconditionally; a null block sets each of them to null.
	 */
	private fun setPropertyInfoBlock(contextualBlockPropertyInfo: ContextualBlockPropertyInfo?) {
		newlane.propertyInfo.apply {
			propertyTypeCd = contextualBlockPropertyInfo?.propertyTypeCd
			listingAlias = contextualBlockPropertyInfo?.listingAlias
			lotId = contextualBlockPropertyInfo?.lotId
			paidInd = contextualBlockPropertyInfo?.isPaidInd
			listingTypeCd = contextualBlockPropertyInfo?.listingTypeCd
			listingStatusCd = contextualBlockPropertyInfo?.listingStatusCd
		}
	}

	/**
	 * Serializes the payload to a string and parses it back, so the result is a JsonObject tree of
	 * Gson's output.
	 */
	private fun toJsonObject(): JsonObject {
		val jsonString = Gson().toJson(newlane)
		val jsonElement = JsonParser.parseString(jsonString)
		return jsonElement.asJsonObject
	}

	/**
	 * Call only after the event fields are set; it stamps the shared state and serializes it as it
	 * stands at that moment.
	 */
	fun getNewlanePayload(): JsonObject {
		newlane.deviceInfo.deviceId = ZGAnalyticsTool.deviceId

		val timestamp = EventPayloadUtils.currentUtcTimestamp()
		newlane.eventInfo.timestamp = timestamp

		// The token is written only for a logged-in session; otherwise the field keeps its current
		// value, which is null on a fresh instance.
		GaldaVoApplication.getInstance().sessionManager?.let { sessionManager ->
			if (sessionManager.isLoggedIn) {
				val userSession = GaldaVoApplication.getInstance().sessionManager
				newlane.deviceInfo.userToken = userSession?.userToken
			}
		}
		return toJsonObject()
	}

	fun sendEvent(pageViewEventDataHolder: PageViewEventDataHolder) {
		// A page view without a screen name is dropped before any payload field is touched.
		if (StringTool.isEmpty(pageViewEventDataHolder.screenName)) {
			return;
		}
		newlane.eventInfo.clickstreamEventId = AnalyticsEvent.PAGE_VIEW.clickstreamEventId
		newlane.eventName.name = AnalyticsEvent.PAGE_VIEW.lowercase
		// The snake-case screen name serves as both trigger location and trigger source.
		val triggerLocation = AnalyticsUtil.getSnakeCaseName(pageViewEventDataHolder.screenName)
		newlane.trigger.location = triggerLocation
		newlane.trigger.objectValue = "no_trigger_object"
		newlane.trigger.source = triggerLocation
		newlane.trigger.type = "view"

		setPropertyInfoBlock(pageViewEventDataHolder.contextualBlockPropertyInfo)
		// Sent only when PAGE_VIEW carries a clickstream event id.
		if (newlane.eventInfo.clickstreamEventId != null) {
			val newlanePayload = getNewlanePayload()
			ZGAnalyticsTool.trackClickstreamEvent(newlanePayload)
		}
	}

	/**
	 * Unlike the page-view overload, this sends even when the event data or its clickstream id is
	 * null.
	 */
	fun sendEvent(analyticsDataHolder: AnalyticsDataHolder) {
		val eventData = analyticsDataHolder.eventData
		newlane.eventInfo.clickstreamEventId = eventData?.analyticsEvent?.clickstreamEventId
		newlane.eventName.name = eventData?.analyticsEvent?.lowercase
		setPropertyInfoBlock(analyticsDataHolder.contextualBlockPropertyInfo)
		// Runs after setPropertyInfoBlock so that a non-empty holder alias replaces the block's
		// alias.
		setListingAliasInPropertyInfo(analyticsDataHolder.listingAlias)
		setClickstreamTrigger(analyticsDataHolder)
		val newlanePayload = getNewlanePayload()
		ZGAnalyticsTool.trackClickstreamEvent(newlanePayload)
	}

	/**
	 * Fills and sends the payload in the same order of steps as sendEvent(AnalyticsDataHolder).
	 */
	fun sendLeadEvent(analyticsDataHolder: AnalyticsDataHolder) {
		val eventData = analyticsDataHolder.eventData
		newlane.eventInfo.clickstreamEventId = eventData?.analyticsEvent?.clickstreamEventId
		newlane.eventName.name = eventData?.analyticsEvent?.lowercase
		setPropertyInfoBlock(analyticsDataHolder.contextualBlockPropertyInfo)
		setListingAliasInPropertyInfo(analyticsDataHolder.listingAlias);
		setClickstreamTrigger(analyticsDataHolder)
		val newlanePayload = getNewlanePayload()
		ZGAnalyticsTool.trackClickstreamEvent(newlanePayload)
	}

	fun sendListingImpression(displayLocation: ListingImpressionDisplayLocation?, listingPreview: ListingPreview?) {
		// Setting isImpression before sending means each ListingPreview object is reported at most
		// once, across all calls; a null preview or location sends nothing.
		if (listingPreview != null && displayLocation != null && !listingPreview.isImpression) {
			listingPreview.isImpression = true
			val triggerLocation : String? = AnalyticsUtil.getListingImpressionTriggerLocation(displayLocation.value);
			val builder : EventData.EventDataBuilder = EventData.EventDataBuilder()
				.setEventCategory(ListingImpressionValues.RENTAL_LISTING)
				.setEventAction(ListingImpressionValues.PROPERTY_IMPRESSION)
				.setEventLabel(displayLocation.value)
				.setEventValue(0)
				.setEventTypeId(AnalyticsEvent.PROPERTY_IMPRESSION)
			val sdkEventData: EventData = builder.build()
			val analyticsPayload: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(sdkEventData,
				"impression", triggerLocation, "property_card", "no_trigger_object")
			analyticsPayload.setPropertyInfo(listingPreview)
			// Uses this instance's sendEvent, so the impression is written into the same shared
			// payload.
			sendEvent(analyticsPayload)
		}
	}

	fun sendUTMParam(analyticsDataHolder: AnalyticsDataHolder) {
		val eventData = analyticsDataHolder.eventData
		newlane.eventInfo.clickstreamEventId =  eventData?.analyticsEvent?.clickstreamEventId
		newlane.eventName.name = eventData?.analyticsEvent?.lowercase
		// referralUrl is written only here among the send methods.
		newlane.trigger.referralUrl = analyticsDataHolder.referralUrl
		setClickstreamTrigger(analyticsDataHolder)
		val propertyInfo = analyticsDataHolder.contextualBlockPropertyInfo;
		// Only the listing alias is taken from the property block; the other property fields keep
		// their current values.
		newlane.propertyInfo.listingAlias = propertyInfo?.listingAlias
		val newlanePayload = getNewlanePayload()
		// The payload is built either way, but it is tracked only when the event has a clickstream
		// id.
		if (newlane.eventInfo.clickstreamEventId != null) {
			ZGAnalyticsTool.trackClickstreamEvent(newlanePayload)
		}
	}

	companion object {

		private val TAG: String = ZGAnalyticsTool::class.java.simpleName

		/**
		 * A new instance per call keeps one event's fields out of the next.
		 */
		fun sendEvent(pageViewEventDataHolder: PageViewEventDataHolder) {
			HPAnalytics().sendEvent(pageViewEventDataHolder);
		}

		fun sendEvent(analyticsDataHolder: AnalyticsDataHolder) {
			HPAnalytics().sendEvent(analyticsDataHolder);
		}
	}

}
