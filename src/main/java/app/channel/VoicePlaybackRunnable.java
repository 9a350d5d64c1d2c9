package app.channel;

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;

import app.chat.attachment.AudioAttachmentView;
import app.chat.attachment.UiExtensionsKt;
import app.list.ItemViewHolder;

/**
 * Applies one playback UI state to the holder's AudioAttachmentView, chosen by mode. Must run on
 * the UI thread because it touches views.
 */
public final class VoicePlaybackRunnable implements Runnable {

  public final int mode;

  public final VoiceMessageViewHolder holder;

  public VoicePlaybackRunnable(VoiceMessageViewHolder holder, int mode) {
    this.mode = mode;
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
      // Paused: progress stays at the current position and the label shows the time left. For
      // example, 60000 − 15000 gives 45000 ms. 8 is GONE and 0 is VISIBLE.
      case 0: {
        ItemViewHolder itemViewHolder = holder;
        int defaultPosition = VoiceMessageViewHolder.DEFAULT_POSITION;
        ((AudioAttachmentView) itemViewHolder.getView()).getAudioProgress().setProgress(
            ((AudioAttachmentView) itemViewHolder.getView()).getMediaPlayer().getCurrentPosition());
        ((AudioAttachmentView) itemViewHolder.getView()).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(
                ((AudioAttachmentView) itemViewHolder.getView()).getMediaPlayer().getDuration()
                    - ((AudioAttachmentView) itemViewHolder.getView()).getMediaPlayer()
                    .getCurrentPosition()));
        ((AudioAttachmentView) itemViewHolder.getView()).getPauseButton().setVisibility(8);
        ((AudioAttachmentView) itemViewHolder.getView()).getPlayButton().setVisibility(0);
        break;
      }
      // Playing: only swaps the buttons; progress and label are left alone.
      case 1:
        ItemViewHolder holder = this.holder;
        ((AudioAttachmentView) holder.getView()).getPlayButton().setVisibility(8);
        ((AudioAttachmentView) holder.getView()).getPauseButton().setVisibility(0);
        break;
      case 2:
        this.holder.getView().getAudioProgress().setProgress(0);
        break;
      // Finished or reset: the label shows the full duration and progress returns to 0.
      default: {
        ItemViewHolder viewHolder = this.holder;
        ((AudioAttachmentView) viewHolder.getView()).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(
                ((AudioAttachmentView) viewHolder.getView()).getMediaPlayer().getDuration()));
        ((AudioAttachmentView) viewHolder.getView()).getPlayButton().setVisibility(0);
        ((AudioAttachmentView) viewHolder.getView()).getPauseButton().setVisibility(8);
        ((AudioAttachmentView) viewHolder.getView()).getAudioProgress().setProgress(0);
        break;
      }
    }
  }
}
