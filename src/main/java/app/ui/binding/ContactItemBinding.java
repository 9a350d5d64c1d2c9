/*
 * Builds the typed view holder for a contact row. mapBindings fills a six-slot array, and the
 * private constructor wraps slot 5, the included avatar, in its own AvatarBinding while passing
 * the text and icon views up unchanged. The dirty flag is set by invalidateAll and cleared by
 * executeBindings, which has no expression to run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_contact layout.
 * The views that AdapterItemContactBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class ContactItemBinding extends AdapterItemContactBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contactCommunityName, 1);
    sViewsWithIds.put(R.id.contactDetail, 2);
    sViewsWithIds.put(R.id.contactName, 3);
    sViewsWithIds.put(R.id.contactTypeIcon, 4);
    // The avatar sits in the last slot, 5, so the array size passed to mapBindings is 6.
    sViewsWithIds.put(R.id.contactAvatar, 5);
  }

  public long mDirtyFlags = -1L;

  public ContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The included avatar may be absent from the mapped views; in that case the parent gets null
    // instead of a binding of a missing view.
    super(bindingComponent, root, 0
        , bindings[5] != null ? AvatarBinding.bind((View) bindings[5]) : null
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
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
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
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
