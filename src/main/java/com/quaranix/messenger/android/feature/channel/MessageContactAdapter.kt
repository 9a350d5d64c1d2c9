/*
 * Turns a paged list of channel items into message rows. getItemViewType classifies each item,
 * onCreateViewHolder builds the holder for that class and wires its click handling, and
 * onBindViewHolder hands the item to the holder. Classification and holder creation share the
 * integer codes of MessageViewType, which follow the enum's declaration order. A code that fails
 * to map, such as the -1 given for an item not yet loaded, throws IllegalArgumentException and
 * falls back to a plain text holder. The companion's state and voice-message checks are private,
 * and TypePredicates exposes them to other code.
 */
package com.quaranix.messenger.android.feature.channel

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.error.ErrorHandler
import app.features.FeatureFlags
import message.MessageFormatter
import app.callbacks.MemberActionListener
import app.image.AvatarImageLoader
import app.channel.store.ChannelItem
import app.channel.store.ChannelMessage
import app.home.notifications.NotificationItem
import app.channel.store.ChannelNotification
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.common2.IntEnumLookup as IntEnumMapper
import app.common2.IntEnumMapper as MapIntEnumMapper
import app.channel.AttachmentClickListener
import app.channel.AttachmentMessageViewHolder
import app.channel.AttachmentActionListener
import com.quaranix.messenger.android.feature.channel.AvatarClickHandler
import app.channel.ChannelMessageViewHolder
import app.channel.MessageOptionsSource as MessageClickCallback
import app.channel.MessageTextHolder
import app.channel.AttachmentStateObserver as ResumeClickCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import message.MessageRenderer as MarkdownRenderer
import app.time.TimeRenderer
import app.sync.AttachmentUploadManager.UploadState2 as PreviewState
import app.sync.AttachmentUploadManager
import app.sync.PreviewManager
import app.chat.attachment.ImageAttachmentView as AttachmentImageView
import kotlin.coroutines.CoroutineContext
import app.data.observeOnce
import app.callbacks.TextResultCallback
import app.channel.ChannelEventListener
import io.noties.markwon.Markwon

