/*
 * Registers one SessionPrefs whose preferences, Moshi and resources dependencies Koin resolves by
 * type.
 */
package app.di

import app.channel.store.SessionPrefs

/**
 * Provides the session preferences.
 */
internal val PreferencesDefinition: ModuleDefinition = {
    single {
        SessionPrefs(
            preferences = get(),
            moshi = get(),
            resources = get()
        )
    }
}
