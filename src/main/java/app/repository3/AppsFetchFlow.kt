/*
 * Builds the list of apps shown for a page or community and emits it as a successful Response.
 * Inside a NetworkBoundResource block, it fetches apps from the API and keeps only those listed by
 * the stored page's or community's navigations, renamed after their navigation. It adds a
 * management entry when the user may manage, then saves the result through appsDao and emits it.
 * Other feed types, a failed call or a null body all yield an empty list. Exceptions other than
 * cancellation go to the repository's error handler instead of being emitted.
 */
package app.repository3

import app.sync.NetworkBoundResource
import app.util.toResultList
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class AppsFetchFlow(
    private val repository: AppsRepository,
    private val communityId: String,
    private val feedType: FeedType,
) : Flow<Response<List<AppResponse>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<AppResponse>>>) {
        try {
            NetworkBoundResource {
                val callResponse = repository.api.getApps(communityId, "createPost")
                val apps = arrayListOf<AppResponse>()
                // A failed HTTP call is treated like an empty body: nothing is matched, but an
                // empty list is still emitted below.
                val body = if (callResponse.isSuccessful) callResponse.body() else null

                // Context based Apps
                if (body != null) when (feedType) {
                    FeedType.UserPage -> {
                        val page = repository.pageDao.getPage(communityId)
                        // Example: a navigation "Tools" listing ids a and b, with only a and c in
                        // the body, adds just a copy of a named "Tools"; b is skipped, and order
                        // follows navigations, then their ids.
                        page?.navigations?.map { nav ->
                            nav.apps.forEach { appId ->
                                body.find { it.id == appId }?.let {
                                    apps.add(it.copy(name = nav.name))
                                }
                            }
                        }
                        // The synthetic manage entry uses the page id as both id and scopeId and
                        // is appended after all navigation apps.
                        if (page?.permissions?.manage == true) apps.add(
                            AppResponse(
                            id = communityId,
                            src = "manage_app",
                            appId = "",
                            tabName = "",
                            type = "app",
                            visibleAtPlus = true,
                            scopeId = communityId,
                            context = "page",
                            name = "",
                        )
                        )
                        // This also runs when the page is not stored, then with an empty list.
                        repository.appsDao.insertAllIfAbsent(apps)
                    }
                    FeedType.Community -> {
                        val community = repository.communityDao.getCommunity(communityId)
                        // A missing or archived community gets no apps, and nothing is written.
                        if (community != null && !community.isArchived) {
                            community.navigations?.map { nav ->
                                nav.apps.forEach { appId ->
                                    body.find { it.id == appId }?.let { apps.add(it.copy(name = nav.name)) }
                                }
                            }
                            if (community.permissions?.manage == true) apps.add(
                                AppResponse(
                                id = communityId,
                                src = "manage_app",
                                appId = "",
                                tabName = "",
                                type = "app",
                                visibleAtPlus = true,
                                scopeId = communityId,
                                context = "workspace",
                                name = "",
                            )
                            )
                            repository.appsDao.insertAllIfAbsent(apps)
                        }
                    }
                    else -> Unit
                }
                // Every branch reaches this line, so collectors get a success Response even when
                // nothing matched.
                collector.emit(Response.success(apps.toResultList()))
            }
        } catch (e: Exception) {
            // Cancellation ends collection quietly, with nothing emitted and no error reported.
            if (e is CancellationException) return
            repository.errorHandler.handle(e)
        }
    }
}
