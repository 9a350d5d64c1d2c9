/*
 * Keeps likes for one target in the in-memory database and fetches more from the API as paging
 * reaches the end. A LiveData paged list reads stored likes, and its boundary callback launches
 * getLikesForTarget, which inserts new rows that paging then shows. Like, dislike and count
 * requests write the counts they get back into the cache: likes and dislikes by the item's type,
 * counts through LikeableItemRepository. All requests are suspend functions; the boundary callback
 * runs its fetch in this scope.
 */
package app.repository2

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.error.ErrorHandler
import app.likes.LikeUiItem
import logging.Logger2
import app.livedata.ValueMapper
import app.model.LikeTarget
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.Objects

class LikesRepository(
    private val coroutineCtx: CoroutineContext,
    private val target: LikeTarget?,
    private val memoryDatabase: CoyoMemoryDatabase,
    val database: CoyoDatabase,
    private val coyoApiInterface: CoyoApiInterface,
    private val likeableItemRepository: LikeableItemRepository,
    private val errorHandler: ErrorHandler
) : CoroutineScope {

    // Every access combines the base context with a new Job
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + Job()

    val pagedLikes: LiveData<PagedList<LikeUiItem>>

    init {
        // A null target queries with empty id and type. Each row is mapped by ValueMapper.LIKE and
        // cast to LikeUiItem. Pages hold 20 items, and the first load asks for 60.
        val pagedList = LivePagedListBuilder(
            memoryDatabase.groupMemberDao().pageMembers(target?.id ?: "", target?.type ?: "")
                .map { ValueMapper.LIKE.apply(it) as LikeUiItem },
            PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(20)
                .setInitialLoadSizeHint(20 * 3)
                .build()
        ).also {
            it.setBoundaryCallback(object : PagedList.BoundaryCallback<LikeUiItem>() {
                // Runs when the last stored item has been shown. The fetch runs inside launch, so
                // the callback does not block.
                override fun onItemAtEndLoaded(itemAtEnd: LikeUiItem) {
                    launch {
                        Objects.requireNonNull(itemAtEnd)
                        val id = target?.id ?: ""
                        val type = target?.type ?: ""
                        val count = memoryDatabase.groupMemberDao().countMembers(id, type)
                        // With fewer than 20 stored rows, or no target, nothing more is fetched.
                        // With 45 stored rows, getLikesForTarget is called with currentPage 45.
                        if (count >= 20 && target != null) {
                            getLikesForTarget(target, count)
                        }
                    }
                }
            })
        }.build()
        // pagedLikes is assigned once, here, after the boundary callback has been attached.
        this.pagedLikes = pagedList
    }

    /**
     * Returns the response whether or not it succeeded, or null if the request or its handling
     * threw. Either exception goes to errorHandler.
     */
    suspend fun getLikesForTarget(
        target: LikeTarget,
        currentPage: Int
    ): Response<ContentResponse<LikeItemResponse>>? {
        try {
            val response = coyoApiInterface.getLikes(
                target.type,
                target.id,
                0,
                0,
                currentPage,
                "created,DESC"
            )
            try {
                if (response.isSuccessful) {
                    // If the body or its content is null, likes is null and nothing is inserted,
                    // but the response is still returned.
                    val likes = response.body()?.content?.map { it.toLike(target) }
                    Logger2.log("Received likes: ${likes?.map { it.toString() }}")
                    // insertAllIfAbsent leaves rows that are already stored unchanged, so repeated
                    // boundary calls do not duplicate likes.
                    likes?.let { memoryDatabase.groupMemberDao().insertAllIfAbsent(it) }
                }
                return response
            } catch (e: Exception) {
                // After this catch, control leaves the outer try and the method returns null.
                errorHandler.handle(e)
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
        return null
    }

    suspend fun likeItem(
        type: TargetTypeEnum,
        id: String,
        optimisticLike: String?
    ) {
        // A null optimisticLike is sent as an empty string. The cache changes only on a successful
        // response with a body, and the response is not returned.
        val likeCountResponse = coyoApiInterface.likeItem(type.value, id, optimisticLike.orEmpty())
        if (likeCountResponse.isSuccessful) {
            likeCountResponse.body()?.let {
                updateCachedLikeCount(type, id, it)
            }
        }
    }

    suspend fun dislikeItem(
        type: TargetTypeEnum,
        id: String,
        optimisticDislike: String?
    ): Response<LikeCountResponse> {
        // Works like likeItem, but also returns the response so the caller can check it.
        val response = coyoApiInterface.dislikeItem(type.value, id, optimisticDislike.orEmpty())
        if (response.isSuccessful) {
            response.body()?.let {
                updateCachedLikeCount(type, id, it)
            }
        }
        return response
    }

    suspend fun getLikeCount(
        targetType: TargetTypeEnum,
        targetId: String?,
        ids: HashMap<String, String>
    ): Response<Map<String, LikeCountResponse>> {
        // Only the keys of ids are sent. The response map is keyed the same way, and each value is
        // the item id to update.
        val response = coyoApiInterface.getLikes(targetType.value, targetId.orEmpty(), ids.map { it.key })
        if (response.isSuccessful) {
            response.body()?.let { likeCountResponses ->
                for ((conversationId, likeCountResponse) in likeCountResponses) {
                    // Null counts are skipped. For example, ids {"c1" to "item9"} and a response
                    // {"c1": count} call updateLikeCount("item9", count).
                    val likeCount = likeCountResponse ?: continue
                    // A key missing from ids updates the item with an empty id.
                    val likeableItemId = ids[conversationId] ?: ""
                    likeableItemRepository.updateLikeCount(likeableItemId, likeCount)
                }
            }
        }

        return response
    }

    /** The stored like count of the item [itemId], as it changes. */
    @Suppress("UNCHECKED_CAST")
    fun getLikeObservable(itemId: String?): LiveData<LikeCountResponse> =
        memoryDatabase.timelineDao().observeLikes(itemId.orEmpty()) as LiveData<LikeCountResponse>

    private fun updateCachedLikeCount(
        type: TargetTypeEnum,
        id: String,
        likeCount: LikeCountResponse
    ) {
        // Picks the DAO for the target type. Blog and wiki articles use a map-based update with a
        // single entry. Any other type leaves the cache unchanged.
        when (type) {
            TargetTypeEnum.FILE -> {
                memoryDatabase.fileDao().updateLikeCount(id, likeCount)
            }
            TargetTypeEnum.BLOG_ARTICLE -> {
                memoryDatabase.blogArticleDao().updateLikeCounts(mutableMapOf(id to likeCount))
            }
            TargetTypeEnum.COMMENT -> {
                memoryDatabase.commentDao().updateLikeCount(id, likeCount)
            }
            TargetTypeEnum.WIKI_ARTICLE -> {
                memoryDatabase.wikiArticleDao().updateLikeCounts(mutableMapOf(id to likeCount))
            }
            TargetTypeEnum.TIMELINE_ITEM -> {
                memoryDatabase.timelineItemDao().updateLikeCount(id, likeCount)
            }
            else -> {
            }
        }
    }
}

/** Stores the like count of the item [id]. */
internal fun LikeableItemRepository.updateLikeCount(id: String, likes: LikeCountResponse) = saveLikeCount(id, likes)
