package app.channel

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import profile.tasks.DispatchRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun VoiceMessageViewHolder.runSeeker() {
    // Shared by reference so the posted runnable reads the latest position
    val currentPosition = Ref.IntRef()
    currentPosition.element = view.mediaPlayer.currentPosition
    val duration = view.mediaPlayer.duration
    view.post(VoicePlaybackRunnable(this, 1))
    // The loop runs only if playback is active and not already at the end. Otherwise it goes
    // straight to the rewind check below.
    if (view.mediaPlayer.isPlaying && currentPosition.element < duration) {
        while (true) {
            delay(100L)
            try {
                currentPosition.element = view.mediaPlayer.currentPosition
            } catch (e: InterruptedException) {
                view.mediaPlayer.reset()
                view.post(
                    VoicePlaybackRunnable(this, 2))
            }
            view.post(DispatchRunnable(this, currentPosition))
            if (!view.mediaPlayer.isPlaying || currentPosition.element >= duration) {
                break
            }
        }
    }
    // A user pause keeps the current position. Otherwise playback rewinds to the start after a 50
    // ms delay.
    if (!this.pausedByUser) {
        delay(50L)
        view.post(VoicePlaybackRunnable(this, 3))
        view.mediaPlayer.seekTo(0)
    }
}
