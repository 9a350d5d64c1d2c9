/*
 * Binds a chat message with an attachment into an ImageAttachmentView and follows two live feeds
 * for that attachment: the server's preview status and its upload state. Each bind tears down what
 * the previous message left behind. That covers the coroutine job, the preview observers, the
 * status channel and any pending image load, so a recycled holder stops getting updates for an
 * earlier message. When the socket is connected, preview status comes from a STOMP topic whose
 * form depends on the backend version; otherwise one fixed status is emitted. Both feeds are
 * observed against the lifecycle owner, which also resets and cancels the job.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.livedata.LiveDataReactiveStreams
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.views.PreviewState
import app.channel.AttachmentClickListener
import app.channel.ChannelEventListener
import app.channel.MessageBubbleViewHolder
import app.chat.attachment.ImageAttachmentView
import app.image.AvatarImageLoader
import app.sync.AttachmentUploadManager
import app.sync.AttachmentUploadManager.UploadState2
import sync.PreviewManager
import app.time.TimeRenderer
import app.channel.store.ChannelMessage
import app.error.ErrorHandler
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext

class AttachmentWithPreviewMessageViewHolder(
        context: Context,
        onAvatarClicked: ChannelEventListener,
        gifPreviewLoader: AttachmentClickListener,
        val channelId: String,
        private val lifecycleOwner: LifecycleOwner,
        val imageLoader: AvatarImageLoader,
        val errorHandler: ErrorHandler,
        timeRenderer: TimeRenderer,
        channelType: ChannelType,
        val previewManager: PreviewManager,
        private val fileTransferManager: AttachmentUploadManager,
        private val dispatcher: CoroutineContext
) : MessageBubbleViewHolder<ImageAttachmentView>(
        context,
        { ImageAttachmentView(context, null, onAvatarClicked = AvatarClickHandler(onAvatarClicked), onGifPreviewClicked = GifPreviewHandler(gifPreviewLoader)) },
        timeRenderer, channelType
), LifecycleObserver, CoroutineScope {

    companion object {
        const val ZERO = 0
    }

    // Read on each access, so coroutines launched after a bind or ON_CREATE use the job that
    // replaced the cancelled one.
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    // A single instance, so bind can remove exactly this observer from the old upload LiveData
    // before observing the new one.
    private val transferObserver = Observer<UploadState2> { onTransferStateChanged(it) }

    // Replaced rather than reused, because a cancelled SupervisorJob cannot take new children.
    private var job = SupervisorJob()

    var transferState: LiveData<UploadState2>? = null

    var previewStatus: LiveData<PreviewStatus>? = null

    var imageTarget: com.bumptech.glide.request.target.Target<Drawable>? = null

    var statusChannel: Channel<PreviewStatus>? = null

    init {
        // Registration happens in the constructor and nothing here removes it, so every holder
        // stays subscribed for the owner's whole lifetime.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        job = SupervisorJob()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        job.cancel()
        statusChannel?.cancel()
    }

    private fun onPreviewStatus(status: PreviewStatus) {
    }

    private fun onTransferStateChanged(transferState: UploadState2) {
    }

    override fun bind(item: ChannelMessage?) {
        super.bind(item)

        // With no message after the base bind, nothing below runs, and the earlier observers and
        // job stay as they were.
        val msg = message ?: return
        view.setAttachment(msg.attachment)

        // Cancels coroutines started for the previously bound message before a fresh job is set.
        job.cancel()
        job = SupervisorJob()

        // Drops every observer this owner attached to the old preview LiveData, so its statuses no
        // longer arrive here.
        previewStatus?.removeObservers(lifecycleOwner)

        statusChannel?.cancel()

        val target = imageTarget
        if(target != null) {
            imageLoader.clear(target)
        }

        statusChannel = Channel(Channel.UNLIMITED)

        //subscribe for status preview
        msg.attachment.serverId?.let { attachmentId ->
            val channelId = channelId
            // If the starter has no service, the status is a single CANNOT_PROCESS. A disconnected
            // service gives a single PROCESSING instead.
            val statusFlowable = previewManager.webSocketServiceStarter
            .service?.let { ws ->
                (if (ws.isConnected) {
                    // Backends from 18.8.2, 20.3.3 and 21 on take a selector on the shared preview topic
                    (if (ws.session.backendVersion.let {
                                // For example, 20.4.0 and 18.9.1 take the selector path, while
                                // 19.5.0 and 20.3.2 fall back to the per-item topic.
                                it != null && (it.major >= 21 || (it.major == 20 && it.minor == 3 && it.patch >= 3) ||
                                        (it.major == 20 && it.minor > 3) || (it.major == 18 && it.minor == 8 && it.patch >= 2) ||
                                        (it.major == 18 && it.minor > 8))
                            }) {
                        // One shared topic, filtered on the broker side by a selector that matches
                        // "channelId.attachmentId".
                        ws.client.topic(
                                "/topic/item.preview.status",
                                listOf(protocol.StompHeader("selector", "headers.toSubscribe=='$channelId.$attachmentId'"))
                        )
                    } else {
                        // Older backends publish each item's status on its own topic, named from
                        // the channel and attachment ids.
                        ws.client.topic("/topic/item.$channelId.$attachmentId.preview.status", null)
                    })
                            .map { ws.unwrapStatus(it) }
                            .onErrorReturn { PreviewStatus.FAILED }
                } else {
                    Flowable.just(PreviewStatus.PROCESSING)
                }).doOnError { previewManager.handleError(it) }
            } ?: Flowable.just(PreviewStatus.CANNOT_PROCESS)

            val status = LiveDataReactiveStreams.fromPublisher(statusFlowable)
                .also {
                    it.observe(lifecycleOwner, Observer(::onPreviewStatus))

                }

            previewStatus = status
        }

        // The view shows PROCESSING as soon as bind runs, before any status arrives. A
        // DispatchRunnable is then posted to run later on the view's thread.
        markPreviewProcessing(msg.attachment)

        //monitor transfer state
        transferState?.removeObserver(transferObserver)

        // Upload state is per attachment; the shared transferObserver is reattached to the new
        // LiveData.
        transferState = fileTransferManager.observeUploadState(msg.attachment).also {
            it.observe(lifecycleOwner, transferObserver)
        }
    }

    fun markPreviewProcessing(attachment: Attachment) {
        view.setPreviewStatus(PreviewState.PROCESSING)
        view.post(profile.tasks.DispatchRunnable(this, attachment))
    }

}

/** Shows [attachment] in the bubble. */
private fun ImageAttachmentView.setAttachment(attachment: Attachment) {
    this.attachment = attachment
}

/** Shows whether the attachment's preview is still being made, loaded or failed. */
private fun ImageAttachmentView.setPreviewStatus(state: PreviewState) {
    previewStatus = state
}

/** Whether the socket is connected now. */
private val com.quaranix.messenger.android.io.network.WebSocketService.isConnected: Boolean
    get() = isConnected()

/** The preview status a message on a preview topic carries. */
private fun com.quaranix.messenger.android.io.network.WebSocketService.unwrapStatus(message: Any): PreviewStatus =
    app.sync.MessageParser(this, 1).apply(message) as PreviewStatus
