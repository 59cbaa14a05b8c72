/*
 * Reads and writes boolean flags in one app-wide Preferences DataStore, keyed by plain strings;
 * reads return a Flow that re-emits on every change.
 */
package com.galvedex.satellite.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps one DataStore per process for this file name.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferencesDataStore")

fun Context.readBoolFromPrefFlow(
    key: String,
): Flow<Boolean> = dataStore
    .data
    .map {
        val prefsKey = booleanPreferencesKey(key)
        // A key that was never written reads as false, so absent and false look the same.
        it[prefsKey] ?: false
    }

suspend fun Context.writeBoolToPref(
    key: String,
    value: Boolean,
) {
    // Suspends until the new value is stored.
    dataStore.edit {
        val prefsKey = booleanPreferencesKey(key)
        it[prefsKey] = value
    }
}
