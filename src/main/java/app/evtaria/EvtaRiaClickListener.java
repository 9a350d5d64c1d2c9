package app.evtaria;

import android.content.Intent;
import android.view.View;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.search.SearchDomain;

/**
 * The toolbar buttons of the pages list, told apart by the action code: 0 closes the screen, any
 * other value opens the search limited to pages.
 */
public final class EvtaRiaClickListener implements View.OnClickListener {

    public final EvtaRiaActivity activity;
    public final int action;

    public EvtaRiaClickListener(final EvtaRiaActivity activity, final int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            activity.finish();
            return;
        }
        final AppNavigator navigator = activity.getNavigator();
        final Intent intent = new Intent(navigator.getActivity(), SearchActivity.class);
        intent.putExtra("searchDomain", SearchDomain.PAGE);
        navigator.getActivity().startActivity(intent);
    }
}
