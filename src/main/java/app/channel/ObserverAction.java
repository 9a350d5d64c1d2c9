/*
 * Shared LiveData observers chosen by kind: kind 1 runs the emitted callback, and kinds 0, 2 and 3
 * ignore what they receive.
 */
package app.channel;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.feature.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObserverAction implements Observer {
    public static final ObserverAction NOOP_UNIT = new ObserverAction(0);
    public static final ObserverAction INVOKE_ACTION = new ObserverAction(1);
    public static final ObserverAction IGNORE_RESULTS = new ObserverAction(2);
    public static final ObserverAction NOOP = new ObserverAction(3);
    public final int kind;

    public ObserverAction(int i) {
        this.kind = i;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) obj;
                return;
            case 1:
                Function0 callback = (Function0) obj;
                // A null callback is skipped, so emitting null acts as a no-op.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            case 2:
                androidx.paging.PagedList page = (androidx.paging.PagedList) obj;
                int i = SearchActivity.INITIAL_INDEX;
                return;
            // Kind 3 and any other kind passed to the public constructor land here and ignore the
            // value.
            default:
                return;
        }
    }
}
