/*
 * Lists auto-response types, each exposing its string through getValue.
 */
package com.galvedex.satellite.ui.conversation

enum class AiAutoResponseType(private val value: String) {
    ELISE_AI("ELISE_AI");

    fun getValue() = value
}
