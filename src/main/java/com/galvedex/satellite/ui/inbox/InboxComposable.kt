/*
 * Builds the inbox screen's Compose pieces: a chip that opens a dropdown for switching between the
 * Inbox, Archived and Reported folders, an upsell banner with two variants, an empty-inbox screen
 * and a blocked-access screen. The folder menu's open state is a saveable boolean that the chip
 * toggles and each menu item collapses after passing the chosen FolderMode to the caller. The
 * banner's visibility comes from the caller's flags plus a "zrmUpsellSeen" preference that is read
 * as a lifecycle-aware flow and written once the user acts on or dismisses the banner. Most user
 * actions also notify Satellite.globalEventListener when one is set.
 */
package com.galvedex.satellite.ui.inbox

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.galvedex.android.constellation.lib.compose.m3.banner.BannerType
import com.galvedex.satellite.model.BlockedError
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.ui.compose.BrandHeartIcon
import com.galvedex.satellite.ui.compose.BrandedStyledFilledButton
import com.galvedex.satellite.ui.conversation.findActivity
import com.galvedex.satellite.util.logToRemote
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.readBoolFromPrefFlow
import com.galvedex.satellite.util.writeBoolToPref
import satellite.Satellite
import satellite.StringResources
import app.banner.showBanner
import buttonstyle.ButtonConfig
import filterchip.StyledElevatedFilterChip
import resources.ReviewNavIds
import app.theme4.ConstellationTheme as AppTheme
import ui.menu.StyledDropdownMenuItem
import kotlinx.coroutines.launch

/**
 * Uses rememberSaveable, so an open menu stays open when the activity is recreated, for example
 * after a rotation.
 */
@Composable
private fun createExpandedState(): MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }

/**
 * Reads and writes the state's value unchanged; it only gives the menu calls a clearer name.
 */
private var MutableState<Boolean>.isExpanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<Boolean>.collapse() {
    isExpanded = false
}

/**
 * Each item runs its own handler with the same callback and state, so every choice both reports
 * the folder and closes the menu.
 */
@Composable
private fun ColumnScope.InboxFabMenuContent(
    onFolderUpdated: (FolderMode) -> Unit,
    showMenu: MutableState<Boolean>,
) {
    StyledDropdownMenuItem(
        text = stringResource(id = StringResources.menu_item_inbox),
        onClick = { onInboxMenuClick(onFolderUpdated, showMenu) }
    )
    StyledDropdownMenuItem(
        text = stringResource(id = StringResources.menu_item_archived),
        onClick = { onArchivedMenuClick(onFolderUpdated, showMenu) }
    )
    StyledDropdownMenuItem(
        text = stringResource(id = StringResources.menu_item_reported),
        onClick = { onReportedMenuClick(onFolderUpdated, showMenu) }
    )
}

/**
 * The folder is reported before the menu closes, and the global listener is told last; with no
 * listener set, that last step does nothing.
 */
private fun onInboxMenuClick(onFolderUpdated: (FolderMode) -> Unit, showMenu: MutableState<Boolean>) {
    onFolderUpdated(FolderMode.INBOX)
    showMenu.collapse()
    Satellite.globalEventListener?.onInboxFolderSelected()
}

private fun onArchivedMenuClick(onFolderUpdated: (FolderMode) -> Unit, showMenu: MutableState<Boolean>) {
    onFolderUpdated(FolderMode.ARCHIVED)
    showMenu.collapse()
    Satellite.globalEventListener?.onArchivedFolderSelected()
}

private fun onReportedMenuClick(onFolderUpdated: (FolderMode) -> Unit, showMenu: MutableState<Boolean>) {
    onFolderUpdated(FolderMode.REPORTED)
    showMenu.collapse()
    Satellite.globalEventListener?.onReportedFolderSelected()
}

/**
 * Flips the flag, so a second tap on the chip closes a menu that is already open.
 */
private fun MutableState<Boolean>.toggle() {
    isExpanded = !isExpanded
}

/**
 * A FAB shaped chip that opens a menu to switch between the Inbox, Archived and Reported folders.
 */
