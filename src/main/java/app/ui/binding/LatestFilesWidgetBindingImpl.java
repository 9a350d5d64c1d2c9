/*
 * Concrete latest-files binding that observes the subtitle LiveData as local field 0 and the title
 * as local field 1, copying their current values into the two text views. Each setter registers
 * its LiveData, stores it, sets a dirty bit, notifies the property change and requests a rebind.
 * LiveData updates arrive through onFieldChange and set the same bits, and executeBindings later
 * writes only the views whose bits are set. Bit 1 is the subtitle, bit 2 the title and bit 4 a
 * full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LatestFilesWidgetBindingImpl
extends LatestFilesWidgetBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler, in slot 3, is listed here. Slots 1 and 2 are filled by mapBindings
        // without an entry in this map.
        sViewsWithIds.put(R.id.latestFilesWidgetRecyclerView, 3);
    }

    public LatestFilesWidgetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the root card is 0, the title 1, the subtitle 2 and the recycler 3.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout
    private LatestFilesWidgetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 2 covers the two LiveData fields. Views go to the base class in its
        // order: title from slot 1, recycler from slot 3, subtitle from slot 2.
        super(dataBindingComponent, view, 2, (MaterialTextView)bindings[1], (RecyclerViewSupportingEmptyState)bindings[3], (MaterialTextView)bindings[2]);
        this.titleView.setTag(null);
        ((CardView)bindings[0]).setTag(null);
        this.subtitleView.setTag(null);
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
        LiveData<String> subtitle = this.mSubtitle;
        LiveData<String> title = this.mTitle;
        long subtitleDirty = dirtyFlags & 5L;
        String titleText = null;
        // A null LiveData, or one that has never held a value, yields null, which setText writes
        // as empty text.
        String subtitleText = subtitleDirty != 0L && subtitle != null ? subtitle.getValue() : null;
        long titleDirty = dirtyFlags & 6L;
        if (titleDirty != 0L && title != null) {
            titleText = title.getValue();
        }
        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if (subtitleDirty != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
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
            // Replaces the flags with exactly 4, dropping any pending field bits. Bit 4 alone
            // already reaches both views through masks 5 and 6.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData<?> title = (LiveData<?>)object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> subtitle = (LiveData<?>)object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setSubtitle(@Nullable LiveData<String> liveData) {
        // Index 0 must match the subtitle branch of onFieldChange. Registration moves observation
        // onto the new LiveData, and data binding delivers LiveData changes only once a lifecycle
        // owner is set.
        this.updateLiveDataRegistration(0, liveData);
        this.mSubtitle = liveData;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Id 11 is the same id setVariable routes to this setter, so property listeners and the
        // variable lookup agree.
        this.notifyPropertyChanged(11);
        this.requestRebind();
    }

    @Override
    public void setTitle(@Nullable LiveData<String> liveData) {
        // Index 1 must match the title branch of onFieldChange.
        this.updateLiveDataRegistration(1, liveData);
        this.mTitle = liveData;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes variable ids to the setters with an unchecked LiveData cast: 11 goes to
        // setSubtitle and 5 to setTitle. Any other id returns false, so unknown variables are
        // reported as not handled.
        if (11 == variableId) {
            setSubtitle((LiveData) variable);
            return true;
        }
        if (5 == variableId) {
            setTitle((LiveData) variable);
            return true;
        }
        return false;
    }
}
