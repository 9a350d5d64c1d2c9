/*
 * Pairs a page response with the user's subscription flags and can turn both into one Page.
 */
package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page

data class PageWithSubscriptionInfo(
    val pageItemResponse: PageItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean
) {

    /**
     * Passes the response's fields by position, with this object's subscribed and autoSubscribe in
     * their slots, so the order must match Page's constructor.
     */
    fun toPage(): Page = pageItemResponse.run {
        Page(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate,
            name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility,
            autoSubscribeType, userSubscriptionsCount, public, appNavigation, topApps, subscribed, autoSubscribe,
            adminIds, permissions)
    }
}
