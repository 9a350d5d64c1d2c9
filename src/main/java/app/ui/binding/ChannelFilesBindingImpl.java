/*
 * Keeps two text views of the documents screen in step with a DocumentsAppViewModel: the title
 * shows viewModel.lBreadCrumbs and the subtitle shows viewModel.lBreadCrumbsTitle. setViewModel or
 * an emitted LiveData value sets a dirty bit and requests a rebind; executeBindings then takes and
 * clears the bits under the lock, re-registers the LiveData it reads and rewrites only the text
 * views whose bits are set. Four bits are used: one per LiveData, one for the view model and one
 * for a full invalidation.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.reisser.engage.android.R;

public class ChannelFilesBindingImpl extends FragmentDocumentsAppBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fileRecyclerView, 3);
        sViewsWithIds.put(R.id.emptyStateView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    public ChannelFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ChannelFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two LiveData slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks executeBindings tests, so a full invalidation
                // rewrites title and subtitle.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable app.documents.DocumentsAppViewModel ViewModel) {
        // Setting 0x4 makes the next pass re-read both LiveData fields from the new model;
        // notifyPropertyChanged uses 37, the same id setVariable accepts for this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the lBreadCrumbs LiveData and 1 is lBreadCrumbsTitle, matching
                // the slots registered in executeBindings; any other id returns false.
                return onChangeViewModelLBreadCrumbs((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLBreadCrumbsTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLBreadCrumbs(androidx.lifecycle.LiveData<java.lang.String> ViewModelLBreadCrumbs, int fieldId) {
        // Only fieldId 0 counts as a change; returning true lets the base binding request a
        // rebind, while false leaves the bits alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLBreadCrumbsTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelLBreadCrumbsTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelLBreadCrumbs = null;
        java.lang.String viewModelLBreadCrumbsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLBreadCrumbsTitle = null;
        java.lang.String viewModelLBreadCrumbsTitleGetValue = null;
        app.documents.DocumentsAppViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is bits 0x1, 0x4 and 0x8: the breadcrumbs text is recomputed when that
                // LiveData emits, the model changes or everything is invalidated.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.lBreadCrumbs
                            viewModelLBreadCrumbs = viewModel.lBreadCrumbs;
                        }
                        // Called even when the value is null, so switching to a null model drops
                        // the old observer on slot 0 instead of keeping it.
                        updateLiveDataRegistration(0, viewModelLBreadCrumbs);


                        if (viewModelLBreadCrumbs != null) {
                            // read viewModel.lBreadCrumbs.getValue()
                            viewModelLBreadCrumbsGetValue = viewModelLBreadCrumbs.getValue();
                        }
                }


                // 0xe is bits 0x2, 0x4 and 0x8. Example: only lBreadCrumbsTitle emits, so
                // dirtyFlags is 0x2; 0x2 & 0xd is 0 and 0x2 & 0xe is 0x2, so only the subtitle is
                // rewritten.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.lBreadCrumbsTitle
                            viewModelLBreadCrumbsTitle = viewModel.lBreadCrumbsTitle;
                        }
                        updateLiveDataRegistration(1, viewModelLBreadCrumbsTitle);


                        if (viewModelLBreadCrumbsTitle != null) {
                            // read viewModel.lBreadCrumbsTitle.getValue()
                            viewModelLBreadCrumbsTitleGetValue = viewModelLBreadCrumbsTitle.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model, null LiveData or an unset value the text stays null and is still
            // passed on, which empties the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelLBreadCrumbsGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelLBreadCrumbsTitleGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lBreadCrumbs
        flag 1 (0x2L): viewModel.lBreadCrumbsTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model's id is accepted; for any other id the value is ignored and false is
        // returned.
        if (37 == variableId) {
            setViewModel((app.documents.DocumentsAppViewModel) variable);
            return true;
        }
        return false;
    }
}
