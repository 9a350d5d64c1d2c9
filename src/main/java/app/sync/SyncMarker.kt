package app.sync

/**
 * Bounds of the updatedIds already synced: [min] the oldest, [max] the newest. Long.MIN_VALUE
 * stands for a bound that no sync has set yet.
 */
data class SyncMarker(val min: Long, val max: Long) {
    val minUpdatedId: Long get() = min
    val maxUpdatedId: Long get() = max

    /** The newest updatedId synced, from which the next sync resumes. */
    val updatedId: Long get() = max
}

/**
 * The range after a sync: the updatedIds of [items] widened by the previous bounds, which are
 * dropped when [reset] is true (or unset).
 */
fun calculateSyncRange(min: Long?, max: Long?, items: List<UpdatableItem>, reset: Boolean): Pair<Long, Long> {
    val ids = items.map { it.updatedId }
    val oldMin = if (reset) null else min?.takeIf { it != Long.MIN_VALUE }
    val oldMax = if (reset) null else max?.takeIf { it != Long.MIN_VALUE }
    return Pair(
        (ids + listOfNotNull(oldMin)).minOrNull() ?: Long.MIN_VALUE,
        (ids + listOfNotNull(oldMax)).maxOrNull() ?: Long.MIN_VALUE
    )
}
