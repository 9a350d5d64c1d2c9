package app.channellist;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.attachment.UiExtensionsKt;
import app.input.ClipboardHelper;
import app.list.ViewState;
import app.recycler.RecyclerViewHelper;

import dj.j_2;

import r3.k_2;

import wi.o_2;
import wi.z_2;

/**
 * Mode 0 watches the messaging flag and, when it is true, registers a mode 1 observer on the
 * channels LiveData. Mode 1 applies each received channel list to the adapter.
 */
public final class OrientationObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                ChannelListFragment fragment = this.fragment;
                z_2 isOrientationChange = this.isOrientationChange;
                Boolean useMessaging = (Boolean) obj;
                j_2[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                o_2.checkNotNullParameter(fragment, "this$0");
                o_2.checkNotNullParameter(isOrientationChange, "$isOrientationChange");
                o_2.checkNotNullExpressionValue(useMessaging, "useMessaging");
                if (useMessaging.booleanValue()) {
                    // Every true emission adds another channels observer. All of them share the
                    // same isOrientationChange holder.
                    fragment.getChannelListViewModel().channels.f(fragment, new OrientationObserver(fragment, isOrientationChange, 1));
                }
                break;
            }
            default: {
                boolean hasItems;
                ChannelListFragment fragment = this.fragment;
                z_2 isOrientationChange = this.isOrientationChange;
                k_2 items = (k_2) obj;
                j_2[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                o_2.checkNotNullParameter(fragment, "this$0");
                o_2.checkNotNullParameter(isOrientationChange, "$isOrientationChange");
                // The view state is refreshed before the empty check, so it is stored even for a
                // null or empty list.
                ViewState viewState = ClipboardHelper.toViewState(fragment.getChannelListViewModel().channels);
                o_2.checkNotNullParameter(viewState, "<set-?>");
                fragment.pagedListStateHolder.setValue(ChannelListFragment.PROPERTY_DELEGATES[1], viewState);
                if (items != null && !items.isEmpty()) {
                    hasItems = true;
                } else {
                    hasItems = false;
                }
                // Null or empty lists skip both the adapter update and the scroll.
                if (hasItems) {
                    fragment.getChannelsAdapter().x.d(items, null);
                    RecyclerView recyclerView = fragment.getBinding().channelsFragmentRecyclerView;
                    o_2.checkNotNullExpressionValue(recyclerView, "binding.channelsFragmentRecyclerView");
                    boolean shouldScrollToTop = !RecyclerViewHelper.isScrolled(recyclerView);
                    // The list scrolls to top only if it is not already scrolled and this is not
                    // the first emission after an orientation change.
                    if (!isOrientationChange.e && shouldScrollToTop) {
                        RecyclerView channelsRecyclerView = fragment.getBinding().channelsFragmentRecyclerView;
                        o_2.checkNotNullExpressionValue(channelsRecyclerView, "binding.channelsFragmentRecyclerView");
                        UiExtensionsKt.postDelayedAfterItemAnimation(channelsRecyclerView, ScrollToTopAction.INSTANCE);
                    }
                }
                // Cleared on every emission, including empty ones, so only one emission after an
                // orientation change skips the scroll.
                isOrientationChange.e = false;
                break;
            }
        }
    }

    public final ChannelListFragment fragment;
    public final int mode;
    public OrientationObserver(ChannelListFragment fragment, z_2 isOrientationChange, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.isOrientationChange = isOrientationChange;
    }

    public final z_2 isOrientationChange;
}
