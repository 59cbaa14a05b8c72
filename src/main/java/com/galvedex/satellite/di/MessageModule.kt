/*
 * Registers the message feature in Koin: a MessageAPI singleton built from the container's
 * Retrofit, a MessageRepository singleton, and a MessageViewModel.
 */
package com.galvedex.satellite.di

import com.galvedex.satellite.data.MessageRepository
import com.galvedex.satellite.data.remote.MessageAPI
import com.galvedex.satellite.ui.conversation.MessageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Builds a new MessageAPI on each call; inside the module it runs once because the definition is
 * single.
 */
fun createMessageAPI(retrofit: Retrofit): MessageAPI {
	return MessageAPI(retrofit)
}

private val messageModule: Module = module {
	// Network
	single<MessageAPI> { createMessageAPI(get()) }
	// Repositories
	single<MessageRepository> { MessageRepository(get(), get()) }
	// ViewModels
	viewModel<MessageViewModel> { MessageViewModel() }
}

fun getMessageModule() = messageModule
