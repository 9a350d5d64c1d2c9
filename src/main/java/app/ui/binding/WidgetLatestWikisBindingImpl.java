/*
 * Concrete binding for the latest-wikis widget card, which shows two LiveData strings in two text
 * views. Observed local field 0 is the title source with bit 0x1, field 1 is the subtitle source
 * with bit 0x2, and 0x4 marks a full rebind. The setters swap the observed LiveData, set their bit
 * and request a rebind; change callbacks set the same bits. executeBindings takes and clears the
 * flags under the lock, reads only the values whose own bit or the full bit is set, and writes
 * only those text views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;

public class WidgetLatestWikisBindingImpl extends WidgetLatestWikisBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is found by id. The card root in slot 0 and the text views in slots 1 and
        // 2 have their tags cleared in the constructor, and the 4 passed to mapBindings covers
        // slots 0 to 3.
        sViewsWithIds.put(R.id.latestWikisWidgetRecyclerView, 3);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    public long mDirtyFlags = -1L;

    public WidgetLatestWikisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private WidgetLatestWikisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RecyclerViewSupportingEmptyState) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.itemSubTitle.setTag(null);
        androidx.cardview.widget.CardView view0 = (androidx.cardview.widget.CardView) bindings[0];
        view0.setTag(null);
        this.itemTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so both texts are written on the first pass even if no setter
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full pass, because both read masks, 0x5 and 0x6,
                // include it.
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title source and 1 the subtitle source, as registered by the
        // setters.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> Title, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the title dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(androidx.lifecycle.LiveData<String> Title) {
        // Moves the observer from the old LiveData to the new one under local field 0, so later
        // changes to a replaced LiveData no longer mark this binding dirty.
        updateLiveDataRegistration(0, Title);
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the id that setVariable maps to this setter.
        notifyPropertyChanged(6);
        requestRebind();
    }
    @Override
    public void setSubtitle(androidx.lifecycle.LiveData<String> Subtitle) {
        // Registers the subtitle source under local field 1, the slot onFieldChange maps to bit
        // 0x2.
        updateLiveDataRegistration(1, Subtitle);
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 14 is the id that setVariable maps to setSubtitle.
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during the writes
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> Title = title;
        androidx.lifecycle.LiveData<String> Subtitle = subtitle;
        java.lang.String TitleReadValue = null;
        java.lang.String SubtitleReadValue = null;

        // 0x1 / 0x2: title / subtitle changed, 0x4: full rebind
        if ((dirtyFlags & 0x5L) != 0) {
                // Example: flags 0x1 give 0x1 & 0x5 = 0x1, so the title is read, while 0x1 & 0x6 =
                // 0, so the subtitle is skipped. A null LiveData yields a null string.
                if (Title != null) {
                    TitleReadValue = Title.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (Subtitle != null) {
                    SubtitleReadValue = Subtitle.getValue();
                }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // read in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSubTitle, TitleReadValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, SubtitleReadValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id routes through its setter, so observer registration and dirty bits stay
        // consistent; other ids return false.
        if (6 == variableId) {
            setTitle((androidx.lifecycle.LiveData) variable);
            return true;
        }
        if (14 == variableId) {
            setSubtitle((androidx.lifecycle.LiveData) variable);
            return true;
        }
        return false;
    }
}
