/*
 * Holds the state of a group channel edit and sends it to the repository: the state starts as
 * NONE, moves to LOADING while the update runs and ends as DONE on success.
 */
package app.channel.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorHandler
import app.model.Contact
import app.repository3.ChannelRepository
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsState
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * A failed update reaches the error handler and leaves the state without DONE.
 */
class GroupDetailsViewModel(private val viewModelErrorHandler: ErrorHandler,
                            @JvmField val channelsRepository: ChannelRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val state = MutableLiveData<GroupDetailsState>()

    /** Where the update's failures go. */
    val errorHandler: ErrorHandler get() = viewModelErrorHandler

    init {
        state.value = GroupDetailsState.NONE
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Single.using ties the state to the request: the setup step posts LOADING, the cleanup step
     * posts NONE, and clearing the disposables in onCleared cancels a pending update.
     */
    fun triggerCreateChannel(channelId: String, groupName: String, members: List<Contact>) {
        // The loading state is set when the request starts and reset once it is disposed
        disposables += Single.using(
                { state.postValue(GroupDetailsState.LOADING) },
                { channelsRepository.updateChannel(channelId, groupName, members) },
                { state.postValue(GroupDetailsState.NONE) }
        ).subscribe({ state.postValue(GroupDetailsState.DONE) }, { viewModelErrorHandler.handle(it) })
    }
}
