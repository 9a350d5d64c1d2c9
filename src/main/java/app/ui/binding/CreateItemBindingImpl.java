/*
 * Concrete binding that shows the current value of the mText LiveData in textView and drives the
 * included avatar binding along with itself. Its mDirtyFlags mask uses bit 1 for a new or changed
 * text LiveData, bit 2 for a change reported on the avatar slot, and bit 4 for invalidateAll.
 * executeBindings takes the mask and writes the text when bit 1 or bit 4 is set. It then always
 * asks the avatar binding to run its own pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

public class CreateItemBindingImpl extends CreateItemBinding {
    /**
     * Describes the one include in the layout: the ConstraintLayout at index 1 holds view_avatar,
     * whose binding lands at index 3 of the six-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Views that have ids but no bound expressions are mapped to array slots 4 and 5, so the two
     * buttons can be passed to the base constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(1, new String[]{"view_avatar"}, new int[]{3}, new int[]{R.layout.view_avatar});
        sViewsWithIds.put(R.id.fileAttachmentButton, 4);
        sViewsWithIds.put(R.id.imageAttachmentButton, 5);
    }

    public CreateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CreateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the ConstraintLayout, is not kept as a field. 2 is the local field count,
        // covering the text LiveData at slot 0 and the avatar at slot 1.
        super(bindingComponent, root, 2, (CardView) bindings[0], (ImageButton) bindings[4], (ImageButton) bindings[5], (TextView) bindings[2], (AvatarBinding) bindings[3]);
        this.mDirtyFlags = -1;
        this.cardView.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.textView.setTag(null);
        // mark this binding as the container of the included avatar layout
        ViewDataBinding avatarBinding = this.includedLayoutAvatar;
        if (avatarBinding != null) {
            setContainedBinding(avatarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.ui.binding.CreateItemBinding
    public void setText(LiveData<String> text) {
        // Observation of the new LiveData starts here and replaces whatever was registered on slot
        // 0 before.
        updateLiveDataRegistration(0, text);
        this.mText = text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Besides setting bit 4, invalidation is passed on to the avatar, so both layouts
            // rebind fully.
            this.mDirtyFlags = 4;
        }
        this.includedLayoutAvatar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included avatar counts as pending for this binding too.
        return this.includedLayoutAvatar.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayoutAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
            case 0:
                return onChangeText((LiveData) object, i);
            case 1:
                return onChangeIncludedLayoutAvatar((AvatarBinding) object, i);
            default:
                return false;
        }
    }

    private boolean onChangeText(LiveData<String> text, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludedLayoutAvatar(AvatarBinding includedLayoutAvatar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String text;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveData<String> liveData = this.mText;
        // 5 is 4|1, so the text is read only after invalidateAll or a text change; a null LiveData
        // gives null text.
        if ((dirtyFlags & 5) != 0) {
            text = liveData != null ? liveData.getValue() : null;
        } else {
            text = null;
        }
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        // This runs even when no bit is set here, so the avatar's own pending changes are applied
        // in the same pass.
        executeBindingsOn(this.includedLayoutAvatar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (29 == variableId) {
            setText((LiveData) variable);
            return true;
        }
        return false;
    }
}
