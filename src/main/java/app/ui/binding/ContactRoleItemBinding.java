/*
 * Wraps a contact row layout that includes adapter_item_contact and adds a role text view.
 * mapBindings puts the included contact binding in slot 1 and the role view in slot 2.
 * Invalidation, pending checks and execution are forwarded to the included binding so both refresh
 * together. The included binding is watched as local field 0, and its change sets bit 1 of the
 * dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class ContactRoleItemBinding
extends ContactItemBindingBase {
    /**
     * Sized for three slots: the root, the include and the role view. setIncludes on index 0 says
     * the root contains adapter_item_contact, placed in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        sIncludes.setIncludes(0, new String[]{"adapter_item_contact"}, new int[]{1}, new int[]{R.layout.adapter_item_contact});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contactRole, 2);
    }

    public ContactRoleItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    // bindings holds the views and included bindings mapped from the layout
    private ContactRoleItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves the one observed field, the included contact binding handled
        // in onFieldChange. The role view comes from slot 2 and the contact binding from slot 1.
        super(dataBindingComponent, view, 1, (TextView)bindings[2], (AdapterItemContactBinding)bindings[1]);
        if (this.contact != null) {
            // link the included binding to this one
            setContainedBinding(this.contact);
        }
        ((ConstraintLayout)bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // run the included layout's bindings
        executeBindingsOn(this.contact);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The binding counts as pending if its own flags are non-zero or the included binding has
        // pending work.
        if (this.contact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is separate from bit 1, which onFieldChange sets. The include is then
            // invalidated as well, so one call schedules both layers.
            this.mDirtyFlags = 2L;
        }
        this.contact.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 with fieldId 0 marks the binding dirty. For example, (0, contact, 0)
        // ORs in 1 and returns true, (0, contact, 3) returns false, and any localFieldId other
        // than 0 returns false.
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        AdapterItemContactBinding contactBinding = (AdapterItemContactBinding)object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
