/*
 * Routes values from many LiveData sources on the channel screen to ChannelActivity through one
 * Observer class, whose integer case picks both the handler and the payload type. onChanged casts
 * the untyped value to the type its case expects, so pairing a case with a source of another type
 * fails at the cast. Cases 2, 14 and 15 chain together: an attachment action starts a one-shot
 * download-state observation that returns here as case 14 or 15.
 */
package app.channel

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.callbacks.OpenAttachmentAction
import app.callbacks.ShareAttachmentAction
import app.data.observeOnce
import app.common.DialogUiModel
import app.error.ErrorType
import app.model.AttachmentFileUpload
import app.model.Channel2
import app.persistence.MessageItem
import app.channel.model.ChannelWithContactsModel
import app.ui.postDelayedAfterItemAnimation
import app.util.copyText
import app.util.showMessage
import app.util.toUiState
import com.quaranix.messenger.android.feature.channel.details.DownloadState
import com.quaranix.messenger.android.views.ChatBoxView
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.reisser.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/** The chat box's recording views, as this observer switches them. */
private val ChatBoxView.binding: ChatBoxRecordViews get() = recordViews

/**
 * The case is fixed per instance, so every emission a given instance receives goes through the
 * same branch, acting on owner's views, adapters and coroutines.
 */