@Composable
fun InboxFab(
    modifier: Modifier = Modifier,
    folderMode: FolderMode,
    onFolderUpdated: (FolderMode) -> Unit
) {
    // The chip and the dropdown share this one state, so the chip's icon shows whether the menu is
    // open.
    val showMenu = createExpandedState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Sits in the same Box as the chip so the menu opens from it; a tap outside or a back
        // press calls onDismissRequest, which collapses it.
        DropdownMenu(
            expanded = showMenu.isExpanded,
            onDismissRequest = { showMenu.collapse() },
            modifier = Modifier.background(AppTheme.backgrounds.neutral),
        ) {
            InboxFabMenuContent(onFolderUpdated, showMenu)
        }

        // The label follows the folder the caller passes in, not the last menu choice, so it
        // changes only when the caller updates folderMode.
        val labelText = when (folderMode) {
            FolderMode.INBOX -> stringResource(StringResources.chip_label_inbox)
            FolderMode.ARCHIVED -> stringResource(StringResources.chip_label_archived)
            FolderMode.REPORTED -> stringResource(StringResources.chip_label_reported)
        }

        // Never shown as selected; only the icon flag follows the menu's expansion.
        StyledElevatedFilterChip(
            selected = false,
            onClick = { showMenu.toggle() },
            label = labelText,
            selectedIcon = showMenu.isExpanded,
        )
    }
}

/**
 * Shows one of the two ZRM upsell banners.
 */
@Composable
fun InboxZrmNotice(
    snackbarHostState: SnackbarHostState,
    hasComeFromOutreach: Boolean?,
    zrmFeatureAndUsageTracking: Boolean?,
    latestTccVersion: Result<*>?,
) {
    // Needed for the preference flow, for starting the action and for marking the upsell seen.
    val context = LocalContext.current
    // Keyed on latestTccVersion: a change in that value creates a new state, so a banner closed
    // with Cancel shows again, for example when the value goes from null (hidden) to a loaded
    // Result (shown).
    val showBanner = remember(latestTccVersion) { mutableStateOf(latestTccVersion != null) }
    val coroutineScope = rememberCoroutineScope()
    // Starts as false until the preference flow emits, and updates after markZrmUpsellSeen writes
    // the same key.
    val zrmUpsellSeen by context.readBoolFromPrefFlow("zrmUpsellSeen").collectAsStateWithLifecycle(
        false
    )

    // Branches are tried in order, so the first match wins: with hasComeFromOutreach = true,
    // zrmFeatureAndUsageTracking = false and the flag not yet seen, only the final else branch
    // shows a banner.
    when {
        hasComeFromOutreach.isNotTrue() -> {
            // Only show ZRM upsell if the user has come from outreach
        }
        zrmFeatureAndUsageTracking == null -> {
            // Hide upsell until value is fetched
        }
        zrmUpsellSeen -> {
            // Hide upsell if user has seen it before
        }
        // The earlier null branch lets the compiler treat this as a plain Boolean; true picks the
        // variant whose action runs launchAppOrShowSnackbar.
        zrmFeatureAndUsageTracking -> {
            InboxZrmUpsellBanner(
                titleRes = StringResources.zrm_upsell_title,
                messageRes = StringResources.zrm_upsell_message,
                onActionButtonClick = {
                    launchAppOrShowSnackbar(context, coroutineScope, snackbarHostState)
                    Satellite.globalEventListener?.onZrmNoticeAction()
                },
                showBanner = showBanner,
            )
        }
        else -> {
            // Reached when the tracking flag is false; the action calls openPlayStoreListing
            // instead.
            InboxZrmUpsellBanner(
                showBanner = showBanner,
                titleRes = StringResources.zrm_store_title,
                messageRes = StringResources.zrm_store_message,
                onActionButtonClick = {
                    openPlayStoreListing(context)
                    Satellite.globalEventListener?.onZrmNoticeAction()
                }
            )
        }
    }
}

/**
 * null and false both count as not true, so an outreach flag that has not loaded yet hides the
 * banner.
 */
private fun Boolean?.isNotTrue() = this != true

/**
 * Upsell banner; closing it or tapping its action marks the upsell as seen.
 */
@Composable
fun InboxZrmUpsellBanner(
    modifier: Modifier = Modifier,
    showBanner: MutableState<Boolean>,
    titleRes: Int,
    messageRes: Int,
    onActionButtonClick: () -> Unit
) {
    // Captured at composition so the click lambdas can write the seen preference later.
    val context = LocalContext.current
    // The caller owns this flag, so InboxZrmNotice can reset it when its key changes.
    if (showBanner.value) {
        // Only the secondary action clears showBanner; both actions mark the upsell seen, and
        // InboxZrmNotice reads that key to stop drawing the banner.
        showBanner(
            stringResource(titleRes) + "\n" + stringResource(messageRes),
            BannerType.Info,
            modifier = modifier,
            primaryLabel = stringResource(id = ReviewNavIds.banner_action_text),
            secondaryLabel = stringResource(StringResources.cancel),
            onPrimaryAction = {
                context.markZrmUpsellSeen()
                onActionButtonClick()
            },
            onSecondaryAction = {
                showBanner.value = false
                context.markZrmUpsellSeen()
                Satellite.globalEventListener?.onZrmNoticeDismissed()
            },
        )
    }
}

/**
 * The write runs in the activity's lifecycleScope, not the banner's coroutine scope, so it is not
 * cancelled when the banner leaves composition; if no activity is found, nothing is written.
 */
