/*
 * Concrete binding for one poll answer row with no variables and no observed data. The constructor
 * maps the root and four views into slots and passes the views to PollAnswerBinding. After that, a
 * rebind only clears the single invalidate-all flag held in mDirtyFlags, and setVariable and
 * onFieldChange handle no id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class PollOptionBinding extends PollAnswerBinding {

    /**
     * Slots 1 to 4 are found by id; slot 0, the root ConstraintLayout, comes from its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.votesProgress, 1);
        sViewsWithIds.put(R.id.selectAnswer, 2);
        sViewsWithIds.put(R.id.answer, 3);
        sViewsWithIds.put(R.id.votes, 4);
    }

    public PollOptionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PollOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The views go in the order answer (slot 3), check box (2), votes
        // (4), progress bar (1).
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (AppCompatCheckBox) bindings[2]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the row view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses mDirtyFlags, not dirtyFlags; 0x1 is its only bit.
                this.mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }
}
