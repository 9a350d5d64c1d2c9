/*
 * Resets the message flags on the ChannelActivity's contact adapter whenever the dialog it is
 * attached to is dismissed, whether by a button, by cancelling or in code.
 */
package app.channel;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final ChannelActivity host;

    public DismissHandler(ChannelActivity channelActivity) {
        this.host = channelActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ChannelActivity channelActivity = this.host;
        Intrinsics.checkNotNullParameter(channelActivity, "this$0");
        channelActivity.getContactAdapter().resetMessageFlags();
    }
}
