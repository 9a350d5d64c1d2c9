/*
 * Concrete binding for the latest wiki article item that fills three text views and a
 * ConstraintLayout from a four-slot array and tracks a pending-rebind flag. With no variables,
 * executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class LatestWikiArticleBindingImpl extends LatestWikiArticleBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Title, published date and sender take slots 1 to 3. Slot 0 is the root, which is cast to
        // ConstraintLayout below.
        sViewsWithIds.put(R.id.latestWikiArticleTitle, 1);
        sViewsWithIds.put(R.id.latestWikiArticlePublishedDate, 2);
        sViewsWithIds.put(R.id.latestWikiArticleSender, 3);
    }

    public LatestWikiArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LatestWikiArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in superclass parameter order: published date (2), sender (3), title (1), then
        // root (0). Reordering these casts would hand views to the wrong fields.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // container is a superclass field. Its tag is cleared before the root is tagged with this
        // binding under R.id.dataBinding.
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so this only ends the pending state.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with a single bit, then schedules executeBindings through
            // requestRebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
