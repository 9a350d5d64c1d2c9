/*
 * Concrete binding for the channel group details layout. It maps the layout's views into slots,
 * passes them to the ChannelGroupDetailsBinding superclass, and keeps two views in step with a
 * ChannelDetailsViewModel. Setting the model, or a change in either of its two observed LiveData
 * values, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose inputs changed. The group name hint goes to
 * searchInputLayout's hint, and the leave label goes to titleView.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChannelDetailsViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChannelGroupDetailsActivityBinding extends ChannelGroupDetailsBinding {

    /**
     * Maps view ids to slots in the bindings array. Slots 4 to 7 are found by id. Slots 0 to 3 are
     * not listed, so mapBindings fills them from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channelGroupDetailsActivityTextInput, 4);
        sViewsWithIds.put(R.id.channelGroupDetailsActivityMembersHeader, 5);
        sViewsWithIds.put(R.id.channelGroupDetailsActivityRecyclerView, 6);
        sViewsWithIds.put(R.id.channelGroupDetailsActivityActionFloatingButton, 7);
    }

    public ChannelGroupDetailsActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 8 slots, one past the highest index used, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ChannelGroupDetailsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields and matches the LiveData registrations
        // with ids 0 and 1 in executeBindings. The argument order follows the superclass
        // constructor, not the slot order.
        super(bindingComponent, root, 2
            , (FloatingActionButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[6]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[1]
            );
        // These views were found through their binding tags; once they sit in fields the tags are
        // cleared.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.searchInputLayout.setTag(null);
        // Slot 3 is bound with its own binding only when present, and that binding is not kept in
        // a field.
        if (bindings[3] != null) {
            ChannelGroupDetailsIncludeBinding.bind((View) bindings[3]);
        }
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Starts from invalidate-all, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It falls inside both masks 0xd and 0xe, so both
                // texts are re-read on the next pass.
                this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a change not yet executed. The read uses
            // the same lock as the writers.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChannelDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 marks the model itself as replaced. Both masks include it, so a new model
            // re-reads and re-registers both LiveData fields.
            this.dirtyFlags |= 0x4L;
        }
        // 37 is the same id that setVariable accepts for this model.
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for groupNameHint and 1
        // for leaveLabel. Any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupNameHint((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLeaveLabel((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupNameHint(LiveData<java.lang.String> viewModelGroupNameHint, int fieldId) {
        // Only field id 0 sets the flag. Returning true makes the binding ask for a rebind, while
        // other field ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeaveLabel(LiveData<java.lang.String> viewModelLeaveLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A change that arrives while views are
        // being set then marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelDetailsViewModel viewModel = this.viewModel;
        java.lang.String viewModelGroupNameHintD = null;
        java.lang.String viewModelLeaveLabelD = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGroupNameHint = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLeaveLabel = null;

        // 0xf covers all four bits; with none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: hint changed, model replaced, or invalidate all. For
            // example, a new hint value alone leaves flags at 0x1, which passes 0xd but not 0xe,
            // so only the hint is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.groupNameHint
                        viewModelGroupNameHint = viewModel.groupNameHint;
                    }
                    // Runs even when the model is null. Registering null drops any observer held
                    // for slot 0, while a non-null LiveData is observed so that its changes reach
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelGroupNameHint);


                    // With no model or no LiveData, the hint stays null and the view receives a
                    // null hint.
                    if (viewModelGroupNameHint != null) {
                        // read viewModel.groupNameHint.getValue()
                        viewModelGroupNameHintD = viewModelGroupNameHint.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3, the leave-label counterpart of 0xd.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leaveLabel
                        viewModelLeaveLabel = viewModel.leaveLabel;
                    }
                    updateLiveDataRegistration(1, viewModelLeaveLabel);


                    if (viewModelLeaveLabel != null) {
                        // read viewModel.leaveLabel.getValue()
                        viewModelLeaveLabelD = viewModelLeaveLabel.getValue();
                    }
            }
        }
        // Views are set with the same masks as the reads, so a view is touched only when its input
        // was re-read in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelLeaveLabelD);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.searchInputLayout.setHint(viewModelGroupNameHintD);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.groupNameHint
        flag 1 (0x2L): viewModel.leaveLabel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only id 37, the view model; an object of another type makes the cast throw
        // ClassCastException. Other ids return false, signalling that this layout has no such
        // variable.
        if (37 == variableId) {
            setViewModel((ChannelDetailsViewModel) variable);
            return true;
        }
        return false;
    }
}
