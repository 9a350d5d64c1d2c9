/*
 * Receives the outcome of an update in ExtendedChannelDetailsViewModel. Kind 0 gets Unit and sets
 * the options state to NONE. Any other kind reports the Throwable and sets the state back to
 * EDITING. TaskCallable kind 1 posts UPDATING, so the state goes from UPDATING to NONE on success
 * or to EDITING on failure.
 */
package app.callbacks;

import app.error.ErrorHandler;

import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsMode;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EditStateConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final ExtendedChannelDetailsViewModel viewModel;

    public EditStateConsumer(ExtendedChannelDetailsViewModel extendedChannelDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = extendedChannelDetailsViewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ExtendedChannelDetailsViewModel extendedChannelDetailsViewModel = this.viewModel;
        switch (i) {
            case 0:
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(extendedChannelDetailsViewModel, "this$0");
                // postValue allows this to run off the main thread; observers get the value on the
                // main thread.
                extendedChannelDetailsViewModel.optionsState.postValue(ChannelDetailsMode.NONE);
                return;
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(extendedChannelDetailsViewModel, "this$0");
                ErrorHandler errorHandler = extendedChannelDetailsViewModel.errorHandler;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                errorHandler.handle(th);
                // The error is reported first, and then the mode becomes EDITING rather than NONE.
                extendedChannelDetailsViewModel.optionsState.postValue(ChannelDetailsMode.EDITING);
                return;
        }
    }
}
