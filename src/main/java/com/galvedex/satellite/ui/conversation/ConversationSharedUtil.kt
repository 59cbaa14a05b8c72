/*
 * Creates a SatelliteViewModel and offers back-press and attachment checks for the conversation
 * screens. The view model is scoped to the activity that findActivity returns. If there is none,
 * it falls back to the composition's current store owner. The attachment checks are extensions on
 * a Compose snapshot list of URIs.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galvedex.satellite.data.SatelliteRepository
import com.galvedex.satellite.ui.SatelliteViewModel
import com.galvedex.satellite.util.ViewModelInitializer
import di.NavigationHolder

@Composable
internal fun activitySatelliteViewModel(context: Context): SatelliteViewModel {
    // The lambda builds the repository from the api, database and preferences held by the
    // NavigationHolder singleton.
    val factory = ViewModelInitializer(
        modelClass = SatelliteViewModel::class
    ) {
        NavigationHolder.instance.let { holder ->
            SatelliteViewModel(
                repository = SatelliteRepository(
                    api = holder.api, db = holder.database, preferences = holder.preferences
                )
            )
        }
    }
    // Prefer the hosting activity so the view model is shared across the whole conversation flow
    val owner: ViewModelStoreOwner = findActivity(context) ?: checkNotNull(LocalViewModelStoreOwner.current)
    // The view model is stored per owner, so recompositions with the same owner get back the same
    // instance.
    return viewModel<SatelliteViewModel>(
        viewModelStoreOwner = owner,
        factory = factory,
        extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )
}

internal fun triggerBackPress(context: Context) {
    // Does nothing when findActivity returns null.
    findActivity(context)?.onBackPressedDispatcher?.onBackPressed()
}

// At most 25 attachments per message
internal fun SnapshotStateList<Uri>.isWithinAttachmentCountLimit(): Boolean =
    size <= 25

// Combined attachment size may not exceed 20,000,000 bytes
internal fun SnapshotStateList<Uri>.isWithinSizeLimit(context: Context): Boolean =
    totalSize(this, context) <= 20_000_000L

/**
 * Repeats the count and size checks, but also rejects an empty list. Zero URIs fail, and so do
 * three URIs totalling 20,000,001 bytes.
 */
internal fun SnapshotStateList<Uri>.isValidAttachmentSelection(context: Context): Boolean =
    isNotEmpty() && isWithinAttachmentCountLimit() && totalSize(this, context) <= 20_000_000L
