/*
 * Receives the outcome of the channel leave flow for ChannelDetailsViewModel. Kind 0 gets Unit and
 * resets the action state to NONE. Any other kind passes the Throwable to the view model's error
 * handler. In DialogClickListener, kind 0 is the cleanup step of Completable.using and kind 1 is
 * the subscriber's error callback.
 */
package app.callbacks;

import app.error.ErrorHandler;

import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelStateConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final ChannelDetailsViewModel viewModel;

    public ChannelStateConsumer(ChannelDetailsViewModel channelDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = channelDetailsViewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ChannelDetailsViewModel channelDetailsViewModel = this.viewModel;
        switch (i) {
            case 0:
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                // This can run on the view model's background scheduler. postValue is used because
                // setValue must be called on the main thread.
                channelDetailsViewModel.actionState.postValue(ChannelDetailsAction.NONE);
                return;
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                ErrorHandler errorHandler = channelDetailsViewModel.errorHandler;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                errorHandler.handle(th);
                return;
        }
    }
}
