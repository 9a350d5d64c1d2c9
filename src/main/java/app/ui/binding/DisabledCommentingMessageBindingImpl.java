/*
 * Concrete disabled-commenting binding that observes one LiveData as local field 0 and rewrites
 * the message text when that field or the whole binding is invalidated. The constructor maps two
 * views, clears their tags and triggers the first pass. onFieldChange sets bit 1 and invalidateAll
 * sets bit 2, and executeBindings consumes both through a single mask.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DisabledCommentingMessageBindingImpl
extends DisabledCommentingMessageBinding {
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public DisabledCommentingMessageBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Two slots with no includes or id map: slot 0 is the root and slot 1 is the message view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    // bindings holds the views mapped from the layout
    private DisabledCommentingMessageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 matches the single observed LiveData in onFieldChange.
        super(dataBindingComponent, view, 1, (ConstraintLayout)bindings[0], (MaterialTextView)bindings[1]);
        this.root.setTag(null);
        this.message.setTag(null);
        // Tagging the root with this binding lets a later lookup on that view return it.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.message, null);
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
            // Value 2 is the full-invalidation bit, picked up by mask 3 in executeBindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only localFieldId 0 with fieldId 0 sets bit 1 and returns true. Every other combination
        // returns false.
        if (localFieldId != 0) {
            return false;
        }
        LiveData<?> messageData = (LiveData<?>)object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
