/*
 * Fetches notifications and their unseen status from the server, stores pages in the sync DAO and
 * exposes unseen state from it. Paging depends on the hasMore flag that each successful page
 * response sets. A forced load clears the stored rows before inserting the new page. The mark-all
 * calls update the local flags only after the server reports success. Every network call passes
 * its exception to the error handler and returns false, null or nothing instead of throwing.
 */
package app.repository2

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.NotificationStatusResponse
import com.quaranix.messenger.android.io.model.send.NotificationClickedRequest
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.sync.unwrapBody
import androidx.lifecycle.LiveData
import retrofit2.Response

class NotificationRepository(
    private val coyoApiInterface: CoyoApiInterface,
    database: CoyoMemoryDatabase,
    featureManager: FeatureFlags,
    private val errorHandler: ErrorHandler
) {
    val cache = database.syncDao()
    private val memoryDatabase = database

    /** The unseen-notifications state the home screen observes, under the name it reads it by. */
    val notificationSettings get() = this

    /** True while any stored notification is unseen. */
    fun enabledLiveData(): LiveData<Boolean> = cache.observeSyncing()

    /** The seen flag (0 or 1) of every stored notification. */
    fun getSeenSearch(): List<Int> =
        memoryDatabase.query("SELECT seen FROM notification", null).use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); cursor.getInt(0) }
        }
    /**
     * Becomes false once the server marks a page as last. After that, further unforced page
     * requests return without calling the server.
     */
    private var hasMore = true
    val notificationTypes = arrayListOf(
        "user-mention",
        "new-comment",
        "user-follow",
        "blog-article",
        "file-created",
        "wiki-article"
    ).apply {
        // The feature flag is read once, when the repository is built. Workspace types are added
        // only if access is granted at that point.
        if (featureManager.hasWorkspacesAccess()) {
            add("workspace-invited")
            add("workspace-rejected")
            add("workspace-requested")
            add("workspace-approved")
            add("workspace-removed")
        }
    }

    suspend fun getPagedNotifications(page: Int, forceLoad: Boolean, onSuccess: () -> Unit) {
        // For example, after the last page, a call with page 3 and forceLoad false returns at
        // once. The same call with forceLoad true fetches again.
        if (hasMore.not() && forceLoad.not()) return

        try {
            // Requests 10 items per page, newest first.
            coyoApiInterface.getNotifications(notificationTypes, page, 10, "created,DESC").apply {
                // This return leaves the whole function, so onSuccess is not called for an
                // unsuccessful response.
                if (isSuccessful.not()) return
                unwrapBody()?.content.orEmpty().also { result ->
                    hasMore = (unwrapBody()?.last ?: false).not()
                    // Clearing first makes a forced refresh replace the stored list instead of
                    // adding to it.
                    if (forceLoad) cache.clearSync()
                    cache.insertAllIfAbsent(result.map(NotificationResponse::toNotification))
                    // Runs even when the page has no content.
                    onSuccess()
                }
            }
        } catch (e: Exception) {
            // On an exception the cache and hasMore stay unchanged and onSuccess is skipped.
            errorHandler.handle(e)
        }
    }

    /** [getPagedNotifications] under the name the notifications screen calls. */
    suspend fun getNotifications(page: Int, forceLoad: Boolean, onSuccess: () -> Unit) = getPagedNotifications(page, forceLoad, onSuccess)

    suspend fun checkForUnseenNotificationFromServer(): Boolean {
        return try {
            coyoApiInterface.getNotificationsStatus().run {
                if (isSuccessful.not()) return@run false
                // Only the follow, mention and comment counts are checked, and a null count counts
                // as 0. For example, counts of 0, null and 2 give true. A missing body or missing
                // unseen block gives false.
                unwrapBody()?.unseen?.run {
                    (userFollow ?: 0) > 0 || (userMention ?: 0) > 0 || (newComment ?: 0) > 0
                } ?: false
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            false
        }
    }

    suspend fun markAllNotificationsAsSeen(): Response<NotificationStatusResponse>? {
        return try {
            coyoApiInterface.markAllNotificationsAsSeen(notificationTypes).also { response ->
                if (response.isSuccessful) {
                    // The local state changes only on success. The response is returned either
                    // way, and null means an exception occurred.
                    cache.finishSync()
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun markAllNotificationsAsClicked(): Response<NotificationStatusResponse>? {
        return try {
            coyoApiInterface.markAllNotificationsAsClicked(notificationTypes).also { response ->
                if (response.isSuccessful) {
                    // As with marking seen, the cache is reset only when the server call succeeds.
                    cache.resetSync()
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun markSingleNotificationAsClicked(notificationId: String): Response<NotificationResponse>? {
        return try {
            // Unlike the mark-all calls, this leaves the local cache untouched.
            coyoApiInterface.markSingleNotificationAsClicked(notificationId, NotificationClickedRequest(true))
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }
}
