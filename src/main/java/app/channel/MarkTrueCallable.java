/*
 * Starts a ChannelViewModel loading phase: call posts true to loading and returns Unit. It is the
 * counterpart of FlagOrErrorConsumer kind 0, which posts false.
 */
package app.channel;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MarkTrueCallable implements Callable {
    public final int kind;
    public final ChannelViewModel owner;

    public MarkTrueCallable(ChannelViewModel channelViewModel, int i) {
        this.kind = i;
        this.owner = channelViewModel;
    }

    @Override
    public final Object call() {
        // Both branches do the same thing, so kind has no effect on the outcome.
        switch (this.kind) {
            case 0:
                ChannelViewModel channelViewModel = this.owner;
                Intrinsics.checkNotNullParameter(channelViewModel, "this$0");
                channelViewModel.loading.postValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                ChannelViewModel channelViewModel2 = this.owner;
                Intrinsics.checkNotNullParameter(channelViewModel2, "this$0");
                channelViewModel2.loading.postValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
