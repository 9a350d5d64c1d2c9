/*
 * Concrete binding for the channel details layout that finds its views once through a static
 * id-to-slot table and then has nothing to keep in sync. With no variables and no observed fields,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single dirty
 * bit, and setVariable rejects every id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.reisser.engage.android.R;

public class ChannelDetailsBindingImpl extends ChannelDetailsBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channelDetailAppBarLayout, 1);
        sViewsWithIds.put(R.id.channelDetailToolbar, 2);
        sViewsWithIds.put(R.id.channelDetailsActivityMembersHeader, 3);
        sViewsWithIds.put(R.id.channelDetailsActivityRecyclerView, 4);
        sViewsWithIds.put(R.id.channelDetailsActivityLeaveChannel, 5);
    }

    public ChannelDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ChannelDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: the leave button is
        // slot 5 and the members header slot 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding tag key, so a later lookup by view
        // finds it instead of mapping the views again.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views, so clearing the bits is all that ends the
            // pending state hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
