package app.channel

import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks.AttachmentIntents
import app.callbacks.AttachmentIntents.Companion.resolvePath
import app.common.DialogUiModel
import app.common.FormattedText
import app.common2.IdGenerator
import app.model.Channel2
import app.repository2.StringProvider
import app.ui.binding.ActivityChannelBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import timber.log.Timber
import java.io.File

/**
 * The archived and muted flags of a channel under the names the chat screen reads: the details
 * screen treats `deleted == true` as archived (it shows the archived label and closes), and the
 * group screen's mute/unmute items key on this muted flag.
 */
val Channel2.archived: Boolean? get() = deleted
val Channel2.favorite: Boolean? get() = muted

/** The loading and empty views of the chat screen's layout. */
val ActivityChannelBinding.loadingView: View get() = loadingIndicator
val ActivityChannelBinding.emptyView: View get() = emptyStateView

fun IdGenerator.generate(): String = generateId()

/**
 * The chat screen's dialogs as view model state: each call gives a one-value LiveData that the
 * screen observes and shows.
 */
class ChannelDialogs(private val strings: StringProvider) {

    private fun text(text: FormattedText): String = strings.getString(text.stringResId, *text.formatArguments)

    fun showConfirmDialog(title: FormattedText, message: FormattedText, positive: FormattedText, negative: FormattedText): LiveData<DialogUiModel> =
        MutableLiveData(DialogUiModel(text(title), text(message), text(positive), text(negative)))

    fun showMessage(@StringRes resId: Int): LiveData<String> = strings.getLiveString(resId)
}

/**
 * The chat screen's attachment actions: cancel an upload, share a downloaded file, forget a
 * download.
 */
class ChannelAttachments(private val viewModel: ChannelViewModel, private val intents: AttachmentIntents) {

    /** Downloaded attachments of this screen, by attachment id. */
    val downloads: MutableMap<String, Attachment> = mutableMapOf()

    /** Cancels the upload of an attachment whose message is not sent yet: the running upload stops, and the upload and the message are dropped. */
    fun dismissUpload(attachment: Attachment) {
        viewModel.attachmentDaoWrapper.fileStorage.cancelUpload(attachment.id).forEach { id ->
            viewModel.fileUploader.uploadJobs[id]?.let { viewModel.fileUploader.cancelUpload(it.fileUpload) }
        }
    }

    /** Shares the downloaded file; the value tells whether a share was started. */
    fun share(attachment: Attachment): LiveData<Boolean> {
        val file = File(intents.resolvePath(attachment))
        if (!file.exists()) return MutableLiveData(false)
        intents.shareFile(attachment.originalMimeType ?: "*/*", FileProvider.getUriForFile(intents.activity, intents.authority, file))
        return MutableLiveData(true)
    }
}

/** Log the outcome of an attachment share or delete. */
object AttachmentResultObserver {
    @JvmField
    val SHARED = Observer<Boolean> { Timber.d("Attachment shared: %s", it) }

    @JvmField
    val DELETED = Observer<Unit> { Timber.d("Attachment download deleted") }
}

/** Whether the attachment is stored on the device, as the chat screen reads it. */
val Attachment.isLocal: Boolean get() = isLocal()

/** Shows short texts of the chat screen as toasts. */
class ToastDisplay(private val context: android.content.Context) {
    fun show(text: String) = app.input.ClipboardHelper.showText(context, text)
}

/** The jump-to-unread button's count. */
val ActivityChannelBinding.unreadBadge: com.quaranix.messenger.android.views.UnreadCountView
    get() = scrollToUnreadCountView.findViewById(com.quaranix.reisser.engage.android.R.id.unreadCountView)

/** Tells the chat box whether uploads are pending: with uploads, sending needs no typed text. */
fun com.quaranix.messenger.android.views.ChatBoxView.setAttachmentsAvailable(available: Boolean) {
    attachmentsAvailable = available
}

/** Opens a message attachment's web link. */
fun com.quaranix.messenger.android.feature.AppNavigator.navigate(url: String?) {
    if (!url.isNullOrBlank()) openInBrowser(url)
}

/**
 * The chat box's input and recording views, found by id: the record button starts a recording,
 * the box's cancelButton (its tap ends the recording with cancel = false) stops and sends it, the
 * hint (its tap ends it with cancel = true) drops it, the recording layout shows while recording.
 */
class ChatBoxInputViews(box: com.quaranix.messenger.android.views.ChatBoxView) {
    val startRecordingButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordButton)
    val stopRecordingButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.cancelButton)
    val cancelRecordingButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.hintText)
    val attachmentButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.attachButton)
    val messageInput: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.messageInputLayout)
    val recordingIndicator: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordingLayout)
    val recordingTimer: android.widget.Chronometer = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordTimer)
    // The blinking dot goes with the recording layout, so the next recording shows it again.
    val recordingDot: View get() = recordingIndicator
}

val com.quaranix.messenger.android.views.ChatBoxView.inputBinding: ChatBoxInputViews get() = ChatBoxInputViews(this)

/** The chat box's hint names the chat partner or group. */
fun com.quaranix.messenger.android.views.ChatBoxView.setChatPartnerName(name: String) {
    findViewById<android.widget.EditText>(com.quaranix.reisser.engage.android.R.id.messageInput)?.hint =
        context.getString(com.quaranix.reisser.engage.android.R.string.messaging_write_message_to, name)
}

/**
 * The chat box's recording views under the names the chat screen switches them by. While recording,
 * the button in the send button's place (the record button, as the text is blank) gives way to the
 * button that stops and sends the recording (the box's cancelButton, see [ChatBoxInputViews]).
 */
class ChatBoxRecordViews(box: com.quaranix.messenger.android.views.ChatBoxView) {
    val recordingLayout: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordingLayout)
    val messageInputLayout: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.messageInputLayout)
    val attachmentButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.attachButton)
    val sendButton: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordButton)
    val recordButton: android.widget.ImageButton = box.findViewById(com.quaranix.reisser.engage.android.R.id.cancelButton)
    val recordingInfoLayout: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordingInfoLayout)
    val recordHintText: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.hintText)
    val recordingChronometer: android.widget.Chronometer = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordTimer)
    val recordingIndicator: View = box.findViewById(com.quaranix.reisser.engage.android.R.id.recordingIndicator)
}

val com.quaranix.messenger.android.views.ChatBoxView.recordViews: ChatBoxRecordViews get() = ChatBoxRecordViews(this)
