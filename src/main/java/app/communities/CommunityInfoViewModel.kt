package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import app.repository2.CommunityRepository
import com.quaranix.messenger.android.io.persistence.data.Community
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CommunityInfoViewModel(
    private val coroutineCtx: CoroutineContext,
    communityRepository: CommunityRepository,
    senderId: String
) : ViewModel(), CoroutineScope {

    private var job: CompletableJob = Job()
    /**
     * distinctUntilChanged skips emissions equal to the previous one, so observers aren't notified
     * for unchanged rows.
     */
    val community: LiveData<Community> =
        communityRepository.communityDao.observe(senderId).distinctUntilChanged()

    // Coroutines launched here are bound to the current job, which is replaced when cleared
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Cancels every coroutine launched in this scope before the job is replaced.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
    }
}

/**
 * The community row of [id] as it changes; while there is no such row nothing is sent.
 */
fun app.persistence.dao.CommunityDao.observe(id: String): LiveData<Community> =
    androidx.lifecycle.MediatorLiveData<Community>().apply {
        addSource(observeCommunity(id)) { community -> if (community != null) value = community }
    }
