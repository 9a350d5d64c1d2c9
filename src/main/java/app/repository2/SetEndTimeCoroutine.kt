package app.repository2

/**
 * Coroutine to write the end time to the database.
 *
 * @param repository The [TimeTrackingRepository] to give access to
 * the [TimeTrackingDao].
 * @param endTime The end time to set.
 */
class SetEndTimeCoroutine(
    private val repository: TimeTrackingRepository,
    private val endTime: Long
) {
    /**
     * Coroutine to write the end time to the database.
     */
    suspend fun execute() {
        // Suspends, so it must run inside a coroutine; endTime is passed to the DAO unchanged.
        repository.timeTrackingDao.deleteBookmark(endTime)
    }
}
