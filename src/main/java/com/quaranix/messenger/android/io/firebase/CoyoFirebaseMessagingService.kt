package com.quaranix.messenger.android.io.firebase

import app.push.FirebasePayloadParser
import app.push.NotificationFactory
import app.channel.store.SessionPrefs
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.reisser.engage.android.R
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows each push message as a notification. Tapping it opens MainActivity with the message's data
 * as extras, which MainRouter reads as the notification payload to open its target.
 */
class CoyoFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val payloadParser: FirebasePayloadParser by inject()
    private val notificationFactory: NotificationFactory by inject()
    private val sessionPrefs: SessionPrefs by inject()

    /** Keeps the installation's push token: the login registers the device with it. */
    override fun onNewToken(token: String) {
        sessionPrefs.prefStore.getString(SessionPrefs.KEY_FIREBASE_TOKEN).set(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val payload = payloadParser.parse(remoteMessage)
        payload?.badgeCount?.let { notificationFactory.updateBadgeCount(this, it) }

        val data = remoteMessage.data
        val title = data["title"] ?: return
        // Each push has its own notification and request code, so a later one neither replaces it
        // nor hands its tap the later one's target.
        val id = nextId.getAndIncrement()
        val contentIntent = notificationFactory.createPendingIntent(this, id, MainActivity::class.java, remoteMessage)
        val channelId = getString(R.string.default_notification_channel_id)
        // Android shows a notification only on a channel the app made (API 26 on).
        NotificationManagerCompat.from(this).createNotificationChannel(NotificationChannelCompat.Builder(channelId,
            NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.default_notification_channel_name)).build())
        val builder = notificationFactory.buildNotification(this, channelId, title, data["body"], contentIntent)
        NotificationManagerCompat.from(this).notify(id, builder.build())
    }

    companion object {
        const val NOTIFICATION_ID = 4711
        const val ZERO = 0
        /** The next push's id: counted on from the start's second, so a new process takes none still shown. */
        private val nextId = java.util.concurrent.atomic.AtomicInteger((System.currentTimeMillis() / 1000).toInt())
    }
}
