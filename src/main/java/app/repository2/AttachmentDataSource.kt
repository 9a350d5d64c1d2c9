package app.repository2

import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.error.ErrorHandler
import app.persistence.dao.AttachmentDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * A chat's media and files, page by page from the backend (newest first); each page is stored in
 * the attachment table so the files can be opened and shared later.
 */
class AttachmentDataSource(
    val errorHandler: ErrorHandler,
    apiService: CoyoApiInterface,
    val apiDispatcher: CoroutineContext,
    coyoDatabase: CoyoDatabase
) {
    val memoryDatabase: CoyoDatabase = coyoDatabase
    val apiInterface: CoyoApiInterface = apiService
    val attachmentDao: AttachmentDao = coyoDatabase.attachedFile()

    /** Loads page [page] (0-based) of [channelId]'s attachments; null when there is no next page. */
    fun loadPage(channelId: String, page: Int): Pair<List<Attachment>, Int?> = runBlocking(apiDispatcher) {
        try {
            val response = apiInterface.getAttachments(channelId, page)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Pair(emptyList(), null)
            } else {
                val attachments = body.content.map { it.toAttachment(channelId) }
                attachmentDao.insertAllIfAbsent(attachments)
                Pair(attachments, if (body.last == true || attachments.isEmpty()) null else page + 1)
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            Pair(emptyList(), null)
        }
    }

    /** One paging source over a channel's attachments; [ownerId] is the channel id. */
    class Source(
        private val memoryDatabase: CoyoDatabase,
        private val ownerId: String,
        private val apiInterface: CoyoApiInterface,
        private val attachmentDao: AttachmentDao,
        private val dataSource: AttachmentDataSource
    ) : PageKeyedDataSource<Int, Attachment>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Attachment>) {
            val (items, next) = dataSource.loadPage(ownerId, 0)
            callback.onResult(items, null, next)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment>) {
            val (items, next) = dataSource.loadPage(ownerId, params.key)
            callback.onResult(items, next)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment>) {
            callback.onResult(emptyList(), null)
        }
    }
}

/** Paging of a chat's media grid. */
object AttachmentRepository {
    val channelMediaListConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()
}
