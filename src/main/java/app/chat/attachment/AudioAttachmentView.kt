/*
 * Shows a voice-message attachment inside a chat bubble. The voice layout is inflated into
 * messageBubble, and its download, failed, progress, play and pause controls and its seek bar are
 * kept as fields. Callers assign attachment first and fileTransferStatus after it. The status
 * setter picks the visible controls and, for Succeeded or None, opens the audio from
 * attachment.localUri or the transfer manager's cache path in mediaPlayer to read its length.
 * Assigning alignment redraws the bubble background in a color that depends on the side.
 */
package app.chat.attachment

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import app.ui.binding.VoiceMessageViewBinding
import logging.Logger2 as Logger
import app.chat.model.MessageAlignment
import app.model.Contact
import app.sync.AttachmentUploadManager
import app.sync.AttachmentUploadManager.UploadState2
import java.io.FileInputStream

/**
 * The constructor needs an AttachmentUploadManager that layout inflation cannot supply, so lint's
 * ViewConstructor warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class AudioAttachmentView(
    context: Context,
    attr: AttributeSet?,
    onAvatarClicked: (Contact) -> Unit = AudioAvatarClickNoOp,
    onLinkClicked: (String) -> Unit = AudioLinkClickNoOp,
    private val fileTransferManager: AttachmentUploadManager,
) :
    BaseMessageView<LinearLayout>(context, null, onAvatarClicked, onLinkClicked) {

    var playButton: ImageButton
    var pauseButton: ImageButton
    var downloadButton: ImageButton
    var downloadFailedButton: ImageButton
    var downloadProgress: ProgressBar
    var messageData: TextView
    /**
     * One player per view; each Succeeded or None assignment loads the file into it again.
     */
    var mediaPlayer = MediaPlayer()
    var audioProgress: SeekBar
    var viewBinding: VoiceMessageViewBinding

    init {
        // attachToParent is true, so the layout becomes a child of messageBubble, whose background
        // the alignment setter replaces.
        viewBinding = VoiceMessageViewBinding.inflate(
            LayoutInflater.from(context),
            messageBubble, // here because we set background on messageBubble
            true
        )
        playButton = viewBinding.playButton
        pauseButton = viewBinding.pauseButton
        downloadButton = viewBinding.downloadButton
        downloadFailedButton = viewBinding.downloadFailedButton
        downloadProgress = viewBinding.downloadProgress
        messageData = viewBinding.messageData
        audioProgress = viewBinding.audioProgress
    }

    /**
     * The fileTransferStatus setter reads this to find the audio file, so it must hold the right
     * attachment before Succeeded or None is assigned.
     */
    var attachment: Attachment = Attachment.EMPTY

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // layoutParams exists once the view has a parent, so both the view and its bubble are
        // widened to full width here rather than in init.
        layoutParams.width = LayoutParams.MATCH_PARENT
        messageBubble.layoutParams.width = LayoutParams.MATCH_PARENT
    }

    override var alignment: MessageAlignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            // Left-aligned bubbles get white and all others the own-message color; the border
            // color is the same in both cases.
            val backgroundColor = if (value == MessageAlignment.LEFT) {
                R.color.white
            } else {
                R.color.me_message_bubble_background_color
            }
            messageBubble.background = createBubbleBackground(
                value,
                beginningOf,
                endOf,
                backgroundColor,
                R.color.other_message_with_attachment_bubble_border_color
            )

        }

    var fileTransferStatus: UploadState2 = UploadState2.Unknown
        set(value) {
            // The controls are switched first and the new state is stored at the end, so field
            // still holds the old state while a branch runs, and it holds the new one even when
            // loading fails.
            when (value) {
                is UploadState2.Enqueued -> {
                    downloadButton.visibility = GONE
                    downloadFailedButton.visibility = GONE
                    downloadProgress.visibility = VISIBLE
                    playButton.visibility = GONE
                    pauseButton.visibility = GONE
                }
                is UploadState2.Running -> {
                    downloadButton.visibility = GONE
                    downloadFailedButton.visibility = GONE
                    downloadProgress.visibility = VISIBLE
                    playButton.visibility = GONE
                    pauseButton.visibility = GONE
                    downloadProgress.progress = value.progress
                }
                UploadState2.Succeeded, UploadState2.None -> {
                    /*
                    Load the audio file into the mediaplayer and set the correct ui elements
                    The messageData should have the correct value for the audio file after that
                     */
                    try {
                        // reset puts a player that an earlier status already prepared back into
                        // the idle state, because setDataSource throws IllegalStateException in
                        // any other state.
                        mediaPlayer.reset()
                        // A local copy wins; the path is derived from the attachment through the
                        // transfer manager's cache only when localUri is null.
                        val audioFile =
                            attachment.localUri ?: fileTransferManager.buildCachePath(attachment)
                        FileInputStream(audioFile).use { fis ->
                        val fd = fis.fd
                        // With an invalid descriptor nothing is loaded and no control changes, so
                        // the previous visibility stays.
                        if (fd.valid()) {
                            mediaPlayer.setDataSource(fd)
                            // prepare is synchronous, so the file is opened and parsed on the
                            // calling thread before the duration can be read.
                            mediaPlayer.prepare()
                            mediaPlayer.isLooping = false
                            // Duration is in milliseconds and becomes the seek bar maximum, so bar
                            // positions equal playback milliseconds; a 42,500 ms clip gives max
                            // 42500 and the label formatDurationMillis(42500).
                            val audioTotalDuration = mediaPlayer.duration
                            audioProgress.max = audioTotalDuration
                            messageData.text = formatDurationMillis(audioTotalDuration)
                            fis.close()
                            downloadButton.visibility = GONE
                            downloadFailedButton.visibility = GONE
                            downloadProgress.visibility = GONE
                            playButton.visibility = VISIBLE
                            pauseButton.visibility = GONE
                        }
                        }
                    } catch (failure: Exception) {
                        // Any exception from opening, reading or preparing the file lands here,
                        // and the view falls back to the download button, the same layout as
                        // Unknown.
                        Logger.warn("File was not found or could not be loaded to the media player")
                        downloadButton.visibility = VISIBLE
                        downloadFailedButton.visibility = GONE
                        downloadProgress.visibility = GONE
                        playButton.visibility = GONE
                        pauseButton.visibility = GONE
                    }
                }
                UploadState2.Failed -> {
                    downloadButton.visibility = GONE
                    downloadFailedButton.visibility = VISIBLE
                    downloadProgress.visibility = GONE
                    playButton.visibility = GONE
                    pauseButton.visibility = GONE
                }
                // Further progress of a running download moves its bar.
                is UploadState2.Progress -> downloadProgress.progress = value.progress
                // An unknown or cancelled state is shown like an attachment that has not been
                // downloaded.
                UploadState2.Unknown, UploadState2.Cancelled -> {
                    downloadButton.visibility = VISIBLE
                    downloadFailedButton.visibility = GONE
                    downloadProgress.visibility = GONE
                    playButton.visibility = GONE
                    pauseButton.visibility = GONE
                }
            }
            field = value

        }

    /**
     * A shared, stateless default for avatar clicks; a caller that omits the callback gets a
     * handler that ignores the contact.
     */
    object AudioAvatarClickNoOp : Function1<Contact, Unit> {
        override fun invoke(p1: Contact) {
        }
    }

    object AudioLinkClickNoOp : Function1<String, Unit> {
        override fun invoke(p1: String) {
        }
    }
}
