package app.channel

import app.model.News
import app.repository2.Resource

/** Whether the user follows a news article's notifications. */
object ShowNotificationsMapper {
    fun apply(resource: Resource<News>): Boolean = resource.data?.subscribedForNotifications ?: false
}

/** A news article's comment count, null while it is not loaded. */
object CommentCountMapper {
    fun apply(resource: Resource<News>): Int? = resource.data?.commentCount
}