class MessageContactAdapter(
    private val onAvatarClickedHandler: ChannelEventListener,
    private val onLinkClickedHandler: TextResultCallback,
    val fragmentManager: FragmentManager,
    private val messageRenderer: MarkdownRenderer,
    private val channelId: String,
    val attachmentOption : AttachmentActionListener,
    val fileTransferManager : AttachmentUploadManager,
    private val manager : PreviewManager,
    val featureManager: FeatureFlags,
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: AvatarImageLoader,
    private val errorHandler: ErrorHandler,
    private val timeRenderer: TimeRenderer,
    private val channelType : ChannelType,
    private val previewManager: PreviewManager,
    private val apiDispatcher: CoroutineContext,
    val deleteMessageClickedHandler: MemberActionListener
) : BasePagedListAdapter<ChannelItem, RecyclerView.ViewHolder>(DIFF_TYPE, lifecycleOwner), KoinComponent {

    /**
     * Resolved lazily from Koin and passed to the text and deleted-message holders.
     */
    private val messageFormatter by inject<Markwon>()

    private val attachmentClickListener = object : AttachmentClickListener {
        override fun onAttachmentClick(attachment: Attachment, view: AttachmentImageView) {
            // Posting defers the click handling to the view's message queue, so it runs after the
            // current touch event has been processed.
            view.post(AttachmentClickRunnable(attachment,this@MessageContactAdapter, view))
        }
    }

    /** The companion's type checks in the static form its Java callers use. */
    object TypePredicates {
        /**
         * Each function runs the private companion extension inside with(companion), so Java code
         * gets a static call that takes the companion as its first argument.
         */
        @JvmStatic fun isPreviewable(companion: Companion, state: PreviewState, attachment: Attachment) = with(companion) { state.isPreviewable(attachment) }
        @JvmStatic fun isTextOnly(companion: Companion, state: PreviewState) = with(companion) { state.isTextOnly() }
        @JvmStatic fun isTransferError(companion: Companion, state: PreviewState) = with(companion) { state.isTransferError() }
        @JvmStatic fun isVoiceMessage(companion: Companion, channelMessage: ChannelMessage) = companion.isVoiceMessage(channelMessage)
    }

    companion object {
        /**
         * An empty subclass, so item comparison uses only what DiffItemCallback itself defines.
         */
        private val DIFF_TYPE = object : DiffItemCallback<ChannelItem>() {}

        /**
         * matches needs the whole name to fit, and the unescaped dots stand for any character. For
         * example "voicemessage_7.m4a" matches, but "voicemessage.m4a" does not, because the
         * pattern needs at least two characters between "voicemessage" and "m4a".
         */
        private val VOICE_MESSAGE_PATTERN = "voicemessage.*.m4a".toRegex()

        /**
         * True for a finished or absent preview unless the attachment is a local image. Example:
         * Succeeded with a remote image is previewable; None with a local image is not.
         */
        private fun PreviewState.isPreviewable(attachment: Attachment) =
            (this is PreviewState.Succeeded  || this is PreviewState.None)
                && (attachment.contentType != AttachmentType.IMAGE || !attachment.isLocal())

        /**
         * True for every other state, such as Failed or Cancelled.
         */
        private fun PreviewState.isTextOnly() =
            this !is PreviewState.Running && this !is PreviewState.Succeeded && this !is PreviewState.Enqueued && this !is PreviewState.None

        private fun PreviewState.isTransferError(): Boolean = this is PreviewState.Failed || this is PreviewState.Cancelled

        /**
         * The elvis binds tighter than &&, so a null name gives false. Otherwise the name must
         * match the pattern and the content type must be AUDIO or VOICE_MESSAGE.
         */
        private fun isVoiceMessage(channelMessage: ChannelMessage): Boolean =
            channelMessage.attachment.name?.matches(VOICE_MESSAGE_PATTERN) ?: false && (channelMessage.attachment.contentType == AttachmentType.AUDIO || channelMessage.attachment.contentType == AttachmentType.VOICE_MESSAGE)

        /** Types of messages shown in the message list */
        enum class MessageViewType {
            TextMessage,
            AttachmentMessage,
            AttachmentMessageWithPreview,
            NotificationMessage,
            VoiceMessage,
            DeletedMessage;

            companion object : IntEnumMapper<MessageViewType> {
                private val indexMapper: IntEnumMapper<MessageViewType>

                init {
                    // Each constant's code is its position in the declaration, so TextMessage is 0
                    // and DeletedMessage is 5; reordering the constants changes the codes.
                    indexMapper = MapIntEnumMapper(MessageViewType.values()
                        .mapIndexed { index, type -> index to type }.toMap())
                }

                override fun toInt(value: MessageViewType): Int = indexMapper.toInt(value)

                /**
                 * Unknown codes, including -1, throw here, and onCreateViewHolder catches the
                 * exception.
                 */
                override fun fromValue(value: Int): MessageViewType = indexMapper.fromValue(value) ?: throw IllegalArgumentException("No message view type $value")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getItem can return null for a paged placeholder, which gets the code -1.
        return when (val item = getItem(position)) {
            is ChannelMessage -> {
                // Order decides precedence. A deleted message is shown as deleted even if it is a
                // voice message. The preview type needs a local attachment with a mime type and
                // at least one known preview.
                when {
                    item.message.deleted -> MessageViewType.toInt(MessageViewType.DeletedMessage)
                    isVoiceMessage(item) -> MessageViewType.toInt(MessageViewType.VoiceMessage)
                    item.attachment == Attachment.NONE || item.attachment == Attachment.EMPTY -> MessageViewType.toInt(MessageViewType.TextMessage)
                    (item.attachment.originalMimeType?.let { !manager.getPreviews(it).isEmpty() } ?: false) && item.attachment.isLocal() -> MessageViewType.toInt(MessageViewType.AttachmentMessageWithPreview)
                    else -> MessageViewType.toInt(MessageViewType.AttachmentMessage)
                }
            }
            is ChannelNotification -> MessageViewType.toInt(MessageViewType.NotificationMessage)
            null -> -1
        }
    }

    /** The owner the holders' observers are bound to. */
    val holderLifecycleOwner: LifecycleOwner get() = lifecycleOwner

    /** Shows the message's option sheet once its options are built; the click lock is released at once. */
    private fun showOptions(source: () -> androidx.lifecycle.LiveData<*>?): LifecycleOwner? {
        // Only observes the LiveData from source once on lifecycleOwner, with an observer that
        // does nothing. A null result observes nothing, and the function always returns null.
        source()?.observeOnce(lifecycleOwner, androidx.lifecycle.Observer<Any?> { })
        return null
    }

    /** A long click on the holder shows the message's options from [source]. */
    @JvmName("bindOptionsClick")
    private fun bindClick(holder: ItemViewHolder<*, *>, source: () -> androidx.lifecycle.LiveData<*>?) =
        holder.bindLongClick({ showOptions(source) })

    /** A click on the holder runs [callback]; the click lock is released when the screen resumes. */
    @JvmName("bindResumeClick")
    private fun bindClickOnResume(holder: ItemViewHolder<*, *>, callback: () -> Any?) =
        holder.bindClickOnResume { callback() }

    /**
     * The unchecked cast assumes every holder from onCreateViewHolder is an ItemViewHolder over
     * ChannelItem; a null placeholder item is passed on to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<*, ChannelItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return try {
            when (MessageViewType.fromValue(viewType)) {
                MessageViewType.TextMessage -> {
                    val holder = ChannelMessageViewHolder(context, onAvatarClickedHandler, messageRenderer, onLinkClickedHandler, timeRenderer, channelType, messageFormatter)
                    // A long click shows this message's options.
                    bindClick(holder, MessageClickCallback(holder, this))
                    holder
                }
                MessageViewType.AttachmentMessage -> {
                    val holder = AttachmentMessageViewHolder(context, onAvatarClickedHandler, imageLoader, lifecycleOwner, fileTransferManager, timeRenderer, channelType)
                    bindClick(holder, MessageClickCallback(holder, this))
                    // Attachment rows also react to a plain click, and that click is released when
                    // the screen resumes.
                    bindClickOnResume(holder, ResumeClickCallback(holder, this))
                    holder
                }
                MessageViewType.AttachmentMessageWithPreview -> {
                    val holder = AttachmentWithPreviewMessageViewHolder(context, onAvatarClickedHandler, attachmentClickListener, channelId, lifecycleOwner, imageLoader,  errorHandler, timeRenderer, channelType, previewManager, fileTransferManager, apiDispatcher)
                    // Only the getters are invoked here; the value itself is not used
                    holder.attachmentView.attachmentInfo.downloadControl
                    bindClickOnResume(holder, ResumeClickCallback(holder, this))
                    bindClick(holder, MessageClickCallback(holder, this))
                    holder
                }
                // Notification rows get no click handling.
                MessageViewType.NotificationMessage -> MessageTextHolder(context, messageRenderer)
                MessageViewType.VoiceMessage -> {
                    val holder = VoiceMessageViewHolder(context, onAvatarClickedHandler, fileTransferManager, lifecycleOwner, onLinkClickedHandler, imageLoader, timeRenderer, channelType, apiDispatcher)
                    bindClick(holder, MessageClickCallback(holder, this))
                    holder
                }
                // Deleted messages reuse the text holder but get no long-click options.
                MessageViewType.DeletedMessage -> ChannelMessageViewHolder(context, onAvatarClickedHandler, messageRenderer, onLinkClickedHandler, timeRenderer, channelType, messageFormatter)
            }
        } catch (e: IllegalArgumentException) {
            // Fallback for any code that MessageViewType cannot map.
            ChannelMessageViewHolder(context, onAvatarClickedHandler, messageRenderer, onLinkClickedHandler, timeRenderer, channelType, messageFormatter)
        }
    }

    /**
     * Clears selected on each ChannelMessage in the current list and redraws; a null list leaves
     * everything as it is.
     */
    fun resetMessageFlags() {
        currentList?.forEach {
            (it as? ChannelMessage)?.apply {
                selected = false
            }

            notifyDataSetChanged()
        }
    }
}

/** The bubble showing the attachment with its preview. */
private val AttachmentWithPreviewMessageViewHolder.attachmentView: app.chat.attachment.ImageAttachmentView
    get() = view
