package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import satellite.Satellite

internal fun Modifier.applyIf(
    condition: Boolean,
    modifier: Modifier.() -> Modifier,
): Modifier {
    // The lambda is applied to a fresh Modifier rather than this, so its result is appended after
    // the existing chain. When false, the chain is returned unchanged.
    return if (condition) this.then(modifier(Modifier)) else this
}


/**
 * Walks baseContext through ContextWrapper layers and returns null when the chain ends without an
 * AppCompatActivity.
 */
internal fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}

// Each flow emits the current flag value once, or false when no listener is set
internal fun isMessagingWebSocketsFlagFlow(): Flow<Boolean> = flow {
    emit(isMessagingWebSocketsEnabled())
}

// The flag's current value, for a screen that must know it before the flow emits
internal fun isMessagingWebSocketsEnabled(): Boolean = Satellite.featureFlagListener?.isMessagingWebSocketsEnabled() ?: false

internal fun pollingEnabledFlow(): Flow<Boolean> = flow {
    emit(isInboxPollingEnabled())
}

// The flag's current value, for a screen that must know it before the flow emits
internal fun isInboxPollingEnabled(): Boolean = Satellite.featureFlagListener?.isInboxPollingEnabled() ?: false

internal fun isTotalMonthlyPriceFlagFlow(): Flow<Boolean> = flow {
    emit(Satellite.featureFlagListener?.isTotalMonthlyPriceEnabled() ?: false)
}
