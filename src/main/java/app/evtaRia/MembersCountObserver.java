/*
 * Each emitted String label triggers a fresh plural translation of the fixed member count, whose
 * result goes, together with the label, to a DispatchingObserver bound to the activity.
 */
package app.evtaRia;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.content.DispatchingObserver;

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity;
import com.quaranix.reisser.engage.android.R;

public final class MembersCountObserver implements Observer {

    @NonNull
    public final EvtaRiaDetailActivity activity;
    public final int memberCount;
    private LiveData pluralData;
    private Observer pluralObserver;

    @Override
    public final void onChanged(Object o) {
        final String label = (String) o;
        // Detaches the observer from the previous emission first, so only the latest label keeps
        // receiving plural results; on the first call pluralData is still null.
        if (pluralData != null) {
            pluralData.removeObserver(pluralObserver);
        }
        pluralObserver = new DispatchingObserver(activity, label);
        pluralData = activity.getViewModel()
                .translatePlural(R.plurals.community_members_count, memberCount, memberCount);
        pluralData.observe(activity, pluralObserver);
    }

    public MembersCountObserver(@NonNull EvtaRiaDetailActivity activity, int memberCount) {
        this.activity = activity;
        this.memberCount = memberCount;
    }
}
