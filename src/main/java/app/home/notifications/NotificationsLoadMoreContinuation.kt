/*
 * Requests a notification page, using the synced cache count divided by ten as the page index.
 */
package app.home.notifications

import app.repository2.NoOpAction

suspend fun loadMoreNotifications(viewModel: NotificationsViewModel) {
    with(viewModel) {
        notificationRepository.getPagedNotifications(
            page = notificationRepository.cache.countSynced() / 10,
            forceLoad = false,
            onSuccess = NoOpAction,
        )
    }

}