private fun Context.markZrmUpsellSeen() {
    findActivity()?.let { activity ->
        activity.lifecycleScope.launch {
            writeBoolToPref("zrmUpsellSeen", true)
        }
    }
}

/**
 * Shown for an empty inbox; the call-to-action's behaviour is supplied entirely by the caller
 * through onEmptyCtaClick.
 */
@Composable
fun InboxAllEmptyScreen(
    modifier: Modifier = Modifier,
    onEmptyCtaClick: () -> Unit
) {
    // verticalScroll lets the icon, texts and button scroll when they are taller than the screen,
    // for example in landscape or with large fonts.
    Column(
        modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.loose)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrandHeartIcon()
        Spacer(Modifier.size(AppTheme.spacing.loose))
        Text(stringResource(StringResources.empty_inbox_title), style = AppTheme.typography.headingSmall)
        Spacer(Modifier.size(AppTheme.spacing.tighter))
        Text(
            stringResource(StringResources.empty_inbox_message),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
        Spacer(Modifier.size(AppTheme.spacing.loose))
        BrandedStyledFilledButton(
            onClick = onEmptyCtaClick,
            modifier = Modifier.fillMaxWidth(),
            state = ButtonConfig(stringResource(StringResources.empty_inbox_cta))
        )
    }
}

/**
 * Shown when the inbox is unavailable for the user.
 *
 * 1) The user is not authorized. Offer a retry, which re-runs the logged-in check.
 * 2) Access is forbidden. Offer to e-mail support.
 * 3) A server error occurred. No action is offered.
 */
@Composable
fun InboxBlockedScreen(e: BlockedError?) {
    // The scope runs the retry; the context is needed to start the e-mail activity.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null error gives an empty title and body and, further down, no button.
        val title =
            when (e) {
                BlockedError.UNAUTHORIZED -> stringResource(StringResources.blocked_unauthorized_title)
                BlockedError.FORBIDDEN -> stringResource(StringResources.blocked_forbidden_title)
                BlockedError.SERVER_ERROR -> stringResource(StringResources.blocked_server_error_title)
                null -> {
                    ""
                }
            }
        Text(
            title,
            style = AppTheme.typography.headingSmall,
        )
        Spacer(Modifier.size(AppTheme.spacing.tighter))

        val body =
            when (e) {
                BlockedError.UNAUTHORIZED -> stringResource(StringResources.blocked_unauthorized_message)
                BlockedError.FORBIDDEN -> stringResource(StringResources.blocked_forbidden_message)
                BlockedError.SERVER_ERROR -> stringResource(StringResources.blocked_server_error_message)
                null -> {
                    ""
                }
            }
        Text(
            body,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.default)
        )

        Spacer(Modifier.size(AppTheme.spacing.loose))

        // Only UNAUTHORIZED and FORBIDDEN offer a button, matching cases 1 and 2 of the KDoc.
        when (e) {
            BlockedError.UNAUTHORIZED -> {
                // The check is invoked inside a coroutine from this screen's scope and skipped
                // when Satellite.loggedInCheck is null.
                BrandedStyledFilledButton(
                    onClick = {
                        coroutineScope.launch {
                            // Re-run the logged-in check.
                            Satellite.loggedInCheck?.invoke()
                        }
                    },
                    state = ButtonConfig(stringResource(StringResources.blocked_unauthorized_button)),
                )
            }
            BlockedError.FORBIDDEN -> {
                BrandedStyledFilledButton(
                    onClick = {
                        try {
                            // startActivity throws ActivityNotFoundException when no app on the
                            // device can handle a mailto link.
                            openSupportEmail(context)
                        } catch (e: ActivityNotFoundException) {
                            // The failure is only logged remotely; the user gets no message and
                            // the button stays as it was.
                            logToRemote(currentCallerLocation(), "Activity not found: $e")
                        }
                    },
                    state = ButtonConfig(stringResource(StringResources.blocked_forbidden_button)),
                )
            }
            // The server error case shows the title and message only.
            BlockedError.SERVER_ERROR -> { /* No action offered */
            }
            null -> {}
        }
    }
}

/**
 * ACTION_SENDTO with a mailto URI limits the chooser to e-mail apps; the address is read from
 * string resources on each call.
 */
private fun openSupportEmail(context: Context) {
    val sendToIntent =
        Intent(Intent.ACTION_SENDTO).apply {
            // The result is "mailto:" followed by the resource address, with no subject or body
            // added.
            data = Uri.parse("mailto:${context.getString(StringResources.support_email_address)}")
        }
    // Called inside InboxBlockedScreen's try block, which catches the exception when no app can
    // handle the intent.
    context.startActivity(sendToIntent)
}
