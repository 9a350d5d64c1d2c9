/*
 * Keeps the locally cached subscription flags of commentable content in step with the server. Each
 * call reads the user id from SessionPrefs and calls the API with a target's realTargetId. On a
 * successful response, it writes the result into the in-memory DAO that matches the target's type.
 * toggleSubscription flips the state of one target, while the updateSubscriptions overloads query
 * several targets at once and mark the ones found as subscribed. Exceptions inside the network
 * part go to the ErrorHandler, and unsuccessful responses leave the cache unchanged.
 */
package app.repository3

import app.error.ErrorHandler
import app.model.News
import app.model.TimelineItem
import app.news.CommentTarget
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.Subscription
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import app.channel.store.SessionPrefs

class CommentableRepository(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SessionPrefs,
    private val coyoMemoryDatabase: CoyoMemoryDatabase,
    private val errorHandler: ErrorHandler
) {
    suspend fun toggleSubscription(target: CommentTarget) {
        // The DAO is chosen before the try block, so a target of any other type throws
        // IllegalStateException to the caller instead of reaching errorHandler.
        val database = when (target) {
            is TimelineItem -> coyoMemoryDatabase.timelineItemDao()
            is News -> coyoMemoryDatabase.newsDao()
            is FileDetails -> coyoMemoryDatabase.fileDetailsDao()
            is WikiArticle -> coyoMemoryDatabase.wikiArticleDao()
            else -> throw IllegalStateException()
        }

        try {
            // The current flag decides the direction, and the local state is written under
            // realTargetId only after the server reports success.
            if (target.subscribedForNotifications) {
                val response =
                    apiInterface.unsubscribeFromTarget(sharedPrefsStorage.userId, target.realTargetId)
                if (response.isSuccessful) {
                    database.setLiked(target.realTargetId, false)
                }
            } else {
                // A null senderId is replaced by an empty string.
                val subscription = Subscription(
                    senderId = target.senderId ?: "",
                    targetId = target.realTargetId,
                    targetType = target.targetType.value
                )
                val result = apiInterface.subscribeToTarget(sharedPrefsStorage.userId, subscription)
                if (result.isSuccessful) {
                    database.setLiked(target.realTargetId, true)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    suspend fun updateSubscription(target: CommentTarget) {
        // listOf(target) has the static type List<CommentTarget>, so this uses the general
        // overload even when the target is a TimelineItem.
        updateSubscriptions(listOf(target))
    }

    /**
     * The same for timeline items: each one's subscription is asked for under its real target (the
     * article of a blog or wiki item) and stored under the item's own id.
     */
    @JvmName("updateTimelineItemSubscriptions")
    suspend fun updateSubscriptions(items: List<TimelineItem>) {
        try {
            val response = apiInterface.getSubscriptions(sharedPrefsStorage.userId, items.map { it.realTargetId })
            if (response.isSuccessful) {
                response.unwrapBody()?.also { subscriptions ->
                    val targetIds = subscriptions.mapNotNull { it.targetId }.toMutableSet()
                    // Items without an itemId are skipped, so only their realTargetId gets
                    // flagged.
                    items.forEach { if (targetIds.contains(it.realTargetId)) it.itemId?.let(targetIds::add) }
                    coyoMemoryDatabase.timelineItemDao().setSubscribed(targetIds.toList(), true)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    suspend fun updateSubscriptions(targets: List<CommentTarget>) {
        try {
            val response =
                apiInterface.getSubscriptions(sharedPrefsStorage.userId, targets.map { it.realTargetId })

            // The DAO is later picked from the type of the first target alone, so an empty list or
            // an unlisted type writes nothing. Flags are only set to true here, and targets
            // missing from the response are not cleared.
            if (response.isSuccessful) {
                response.unwrapBody()?.also { response ->
                    val realTargetList = response.mapNotNull { it.targetId }
                    val targetIds = mutableSetOf<String>()
                    targetIds.addAll(realTargetList)
                    // Adds each target's own id when its realTargetId came back, so both ids get
                    // flagged. For example, a target with id n1 and realTargetId a7 yields {a7,
                    // n1} when a7 is returned.
                    targets.forEach {
                        if (targetIds.contains(it.realTargetId)) {
                            targetIds.add(it.id)
                        }
                    }
                    // Each target type is stored in its own DAO
                    when (targets.firstOrNull()) {
                        is TimelineItem -> coyoMemoryDatabase.timelineItemDao().setSubscribed(targetIds.toList(), true)
                        is News -> coyoMemoryDatabase.newsDao().setSubscribed(targetIds.toList(), true)
                        is FileDetails -> coyoMemoryDatabase.fileDetailsDao().setSubscribed(targetIds.toList(), true)
                        is WikiArticle -> coyoMemoryDatabase.wikiArticleDao().setSubscribed(targetIds.toList(), true)
                        else -> Unit
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are handed to errorHandler, and the cache keeps its previous flags.
            errorHandler.handle(e)
        }
    }

}
