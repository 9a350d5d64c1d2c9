package app.di

import markers.SyncMarkerDaoFactory

/**
 * Provides the sync marker DAO factory backed by the shared preferences.
 */
internal val SharedPrefsDefinition: ModuleDefinition = {
    single {
        // One factory instance serves all consumers; its argument is resolved by type.
        SyncMarkerDaoFactory(get())
    }
}
