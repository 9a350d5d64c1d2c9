/*
 * Suspending helper that clears notifications through the view model's notification DAO.
 */
package app.fileupload

internal suspend fun HomeViewModel.collectContactsListShown() {
    newColleagueDao.clearNotifications()
}
