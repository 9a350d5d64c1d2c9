/*
 * Writes a sync marker's two bounds into the shared preferences under the keys given at
 * construction, where SyncMarkerReader reads them back.
 */
package app.sync

/**
 * Stores a marker's bounds under [minMarkerKey] and [maxMarkerKey].
 */
class SyncMarkerWriter(
    private val daoFactory: SyncMarkerDaoFactory,
    private val minMarkerKey: String,
    private val maxMarkerKey: String
) {
    /**
     * Both bounds go through one editor, so they are stored together; the reader returns null
     * unless both keys exist.
     */
    operator fun invoke(marker: SyncMarker) {
        daoFactory.preferences.edit()
            .putLong(minMarkerKey, marker.min)
            .putLong(maxMarkerKey, marker.max)
            .apply()
    }
}
