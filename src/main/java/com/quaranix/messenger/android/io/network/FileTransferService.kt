/*
 * Android service that keeps itself in the foreground with an ongoing, low-importance
 * notification. onCreate creates the binder and, on Android O and later, registers the
 * notification channel before the first notification is posted. onStartCommand posts the
 * notification again on every start and stops the service when the intent carries the
 * "stop-command" extra. Channel creation and the notification builder both read the same channel
 * id resource, so they always refer to the same channel. Binding returns a LocalBinder that has no
 * members.
 */
package com.quaranix.messenger.android.io.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.push.NotificationFactory
import com.quaranix.reisser.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.core.app.NotificationCompat
import app.sync.AttachmentUploadManager

class FileTransferService : Service(), KoinComponent {

    private val notificationHelper: NotificationFactory by inject()

    /**
     * Set in onCreate; onBind can return it because the platform always calls onCreate before
     * onBind.
     */
    private lateinit var binder: LocalBinder
    private val transferManager: AttachmentUploadManager by inject()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = LocalBinder()
        // NotificationChannel exists only from API 26. Below that, no channel is made and
        // showForegroundNotification does nothing, so the service never enters the foreground on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager =
                this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                resources.getString(R.string.transfer_files_notification_channel_id),
                resources.getString(R.string.transfer_files_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = resources.getString(R.string.transfer_files_channel_description)
            channel.setShowBadge(true)
            // Creating a channel with an id that already exists does not add a second one, so
            // repeated service creation keeps a single channel.
            notificationManager.createNotificationChannel(channel)
        }
        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the stop check, so a stop request still puts the service in the foreground
        // briefly before stopSelf.
        showForegroundNotification()
        if (intent?.getBooleanExtra("stop-command", false) == true) {
            stopSelf()
        }
        // START_STICKY lets the system restart the service after it is killed. The restart can
        // come with a null intent, which the ?. check treats as no stop request.
        return START_STICKY
    }

    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = NotificationCompat.Builder(
                this,
                resources.getString(R.string.transfer_files_notification_channel_id)
            )

            // channel id
            builder.setChannelId(resources.getString(R.string.transfer_files_notification_channel_id))
            // small icon
            builder.setSmallIcon(R.drawable.ic_file_transfer_notification)
            builder.setContentTitle(resources.getString(R.string.transfer_files_notification_title))
            builder.setContentText(
                resources.getString(
                    R.string.transfer_files_notification_content,
                    resources.getString(R.string.app_name)
                )
            )
            // ongoing flag
            builder.setOngoing(true)
            val notification = builder.build()
            // The same fixed id is used every time, so repeated calls update one notification
            // instead of posting new ones.
            startForeground(FILE_TRANSFER_NOTIFICATION_ID, notification)
        }
    }

    /**
     * Has no members; clients that bind receive only this object.
     */
    inner class LocalBinder : Binder()

    private companion object {
        /**
         * Shared by every startForeground call in this service.
         */
        const val FILE_TRANSFER_NOTIFICATION_ID = 10210
    }
}
