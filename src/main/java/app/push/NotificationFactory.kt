/*
 * Prepares the parts of a push notification on Android: the launcher badge count, a PendingIntent
 * that reopens an activity with the message data as extras, and a NotificationCompat builder with
 * a fixed look and sound. Callers create the PendingIntent first and hand it to buildNotification,
 * which returns the builder unbuilt so more settings can be added before posting.
 */
package app.push

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.util.Log
import com.quaranix.reisser.engage.android.R
import app.image.AvatarImageLoader
import app.common2.ApiUrlProvider
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class NotificationFactory(
    private val imageLoader: AvatarImageLoader,
    private val imageUrlFormatter: ApiUrlProvider
) {

    fun updateBadgeCount(context: Context, count: Int) {
        try {
            // Throws when the launcher has no badge support; the failure is only logged, and only
            // when debug logging is on for the ShortcutBadger tag.
            ShortcutBadger.applyCountOrThrow(context, count)
        } catch (ex: ShortcutBadgeException) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", ex)
            }
        }
    }

    fun createPendingIntent(
        context: Context,
        requestCode: Int,
        activityClass: Class<out Activity>,
        remoteMessage: RemoteMessage?
    ): PendingIntent {
        // FLAG_ONE_SHOT lets the intent be sent a single time, and FLAG_IMMUTABLE stops the extras
        // from being filled in or changed by whoever sends it.
        return PendingIntent.getActivity(
            context,
            requestCode,
            Intent(context, activityClass).apply {
                // CLEAR_TOP with SINGLE_TOP clears activities above an existing instance and hands
                // it the new intent, so tapping several notifications does not stack copies.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Each data entry becomes a string extra under its own key; a null message adds no
                // extras.
                remoteMessage?.data?.forEach { entry ->
                    putExtra(
                        entry.key,
                        entry.value
                    )
                }
            },
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun buildNotification(
        context: Context,
        channelId: String,
        title: String?,
        text: String?,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        // Blue light blinking 500 ms on and 500 ms off.
        notificationBuilder.setLights(Color.BLUE, 500, 500)
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)

        notificationBuilder.color = ContextCompat.getColor(context, R.color.colorAccent)
        notificationBuilder.setSmallIcon(R.drawable.notification_icon)
        // A null title or text is shown as an empty string.
        notificationBuilder.setContentTitle(title ?: "")
        notificationBuilder.setContentText(text ?: "")
        notificationBuilder.setAutoCancel(true)
        // The default notification ringtone is set explicitly on top of DEFAULT_SOUND above.
        notificationBuilder.setSound(ringtoneUri)

        notificationBuilder.setContentIntent(pendingIntent)

        return notificationBuilder
    }
}
