package com.quaranix.messenger.android.io.firebase

import app.push.FirebasePayloadParser
import app.push.NotificationFactory
import app.channel.store.SessionPrefs
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.reisser.engage.android.R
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
        val contentIntent = notificationFactory.createPendingIntent(this, NOTIFICATION_ID, MainActivity::class.java, remoteMessage)
        val channelId = getString(R.string.default_notification_channel_id)
        val builder = notificationFactory.buildNotification(this, channelId, title, data["body"], contentIntent)
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val NOTIFICATION_ID = 4711
        const val ZERO = 0
    }
}
