/*
 * Starts downloading a voice message's attachment through its view holder when the item is
 * clicked. The mode value is stored, but both branches make the same download call.
 */
package app.channel;

import android.view.View;

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;

import app.channel.store.ChannelMessage;

public final class VoiceClickListener implements View.OnClickListener {

  public final int mode;
  public final VoiceMessageViewHolder holder;
  public final ChannelMessage message;

  public VoiceClickListener(VoiceMessageViewHolder holder, ChannelMessage message, int mode) {
    this.mode = mode;
    this.holder = holder;
    this.message = message;
  }

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        holder.downloadAttachment(message.attachment);
        break;
      default:
        holder.downloadAttachment(message.attachment);
        break;
    }
  }
}
