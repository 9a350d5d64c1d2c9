/*
 * Concrete binding for a timeline item's social bar with no variables and no observed data. The
 * constructor maps seven slots, from the root to the subscribe button, and passes them to
 * ViewTimelineSocialComponentsBinding. After that, a rebind only clears the single invalidate-all
 * flag, and setVariable and onFieldChange handle no id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class TimelineSocialComponentsBinding extends ViewTimelineSocialComponentsBinding {

    /**
     * Slots 1 to 6 are found by id; slot 0, the root, comes from its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.socialComponentTopDivider, 1);
        sViewsWithIds.put(R.id.socialComponentDragHandle, 2);
        sViewsWithIds.put(R.id.likeCount, 3);
        sViewsWithIds.put(R.id.commentCount, 4);
        sViewsWithIds.put(R.id.lockedItem, 5);
        sViewsWithIds.put(R.id.subscribeButton, 6);
    }

    public TimelineSocialComponentsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TimelineSocialComponentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The order follows the base constructor: comment count (slot 4),
        // like count (3), locked item (5), drag handle (2), divider (1), root (0), subscribe
        // button (6).
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            );
        // rootLayout is slot 0, the one found by tag, so its tag is cleared.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it keeps hasPendingBindings true until the next pass.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // Nothing is bound, so a pass only resets the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }
}
