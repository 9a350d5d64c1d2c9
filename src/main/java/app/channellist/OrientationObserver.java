/*
 * Observer pair that loads the channel list into a ChannelListFragment. Mode 0 receives a Boolean
 * and, when it is true, subscribes a mode-1 instance to the view model's channels mediator. Mode 1
 * receives PagedList values: it refreshes the paged-list UI state, submits non-empty lists to the
 * adapter, and scrolls to the top after item animations unless an orientation change is pending or
 * the list is already scrolled. Both instances share one BooleanRef, and mode 1 clears it after
 * each delivery.
 */
package app.channellist;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.attachment.UiExtensionsKt;
import app.input.ClipboardHelper;
import app.list.ViewState;
import app.recycler.RecyclerViewHelper;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

public final class OrientationObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                ChannelListFragment fragment = this.fragment;
                Ref.BooleanRef isOrientationChange = this.isOrientationChange;
                Boolean useMessaging = (Boolean) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(isOrientationChange, "$isOrientationChange");
                Intrinsics.checkNotNullExpressionValue(useMessaging, "useMessaging");
                if (useMessaging.booleanValue()) {
                    // Every true value registers another mode-1 observer. The new instance gets
                    // the same BooleanRef object, so a flag set before subscription still applies
                    // to the first list.
                    fragment.getChannelListViewModel().getChannelsMediator().observe(fragment.getViewLifecycleOwner(), new OrientationObserver(fragment, isOrientationChange, 1));
                }
                break;
            }
            default: {
                boolean hasItems;
                ChannelListFragment fragment = this.fragment;
                Ref.BooleanRef isOrientationChange = this.isOrientationChange;
                PagedList items = (PagedList) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(isOrientationChange, "$isOrientationChange");
                // The UI state is recomputed from the view model's channels on every delivery,
                // including null or empty lists.
                ViewState viewState = ClipboardHelper.toViewState(fragment.getChannelListViewModel().channels);
                Intrinsics.checkNotNullParameter(viewState, "<set-?>");
                fragment.setPagedListUIState(viewState);
                // A null or empty list is never submitted, so the adapter keeps showing its
                // previous rows.
                if (items != null && !items.isEmpty()) {
                    hasItems = true;
                } else {
                    hasItems = false;
                }
                if (hasItems) {
                    RecyclerView recyclerView = fragment.getBinding().channelsRecyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.channelsRecyclerView");
                    // The jump to the top is skipped when RecyclerViewHelper reports the list as
                    // scrolled, so a user's position is kept.
                    boolean shouldScrollToTop = !RecyclerViewHelper.isScrolled(recyclerView);
                    // Right after an orientation change the list is submitted without scrolling,
                    // so the restored scroll position stays.
                    if (!isOrientationChange.element && shouldScrollToTop) {
                        RecyclerView channelsRecyclerView = fragment.getBinding().channelsRecyclerView;
                        Intrinsics.checkNotNullExpressionValue(channelsRecyclerView, "binding.channelsRecyclerView");
                        // Once the new list is in place (its diff runs in the background): a row moved to the top shows.
                        fragment.getChannelsAdapter().submitList(items, () -> UiExtensionsKt.postDelayedAfterItemAnimation(channelsRecyclerView, ScrollToTopAction.INSTANCE));
                    } else {
                        fragment.getChannelsAdapter().submitList(items);
                    }
                }
                // Cleared after every delivery, even an empty one, so only the first list after
                // the flag was set skips the scroll-to-top check.
                isOrientationChange.element = false;
                break;
            }
        }
    }

    public final ChannelListFragment fragment;
    public final int mode;
    public OrientationObserver(ChannelListFragment fragment, Ref.BooleanRef isOrientationChange, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.isOrientationChange = isOrientationChange;
    }

    /**
     * Mutable flag shared by reference with the instance that created this one.
     */
    public final Ref.BooleanRef isOrientationChange;
}
