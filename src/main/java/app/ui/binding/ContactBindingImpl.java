/*
 * Concrete binding for the channel contact sheet that copies four LiveData<String> labels of a
 * ChannelMemberActionsViewModel into the four text views. The mDirtyFlags bit mask records pending
 * work: bit 1 is viewLabel, 2 is makeAdminLabel, 4 is removeLabel, 8 is removeAdminLabel, 16 is a
 * new view model and 32 is invalidateAll. setViewModel, the LiveData callbacks reached through
 * onFieldChange and invalidateAll only set bits and request a rebind. executeBindings later takes
 * the mask and refreshes only the views whose bits are set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callbacks.ChannelMemberActionsViewModel;

import com.quaranix.reisser.engage.android.R;

public class ContactBindingImpl extends ChannelContactBinding {
    /**
     * Every read and write of this mask shown here happens inside synchronized(this), so the
     * setters and executeBindings each see one consistent mask.
     */
    public long mDirtyFlags;

    public ContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five views into an array indexed 0 to 4, with no included layouts
        // and no extra view-id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the container, and indexes 1 to 4 are nameText, subtitleText, titleText and
        // detailText; 4 is the number of observed LiveData slots, ids 0 to 3.
        super(bindingComponent, root, 4, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1], (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.nameText.setTag(null);
        this.container.setTag(null);
        // Tagging the root with this binding lets a later bind on the same view find it instead of
        // building a second one.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.ui.binding.ChannelContactBinding
    public void setViewModel(ChannelMemberActionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 is part of masks 49, 50, 52 and 56, so a new view model refreshes all four
            // labels and re-registers all four LiveData.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 32 is part of every label mask, so the whole sheet
            // is rebound and any earlier bits add nothing.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, 0 to
        // 3; returning true tells the base class that the bindings are dirty.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelViewLabel((LiveData) object, i);
            case 1:
                return onChangeViewModelMakeAdminLabel((LiveData) object, i);
            case 2:
                return onChangeViewModelRemoveLabel((LiveData) object, i);
            case 3:
                return onChangeViewModelRemoveAdminLabel((LiveData) object, i);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelViewLabel(LiveData<String> viewLabel, int fieldId) {
        // Only fieldId 0, the value change a LiveData reports, marks the label dirty; any other id
        // is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelMakeAdminLabel(LiveData<String> makeAdminLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelRemoveLabel(LiveData<String> removeLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelRemoveAdminLabel(LiveData<String> removeAdminLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String viewLabelLiveDataD;
        String removeLabelLiveDataD;
        String makeAdminLabelLiveDataD;
        String removeAdminLabelLiveDataD;
        synchronized (this) {
            // Copying and then zeroing the mask under the lock means a change that arrives during
            // the view updates sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChannelMemberActionsViewModel viewModel = this.mViewModel;
        // 63 is the OR of all six bits; with none set, all four labels stay null and no view below
        // is touched.
        if ((dirtyFlags & 63) != 0) {
            // 49 is 32|16|1, so the view label refreshes after invalidateAll, a new view model or
            // a viewLabel change. Example: dirtyFlags 2 matches only mask 50, so only subtitleText
            // changes.
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> viewModelViewLabel = viewModel != null ? viewModel.viewLabel : null;
                updateLiveDataRegistration(0, viewModelViewLabel);
                viewLabelLiveDataD = viewModelViewLabel != null ? viewModelViewLabel.getValue() : null;
            } else {
                viewLabelLiveDataD = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> viewModelMakeAdminLabel = viewModel != null ? viewModel.makeAdminLabel : null;
                updateLiveDataRegistration(1, viewModelMakeAdminLabel);
                makeAdminLabelLiveDataD = viewModelMakeAdminLabel != null ? viewModelMakeAdminLabel.getValue() : null;
            } else {
                makeAdminLabelLiveDataD = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<String> removeLabel = viewModel != null ? viewModel.removeLabel : null;
                updateLiveDataRegistration(2, removeLabel);
                removeLabelLiveDataD = removeLabel != null ? removeLabel.getValue() : null;
            } else {
                removeLabelLiveDataD = null;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData<String> removeAdminLabel = viewModel != null ? viewModel.removeAdminLabel : null;
                updateLiveDataRegistration(3, removeAdminLabel);
                removeAdminLabelLiveDataD = removeAdminLabel != null ? removeAdminLabel.getValue() : null;
            } else {
                removeAdminLabelLiveDataD = null;
            }
        } else {
            viewLabelLiveDataD = null;
            removeLabelLiveDataD = null;
            makeAdminLabelLiveDataD = null;
            removeAdminLabelLiveDataD = null;
        }
        // Each view is written under the same mask used to compute its string, so a label that is
        // null only because its bit was clear is never applied.
        if ((dirtyFlags & 56) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, removeAdminLabelLiveDataD);
        }
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, makeAdminLabelLiveDataD);
        }
        if ((dirtyFlags & 52) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, removeLabelLiveDataD);
        }
        if ((dirtyFlags & 49) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewLabelLiveDataD);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (37 == variableId) {
            setViewModel((ChannelMemberActionsViewModel) variable);
            return true;
        }
        return false;
    }
}
