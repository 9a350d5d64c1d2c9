/*
 * Concrete binding for the unread count view: it maps a root LinearLayout and the UnreadCountView
 * into a two-slot array, passes the count view to ScrollToUnreadMessageViewBinding and stores
 * itself on the root. With no variables, executeBindings only clears mDirtyFlags.
 * hasPendingBindings is therefore true from invalidateAll until that clear.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class UnreadCountBindingImpl extends ScrollToUnreadMessageViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.unreadCountView, 1);
  }

  public UnreadCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Two slots: 0 is the root LinearLayout and 1 is the UnreadCountView found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private UnreadCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quaranix.messenger.android.views.UnreadCountView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // Storing this binding on root under R.id.dataBinding is where ViewDataBinding looks for it
    // when bind is called on the same view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 exists; any non-zero value, including the initial all-ones, means a bind is
      // pending.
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
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag; 0x1L requests a full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
