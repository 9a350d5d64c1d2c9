/*
 * Ends a ChannelViewModel loading phase. Kind 0 posts false to loading when a Unit arrives. Any
 * other kind passes the throwable to the view model's ErrorHandler and leaves loading as it is.
 */
package app.channel;

import app.error.ErrorHandler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FlagOrErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final ChannelViewModel owner;

    public FlagOrErrorConsumer(ChannelViewModel channelViewModel, int i) {
        this.kind = i;
        this.owner = channelViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ChannelViewModel channelViewModel = this.owner;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(channelViewModel, "this$0");
                // postValue may be called off the main thread. LiveData delivers the value on the
                // main thread and keeps only the latest of several quick posts.
                channelViewModel.loading.postValue(Boolean.FALSE);
                return;
            default:
                ChannelViewModel channelViewModel2 = this.owner;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(channelViewModel2, "this$0");
                ErrorHandler viewModelErrorHandler = channelViewModel2.getErrorHandler();
                Intrinsics.checkNotNullExpressionValue(th2, "it");
                viewModelErrorHandler.handle(th2);
                return;
        }
    }
}
