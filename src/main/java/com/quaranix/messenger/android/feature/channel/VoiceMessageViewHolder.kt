/*
 * Drives a voice-message bubble: bind points an AudioAttachmentView at the message's attachment,
 * watches its upload state through LiveData, tints the controls and wires play, pause, download
 * and seek handlers to the view's media player. Seeking is gated by isInTransferState, which reads
 * transferState; downloadAttachment later swaps transferState for the LiveData of a newly enqueued
 * upload. Lifecycle events from lifecycleOwner renew the coroutine job, reset the player on stop,
 * and cancel the job on destroy.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.SeekBar
import androidx.annotation.ColorRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.callbacks.TextResultCallback
import app.channel.ChannelEventListener
import app.channel.MessageBubbleViewHolder
import app.channel.SeekBarResetRunnable
import app.channel.VoiceClickListener
import app.channel.VoiceMessageClickListener
import app.channel.VoicePlaybackRunnable
import app.channel.store.ChannelMessage
import app.common2.resolveThemeColor
import app.content.DispatchingObserver
import app.image.AvatarImageLoader
import app.chat.model.MessageAlignment
import app.sync.AttachmentUploadManager
import app.sync.AttachmentUploadManager.UploadState2 as UploadState
import androidx.core.content.ContextCompat
import app.time.TimeRenderer
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.chat.attachment.AudioAttachmentView
import com.quaranix.messenger.android.views.tintDrawable
import com.quaranix.messenger.android.views.tintImageButton
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.text.DecimalFormat

/**
 * Avatar and link clicks in the created view reach onAvatarClicked and onLinkClicked through the
 * forwarding wrappers.
 */
