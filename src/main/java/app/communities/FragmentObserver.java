/*
 * Serves four observers of the communities list fragment, chosen by index: 0 registers an index-2
 * observer on the view model's title, 1 refreshes joined communities when a refresh flag turns
 * true, 2 copies a string through the fragment, and any other index copies it through the
 * fragment's activity.
 */
package app.communities;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;

import app.input.ClipboardHelper;
import app.repository2.RefreshController;

public final class FragmentObserver implements Observer {

    public final CommunitiesListFragment fragment;
    public final int index;

    public FragmentObserver(final CommunitiesListFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (index) {
            case 0:
                // The new observer is bound to the view lifecycle owner, so it stops when the
                // fragment's view is destroyed.
                fragment.getViewModel().getTitle().observe(fragment.getViewLifecycleOwner(), new FragmentObserver(fragment, 2));
                return;

            case 1: {
                // Unboxing needs a non-null Boolean; only the JOINED list refreshes, and the flag
                // is then set back to FALSE so the next emission, now false, does nothing.
                final Boolean changed = (Boolean) o;
                if (changed && fragment.getViewModel().getCommunityLocalType() == CommunityLocalType.JOINED) {
                    fragment.getViewModel().refreshCommunities();
                    fragment.getCommunitiesViewModel().get_refreshMyCommunities().setValue(Boolean.FALSE);
                }
                return;
            }

            case 2:
                ClipboardHelper.copyText(fragment, (String) o);
                return;

            default: {
                final String text = (String) o;
                // The copy is skipped when the fragment has no activity.
                final FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ClipboardHelper.copyTextFromActivity(activity, text);
                }
            }
        }
    }
}
