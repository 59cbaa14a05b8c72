package com.galvedex.satellite.model

/** Why the messaging screens are blocked: the HTTP status class that [getErrorType] maps. */
enum class BlockedError {
    UNAUTHORIZED,
    FORBIDDEN,
    SERVER_ERROR,
}