class VoiceMessageViewHolder(
    val context: Context,
    onAvatarClicked: ChannelEventListener,
    private val fileTransferManager: AttachmentUploadManager,
    val lifecycleOwner: LifecycleOwner,
    onLinkClicked: TextResultCallback,
    imageLoader: AvatarImageLoader,
    timeRenderer: TimeRenderer,
    channelType: ChannelType,
    private val dispatcher: CoroutineContext
) : MessageBubbleViewHolder<AudioAttachmentView>(
    context,
    { AudioAttachmentView(context, null, AvatarClickForwarder(onAvatarClicked), LinkClickHandler(onLinkClicked), fileTransferManager) },
    timeRenderer,
    channelType
), LifecycleObserver, CoroutineScope {

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // Null until bind or downloadAttachment assigns it, which makes isInTransferState false.
    var transferState: LiveData<UploadState>? = null
    // Parent job for coroutines launched here; replaced on ON_CREATE and cancelled on ON_DESTROY.
    var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    init {
        // Registers this holder so initialize, stop and clear run on the owner's lifecycle events.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    // Shared by bind and downloadAttachment; each of them detaches it from the old LiveData before
    // attaching it to a new one.
    private val transferObserver = ObserverDispatcher(this)
    // Kept together with messageState so the next bind can detach this observer.
    private var messageObserver: Observer<in UploadState>? = null
    private var messageState: LiveData<UploadState>? = null
    var pausedByUser = false

    companion object {
        /**
         * Progress counted as the start of the track, and the seek target when no seek bar is
         * given.
         */
        const val DEFAULT_POSITION = 0

        /**
         * True only for no transfer (None) or Succeeded. A holder that has never observed a state (null) counts
         * as false.
         */
        fun isInTransferState(holder: VoiceMessageViewHolder): Boolean {
            val state = holder.transferState?.value
            return state == UploadState.None || state == UploadState.Succeeded
        }
    }

    override fun bind(item: ChannelMessage?) {
        // The block below reads the base class's message, not item.
        super.bind(item)
        view.mediaPlayer.reset()
        item?.let {
            it.attachment?.let { attachment ->
                view.setAttachment(attachment)
            }
        }
        message?.let {
            view.setAttachment(it.attachment)

            // Detaching first stops updates for a previous attachment from reaching this recycled
            // holder.
            messageObserver?.let { old -> messageState?.removeObserver(old) }
            transferState?.removeObserver(transferObserver)
            transferState = fileTransferManager.observeUploadState(it.attachment).also { state ->
                state.observe(lifecycleOwner, transferObserver)
            }
            messageState = transferState
            messageObserver = DispatchingObserver(this, it)
            messageObserver?.let { obs -> transferState?.observe(lifecycleOwner, obs) }
            // Human-readable file size, e.g. "1.5 MB"
            view.messageData.text = it.attachment.length?.let { size ->
                if (size <= 0L) {
                    "0"
                } else {
                    val units = listOf("B", "kB", "MB", "GB", "TB")
                    // digitGroups is the base-1024 exponent: 1536 gives about 1.06, so 1, and 1536
                    // / 1024 prints 1.5 kB; 500 gives 0 and prints 500 B.
                    val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
                    DecimalFormat("#,##0.#").format(size.toDouble() / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
                }
            }
            // Left-aligned bubbles use action_color; all others use white.
            if (it.alignment == MessageAlignment.LEFT) {
                applyTint(R.color.action_color)
            } else {
                applyTint(R.color.white)
                // Set after applyTint so plain white overrides the resource-based progress tint.
                view.audioProgress.progressTintList = ColorStateList.valueOf(Color.WHITE)
            }

            // Download and retry share VoiceClickListener, play and pause share
            // VoiceMessageClickListener, told apart only by the integer argument.
            view.downloadButton.setOnClickListener(VoiceClickListener(this, it, 0))
            view.downloadFailedButton.setOnClickListener(VoiceClickListener(this, it, 1))
            view.playButton.setOnClickListener(VoiceMessageClickListener(this, 0))
            view.pauseButton.setOnClickListener(VoiceMessageClickListener(this, 1))
        }

        // Replaced on every bind, even when message is null.
        view.audioProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Until the upload state is None or Succeeded, any progress change is undone by a
                // posted reset.
                if (!isInTransferState(this@VoiceMessageViewHolder)) {
                    view.post(SeekBarResetRunnable(seekBar, 0))
                    return
                }

                val atBeginning = progress == DEFAULT_POSITION
                // At DEFAULT_POSITION with nothing playing, a reset with argument 1 is posted
                // instead.
                if (atBeginning && !view.mediaPlayer.isPlaying) {
                    view.post(SeekBarResetRunnable(seekBar, 1))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Dragging pauses active playback first, which also sets pausedByUser.
                if (view.mediaPlayer.isPlaying) {
                    pausePlayback()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!isInTransferState(this@VoiceMessageViewHolder)) return

                // A null seekBar seeks to DEFAULT_POSITION.
                view.mediaPlayer.seekTo(seekBar?.progress ?: DEFAULT_POSITION)
            }
        })
    }

    fun resetPlayer() {
        view.mediaPlayer.stop()
        view.mediaPlayer.reset()
    }

    fun downloadAttachment(attachment: Attachment) {
        // Attachment.EMPTY is ignored.
        if (attachment != Attachment.EMPTY) {
            // Runs under the holder's current job, so clear cancels it if unfinished.
            launch(Dispatchers.Main) {
                val state = fileTransferManager.enqueueUpload(attachment)
                // Only transferObserver moves to the new LiveData; messageObserver stays on the
                // one from bind.
                this@VoiceMessageViewHolder.transferState?.removeObserver(transferObserver)
                state.observe(lifecycleOwner, transferObserver)
                this@VoiceMessageViewHolder.transferState = state
            }
        }
    }

    fun pausePlayback() {
        pausedByUser = true
        view.mediaPlayer.pause()
        // Posted to the view, so VoicePlaybackRunnable runs after this call returns.
        view.post(
                VoicePlaybackRunnable(
                        this,
                        0
                )
        )
    }

    // color is a resource id, resolved through the theme for the text and through ContextCompat
    // for the progress tint.
    private fun applyTint(
            @ColorRes color: Int
    ) {
        view.messageData.setTextColor(context.resolveThemeColor(color))
        view.audioProgress.thumb.tintDrawable(color, context)
        view.downloadProgress.indeterminateDrawable.tintDrawable(color, context)
        view.downloadProgress.background?.tintDrawable(color, context)
        view.downloadFailedButton.background?.tintDrawable(color, context)
        view.audioProgress.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        view.playButton.tintImageButton(color, context)
        view.pauseButton.tintImageButton(color, context)
        view.downloadButton.tintImageButton(color, context)
        view.downloadFailedButton.tintImageButton(color, context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        // Replaces job; coroutineContext reads it on each access, so later launches use the new
        // one.
        job = SupervisorJob()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        resetPlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // Cancels any download coroutine still running before the player is reset.
        job.cancel()
        resetPlayer()
    }
}

/** Shows [attachment] in the player. */
private fun app.chat.attachment.AudioAttachmentView.setAttachment(attachment: Attachment) {
    // Used by bind for both the item's and the message's attachment.
    this.attachment = attachment
}
