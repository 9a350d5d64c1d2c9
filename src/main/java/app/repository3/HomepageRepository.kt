/*
 * Fetches the "MOBILE" landing pages from the API, maps each one to a Homepage and stores them
 * through homepageDao. Failures go to the ErrorHandler and are not thrown to callers. The class is
 * also a CoroutineScope whose context is the injected context plus its own SupervisorJob.
 */
package app.repository3

import app.error.ErrorHandler
import app.model.Homepage
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.ListEntityDao
import app.persistence.dao.ListRepository
import app.persistence.dao.RoleDao
import app.sync.networkBoundResource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class HomepageRepository(
        private val coyoApiInterface: CoyoApiInterface,
        private val errorHandler: ErrorHandler,
        val homepageDao: ListEntityDao,
        widgetDao: RoleDao,
        latestBlogArticleDao: ListRepository,
        videoPreviewDataDao: ChannelMetaDao,
        private val coroutineCtx: CoroutineContext
) : CoroutineScope {

    /**
     * Under a SupervisorJob, one failing child coroutine of this scope does not cancel its
     * siblings or the scope.
     */
    private val repositoryJob: CompletableJob = SupervisorJob()

    /**
     * The getter is evaluated on each access; because plus replaces an existing Job key,
     * repositoryJob overrides any job in coroutineCtx.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + repositoryJob

    suspend fun fetchHomepages() {
        try {
            networkBoundResource {
                val homepagesResponse = coyoApiInterface.getLandingPages("MOBILE")
                val homepages = homepagesResponse.body()
                if (homepagesResponse.isSuccessful && homepages != null) {
                    val wrappedList = homepages.map {
                        Homepage(
                                it.id,
                                it.name,
                                it.slug,
                                it.typeName,
                                it.visibility,
                                it.displayName
                        )
                    }
                    homepageDao.insertAllIfAbsent(wrappedList)
                } else {
                    // A non-2xx status or a null body both end up here, and they are caught below
                    // like any exception from the call or the DAO.
                    throw IllegalStateException()
                }
            }
        } catch (ex: Exception) {
            // Catching Exception means fetchHomepages completes normally even when nothing was
            // stored.
            errorHandler.handle(ex)
        }
    }
}
