/*
 * Collects the app's Koin modules into one list returned by getModules: a database singleton built
 * from the Android context, plus the network, inbox and message modules.
 */
package com.galvedex.satellite.di

import com.galvedex.satellite.data.local.SatelliteDatabase
import database.DatabaseFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val databaseModule: Module = module {
	single<SatelliteDatabase> { DatabaseFactory.getDatabase(androidContext()) }
}

private val modules = listOf(databaseModule, getNetworkModule(), getInboxModule(), getMessageModule())

fun getModules() = modules
