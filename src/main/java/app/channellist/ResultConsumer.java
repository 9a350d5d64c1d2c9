/*
 * RxJava Consumer for ChannelListViewModel. In mode 0 it takes the Unit emitted on completion of
 * work and posts false to isLoading. Any other mode passes a Throwable to the view model's error
 * handler.
 */
package app.channellist;

import app.error.ErrorHandler;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements Consumer {
    public final int mode;
    public final ChannelListViewModel owner;

    public ResultConsumer(ChannelListViewModel channelListViewModel, int i) {
        this.mode = i;
        this.owner = channelListViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ChannelListViewModel viewModel = this.owner;
                Unit it = (Unit) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // postValue is used instead of setValue, so this can run on a background scheduler
                // thread.
                viewModel.isLoading.postValue(Boolean.FALSE);
                return;
            default:
                ChannelListViewModel model = this.owner;
                Throwable t = (Throwable) obj;
                Intrinsics.checkNotNullParameter(model, "this$0");
                ErrorHandler errorHandler = model.viewModelErrorHandler;
                Intrinsics.checkNotNullExpressionValue(t, "it");
                errorHandler.handle(t);
                return;
        }
    }
}
