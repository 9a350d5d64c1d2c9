/*
 * Callables that post a busy value to a LiveData on one of five targets and then return Unit. Each
 * constructor fixes the kind from its argument's type. Kind 0 posts LEAVING, kind 1 UPDATING, kind
 * 2 LOADING, and kinds 3 and 4 post TRUE to a loading flag. In DialogClickListener, kind 0 is the
 * resource supplier of Completable.using, so LEAVING is posted when that chain subscribes, before
 * the leave request starts.
 */
package app.callbacks;

import app.channel.listeners.GroupDetailsViewModel;
import groupname.ContactsGroupNameStore;
import app.list.BaseRxPositionalDataSource;

import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction;
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsMode;
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsState;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallable implements Callable {
    public final int kind;
    /**
     * Holds one of five types. The constructors keep kind matched to the cast used in call.
     */
    public final Object target;

    public TaskCallable(GroupDetailsViewModel groupDetailsViewModel) {
        this.kind = 2;
        this.target = groupDetailsViewModel;
    }

    public TaskCallable(ExtendedChannelDetailsViewModel extendedChannelDetailsViewModel) {
        this.kind = 1;
        this.target = extendedChannelDetailsViewModel;
    }

    public TaskCallable(ChannelDetailsViewModel channelDetailsViewModel) {
        this.kind = 0;
        this.target = channelDetailsViewModel;
    }

    public TaskCallable(BaseRxPositionalDataSource baseRxPositionalDataSource) {
        this.kind = 4;
        this.target = baseRxPositionalDataSource;
    }

    public TaskCallable(ContactsGroupNameStore contactsGroupNameStore) {
        this.kind = 3;
        this.target = contactsGroupNameStore;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChannelDetailsViewModel channelDetailsViewModel = (ChannelDetailsViewModel) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                // This runs when the chain subscribes on the view model's background scheduler.
                // postValue is needed because setValue fails off the main thread.
                channelDetailsViewModel.actionState.postValue(ChannelDetailsAction.LEAVING);
                // Completable.using hands this Unit to ChainMapper as its resource, and later to
                // ChannelStateConsumer kind 0 for cleanup.
                return Unit.INSTANCE;
            case 1:
                ExtendedChannelDetailsViewModel extendedChannelDetailsViewModel = (ExtendedChannelDetailsViewModel) obj;
                Intrinsics.checkNotNullParameter(extendedChannelDetailsViewModel, "this$0");
                // EditStateConsumer later replaces this UPDATING with NONE on success or EDITING
                // on error.
                extendedChannelDetailsViewModel.optionsState.postValue(ChannelDetailsMode.UPDATING);
                return Unit.INSTANCE;
            case 2:
                GroupDetailsViewModel groupDetailsViewModel = (GroupDetailsViewModel) obj;
                Intrinsics.checkNotNullParameter(groupDetailsViewModel, "this$0");
                // The state LiveData comes from the getter, so the view model decides which
                // instance receives LOADING.
                groupDetailsViewModel.getState().postValue(GroupDetailsState.LOADING);
                return Unit.INSTANCE;
            case 3:
                ContactsGroupNameStore contactsGroupNameStore = (ContactsGroupNameStore) obj;
                Intrinsics.checkNotNullParameter(contactsGroupNameStore, "this$0");
                // TRUE marks the store as loading.
                contactsGroupNameStore.getLoadingState().postValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                BaseRxPositionalDataSource baseRxPositionalDataSource = (BaseRxPositionalDataSource) obj;
                io.reactivex.disposables.Disposable defaultState = BaseRxPositionalDataSource.Companion.getSourcesSubscription();
                Intrinsics.checkNotNullParameter(baseRxPositionalDataSource, "this$0");
                // The instance's loading flag is posted TRUE.
                baseRxPositionalDataSource.isLoading().postValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
