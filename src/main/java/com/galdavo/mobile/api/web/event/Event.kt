package com.galdavo.mobile.api.web.event

import com.google.gson.annotations.Expose

/**
 * Body of /user/event/create: the event type and its payload, a JSON object sent as a string.
 * Both fields are exposed, since the handler writes it with the expose-only Gson.
 */
data class Event(@Expose val type: String, @Expose val payload: String)
