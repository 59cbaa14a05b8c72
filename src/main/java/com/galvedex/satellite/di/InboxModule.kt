/*
 * Defines the Koin module that registers InboxRepository as a singleton and InboxViewModel as a
 * view model. Each registration is wrapped so that a thrown exception is logged instead of
 * propagating.
 */
package com.galvedex.satellite.di

import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.data.InboxRepository
import com.galvedex.satellite.ui.inbox.InboxViewModel
import com.galvedex.satellite.util.AppLog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val inboxModule: Module = module {
	// Repositories
	try {
		// The two get() calls are resolved from the container when the repository is first
		// requested.
		single<InboxRepository> { InboxRepository(get(), get()) }
	} catch (e: Exception) {
		SatelliteLibrary.getLogger()?.logError(AppLog.getTag(), e.message)
	}
	// ViewModels
	try {
		viewModel<InboxViewModel> { InboxViewModel() }
	} catch (e: Exception) {
		SatelliteLibrary.getLogger()?.logError(AppLog.getTag(), e.message)
	}
}

fun getInboxModule() = inboxModule
