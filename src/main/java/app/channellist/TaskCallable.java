package app.channellist;

import java.util.concurrent.Callable;

import app.channel.store.SessionPrefs;

import wi.o_2;

/**
 * Mode 0 clears the contact and channel sync markers and then calls c() on the database. Other
 * modes set isLoading to true. Both modes return ii.s_2.a.
 */
public final class TaskCallable implements Callable {
    public final int mode;

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                ChannelListViewModel viewModel = this.owner;
                o_2.checkNotNullParameter(viewModel, "this$0");
                SessionPrefs sharedPrefsStorage = viewModel.sharedPrefsStorage;
                sharedPrefsStorage.clearContactSyncMarkers();
                sharedPrefsStorage.clearChannelSyncMarkers();
                viewModel.coyoDatabase.c();
                return ii.s_2.a;
            default:
                ChannelListViewModel model = this.owner;
                o_2.checkNotNullParameter(model, "this$0");
                model.isLoading.j(Boolean.valueOf(true));
                return ii.s_2.a;
        }
    }

    public final ChannelListViewModel owner;
    public TaskCallable(ChannelListViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
