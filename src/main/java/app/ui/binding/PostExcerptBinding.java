/*
 * Binding for a global search timeline post card whose three text views are exposed as fields but
 * receive no values from bound variables. It maps the card and its sender, modified-text and
 * excerpt views. Its rebind bookkeeping is a single dirty bit, which executeBindings clears
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class PostExcerptBinding extends ItemGlobalSearchTimelinePostBinding {
    /**
     * Places these views in slots 1 to 3 of the four-slot bindings array; slot 0 is the root card.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.senderRecipient, 1);
        viewIds.put(R.id.modifiedText, 2);
        viewIds.put(R.id.postExcerpt, 3);
    }

    public PostExcerptBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private PostExcerptBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the order modified text, excerpt, then sender; the local field count
        // is 0 because nothing is observed.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every setVariable call reports false.
        return false;
    }
}
