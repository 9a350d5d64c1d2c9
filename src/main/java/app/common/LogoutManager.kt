package app.common

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.webkit.WebStorage
import app.channel.ResponseMapper
import app.error.ErrorHandler
import app.persistence.dao.SessionDao
import app.push.NotificationFactory
import app.repository2.RefreshController
import app.sync.AttachmentUploadManager
import app.sync.UploadManager
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.reisser.engage.android.R
import di.WebSocketConnection
import kf.w_2
import m4.n_2
import q2.j_2

/**
 * Logs the user out and clears the local session state.
 */
class LogoutManager(
    val apiInterface: CoyoApiInterface,
    val serviceStarter: WebSocketConnection,
    val sharedPrefsStorage: SessionPrefs,
    val errorHandler: ErrorHandler,
    val fileTransferManager: AttachmentUploadManager,
    val fileUploader: UploadManager,
    val webStorage: WebStorage,
    val syncMarkerDao: SessionDao,
    val coyoMemoryDatabase: CoyoMemoryDatabase,
    val context: Context,
    val notifier: NotificationFactory,
    val invalidationTracker: RefreshController
) {
    /**
     * Invalidates the current session on the server and hands the result to the logout actions.
     */
    fun requestLogout(isNotification: Boolean, deleteUnsyncedTasks: Boolean) =
        // WebView-Session oder Token auf dem Server invalidieren
        (if (sharedPrefsStorage.isWebLogin()) {
            // Exactly one server call is made, chosen by the stored login type.
            apiInterface.webLogout()
        } else {
            apiInterface.tokenLogout()
        }).k(ResponseMapper.successMapper)
            .i(LogoutSuccessAction(this, deleteUnsyncedTasks))
            .h(LogoutErrorAction(isNotification, this, deleteUnsyncedTasks))

    /**
     * Stops the services and file transfers and, while still logged in, clears all stored data
     * (web storage, database, shared preferences, sync markers and cache files).
     *
     * @param asTask Whether to show the offline hint notification after clearing the data
     * @param isFullUserLogout Whether the app lock credentials are deleted as well
     */
    fun performLogout(asTask: Boolean = false, isFullUserLogout: Boolean = false) {
        // Sperrpassword löschen
        if (isFullUserLogout) {
            // These credentials are removed even when no session is logged in, because this block
            // sits outside the isLoggedIn check.
            sharedPrefsStorage.preferences.apply {
                (d("key_encrypted_lock_password", "") as xa.e_2).a()
                (d("key_encrypted_iv", "") as xa.e_2).a()
                (d("key_encrypted_salt", "") as xa.e_2).a()
                (d("key_users_password_complexity", "") as xa.e_2).a()
                (a("key_biometric_unlock_enabled", false) as xa.e_2).a()
                (b("key_user_invalid_app_unlock_attempts", xa.f_2.c) as xa.e_2).a()
            }
        }

        // Unbinding, cancelling transfers and resetting the refresh fields run on every call,
        // whatever the login state.
        serviceStarter.unbind()

        // Abort file transfers
        val workManager = fileTransferManager.workManager as n_2
        val cancelAllWork = v4.d_2(workManager)
        (workManager.d as x4.b_2).a.execute(cancelAllWork)

        fileUploader.reset()
        errorHandler.clear()

        invalidationTracker.refreshInterval = Long.MAX_VALUE
        invalidationTracker.lastRefresh = 0L

        // Nur löschen wenn wir noch eingeloggt sind
        if (sharedPrefsStorage.isLoggedIn()) {
            // WebView-Speicher löschen
            webStorage.deleteAllData()

            coyoMemoryDatabase.c()

            sharedPrefsStorage.apply {
                clearSession()

                clearGlobalPermissions()

                clearContactSyncMarkers()
                clearChannelSyncMarkers()
            }

            // Sync-Markers löschen
            syncMarkerDao.clearSessions()

            // Cachedaten auf jeden Fall löschen
            val cacheDir = context.cacheDir
            // deleteRecursively also removes cacheDir itself and keeps going after failures. Its
            // false result is ignored here.
            cacheDir.deleteRecursively()

            // The hint is only posted after the data has been cleared, and only when a session was
            // logged in.
            if (asTask) {
                val title = context.getString(R.string.local_notification_offline_hint_title)

                val body = context.getString(R.string.local_notification_offline_hint_subtitle)

                val action: PendingIntent = notifier.createPendingIntent(
                    context,
                    101010,
                    MainActivity::class.java,
                    w_2(Bundle.EMPTY),
                )

                val channelId = context.getString(R.string.default_notification_channel_id)

                androidx.core.app.b_2(context).a(
                    100,
                    notifier.buildNotification(
                        context,
                        channelId,
                        title,
                        body,
                        action,
                    ).i(
                        j_2().apply {
                            d(body ?: "")
                        }
                    ).a(),
                )
            }
        }
    }
}
