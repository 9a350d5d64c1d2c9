/*
 * Wraps the timeline API calls and keeps the local post store in step with their results. Most
 * methods catch any exception, hand it to the error handler and return null or Unit instead of
 * throwing, while getTimelineItemPermission and updateWikiOrBlogPermissions let failures reach the
 * caller. Fetched pages and single items go through the same chain: store the items, then fetch
 * article permissions for wiki and blog items, then like and comment counts, then comment
 * subscriptions. Writes such as create, delete and subscribe touch the store only after the server
 * answers successfully.
 */
package app.repository3

import app.model.TimelineItem
import app.repository.PostRepository
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.send.CreateTimelinePostRequest
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.TimelineMessageData
import com.quaranix.messenger.android.io.model.send.WebPreviewsRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Subscription
import app.error.ErrorHandler
import retrofit2.Response
import app.channel.store.SessionPrefs
import java.util.Locale

/** Sets a stored item's flag by its item id, which the item holds as nullable (none gives an empty id). */
private fun PostRepository.setTimelineItemFlag(itemId: String?, flag: Boolean) = setTimelineItemFlag(itemId.orEmpty(), flag)

/**
 * Holds no state of its own beyond its collaborators. The current user id is read from the session
 * prefs on each call that needs it.
 */
class TimelineInteractor(
    private val api: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val sharedPrefsStorage: SessionPrefs,
    private val timelineRepository: PostRepository,
    private val commentableRepository: CommentableRepository
) {

    // The string flag becomes true only for "true" in any letter case, and false for anything
    // else. An empty targetIds makes first() throw after the post has already been sent, so the
    // call returns null even though the server accepted it.
    suspend fun createTimelinePost(
        sendToEveryone: String,
        targetIds: List<String>,
        message: String,
        attachments: List<SendMessageRequest.Attachment>,
        previews: List<LinkPreviewResponse>
    ): Response<TimelineItemResponse>? {
        return try {
            val timelineMessageData = TimelineMessageData(message)
            val request = CreateTimelinePostRequest(
                type = TimelineItemType.POST.name.lowercase(Locale.US),
                sendToEveryone = sendToEveryone.toBoolean(),
                targetIds = targetIds,
                data = timelineMessageData,
                attachments = attachments,
                webPreview = WebPreviewsRequest(links = previews)
            )
            val response = api.createTimelineItem(request, "*")
            response.unwrapBody()?.let {
                // The new item is filed under the first target id only, even when several targets
                // were given.
                timelineRepository.storeTimelineItems(listOf(it), targetIds.first(), true)
                timelineRepository.setTimelineItemFlag(it.id, true)
            }
            return response

        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    // A non-2xx answer is turned into an exception so that it takes the same handler path as a
    // network failure, and the stored copy stays in place.
    suspend fun deletePost(itemId: String): Response<Void>? {
        return try {
            val response = api.deletePost(itemId)
            if (response.isSuccessful) {
                timelineRepository.removeTimelineItem(itemId)
                response

            } else throw(IllegalArgumentException("Couldn't delete post"))

        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }

    }

    // The body of this first request is discarded. Its only role is to gate the reload, which
    // clears the target's stored items and returns the first page of 8 from the "personal" filter
    // through getTimeline.
    suspend fun getNewTimelineItems(
        targetId: String,
        pageNumber: Int?,
        pageSize: Int?
    ): Response<ContentResponse<TimelineItemResponse>>? {
        return try {
            val response = api.getNewTimelineItems(
                targetId,
                "personal",
                pageNumber,
                pageSize,
                0,
                permissions = "like,comment,delete"
            )
            if (response.isSuccessful) {
                // getTimeline is called with refresh set to true and clears the same items again
                // before storing. If it fails, it returns null itself after its own error
                // handling.
                timelineRepository.deleteAllItems(targetId)
                getTimeline(targetId, 0, 8, 0, true, "personal")
            } else {
                throw UnsuccessfulRequestException
            }

        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun getNewTimelineItemsCount(targetId: String): Response<Int>? {
        return try {
            api.getNewTimelineItemsCount(targetId)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    // Called with only a target id, this asks for page 0 of 8 with lastId 0 from the "sender"
    // filter.
    suspend fun getTimeline(
        targetId: String,
        pageNumber: Int? = 0,
        pageSize: Int? = 8,
        lastId: Int? = 0,
        refresh: Boolean = false,
        filter: String = "sender"

    ): Response<ContentResponse<TimelineItemResponse>>? {
        return try {
            val response = api.getTimeline(
                targetId, filter,
                pageNumber, pageSize, lastId,
                permissions = "like,comment,delete"
            )
            // An answer without a body yields an empty list. With refresh set, the target's stored
            // items are then still cleared and nothing replaces them.
            val timelineItems = response.unwrapBody()?.content ?: listOf()

            // Clearing must come before storing, or the fresh page would be merged with stale
            // items instead of replacing them.
            if (refresh) timelineRepository.deleteAllItems(targetId)
            timelineRepository.storeTimelineItems(timelineItems, targetId, false)

            val wikiOrBlogItems = timelineItems.filter {
                it.itemType == TimelineItemType.WIKI || it.itemType == TimelineItemType.BLOG
            }
            // Each wiki or blog item costs one article-details request, made one after another.
            // Any exception they throw is caught by this method's handler and drops the whole
            // result.
            updateWikiOrBlogPermissions(wikiOrBlogItems.map { it.toTimelineItem() })
            updateLikesAndComments(timelineItems.map { it.toTimelineItem() })
            updateComments(timelineItems.map { it.toTimelineItem() })
            response

        } catch (e: Exception) {
            errorHandler.handle(e)
            return null
        }

    }

    /** The page of the sender's timeline of the given type that follows its first [offset] items. */
    suspend fun getTimeline(senderId: String, offset: Int?, timelineType: String) =
        getTimeline(targetId = senderId, lastId = offset, filter = timelineType)

    suspend fun getTimelineItem(id: String, targetId: String): Response<TimelineItemResponse>? {
        return try {
            // The filter is "PERSONAL" when the target is the current user and "sender" otherwise.
            val filter =
                if (targetId == sharedPrefsStorage.userId) "personal".uppercase(
                    Locale.US
                ) else "sender"

            val response = api.getTimelineItem(id,targetId, filter, permissions = "comment,like,delete")
            response.unwrapBody()?.let { itemResponse ->
                val timelineItem = itemResponse.toTimelineItem()
                // Stored without clearing, so the rest of the target's items stay as they are.
                timelineRepository.storeTimelineItems(listOf(itemResponse), targetId, false)

                if (itemResponse.itemType == TimelineItemType.WIKI || itemResponse.itemType == TimelineItemType.BLOG)
                    updateWikiOrBlogPermissions(listOf(timelineItem))

                updateLikesAndComments(listOf(timelineItem))
                updateComments(listOf(timelineItem))

            }
            response

        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /**
     * Asks for the page, event or workspace behind a shared item with its permissions; failures
     * reach the caller.
     */
    suspend fun getTimelineItemPermission(type: String, slug: String): Response<Any> =
        api.getTimelineItemPermission(type, slug)

    // This and readTimelineItem pass the server's answer through unchanged and leave the store
    // untouched.
    suspend fun readShareTimelineItem(id : String) : Response<Any>? {
        return try {
            api.readShareTimelineItem(id)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun readTimelineItem(id : String) : Response<Any>? {
        return try {
            api.readTimelineItem(id)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    // The report is always typed as a timeline item, whatever kind of item the id belongs to.
    suspend fun reportPost(senderId: String, itemId: String, hasRead: Boolean): Response<Any>? {
        return try {
            val reportRequest =
                ReportItemRequest(senderId, TargetTypeEnum.TIMELINE_ITEM, itemId, hasRead)

            api.reportItem(reportRequest)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun toggleSubscription(item: TimelineItem) {
        try {

            // The current flag picks the direction, and the stored flag is flipped only when the
            // server confirms the change. A failed answer leaves it as it was.
            if (item.subscribedForNotifications) {
                val response = api.unsubscribeFromTarget(
                    sharedPrefsStorage.userId,
                    item.realTargetId
                )
                if (response.isSuccessful) {
                    timelineRepository.setTimelineItemFlag(item.itemId, false)
                }
            } else {
                // A null senderId throws here before any request is made, and the handler below
                // absorbs it.
                val subscription = Subscription(
                    null,
                    item.senderId!!,
                    item.realTargetId,
                    item.targetType.value
                )
                val response =
                    api.subscribeToTarget(sharedPrefsStorage.userId, subscription)
                if (response.isSuccessful) {
                    timelineRepository.setTimelineItemFlag(item.itemId, true)
                }
            }

        } catch (e: Exception) {
            errorHandler.handle(e)
        }

    }

    // The answer maps each requested id to a page of comments. For example, a wiki item with
    // article id "a1" and item id "t9" is answered under key "a1", and its totalElements is stored
    // against "t9". Keys that match no item are skipped.
    suspend fun updateCommentCount(
        list: List<TimelineItem>,
        targetTypeEnum: TargetTypeEnum,
        ids: List<String>
    ) {
        try {
            val response =
                api.getComments(targetTypeEnum.value, sharedPrefsStorage.userId, ids)
            response.unwrapBody()?.forEach {
                val item = when (targetTypeEnum) {
                    TargetTypeEnum.WIKI_ARTICLE,
                    TargetTypeEnum.BLOG_ARTICLE ->
                        list.find { item -> item.data?.articleData?.id == it.key }
                    else -> list.find { item -> item.itemId == it.key }
                }
                item?.let { timelineItem ->
                    timelineRepository.setTimelineItemCount(timelineItem.itemId, it.value.totalElements)
                }
            }

        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    // The lookup works as in updateCommentCount, with article ids for wiki and blog articles and
    // item ids otherwise. The whole value for each key is handed to the repository for the
    // matching item id.
    suspend fun updateLikes(
        list: List<TimelineItem>,
        targetTypeEnum: TargetTypeEnum,
        ids: List<String>
    ) {
        try {
            val response = api.getLikes(targetTypeEnum.value, sharedPrefsStorage.userId, ids)
            response.unwrapBody()?.forEach { (key, value) ->
                val item = when (targetTypeEnum) {
                    TargetTypeEnum.WIKI_ARTICLE,
                    TargetTypeEnum.BLOG_ARTICLE ->
                        list.find { item -> item.data?.articleData?.id == key }
                    else -> list.find { item -> item.itemId == key }
                }
                item?.let { timelineItem ->
                    timelineRepository.updateLikes(timelineItem.itemId, value)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    suspend fun updateLikesAndComments(list: List<TimelineItem>) {
        // For example, two posts and one blog give two groups: the posts are sent as TIMELINE_ITEM
        // with their ids, and the blog as BLOG_ARTICLE with its article id. A null item type also
        // falls to TIMELINE_ITEM.
        for ((type, items) in list.groupBy { it.itemType }) {
            val isArticle = type == TimelineItemType.BLOG ||
                    type == TimelineItemType.WIKI
            val targetTypeEnum = when (type) {
                TimelineItemType.BLOG -> TargetTypeEnum.BLOG_ARTICLE
                TimelineItemType.WIKI -> TargetTypeEnum.WIKI_ARTICLE
                else -> TargetTypeEnum.TIMELINE_ITEM
            }
            // Articles are looked up by their article id, other items by their item id
            val ids = if (isArticle) {
                // An article without an article id is sent as an empty string, and no answer key
                // can match it back.
                items.map { it.data?.articleData?.id ?: "" }
            } else {
                items.map { it.id }
            }
            // Each group makes two requests in turn. Each request handles its own failure, so a
            // failed likes call does not stop the comment count call.
            updateLikes(items, targetTypeEnum, ids)
            updateCommentCount(items, targetTypeEnum, ids)
        }
    }

    // Passes the whole list through with no grouping or filtering.
    suspend fun updateComments(list: List<TimelineItem>) {
        commentableRepository.updateSubscriptions(list)
    }

    suspend fun updateWikiOrBlogPermissions(list: List<TimelineItem>) {
        // There is no try here: a thrown exception stops the loop and reaches the caller, and
        // items already processed stay stored.
        list.forEach { item ->
            val response = api.getArticleDetails(
                item.itemType?.name?.lowercase(Locale.US).orEmpty(),
                item.data?.articleData?.sender?.id.orEmpty(),
                item.data?.articleData?.app?.id.orEmpty(),
                item.data?.articleData?.id.orEmpty(),
                "*"
            )

            // A 404 still records an empty default permission set, so the item is stored with no
            // permissions. Any other failure leaves its stored permissions untouched.
            if (response.isSuccessful) {
                val responseBody = response.unwrapBody()
                responseBody?.let {
                    // Only the article's subscription info is replaced in the copy, and the
                    // caller's item is not changed. When the item has no data, data stays null.
                    val itemResponse = item.copy(
                        data = item.data?.copy(
                            article = item.data?.articleData?.copy(
                                subscriptionInfo = it.subscriptionInfo
                            )
                        )
                    )
                    timelineRepository.storePermissions(itemResponse, it.permissionsResponse)
                }
            } else if (response.code() == 404) {
                timelineRepository.storePermissions(item, PermissionsResponse())
            }
        }
    }
}
