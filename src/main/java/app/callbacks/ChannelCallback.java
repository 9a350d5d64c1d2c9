/*
 * Routes the results of reactive calls back into the owning view model, with `kind` choosing the
 * reaction. Kinds 0, 2 and 4 clear the owner's loading flag. Kinds 1, 3 and every other value hand
 * the received value to the owner's error handler as a `Throwable`. One class serves many
 * subscriptions, each instance fixed to one owner and one kind at construction.
 */
package app.callbacks;

import app.error.ErrorHandler;

public final class ChannelCallback implements io.reactivex.functions.Consumer {
    /**
     * Fixed at construction and read on every call; only 0, 2 and 4 take the loading branch, so
     * any other value, including negatives, takes the error branch.
     */
    public final int kind;
    public final ChannelMemberActionsViewModel owner;

    @Override
    public final void accept(Object object) {
        switch(kind) {
            case 0: {
                final ChannelMemberActionsViewModel channelMemberActionsViewModel = owner;
                // `postValue` may be called from a background thread, and the value reaches
                // observers later on the main thread.
                channelMemberActionsViewModel.loading.postValue(Boolean.FALSE);
                return;
            }
            case 1: {
                final ChannelMemberActionsViewModel viewModel = owner;
                // The argument must be a `Throwable`; any other type throws `ClassCastException`
                // here.
                Throwable it = (Throwable)object;
                final ErrorHandler errorHandler = viewModel.errorHandler;
                errorHandler.handle(it);
                return;
            }
            case 2: {
                final ChannelMemberActionsViewModel channelMemberActionsViewModel = owner;
                channelMemberActionsViewModel.loading.postValue(Boolean.FALSE);
                return;
            }
            case 3: {
                final ChannelMemberActionsViewModel viewModel = owner;
                Throwable it = (Throwable)object;
                final ErrorHandler errorHandler = viewModel.errorHandler;
                errorHandler.handle(it);
                return;
            }
            case 4: {
                final ChannelMemberActionsViewModel channelMemberActionsViewModel = owner;
                channelMemberActionsViewModel.loading.postValue(Boolean.FALSE);
                return;
            }
            // Catches kind 5 and every value not listed above.
            default: {
                final ChannelMemberActionsViewModel viewModel = owner;
                Throwable it = (Throwable)object;
                final ErrorHandler errorHandler = viewModel.errorHandler;
                errorHandler.handle(it);
            }
        }
    }

    public ChannelCallback(final ChannelMemberActionsViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
