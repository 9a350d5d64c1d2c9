package app.channel

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService

/** Removes the push notification once the user has opened what it points at. */
class NotificationCanceller(val context: Context) {

    fun cancel() = NotificationManagerCompat.from(context).cancel(CoyoFirebaseMessagingService.NOTIFICATION_ID)
}
