package app.channellist;

import java.util.concurrent.Callable;

import app.channel.store.SessionPrefs;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 clears the contact and channel sync markers and then calls c() on the database. Other
 * modes set isLoading to true. Both modes return Unit.
 */
public final class TaskCallable implements Callable {
    public final int mode;

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                ChannelListViewModel viewModel = this.owner;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                SessionPrefs sharedPrefsStorage = viewModel.sharedPrefsStorage;
                sharedPrefsStorage.clearContactSyncMarkers();
                sharedPrefsStorage.clearChannelSyncMarkers();
                viewModel.coyoDatabase.clearAllTables();
                return Unit.INSTANCE;
            default:
                ChannelListViewModel model = this.owner;
                Intrinsics.checkNotNullParameter(model, "this$0");
                model.isLoading.postValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
        }
    }

    public final ChannelListViewModel owner;
    public TaskCallable(ChannelListViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
