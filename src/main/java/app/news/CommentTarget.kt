/*
 * Describes a commentable item: its type, ids, permissions, sender, notification subscription
 * state and token, and the WebSocket topic it maps to.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

interface CommentTarget {

    val targetType: TargetTypeEnum
    val id: String
    val realTargetId: String
    /**
     * When this is null, canComment returns false, just as when the comment flag is not true.
     */
    val permissions: PermissionsResponse?
    val senderId: String?
    val subscribedForNotifications: Boolean
    val commentSubscriptionToken: String?

    fun subscriptionDestination() : WebSocketService.Topic

    /** Whether the user may comment on the target. */
    fun canComment(): Boolean = permissions?.comment == true
}
