/*
 * Concrete downloads item binding that fills its two fields from a two-slot array and keeps a
 * pending-rebind flag. With no variables, executeBindings just clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.reisser.engage.android.R;

public class AdapterItemDownloadsBindingImpl extends AdapterItemDownloadsBinding  {

    /**
     * attachmentDoc takes slot 1. Slot 0 holds the root view, cast to ConstraintLayout below, so
     * only slot 1 needs an id entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so a pending rebind is reported until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.attachmentDoc, 1);
    }

    public AdapterItemDownloadsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private AdapterItemDownloadsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AttachmentDocs) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // this.root is the ConstraintLayout field filled from slot 0, while the unqualified root
        // is the constructor's View parameter. The field's tag is cleared, and the parameter is
        // then tagged with this binding.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable, so every id returns false.
        return false;
    }
}
