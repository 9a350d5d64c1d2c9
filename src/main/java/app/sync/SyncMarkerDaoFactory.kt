package app.sync

import android.content.SharedPreferences

/**
 * Keeps the sync markers in the shared preferences, each bound under its own key.
 */
class SyncMarkerDaoFactory(val preferences: SharedPreferences) {
    /** Reader of the contact marker. */
    fun markerReader() = SyncMarkerReader(this, "contact-sync-marker-min", "contact-sync-marker-max")

    fun create() = markerReader()
}