class ChannelObserver(val owner: ChannelActivity, val `case`: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (`case`) {
            0 -> {
                // The previous job is cancelled before the next one starts, so only the newest set
                // drives a running loadChannels. A null set is passed on unchanged.
                val it = t as Set<String>?
                owner.job?.cancel()
                owner.job = owner.launch { owner.loadChannels(it) }
            }

            1 -> {
                val it = t as Int
                // Zero means no message is shown; any other value is handed to showMessage.
                if (it != 0) {
                    owner.showMessage(it)
                }
            }

            2 -> {
                val it = t as AttachmentAction?
                if (it != null) {
                    when (it) {
                        is AttachmentAction.SendAction -> {
                            // Send and View follow the same order. An isLocal attachment has its
                            // download state observed once. Otherwise a non-blank webViewLink is
                            // navigated to, and failing both, the user is told the file is not
                            // downloaded yet.
                            if (it.attachment.isLocal) {
                                val intents = owner.attachmentIntents.value
                                // observeOnce reports the state a single time, to case 14.
                                intents.observeDownloadState(
                                    it.attachment,
                                    ShareAttachmentAction(intents, it.attachment)
                                ).observeOnce(owner, ChannelObserver(owner, 14))
                            } else if (it.attachment.webViewLink.isNullOrBlank().not()) {
                                owner.controller.navigate(it.attachment.webViewLink)
                            } else {
                                owner.showMessageResource(R.string.file_not_downloaded_yet)
                            }
                        }
                        is AttachmentAction.ShowImageAction -> {
                            // When the image is not a java.io.File, the safe cast yields null and
                            // the elvis returns from onChanged, so nothing opens.
                            owner.feature.openImageFile(it.image as? java.io.File ?: return, null)
                        }
                        is AttachmentAction.PreviewAction -> {
                            owner.onAttachmentRetry(it.attachment)
                        }
                        is AttachmentAction.ViewAction -> {
                            if (it.attachment.isLocal) {
                                val intents = owner.attachmentIntents.value
                                // This is the same as the send branch, but it uses
                                // OpenAttachmentAction and reports to case 15.
                                intents.observeDownloadState(
                                    it.attachment,
                                    OpenAttachmentAction(intents, it.attachment)
                                ).observeOnce(owner, ChannelObserver(owner, 15))
                            } else if (it.attachment.webViewLink.isNullOrBlank().not()) {
                                owner.controller.navigate(it.attachment.webViewLink)
                            } else {
                                owner.showMessageResource(R.string.file_not_downloaded_yet)
                            }
                        }
                    }
                }
            }

            14 -> {
                val it = t as DownloadState
                // Cases 14 and 15 react only to NOT_DOWNLOADED; every other state passes silently.
                if (it == DownloadState.NOT_DOWNLOADED) {
                    owner.showMessageResource(R.string.file_not_downloaded_yet)
                }
            }
            15 -> {
                val it = t as DownloadState
                if (it == DownloadState.NOT_DOWNLOADED) {
                    owner.showMessageResource(R.string.file_not_downloaded_yet)
                }
            }

            3 -> {
                val it = t as PagedList<MessageItem>
                // The list is submitted first. Then the UI state derived from viewModel.messages
                // is written through the holder's setValue for the property at
                // pagedListUIStateProperties[0].
                owner.contactAdapter.submitList(it, null)
                owner.pagedListStateHolder.setValue(
                    owner,
                    ChannelActivity.pagedListUIStateProperties[0],
                    owner.viewModel.messages.toUiState()
                )
            }
            4 -> {
                val it = t as Int?
                if (it != null) {
                    // A null count leaves the badge unchanged.
                    owner.binding.unreadBadge.setCount(it)
                }
            }
            5 -> {
                val it = t as ChannelWithContactsModel?
                if (it != null) {
                    owner.onChannelUpdated(it)
                }
            }
            6 -> {
                val it = t as ErrorType
                // Unlike cases 4 and 5, a null payload here fails the non-null cast instead of
                // being skipped.
                owner.scheduler.value.handle(it)
            }

            7 -> {
                val it = t as List<AttachmentFileUpload>?
                if (it.isNullOrEmpty()) {
                    owner.binding.chatBox.setAttachmentsAvailable(false)
                    owner.binding.attachmentUploadsRecyclerView.visibility = View.GONE
                } else {
                    owner.binding.chatBox.setAttachmentsAvailable(true)
                    owner.binding.attachmentUploadsRecyclerView.visibility = View.VISIBLE
                    val position = owner.attachmentAdapter.submitAttachments(
                        it.map { it.fileUpload }
                    )
                    // Only -1 skips scrolling. For example, a returned 3 scrolls the uploads list
                    // to item 3 once the item animation has run.
                    if (position != -1) {
                        owner.binding.attachmentUploadsRecyclerView.postDelayedAfterItemAnimation {
                            owner.binding.attachmentUploadsRecyclerView.smoothScrollToPosition(position)
                        }
                    }
                }
            }
            8 -> {
                val show = t as Boolean
                val dialog: CoyoLoadingDialog = owner.loadingDialog
                // true shows and false hides the single loading dialog held by the owner.
                if (show) {
                    dialog.show()
                } else {
                    dialog.hide()
                }
            }

            9 -> {
                val it = t as Boolean
                // The flag is inverted: true hides the chat box with GONE, and false shows it.
                owner.binding.chatBox.visibility = if (it) View.GONE else View.VISIBLE
            }
            10 -> {
                val it = t as String
                // Blank text is ignored. Non-blank text switches the chat box into recording and
                // is then passed to launchRecording.
                if (it.isNotBlank()) {
                    // Switches the chat box into its recording layout
                    val chatBox: ChatBoxView = owner.binding.chatBox
                    chatBox.binding.recordingLayout.visibility = View.VISIBLE
                    chatBox.binding.messageInputLayout.visibility = View.GONE
                    chatBox.binding.attachmentButton.visibility = View.GONE
                    chatBox.binding.sendButton.visibility = View.GONE
                    val button: ImageButton = chatBox.binding.recordButton
                    button.visibility = View.VISIBLE
                    // mutate() gives this button its own drawable state, so the tint does not
                    // spread to other users of the same drawable.
                    val drawable: Drawable = button.drawable.mutate()
                    val context: Context = button.context
                    drawable.setTint(ContextCompat.getColor(context, R.color.action_color))
                    button.drawable.mutate()
                    chatBox.binding.recordingInfoLayout.visibility = View.VISIBLE
                    chatBox.binding.recordHintText.visibility = View.GONE
                    // Setting the base to the current elapsedRealtime makes the chronometer count
                    // up from zero once started.
                    chatBox.binding.recordingChronometer.base = SystemClock.elapsedRealtime()
                    chatBox.binding.recordingChronometer.start()
                    val animation: Animation = AnimationUtils.loadAnimation(chatBox.context, R.anim.blink_effect)
                    chatBox.binding.recordingIndicator.startAnimation(animation)
                    // The recording coroutine is launched only after the views have been switched.
                    owner.launch { owner.launchRecording(it) }
                }
            }
            11 -> {
                val it = t as String
                owner.copyText(it)
            }
            12 -> {
                val it = t as String
                owner.copyText(it)
            }
            13 -> {
                val dialogUiModel = t as DialogUiModel
                // Only the positive button acts, through DialogClickListener(owner, 0). The
                // negative button just dismisses the dialog.
                MaterialAlertDialogBuilder(owner, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying).apply {
                    setTitle(dialogUiModel.title)
                    setMessage(dialogUiModel.message)
                    setPositiveButton(dialogUiModel.positiveButtonText, DialogClickListener(owner, 0))
                    setNegativeButton(dialogUiModel.negativeButtonText) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            }

            else -> {
                // Any case outside 0 to 15 lands here. Its payload must be a String, which
                // toastDisplay shows.
                val it = t as String
                owner.toastDisplay.show(it)
            }
        }

    }

}
