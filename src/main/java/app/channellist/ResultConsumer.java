package app.channellist;

import app.error.ErrorHandler;

import wi.o_2;

/**
 * Mode 0 resets isLoading to false after success, undoing the true set by TaskCallable's non-zero
 * mode. Other modes pass the Throwable to viewModelErrorHandler and leave isLoading unchanged.
 */
public final class ResultConsumer implements jh.d_2 {
    public final int mode;
    public final ChannelListViewModel owner;

    public ResultConsumer(ChannelListViewModel channelListViewModel, int i) {
        this.mode = i;
        this.owner = channelListViewModel;
    }

    @Override
    public final void d(Object obj) {
        switch (this.mode) {
            case 0:
                ChannelListViewModel viewModel = this.owner;
                ii.s_2 it = (ii.s_2) obj;
                o_2.checkNotNullParameter(viewModel, "this$0");
                viewModel.isLoading.j(Boolean.FALSE);
                return;
            default:
                ChannelListViewModel model = this.owner;
                Throwable t = (Throwable) obj;
                o_2.checkNotNullParameter(model, "this$0");
                ErrorHandler errorHandler = model.viewModelErrorHandler;
                o_2.checkNotNullExpressionValue(t, "it");
                errorHandler.handle(t);
                return;
        }
    }
}
