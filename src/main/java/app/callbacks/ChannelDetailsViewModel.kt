/*
 * Holds one channel's details for the screen: the channel is read from channelDao by channelId,
 * falls back to Channel2.EMPTY on error, and reaches the UI as LiveData. members is re-derived
 * from channel each time it emits, the translated labels are fetched once at construction, and
 * actionState starts at NONE. archiveChannel removes the signed-in user through the repository.
 * Its subscription is kept in disposables, which onCleared disposes after invalidating the current
 * member data source.
 */
package app.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.livedata.LiveDataReactiveStreams
import app.livedata.Transformations
import app.livedata.switchMap
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.model.Channel2
import app.model.ChannelMemberItem
import app.persistence.dao.ProfileDao
import app.persistence.dao.TaskDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction
import com.quaranix.reisser.engage.android.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

open class ChannelDetailsViewModel(
    internal val mainScheduler: Scheduler,
    @JvmField val channelsRepository: ChannelRepository,
    @JvmField
    internal val errorHandler: ErrorHandler,
    @JvmField val sharedPrefsStorage: SessionPrefs,
    @JvmField
    internal val channelId: String,
    val channelDao: TaskDao,
    internal val unreadMessageCountDao: ProfileDao,
    internal val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository) {

    @JvmField val disposables = CompositeDisposable()
    val channel: LiveData<Channel2>
    val members: LiveData<PagedList<ChannelMemberItem>>
    @JvmField
    val groupNameHint: LiveData<String>
    val detailsTitle: LiveData<String>
    @JvmField
    val leaveLabel: LiveData<String>
    val maxLengthError: LiveData<String>
    val archivedLabel: LiveData<String>
    @JvmField
    var actionState = MutableLiveData<ChannelDetailsAction>().apply {
        value = ChannelDetailsAction.NONE
    }

    init {
        // A failing lookup becomes a single Channel2.EMPTY item, and LATEST keeps only the newest
        // channel when the LiveData side falls behind.
        val publisher = channelDao.getChannel(channelId)
            .onErrorReturnItem(Channel2.EMPTY)
            .toFlowable(BackpressureStrategy.LATEST)
        channel = LiveDataReactiveStreams.fromPublisher(publisher)
        // switchMap drops the previous member source whenever a new channel value arrives.
        members = Transformations.switchMap(channel, ChannelMemberMapper(this, 0))
        groupNameHint = translate(R.string.messaging_group_name_hint)
        detailsTitle = translate(R.string.messaging_channel_details)
        leaveLabel = translate(R.string.shared_leave)
        maxLengthError = translate(R.string.messaging_group_channel_max_length_error)
        archivedLabel = translate(R.string.messaging_channel_archived)
    }

    /** The scheduler and session the leave dialog's chain reads, under its names. */
    @JvmField val scheduler: Scheduler = mainScheduler
    @JvmField val userSession: SessionPrefs = sharedPrefsStorage

    /** What the details toolbar shows: the channel's name. */
    class ToolbarUpdate(val toolbarTitle: String)

    /**
     * Built on first access; a null channel name yields an empty title.
     */
    val toolbarUpdate: LiveData<ToolbarUpdate> by lazy { channel.map { ToolbarUpdate(it.name.orEmpty()) } }

    /**
     * Archives the channel for the user by taking them out of it, as leaving does; the details
     * screen then closes and any error goes to the error handler.
     */
    fun archiveChannel() {
        // No request is made for the empty channel's id or when no user id is stored.
        if (channelId == Channel2.EMPTY.id || sharedPrefsStorage.getUserId().isBlank()) return
        // ChannelLeaveAction index 0 runs on completion, before the subscriber's index 1 callback,
        // and errors go to ChannelStateConsumer.
        disposables.add(
            channelsRepository.removeUser(channelId, sharedPrefsStorage.getUserId())
                .doOnComplete(ChannelLeaveAction(this, 0))
                .subscribeOn(mainScheduler)
                .subscribe(ChannelLeaveAction(this, 1), ChannelStateConsumer(this, 1))
        )
    }

    override fun onCleared() {
        members.value?.dataSource?.invalidate()
        disposables.dispose()
    }
}
