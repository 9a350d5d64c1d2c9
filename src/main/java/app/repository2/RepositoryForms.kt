package app.repository2

import app.common2.appendListParam
import app.subscriptions.CommunityWithSubscriptionInfo
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse

/*
 * The forms in which the repositories call the models and helpers, where those are declared under
 * other names.
 */

/** The community the subscription flags belong to. */
val CommunityWithSubscriptionInfo.community: CommunityItemResponse get() = response

val CommunityWithSubscriptionInfo.isSubscribed: Boolean get() = subscribed

/** [query] with [list] appended as the values of the parameter [key]. */
fun appendListParam(query: String, key: String, list: List<String>?): String = query.appendListParam(key, list)
