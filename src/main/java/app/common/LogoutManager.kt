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
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.messaging.RemoteMessage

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
    /** The logout the menus and the lock screen start: [requestLogout]. */
    fun logout(isNotification: Boolean, deleteUnsyncedTasks: Boolean) = requestLogout(isNotification, deleteUnsyncedTasks)

    fun requestLogout(isNotification: Boolean, deleteUnsyncedTasks: Boolean) =
        // WebView-Session oder Token auf dem Server invalidieren
        (if (sharedPrefsStorage.isWebLogin()) {
            // Exactly one server call is made, chosen by the stored login type.
            apiInterface.webLogout()
        } else {
            apiInterface.tokenLogout()
        }).flatMap(ResponseMapper.successMapper as io.reactivex.functions.Function<retrofit2.Response<Void>, io.reactivex.SingleSource<Any?>>)
            .doOnSuccess(LogoutSuccessAction(this, deleteUnsyncedTasks))
            .doOnError(LogoutErrorAction(isNotification, this, deleteUnsyncedTasks))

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
            RxSharedPreferences.create(sharedPrefsStorage.preferences).apply {
                getString("key_encrypted_lock_password", "").delete()
                getString("key_encrypted_iv", "").delete()
                getString("key_encrypted_salt", "").delete()
                getString("key_users_password_complexity", "").delete()
                getBoolean("key_biometric_unlock_enabled", false).delete()
                getInteger("key_user_invalid_app_unlock_attempts", 0).delete()
            }
        }

        // Unbinding, cancelling transfers and resetting the refresh fields run on every call,
        // whatever the login state.
        serviceStarter.unbind()

        // Abort file transfers
        fileTransferManager.workManager.cancelAllWork()

        fileUploader.reset()
        errorHandler.clear()

        invalidationTracker.refreshInterval = Long.MAX_VALUE
        invalidationTracker.lastRefresh = 0L

        // Nur löschen wenn wir noch eingeloggt sind
        if (sharedPrefsStorage.isLoggedIn()) {
            // WebView-Speicher löschen
            webStorage.deleteAllData()

            coyoMemoryDatabase.clearAllTables()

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
                    RemoteMessage(Bundle.EMPTY),
                )

                val channelId = context.getString(R.string.default_notification_channel_id)

                NotificationManagerCompat.from(context).notify(
                    100,
                    notifier.buildNotification(
                        context,
                        channelId,
                        title,
                        body,
                        action,
                    ).setStyle(
                        NotificationCompat.BigTextStyle().also {
                            it.bigText(body ?: "")
                        }
                    ).build(),
                )
            }
        }
    }
}

/** The earliest time of the next refresh; Long.MAX_VALUE holds refreshes off. */
private var RefreshController.refreshInterval: Long
    get() = nextAllowedRefreshTime
    set(value) {
        nextAllowedRefreshTime = value
    }

/** The time of the last refresh; 0 counts as never refreshed. */
private var RefreshController.lastRefresh: Long
    get() = lastRefreshTime
    set(value) {
        lastRefreshTime = value
    }
