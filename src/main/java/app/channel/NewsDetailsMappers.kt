package app.channel

import app.model.News
import app.repository2.Resource

/** Whether the user follows a news article's notifications. */
object ShowNotificationsMapper : (Resource<News>) -> Boolean {
    fun apply(resource: Resource<News>): Boolean = resource.data?.subscribedForNotifications ?: false

    override fun invoke(resource: Resource<News>): Boolean = apply(resource)
}

/** A news article's comment count, null while it is not loaded. */
object CommentCountMapper : (Resource<News>) -> Int? {
    fun apply(resource: Resource<News>): Int? = resource.data?.commentCount

    override fun invoke(resource: Resource<News>): Int? = apply(resource)
}
