/*
 * Sends a read marker for one channel each time the channel activity pauses. It pushes a
 * SendChannelRead carrying the session's user id into the repository's subject. It registers on
 * the activity's lifecycle at construction and unregisters itself at destroy.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.channel.ChannelRepository
import app.channel.ChannelActivity
import app.model.SendChannelRead
import app.channel.store.SessionPrefs

class ChannelReadPutter(
        private val channelId: String,
        private val channelReadSender: ChannelRepository,
        private val channelActivity: ChannelActivity,
        private val sharedPrefsStorage: SessionPrefs
) : LifecycleObserver {

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun markAsReadWhenPausing(){
        val sendChannelRead = SendChannelRead(channelId, sharedPrefsStorage.userId)
        // Every pause emits again, so pausing twice sends two markers.
        channelReadSender.channelReadSubject.onNext(sendChannelRead)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() = channelActivity.lifecycle.removeObserver(this)
}
