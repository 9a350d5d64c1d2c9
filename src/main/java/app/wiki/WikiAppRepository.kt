/*
 * Backs the wiki module by exposing the API client, the DAOs and a paged LiveData list of
 * articles. Each page is fetched synchronously inside a PageKeyedDataSource, written to articleDao
 * and then handed to the paging callback. fetchComment refreshes one article's comment count in
 * the DAO. The class is also a CoroutineScope whose context gets a fresh Job on every read.
 */
package app.wiki

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.mapping.toWikiArticle
import app.persistence.dao.CommentDao
import app.persistence.dao.WikiDao
import app.repository2.BaseRepository
import app.repository3.CommentsInteractor
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("LongParameterList")
class WikiAppRepository(
    val apiInterface: CoyoApiInterface,
    database: CoyoMemoryDatabase,
    val sharedPrefsStorage: SessionPrefs,
    private val commentsInteractor: CommentsInteractor,
    val coroutineCtx: CoroutineContext,
    errorHandler: ErrorHandler
) : BaseRepository(errorHandler), CoroutineScope {

    /**
     * A public reference to the constructor's error handler, which FetchWikiArticleFlow uses to
     * report failures.
     */
    val errorHandler3 = errorHandler
    val articleDao: WikiDao = database.wikiDao()

    init {
        database.appDao()
    }

    val metadataDao: CommentDao = database.commentDao()
    /**
     * Set to true only by the 404 fallback in loadInitial and never reset in this class.
     */
    var endReached: Boolean = false
    /**
     * Pages of 10 with an initial hint of 30 and no placeholders. The maximum size of
     * Int.MAX_VALUE means loaded pages are never dropped. The server decides the actual page size,
     * because the loads ignore the requested sizes.
     */
    private val pagingConfig = PagedList.Config.Builder()
        .setPageSize(10)
        .setInitialLoadSizeHint(30)
        .setEnablePlaceholders(false)
        .setPrefetchDistance(10)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    override val coroutineContext: CoroutineContext
        get() {
            // Every read creates a new Job, so coroutines started through this scope share no
            // parent and cannot be cancelled together.
            return coroutineCtx + Job()
        }


    /**
     * Looks up comments for one article and writes its totalElements into the DAO. A null body
     * writes nothing, and a null entry value writes 0. CancellationException is rethrown so
     * cancellation still propagates, while other failures are only reported.
     */
    suspend fun fetchComment(targetType: TargetTypeEnum, moduleId: String, articleId: String) {
        try {
            val commentCount = commentsInteractor.getComments(
                targetType,
                moduleId,
                listOf(articleId)
            )
            commentCount.body()?.entries?.forEach {
                if (it.key == articleId) {
                    articleDao.updateWikiState(articleId, (it.value?.totalElements ?: 0).toInt())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler3.handle(e)
        }
    }

    /**
     * Every invalidation makes the factory create a new data source with the same arguments.
     */
    fun pagedArticles(
        appId: String,
        senderId: String,
        notificationName: String?,
        isFirstLoad: Boolean
    ): LiveData<PagedList<WikiArticle>> {
        val factory = object : DataSource.Factory<Int, WikiArticle>() {
            override fun create(): DataSource<Int, WikiArticle> {
                return WikiArticleDataSource(
                    appId,
                    senderId,
                    notificationName,
                    isFirstLoad
                )
            }
        }

        return LivePagedListBuilder<Int, WikiArticle>(
            factory,
            pagingConfig
        )
            .build()
    }

    fun storeArticles(wikiArticles: List<WikiArticle>) {
        articleDao.insertAll(wikiArticles)
    }

    /**
     * Keys are page numbers starting at 0. Calls use the blocking execute(), which relies on the
     * loads running off the main thread.
     */
    inner class WikiArticleDataSource(
        private val appId: String,
        private val senderId: String,
        private val notificationName: String?,
        private val isFirstLoad: Boolean
    ) : PageKeyedDataSource<Int, WikiArticle>() {

        /**
         * The next key is key + 1 unless the body says last. A null body still advances the key:
         * page 2 with no body yields an empty list and next key 3.
         */
        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, WikiArticle>
        ) {
            val response =
                apiInterface.getWikiArticlesPaging(
                    senderId,
                    appId,
                    notificationName,
                    params.key
                ).execute()
            if (response.isSuccessful) {
                val body = response.unwrapBody()
                val nextKey =
                    if (body == null || !body.last) params.key.plus(1)
                    else null

                val content = body?.content?.asSequence()?.map { it.toWikiArticle() }?.toList()
                    ?: emptyList()
                storeArticles(content)

                callback.onResult(content, nextKey)
            } else {
                // A failed page returns a null key, which stops further appends.
                callback.onResult(emptyList(), null)
            }
        }

        /**
         * Prepending never happens because loadInitial always gives a null previous key.
         */
        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, WikiArticle>
        ) {
            //NOP
        }

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, WikiArticle>
        ) {
            val response =
                apiInterface.getWikiArticlesPaging(senderId, appId, notificationName, 0)
                    .execute()

            // 404: load all articles at once from the unpaged endpoint instead
            if (response.code() == 404) {
                val oldResponse = apiInterface.getWikiArticles(
                    senderId,
                    appId,
                    notificationName,
                    "comment,like,delete"
                ).execute()

                // A failed fallback gives an empty list, while a successful one with a null body
                // gives null, which is stored as nothing and returned as an empty list.
                val resultList = when {
                    oldResponse.isSuccessful -> {
                        oldResponse.unwrapBody<List<WikiArticleResponse>>()?.map {
                            it.toWikiArticle()
                        }
                    }
                    else -> emptyList()
                }
                if (resultList != null) {
                    storeArticles(resultList)
                }

                endReached = true
                callback.onResult(resultList ?: emptyList(), null, null)
            } else if (response.isSuccessful) {
                val body = response.unwrapBody()
                // With isFirstLoad true only page 0 is ever loaded. Otherwise a null body or a
                // body whose last flag is false gives key 1, and loadAfter continues from there.
                val nextKey = if (isFirstLoad || body?.last == true) {
                    null
                } else {
                    1
                }

                val content = body?.content?.asSequence()?.map { it.toWikiArticle() }?.toList()
                    ?: emptyList()
                storeArticles(content)

                callback.onResult(content, null, nextKey)
            } else {
                // Any non-404 failure ends paging with no items.
                callback.onResult(emptyList(), null, null)
            }
        }
    }
}
