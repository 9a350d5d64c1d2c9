/*
 * Concrete binding for a layout whose root is itself a TextView: mapping yields one slot, which is
 * passed to WidgetTextBinding as textView. It has no variables, so the dirty flag only records a
 * pending bind between invalidateAll and executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class WidgetTextBindingImpl extends WidgetTextBinding {

  public WidgetTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // One slot and no id map, so slot 0 is the root view itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  private WidgetTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    // The root's tag is cleared once mapping has read it, then root stores this binding under
    // R.id.dataBinding.
    this.textView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x1 marks a pending bind; the initial -1L also counts as pending, since
      // hasPendingBindings accepts any non-zero value.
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
  public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
