/*
 * Lists whether a message is still sending, has failed, or was sent.
 */
package com.galvedex.satellite.util

enum class MessageStatus {
    Sending,
    Failed,
    Sent
}
