/*
 * When the dialog is cancelled, resets the message flags on the owning activity's contact adapter,
 * as the non-zero click branch does.
 */
package app.channel;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final ChannelActivity owner;

  public DialogCancelListener(ChannelActivity owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    owner.getContactAdapter().resetMessageFlags();
  }
}
