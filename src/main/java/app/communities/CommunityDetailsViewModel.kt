/*
 * Loads one community, picked by id or slug, and exposes it, its members and its pending state as
 * live data for a details screen, with join and leave actions. The constructor starts the fetch
 * and subscribes communityMediator to the DAO. Members and pending state are switch-mapped from
 * whatever Community is posted to communityDetails. Every coroutine runs under one job, which
 * onCleared cancels.
 */
package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.common2.TrackedLiveData
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.livedata.BoundLiveDataFunction
import app.livedata.PageMapper
import app.repository2.AnalyticsEventRepository
import app.repository2.CommunityRepository
import app.repository2.StringProvider
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Loads a community with its members and lets the user join or leave it.
class CommunityDetailsViewModel(
    val featureManager: FeatureFlags,
    val communityRepository: CommunityRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val coroutineCtx: CoroutineContext,
    val errorHandler: ErrorHandler,
    communityIdOrSlug: String,
    val translationsRepository: StringProvider,
) :
    TranslationViewModel(translationsRepository),
    CoroutineScope {

    // Coroutines run on the given context, bound to this view model's job.
    public override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
    /**
     * This must stay above the init block. Property initialisers run in declaration order, and
     * init launches coroutines that read coroutineContext, so a job declared later would still be
     * null there. Because it is part of coroutineContext, it is the parent of every launch.
     */
    var job: CompletableJob = Job()

    val communityDetails: MutableLiveData<Community> = MutableLiveData()
    val communityMediator = MediatorLiveData<Community>()

    /**
     * The bound function is made once. Each new communityDetails value swaps the members source to
     * the one the function returns for that community and drops the previous source.
     */
    val communityMembers: LiveData<List<CommunityMember>> =
        BoundLiveDataFunction(this, communityIdOrSlug).let { members ->
            @Suppress("UNCHECKED_CAST")
            communityDetails.switchMap { members.apply(it) as LiveData<List<CommunityMember>> }
        }

    val isPending: LiveData<Boolean> =
        @Suppress("UNCHECKED_CAST")
        communityDetails.switchMap { PageMapper.COMMUNITY_ENABLED.apply(it) as LiveData<Boolean> }

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val navigationEvents = TrackedLiveData<TimelineDetailsEvent>()
    val leaveErrors = TrackedLiveData<CommunityRepository.LeaveResult>()

    /**
     * Failures go to errorHandler, and no live data here reports success.
     */
    fun joinCommunity(community: Community) {
        launch {
            try {
                communityRepository.joinCommunity(community)
            } catch (ex: Exception) {
                errorHandler.handle(ex)
            }
        }
    }

    /** The translated text of the string [id], as live data. */
    fun stringResource(id: Int): LiveData<String> = translate(id)

    /**
     * The join bar's tap: a member leaves, anyone else joins (or asks to join).
     */
    fun toggleMembership(community: Community) =
        if (community.isMember) leaveCommunity(community) else joinCommunity(community)

    /** Fills [members] with the community's members; a failure is handled and leaves it empty. */
    suspend fun loadCommunityMembers(members: MutableLiveData<List<CommunityMember>>, communityIdOrSlug: String) {
        try {
            // postValue lets this run on whatever thread the caller uses.
            members.postValue(communityRepository.getCommunityMembers(communityIdOrSlug))
        } catch (ex: Exception) {
            errorHandler.handle(ex)
        }
    }

    /**
     * A Rejected result goes to leaveErrors. Otherwise FINISH is posted only if the passed
     * community's isMember reads false after the repository call.
     */
    fun leaveCommunity(community: Community) {
        launch {
            val result = communityRepository.leaveCommunity(community)
            if (result == CommunityRepository.LeaveResult.Rejected) {
                leaveErrors.postValue(result)
            } else if (!community.isMember) {
                navigationEvents.postValue(TimelineDetailsEvent.FINISH)
            }
        }
    }

    /**
     * Cancelling the job stops every coroutine this view model launched.
     */
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    init {
        // setValue takes effect at once, so observers see loading before the fetch starts. The
        // coroutine later uses postValue instead.
        loading.setValue(true)
        launch {
            try {
                communityRepository.getCommunityByIdOrSlug(communityIdOrSlug)
                loading.postValue(false)
            } catch (ex: Exception) {
                // On failure, loading stays true and the screen is told to finish.
                errorHandler.handle(ex)
                navigationEvents.postValue(TimelineDetailsEvent.FINISH)
            }
        }

        // The mediator observes the DAO stream for the same id or slug only while it has an active
        // observer.
        communityMediator.addSource(
            communityRepository.communityDao.observeCommunity(communityIdOrSlug),
            ObserverDispatcher(this)
        )

        stringResource(R.string.shared_no_permission_subtitle)
    }

    val leaveAdminErrorText =
        stringResource(R.string.community_leave_required_one_admin_error)
    val cancelRequestButtonText =
        stringResource(R.string.community_cancel_request_button)
}
