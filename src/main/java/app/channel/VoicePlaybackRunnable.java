/*
 * Applies one UI update to a voice message's audio view, chosen by mode. Mode 0 shows the paused
 * state: progress at the player's current position, remaining time in the label and the play
 * button visible. Mode 1 swaps to the pause button, and mode 2 zeroes the progress bar. Any other
 * mode restores the full duration label and zero progress.
 */
package app.channel;

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;

import app.chat.attachment.AudioAttachmentView;
import app.chat.attachment.UiExtensionsKt;
import app.list.ItemViewHolder;

public final class VoicePlaybackRunnable implements Runnable {

  public final int mode;

  public final VoiceMessageViewHolder holder;

  public VoicePlaybackRunnable(VoiceMessageViewHolder holder, int mode) {
    this.mode = mode;
    // Every mode stores the same holder; the switch only mirrors the branches of run.
    switch (mode) {
      case 0:
        this.holder = holder;
        break;
      case 1:
        this.holder = holder;
        break;
      case 2:
        this.holder = holder;
        break;
      default:
        this.holder = holder;
        break;
    }
  }

  @Override
  public final void run() {
    switch (mode) {
      // Remaining time is duration minus current position: for example, a 90000 ms duration at
      // position 30000 ms is formatted from 60000 ms. Visibility 8 is View.GONE and 0 is
      // View.VISIBLE.
      case 0: {
        ItemViewHolder itemViewHolder = holder;
        int defaultPosition = VoiceMessageViewHolder.DEFAULT_POSITION;
        ((AudioAttachmentView) itemViewHolder.view).getAudioProgress().setProgress(
            ((AudioAttachmentView) itemViewHolder.view).getMediaPlayer().getCurrentPosition());
        ((AudioAttachmentView) itemViewHolder.view).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(
                ((AudioAttachmentView) itemViewHolder.view).getMediaPlayer().getDuration()
                    - ((AudioAttachmentView) itemViewHolder.view).getMediaPlayer()
                    .getCurrentPosition()));
        ((AudioAttachmentView) itemViewHolder.view).getPauseButton().setVisibility(8);
        ((AudioAttachmentView) itemViewHolder.view).getPlayButton().setVisibility(0);
        break;
      }
      // Only the buttons change here; progress and label are left as they were.
      case 1:
        ItemViewHolder holder = this.holder;
        ((AudioAttachmentView) holder.view).getPlayButton().setVisibility(8);
        ((AudioAttachmentView) holder.view).getPauseButton().setVisibility(0);
        break;
      case 2:
        this.holder.view.getAudioProgress().setProgress(0);
        break;
      // Shows the full duration rather than the remaining time, and puts progress back at zero.
      default: {
        ItemViewHolder viewHolder = this.holder;
        ((AudioAttachmentView) viewHolder.view).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(
                ((AudioAttachmentView) viewHolder.view).getMediaPlayer().getDuration()));
        ((AudioAttachmentView) viewHolder.view).getPlayButton().setVisibility(0);
        ((AudioAttachmentView) viewHolder.view).getPauseButton().setVisibility(8);
        ((AudioAttachmentView) viewHolder.view).getAudioProgress().setProgress(0);
        break;
      }
    }
  }
}
