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
import kf.w_2
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import q2.k_2

class NotificationFactory(
    private val imageLoader: AvatarImageLoader,
    private val imageUrlFormatter: ApiUrlProvider
) {

    fun updateBadgeCount(context: Context, count: Int) {
        try {
            ShortcutBadger.a(context, count)
        } catch (ex: ShortcutBadgeException) {
            // A badge failure is swallowed and logged only when debug logging is on for this tag.
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", ex)
            }
        }
    }

    fun createPendingIntent(
        context: Context,
        requestCode: Int,
        activityClass: Class<out Activity>,
        remoteMessage: w_2?
    ): PendingIntent {
        // Extras don't count when PendingIntents are matched, so a repeated requestCode may return
        // an unused earlier intent with its old extras.
        return PendingIntent.getActivity(
            context,
            requestCode,
            Intent(context, activityClass).apply {
                // Together these flags bring an activity already in the task to the top and
                // deliver the intent to it, not a new copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // A null message adds no extras.
                remoteMessage?.h()?.forEach { entry ->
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
    ): k_2 {
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = k_2(context, channelId)
        notificationBuilder.g(Color.BLUE, 500, 500)
        notificationBuilder.t.defaults = Notification.DEFAULT_SOUND

        notificationBuilder.p = r2.a_2.d_2.a(context, R.color.colorAccent)
        notificationBuilder.t.icon = R.drawable.notification_icon
        // A null title or text becomes an empty string.
        notificationBuilder.d(title ?: "")
        notificationBuilder.c(text ?: "")
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, true)
        notificationBuilder.h(ringtoneUri)

        notificationBuilder.g = pendingIntent

        return notificationBuilder
    }
}
