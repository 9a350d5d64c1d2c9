/*
 * Concrete details-post binding that owns two included bindings, the sticky header in slot 1 and
 * the post in slot 2. Invalidation, pending checks, execution and the lifecycle owner are all
 * forwarded to both. The header is observed as local field 0, setting dirty bit 1, and the post as
 * local field 1, setting bit 2, while bit 4 marks a full invalidation. It declares no variables of
 * its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quaranix.reisser.engage.android.R;

public class TimelineDetailsPostBindingImpl
extends TimelineDetailsPostBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        // Three slots cover the root and two includes. setIncludes on index 0 places
        // view_timeline_sticky_header in slot 1 and view_timeline_post in slot 2, the same slots
        // the constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_timeline_sticky_header", "view_timeline_post"}, new int[]{1, 2}, new int[]{R.layout.view_timeline_sticky_header, R.layout.view_timeline_post});
    }

    public TimelineDetailsPostBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, null));
    }

    // bindings holds the views and included bindings mapped from the layout
    private TimelineDetailsPostBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 2 matches the two included bindings handled in onFieldChange.
        super(dataBindingComponent, view, 2, (TimelineStickyHeaderViewBinding)bindings[1], (ViewTimelinePostBinding)bindings[2]);
        ((ConstraintLayout)bindings[0]).setTag(null);
        // link the included bindings to this one
        if (this.stickyHeader != null) {
            setContainedBinding(this.stickyHeader);
        }
        if (this.post != null) {
            setContainedBinding(this.post);
        }
        // Tagging the root with this binding lets a later lookup on that view return it.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Own flags are cleared before delegating, so a change raised while the includes execute
        // stays pending. The header executes before the post.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // run the included layouts' bindings
        executeBindingsOn(this.stickyHeader);
        executeBindingsOn(this.post);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checks run in order and stop at the first pending source: own flags, then the header,
        // then the post.
        if (this.stickyHeader.hasPendingBindings()) {
            return true;
        }
        if (this.post.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 4 and then invalidating each include means one call schedules a rebind of
            // the whole tree.
            this.mDirtyFlags = 4L;
        }
        this.stickyHeader.invalidateAll();
        this.post.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            ViewTimelinePostBinding postBinding = (ViewTimelinePostBinding)object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        TimelineStickyHeaderViewBinding stickyHeaderBinding = (TimelineStickyHeaderViewBinding)object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to both includes so LiveData-backed expressions inside them observe
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.stickyHeader.setLifecycleOwner(lifecycleOwner);
        this.post.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
