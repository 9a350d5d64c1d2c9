/*
 * Concrete binding for the composer's button row, holding expand, attachment, camera and gallery
 * buttons and no variables. The public constructor maps the layout's five views by slot through
 * sViewsWithIds and passes the four buttons to the base class. The dirty-flag methods only track
 * whether a pass is pending, since executeBindings has nothing to set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class ComposerButtonsBinding
extends ComposerButtonsBindingBase {
    /**
     * Maps each button id to its slot in the bindings array. Slot 0 is the root, which is why
     * mapBindings is asked for 5 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starting with all bits set makes hasPendingBindings true even before invalidateAll runs.
     */
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expandButton, 1);
        sViewsWithIds.put(R.id.attachmentButton, 2);
        sViewsWithIds.put(R.id.cameraButton, 3);
        sViewsWithIds.put(R.id.galleryButton, 4);
    }

    public ComposerButtonsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout
    private ComposerButtonsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Buttons are passed in slot order 2, 3, 1, 4. The base class's parameter order decides
        // which field each button lands in.
        super(dataBindingComponent, view, 0, (ImageButton)bindings[2], (ImageButton)bindings[3], (ImageButton)bindings[1], (ImageButton)bindings[4]);
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Storing this under R.id.dataBinding lets a later binding lookup on the same view return
        // this object.
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because no view values depend on variables.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
