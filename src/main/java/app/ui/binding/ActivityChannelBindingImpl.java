/*
 * Concrete channel binding that fills the superclass fields from a slot array built by
 * ViewDataBinding.mapBindings, and tracks whether a rebind is pending. The public constructor maps
 * the view tree into 15 slots. The private one casts each slot into the superclass constructor's
 * parameter order, tags the root and calls invalidateAll. With no variables, executeBindings only
 * clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.LoadingIndicator;
import com.quaranix.messenger.android.views.ScrollToUnreadMessageView;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityChannelBindingImpl extends ActivityChannelBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root
     * CoordinatorLayout, so ids use 1 to 14 and mapBindings is asked for 15 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A nonzero value means bindings are pending. Starting at -1 keeps hasPendingBindings true
     * until the first executeBindings, and every read or write happens under the lock on this.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbarContent, 3);
        sViewsWithIds.put(R.id.channel_toolbar_title, 4);
        sViewsWithIds.put(R.id.channelToolbarSubtitle, 5);
        sViewsWithIds.put(R.id.loadingIndicator, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.messageListView, 8);
        sViewsWithIds.put(R.id.loadingStateView, 9);
        sViewsWithIds.put(R.id.emptyStateView, 10);
        sViewsWithIds.put(R.id.attachmentUploadsRecyclerView, 11);
        sViewsWithIds.put(R.id.divider1, 12);
        sViewsWithIds.put(R.id.chatBox, 13);
        sViewsWithIds.put(R.id.scrollToUnreadCountView, 14);
    }

    public ActivityChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private ActivityChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass parameter order, not slot order. For example, slot 5
        // (channelToolbarSubtitle) is the third view argument and slot 4 (channel_toolbar_title)
        // the fourth. Adding a view needs a new id entry, a larger slot count and a matching
        // position here.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ChatBoxView) bindings[13]
            , (View) bindings[7]
            , (View) bindings[12]
            , (TextView) bindings[10]
            , (LoadingIndicator) bindings[6]
            , (TextView) bindings[9]
            , (RecyclerView) bindings[8]
            , (ScrollToUnreadMessageView) bindings[14]
            , (Toolbar) bindings[2]
            , (ConstraintLayout) bindings[3]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Tags the root with this binding under R.id.dataBinding, so a later lookup of the binding
        // from the root view can find this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables or expressions there is nothing to write to the views, so clearing
            // the flags only ends the pending state.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags rather than ORing them; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed local field exists, so any change report yields false and triggers nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false, because this binding takes no variables.
        return false;
    }
}
