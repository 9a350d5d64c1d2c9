package app.di

import app.sync.SyncMarkerDaoFactory

/**
 * Provides the sync marker DAO factory backed by the shared preferences.
 */
internal val SharedPrefsDefinition: ModuleDefinition = {
    single {
        // One factory instance serves all consumers; its argument is resolved by type.
        SyncMarkerDaoFactory(get())
    }
}
