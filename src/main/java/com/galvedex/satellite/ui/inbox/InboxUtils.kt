/*
 * Turns a lifecycle owner's events into per-event Compose callbacks. OnLifecycleEventHandler
 * starts a DisposableEffect, registerLifecycleObserver adds an observer that forwards to
 * dispatchLifecycleEvent, and the returned LifecycleObserverHandle removes that observer on
 * disposal. The file also splits conversations into inbox, archived and reported views, and starts
 * external activities: a package named in string resources with a snackbar fallback, or a store
 * listing.
 */
package com.galvedex.satellite.ui.inbox

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.local.ConversationMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import satellite.StringResources

/**
 * Invokes the callback matching each lifecycle event of [lifecycleOwner] while this
 * composable is in composition.
 */
@Composable
fun OnLifecycleEventHandler(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onCreate: (Lifecycle.Event) -> Unit = {},
    onStart: (Lifecycle.Event) -> Unit = {},
    onResume: (Lifecycle.Event) -> Unit = {},
    onPause: (Lifecycle.Event) -> Unit = {},
    onStop: (Lifecycle.Event) -> Unit = {},
    onDestroy: (Lifecycle.Event) -> Unit = {},
    onAny: (Lifecycle.Event) -> Unit = {},
) {
    // The effect is keyed only on lifecycleOwner, so a new owner unregisters the old observer and
    // registers a fresh one. The callbacks are captured at registration, so recomposing with new
    // lambdas but the same owner keeps calling the earlier ones.
    DisposableEffect(lifecycleOwner) {
        registerLifecycleObserver(
            lifecycleOwner = lifecycleOwner,
            onCreate = onCreate,
            onStart = onStart,
            onResume = onResume,
            onPause = onPause,
            onStop = onStop,
            onDestroy = onDestroy,
            onAny = onAny,
        )
    }
}

private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    onCreate: (Lifecycle.Event) -> Unit,
    onStart: (Lifecycle.Event) -> Unit,
    onResume: (Lifecycle.Event) -> Unit,
    onPause: (Lifecycle.Event) -> Unit,
    onStop: (Lifecycle.Event) -> Unit,
    onDestroy: (Lifecycle.Event) -> Unit,
    onAny: (Lifecycle.Event) -> Unit,
): DisposableEffectResult {
    val observer =
        LifecycleEventObserver { source, event ->
            dispatchLifecycleEvent(
                source = source,
                event = event,
                onCreate = onCreate,
                onStart = onStart,
                onResume = onResume,
                onPause = onPause,
                onStop = onStop,
                onDestroy = onDestroy,
                onAny = onAny,
            )
        }

    // addObserver brings a new observer up to the owner's current state, so an owner that is
    // already resumed delivers ON_CREATE, ON_START and ON_RESUME straight away.
    lifecycleOwner.lifecycle.addObserver(observer)

    // Returned as the effect's dispose result, which pairs each addObserver with exactly one
    // removeObserver.
    return LifecycleObserverHandle(
        lifecycleOwner = lifecycleOwner,
        observer = observer,
    )
}

private fun dispatchLifecycleEvent(
    source: LifecycleOwner,
    event: Lifecycle.Event,
    onCreate: (Lifecycle.Event) -> Unit,
    onStart: (Lifecycle.Event) -> Unit,
    onResume: (Lifecycle.Event) -> Unit,
    onPause: (Lifecycle.Event) -> Unit,
    onStop: (Lifecycle.Event) -> Unit,
    onDestroy: (Lifecycle.Event) -> Unit,
    onAny: (Lifecycle.Event) -> Unit,
) {
    // Each event calls its specific callback, and onAny runs alongside it for every event.
    when (event) {
        Lifecycle.Event.ON_CREATE -> onCreate(event)
        Lifecycle.Event.ON_START -> onStart(event)
        Lifecycle.Event.ON_RESUME -> onResume(event)
        Lifecycle.Event.ON_PAUSE -> onPause(event)
        Lifecycle.Event.ON_STOP -> onStop(event)
        Lifecycle.Event.ON_DESTROY -> onDestroy(event)
        // Listing ON_ANY keeps the when exhaustive; there is no specific callback for it, and
        // onAny still runs below.
        Lifecycle.Event.ON_ANY -> Unit
    }
    onAny(event)
}

/**
 * An empty input gives an empty result. Archived and spam flags are independent: a conversation
 * with isArchived=true and isSpam=true passes both the ARCHIVED and REPORTED filters but fails
 * INBOX.
 */
internal fun filterByFolderMode(
    conversations: List<ConversationMessage>,
    folderMode: FolderMode,
): List<ConversationMessage> =
    when (folderMode) {
        FolderMode.INBOX -> conversations.filter { !it.isArchived && !it.isSpam }
        FolderMode.ARCHIVED -> conversations.filter { it.isArchived }
        FolderMode.REPORTED -> conversations.filter { it.isSpam }
    }

/**
 * Launches the app whose package name is stored in the string resources. If it is not
 * installed on this device, shows a short critical snackbar instead.
 */
internal fun launchAppOrShowSnackbar(
    context: Context,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // getLaunchIntentForPackage returns null when the package is not installed or has no
    // launchable activity, which sends control to the snackbar branch.
    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.getString(StringResources.launchPackageName))
    if (launchIntent != null) {
        // NEW_TASK is required because context may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntent)
        return
    }
    // showSnackbar suspends until the snackbar is dismissed, so it runs in the caller's scope
    // instead of blocking.
    scope.launch {
        snackbarHostState.showSnackbar(
            InboxSnackbarVisuals(
                message = context.getString(StringResources.appNotInstalledMessage),
                snackbarType = SnackbarType.CRITICAL,
                actionLabel = null,
                duration = SnackbarDuration.Short,
            ),
        )
    }
}

internal fun openPlayStoreListing(context: android.content.Context) {
    val browserIntent =
        Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("market://details?id=com.galvedex.postlet")
        }

    context.startActivity(browserIntent)
}
