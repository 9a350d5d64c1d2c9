package app.sync

/**
 * Reads the marker stored under [minMarkerKey] and [maxMarkerKey]; null when none is stored.
 */
class SyncMarkerReader(
    private val daoFactory: SyncMarkerDaoFactory,
    private val minMarkerKey: String,
    private val maxMarkerKey: String
) {
    operator fun invoke(): SyncMarker? {
        val preferences = daoFactory.preferences
        if (!preferences.contains(minMarkerKey) || !preferences.contains(maxMarkerKey)) return null
        return SyncMarker(preferences.getLong(minMarkerKey, Long.MIN_VALUE), preferences.getLong(maxMarkerKey, Long.MIN_VALUE))
    }
}
