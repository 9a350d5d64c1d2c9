/*
 * Binds adapter_item_selectable_contact. Slot 0 is the LinearLayout root, slot 1 is the
 * selectCheckBox, and slot 2 is contactAvatar, an included contact layout that gets its own
 * AdapterItemContactBinding. Both are handed to SelectableContactBinding with the avatar first.
 * The class keeps a single dirty flag that is set in the constructor and cleared by the scheduled
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_selectable_contact layout.
 * The views that SelectableContactBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class SelectableContactItemBinding extends SelectableContactBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The ids are numbered 1 for the checkbox and 2 for the avatar. The super call reads them the
    // other way round, bindings[2] first and then bindings[1].
    sViewsWithIds.put(R.id.selectCheckBox, 1);
    sViewsWithIds.put(R.id.contactAvatar, 2);
  }

  public long mDirtyFlags = -1L;

  public SelectableContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots cover the root and the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private SelectableContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // When no contactAvatar view is found, slot 2 is null and the avatar binding passed on is null
    // too.
    super(bindingComponent, root, 0
        , bindings[2] != null ? AdapterItemContactBinding.bind((View) bindings[2]) : null
        , (android.widget.CheckBox) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // This runs last, so the root is already tagged when the first pass is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // No observable fields are registered, so this always returns false.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no variables, so every id is refused.
    return false;
  }

  /**
   * Executes pending data bindings
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
