package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import channel.ChannelActivity
import channel.ChannelViewModel
import draft.DraftObserver
import io.reactivex.BackpressureStrategy
import sync.attachObserver

class DraftManager(
        private val channelActivity: ChannelActivity,
        private val channelId: String,
        private val viewModel: ChannelViewModel
) : LifecycleObserver {

    private var messageSaver: hh.c_2? = null
    private val textChanges: ei.b_2<String> = ei.b_2()
    /**
     * Typing also counts as user interaction for the activity before the text is pushed on.
     */
    val onTextChanged: (String) -> Unit = {
        channelActivity.onUserInteraction()
        textChanges.g(it)
    }

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize(){
        // LATEST keeps only the newest draft when the observer lags; the LiveData is bound to the
        // activity's lifecycle through attachObserver.
        val draftData = LiveDataReactiveStreams.fromPublisher(
                viewModel.channelDao.observeDraft(channelId)
                        .s(viewModel.scheduler)
                        .toFlowable(BackpressureStrategy.LATEST))
        attachObserver(draftData, channelActivity, DraftObserver(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup(){
        messageSaver?.dispose()
    }
}
