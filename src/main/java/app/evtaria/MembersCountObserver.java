package app.evtaRia;

import androidx.annotation.NonNull;
import androidx.lifecycle.i0_2;

import app.content.DispatchingObserver;

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity;
import com.quaranix.reisser.engage.android.R;

public final class MembersCountObserver implements i0_2 {

    @NonNull
    public final EvtaRiaDetailActivity activity;
    public final int memberCount;

    @Override
    public final void d(Object o) {
        // memberCount is passed twice: once to choose the plural form and once as the number
        // shown. The received label is handed to the dispatching observer along with the activity.
        final String label = (String) o;
        activity.getViewModel()
                .translatePlural(R.plurals.community_members_count, memberCount, memberCount)
                .f(activity, new DispatchingObserver(activity, label));
    }

    public MembersCountObserver(@NonNull EvtaRiaDetailActivity activity, int memberCount) {
        this.activity = activity;
        this.memberCount = memberCount;
    }
}
