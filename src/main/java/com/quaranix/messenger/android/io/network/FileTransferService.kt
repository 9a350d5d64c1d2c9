package com.quaranix.messenger.android.io.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import cg.NotificationHelper
import com.quaranix.reisser.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import q2.k_2
import app.sync.AttachmentUploadManager

class FileTransferService : Service(), KoinComponent {

    private val notificationHelper: NotificationHelper by inject()

    private lateinit var binder: LocalBinder
    private val transferManager: AttachmentUploadManager by inject()

    /**
     * onCreate always runs before onBind, so the lateinit binder is set by the time it is
     * returned.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = LocalBinder()
        // Notification channels exist only from API 26. Creating a channel that already exists
        // does not duplicate it, so this is safe on every onCreate.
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
            notificationManager.createNotificationChannel(channel)
        }
        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started in the foreground must call startForeground soon after starting, even
        // when the intent only asks it to stop.
        showForegroundNotification()
        if (intent?.getBooleanExtra("stop-command", false) == true) {
            stopSelf()
        }
        // START_STICKY lets the system recreate the service after killing it.
        return START_STICKY
    }

    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = k_2(
                this,
                resources.getString(R.string.transfer_files_notification_channel_id)
            )

            // channel id
            builder.r = resources.getString(R.string.transfer_files_notification_channel_id)
            // small icon
            builder.t.icon = R.drawable.ic_file_transfer_notification
            builder.d(resources.getString(R.string.transfer_files_notification_title))
            builder.c(
                resources.getString(
                    R.string.transfer_files_notification_content,
                    resources.getString(R.string.app_name)
                )
            )
            // ongoing flag
            builder.e(2, true)
            val notification = builder.a()
            // Reusing the same fixed ID updates the one notification instead of stacking new ones.
            startForeground(FILE_TRANSFER_NOTIFICATION_ID, notification)
        }
    }

    inner class LocalBinder : Binder()

    private companion object {
        const val FILE_TRANSFER_NOTIFICATION_ID = 10210
    }
}
