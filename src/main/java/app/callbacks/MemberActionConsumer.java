package app.callbacks;

import io.reactivex.functions.Consumer;

/**
 * The end of a member action started from the contact options sheet: even kinds take the
 * action's result (0 promotion, 2 demotion, 4 removal), odd kinds its error (1, 3, 5), which goes
 * to the view model's error handler. Either way the loading flag is cleared.
 */
public final class MemberActionConsumer implements Consumer<Object> {
    public final ChannelMemberActionsViewModel viewModel;
    public final int kind;

    public MemberActionConsumer(ChannelMemberActionsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        viewModel.loading.postValue(Boolean.FALSE);
        if (kind % 2 == 1) {
            viewModel.errorHandler.handle((Throwable) value);
        }
    }
}
