/*
 * Puts the values of two LiveData, title and subtitle, into pageButton and pageSubtitle. Setters
 * and observed value changes only mark bits in dirtyFlags and request a rebind. executeBindings
 * later swaps the bits out under the lock and touches just the views they name. Bit 1 stands for
 * title, bit 2 for subtitle, and bit 4 forces both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;

public class PageItemBinding extends AdapterItemPageBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.pageItemCover, 3);
        viewIdMap.put(R.id.pageImageView, 4);
        viewIdMap.put(R.id.pageImageReplacementInitial, 5);
        viewIdMap.put(R.id.pageTitle, 6);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;

    public PageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped: indices 3 to 6 by id through viewIdMap, and the rest through
        // their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass.
    private PageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 2,
                (TextView) viewBindings[5],
                (ImageView) viewBindings[4],
                (ImageView) viewBindings[3],
                (MaterialButton) viewBindings[2],
                (TextView) viewBindings[6],
                (TextView) viewBindings[1]);
        ((ConstraintLayout) viewBindings[0]).setTag(null);
        pageButton.setTag(null);
        pageSubtitle.setTag(null);
        // Stores this binding as a tag of root so it can be found from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LiveData<String> title = this.mTitle;
        LiveData<String> subtitle = this.mSubtitle;

        String titleValue = null;
        String subtitleValue = null;

        // Example: a title change arrives as onFieldChange(0, ..., 0) and sets bit 1. Since 1 & 5
        // is nonzero and 1 & 6 is 0, only pageButton gets new text. After invalidateAll, the value
        // 4 passes both masks.
        if ((dirtyFlags & 5L) != 0 && title != null) {
            titleValue = title.getValue();
        }
        if ((dirtyFlags & 6L) != 0 && subtitle != null) {
            subtitleValue = subtitle.getValue();
        }

        // The view is updated even when the LiveData is null, and its text is then set to null.
        if ((dirtyFlags & 5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(pageButton, titleValue);
        }
        if ((dirtyFlags & 6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(pageSubtitle, subtitleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 marks the LiveData dirty; other ids return false.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void setTitle(LiveData<String> title) {
        updateLiveDataRegistration(0, title);
        this.mTitle = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setSubtitle(LiveData<String> subtitle) {
        updateLiveDataRegistration(1, subtitle);
        this.mSubtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setTitle((LiveData) variable);
            return true;
        }
        if (31 == variableId) {
            setSubtitle((LiveData) variable);
            return true;
        }
        return false;
    }
}
