package app.channel;

import app.error.ErrorHandler;

import completable.CompletableObserveOn;

import functions.Action;
import functions.Consumer;
import functions.Function;

import internal.Functions;

import intrinsics.Intrinsics;

import java.util.Objects;

import lang.Unit;

import reactivex.Completable;
import reactivex.Scheduler;
import reactivex.Single;

import single.SingleDoOnError;
import single.SingleMap;

/**
 * Turns a Unit trigger into a channel request. Index 0 fetches and maps the channel, and any other
 * index submits it. Both branches switch to the main-thread scheduler before errors are handled.
 */
public final class ChannelSubscribeFunction implements Function {
    // Selects which of the merged behaviours apply runs.
    public final int index;
    public final ChannelViewModel viewModel;
    public final String channelId;
    public final String thisWith;

    /**
     * The last argument picks the branch. Only 0 is distinct, and every other value submits.
     */
    public ChannelSubscribeFunction(ChannelViewModel channelViewModel, String str, String str2, int i) {
        this.index = i;
        this.viewModel = channelViewModel;
        this.channelId = str;
        this.thisWith = str2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (index) {
            case 0:
                {
                    final ChannelViewModel this$0 = this.viewModel;
                    final String channelId = this.channelId;
                    final String str = this.thisWith;
                    final Unit it = (Unit) obj;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(channelId, "$channelId");
                    Intrinsics.checkNotNullParameter(str, "$this_with");
                    Intrinsics.checkNotNullParameter(it, "it");
                    Single channel = this$0.channelsRepository.fetchChannel(channelId, str);
                    // Index 1 makes ChannelFunction map the response to a channel for the stored
                    // contact.
                    ChannelFunction mapper = new ChannelFunction(this$0, 1);
                    Single observed = new SingleMap<>(channel, mapper).observeOn(this$0.mainThreadScheduler);
                    ErrorHandler errorHandler = this$0.errorHandler;
                    // doOnError passes errors to the error handler on the main thread and still
                    // delivers them to the subscriber.
                    ErrorConsumer onError = new ErrorConsumer(errorHandler, 0);
                    return new SingleDoOnError<>(observed, onError);
                }
            default:
                {
                    final ChannelViewModel this$0 = this.viewModel;
                    final String channelId = this.channelId;
                    final String str = this.thisWith;
                    final Unit it = (Unit) obj;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(channelId, "$channelId");
                    Intrinsics.checkNotNullParameter(str, "$this_with");
                    Intrinsics.checkNotNullParameter(it, "it");
                    Completable completable = this$0.channelsRepository.submitChannel(channelId, str);
                    Scheduler scheduler = this$0.mainThreadScheduler;
                    // Fails at construction, not at subscription, when the scheduler is missing.
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    Completable observed = new CompletableObserveOn(completable, scheduler);
                    ChannelErrorConsumer onError = new ChannelErrorConsumer(this$0, 1);
                    Consumer<Object> onSubscribe = Functions.EMPTY_CONSUMER;
                    Action emptyAction = Functions.EMPTY_ACTION;
                    // Only the error callback does anything. The empty consumer and actions leave
                    // subscribe, complete, terminate, after-terminate and dispose unchanged.
                    return observed.doOnLifecycle(onSubscribe, onError, emptyAction, emptyAction, emptyAction, emptyAction);
                }
        }
    }
}
