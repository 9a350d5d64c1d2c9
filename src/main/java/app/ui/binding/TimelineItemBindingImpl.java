/*
 * Concrete binding for a timeline post that includes the reported-under-review layout as a child
 * binding. The static tables say where that include sits and which plain views to map, and the
 * constructor links the child so both act as one unit. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to the child after handling this binding's
 * own dirty bits, which carry no view writes of their own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class TimelineItemBindingImpl extends ViewTimelinePostBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all; setIncludes(0, ...) says the view in slot 0 holds one include of
        // view_timeline_reported_under_review, whose binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"view_timeline_reported_under_review"},
            new int[] {1},
            new int[] {com.quaranix.reisser.engage.android.R.layout.view_timeline_reported_under_review});
        sViewsWithIds = new android.util.SparseIntArray();
        // The plain views take slots 2 to 8, after the root and the include.
        sViewsWithIds.put(R.id.timelineHeader, 2);
        sViewsWithIds.put(R.id.timeLineItemDataLayout, 3);
        sViewsWithIds.put(R.id.flexboxLayout, 4);
        sViewsWithIds.put(R.id.timelineItemText, 5);
        sViewsWithIds.put(R.id.timelineItemTextReadMore, 6);
        sViewsWithIds.put(R.id.timelineItemDocumentsAndLinkPreviews, 7);
        sViewsWithIds.put(R.id.imageGroupView, 8);
    }

    public TimelineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TimelineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the child binding mapBindings created for the include; the code below
        // reads it back as reportedUnderReview.
        super(bindingComponent, root, 1
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (com.quaranix.messenger.android.views.ImageGroupView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.quaranix.messenger.android.views.TimelineHeaderView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (ReportedUnderReviewBinding) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // the included layout's binding is contained in this one
        ViewDataBinding containedBinding = this.reportedUnderReview;
        if (containedBinding != null) {
            // Makes this the child's containing binding, so the child's rebind requests go through
            // this binding.
            setContainedBinding(containedBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also re-runs the included layout's
        // bindings.
        reportedUnderReview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since the child is executed from this
        // binding's pass.
        if (reportedUnderReview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Own bits are cleared first; nothing is written to this layout's views before the child
        // runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // bind the included layout as well
        executeBindingsOn(reportedUnderReview);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its LiveData variables, such as the reported text, are
        // observed for the same lifecycle.
        reportedUnderReview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the child binding itself; a change reported with fieldId 0 sets
                // bit 0x1.
                return onChangeReportedUnderReview((ReportedUnderReviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReportedUnderReview(ReportedUnderReviewBinding ReportedUnderReview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reportedUnderReview
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
