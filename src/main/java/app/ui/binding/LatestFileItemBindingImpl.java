/*
 * Concrete binding for a latest-file row. mapBindings fills five slots, the root in slot 0 and the
 * four id-tagged children in slots 1 to 4, and the constructor passes them to the parent. With no
 * variables or observed fields, the single dirty bit 0x1 only records that the first rebind is
 * pending; executeBindings clears it and writes nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class LatestFileItemBindingImpl extends LatestFileItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay below the 5 passed to mapBindings; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.latestFileTypeIcon, 1);
        sViewsWithIds.put(R.id.latestFileItemTitle, 2);
        sViewsWithIds.put(R.id.latestFileAuthor, 3);
        sViewsWithIds.put(R.id.latestFilePublishDate, 4);
    }
    public long mDirtyFlags = -1L;

    public LatestFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 covers slots 0 to 4, and the null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LatestFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the row dirty, so hasPendingBindings returns true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with the one bit
                // this layout uses.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing marks the row dirty after the first pass.
        return false;
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no expressions exist, so no view is written.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted.
        return false;
    }
}
