/*
 * Pairs a community response with the user's subscription and auto-subscribe flags.
 */
package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse

data class CommunityWithSubscriptionInfo(
    val response: CommunityItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean
)
