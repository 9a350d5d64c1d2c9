/*
 * Handles taps on a voice message, playing or pausing depending on the action number it was built
 * with. Action 0 resumes a user-paused player, or else turns looping off, sizes the progress bar
 * to the player's duration and starts it. Either way the paused flag is cleared and the holder's
 * seeker coroutine is launched. Any other action pauses through the holder.
 */
package app.channel

import android.view.View
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import kotlinx.coroutines.launch

class VoiceMessageClickListener(
        val holder: VoiceMessageViewHolder,
        val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            0 -> {
                if (holder.pausedByUser) {
                    this@VoiceMessageClickListener.holder.view.mediaPlayer.start()
                    // The seeker runs in the holder's own coroutine scope.
                    holder.launch { holder.runSeeker() }
                    holder.pausedByUser = false
                } else {
                    try {
                        this@VoiceMessageClickListener.holder.view.mediaPlayer.isLooping = false
                        this@VoiceMessageClickListener.holder.view.audioProgress.max = this@VoiceMessageClickListener.holder.view.mediaPlayer.duration
                        this@VoiceMessageClickListener.holder.view.mediaPlayer.start()
                    } catch (e: Exception) {
                        // If the player fails to start, it is reset and the seeker coroutine is not
                        // launched.
                        this@VoiceMessageClickListener.holder.view.mediaPlayer.reset()
                        return
                    }

                    holder.pausedByUser = false
                    holder.launch { holder.runSeeker() }
                }
            }
            else -> {
                holder.pausePlayback()
            }
        }
    }
}
