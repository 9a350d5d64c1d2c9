package com.quaranix.messenger.android.feature.channel

import app.livedata.LiveDataReactiveStreams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callbacks2.CallbackDispatcher
import app.channel.ChannelActivity
import app.channel.ChannelViewModel
import app.sync.observeOnce
import draft.DraftObserver
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.channel.saveDraftSuspendLambda
import kotlinx.coroutines.launch

class DraftManager(
        val channelActivity: ChannelActivity,
        val channelId: String,
        val viewModel: ChannelViewModel
) : LifecycleObserver {

    var messageSaver: Disposable? = null
    private val textChanges: PublishSubject<String> = PublishSubject.create()
    /**
     * Typing also counts as user interaction for the activity before the text is pushed on.
     */
    val onTextChanged: (String) -> Unit = {
        channelActivity.onUserInteraction()
        textChanges.onNext(it)
    }

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize(){
        // LATEST keeps only the newest draft when the observer lags; the LiveData is bound to the
        // activity's lifecycle, and the stored draft is put back into the input once.
        val draftData = LiveDataReactiveStreams.fromPublisher(
                viewModel.channelDaoWrapper.channelDraftDao.getByChannelId(channelId)
                        .subscribeOn(viewModel.ioScheduler)
                        .toFlowable(BackpressureStrategy.LATEST))
        draftData.observeOnce(channelActivity, DraftObserver(this))
        // Typed text is saved as the channel's draft once typing pauses.
        messageSaver = textChanges.debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(CallbackDispatcher(this))
    }

    /** Typed text, before the pause that saves it. */
    val messageChangedTrigger: io.reactivex.Observable<String> get() = textChanges

    /** Stores [text] as this channel's draft. */
    fun saveDraft(text: String) {
        viewModel.launch { viewModel.saveDraftSuspendLambda(text, channelId) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup(){
        messageSaver?.dispose()
    }
}
