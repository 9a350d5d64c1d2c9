/*
 * Concrete data binding for the avatar view: it looks up the root frame, the image and the
 * initials once through mapBindings and hands them to AvatarBinding's fields. Its dirty flags only
 * record whether a rebind is pending, because there are no variables or observed fields;
 * setVariable and onFieldChange therefore both return false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for view_avatar. No expression reads data, so executeBindings only clears the dirty
 * state; the holders fill the image and the initials.
 */
public class AvatarViewBinding extends AvatarBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1 and 2 match the casts in the private constructor, and index 0 is the root
        // frame, which is why mapBindings is asked for 3 entries.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.initials, 2);
    }

    public long mDirtyFlags = -1L;

    public AvatarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AvatarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        this.avatarRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that nothing changed, which fits because this binding observes
        // no fields (its local field count is 0).
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
