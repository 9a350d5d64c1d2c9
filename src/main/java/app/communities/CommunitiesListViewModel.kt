/*
 * Backs one tab's paged community list, for a single CommunityLocalType, and its join, leave and
 * refresh actions. The paged list reads from the injected data source factory. When its last item
 * loads, a boundary callback asks the repository for more, starting at the number of rows already
 * stored for this type. Refresh deletes the stored rows of that type and fetches again from offset
 * 0, switching loading on and then off. Every coroutine runs on the injected context plus one job,
 * which onCleared cancels.
 */
package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common2.TrackedLiveData
import app.features.TranslationViewModel
import app.repository2.CommunityRepository
import app.repository2.StringProvider
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CommunitiesListViewModel(
    private val communityRepository: CommunityRepository,
    private val coroutineCtx: CoroutineContext,
    val communityLocalType: CommunityLocalType,
    dataSourceFactory: DataSource.Factory<Int, CommunityItem>,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository),
    CoroutineScope {

    /**
     * Parent of each coroutine launched here, so cancelling it in onCleared also stops pending
     * fetches and writes.
     */
    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Refreshes after joining, so this tab's stored rows are rebuilt from offset 0 with the new
     * membership.
     */
    fun joinCommunity(community: Community) {
        launch {
            communityRepository.joinCommunity(community)
            // refreshCommunities sets its loading state, which only the main thread may do.
            withContext(Dispatchers.Main) { refreshCommunities() }
        }
    }

    fun leaveCommunity(community: Community) {
        launch {
            val result = communityRepository.leaveCommunity(community)
            // Observers of leaveResult only ever see Rejected; any other outcome posts nothing.
            // postValue is used because this runs on the injected context.
            if (result == CommunityRepository.LeaveResult.Rejected)
                leaveResult.postValue(result)
        }
    }

    /**
     * Uses setValue for loading, so callers must be on the main thread. The delete comes before
     * the fetch so the rebuilt list starts empty and refills from offset 0.
     */
    fun refreshCommunities() {
        loading.value = true
        launch {
            communityRepository.communityDao.deleteByLocalType(communityLocalType)
            communityRepository.fetchCommunities(0, communityLocalType)
            // Posted rather than set because this coroutine may not be on the main thread.
            this@CommunitiesListViewModel.loading.postValue(false)
        }
    }

    /**
     * Pages of 20 rows, a first load of 60, loading starting when within 20 rows of an edge, and
     * placeholders for rows not yet loaded.
     */
    val communities: LiveData<PagedList<CommunityItem>> =
        LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder().apply {
                setPageSize(20)
                setInitialLoadSizeHint(20 * 3)
                setPrefetchDistance(20)
                setEnablePlaceholders(true)
            }.build()
        ).apply {
            setBoundaryCallback(object : PagedList.BoundaryCallback<CommunityItem>() {
                override fun onItemAtEndLoaded(itemAtEnd: CommunityItem) {
                    launch {
                        // The stored count becomes the next offset. For example, with 40 rows of
                        // this type stored, the fetch starts at 40.
                        communityRepository.communityDao.countByLocalType(communityLocalType).let {
                            communityRepository.fetchCommunities(it, communityLocalType)
                        }
                    }
                }
            })
        }.build()

    val loading = MutableLiveData<Boolean>()
    val leaveResult = TrackedLiveData<CommunityRepository.LeaveResult>()
    /**
     * Both texts are translated once, when the view model is built.
     */
    val title = translate(R.string.shared_no_permission_subtitle)
    val subtitle = translate(R.string.community_leave_required_one_admin_error)
}
