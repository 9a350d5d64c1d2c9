/*
 * Posts the server's unseen-notification check into notificationsStatus; postValue allows
 * off-main-thread callers.
 */
package app.fileupload

internal suspend fun HomeViewModel  .fetchNotificationsStatus() {
    notificationsStatus.postValue(notificationRepository.checkForUnseenNotificationFromServer())
}
