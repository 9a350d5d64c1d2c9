package app.repository2

import app.model.TimeTrackingEntity

/**
 * Coroutine to write the start time to the database.
 *
 * @param repository The [TimeTrackingRepository] to give access to
 * the [TimeTrackingDao].
 * @param startTime The start time to set.
 */
class SetStartTimeCoroutine(
    private val repository: TimeTrackingRepository,
    private val startTime: Long
) {

    /**
     * Coroutine to write the start time to the database.
     */
    fun execute() {
        // Not a suspend function, so the DAO call runs on the caller's thread; the entity's other
        // two fields are 0.
        repository.timeTrackingDao.findRowId(TimeTrackingEntity(0, startTime, 0))
    }
}
