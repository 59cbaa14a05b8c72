/*
 * Named events of the satellite web socket.
 */
package com.galvedex.satellite.data.remote

public enum class SatelliteWebSocketEvents {
  REFRESH,
  SUBSCRIBED_TO_INBOX,
  UNSUBSCRIBED_FROM_INBOX,
  SUBSCRIBED_TO_CONVERSATION,
  UNSUBSCRIBED_FROM_CONVERSATION,
}
