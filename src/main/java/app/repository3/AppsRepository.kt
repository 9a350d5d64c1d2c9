/*
 * Loads one app by id. It emits Loading twice, calls the API, then either hands a successful
 * response to AppByIdCollector or reports the failure and streams the stored app as
 * Resource.Error. The repository is a CoroutineScope built from the injected context plus a
 * SupervisorJob.
 */
package app.repository3

import app.error.ErrorHandler
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.PageDao
import app.repository2.BaseRepository
import app.repository2.NetworkBoundResourceEmitter
import app.repository2.Resource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppsRepository(
    private val apiInterface: CoyoApiInterface,
    val pageDao: PageDao,
    val communityDao: CommunityDao,
    val errorHandler: ErrorHandler,
    private val coroutineCtx: CoroutineContext,
    val appsDao: AppDao
) : BaseRepository(errorHandler), CoroutineScope {
    /** The API the repository reads from. */
    val api: CoyoApiInterface get() = apiInterface


    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + SupervisorJob()

    fun getAppById(appId: String, senderId: String): Flow<Resource<AppResponse>> = flow {
        // The first Loading has no data; the second carries the first value observeApp yields,
        // which may be null.
        emit(Resource.Loading(null))
        val currentData = appsDao.observeApp(appId).first()
        emit(Resource.Loading(currentData))

        // flowOn runs only the API call in coroutineCtx; emissions downstream stay in the
        // collector's context.
        flow { emit(apiInterface.getApp(senderId, appId, "*")) }
                .flowOn(coroutineCtx)
                .collect {
                    if (it.isSuccessful) {
                        // AppByIdCollector receives the outer flow collector, so it emits straight
                        // into the flow returned by getAppById.
                        flow(NetworkBoundResourceEmitter(it))
                                .collect(AppByIdCollector(it, this, this@AppsRepository, appId))
                    } else {
                        errorHandler.handleError(UnsuccessfulRequestException)

                        // Stored copies of the app, skipping nulls, are re-emitted as errors for
                        // as long as the DAO flow emits.
                        emitAll(
                                ResponseResultFlow(
                                        appsDao.observeApp(appId).filterNotNull(),
                                        it
                                )
                        )
                    }
                }
    }
}
