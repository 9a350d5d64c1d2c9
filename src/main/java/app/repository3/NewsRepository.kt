package app.repository3

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.CommentDao
import app.persistence.dao.ReactionDao
import app.repository2.BaseRepository
import app.repository2.NetworkBoundResourceEmitter
import app.repository2.Resource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for news articles. It acts as its own CoroutineScope, so anything launched on it runs
 * on coroutineCtx.
 */
class NewsRepository(
    // API
    val api: CoyoApiInterface,

    // ERROR HANDLER
    val errorHandler: ErrorHandler,

    // SHARED PREFERENCES
    val sharedPrefs: SessionPrefs,

    // DAO'S
    val newsDao: ReactionDao,
    val commentDao: CommentDao,

    // OTHER REPOSITORIES
    val commentableRepository: CommentableRepository,

    // DISPATCHERS
    private val coroutineCtx: CoroutineContext,
) : BaseRepository(errorHandler), CoroutineScope {

    // CONSTANTS
    val sortOrder = "publishDate,desc"
    val sortFields = "like,comment"

    // A new supervisor job is attached on every access
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + SupervisorJob()

    // ENDPOINTS

    /** Fetches one page of the feed with [fetcher] and stores it with [mapper]; failures are reported. */
    suspend fun fetchFeed(fetcher: NewsFeedFetcher, mapper: NewsFeedMapper) = fetchAndMap(fetcher) { mapper(it) }

    /** The article [id] of the sender's app, stored first, then as the network returns it. */
    fun observeNews(id: String, senderId: String?, appId: String?) = getArticleDetails(id, senderId.orEmpty(), appId.orEmpty())

    /**
     * Get a single article with detailed information
     * @param id - id of the post
     * @param cachedUserId - user id
     * @param channelId - channel id
     */
    fun getArticleDetails(
        id: String,
        cachedUserId: String,
        channelId: String
    ) = flow {
        // An empty Loading goes out first, so collectors see the loading state before the database
        // read below has finished.
        emit(Resource.Loading())

        // Read the cached value once and emit it while loading
        val reactorListFlow = newsDao.observeReactors(id).first()

        // The cached reactors come from a one-time snapshot, so later database changes do not
        // reach collectors until the network result is handled.
        emit(Resource.Loading(reactorListFlow))

        // flowOn moves only the upstream fetch onto coroutineCtx. The emissions below stay in the
        // collector's context.
        FetchNewsArticleFlow(
            repository = this@NewsRepository,
            fields = id,
            networkId = cachedUserId,
            articleId = channelId,
        )
            .flowOn(coroutineCtx)
            .collect { response ->
                if (response.isSuccessful) {
                    // This flow's own collector is passed in, so everything the resource collector
                    // emits goes out through this flow.
                    NetworkBoundResourceEmitter(response)
                        .collect(
                            ArticleDetailsResourceCollector(
                                response,
                                this@NewsRepository,
                                id,
                                this,
                            )
                        )
                } else {
                    errorHandler.handle(UnsuccessfulRequestException)

                    val reactionDbFlow = newsDao
                        .observeReactors(id)

                    // emitAll suspends until the DAO flow completes, so any further fetch
                    // responses are handled only after that.
                    emitAll(
                        ArticleFlowEmitter(
                            reactionDbFlow,
                            response
                        )
                    )
                }
            }

    }

}
