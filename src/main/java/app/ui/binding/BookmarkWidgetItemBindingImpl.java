/*
 * Concrete binding for the bookmark widget row: it maps the root ConstraintLayout and three child
 * views into an array, passes the children to AdapterBookmarkWidgetItemViewBinding, and stores
 * itself on the root. It has no variables and observes nothing, so executeBindings only clears
 * mDirtyFlags. The flag's only effect is on hasPendingBindings, between a rebind request and the
 * next bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class BookmarkWidgetItemBindingImpl extends AdapterBookmarkWidgetItemViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bookmarkItemLabel, 1);
    sViewsWithIds.put(R.id.bookmarkItemText, 2);
    sViewsWithIds.put(R.id.bookmarkExternalLink, 3);
  }

  public BookmarkWidgetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root layout, and 1 to 3 are the label, text and link icon named in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private BookmarkWidgetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields since nothing is registered; onFieldChange accordingly returns false for
    // every call.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag; hasPendingBindings reports true from here until the next
      // executeBindings clears it.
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
