/*
 * Polls a voice message's media player every 100 ms while it plays. After each poll it posts the
 * shared position to the view. When playback ends and the user did not pause it, it waits 50 ms,
 * posts a final update and rewinds the player to 0. All UI work goes through the view's post
 * calls, so it runs on the view's thread and not in this coroutine.
 */
package app.channel

import app.chat.attachment.AudioAttachmentView
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import profile.tasks.DispatchRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun VoiceMessageViewHolder.runSeeker() {
    // Shared by reference so the posted runnable reads the latest position
    val currentPosition = Ref.IntRef()
    currentPosition.element = mediaView.getMediaPlayer().currentPosition
    val duration = mediaView.getMediaPlayer().duration
    mediaView.post(VoicePlaybackRunnable(this, 1))
    // Polling is skipped when playback is not running or has already ended, for example at
    // position 5000 of 5000.
    if (mediaView.getMediaPlayer().isPlaying && currentPosition.element < duration) {
        while (true) {
            delay(100L)
            try {
                currentPosition.element = mediaView.getMediaPlayer().currentPosition
            } catch (e: InterruptedException) {
                // On interruption the player is reset, but this pass still posts the position and
                // runs the exit check below.
                mediaView.getMediaPlayer().reset()
                mediaView.post(
                    VoicePlaybackRunnable(this, 2))
            }
            mediaView.post(DispatchRunnable(this, currentPosition))
            // The loop stops once the player is stopped or the position reaches the duration.
            if (!mediaView.getMediaPlayer().isPlaying || currentPosition.element >= duration) {
                break
            }
        }
    }
    // A pause by the user keeps the current position, so rewinding happens only when playback ran
    // to its end.
    if (!this.pausedByUser) {
        delay(50L)
        mediaView.post(VoicePlaybackRunnable(this, 3))
        mediaView.getMediaPlayer().seekTo(0)
    }
}

/** The holder's audio view. */
private val VoiceMessageViewHolder.mediaView: AudioAttachmentView get() = view

/** The view's player, read through its getter. */
private fun AudioAttachmentView.getMediaPlayer() = mediaPlayer
