package app.common

import io.reactivex.functions.Consumer

/** After the server ended the session: clears the local session and data. */
class LogoutSuccessAction(
    private val logoutManager: LogoutManager,
    private val deleteUnsyncedTasks: Boolean
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        logoutManager.performLogout(asTask = false, isFullUserLogout = deleteUnsyncedTasks)
    }
}

/**
 * When the server could not be reached or refused: the local session is cleared all the same; a
 * logout started from a notification posts the offline hint.
 */
class LogoutErrorAction(
    private val isNotification: Boolean,
    private val logoutManager: LogoutManager,
    private val deleteUnsyncedTasks: Boolean
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        logoutManager.performLogout(asTask = isNotification, isFullUserLogout = deleteUnsyncedTasks)
    }
}
